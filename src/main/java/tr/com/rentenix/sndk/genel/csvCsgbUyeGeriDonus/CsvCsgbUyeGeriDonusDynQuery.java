/*
 * Picks the list query for the ministry return screen from the tcyeGoreDusur request parameter.
 * Both queries return the same columns from s_csgb_uye_donus, with left joins to person,
 * membership, open employment, workplace, district, province and branch, so a file row still
 * appears when any of these lookups finds nothing. They differ only in how s_uye is joined, which
 * decides which membership's uye_id each row carries.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

public class CsvCsgbUyeGeriDonusDynQuery extends DBParameterDynamicQueryObject {

	/**
	 * Joins the membership whose verification code equals the file's. Otherwise it joins an open
	 * membership (entry date set, no exit date) whose code differs, where the coalesce defaults
	 * '-1' and '-2' make two null codes count as different. Several matches repeat the file row.
	 */
	private static final String QUERY = "select cg.tck_no,  cg.ad, cg.soyad,  to_char(cg.basvuru_tarihi,'dd/mm/yyyy') as csgbBasvuruTarihi,  to_char(cg.onay_tarihi,'dd/mm/yyyy') as csgbOnayTarihi,  cg.durum_kod,  to_char(cg.cikis_tarihi,'dd/mm/yyyy') as csgbCikisTarihi,   cg.cikis_red_nedeni, b.tanim as subeAdi,  ic.sgk_sira_no,  ic.sgk_il_kod,  ic.unvan,  k.kisi_id, il.il_adi,  ilce.ilce_adi, u.uye_id,  cg.dogrulama_kodu  from s_csgb_uye_donus cg  left outer join s_kisi k on (k.tck_no = cg.tck_no)  left outer join s_uye u on (u.kisi_id = k.kisi_id and (u.dogrulama_kodu = cg.dogrulama_kodu or (coalesce(u.dogrulama_kodu,'-1') != coalesce(cg.dogrulama_kodu,'-2') and u.giris_gecerlilik_tarihi is not null and u.cikis_gecerlilik_tarihi is null)) )"
			+"  left outer join s_calisan cc on (cc.kisi_id= k.kisi_id and cc.cikis_tarihi is null) left outer join s_isyeri ic on (ic.isyeri_id = cc.isyeri_id)  left outer join x_ilce ilce on (ic.sgk_ilce_kod= ilce.ilce_kodu and ic.sgk_il_kod= ilce.il_kodu) left outer join x_il il on (ic.sgk_il_kod= il.il_kodu) left outer join s_org_birim b on (ic.sube = b.org_birim_id)";
	
	/**
	 * Joins every membership that began on or before the file's exit date; when that exit date is
	 * null the coalesce compares the entry date with itself, so any membership with an entry date
	 * matches.
	 */
	private static final String QUERY_TC = "select cg.tck_no,  cg.ad, cg.soyad,  to_char(cg.basvuru_tarihi,'dd/mm/yyyy') as csgbBasvuruTarihi,  to_char(cg.onay_tarihi,'dd/mm/yyyy') as csgbOnayTarihi,  cg.durum_kod,  to_char(cg.cikis_tarihi,'dd/mm/yyyy') as csgbCikisTarihi,   cg.cikis_red_nedeni, b.tanim as subeAdi,  ic.sgk_sira_no,  ic.sgk_il_kod,  ic.unvan,  k.kisi_id, il.il_adi,  ilce.ilce_adi, u.uye_id,  cg.dogrulama_kodu  from s_csgb_uye_donus cg  left outer join s_kisi k on (k.tck_no = cg.tck_no)  left outer join s_uye u on (u.kisi_id = k.kisi_id and u.giris_gecerlilik_tarihi <= coalesce(cg.cikis_tarihi,u.giris_gecerlilik_tarihi) )"
			+"  left outer join s_calisan cc on (cc.kisi_id= k.kisi_id and cc.cikis_tarihi is null) left outer join s_isyeri ic on (ic.isyeri_id = cc.isyeri_id)  left outer join x_ilce ilce on (ic.sgk_ilce_kod= ilce.ilce_kodu and ic.sgk_il_kod= ilce.il_kodu) left outer join x_il il on (ic.sgk_il_kod= il.il_kodu) left outer join s_org_birim b on (ic.sube = b.org_birim_id)";
	
	@Override
	public String getQueryString(Object form) {
		
		// Writes the raw parameter value to standard output on every call.
		System.out.println("*********** TC YE GORE DUSUR:" +AgemUtils.getRequestParameter("tcyeGoreDusur"));
		
		// A missing or empty parameter selects QUERY; any non-empty value selects QUERY_TC.
		if (AgemUtils.isEmpty(AgemUtils.getRequestParameter("tcyeGoreDusur")))
			return QUERY;
		else
			return QUERY_TC;
	}

}
