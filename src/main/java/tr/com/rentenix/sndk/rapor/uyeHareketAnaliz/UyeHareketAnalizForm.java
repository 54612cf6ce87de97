/*
 * Collects the filters for a per-day report of member entries and exits and turns them into one
 * report run. Field annotations describe the input widgets. On submit, reportData builds an
 * UyeHareketQueryForm from the dates, branch, workplace or workplace group, organised flag and
 * validity choice, and returns the rows it lists. getJrxmlParameters adds a title and, for Excel,
 * a pagination flag, while exportType and getReportFile choose the output format and template. The
 * validity select is not passed on raw: two derived getters turn it into separate "valid" and
 * "invalid" flags.
 */
package tr.com.rentenix.sndk.rapor.uyeHareketAnaliz;

import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class UyeHareketAnalizForm extends RaporForm implements FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * Hidden workplace id sent with the form. reportData uses it as the single-workplace filter,
	 * or as the key for the workplace group when isletme is "1".
	 */
	@FormAttribute(label="Isyeri Id", htmlType=InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	@FormAttribute(label="İşyeri Ünvanı", htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, labelWidth=120, width=250, 
			acCallbackJSFunc="setIsyeri", acParameterName="unvanParam", acUrl="genel/isyeri/autocomplete.do", newLine=true)
	private String unvanParam;
	
	/**
	 * The start date defaults to the current date shifted by -3 months through addMonths, and the
	 * end date to the current date, so an untouched form covers the last three months. Both are
	 * mandatory because the query's date conditions are filled from them.
	 */
	@FormAttribute(label="Başlangıç Tarihi", htmlType=InputTypeEnum.DATE, newLine=false, labelWidth=120, width=100, mandatory=true)
	private String tarihBasParam = AgemUtils.addMonths(AgemUtils.getDate(), -3);
	
	@FormAttribute(label="Bitiş Tarihi", htmlType=InputTypeEnum.DATE, newLine=true, labelWidth=120, width=100, mandatory=true)
	private String tarihBitParam = AgemUtils.getDate();
	
	/**
	 * Branch choices come from the SESSION_SUBE_LIST content. Left empty, subeParam stays null and
	 * the report title gets no branch suffix.
	 */
	@FormAttribute(label="Şube", htmlType=InputTypeEnum.SELECT, propertyInterface=MerkezKullaniciYonetimi.class, selectBoxContent="SESSION_SUBE_LIST", selectBoxEmptyText=" ", labelWidth=120, 
			width=100)
	private Long subeParam;

	/**
	 * Each label is followed by its value: "Geçerli" posts "E" and "Geçerli Değil" posts "H". The
	 * empty "Tümü" choice sets neither derived flag.
	 */
	@FormAttribute(label="Geçerlilik", htmlType=InputTypeEnum.SELECT, selectBoxContentValues={"Geçerli", "E", "Geçerli Değil", "H"},
			selectBoxEmptyText="Tümü", labelWidth=120, width=100, newLine=true)
	private String gecerlilikParam;
	
	/**
	 * These two fields carry column annotations, but their getters ignore the stored values and
	 * derive "1" or null from gecerlilikParam instead.
	 */
	@DBParameterAttribute(columnName="uye.giris_gecerlilik_tarihi", compare="<=",
			format="coalesce(uye.cikis_gecerlilik_tarihi,giris_gecerlilik_tarihi)")
	private String gecerlilikParamGecerli;
	
	@DBParameterAttribute(columnName="uye.giris_gecerlilik_tarihi", compare=">",
			format="coalesce(uye.cikis_gecerlilik_tarihi,giris_gecerlilik_tarihi)")
	private String gecerlilikParamGecersiz;
	
	/**
	 * When checked, posts 1, which reportData passes on as the orgutlu filter for both the entry
	 * and the exit counts.
	 */
	@FormAttribute(label="Örgütlenme Var", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=50, newLine=true)
	private Integer orgutluParam;
	
	@FormAttribute(label="Rapor Al", htmlType=InputTypeEnum.BUTTON, labelWidth=0, width=80, onClickFunction="Other.submitRaporForm()")
	private String raporAlBtn;

	@FormAttribute(label="Rapor Türü", htmlType=InputTypeEnum.SELECT, selectBoxContentValues={"PDF", "pdf", "Excel", "xls"}, 
			labelWidth=120, width=100, mandatory=true, newLine=false)
	private String reportType;
	
	/**
	 * The value "1" makes reportData filter by the whole workplace group instead of the single
	 * chosen workplace.
	 */
	@FormAttribute(label="İşletme Bazında", htmlType=InputTypeEnum.CHECK, checkedValue="1", labelWidth=120, width=50, newLine=true)
	private String isletme;
	
	@Override
	public Collection<Button> buttonList() {
		return null;
	}

	@Override
	public String filename() {
		// Example result: "uyeHareketAnaliz_" followed by the current time as 14 digits in
		// yyyyMMddHHmmss, so runs in different seconds get different names.
		return new StringBuilder().append("uyeHareketAnaliz_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		// Starts from the base form's default parameters and appends the title and, for Excel, the
		// pagination flag to that same list.
		List<JasperParameterObject> list = super.getDefaultParams();
		
		JasperParameterObject obj = null;
			
		// --- Title
		obj = new JasperParameterObject();
		obj.setName("title");
		
		String sube = "";
		String icerik = "";
		
		// With a branch chosen, its tanim is read from s_org_birim and shown in parentheses. For
		// example, start S, end E and branch name T give "S - E ÜYE HAREKETLERİ ANALİZİ ( T )";
		// without a branch, the parenthesised part is dropped.
		if (!AgemUtils.isEmpty(subeParam)) {
			sube = (String)BDBase.queryForObject(new Object[] {subeParam}, null, "select tanim from s_org_birim where org_birim_id = ?", String.class, null);
			icerik = new StringBuilder()
					.append(tarihBasParam)
					.append(" - ")
					.append(tarihBitParam)
					.append(" ÜYE HAREKETLERİ ANALİZİ ( ")
					.append(sube)
					.append(" )")
					.toString();
		} else {
			icerik = new StringBuilder()
					.append(tarihBasParam)
					.append(" - ")
					.append(tarihBitParam)
					.append(" ÜYE HAREKETLERİ ANALİZİ")
					.toString();
		}
		obj.setValue(icerik);
		obj.setType(1);
		list.add(obj);
		
		// IS_IGNORE_PAGINATION set to true is the JasperReports parameter that lays the report out
		// as one continuous page, which suits a spreadsheet. Only the "xls" choice adds it.
		if ("xls".equals(reportType)) {
			obj = new JasperParameterObject();
			obj.setName("IS_IGNORE_PAGINATION");
			obj.setValue(true);
			obj.setType(5);
			list.add(obj);
		}
		
		return list;
	}
	
	@Override
	public JasperReportTypeEnum exportType() {
		// Only "pdf" gives PDF; "xls", null and any other value fall through to EXCEL.
		if ("pdf".equals(reportType)) {
			return JasperReportTypeEnum.PDF;
		}
		
		return JasperReportTypeEnum.EXCEL;
	}
	
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/uyeHareketAnaliz/UyeHareketAnaliz.jrxml";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object reportData()
	{
		Long isyeriId = isyeriIdParam;
		Long[] merkezIdParam = null;
		if ("1".equals(this.isletme)) {
			// business-wide: filter by the workplace group instead of the single workplace
			merkezIdParam = AsyaUtil.getInstance().isyeriGrubu(isyeriId);
			// Cleared so that the query form gets the group id array as its workplace filter and
			// null for the single id. Without isletme "1", merkezIdParam stays null and the single
			// id is used.
			isyeriId = null;
		}
		
		// Validity goes in through the derived getters, so at most one of the two flags is "1":
		// "E" gives ("1", null), "H" gives (null, "1") and "Tümü" gives (null, null).
		Collection<UyeHareketAnalizResultForm> list = (Collection<UyeHareketAnalizResultForm>) BDParameterizedList.getInstance().list(
				new UyeHareketQueryForm(tarihBasParam, tarihBitParam, subeParam, isyeriId, orgutluParam, merkezIdParam,
						getGecerlilikParamGecerli(), getGecerlilikParamGecersiz()));
		
		return list;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public String getTarihBasParam() {
		return tarihBasParam;
	}

	public void setTarihBasParam(String tarihBasParam) {
		this.tarihBasParam = tarihBasParam;
	}

	public String getTarihBitParam() {
		return tarihBitParam;
	}

	public void setTarihBitParam(String tarihBitParam) {
		this.tarihBitParam = tarihBitParam;
	}

	public void setUnvanParam(String unvanParam) {
		this.unvanParam = unvanParam;
	}

	public String getUnvanParam() {
		return unvanParam;
	}

	public void setRaporAlBtn(String raporAlBtn) {
		this.raporAlBtn = raporAlBtn;
	}

	public String getRaporAlBtn() {
		return raporAlBtn;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getGecerlilikParam() {
		return gecerlilikParam;
	}

	public void setGecerlilikParam(String gecerlilikParam) {
		this.gecerlilikParam = gecerlilikParam;
	}

	/**
	 * Returns "1" only when the select holds "E", and null otherwise, whatever
	 * setGecerlilikParamGecerli stored.
	 */
	public String getGecerlilikParamGecerli() {
		if ("E".equals(this.gecerlilikParam)) {
			return "1";
		}
		return null;
	}

	public void setGecerlilikParamGecerli(String gecerlilikParamGecerli) {
		this.gecerlilikParamGecerli = gecerlilikParamGecerli;
	}

	/**
	 * Returns "1" only when the select holds "H", and null otherwise, whatever
	 * setGecerlilikParamGecersiz stored.
	 */
	public String getGecerlilikParamGecersiz() {
		if ("H".equals(this.gecerlilikParam)) {
			return "1";
		}
		return null;
	}

	public void setGecerlilikParamGecersiz(String gecerlilikParamGecersiz) {
		this.gecerlilikParamGecersiz = gecerlilikParamGecersiz;
	}

	public Integer getOrgutluParam() {
		return orgutluParam;
	}

	public void setOrgutluParam(Integer orgutluParam) {
		this.orgutluParam = orgutluParam;
	}

	public String getIsletme() {
		return isletme;
	}

	public void setIsletme(String isletme) {
		this.isletme = isletme;
	}
	
}
