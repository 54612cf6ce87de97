/*
 * Builds a report of organised workplaces, grouped by branch, for export as PDF or Excel through a
 * Jasper template. It covers workplaces with orgutlu = 1 whose kan_kap_al_tar..kan_kap_cik_tar
 * window contains today, where an open end counts as today. reportData runs the annotated query,
 * filtered by the selected branch and by the branch ids the session may see. It passes this form
 * as the cursor, and execute folds each run of consecutive rows of one branch into ozetList with a
 * count. getJrxmlParameters hands ozetList to the template, so the list holds the summary only
 * after reportData has run.
 */
package tr.com.rentenix.sndk.rapor.isyeriSube;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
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

/**
 * Sube Isyeri Listesi Raporu
 * 
 * @see tr.com.rentenix.sndk.rapor.RaporForm
 */
@DBParameterObject(
		query = "SELECT get_isyeri_sgk_kisa_no(isy.*),"
		+ "\n       isy.unvan,"
		+ "\n       coalesce(isv.ad,'BAĞIMSIZ'),"
		+ "\n       isv.kod,"
		+ "\n       sube.tanim,"
		+ "\n       sube.org_birim_id"
		+ "\n  from s_isyeri isy"
		+ "\n  inner join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))"
		+ "\n  left join s_isveren_sendika_uye isvu"
		+ "\n         on (isvu.isyeri_id = mi.isyeri_id"
		+ "\n        and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)"
		+ "\n        and coalesce(isvu.cikis_tarihi,CURRENT_DATE))"
		+ "\n  left join s_isveren_sendika isv"
		+ "\n         on (isvu.isveren_sendika_id = isv.isveren_sendika_id)"
		+ "\n  left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')"
		+ "\n  left join s_org_birim sube"
		+ "\n         on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))"
		+ "\n where CURRENT_DATE between coalesce(isy.kan_kap_al_tar,CURRENT_DATE) and coalesce(isy.kan_kap_cik_tar,CURRENT_DATE) and isy.orgutlu = 1"
		+ "\n",
		order = "case when sube.org_birim_tur_id = 'merkez' then 0 else 1 END, sube.tanim, isy.unvan",
		resultClass = IsyeriSubeResultForm.class
		)
public class IsyeriSubeForm extends RaporForm implements BDCursorInterface,FormWithButton{

	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * A workplace with no sube of its own falls under the org unit of type 'merkez', so choosing
	 * that unit also returns those workplaces.
	 */
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)")
	@FormAttribute(htmlType = InputTypeEnum.SELECT,propertyInterface = MerkezKullaniciYonetimi.class, selectBoxContent = "SESSION_SUBE_LIST" , selectBoxEmptyText = " ", newLine = true,label = "Şube" ,labelWidth=100,width=120)
	private Long subeParam;
	
	/**
	 * The values come as label/value pairs; exportType and getJrxmlParameters compare only against
	 * the lower-case values 'pdf' and 'xls'.
	 */
	@FormAttribute(htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {"PDF","pdf","Excel","xls"}, mandatory=true , label = "Rapor Türü" ,labelWidth=100,width=120,newLine = false)
	private String reportType;
	
	/**
	 * Limits rows to the branch ids the session may see, compared with 'in' using the ($) format;
	 * getSubeYetkiParam supplies the ids.
	 */
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)",format="($)",compare="in")
	private Long[] subeYetkiParam;
	
	/**
	 * Holds one entry per branch in query order, each carrying its workplace count; execute fills
	 * it and reportData clears it at the start of each run.
	 */
	private ArrayList<IsyeriSubeResultForm> ozetList = new ArrayList<IsyeriSubeResultForm>();

	@Override
	public String filename() {
		// The name is the prefix plus a 14-digit yyyyMMddHHmmss timestamp, so two runs get the
		// same name only if they fall in the same second.
		return new StringBuilder("subeIsyeriListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		// Appends to the parent's default parameter list; SUBREPORT_DIR points the template at
		// this package for its subreports.
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		obj = new JasperParameterObject();
		obj.setName("SUBREPORT_DIR");
		obj.setValue("tr/com/rentenix/sndk/rapor/isyeriSube/");
		obj.setType(1);
		
		list.add(obj);

		obj = new JasperParameterObject();
		obj.setName("ozetList");
		// Passes the live list, so the template sees whatever the last reportData run left in it.
		obj.setValue(this.ozetList);
		obj.setType(5);
		
		list.add(obj);
		obj = new JasperParameterObject();
		obj.setName("subeParam");
		obj.setValue(this.getSubeParam());
		obj.setType(0);
		
		list.add(obj);
		// IS_IGNORE_PAGINATION is the standard JasperReports flag; it is set only for Excel, so
		// the sheet comes out as one continuous page instead of page-sized blocks.
		if("xls".equals(this.reportType)) {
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
		// Only the exact value 'pdf' gives PDF; 'xls', any other string and null all give Excel.
		if("pdf".equals(this.reportType))
			return JasperReportTypeEnum.PDF;
		else
			return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/isyeriSube/IsyeriSube.jrxml";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object reportData() {
		// Clearing first matters: otherwise a second run on the same form would append entries
		// after the old ones. If the new first row had the same subeId as the old last entry, it
		// would also add to that old count.
		ozetList.removeAll(ozetList);
		// This form is passed both as the annotated parameter object and as the BDCursorInterface
		// whose execute handles the rows.
		return BDParameterizedList.getInstance().list(this, this);
	}

	@Override
	public boolean execute(Object item) {
		IsyeriSubeResultForm result = (IsyeriSubeResultForm)item;
		// Compares only with the last summary entry, so counts are right only while one branch's
		// rows arrive together. The order clause (merkez first, then sube.tanim, then unvan) is
		// what keeps them together.
		IsyeriSubeResultForm lastSube = ozetList.size()>0? ozetList.get(ozetList.size()-1):null;
		// Example: rows with subeIds 5, 5, 7 arrive. The first 5 is added with count 1, the second
		// 5 raises it to 2, and 7 starts a new entry with 1, leaving two entries.
		if(lastSube!=null && result.getSubeId().equals(lastSube.getSubeId())){
			lastSube.setIsyeriSayisi(lastSube.getIsyeriSayisi()+1);
		}else{
			result.setIsyeriSayisi(1);
			ozetList.add(result);
		}
		return true;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}
	
	public Long[] getSubeYetkiParam() {
		// Returns the branch ids from AsyaUtil on every call, whatever setSubeYetkiParam stored.
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}
	
	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	/**
	 * Static, so all instances share one collection, filled once when the class loads.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriSube/report"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		// Returns the shared collection itself, so any change made through it affects every
		// instance.
		return BUTTONS;
	}
	
	
}
