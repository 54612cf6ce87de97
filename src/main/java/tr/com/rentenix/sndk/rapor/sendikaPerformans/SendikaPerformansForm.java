/*
 * Holds the filter inputs of the union performance report: branch, category, start and end month
 * and year, contract state and output type. FormAttribute annotations describe the input screen,
 * and DBParameterObject links the form to a dynamic query and its result type. reportData runs
 * that query with the form acting as both parameter source and row cursor, so execute sees each
 * result row in turn and builds ozetList with one summary entry per run of consecutive rows from
 * the same branch. getJrxmlParameters passes ozetList, the month names and the years to the Jasper
 * report. reportType selects PDF or Excel through Jasper, or the spreadsheet path in
 * SendikaPerformansAction.
 */
package tr.com.rentenix.sndk.rapor.sendikaPerformans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Rows come back as SendikaPerformansResult, the type that both execute and the action's cursor
 * cast to.
 */
@DBParameterObject(dynamicQueryString = SendikaPerformansDynamicQuery.class, query = "", resultClass = SendikaPerformansResult.class)
public class SendikaPerformansForm extends RaporForm implements BDCursorInterface, FormWithButton {

	private static final long serialVersionUID = 1L;

	@FormAttribute(label = "Şube", propertyInterface = MerkezKullaniciYonetimi.class, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 150, width = 200, newLine = true)
	private Long subeParam;
	
	/**
	 * The first column of the query supplies the value and the tanim column the label. The options
	 * are ordered by the label.
	 */
	@FormAttribute(label = "Kategori", htmlType = InputTypeEnum.SELECT, labelWidth = 150, width = 200, selectBoxSQL="select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2", newLine = true)
	private Long isyeriKategoriIdParam;
	
	/**
	 * The four period fields are mandatory. The month numbers are turned into month names for the
	 * report in getJrxmlParameters.
	 */
	@FormAttribute(label="Dönem Başlangıç Ay",htmlType=InputTypeEnum.SELECT ,selectBoxContent="APP_AYLAR",maxlength=2, labelWidth = 150, width = 100,mandatory=true)
	private Integer donemAyBasParam;
	
	@FormAttribute(label="Dönem Başlangıç Yıl",htmlType=InputTypeEnum.SELECT ,selectBoxContent="APP_YILLAR",maxlength=4, newLine = true, labelWidth = 150, width = 100,mandatory=true)
	private Integer donemYilBasParam;
	
	@FormAttribute(label="Dönem Bitiş Ay",htmlType=InputTypeEnum.SELECT ,selectBoxContent="APP_AYLAR",maxlength=2, labelWidth = 150, width = 100,mandatory=true)
	private Integer donemAyBitParam;
	
	@FormAttribute(label="Dönem Bitiş Yıl",htmlType=InputTypeEnum.SELECT ,selectBoxContent="APP_YILLAR",maxlength=4, newLine = true, labelWidth = 150, width = 100,mandatory=true)
	private Integer donemYilBitParam;
		
	/**
	 * The options are label and value pairs. The empty choice is labelled "Hepsi" and leaves the
	 * value empty.
	 */
	@FormAttribute(label = "Sözleşme Durum", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxContentValues={"Sözleşmesi Olan", "SOZLESMESI_OLAN",
					"Sözleşmesi Olmayan", "SOZLESMESI_OLMAYAN"}, 
			labelWidth = 150, width = 150, 
			selectBoxEmptyText = "Hepsi",
			attributes="enableOnSubmit='true'",
			newLine = true) 
	private String sozlesmeDurumParam;
	
	/**
	 * "pdf" maps to a Jasper PDF and "xls" to a Jasper Excel file without pagination. "xlsx" is
	 * intercepted by the action and built from the POI template instead.
	 */
	@FormAttribute(label = "Rapor Türü", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxContentValues={"PDF", "pdf", "Excel", "xls", "Excel Liste", "xlsx"}, 
			labelWidth = 150, width = 150, 
			mandatory=true,
			newLine = false) 
	private String reportType;
	
	/**
	 * Per-branch summaries. reportData clears the list and execute fills it, and
	 * getJrxmlParameters passes it to the report.
	 */
	private ArrayList<SendikaPerformansResult> ozetList = new ArrayList<SendikaPerformansResult>();
	
	@Override
	public Object getId() {
		// The form has no identity of its own, so setId ignores its argument.
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		// Returns a blank form with every filter unset and an empty ozetList.
		return new SendikaPerformansForm();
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

	public Integer getDonemYilBasParam() {
		return donemYilBasParam;
	}

	public void setDonemYilBasParam(Integer donemYilBasParam) {
		this.donemYilBasParam = donemYilBasParam;
	}

	public Integer getDonemAyBasParam() {
		return donemAyBasParam;
	}

	public void setDonemAyBasParam(Integer donemAyBasParam) {
		this.donemAyBasParam = donemAyBasParam;
	}

	public Integer getDonemYilBitParam() {
		return donemYilBitParam;
	}

	public void setDonemYilBitParam(Integer donemYilBitParam) {
		this.donemYilBitParam = donemYilBitParam;
	}

	public Integer getDonemAyBitParam() {
		return donemAyBitParam;
	}

	public void setDonemAyBitParam(Integer donemAyBitParam) {
		this.donemAyBitParam = donemAyBitParam;
	}
	
	/**
	 * Static, so all form instances share this single button, which posts to
	 * rapor/sendikaPerformans/report.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al","Other.submitRaporForm()","rapor/sendikaPerformans/report"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public String filename() {
		// The base name is followed by a 14-digit timestamp running from year to second. The
		// action adds the extension.
		return "DönemselPerformans"+AgemUtils.getDate("yyyyMMddHHmmss");
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		// The base parameters from RaporForm come first, and the report's own entries are appended
		// to that list.
		List<JasperParameterObject> list = super.getDefaultParams();
		
		JasperParameterObject obj=null;
		
		obj=new JasperParameterObject();
		obj.setName("SUBREPORT_DIR");
		// Same directory as the main report file returned by getReportFile.
		obj.setValue("tr/com/rentenix/sndk/rapor/sendikaPerformans/");
		obj.setType(1);
		list.add(obj);
		
		obj=new JasperParameterObject();
		obj.setName("ozetList");
		obj.setValue(ozetList);
		obj.setType(5);
		list.add(obj);
		
		obj=new JasperParameterObject();
		obj.setName("ay1");
		// Month numbers are converted to names for display, while the years are passed as they
		// are.
		obj.setValue(AgemUtils.getAyAdi(getDonemAyBasParam()));
		obj.setType(1);
		list.add(obj);
		
		obj=new JasperParameterObject();
		obj.setName("yil1");
		obj.setValue(getDonemYilBasParam());
		obj.setType(5);
		list.add(obj);
		
		obj=new JasperParameterObject();
		obj.setName("ay2");
		obj.setValue(AgemUtils.getAyAdi(getDonemAyBitParam()));
		obj.setType(1);
		list.add(obj);
		
		obj=new JasperParameterObject();
		obj.setName("yil2");
		obj.setValue(getDonemYilBitParam());
		obj.setType(5);
		list.add(obj);
		
		// IS_IGNORE_PAGINATION is set only for "xls", so the Jasper Excel output is one unbroken
		// sheet while the PDF keeps its pages.
		if("xls".equals(reportType))
		{
			obj=new JasperParameterObject();
			obj.setName("IS_IGNORE_PAGINATION");
			obj.setValue(true);
			obj.setType(5);
			list.add(obj);
		}
		
		return list;
	}

	@Override
	public JasperReportTypeEnum exportType() {
		// Any value other than "pdf" maps to EXCEL, including "xlsx" and null. The action handles
		// "xlsx" before this method matters.
		if("pdf".equals(reportType))
			return JasperReportTypeEnum.PDF;
		return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/sendikaPerformans/sendikaPerformans.jasper";
	}

	@Override
	public Object reportData() {
		// Removing the list's own elements empties it. Without this step, running the report again
		// on the same form would keep the previous run's summaries.
		ozetList.removeAll(ozetList);
		// The form is passed twice: once as the query's parameter object and once as the
		// BDCursorInterface whose execute receives each row.
		return BDParameterizedList.getInstance().list(this, this);
	}

	@Override
	public boolean execute(Object o) {
		SendikaPerformansResult result = (SendikaPerformansResult)o;
		
		// The last entry in ozetList is the branch currently being summed, or null before the
		// first row.
		SendikaPerformansResult lastSube = (ozetList.size() > 0) ? ozetList.get(ozetList.size()-1) : null;
		
		// A new summary starts on the first row or whenever the branch differs from the last
		// entry. Rows from one branch that are not consecutive therefore produce separate entries;
		// for example, the order A, B, A gives three.
		if(lastSube == null || !result.getSube().equals(lastSube.getSube()))
		{
			// A fresh object is built and the counts are copied from the row field by field, so
			// later additions do not change the row itself.
			lastSube = new SendikaPerformansResult();
			
			lastSube.setIsciSayisi(result.getIsciSayisi());
			lastSube.setUyeDonemBasi(result.getUyeDonemBasi());
			lastSube.setUyeDonemSonu(result.getUyeDonemSonu());
			lastSube.setDayanismaAidati(result.getDayanismaAidati());
			lastSube.setEk3(result.getEk3());
			lastSube.setNakil(result.getNakil());
			
			lastSube.setUyeCikisCekilme(result.getUyeCikisCekilme());
			lastSube.setUyeCikisOlum(result.getUyeCikisOlum());
			lastSube.setUyeCikisEmeklilik(result.getUyeCikisEmeklilik());
			lastSube.setUyeCikisDiger(result.getUyeCikisDiger());
			lastSube.setUyeCikisToplam(result.getUyeCikisToplam());
			
			lastSube.setCalisanCikisIstifa(result.getCalisanCikisIstifa());
			lastSube.setCalisanCikisCikarilan(result.getCalisanCikisCikarilan());
			lastSube.setCalisanCikisNakil(result.getCalisanCikisNakil());
			lastSube.setCalisanCikisDiger(result.getCalisanCikisDiger());
			lastSube.setCalisanCikisToplam(result.getCalisanCikisToplam());
			
			// The branch key copied here is what the next call compares against.
			lastSube.setSube(result.getSube());
			lastSube.setSubeTanim(result.getSubeTanim());
			
			ozetList.add(lastSube);
		}
		else
		{
			// Adds the row to the running summary. For example, an isciSayisi of 10 followed by 5
			// in the same branch leaves 15.
			lastSube.setIsciSayisi(lastSube.getIsciSayisi() + result.getIsciSayisi());
			lastSube.setUyeDonemBasi(lastSube.getUyeDonemBasi() + result.getUyeDonemBasi());
			lastSube.setUyeDonemSonu(lastSube.getUyeDonemSonu() + result.getUyeDonemSonu());
			lastSube.setDayanismaAidati(lastSube.getDayanismaAidati() + result.getDayanismaAidati());
			lastSube.setEk3(lastSube.getEk3() + result.getEk3());
			lastSube.setNakil(lastSube.getNakil() + result.getNakil());
			
			lastSube.setUyeCikisCekilme(lastSube.getUyeCikisCekilme() + result.getUyeCikisCekilme());
			lastSube.setUyeCikisOlum(lastSube.getUyeCikisOlum() + result.getUyeCikisOlum());
	        lastSube.setUyeCikisEmeklilik(lastSube.getUyeCikisEmeklilik() + result.getUyeCikisEmeklilik());
	        lastSube.setUyeCikisDiger(lastSube.getUyeCikisDiger() + result.getUyeCikisDiger());
	        lastSube.setUyeCikisToplam(lastSube.getUyeCikisToplam() + result.getUyeCikisToplam());
	        
	        lastSube.setCalisanCikisIstifa(lastSube.getCalisanCikisIstifa() + result.getCalisanCikisIstifa());
	        lastSube.setCalisanCikisCikarilan(lastSube.getCalisanCikisCikarilan() + result.getCalisanCikisCikarilan());
	        lastSube.setCalisanCikisNakil(lastSube.getCalisanCikisNakil() + result.getCalisanCikisNakil());
	        lastSube.setCalisanCikisDiger(lastSube.getCalisanCikisDiger() + result.getCalisanCikisDiger());
	        lastSube.setCalisanCikisToplam(lastSube.getCalisanCikisToplam() + result.getCalisanCikisToplam());
		}
		return true;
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

	public ArrayList<SendikaPerformansResult> getOzetList() {
		return ozetList;
	}

	/**
	 * Replaces the list that reportData clears and execute fills.
	 */
	public void setOzetList(ArrayList<SendikaPerformansResult> ozetList) {
		this.ozetList = ozetList;
	}
}
