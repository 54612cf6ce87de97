/*
 * Builds SQL text that compares a workplace's local employee and member records (s_calisan, s_uye)
 * with the s_calisan_csgb and s_uye_csgb tables. Six fixed query strings each cover one kind of
 * comparison, and getQueryString picks one by the list type on the parameter form, so each call
 * returns one whole statement. All six select 25 columns in the same order and fill the columns a
 * query cannot supply with null, so rows can be read the same way whichever query ran. Each string
 * still contains a $CONDITION$ placeholder when it is returned, and a condition has to be put in
 * its place before the SQL can run.
 */
package tr.com.rentenix.sndk.genel.isyeriCsgbAnaliz;

import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

/**
 * Apart from the static query strings, the class declares no fields and overrides only
 * getQueryString, so the result depends only on the form passed in.
 */
public class IsyeriCsgbAnalizDynQuery extends DBParameterDynamicQueryObject{
	
	/**
	 * Keeps active employees (cikis_tarihi null) who are active members (cikis_gecerlilik_tarihi
	 * null), have an s_uye_csgb row for their tck_no and have an s_calisan_csgb row whose five
	 * sgk_* codes all equal the workplace's. These are plain equality joins, so a null in any of
	 * the five codes on either side drops the row, and each extra matching row in s_uye_csgb or
	 * s_calisan_csgb adds a row to the result. Only this query shows 'Merkez' when the workplace
	 * has no s_org_birim match. $CONDITION$ comes straight after WHERE, so an empty condition
	 * would leave invalid SQL.
	 */
	protected static final String Q_ESLESEN_KAYIT = " select\n "+
			"i.isyeri_id, c.calisan_id, k.kisi_id, k.tck_no, k.ad, k.soyad, uc.cinsiyet as csgbCinsiyet, to_char(uc.uyelik_tarihi,'dd/mm/yyyy'), to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy'), coalesce (sube.tanim, 'Merkez') as sube_adi, i.sgk_sira_no, i.sgk_il_kod, i.unvan,\n "+
			"null as csgbSubeAdi, null as csgbSgkSira, null as csgbSgkIl, null as csgbUnvan, null as noterYN, null as ykKararNo, null as arsivNo, u.uye_id as uyeId, null as gd_durum_kod, null as gd_aciklama, isci.cinsiyet as cinsiyet,u.dogrulama_kodu\n "+
			"from s_isyeri i\n "+
			"join s_calisan c on (c.isyeri_id = i.isyeri_id and c.cikis_tarihi is null)\n "+
			"join s_uye u on (c.kisi_id = u.kisi_id and u.cikis_gecerlilik_tarihi is null)\n "+
			"join s_kisi k on (k.kisi_id = u.kisi_id)\n "+
			"join s_uye_csgb uc on (uc.tck_no = k.tck_no)\n "+
			"left outer join s_org_birim sube on (sube.org_birim_id = i.sube)\n " +
			"left outer join s_isci isci on (isci.kisi_id = k.kisi_id)\n " +
			"join s_calisan_csgb cc on (cc.tck_no = uc.tck_no\n "+
			"         and i.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod\n "+
			"         and i.sgk_eski_sube_kod = cc.sgk_eski_sube_kod\n "+
			"         and i.sgk_il_kod = cc.sgk_il_kod\n "+
			"         and i.sgk_sira_no = cc.sgk_sira_no\n "+
			"         and i.sgk_araci_kod = cc.sgk_araci_kod)   WHERE $CONDITION$";
	
	/**
	 * Keeps active employee members who are in s_uye_csgb but have no s_calisan_csgb row carrying
	 * this workplace's five codes (the not exists check). The outer joins then follow any
	 * s_calisan_csgb rows for the same tck_no through s_isyeri_csgb to s_isyeri isy and fill
	 * columns 14 to 17 from that workplace. A person with no such record still appears, with those
	 * columns null. Two s_calisan_csgb rows for one tck_no give two rows.
	 */
	protected static final String Q_SENDIKA_FAZLA_CALISAN = " select\n " +
			"i.isyeri_id, c.calisan_id, k.kisi_id, k.tck_no, k.ad, k.soyad, uc.cinsiyet as csgbCinsiyet, null as uyelikTarihiCsgb, null as uyelikTarihiSendika, sob.tanim as subeAdi, i.sgk_sira_no, i.sgk_il_kod, i.unvan,  " +
			"b.tanim as csgbSubeAdi, isy.sgk_sira_no, isy.sgk_il_kod, isy.unvan,\n " +
			"null as noterYN, null as ykKararNo, null as arsivNo, u.uye_id as uyeId, null as gd_durum_kod, null as gd_aciklama, null as cinsiyet,null as dogrulama_kodu\n " +
			"from s_isyeri i\n " +
			"join s_calisan c on (c.isyeri_id = i.isyeri_id and c.cikis_tarihi is null)\n " +
			"join s_uye u on (c.kisi_id = u.kisi_id and u.cikis_gecerlilik_tarihi is null)\n " +
			"join s_kisi k on (k.kisi_id = u.kisi_id)\n " +
			"join s_uye_csgb uc on (uc.tck_no = k.tck_no)\n " +
			"left outer join s_calisan_csgb cc on (cc.tck_no = uc.tck_no)\n " +
			"left outer join s_isyeri_csgb ic on (ic.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod\n " +
			"         and ic.sgk_eski_sube_kod = cc.sgk_eski_sube_kod\n " +
			"         and ic.sgk_il_kod = cc.sgk_il_kod\n " +
			"         and ic.sgk_sira_no = cc.sgk_sira_no\n " +
			"         and ic.sgk_araci_kod = cc.sgk_araci_kod)\n " +
			"left outer join s_isyeri isy on (ic.sgk_yeni_sube_kod = isy.sgk_yeni_sube_kod\n " +
			"         and ic.sgk_eski_sube_kod = isy.sgk_eski_sube_kod\n " +
			"         and ic.sgk_il_kod = isy.sgk_il_kod\n " +
			"         and ic.sgk_sira_no = isy.sgk_sira_no\n " +
			"         and ic.sgk_araci_kod = isy.sgk_araci_kod)\n " +
			" left outer join s_org_birim b on (b.org_birim_id = isy.sube) " +
			" left outer join s_org_birim sob on (sob.org_birim_id = i.sube) where not exists\n " +
			"(select 1 from s_calisan_csgb cc_check where\n " +
			"   cc_check.tck_no = k.tck_no\n " +
			"   and i.sgk_yeni_sube_kod = cc_check.sgk_yeni_sube_kod\n " +
			"   and i.sgk_eski_sube_kod = cc_check.sgk_eski_sube_kod\n " +
			"   and i.sgk_il_kod = cc_check.sgk_il_kod\n " +
			"   and i.sgk_sira_no = cc_check.sgk_sira_no\n " +
			"   and i.sgk_araci_kod = cc_check.sgk_araci_kod)    " +
			" AND $CONDITION$";
	
	/**
	 * Works in the other direction. It starts from s_calisan_csgb rows matched to a workplace by
	 * the five codes, requires s_kisi, s_isci and an active s_uye, and drops people who have an
	 * active s_calisan row at that same workplace. Columns 10 to 13 come from isy, the workplace
	 * of any active s_calisan row, and columns 14 to 17 come from i, the workplace matched through
	 * s_calisan_csgb. Someone who is active at two other workplaces yields two rows.
	 */
	protected static final String Q_CSGB_FAZLA_CALISAN = " select\n " +
			"i.isyeri_id, c.calisan_id, k.kisi_id, k.tck_no, k.ad, k.soyad, null as csgbCinsiyet, null as uyelikTarihiCsgb, null as uyelikTarihiSendika, b.tanim as subeAdi, isy.sgk_sira_no, isy.sgk_il_kod, isy.unvan,\n " +
			"sob.tanim , i.sgk_sira_no, i.sgk_il_kod, i.unvan, null as noterYN, null as ykKararNo, null as arsivNo, u.uye_id, null as gd_durum_kod, null as gd_aciklama, isc.cinsiyet as cinsiyet, null as dogrulama_kodu\n " +
			"from s_isyeri i\n " +
			"join s_calisan_csgb cc on (i.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod\n " +
			"         and i.sgk_eski_sube_kod = cc.sgk_eski_sube_kod\n " +
			"         and i.sgk_il_kod = cc.sgk_il_kod\n " +
			"         and i.sgk_sira_no = cc.sgk_sira_no\n " +
			"         and i.sgk_araci_kod = cc.sgk_araci_kod)\n " +
			"join s_kisi k on (k.tck_no = cc.tck_no)\n " +
			"join s_isci isc on (isc.kisi_id = k.kisi_id)\n " +
			"join s_uye u on (u.kisi_id = k.kisi_id and u.cikis_gecerlilik_tarihi is null)\n " +
			"left outer join s_calisan c on (c.kisi_id = u.kisi_id and c.cikis_tarihi is null)\n " +
			"left outer join s_isyeri isy on (isy.isyeri_id = c.isyeri_id) left outer join s_org_birim b on (b.org_birim_id = isy.sube)\n " +
			"left outer join s_org_birim sob on (sob.org_birim_id = i.sube) where not exists\n " +
			"(select 1 from s_calisan c_check where c_check.kisi_id = k.kisi_id and c_check.isyeri_id = i.isyeri_id and c_check.cikis_tarihi is null)    " +
			" AND $CONDITION$";
			
	/**
	 * Keeps active employee members with an s_isci row whose tck_no has no s_uye_csgb row at all.
	 * It is the only query that fills the entry reference columns from s_uye. It outer-joins
	 * s_csgb_uye_donus by tck_no, so a missing row leaves gd_durum_kod and gd_aciklama null, and
	 * several rows repeat the person once per row.
	 */
	protected static final String Q_SENDIKA_FAZLA_UYE = " select\n " +
			"i.isyeri_id, c.calisan_id, k.kisi_id, k.tck_no, k.ad, k.soyad, null as csgbCinsiyet, null as uyelikTarihiCsgb, to_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy') as uyelikTarihiSendika, s.tanim as subeAdi, i.sgk_sira_no as sgkSira, i.sgk_il_kod as sgkIl, i.unvan as unvan,\n " +
			"null as csgbSubeAdi, null as csgbSgkSira, null as csgbSgkIl, null as csgbUnvan, u.giris_noter_yevmiye_no as noterYN, u.giris_yk_karar_no as ykKararNo, u.giris_arsiv_referans_no as arsivNo, u.uye_id as uyeId, d.durum_kod as gd_durum_kod, d.aciklama as gd_aciklama, isc.cinsiyet as cinsiyet, u.dogrulama_kodu\n " +
			"from s_isyeri i\n " +
			"join s_calisan c on (c.isyeri_id = i.isyeri_id and c.cikis_tarihi is null)\n " +
			"join s_kisi k on (k.kisi_id = c.kisi_id)\n " +
			"join s_isci isc on (isc.kisi_id = k.kisi_id)\n " +
			"join s_uye u on (u.kisi_id = k.kisi_id and u.cikis_gecerlilik_tarihi is null) left outer join s_csgb_uye_donus d on (d.tck_no = k.tck_no)\n " +
			"left outer join s_org_birim s on (s.org_birim_id = i.sube) where not exists (select 1 from s_uye_csgb uc where uc.tck_no = k.tck_no)   " +
			" AND $CONDITION$";
			
	/**
	 * Lists s_uye_csgb entries for tck_no values that s_calisan_csgb places at a workplace where
	 * no s_kisi row for that tck_no has an active s_uye. No local person is joined, so calisan_id,
	 * kisi_id and uyeId are null and the name and tck_no come from uc. The workplace details go
	 * into the csgb-side columns 14 to 17, and the local-side columns 10 to 13 stay null.
	 */
	protected static final String Q_CSGB_FAZLA_UYE = " select\n " +
			"i.isyeri_id, null as calisan_id, null as kisi_id, uc.tck_no, uc.ad, uc.soyad, uc.cinsiyet as csgb_cinsiyet, to_char(uc.uyelik_tarihi,'dd/mm/yyyy') as uyelikTarihiCsgb, null as uyelikTarihiSendika, null as subeAdi, null as sgkSira, null as sgkIl, null as unvan,\n " +
			"s.tanim as csgbSubeAdi, i.sgk_sira_no as csgbSgkSira, i.sgk_il_kod as csgbSgkIl, i.unvan as csgbUnvan, null as noterYN, null as ykKararNo, null as arsivNo, null as uyeId, null as gd_durum_kod, null as gd_aciklama, null as cinsiyet, uc.dogrulama_kodu \n " +
			"from s_isyeri i\n " +
			"join s_calisan_csgb cc on (i.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod\n " +
			"         and i.sgk_eski_sube_kod = cc.sgk_eski_sube_kod\n " +
			"         and i.sgk_il_kod = cc.sgk_il_kod\n " +
			"         and i.sgk_sira_no = cc.sgk_sira_no\n " +
			"         and i.sgk_araci_kod = cc.sgk_araci_kod)\n " +
			"join s_uye_csgb uc on (uc.tck_no = cc.tck_no)\n " +
			"left outer join s_org_birim s on (s.org_birim_id = i.sube) where not exists (select 1 from s_kisi k join s_uye u on (u.kisi_id = k.kisi_id and u.cikis_gecerlilik_tarihi is null) and k.tck_no = cc.tck_no)    " +
			" AND $CONDITION$";


	/*
	 * Nakil olan çalışanlar iş yeri çalışan kaydı CSGB çalışan kaydıyla karşılaştırılarak bulunuyor.
	 */
	protected static final String Q_NAKIL_OLAN_CALISANLAR = " select  ic.isyeri_id, c.calisan_id, k.kisi_id, k.tck_no, k.ad, k.soyad, null as csgb_cinsiyet,"
												 + "  null as uyelikTarihiCsgb, to_char(min(u.giris_gecerlilik_tarihi), 'dd/mm/yyyy') uyelikTarihiSendika, " 
												 + " sc.tanim subeAdi, i.sgk_sira_no, i.sgk_il_kod, i.unvan, sob.tanim as csgbSubeAdi, ic.sgk_sira_no as csgbSgkSira, ic.sgk_il_kod as csgbSgkIl, ic.unvan as csgbUnvan, null as noterYN, "
												 + " null as ykKararNo, null as arsivNo, null as uyeId, null as gd_durum_kod, null as gd_aciklama, null as cinsiyet, null as dogrulama_kodu\n"
												 + "  from s_kisi k\n"
												 + "  inner join s_calisan c on (c.kisi_id = k.kisi_id and c.cikis_tarihi is null)\n"
												 + "  inner join s_isyeri i on (i.isyeri_id = c.isyeri_id)\n"
												 + "  left outer join s_uye u on (k.kisi_id = u.kisi_id)\n" 
												 + "  left outer join s_org_birim s on (s.org_birim_id = i.sube)\n"
											     + "  left outer join x_sozluk cn on (cn.sozluk_id = 19 and cn.key ::numeric = u.cikis_nedeni)\n"
												 + "  left outer join s_calisan_csgb csgb on (csgb.tck_no = k.tck_no)\n"
							                     + "  left outer join s_isyeri ic on (ic.sgk_yeni_sube_kod = csgb.sgk_yeni_sube_kod and\n"  
							                     + "     \t\t\t\t\t\t\t   ic.sgk_eski_sube_kod = csgb.sgk_eski_sube_kod and\n" 
							                     + "   \t\t\t\t\t\t\t   ic.sgk_il_kod = csgb.sgk_il_kod and\n"
							                     + "     \t\t\t\t\t\t\t   ic.sgk_sira_no = csgb.sgk_sira_no and\n" 
							                     + "    \t\t\t\t\t\t\t   ic.sgk_araci_kod = csgb.sgk_araci_kod)\n"
							                     + "  left outer join s_org_birim sc on (sc.org_birim_id = i.sube)\n"	
							                     + "  left outer join s_org_birim sob on (sob.org_birim_id = ic.sube)\n"                     
							                     + " where        (ic.sgk_yeni_sube_kod != i.sgk_yeni_sube_kod or\n" 
							                     + "       ic.sgk_eski_sube_kod != i.sgk_eski_sube_kod or\n" 
							                     + "       ic.sgk_il_kod != i.sgk_il_kod or ic.sgk_sira_no != i.sgk_sira_no or\n" 
							                     + "       ic.sgk_araci_kod != i.sgk_araci_kod)\n"
												 + "    AND $CONDITION$ "
												 + " group by ic.isyeri_id, c.calisan_id, k.kisi_id, k.tck_no, k.ad, k.soyad, sc.tanim, i.sgk_sira_no, i.sgk_il_kod, i.unvan, sob.tanim, ic.sgk_sira_no, ic.sgk_il_kod, ic.unvan";
	
	

	/**
	 * Liste türü parametresine göre ilgili sorgu döndürülür.
	 */
	@Override
	public String getQueryString(Object frm) {				
		// The cast means any other form type fails here with ClassCastException before a query is
		// chosen.
		IsyeriCsgbAnalizParameterForm param = (IsyeriCsgbAnalizParameterForm) frm;
		// A null list type is allowed here, because the constant-first equals calls below do not
		// throw on null.
		String listeTur = param.getListeTurParam();
		// The values "0" to "5" map in order to the six queries; for example "3" returns
		// Q_SENDIKA_FAZLA_UYE. In the "5" query, $CONDITION$ sits before group by, so it filters
		// rows before min() picks the earliest entry date across the person's s_uye rows. In the
		// same query, people whose s_calisan_csgb record leads to no matching s_isyeri row are
		// dropped by the where clause, because the != comparisons on null are never true. A null
		// value, or any value other than these six, reaches the last branch and throws
		// AgemValidationException.
		if("0".equals(listeTur))
			return Q_ESLESEN_KAYIT;
		else if("1".equals(listeTur))
			return Q_SENDIKA_FAZLA_CALISAN;
		else if("2".equals(listeTur))
			return Q_CSGB_FAZLA_CALISAN;
		else if("3".equals(listeTur))
			return Q_SENDIKA_FAZLA_UYE;
		else if("4".equals(listeTur))
			return Q_CSGB_FAZLA_UYE;
		else if("5".equals(listeTur))
			return Q_NAKIL_OLAN_CALISANLAR;
		else 
			throw new AgemValidationException("CSGB Fark Analizi sorgulamada hatalı parametre!...");
	}
	

}
