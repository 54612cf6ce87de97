package tr.com.rentenix.jasper;

/**
 * Output formats; toString gives the file extension used in response headers, not the constant
 * name.
 */
public enum JasperReportTypeEnum {
	/**
	 * excel rapor formatı
	 */
	EXCEL {
		@Override
		public String toString() {
			return "xls";
		}
	},
	/**
	 * pdf rapor formatı
	 */
	PDF {
		@Override
		public String toString() {
			return "pdf";
		}
	},
	/**
	 * html formatı
	 */
	HTML {
		@Override
		public String toString() {
			return "html";
		}
	},
	/**
	 * word rtf rapor formatı
	 */
	RTF {
		@Override
		public String toString() {
			return "rtf";
		}
	},
	/**
	 * png rapor formatı
	 */
	PNG {
		@Override
		public String toString() {
			return "png";
		}
	},
	/**
	 * docx word rapor formatı
	 */
	DOCX {
		@Override
		public String toString() {
			return "docx";
		}
	},
	DOC {
		@Override
		public String toString() {
			return "doc";
		}
	},
	/**
	 * xlsx excel rapor formatı
	 */
	XLSX {
		@Override
		public String toString() {
			return "xlsx";
		}
	}
}
