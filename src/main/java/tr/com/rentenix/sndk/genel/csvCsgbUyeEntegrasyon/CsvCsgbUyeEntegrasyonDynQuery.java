/*
 * Builds the SQL for listing and comparing members from a CSGB member table (s_uye_csgb) against
 * the union's own membership records (s_uye). Five fixed query texts are held as constants, and
 * getQueryString picks one from the form's list-type code, returning it with its $CONDITION$ token
 * still in place. All five select the same 25 columns in the same order, with null filling any
 * column a list has no source for, so editing one list's columns means mirroring the change in the
 * others.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeEntegrasyon;

import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

/**
 * Supplies only the query text; the form cast in getQueryString ties it to
 * CsvCsgbUyeEntegrasyonParameterForm.
 */
public class CsvCsgbUyeEntegrasyonDynQuery extends DBParameterDynamicQueryObject{
	/**
	 * One row per CSGB member. Several s_calisan_csgb matches for one tck_no would multiply rows,
	 * so the group by collapses them and max() picks one value per workplace column; those maxima
	 * can come from different workplaces. kayitli is '1' only when an s_uye row exists with
	 * giris_gecerlilik_tarihi set and cikis_gecerlilik_tarihi null. That test sits in the ON
	 * clause, so people without such a row still appear with '0'. The where 1=1 keeps the clause
	 * valid when $CONDITION$ is empty.
	 */
	private static final String Q_UYE_LISTESI =	"select uc.tck_no, uc.ad, uc.soyad, to_char(uc.uyelik_tarihi,'dd/mm/yyyy') as csgbUyelikTarihi, null as sendikaUyelikTarihi,  " +
												"		case when u.uye_id is null then '0' else '1' end as kayitli, max(b.tanim) as subeAdi, max(ic.sgk_sira_no), max(ic.sgk_il_kod), " +
												"max(ic.unvan), k.kisi_id, " + 
												"      max(il.il_adi), max(ilce.ilce_adi), max(u.giris_basvuru_tarihi) as basvuruTarihi, max(u.giris_onay_tarihi) as onayTarihi, " +
												"		null as girisArsivReferansNo, uc.giris_yk_karar_no as girisYkKararNo, uc.cinsiyet, uc.dogrulama_kodu, uc.tel, uc.eposta, " +
												"       uc.uyelik_tarihi as csgbUyelikTarihiSira, null as sendikaUyelikTarihiSira, null as basvuruTarihiSira, null as onayTarihiSira" +
												" from s_uye_csgb uc " +
												" left outer join s_kisi k on (k.tck_no = uc.tck_no) " +
												" left outer join s_uye u on (u.kisi_id = k.kisi_id and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null)" +
												" left outer join s_calisan_csgb cc on (cc.tck_no = uc.tck_no)" +
												" left outer join s_isyeri_csgb ic on (ic.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod " +
												"									   and ic.sgk_eski_sube_kod = cc.sgk_eski_sube_kod" +
												"									   and ic.sgk_il_kod = cc.sgk_il_kod" +
												"									   and ic.sgk_sira_no = cc.sgk_sira_no" +
												"									   and ic.sgk_araci_kod = cc.sgk_araci_kod) " +
												" left outer join x_ilce ilce on (ic.sgk_ilce_kod= ilce.ilce_kodu and ic.sgk_il_kod= ilce.il_kodu)" +
												" left outer join x_il il on (ic.sgk_il_kod= il.il_kodu)" +
												" left outer join s_isyeri isyeri on (isyeri.sgk_yeni_sube_kod = ic.sgk_yeni_sube_kod " +
												"									   and isyeri.sgk_eski_sube_kod = ic.sgk_eski_sube_kod" +
												"									   and isyeri.sgk_il_kod = ic.sgk_il_kod" +
												"									   and isyeri.sgk_sira_no = ic.sgk_sira_no" +
												"									   and isyeri.sgk_araci_kod = ic.sgk_araci_kod) " +
												" left outer join s_org_birim b on (isyeri.sube = b.org_birim_id)" +
												" where 1=1 $CONDITION$" +
												" group by uc.tck_no, uc.ad, uc.soyad, csgbUyelikTarihi, kayitli, k.kisi_id, " +
												"		   girisYkKararNo, uc.cinsiyet, uc.dogrulama_kodu, uc.tel, uc.eposta, csgbUyelikTarihiSira";
	
	/**
	 * Uses the same joins as Q_UYE_LISTESI but has no group by or max(), so a member matched to
	 * two CSGB workplaces yields two rows. Application and approval dates are left null.
	 */
	private static final String Q_CALISMA_HAYATI = 	"select uc.tck_no, uc.ad, uc.soyad, to_char(uc.uyelik_tarihi,'dd/mm/yyyy') as csgbUyelikTarihi, null as sendikaUyelikTarihi, " +
													"case when u.uye_id is null then '0' else '1' end as kayitli, b.tanim as subeAdi, ic.sgk_sira_no, ic.sgk_il_kod, ic.unvan, k.kisi_id, " +
													"      il.il_adi, ilce.ilce_adi, null as basvuruTarihi, null as onayTarihi, null as girisArsivReferansNo, uc.giris_yk_karar_no as girisYkKararNo, uc.cinsiyet, uc.dogrulama_kodu, uc.tel, uc.eposta, " +
													"       uc.uyelik_tarihi as csgbUyelikTarihiSira, null as sendikaUyelikTarihiSira, null as basvuruTarihiSira, null as onayTarihiSira " +
													"  from s_uye_csgb uc " +
													" left outer join s_kisi k on (k.tck_no = uc.tck_no) " + 
													" left outer join s_uye u on (u.kisi_id = k.kisi_id and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null)" +
													" left outer join s_calisan_csgb cc on (cc.tck_no = uc.tck_no)" + 
													" left outer join s_isyeri_csgb ic on (ic.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod " + 
													"									   and ic.sgk_eski_sube_kod = cc.sgk_eski_sube_kod" + 
													"									   and ic.sgk_il_kod = cc.sgk_il_kod" +
													"									   and ic.sgk_sira_no = cc.sgk_sira_no" + 
													"									   and ic.sgk_araci_kod = cc.sgk_araci_kod) " + 
													" left outer join x_ilce ilce on (ic.sgk_ilce_kod= ilce.ilce_kodu and ic.sgk_il_kod= ilce.il_kodu)" + 
													" left outer join x_il il on (ic.sgk_il_kod= il.il_kodu)" + 
													" left outer join s_isyeri isyeri on (isyeri.sgk_yeni_sube_kod = ic.sgk_yeni_sube_kod " + 
													"									   and isyeri.sgk_eski_sube_kod = ic.sgk_eski_sube_kod" + 
													"									   and isyeri.sgk_il_kod = ic.sgk_il_kod" + 
													"									   and isyeri.sgk_sira_no = ic.sgk_sira_no" + 
													"									   and isyeri.sgk_araci_kod = ic.sgk_araci_kod) " + 
													" left outer join s_org_birim b on (isyeri.sube = b.org_birim_id)" +
													" where 1=1 $CONDITION$";
	
	/**
	 * The inner joins to s_kisi and an active s_uye row keep only people present in both the CSGB
	 * list and the active membership. The workplace comes from s_calisan rows with no
	 * cikis_tarihi, and distinct drops repeated rows. The *Sira columns hold raw dates because the
	 * dd/mm/yyyy text does not sort by time: '02/01/2020' sorts before '15/12/2019' as text.
	 */
	private static final String Q_ESLESEN =	"select distinct uc.tck_no, uc.ad, uc.soyad, to_char(uc.uyelik_tarihi,'dd/mm/yyyy') as csgbUyelikTarihi, to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy') as sendikaUyelikTarihi, null as kayitli, b.tanim as subeAdi, isyeri.sgk_sira_no, isyeri.sgk_il_kod, isyeri.unvan, k.kisi_id, " +
				"  null as il_adi, null as ilce_adi, null as basvuruTarihi, null as onayTarihi, null as girisArsivReferansNo, uc.giris_yk_karar_no as girisYkKararNo, uc.cinsiyet,  uc.dogrulama_kodu, uc.tel, uc.eposta, " +
				"   uc.uyelik_tarihi as csgbUyelikTarihiSira, u.giris_gecerlilik_tarihi as sendikaUyelikTarihiSira, null as basvuruTarihiSira, null as onayTarihiSira " +
				"  from s_uye_csgb uc " +
				" join s_kisi k on (k.tck_no = uc.tck_no) " + 
				" join s_uye u on (u.kisi_id = k.kisi_id and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null)" +
				" left outer join s_calisan c on (c.kisi_id = k.kisi_id and c.cikis_tarihi is null)" +
				" left outer join s_isyeri isyeri on (isyeri.isyeri_id = c.isyeri_id)" + 
				" left outer join s_org_birim b on (isyeri.sube = b.org_birim_id) " + 
				" where 1=1 $CONDITION$";
	
	/**
	 * Lists active members with no CSGB row: the left join to s_uye_csgb plus uc.tck_no is null
	 * leaves only unmatched people. The inner join to s_isci also drops members without an s_isci
	 * row. $CONDITION$ follows fixed predicates here, so any text put there has to start with a
	 * connector such as and.
	 */
	private static final String Q_SENDIKA_FAZLA = 	"select k.tck_no, k.ad, k.soyad, null as csgbUyelikTarihi, to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy') as sendikaUyelikTarihi, null as kayitli, b.tanim as subeAdi, isyeri.sgk_sira_no, isyeri.sgk_il_kod, isyeri.unvan, k.kisi_id, " + 
													"   null as il_adi, null as ilce_adi, to_char(u.giris_basvuru_tarihi,'dd/mm/yyyy') as basvuruTarihi, to_char(u.giris_onay_tarihi,'dd/mm/yyyy') as onayTarihi, u.giris_arsiv_referans_no, u.giris_yk_karar_no, isci.cinsiyet, u.dogrulama_kodu, null as tel, null as eposta, " + 
													"    null as csgbUyelikTarihiSira, u.giris_gecerlilik_tarihi as sendikaUyelikTarihiSira, u.giris_basvuru_tarihi as basvuruTarihiSira, u.giris_onay_tarihi as onayTarihiSira " + 
													"  from s_uye u " + 
													" join s_kisi k on (k.kisi_id = u.kisi_id)" +
													" join s_isci isci on (isci.kisi_id = k.kisi_id)" +
													" left outer join s_calisan c on (c.kisi_id = k.kisi_id and c.cikis_tarihi is null)" +
													" left outer join s_uye_csgb uc on (uc.tck_no= k.tck_no)" +
													" left outer join s_isyeri isyeri on (isyeri.isyeri_id = c.isyeri_id)" + 
													" left outer join s_org_birim b on (isyeri.sube = b.org_birim_id)" + 
													" where u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null and uc.tck_no is null $CONDITION$";
	
	/**
	 * Lists CSGB members with no active membership. If a tck_no has no s_kisi row, k.kisi_id is
	 * null, the not exists subquery matches nothing, and the member is included. The person id is
	 * aliased kisiId here, while the other lists use kisi_id.
	 */
	private static final String Q_CSGB_FAZLA = "select uc.tck_no, uc.ad, uc.soyad, to_char(uc.uyelik_tarihi,'dd/mm/yyyy') as csgbUyelikTarihi, null as sendikaUyelikTarihi, null as kayitli, b.tanim as subeAdi, ic.sgk_sira_no, ic.sgk_il_kod, ic.unvan, k.kisi_id as kisiId," + 
										"    il.il_adi, ilce.ilce_adi, null as basvuruTarihi, null as onayTarihi, null as girisArsivReferansNo, uc.giris_yk_karar_no as girisYkKararNo, uc.cinsiyet, uc.dogrulama_kodu, uc.tel, uc.eposta," + 
										"    uc.uyelik_tarihi as csgbUyelikTarihiSira, null as sendikaUyelikTarihiSira, null as basvuruTarihiSira, null as onayTarihiSira " + 
										"  from s_uye_csgb uc " + 
										" left outer join s_calisan_csgb cc on (cc.tck_no= uc.tck_no)" + 
										" left outer join s_isyeri_csgb ic on (ic.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod " + 
										"									   and ic.sgk_eski_sube_kod = cc.sgk_eski_sube_kod" + 
										"									   and ic.sgk_il_kod = cc.sgk_il_kod" +
										"									   and ic.sgk_sira_no = cc.sgk_sira_no" + 
										"									   and ic.sgk_araci_kod = cc.sgk_araci_kod) " + 
										" left outer join s_isyeri isyeri on (isyeri.sgk_yeni_sube_kod = ic.sgk_yeni_sube_kod " + 
										"									   and isyeri.sgk_eski_sube_kod = ic.sgk_eski_sube_kod" + 
										"									   and isyeri.sgk_il_kod = ic.sgk_il_kod" + 
										"									   and isyeri.sgk_sira_no = ic.sgk_sira_no" + 
										"									   and isyeri.sgk_araci_kod = ic.sgk_araci_kod) " + 
										" left outer join s_org_birim b on (isyeri.sube = b.org_birim_id)" +
										" left outer join x_ilce ilce on (ic.sgk_ilce_kod= ilce.ilce_kodu and ic.sgk_il_kod= ilce.il_kodu)" + 
										" left outer join x_il il on (ic.sgk_il_kod= il.il_kodu)" +
										" left outer join s_kisi k on (k.tck_no = uc.tck_no) " +
										" where not exists (select 1 from s_uye u where u.kisi_id = k.kisi_id and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null)" +
										" $CONDITION$";
	
	
	/**
	 * Maps the list-type code to a query: "0" gives the full CSGB list, "4" the per-workplace
	 * list, "1" matched members, "2" union-only members and "3" CSGB-only members.
	 */
	@Override
	public String getQueryString(Object frm)
	{
		// A frm of any other class fails here with a ClassCastException before any code is
		// checked.
		CsvCsgbUyeEntegrasyonParameterForm param = (CsvCsgbUyeEntegrasyonParameterForm)frm;
		
		// The literal comes first, so a null list type does not throw a NullPointerException and
		// instead falls through to the validation error. The codes are distinct, so the order of
		// the checks does not change the result.
		if("0".equals(param.getListeTurParam()))
			return Q_UYE_LISTESI;
		else if( "4".equals(param.getListeTurParam()))
			return Q_CALISMA_HAYATI;
		else if( "1".equals(param.getListeTurParam()))
			return Q_ESLESEN;
		else if( "2".equals(param.getListeTurParam()))
			return Q_SENDIKA_FAZLA;
		else if( "3".equals(param.getListeTurParam()))
			return Q_CSGB_FAZLA;
		// Reached for any other code, including null or an empty string.
		throw new AgemValidationException("CSGB Üye listesi sorgulamada hatalı parametre!...");
	}
	
}
