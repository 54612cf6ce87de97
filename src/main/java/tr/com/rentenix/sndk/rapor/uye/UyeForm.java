/*
 * Builds a member-count report of organised workplaces, exported as PDF or Excel. The class
 * annotation holds the row query, which orders each head office ahead of its branches. reportData
 * runs that query with this form as both the query parameters and the row callback, so execute
 * sees the rows in that order, tags each one, and keeps the last head office in lastIsyeri between
 * calls. getJrxmlParameters runs a separate totals query and passes its four counts, plus a
 * pagination flag for Excel, to the template named by getReportFile.
 */
package tr.com.rentenix.sndk.rapor.uye;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Lists workplaces with orgutlu = 1 whose kan_kap window contains today, with their head office
 * (merkez_id, or the workplace itself), the employer union membership active today (BAĞIMSIZ if
 * none), and the branch unit (isy.sube, else the unit of type 'merkez'). Members count only when
 * both their employment and their membership span today; a missing gender counts as 'E', and a
 * workplace without members gets 0 and 0. The nine columns fill UyeResultForm orders 1 to 9. The
 * order clause puts each head office (0) before its branches (1), and execute relies on this.
 */
@DBParameterObject(
		query = "SELECT   get_isyeri_sgk_kisa_no(isy.*),\n" + 
				"           isy.unvan,\n" + 
				"           isy.merkez_id,\n" + 
				"           isy.isyeri_id,\n" + 
				"           coalesce(isv.ad,'BAĞIMSIZ'),\n" + 
				"           coalesce(isv.kod,''),\n" + 
				"           sube.tanim,\n" + 
				"           count(distinct case when COALESCE(isci.cinsiyet,'E') = 'E' then kisi.kisi_id else null end) as erkekUye,\n" +
				"           count(distinct case when COALESCE(isci.cinsiyet,'E') = 'K' then kisi.kisi_id else null end) as kadinUye\n" +
				"      from s_isyeri isy\n" + 
				"      left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n" + 
				"      left join s_isveren_sendika_uye isvu\n" + 
				"             on (isvu.isyeri_id = mi.isyeri_id\n" + 
				"            and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n" + 
				"            and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n" + 
				"      left join s_isveren_sendika isv\n" + 
				"             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n" + 
				"      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" + 
				"      left join s_org_birim sube\n" + 
				"             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n" +
				"      left join s_calisan c on (c.isyeri_id = isy.isyeri_id and CURRENT_DATE between COALESCE(c.giris_tarihi, CURRENT_DATE) and COALESCE(c.cikis_tarihi, CURRENT_DATE))\n" +
				"      left join s_uye u on (u.kisi_id = c.kisi_id and CURRENT_DATE between u.giris_gecerlilik_tarihi and COALESCE(u.cikis_gecerlilik_tarihi, CURRENT_DATE))\n" +
				"      left join s_isci isci on (isci.kisi_id = u.kisi_id)\n" +
				"      left join s_kisi kisi on (kisi.kisi_id = isci.kisi_id)\n" +
				"     where CURRENT_DATE between coalesce(isy.kan_kap_al_tar,CURRENT_DATE) and coalesce(isy.kan_kap_cik_tar,CURRENT_DATE) and isy.orgutlu = 1 $CONDITION$ \n" + 
				"			group by 1,2,3,4,5,6,7,isv.kod, mi.unvan, case when isy.merkez_id is null then 0 else 1 END",
		order = "mi.unvan, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id",
		conditionPlaceIndicator = "$CONDITION$",
		conditionStartWith = DBParameterObject.ConditionStartTypeEnum.AND,
		resultClass = UyeResultForm.class )

public class UyeForm extends RaporForm implements BDCursorInterface, FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	// The name is uyeSayilariListesi_ followed by the 14-digit yyyyMMddHHmmss time, so two exports
	// in the same second get the same name.
	@Override
	public String filename() {
		return new StringBuilder()
				.append("uyeSayilariListesi_")
				.append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}
	
	// Shared by all instances and filled once; the static block below needs this initializer to
	// run first, which Java does in textual order.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/uye/report"));
	}
	
	// Restricts rows to workplaces whose branch unit, or the head-office unit when no branch is
	// set, is in this array, written into the ($) list.
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)", format = "($)", compare = "in")
	private Long[] subeYetkiParam;
	
	// exportType and getJrxmlParameters compare this only against the lowercase "pdf" and "xls".
	@FormAttribute (	
			label="Rapor Türü", 
			htmlType = InputTypeEnum.SELECT, 
			selectBoxContentValues = {"PDF", "pdf","Excel","xls"},
			labelWidth=150, 
			width=100,
			mandatory = true,
			newLine = false)
	private String reportType ;
	
	@FormAttribute (
			label="Rapor Al",
            htmlType = InputTypeEnum.BUTTON,
            labelWidth = 0,
            width = 80,
            onClickFunction = "Other.submitRaporForm()")
    private String raporAlBtn;
	
	@FormAttribute (
			label="Sendika Geneli Üye Sayıları", 
			htmlType = InputTypeEnum.STATIC,
			labelWidth=150, 
			width=0,
			mandatory = true,
			newLine = true)
	private String raporLabel;
	
	// Unlike the row query, the totals query has no $CONDITION$ and no branch filter. It counts
	// every member active today who has an s_isci row. The Calisan pair counts only those members
	// with an employment active today at an organised workplace whose kan_kap window holds today.
	@Override
	public List<JasperParameterObject> getJrxmlParameters() {

		List<JasperParameterObject> list = super.getDefaultParams();
		
		// The four names match, in order, the four counted columns; counting distinct u.kisi_id
		// counts a member with several active employments once.
		UyeResultForm r = (UyeResultForm) BDBase.queryForObject(null, new String[] {"erkekUyeSayisi", "kadinUyeSayisi", "erkekUyeSayisiCalisan", "kadinUyeSayisiCalisan"}, 
				"SELECT count(distinct case\n" + 
				"         when COALESCE(isci.cinsiyet, 'E') = 'E' then\n" + 
				"         u.kisi_id\n" + 
				"     else\n" + 
				"          null\n" + 
				"      end) as erkekUye,\n" + 
				" count(distinct case\n" + 
				"        when COALESCE(isci.cinsiyet, 'E') = 'K' then\n" + 
				"          u.kisi_id\n" + 
				"        else\n" + 
				"         null\n" + 
				"      end) as kadinUye,\n" + 
				" count(distinct case\n" + 
				"           when COALESCE(isci.cinsiyet, 'E') = 'E' and i.isyeri_id is not null then\n" + 
				"            u.kisi_id\n" + 
				"           else\n" + 
				"            null\n" + 
				"         end) as erkekUyeCalisan,\n" + 
				" count(distinct case\n" + 
				"           when COALESCE(isci.cinsiyet, 'E') = 'K' and i.isyeri_id is not null then\n" + 
				"            u.kisi_id\n" + 
				"           else\n" + 
				"            null\n" + 
				"         end) as kadinUyeCalisan\n" + 
				"from s_uye u\n" + 
				"inner join s_isci isci on (isci.kisi_id = u.kisi_id)\n" + 
				"left join s_calisan c on (c.kisi_id = u.kisi_id and CURRENT_DATE between COALESCE(c.giris_tarihi, CURRENT_DATE) and COALESCE(c.cikis_tarihi, CURRENT_DATE)) \n" + 
				"left join s_isyeri i on (i.isyeri_id = c.isyeri_id and i.orgutlu = 1 and CURRENT_DATE between coalesce(i.kan_kap_al_tar,CURRENT_DATE) and coalesce(i.kan_kap_cik_tar,CURRENT_DATE))\n" + 
				"where CURRENT_DATE between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,current_date)", UyeResultForm.class, null);
	
		// A null result gives 0 for each of the four counts instead of failing on the getter.
		Long erkekUyeSayisi = (r == null) ? 0L : r.getErkekUyeSayisi();
		Long kadinUyeSayisi = (r == null) ? 0L : r.getKadinUyeSayisi();
		
		Long erkekUyeSayisiCalisan = (r == null) ? 0L : r.getErkekUyeSayisiCalisan();
		Long kadinUyeSayisiCalisan = (r == null) ? 0L : r.getKadinUyeSayisiCalisan();
		
		
		JasperParameterObject obj = new JasperParameterObject();
		obj.setName("erkekUyeSayisi");
		obj.setValue(erkekUyeSayisi);
		obj.setType(0);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("kadinUyeSayisi");
		obj.setValue(kadinUyeSayisi);
		obj.setType(0);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("erkekUyeSayisiCalisan");
		obj.setValue(erkekUyeSayisiCalisan);
		obj.setType(0);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("kadinUyeSayisiCalisan");
		obj.setValue(kadinUyeSayisiCalisan);
		obj.setType(0);
		list.add(obj);
		
		 // Only the Excel export gets IS_IGNORE_PAGINATION, which JasperReports reads to lay the
		 // report out as one continuous page.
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

		// Only "pdf" selects PDF; "xls", null or any other value falls through to Excel.
		if ("pdf".equals(reportType)) {
			return JasperReportTypeEnum.PDF;
		}
		return JasperReportTypeEnum.EXCEL;
	}
	
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/uye/Uye.jrxml";
	}
	
	@Override
	public Object reportData() {
		// This form serves as the annotated query parameters and also as the BDCursorInterface
		// whose execute receives each result row.
		return BDParameterizedList.getInstance().list(this, this);
	}
	
	// Rows arrive with each head office before its branches: a head office is
	// marked 1, or 2 once a branch follows it; branches are marked 0.
	@Override
	public boolean execute(Object o) {
		UyeResultForm result = (UyeResultForm) o;

		// Example in query order: head office A arrives as 1 and becomes lastIsyeri; its branch B
		// then sets A to 2 and is itself set to 0; a later head office C arrives as 1. Any branch
		// promotes whatever lastIsyeri holds, so the tagging is right only under the query's
		// ordering. A branch seen before any head office changes no other row.
		Long merkezId = result.getMerkezId();
		if (merkezId != null) {
			if (lastIsyeri != null) {
				lastIsyeri.setIsyeriTur(2);
			}
			result.setIsyeriTur(0);
			// Branch rows lose the employer name and code, so the employer union appears only on
			// the head office line.
			result.setIsverenAd("");
			result.setIsverenKod("");

		}else {
			result.setIsyeriTur(1);
			lastIsyeri = result;
		}

		return true;
	}
	
	// Kept across execute calls and not reset here, so a second reportData on the same instance
	// starts with the previous run's last head office.
	private UyeResultForm lastIsyeri = null;

	public Long[] getSubeYetkiParam() {
		// Returns the result of AsyaUtil's getYetkiSubeArray on each call; the field written by
		// setSubeYetkiParam is not read here.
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
	public String getRaporLabel() {
		return raporLabel;
	}
	public void setRaporLabel(String raporLabel) {
		this.raporLabel = raporLabel;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

}
