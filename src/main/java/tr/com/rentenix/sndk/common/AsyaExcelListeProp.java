/*
 * Supplies shared page setup for Excel list exports, so subclasses only provide a title through
 * header(). That title becomes the sheet name and the text at header position 2, while the footer
 * carries the date and user, the sendika name and page numbering. Pages are landscape, fitted to
 * width, with row numbers printed and one repeated header row.
 */
package tr.com.rentenix.sndk.common;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.display.ExcelExportPropInterface;

/**
 * Excel lere header baslik icin
 * 
 */
public abstract class AsyaExcelListeProp extends AgemForm implements ExcelExportPropInterface {

	private static final long serialVersionUID = 7165362077224265372L;

	/**
	 * Baslik degerini dondurur.
	 * 
	 * @return
	 */
	public abstract String header();

	@Override
	public String header(int pos) {
		// Only position 2 has text: the title after the Excel header codes for bold and size 16;
		// other positions are empty.
		if (pos == 2) {
			return new StringBuilder().append("&B&16").append(header()).toString();
		}
		return "";
	}

	@Override
	public String footer(int pos) {
		// Position 1 puts the current date over the current user on two lines; position 3 uses the
		// Excel page-of-pages codes; any other position is empty.
		if (pos == 1) {
			return new StringBuilder().append((String) new SysDate().getValue()).append("\n").append(new SysUser().getValue()).toString();
		} else if (pos == 2) {
			return AsyaUtil.getInstance().getSendikaAdi();
		} else if (pos == 3) {
			return "&P/&N";
		}
		return "";
	}

	@Override
	public String sheetName() {
		return header();
	}

	@Override
	public boolean landscape() {
		return true;
	}

	@Override
	public boolean fitWidth() {
		return true;
	}

	@Override
	public boolean printRowNum() {
		return true;
	}

	@Override
	public short pageSize() {
		return 9;
	}

	@Override
	public int repeatedHeaderRow() {
		return 1;
	}

}
