/*
 * Builds a report of organised workplaces with their head office, employer union, current contract
 * dates, employee count and member count, filtered by branch authorisation, employer union and a
 * contract state choice. The query sorts each head office before its branches. execute, passed in
 * as the cursor callback, walks the rows in that order: it drops repeated rows of one workplace,
 * blanks the union and contract columns of branches, and adds branch employee and member counts
 * into the head office row. Two getters turn the contract state choice into one or two date
 * conditions.
 */
package tr.com.rentenix.sndk.rapor.isyeriYetki;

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
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The sort keeps the rows of one head office together with the head office itself (null merkez_id)
 * first. It also keeps the rows of one workplace next to each other, with a row that has a
 * contract start date first; execute depends on both. Contract dates come from the workplace's own
 * current contract or, only when it has none, from a current contract of its employer union that
 * lists the workplace. The member count counts members among people currently employed there.
 */
@DBParameterObject(resultClass=IsyeriYetkiResultForm.class, order="mi.unvan, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id,case when COALESCE(isys.baslangic_tarihi, si.katilma_tarihi) is null then 1 else 0 end",
		query="SELECT   get_isyeri_sgk_kisa_no(isy.*),\n" + 
		"           isy.unvan,\n" + 
		"           isy.merkez_id,\n" + 
		"           isy.isyeri_id,\n" + 
		"           coalesce(isv.ad,'BAĞIMSIZ'),\n" + 
		"           coalesce(isv.kod,''),\n" + 
		"           sube.tanim,\n" + 
		"           to_char(COALESCE(isys.baslangic_tarihi, si.katilma_tarihi),'dd/mm/yyyy') sozlesmeBaslangic,\n" + 
		"           to_char(COALESCE(isys.bitis_tarihi, case when si.sozlesme_id is not null then isvs.bitis_tarihi else null end),'dd/mm/yyyy') sozlesmeBitis,\n" + 
		"           coalesce(isy.calisan_sayisi,0),\n" + 
		"           count(u.uye_id)\n" +
		"      from s_isyeri isy\n" +
		"      inner join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n" +
		"      left join s_isveren_sendika_uye isvu\n" + 
    	"             on (isvu.isyeri_id = mi.isyeri_id\n" + 
    	"            and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n" + 
    	"            and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n" + 
	    "      left join s_isveren_sendika isv\n" + 
    	"             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n" + 
	    "      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" + 
    	"      left join s_org_birim sube\n" + 
    	"             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n" + 
		"      left join s_sozlesme isys on (isys.isyeri_id = isy.isyeri_id and current_date between isys.baslangic_tarihi and isys.bitis_tarihi)\n" + 
		"      left join s_sozlesme isvs on (isvs.isveren_sendika_id = case when isys.isyeri_id is null then isv.isveren_sendika_id else -1 end and current_date between isvs.baslangic_tarihi and isvs.bitis_tarihi)\n" + 
		"      left join s_sozlesme_isyeri si on (si.sozlesme_id = isvs.sozlesme_id and si.isyeri_id = isy.isyeri_id)\n" + 
		"      left join s_calisan c on (c.isyeri_id = isy.isyeri_id and current_date between coalesce(c.giris_tarihi,current_date) and coalesce(c.cikis_tarihi,current_date)) " +
		"      left join s_uye u on (u.kisi_id = c.kisi_id and current_date between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, current_date))\n" +
		"     where CURRENT_DATE between coalesce(isy.kan_kap_al_tar,CURRENT_DATE) and coalesce(isy.kan_kap_cik_tar,CURRENT_DATE) and isy.orgutlu = 1\n" + 
		"     group by  get_isyeri_sgk_kisa_no(isy.*),\n" + 
		"           isy.unvan,\n" + 
		"           isy.merkez_id,\n" + 
		"           isy.isyeri_id,\n" + 
		"           isv.ad,\n" + 
		"           isv.kod,\n" + 
		"           sube.tanim,\n" + 
		"           COALESCE(isys.baslangic_tarihi, si.katilma_tarihi),\n" + 
		"           COALESCE(isys.bitis_tarihi, case when si.sozlesme_id is not null then isvs.bitis_tarihi else null end),\n" + 
		"           isy.calisan_sayisi,\n" +
		"           mi.unvan, isv.isveren_sendika_id")
public class IsyeriYetkiForm extends RaporForm implements BDCursorInterface, FormWithButton {
	private static final long serialVersionUID = 5232888156926183616L;

	// Uses the workplace's branch or, when it has none, the unit of type 'merkez'; the values come
	// from getSubeYetkiParam, not from this field.
	@DBParameterAttribute(columnName="coalesce(isy.sube,merkez.org_birim_id)", format="($)", compare="in")
	private Long[] subeYetkiParam;
	
	@DBParameterAttribute(columnName="isv.isveren_sendika_id")
	@FormAttribute(label="İşveren Sendikası",htmlType=InputTypeEnum.SELECT,
			selectBoxEmptyText="",selectBoxContent="C_SESSION_ISVEREN_SENDIKA_LIST", labelWidth=120, width=300,
			newLine=true )
	private Long isvSendikaParam;
	
	@FormAttribute(label="Rapor Türü",htmlType=InputTypeEnum.SELECT, selectBoxContentValues={"PDF","pdf","Excel","xls"},
			labelWidth=120, width=150, mandatory=true, newLine=false)
	private String reportType;
	
	@DBParameterAttribute(columnName="", format="isv.isveren_sendika_id is null", compare="")	
	private Long isvSendikaBagimsizParam;
	
	// No placeholder: any non-null value from getSozlesmeVarParam adds the condition that the
	// contract ends after today, and the value itself is not used.
	@DBParameterAttribute(columnName="", format="COALESCE(isys.bitis_tarihi, case when si.sozlesme_id is not null then isvs.bitis_tarihi else null end) - current_date > 0", compare="")
	private Long sozlesmeVarParam;

	// The day count from getSozlesmeGunParam replaces $. A missing end date counts as -99, so it
	// always passes this test.
	@DBParameterAttribute(columnName="", format="coalesce(COALESCE(isys.bitis_tarihi, case when si.sozlesme_id is not null then isvs.bitis_tarihi else null end) - current_date, -99) < $", compare="")
	private Long sozlesmeGunParam;
	
	// Values are -1 for a running contract, -2 for none, or a day count for a contract ending
	// within that many days; no choice leaves both date conditions off.
	@FormAttribute(label="Sözleşme Durum",htmlType=InputTypeEnum.SELECT, selectBoxEmptyText="Tümü", 
			selectBoxContentValues={"Halen Sözleşmesi Devam Ediyor","-1", "Sözleşmesi Yok", "-2", "120 Gün içinde Sözleşmesi Bitecek","120", "90 Gün içinde Sözleşmesi Bitecek","90", "60 Gün içinde Sözleşmesi Bitecek","60", "30 Gün içinde Sözleşmesi Bitecek","30"}, 
			mandatory=false, newLine=true, labelWidth=120, width=300)
	private Long sozlesmeVarYokParam;
	
	// One list shared by every instance, filled once when the class loads.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriYetki/report"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public String filename() {
		return new StringBuilder("isyeriYetkiListesi")
			.append("_").append(AgemUtils.getDate("yyyyMMddHHmmss"))
			.toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		
		JasperParameterObject obj = null;
		
		// Only xls turns off pagination, so the Excel output is not cut into pages.
		if("xls".equals(this.reportType)){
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
		// Only pdf gives PDF; any other value, null included, gives Excel.
		if("pdf".equals(reportType)){
			return JasperReportTypeEnum.PDF;
		}
		
		return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/isyeriYetki/IsyeriYetki.jrxml";
	}

	@Override
	public Object reportData() {
		// Passes the form twice: once as the source of parameter values and once as the cursor
		// whose execute handles each row.
		return BDParameterizedList.getInstance().list(this, this);
	}

	// The last head office row seen; branch counts are added to it while its branches follow.
	private IsyeriYetkiResultForm lastIsyeri = null;
	// Starts at -1 so the first row is never taken as a repeat; neither field is reset in
	// reportData, so a second run on the same instance starts from the previous run's values.
	private long prevIsyeriId = -1l;
	
	// Skips duplicate rows of the same workplace and adds branch counts to the preceding head office row
	@Override
	public boolean execute(Object o) {
		IsyeriYetkiResultForm result = (IsyeriYetkiResultForm) o;
		// Later rows of the same workplace come right after the first because of the sort and are
		// dropped, so the row kept is the one with a contract start date if there is one.
		if(prevIsyeriId==result.getIsyeriId()) return false;
		prevIsyeriId = result.getIsyeriId();
		// The business-wide totals start from the row's own counts; a head office row then grows
		// as its branches follow.
		result.setCalisanSayisiIsletme(result.getCalisanSayisi());
		result.setUyeSayisiIsletme(result.getUyeSayisi());
		Long merkezErdi = result.getMerkezId();
		// A branch row; its counts go to the preceding head office row only when that row is its
		// own head office, since filters may have left the head office out of this run.
		if(merkezErdi!=null){
			// Example: head office 10 has 50 employees and 20 members, followed by a branch with
			// merkez 10, 30 employees and 5 members; the head office row ends with 80 and 25 and
			// type 2.
			if(lastIsyeri!=null && merkezErdi.longValue()==lastIsyeri.getIsyeriId()){
				lastIsyeri.setIsyeriTur(2);
				lastIsyeri.setCalisanSayisiIsletme(lastIsyeri.getCalisanSayisiIsletme() + result.getCalisanSayisi());
				lastIsyeri.setUyeSayisiIsletme(lastIsyeri.getUyeSayisiIsletme() + result.getUyeSayisi());
			}
			// Branches get type 0 and empty union and contract text, so those columns show only on
			// the head office row.
			result.setIsyeriTur(0);
			result.setIsverenKod("");
			result.setIsverenAd("");
			result.setSozlesmeBasTarih("");
			result.setSozlesmeBitTarih("");
		} else {
			// Type 1 marks a head office that no branch has added to yet; a following branch
			// switches it to 2.
			result.setIsyeriTur(1);
			lastIsyeri = result;
		}
		return true;
	}
	
	public Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public Long getIsvSendikaParam() {
		// The -1 choice becomes null here while getIsvSendikaBagimsizParam returns 1, swapping the
		// union id condition for the no-employer-union condition.
		if(!AgemUtils.isEmpty(isvSendikaParam) && isvSendikaParam==-1) return null;
		return isvSendikaParam;
	}

	public void setIsvSendikaParam(Long isvSendikaParam) {
		this.isvSendikaParam = isvSendikaParam;
	}

	public Long getIsvSendikaBagimsizParam() {
		if(!AgemUtils.isEmpty(isvSendikaParam) && isvSendikaParam==-1) return 1L;
		return null;
	}

	public void setIsvSendikaBagimsizParam(Long isvSendikaBagimsizParam) {
		this.isvSendikaBagimsizParam = isvSendikaBagimsizParam;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public Long getSozlesmeVarParam() {
		// A value set directly wins. Otherwise a day count is returned as is and -1 returns 1, and
		// either turns on the ends-after-today condition; -2 or no choice returns null.
		if(sozlesmeVarParam==null && sozlesmeVarYokParam!=null){
			if(sozlesmeVarYokParam >= 0) {
				return sozlesmeVarYokParam;
			} else if(sozlesmeVarYokParam==-1) {
				return 1l;
			}
		}
		return sozlesmeVarParam;
	}

	public void setSozlesmeVarParam(Long sozlesmeVarParam) {
		this.sozlesmeVarParam = sozlesmeVarParam;
	}

	public Long getSozlesmeGunParam() {
		if(sozlesmeGunParam==null && sozlesmeVarYokParam!=null){
			// A positive day count is passed through as the limit: 90, together with the
			// ends-after-today condition, keeps contracts ending 1 to 89 days from today. -2 gives
			// 0, and since current contracts end today or later and missing dates count as -99,
			// that keeps only workplaces without a contract.
			if(sozlesmeVarYokParam>0) {
				return sozlesmeVarYokParam;
			}else if(sozlesmeVarYokParam==-2) {
				return 0l;
			}
		}
		return sozlesmeGunParam;
	}

	public void setSozlesmeGunParam(Long sozlesmeGunParam) {
		this.sozlesmeGunParam = sozlesmeGunParam;
	}

	public Long getSozlesmeVarYokParam() {
		return sozlesmeVarYokParam;
	}

	public void setSozlesmeVarYokParam(Long sozlesmeVarYokParam) {
		this.sozlesmeVarYokParam = sozlesmeVarYokParam;
	}

}
