/*
 * Builds a per-workplace employee report, either a plain employee list or, when yetkiTespiti is 1,
 * a yetki tespiti listing. The annotated fields feed the SQL in the class annotation: tarihParam's
 * format puts the date-bound joins at $CONDITION$, and the other attributes add filters after its
 * where 1=1. reportData hands this form to BDParameterizedList as both the parameter object and
 * the cursor. execute takes each result row and fills isyeriList and temsilciMap, which
 * getJrxmlParameters then passes to the Jasper template.
 */
package tr.com.rentenix.sndk.rapor.isyeriCalisan;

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
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Each workplace isy is joined to every mi whose coalesce(merkez_id, isyeri_id) equals its own,
 * which is the whole head-office group. The order keeps each workplace's rows together, with the
 * head office first. Within a workplace it puts sendika_temsilci 2, then 1, then the rest by
 * sorting the negated value. execute relies on rows of one workplace being contiguous.
 */
@DBParameterObject(
		query="select c.calisan_id,\n       k.tck_no,\n       k.ad || ' ' || k.soyad as adSoyad,\n       to_char(c.giris_tarihi,'dd/mm/yyyy') as girisTarihi,\n       to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy') as uyelikTarihi,\n       case when u.uye_id is null then case when c.dayanisma_aidati = 1 then 'DA' else null end else null end as da,\n       case when c.sendika_temsilci = 2 then 'Baş Temsilci' when c.sendika_temsilci = 1 then 'Temsilci' else null end,\n       i.tel,\n       i.faks,\n       i.cep,\n       i.eposta,\n       mi.isyeri_id,\n       get_isyeri_sgk_kisa_no(mi.*),\n       mi.unvan,\n       sube.tanim,\n\t\tcoalesce(mi.calisan_sayisi,0) " +
	// End of selection area
	" from s_isyeri isy\n" +
		" inner join s_isyeri mi on (coalesce(isy.merkez_id,isy.isyeri_id) = coalesce(mi.merkez_id, mi.isyeri_id))\n" +
	" $CONDITION$ " +
	   "",
	   resultClass=IsyeriCalisanResultForm.class,
	   conditionPlaceIndicator="$CONDITION$",
	   conditionStartWith=DBParameterObject.ConditionStartTypeEnum.EMPTY,
	   order="\t  case when mi.merkez_id is null then 0 else 1 END,\n"+
			 "     mi.unvan, mi.isyeri_id, \n"+
			 "     -coalesce(c.sendika_temsilci,0),\n"+
			 "     k.ad,\n"+
			 "     k.soyad,\n"+
			 "     c.giris_tarihi"
)
public class IsyeriCalisanForm extends RaporForm implements BDCursorInterface,FormWithButton {

	private static final long serialVersionUID = 5232888156926183616L;

	/**
	 * Report date in dd/mm/yyyy, substituted into the joins. A null entry or exit bound is
	 * replaced by the date itself, so an employee with no exit date matches any date from entry
	 * on. Membership must have started by that date.
	 */
	@DBParameterAttribute(
			columnName="",
			compare="",
			format="  left join s_calisan c on (c.isyeri_id = mi.isyeri_id and to_date($,'dd/mm/yyyy') between coalesce(c.giris_tarihi,to_date($,'dd/mm/yyyy')) and coalesce(c.cikis_tarihi,to_date($,'dd/mm/yyyy')))\n"+
					 "  left join s_uye u on (u.kisi_id = c.kisi_id and to_date($,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, to_date($,'dd/mm/yyyy')))\n"+
					 "  left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n"+
					 "  left join s_org_birim sube on (sube.org_birim_id = coalesce(mi.sube,merkez.org_birim_id))\n"+
					 "  left join s_kisi k on (k.kisi_id = c.kisi_id)\n"+
					 "  left join s_iletisim i on (i.iletisim_id = k.iletisim_id) where 1=1 \n"
	)
	private String tarihParam;
	
	/**
	 * Keeps workplaces whose kan_kap_al_tar to kan_kap_cik_tar window contains the report date,
	 * treating a null bound as open.
	 */
	@DBParameterAttribute(
			columnName="",
			compare="",
			format="to_date($,'dd/mm/yyyy') between coalesce(mi.kan_kap_al_tar,to_date($,'dd/mm/yyyy')) and coalesce(mi.kan_kap_cik_tar,to_date($,'dd/mm/yyyy'))"
	)
	private String isyeriAcikParam;
	
	@DBParameterAttribute(columnName="isy.isyeri_id")
	private Long isyeriIdParam;
	
	/**
	 * Filters mi rather than isy, so it decides whether the group's other workplaces appear.
	 */
	@DBParameterAttribute(columnName="mi.isyeri_id")
	private Long isyeriIdParamForCalisanListesi;
	
	/**
	 * 1 selects the yetki tespiti variant (title, file name, filters); any other value gives the
	 * employee list.
	 */
	private Integer yetkiTespiti = 0;
	
	/**
	 * When isy has no sube, the branch filter uses the head-office org unit joined in tarihParam's
	 * format.
	 */
	@DBParameterAttribute(columnName="coalesce(isy.sube,merkez.org_birim_id)",format="($)",compare="in")
	private Long[] subeYetkiParam;
	
	@DBParameterAttribute(columnName="mi.sube",compare="in",format="($)")
	private Long[] sessionSubeIds;
	
	
	/**
	 * Static, so every instance shares it; it is filled once by the static block.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	@Override
	public Collection<Button> buttonList() {
			return BUTTONS;
	}
	
	@Override
	public String filename() {
		if (getYetkiTespiti().intValue() == 1) {
			return new StringBuilder("isyeriYetkiTespitiListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss"))
					.toString();
		}
		return new StringBuilder("isyeriCalisanListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
	}
	
	@Override
	public List<JasperParameterObject> getJrxmlParameters() {
		List<JasperParameterObject> list = super.getDefaultParams();
		JasperParameterObject obj = null;
		
		obj = new JasperParameterObject();
		obj.setName("SUBREPORT_DIR");
		obj.setValue("tr/com/rentenix/sndk/rapor/isyeriCalisan/");
		obj.setType(1);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("title");
		obj.setValue(getYetkiTespiti().intValue() == 1 ? "YETKİ TESPİTİ" : "ÇALIŞAN LİSTESİ");
		obj.setType(1);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("tarihParam");
		obj.setValue(getTarihParam());
		obj.setType(1);
		list.add(obj);
		
		// execute fills these two collections, so they hold rows only after the query has run
		// through it.
		obj = new JasperParameterObject();
		obj.setName("ISYERI_LIST");
		obj.setValue(isyeriList);
		obj.setType(5);
		list.add(obj);
		
		obj = new JasperParameterObject();
		obj.setName("TEMSILCI_MAP");
		obj.setValue(temsilciMap);
		obj.setType(5);
		list.add(obj);
		
		return list;

	}
	
	@Override
	public String getReportFile() {
		return "tr/com/rentenix/sndk/rapor/isyeriCalisan/IsyeriCalisan.jrxml";
	}
	
	@Override
	public Object reportData() {
		return BDParameterizedList.getInstance().list(this, this);
	}

	/**
	 * Holds one entry per workplace: the first row seen for that isyeriId, which also carries
	 * uyeSayisi.
	 */
	private ArrayList<IsyeriCalisanResultForm> isyeriList = new ArrayList<>();
	/**
	 * Maps a workplace id to its rows that have a representative label, kept in query order.
	 */
	private HashMap<Long, ArrayList<IsyeriCalisanResultForm>> temsilciMap = new HashMap<>();
	
	static {
		BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/isyeriCalisan/report"));
	}
	
	@Override
	public boolean execute(Object o) {
		IsyeriCalisanResultForm result = (IsyeriCalisanResultForm)o; 
		
		Long isyeriId = result.getIsyeriId();
		
		// İşyeri sayısını tespit et
		
		IsyeriCalisanResultForm lastIsyeri = isyeriList.size() > 0 ? isyeriList.get(isyeriList.size()-1) : null;
		// A new entry starts whenever the id differs from the last one. Ids 5,5,7 give two
		// entries, but an order that split them, such as 5,7,5, would give three.
		if (lastIsyeri == null || isyeriId.longValue() != lastIsyeri.getIsyeriId().longValue()) {
			isyeriList.add(result);
			lastIsyeri = result;
			
		}
		
		// Three rows of one workplace with two membership dates leave uyeSayisi 2 on its first
		// row.
		if (!AgemUtils.isEmpty(result.getUyelikTarihi())) {
			lastIsyeri.setUyeSayisi((lastIsyeri.getUyeSayisi()).intValue()+1);
		}
		
		// İşyeri temsilcilerini tespit et
		// Eğer ki kayıt geçerli bir çalışan kaydı içeriyorsa
		if (result.getCalisanId() != null) {
			
			// The label is non-null only for sendika_temsilci 1 or 2. A workplace's list is
			// created on its first representative.
			if (!AgemUtils.isEmpty(result.getSendikaTemsilci())) {
				ArrayList<IsyeriCalisanResultForm> temsilciList = temsilciMap.get(isyeriId);
				if (temsilciList == null) {
					temsilciList = new ArrayList<>();
					temsilciMap.put(isyeriId, temsilciList);
				}
				temsilciList.add(result);
			}
			// Returns true only for rows with an employee. A workplace with no employee on the
			// date still got its isyeriList entry above.
			return true;
		}
		return false;
	}
	
	public String getTarihParam() {
		// When the date is empty, the AgemUtils.getDate() value is used for both the query and the
		// Jasper tarihParam.
		return AgemUtils.isEmpty(tarihParam) ? AgemUtils.getDate() : tarihParam;
	}
	
	public void setTarihParam(String tarihParam) {
		this.tarihParam = tarihParam;
	}
	
	public Long[] getSubeYetkiParam() {
		return AsyaUtil.getInstance().getYetkiSubeArray();
	}
	
	public void setSubeYetkiParam(Long[] subeYetkiParam) {
		this.subeYetkiParam = subeYetkiParam;
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public Long getIsyeriIdParamForCalisanListesi() {
		// In yetki tespiti mode this gives null. Otherwise it repeats isyeriIdParam, which limits
		// mi to the chosen workplace.
		if (getYetkiTespiti() == 1) return null;
		return getIsyeriIdParam();
	}

	public void setIsyeriIdParamForCalisanListesi(Long isyeriIdParamForCalisanListesi) {
		this.isyeriIdParamForCalisanListesi = isyeriIdParamForCalisanListesi;
	}
	
	public Integer getYetkiTespiti() {
		return yetkiTespiti;
	}

	public void setYetkiTespiti(Integer yetkiTespiti) {
		this.yetkiTespiti = yetkiTespiti;
	}

	public String getIsyeriAcikParam() {
		// Only in yetki tespiti mode does the report date go to the workplace-open filter.
		if (getYetkiTespiti() == 1) return getTarihParam();
		return null;
	}
	
	public void setIsyeriAcikParam(String isyeriAcikParam) {
		this.isyeriAcikParam = isyeriAcikParam;
	}
	
	public Long[] getSessionSubeIds() {
		// Built once from the session's SESSION_SUBE_LIST when AsyaUtil.merkezSube() is false,
		// then cached in the field. Otherwise it stays null.
		if (sessionSubeIds == null && !AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			sessionSubeIds = new Long[subeler.size()];
			int n = 0;
			for(OrgBirimForm sube : subeler) {
				sessionSubeIds[n++] = sube.getOrgBirimId();
			}
		}
		return sessionSubeIds;
	}
	
	public void setSessionSubeIds(Long [] sessionSubeIds) {
		
	}

}
