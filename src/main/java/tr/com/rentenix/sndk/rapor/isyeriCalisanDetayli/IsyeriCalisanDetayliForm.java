/*
 * Builds a workplace employee report for a chosen date. The annotated query lists every workplace
 * that shares a head office with the selected one and joins in employees, memberships, a following
 * membership in a competing union, and contact details. BDParameterizedList passes each result row
 * to execute. execute folds the rows, which arrive grouped by workplace, into one header entry per
 * workplace with a member count, and into a per-workplace list of representatives.
 * getJrxmlParameters hands these collections and the date to the Jasper template, and exportType
 * picks PDF or Excel from the excel request parameter.
 */
package tr.com.rentenix.sndk.rapor.isyeriCalisanDetayli;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The join compares coalesce(merkez_id, isyeri_id), so a head office and all its branches share
 * one key, and selecting one workplace brings in its whole group. da is 'DA' only for an employee
 * with no membership on the date whose dayanisma_aidati is 1. The unnamed seventh column turns
 * sendika_temsilci 2 and 1 into labels. The order puts the head office first and keeps each
 * workplace's rows together, with representatives (2 before 1) ahead of the others, which execute
 * depends on.
 */
@DBParameterObject(query="select c.calisan_id,\n" + 
		"       k.tck_no,\n" + 
		"       k.ad || ' ' || k.soyad as adSoyad,\n" + 
		"       to_char(c.giris_tarihi,'dd/mm/yyyy') as girisTarihi,\n" + 
		"       to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy') as uyelikTarihi,\n" + 
		"       case when u.uye_id is null then case when c.dayanisma_aidati = 1 then 'DA' else null end else null end as da,\n" + 
		"       case when c.sendika_temsilci = 2 then 'Baş Temsilci' when c.sendika_temsilci = 1 then 'Temsilci' else null end,\n" + 
		"       i.tel,\n" + 
		"       i.faks,\n" + 
		"       i.cep,\n" + 
		"       i.eposta,\n" + 
		"       mi.isyeri_id,\n" + 
		"       get_isyeri_sgk_kisa_no(mi.*),\n" + 
		"       mi.unvan,\n" + 
		"       sube.tanim,\n" + 
		"\t\tcoalesce(mi.calisan_sayisi,0)," + 
		"\t    to_char(case when tr.uye_id is not null then tr.cikis_gecerlilik_tarihi else u.cikis_gecerlilik_tarihi end,'dd/mm/yyyy')," +
		"\t    cn.value," +
		"\t    to_char(tr.istifa_tarihi,'dd/mm/yyyy') || ' - ' || rs.ad" +
		"  from s_isyeri isy\n" + 
		" inner join s_isyeri mi on (coalesce(isy.merkez_id,isy.isyeri_id) = coalesce(mi.merkez_id, mi.isyeri_id))\n" + 
		" $CONDITION$ ", 
	order="\t  case when mi.merkez_id is null then 0 else 1 END,\n" + 
		"     mi.unvan, mi.isyeri_id,\n" +
		"     -coalesce(c.sendika_temsilci,0),\n" +
		"     k.ad,\n" + 
		"     k.soyad,\n" + 
		"     c.giris_tarihi",
	conditionPlaceIndicator="$CONDITION$",
	conditionStartWith = DBParameterObject.ConditionStartTypeEnum.EMPTY,
	resultClass=IsyeriCalisanDetayliResultForm.class
)
public class IsyeriCalisanDetayliForm
		extends RaporForm
		implements BDCursorInterface, FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;

	// Its format holds every join plus "where 1=1", so the other conditions follow it. Each $
	// takes the report date, and a null giris or cikis date counts as an open end. tr matches a
	// membership that starts the day after u ended, and its exit date and reason are used instead
	// of u's when it exists.
	@DBParameterAttribute(columnName="",compare="",
		format="  left join s_calisan c on (c.isyeri_id = mi.isyeri_id and to_date($,'dd/mm/yyyy') between coalesce(c.giris_tarihi,to_date($,'dd/mm/yyyy')) and coalesce(c.cikis_tarihi,to_date($,'dd/mm/yyyy')))\n" + 
		"  left join s_uye u on (u.kisi_id = c.kisi_id and to_date($,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, to_date($,'dd/mm/yyyy')))\n" +
		"  left join s_uye tr on (tr.kisi_id = u.kisi_id and tr.giris_gecerlilik_tarihi - 1 = u.cikis_gecerlilik_tarihi and tr.uye_id <> u.uye_id)\n" +
		"  left join s_rakip_sendika rs on (rs.rakip_sendika_id = tr.sendika_id)\n" +
		"  left join x_sozluk cn on (cn.sozluk_id = 20 and cn.detay_id = case when tr.uye_id is not null then tr.cikis_nedeni else u.cikis_nedeni end)\n" + 
		"  left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" + 
		"  left join s_org_birim sube on (sube.org_birim_id = coalesce(mi.sube,merkez.org_birim_id))\n" + 
		"  left join s_kisi k on (k.kisi_id = c.kisi_id)\n" + 
		"  left join s_iletisim i on (i.iletisim_id = k.iletisim_id) where 1=1 \n")
	private String tarihParam;

	// Keeps only workplaces whose kan_kap dates bracket the report date, treating a null end as
	// open; the getter fills it with the same date as tarihParam.
	@DBParameterAttribute(columnName="",compare="",
		format="to_date($,'dd/mm/yyyy') between coalesce(mi.kan_kap_al_tar,to_date($,'dd/mm/yyyy')) and coalesce(mi.kan_kap_cik_tar,to_date($,'dd/mm/yyyy'))")
	private String isyeriAcikParam;

	@DBParameterAttribute(columnName="isy.isyeri_id")
	private Long isyeriIdParam;
	
	// A workplace without a sube is matched under the merkez org unit; the getter ignores this
	// field.
	@DBParameterAttribute(columnName="coalesce(isy.sube,merkez.org_birim_id)", format="($)", compare="in")
	private java.lang.Long[] subeYetkiParam;
	
	@DBParameterAttribute(columnName="mi.sube", compare="in", format="($)")
	private java.lang.Long[] sessionSubeIds;
	
	// Static, so every instance shares it; the static block fills it once.
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriCalisanDetayli/report"));
	}
		
	public String filename() {
		return new StringBuilder().append("isyeriDetayliYetkiTespitiListesi_")
				.append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}
	
	// ISYERI_LIST and TEMSILCI_MAP carry whatever execute has gathered by the time this method is
	// called.
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		obj = new JasperParameterObject(); obj.setName("SUBREPORT_DIR"); obj.setValue("tr/com/rentenix/sndk/rapor/isyeriCalisanDetayli/"); obj.setType(1); list.add(obj);
		obj = new JasperParameterObject(); obj.setName("title"); obj.setValue("YETKİ TESPİTİ"); obj.setType(1); list.add(obj);
		obj = new JasperParameterObject(); obj.setName("tarihParam"); obj.setValue(this.getTarihParam()); obj.setType(1); list.add(obj);
		obj = new JasperParameterObject(); obj.setName("ISYERI_LIST"); obj.setValue(isyeriList); obj.setType(5); list.add(obj);
		obj = new JasperParameterObject(); obj.setName("TEMSILCI_MAP"); obj.setValue(temsilciMap); obj.setType(5); list.add(obj);
		// Excel output also turns pagination off.
		if ("1".equals(AgemUtils.getRequestParameter("excel"))) {
			obj = new JasperParameterObject(); obj.setName("IS_IGNORE_PAGINATION"); obj.setValue(true); obj.setType(5); list.add(obj);
		}
		return list;
	}
	
	public JasperReportTypeEnum exportType() {
		if ("1".equals(AgemUtils.getRequestParameter("excel"))) {
			return JasperReportTypeEnum.EXCEL;
		}
		return JasperReportTypeEnum.PDF;
	}
	
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/isyeriCalisanDetayli/IsyeriCalisanDetayli.jrxml";
	}

	public Object reportData() {
		return BDParameterizedList.getInstance().list(this, this);
	}
	
	// One entry per workplace: the first row the cursor gives for it, later updated with the
	// member count.
	private ArrayList<IsyeriCalisanDetayliResultForm> isyeriList = new ArrayList<IsyeriCalisanDetayliResultForm>();
	private HashMap<Long,ArrayList<IsyeriCalisanDetayliResultForm>> temsilciMap = new HashMap<Long,ArrayList<IsyeriCalisanDetayliResultForm>>();
	
	// Called once per result row. Rows are ordered by workplace, so comparing the id with the last
	// list entry is enough to detect a new workplace. Example: rows (A, member), (A, non-member),
	// (B, no employee) give isyeriList [first A row, B row], with uyeSayisi 1 for A and 0 for B.
	// Returns false for a row that has no employee.
	public boolean execute(Object o) {
		IsyeriCalisanDetayliResultForm result = (IsyeriCalisanDetayliResultForm) o;
		Long isyeriId = result.getIsyeriId();
		IsyeriCalisanDetayliResultForm lastIsyeri = isyeriList.size() > 0 ? isyeriList.get(isyeriList.size() - 1) : null;
		if (lastIsyeri == null || isyeriId.longValue() != lastIsyeri.getIsyeriId().longValue()) {
			isyeriList.add(result);
			lastIsyeri = result;
		}
		// Members are counted on the workplace's header entry, which may be this same row.
		if (!AgemUtils.isEmpty(result.getUyelikTarihi())) {
			lastIsyeri.setUyeSayisi(lastIsyeri.getUyeSayisi() + 1);
		}
		if (result.getCalisanId() != null) {
			// Only rows with a representative label go into the map, keyed by workplace id; each
			// list is created on first use.
			if (!AgemUtils.isEmpty(result.getSendikaTemsilci())) {
				ArrayList<IsyeriCalisanDetayliResultForm> temsilciList = temsilciMap.get(isyeriId);
				if (temsilciList == null) {
					temsilciList = new ArrayList<IsyeriCalisanDetayliResultForm>();
					temsilciMap.put(isyeriId, temsilciList);
				}
				temsilciList.add(result);
			}
			return true;
		}
		return false;
	}
	
	// Falls back to AgemUtils.getDate() when no date is given, so the query's date placeholders
	// are never filled from an empty value.
	public String getTarihParam() {
		return AgemUtils.isEmpty(tarihParam) ? AgemUtils.getDate() : tarihParam;
	}

	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}

	// Ignores the stored field and returns the branches from AsyaUtil.
	public java.lang.Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}

	public void setSubeYetkiParam(java.lang.Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	// Returns the report date, so both date conditions use the same day.
	public String getIsyeriAcikParam() {
		return this.getTarihParam();
	}

	public void setIsyeriAcikParam(String isyeriAcikParam) {
		this.isyeriAcikParam = isyeriAcikParam;
	}

	// Built lazily from the session's sube list, and only when the user is not at the head office;
	// otherwise it stays null.
	public java.lang.Long[] getSessionSubeIds() {
		if (sessionSubeIds == null && !AsyaUtil.getInstance().merkezSube()) {
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			sessionSubeIds = new Long[subeler.size()];
			int n = 0;
			for (OrgBirimForm sube : subeler) {
				sessionSubeIds[n++] = sube.getOrgBirimId();
			}
		}
		return sessionSubeIds;
	}

	// Discards incoming values, so the ids always come from the session.
	public void setSessionSubeIds(java.lang.Long[] sessionSubeIds) {}
}
