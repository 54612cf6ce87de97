/*
 * Builds a branch-by-branch report of organized workplaces, with current male and female member
 * counts per workplace. The annotated query selects workplaces whose collective-agreement dates
 * cover today and whose orgutlu flag is 1. It adds the optional branch filter and the user's
 * allowed branches at $CONDITION$, then sorts the central branch first, then by branch name and
 * title. reportData clears ozetList and streams each row through execute, which appends to
 * ozetList for each new branch and adds to its totals. getJrxmlParameters hands ozetList, the
 * branch filter and the export flags to the Jasper template.
 */
package tr.com.rentenix.sndk.rapor.uyeSube;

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
 * Members are counted distinct per kisi_id, and a missing gender is counted as male. The grouping
 * and order put the central branch first, so rows of one branch arrive one after another; execute
 * depends on that.
 */
@DBParameterObject(
		query = "SELECT   get_isyeri_sgk_kisa_no(isy.*),\n         isy.unvan,\n         coalesce(isv.ad,'BAĞIMSIZ'),\n         isv.kod,\n         sube.tanim,\n         sube.org_birim_id,\n         count(distinct case when COALESCE(isci.cinsiyet,'E') = 'E' then u.kisi_id else null end) as erkekUye,\n         count(distinct case when COALESCE(isci.cinsiyet,'E') = 'K' then u.kisi_id else null end) as kadinUye\n      from s_isyeri isy\n      left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n      left join s_isveren_sendika_uye isvu\n             on (isvu.isyeri_id = mi.isyeri_id\n            and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n            and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n      left join s_isveren_sendika isv\n             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n      left join s_org_birim sube\n             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n      left join s_calisan c on (c.isyeri_id = isy.isyeri_id and CURRENT_DATE between COALESCE(c.giris_tarihi, CURRENT_DATE) and COALESCE(c.cikis_tarihi, CURRENT_DATE))\n      left join s_uye u on (u.kisi_id = c.kisi_id and CURRENT_DATE between u.giris_gecerlilik_tarihi and COALESCE(u.cikis_gecerlilik_tarihi, CURRENT_DATE))\n      left join s_isci isci on (isci.kisi_id = u.kisi_id)\n     where CURRENT_DATE between coalesce(isy.kan_kap_al_tar,CURRENT_DATE) and coalesce(isy.kan_kap_cik_tar,CURRENT_DATE) and isy.orgutlu = 1 $CONDITION$ \n\t\t\tgroup by 1,2,3,4,5,6,case when sube.org_birim_tur_id = 'merkez' then 0 else 1 END", 
		conditionPlaceIndicator = "$CONDITION$",
		conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND,
		order = "case when sube.org_birim_tur_id = 'merkez' then 0 else 1 END, sube.tanim, isy.unvan", 
		resultClass = UyeSubeResultForm.class)
public class UyeSubeForm extends RaporForm implements BDCursorInterface, FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;

	// Optional branch filter; a workplace with no branch of its own is matched against the central
	// branch id through the same coalesce used in the query.
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)")
	@FormAttribute(
			label = "Şube",
			htmlType = InputTypeEnum.SELECT,
			propertyInterface = MerkezKullaniciYonetimi.class,
			selectBoxContent = "SESSION_SUBE_LIST",
			selectBoxEmptyText = " ",
			labelWidth = 80, width = 100, newLine=true)
	private Long subeParam;
	
	@FormAttribute(label = "Rapor Al", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80, onClickFunction = "Other.submitRaporForm()")
	private String raporAlBtn;
	
	// The submitted values are pdf and xls, which exportType and getJrxmlParameters compare
	// against.
	@FormAttribute(
			label = "Rapor Türü",
			htmlType = InputTypeEnum.SELECT,
			selectBoxContentValues = {"PDF", "pdf", "Excel", "xls"},
			labelWidth = 80, width = 100, mandatory=true, newLine=false)
	private String reportType;
	
	// Rendered as an "in (...)" condition; the values come from getSubeYetkiParam, not from this
	// field.
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)", format="($)", compare = "in")
	private Long[] subeYetkiParam;

	
	// Per-branch summary rows, filled by execute while reportData lists; each entry is the first
	// result row seen for its branch.
	private ArrayList<UyeSubeResultForm> ozetList = new ArrayList<>();
	
	// Shared by every instance and filled once when the class loads.
	private static Collection<Button> BUTTONS = new ArrayList<>();
	
	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/uyeSube/report"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	@Override
	public String filename() {
		// Timestamp down to the second, for example uyeSubeIsyeriListesi_20240101093000 for a run
		// at 09:30:00.
		return new StringBuilder("uyeSubeIsyeriListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		
		obj = new JasperParameterObject();
		obj.setName("SUBREPORT_DIR");
		obj.setValue("tr/com/rentenix/sndk/rapor/uyeSube/");
		obj.setType(1);
		list.add(obj);
	
		// Carries the branch summaries that execute builds, so these are filled only after
		// reportData has listed the rows.
		obj = new JasperParameterObject();
		obj.setName("ozetList");
		obj.setValue(ozetList);
		obj.setType(5);
		list.add(obj);
	
		obj = new JasperParameterObject();
		obj.setName("subeParam");
		obj.setValue(getSubeParam());
		obj.setType(0);
		list.add(obj);
		
		// Only the xls choice gets this Jasper flag, so the Excel output comes out as one
		// continuous sheet rather than page-sized blocks.
		if("xls".equals(reportType)){
			obj = new JasperParameterObject();
			obj.setName("IS_IGNORE_PAGINATION");
			obj.setValue(Boolean.TRUE);
			obj.setType(5);
			list.add(obj);
		}
			
		return list;
	}

	@Override
	public JasperReportTypeEnum exportType() {
		// Any value other than pdf, including null, exports as Excel.
		if ("pdf".equals(reportType))
			return JasperReportTypeEnum.PDF;
		else
			return JasperReportTypeEnum.EXCEL;
	}
	
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/uyeSube/UyeSube.jrxml";
	}

	@Override
	public Object reportData() {
		// Empties the summaries so a repeated run does not add branch totals on top of the
		// previous run's.
		this.ozetList.removeAll(ozetList);
		// This form supplies both the query parameters and the per-row callback, execute.
		return BDParameterizedList.getInstance().list(this, this);
	}

	/**
	 * Listeleme sirasinda sube bazinda ozet toplamlari olusturulur
	 */
	@Override
	public boolean execute(Object o) {
		UyeSubeResultForm result = (UyeSubeResultForm) o;
		// Only the most recent summary is checked, so grouping is correct only while rows of one
		// branch are consecutive, as the query's order gives.
		UyeSubeResultForm lastSube = ozetList.size() > 0 ? ozetList.get(ozetList.size() -1) : null;
		
		// Example: rows for branch 5 with 3 male/2 female, then 1 male/4 female, leave one summary
		// with 2 workplaces, 4 male and 6 female.
		if (lastSube != null && result.getSubeId().equals(lastSube.getSubeId())){
			lastSube.setIsyeriSayisi(lastSube.getIsyeriSayisi() + 1);
			lastSube.setErkekUyeSayisiSube(lastSube.getErkekUyeSayisiSube() + result.getErkekUyeSayisi());
			lastSube.setKadinUyeSayisiSube(lastSube.getKadinUyeSayisiSube() + result.getKadinUyeSayisi());
		}
		else {
			// The first row of a branch becomes the summary itself, so its own branch totals start
			// from its counts.
			result.setIsyeriSayisi(1);
			this.ozetList.add(result);
			result.setErkekUyeSayisiSube(result.getErkekUyeSayisi());
			result.setKadinUyeSayisiSube(result.getKadinUyeSayisi());
		}
		
		
		// Returning true keeps every row.
		return true;
	}

	// getter setters
	public Long getSubeParam() {
		return subeParam;
	}
	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}
	// Ignores the field set by setSubeYetkiParam and returns the current user's allowed branch ids
	// from AsyaUtil.
	public Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}
	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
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
	
}
