/*
 * Holds the filters and output choice for the monthly branch performance report and exposes them
 * to both report paths. The field annotations describe the inputs to render, and the class
 * annotation binds the form to a dynamic query whose rows become AylikSubePerformansResult objects
 * through reportData. reportType picks the output: "pdf" and "xls" go through Jasper using
 * exportType and getJrxmlParameters, while "xlsx" is handled by the action's template path.
 */
package tr.com.rentenix.sndk.rapor.aylikSubePerformans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Names the query builder class and the result row type used when reportData lists rows; the query
 * string itself is empty.
 */
@DBParameterObject(
		dynamicQueryString=AylikSubePerformansDynamicQuery.class,
		query="",
		resultClass=AylikSubePerformansResult.class
)
public class AylikSubePerformansForm extends RaporForm implements FormWithButton{
	private static final long serialVersionUID = -6668650963093020587L;
	
	/**
	 * Branch choices come from a list held in the session under this key.
	 */
	@FormAttribute(
		label="Şube", propertyInterface=MerkezKullaniciYonetimi.class, htmlType=InputTypeEnum.SELECT,
		selectBoxContent="SESSION_SUBE_LIST", labelWidth=100, width=300, newLine=true
	)
	private Long subeParam;
	
	/**
	 * Category choices come from this SQL: id as value and name as label, ordered by the second
	 * column, the name.
	 */
	@FormAttribute(
		label="Kategori", htmlType=InputTypeEnum.SELECT, labelWidth=100, width=300, 
		selectBoxSQL="select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2", newLine=true
	)
	private Long isyeriKategoriIdParam;
	
	@FormAttribute(
		label="İşyeri", htmlType=InputTypeEnum.HIDDEN
	)
	private Long isyeriIdParam;
	
	/**
	 * The autocomplete calls setIsyeri with the chosen record, which presumably sets the hidden
	 * isyeriIdParam; this field itself holds the title text.
	 */
	@FormAttribute(
		label="İşyeri Ünvanı", labelWidth=100, htmlType=InputTypeEnum.AUTOCOMPLETE, maxlength=255, width=416,
		newLine=true, acCallbackJSFunc="setIsyeri", acParameterName="unvanParam",
		acUrl="genel/isyeri/autocomplete.do"
	)
	private String isyeriUnvanParam;
	
	
	/**
	 * Year and month are mandatory; both become Jasper parameters, and ayParam is also turned into
	 * a month name.
	 */
	@FormAttribute(
		label="Analiz Dönemi", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_YILLAR",
		maxlength=4, labelWidth=100, width=100, mandatory=true, attributes="enableOnSubmit='true'"
	)
	private Integer yilParam;
	
	@FormAttribute(
		label="Ay", htmlType=InputTypeEnum.SELECT, selectBoxContent="APP_AYLAR",
		maxlength=2, labelWidth=0, width=100, mandatory=true, attributes="enableOnSubmit='true'", newLine=true
	)
	@DictionaryAttribute(
		name="APP_AYLAR"
	)
	private Integer ayParam;
	
	/**
	 * Options are label/value pairs, plus an empty entry labelled "Hepsi".
	 */
	@FormAttribute(
		label="Sözleşme Durum", htmlType=InputTypeEnum.SELECT, 
		selectBoxContentValues={"Sözleşmesi Olan","SOZLESMESI_OLAN","Sözleşmesi Olmayan","SOZLESMESI_OLMAYAN"},
		labelWidth=100, width=205, selectBoxEmptyText="Hepsi", attributes="enableOnSubmit='true'", newLine=true
	)
	private String sozlesmeDurumParam;
	
	/**
	 * The submitted value is the second of each pair: "pdf", "xls" or "xlsx". The action sends
	 * "xlsx" to its template path; the other two reach exportType and getJrxmlParameters.
	 */
	@FormAttribute(
		label="Rapor Türü", htmlType=InputTypeEnum.SELECT, 
		selectBoxContentValues={"PDF","pdf","Excel","xls","Excel Liste","xlsx"},
		labelWidth=100, width=100, mandatory=true, newLine=false
	)
	private String reportType;
	
	
	
	/**
	 * The form has no record identity: getId always returns null and setId ignores its argument.
	 */
	public Object getId(){
		return null;
	}
	
	public void setId(final Object id){
		//Do Nothing
	}
	
	/**
	 * Returns a fresh, empty form, not a copy of this one.
	 */
	public AgemForm renew() {
		return new AylikSubePerformansForm();
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public Long getIsyeriKategoriIdParam() {
		return isyeriKategoriIdParam;
	}

	public void setIsyeriKategoriIdParam(Long isyeriKategoriIdParam) {
		this.isyeriKategoriIdParam = isyeriKategoriIdParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}


	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}


	public String getIsyeriUnvanParam() {
		return isyeriUnvanParam;
	}


	public void setIsyeriUnvanParam(String isyeriUnvanParam) {
		this.isyeriUnvanParam = isyeriUnvanParam;
	}
	

	public Integer getYilParam() {
		return yilParam;
	}

	public void setYilParam(Integer yilParam) {
		this.yilParam = yilParam;
	}

	public Integer getAyParam() {
		return ayParam;
	}

	public void setAyParam(Integer ayParam) {
		this.ayParam = ayParam;
	}
	
	/**
	 * One static list shared by every instance; buttonList returns this same collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static{
		// A single button whose submit targets the report action path.
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/aylikSubePerformans/report"));
	};

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public String filename() {
		// The timestamp goes down to the second, so two exports in the same second share a name.
		// The action's template path appends ".xlsx".
		return "AylikSubePerformans" + AgemUtils.getDate("yyyyMMddHHmmss");
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		// Starts from the inherited default parameters, then appends month name, year and month in
		// that order.
		List<JasperParameterObject> list = super.getDefaultParams();
		
		JasperParameterObject obj = null;
		obj = new JasperParameterObject();
		obj.setName("ayAdi");
		obj.setValue(AgemUtils.getAyAdi(getAyParam()));
		obj.setType(1);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("yil");
		obj.setValue(getYilParam());
		obj.setType(5);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("ay");
		obj.setValue(getAyParam());
		obj.setType(5);
		list.add(obj);

		// Only "xls" asks Jasper to ignore pagination; "pdf" keeps its page breaks.
		if("xls".equals(reportType)){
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
		// Any value other than "pdf", including "xls", "xlsx" and null, maps to EXCEL.
		if("pdf".equals(reportType))
			return JasperReportTypeEnum.PDF;
		return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/aylikSubePerformans/aylikSubePerformans.jasper";
	}

	@Override
	public Object reportData() {
		// Runs the parameterized list with this form as the parameter source, as set by the class
		// annotation. On the xlsx path the action passes this result straight to ExcelRapor.
		return BDParameterizedList.getInstance().list(this);
	}

	public String getSozlesmeDurumParam() {
		return sozlesmeDurumParam;
	}

	public void setSozlesmeDurumParam(String sozlesmeDurumParam) {
		this.sozlesmeDurumParam = sozlesmeDurumParam;
	}
	
	public String getReportType() {
		return reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
