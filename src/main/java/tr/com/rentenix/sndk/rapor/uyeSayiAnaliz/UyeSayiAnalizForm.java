/*
 * Builds a monthly member-count report over a chosen span of months, optionally narrowed to a
 * branch, to one workplace or its group, and to organized workplaces. reportData walks the span
 * one yyyymm period at a time, runs one UyeSayiQueryForm per month and collects the rows, padding
 * empty months with zero rows. getJrxmlParameters builds the title from the same fields, while
 * exportType and getReportFile pick the output format and template. The screen fills the fields
 * before these methods run, and the date fields default to a twelve-month window ending in the
 * current month.
 */
package tr.com.rentenix.sndk.rapor.uyeSayiAnaliz;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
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

public class UyeSayiAnalizForm extends RaporForm implements FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;

	

	/**
	 * Set by the autocomplete callback, with the title text going to unvanParam; when non-empty it
	 * narrows the query to one workplace and adds that title to the report heading.
	 */
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriIdParam;
	
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, labelWidth = 120, width = 205, acCallbackJSFunc = "setIsyeri", acParameterName = "unvanParam", acUrl = "genel/isyeri/autocomplete.do", newLine = true)
	private String unvanParam;	
	
	
	/**
	 * Defaults to the previous year unless the current month is 12; with the month default below,
	 * in month 3 of year Y the span starts at month 4 of Y-1, and in month 12 it starts at month 1
	 * of Y.
	 */
	@FormAttribute(label = "Dönem Başlangıç", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", maxlength = 4, newLine = false, labelWidth = 120, width = 100, mandatory = true)
	private Integer donemYilBasParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate())) - ((new Integer(AgemUtils.getTarihAy(AgemUtils.getDate())) == 12) ? 0 : 1);

	/**
	 * Current month plus one, wrapping 12 to 1 so it pairs with the start year chosen above.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth = 0, width = 100, mandatory = true, newLine = true)
	private Integer donemAyBasParam = ((new Integer(AgemUtils.getTarihAy(AgemUtils.getDate())) == 12) ? 1 : new Integer(AgemUtils.getTarihAy(AgemUtils.getDate())) + 1);

	/**
	 * The end period defaults to the current year and month.
	 */
	@FormAttribute(label = "Dönem Bitiş", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", maxlength = 4, newLine = false, labelWidth = 120, width = 100, mandatory = true)
	private Integer donemYilBitParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

	@FormAttribute(label = "", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth = 0, width = 100, mandatory = true, newLine = true)
	private Integer donemAyBitParam = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

	/**
	 * Null when the empty option is chosen, which drops both the branch filter and the branch name
	 * from the title.
	 */
	@FormAttribute(label = "Şube", htmlType = InputTypeEnum.SELECT, propertyInterface = MerkezKullaniciYonetimi.class, selectBoxContent = "SESSION_SUBE_LIST", selectBoxEmptyText = " ", labelWidth = 120, width = 100, newLine = true)
	private Long subeParam;
	
	@FormAttribute(label = "Örgütlenme Var", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 120, width = 50, newLine = true)
	private Integer orgutluParam;
	
	/**
	 * Only "pdf" and "xls" are compared later; any other value, including null, falls through to
	 * Excel in exportType.
	 */
	@FormAttribute(label = "Rapor Türü", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = { "PDF", "pdf", "Excel",
				"xls" }, labelWidth = 120, width = 100, mandatory = true, newLine = false)
	private String reportType;

	@FormAttribute(label = "Rapor Al", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80, onClickFunction = "Other.submitRaporForm()")
	private String raporAlBtn;

	/**
	 * Compared to the string "1" in reportData; when checked, the chosen workplace is replaced by
	 * its group from AsyaUtil.
	 */
	@FormAttribute(label = "İşletme Bazında", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 120, width = 50, newLine = true)
	private String isletme;
	
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
		
	}

	@Override
	public AgemForm renew() {
		return new UyeSayiAnalizForm();
	}
	@Override
	public Collection<Button> buttonList() {
		
		return null;
	}

	/**
	 * The timestamp to the second keeps the names of successive exports apart.
	 */
	@Override
	public String filename() {
		
		return "uyeSayiAnaliz_"+AgemUtils.getDate("yyyyMMddHHmmss");
	}

	/**
	 * Starts from the parent's default parameters and adds a title and, for Excel, a pagination
	 * switch; the branch name is read from s_org_birim by id, and a workplace title goes on a
	 * second line of the heading.
	 */
	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		String sube="";
		String icerik="";

		obj = new JasperParameterObject();
		obj.setName("title");
		if(!AgemUtils.isEmpty(subeParam)){
			sube = (String)BDBase.queryForObject(new Object[]{subeParam}, null, "select tanim from s_org_birim where org_birim_id = ?", String.class, null);
			icerik =  AgemUtils.getAyAdi(donemAyBasParam)+" "+donemYilBasParam+" - "+AgemUtils.getAyAdi(donemAyBitParam)+" "+donemYilBitParam+" ÜYE SAYILARI ANALİZİ ( "+sube+" ) ";
		}else{
			icerik =  AgemUtils.getAyAdi(donemAyBasParam)+" "+donemYilBasParam+" - "+AgemUtils.getAyAdi(donemAyBitParam)+" "+donemYilBitParam+" ÜYE SAYILARI ANALİZİ";
		}
		if(!AgemUtils.isEmpty(isyeriIdParam)){
			icerik += " \n " +unvanParam;
		}
		obj.setValue(icerik);
		obj.setType(1);
		list.add(obj);
		// IS_IGNORE_PAGINATION is the JasperReports parameter that renders the report as one
		// continuous page, which suits a spreadsheet.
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
		if("pdf".equals(reportType)){
			return JasperReportTypeEnum.PDF;
		}else{
			return JasperReportTypeEnum.EXCEL;
		}
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/uyeSayiAnaliz/UyeSayiAnaliz.jrxml";
	}

	/**
	 * Returns one or more rows per month from start to end inclusive; if the start period lies
	 * after the end, the loop never runs and the list is empty.
	 */
	@Override
	public Object reportData() {
		Collection<UyeSayiAnalizResultForm> list = new ArrayList<UyeSayiAnalizResultForm>();
		// Periods are compared as integers year*100+month, so month 7 of year Y becomes Y07 and
		// ordering follows the calendar.
		int donemBit = donemYilBitParam*100+donemAyBitParam;
		Long isyeri=isyeriIdParam;
		Long[] m = null;
		// periods are yyyymm; adding 89 to month 12 moves to month 1 of the next year
		for(int donem= donemYilBasParam*100+donemAyBasParam ; donem<=donemBit ; donem+= (donem%100)<12 ? 1:89) {
			// Reset on each pass because the group branch below sets isyeri to null; without this,
			// later months would ask for the group of a null workplace.
			isyeri=isyeriIdParam;
			m = null; 
			
			// In group mode the single workplace id is cleared and the group array m goes to the
			// query instead, so the query filters with c.isyeri_id in (...).
			if("1".equals(isletme)){
				m = AsyaUtil.getInstance().isyeriGrubu(isyeri);
				isyeri = null;
			}
			Collection<UyeSayiAnalizResultForm> d = (Collection<UyeSayiAnalizResultForm>) BDParameterizedList.getInstance().list(new UyeSayiQueryForm(donem+"",subeParam,isyeri,orgutluParam,m));
			// A month with no matching rows still gets a row with zero counts and the raw yyyymm
			// period, so every month in the span appears in the report.
			if(d.size()>0){
				list.addAll(d);
			}else{
				list.add(new UyeSayiAnalizResultForm(donem+""));
			}
		}
		
		// Writes each row to standard output and has no effect on the returned list.
		for(UyeSayiAnalizResultForm f : list){
			System.out.println("Dönem : "+f.getDonem()+"\tÜye Sayısı : "+f.getUyeSayisi()+"\tGirişler : "+f.getGirisler()+"\tÇıkışlar : "+f.getCikislar());
		}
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

	public void setUnvanParam(String unvan) {
		this.unvanParam = unvan;
	}

	public String getUnvanParam() {
		return unvanParam;
	}

	public String getRaporAlBtn() {
		return raporAlBtn;
	}

	public void setRaporAlBtn(String raporAlBtn) {
		this.raporAlBtn = raporAlBtn;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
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
