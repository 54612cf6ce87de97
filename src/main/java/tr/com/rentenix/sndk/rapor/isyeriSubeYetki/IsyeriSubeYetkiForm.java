/*
 * Builds a report of organised workplaces per branch for export as PDF or Excel. Each row shows
 * the workplace's employer union, current contract start and end dates, stored employee count and
 * count of currently valid members. reportData runs the annotated query, filtered by the chosen
 * branch and the session's permitted branch ids, with this form as both parameter object and
 * cursor. execute receives the rows in order and returns true only on the first row of each
 * workplace id. getJrxmlParameters adds only the Excel pagination flag to the parent's defaults.
 */
package tr.com.rentenix.sndk.rapor.isyeriSubeYetki;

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
 * Sube Isyeri - Isveren Sendika Listesi Raporu
 * 
 * @see tr.com.rentenix.sndk.rapor.RaporForm
 */
@DBParameterObject(
		query = "SELECT   get_isyeri_sgk_kisa_no(isy.*),"
		+ "\n           isy.unvan,"
		+ "\n           isy.merkez_id,"
		+ "\n           isy.isyeri_id,"
		+ "\n           coalesce(isv.ad,'BAĞIMSIZ'),"
		+ "\n           coalesce(isv.kod,''),"
		+ "\n           sube.tanim,"
		+ "\n           to_char(COALESCE(isys.baslangic_tarihi, si.katilma_tarihi),'dd/mm/yyyy') sozlesmeBaslangic,"
		+ "\n           to_char(COALESCE(isys.bitis_tarihi, case when si.sozlesme_id is not null then isvs.bitis_tarihi else null end),'dd/mm/yyyy') sozlesmeBitis,"
		+ "\n           coalesce(isy.calisan_sayisi,0),"
		+ "\n           count(u.uye_id)"
		+ "\n      from s_isyeri isy"
		+ "\n      inner join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))"
		+ "\n      left join s_isveren_sendika_uye isvu"
		+ "\n             on (isvu.isyeri_id = mi.isyeri_id"
		+ "\n            and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)"
		+ "\n            and coalesce(isvu.cikis_tarihi,CURRENT_DATE))"
		+ "\n      left join s_isveren_sendika isv"
		+ "\n             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)"
		+ "\n      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')"
		+ "\n      left join s_org_birim sube"
		+ "\n             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))"
		+ "\n      left join s_sozlesme isys on (isys.isyeri_id = isy.isyeri_id and current_date between isys.baslangic_tarihi and isys.bitis_tarihi)"
		+ "\n      left join s_sozlesme isvs on (isvs.isveren_sendika_id = case when isys.isyeri_id is null then isv.isveren_sendika_id else -1 end and current_date between isvs.baslangic_tarihi and isvs.bitis_tarihi)"
		+ "\n      left join s_sozlesme_isyeri si on (si.sozlesme_id = isvs.sozlesme_id and si.isyeri_id = case when isy.isyeri_id = si.isyeri_id then isy.isyeri_id else isy.merkez_id end)"
		+ "\n      left join s_calisan c on (c.isyeri_id = isy.isyeri_id and current_date between coalesce(c.giris_tarihi,current_date) and coalesce(c.cikis_tarihi,current_date)) "
		+ "      left join s_uye u on (u.kisi_id = c.kisi_id and current_date between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, current_date))"
		+ "\n     where CURRENT_DATE between coalesce(isy.kan_kap_al_tar,CURRENT_DATE) and coalesce(isy.kan_kap_cik_tar,CURRENT_DATE) and isy.orgutlu = 1"
		+ "\n     group by  get_isyeri_sgk_kisa_no(isy.*),"
		+ "\n           isy.unvan,"
		+ "\n           isy.merkez_id,"
		+ "\n           isy.isyeri_id,"
		+ "\n           isv.ad,"
		+ "\n           isv.kod,"
		+ "\n           sube.tanim,"
		+ "\n           COALESCE(isys.baslangic_tarihi, si.katilma_tarihi),"
		+ "\n           COALESCE(isys.bitis_tarihi, case when si.sozlesme_id is not null then isvs.bitis_tarihi else null end),"
		+ "\n           isy.calisan_sayisi,"
		+ "\n           case when sube.org_birim_id = merkez.org_birim_id then 0 else 1 end",
		order = "case when sube.org_birim_id = merkez.org_birim_id then 0 else 1 end, sube.tanim,isy.unvan, isy.isyeri_id, case when COALESCE(isys.baslangic_tarihi, si.katilma_tarihi) is null then 1 else 0 end",
		resultClass = IsyeriSubeYetkiResultForm.class
		)
public class IsyeriSubeYetkiForm extends RaporForm implements FormWithButton, BDCursorInterface {

	private static final long serialVersionUID = 5232888156926183616L;

	// Limits rows to branches the session may see; getSubeYetkiParam supplies the ids from
	// AsyaUtil.
	@DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)",format="($)",compare="in")
	private Long[] subeYetkiParam;
	
	// By the join, sube.org_birim_id equals coalesce(isy.sube, merkez id), so workplaces without a
	// sube appear under the 'merkez' unit.
	@DBParameterAttribute(columnName = "sube.org_birim_id")
	@FormAttribute(htmlType = InputTypeEnum.SELECT,propertyInterface = MerkezKullaniciYonetimi.class, selectBoxContent = "SESSION_SUBE_LIST" , selectBoxEmptyText = " ", newLine = true,label = "Şube" ,labelWidth=100,width=120)
	private Long subeParam;
	
	@FormAttribute(htmlType = InputTypeEnum.SELECT, selectBoxContentValues = {"PDF","pdf","Excel","xls"}, mandatory=true , label = "Rapor Türü" ,labelWidth=100,width=120,newLine = false)
	private String reportType;

	// The static block below reads this field by its simple name, so that block must stay after
	// this declaration or the class will not compile.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public String filename() {
		// The name is the prefix plus a 14-digit yyyyMMddHHmmss timestamp.
		return new StringBuilder("isyeriSubeYetkiListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}

	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;

		// Only 'xls' turns on IS_IGNORE_PAGINATION, giving one continuous page in Excel; no other
		// parameter is added here.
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
		// 'pdf' gives PDF; every other value, null included, gives Excel.
		if("pdf".equals(this.reportType))
			return JasperReportTypeEnum.PDF;
		else
			return JasperReportTypeEnum.EXCEL;
	}

	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/isyeriSubeYetki/IsyeriSubeYetki.jrxml";
	}
	

	static {
		// Adds the single button once at class load; buttonList hands out this shared collection.
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriSubeYetki/report"));
	}

	// Holds the workplace id of the previous row passed to execute; it is -1 before the first row.
	private long lastIsyeriId = -1;
	@Override
	public boolean execute(Object item) {
		// One workplace can yield several rows, because each distinct contract start/end pair
		// forms its own group. The order clause keeps those rows together and puts a row with a
		// start date before one without, so the true result lands on the dated row when there is
		// one.
		IsyeriSubeYetkiResultForm result = (IsyeriSubeYetkiResultForm)item;
		// Example: ids 10, 10, 12 return true, false, true. getIsyeriId() is unboxed here, so
		// every row must carry an isyeri id.
		if(lastIsyeriId!=result.getIsyeriId().longValue()){
			lastIsyeriId = result.getIsyeriId().longValue();
			return true;
		}
		return false;
	}


	@SuppressWarnings("unchecked")
	@Override
	public Object reportData() {
		// This form is passed both as parameter object and as BDCursorInterface, so execute sees
		// each row.
		return BDParameterizedList.getInstance().list(this, this);
	}

	public Long[] getSubeYetkiParam() {
		// Returns AsyaUtil's branch ids on each call rather than the field set by
		// setSubeYetkiParam.
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public Long getSubeParam() {
		return subeParam;
	}

	public void setSubeParam(Long subeParam) {
		this.subeParam = subeParam;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
