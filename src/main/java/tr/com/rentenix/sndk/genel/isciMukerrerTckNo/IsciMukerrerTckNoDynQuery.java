/*
 * Chooses the SQL for the duplicate TC number list. Both variants count, for each TC number, the
 * workers sharing it, and keep only numbers used more than once.
 */
package tr.com.rentenix.sndk.genel.isciMukerrerTckNo;

import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

public class IsciMukerrerTckNoDynQuery extends DBParameterDynamicQueryObject {
	
	
	/**
	 * The count over partition by tck_no gives each worker the number of workers with the same TC
	 * number. For example, three workers sharing one number each get sayi 3 and all pass sayi > 1.
	 * Left joins add the current employment (no exit date, or one not before today), its
	 * workplace, branch and open membership, so a person with several such rows appears once per
	 * row.
	 */
	private static final String Q_BASE = "select liste.kisi_id, liste.tck_no, liste.ad, liste.soyad, liste.sayi, isyeri.unvan,           isyeri.sube,           b.tanim,   \t\t\tto_char(uye.giris_gecerlilik_tarihi, 'dd/mm/yyyy') as giris_gecerlilik_tarihi,            uye.giris_gecerlilik_tarihi as uye_gir_tar     from \t\t(select \t\t\tkisi.kisi_id,\t\t\tkisi.tck_no,\t\t\tkisi.ad,\t\t\tkisi.soyad,\t\t\t(count (kisi.kisi_id) over (partition by kisi.tck_no)) as sayi\t\tfrom s_kisi kisi \t\tinner join s_isci isci on (isci.kisi_id = kisi.kisi_id)\t\t) as liste    left outer join s_calisan calisan on (calisan.kisi_id = liste.kisi_id and coalesce(calisan.cikis_tarihi, current_date) >= current_date) \tleft outer join s_isyeri isyeri on (isyeri.isyeri_id = calisan.isyeri_id) \tleft outer join s_org_birim b on (isyeri.sube = b.org_birim_id)\tleft outer join s_uye uye on (uye.kisi_id = calisan.kisi_id and uye.giris_gecerlilik_tarihi is not null and uye.cikis_gecerlilik_tarihi is null)\twhere liste.sayi > 1";

	/**
	 * Returns the same rows and column order, with the workplace and membership columns fixed to
	 * null and those joins skipped.
	 */
	private static final String Q_DUZELTME = "\t\tselect liste.kisi_id, liste.tck_no, liste.ad, liste.soyad, liste.sayi, null unvan, null sube, null tanim, null giris_gecerlilik_tarihi, null uye_gir_tar       from (select \t\t\tkisi.kisi_id,\t\t\tkisi.tck_no,\t\t\tkisi.ad,\t\t\tkisi.soyad,\t\t\t(count (kisi.kisi_id) over (partition by kisi.tck_no)) as sayi\t\tfrom s_kisi kisi \t\tinner join s_isci isci on (isci.kisi_id = kisi.kisi_id)\t\t) as liste \twhere liste.sayi > 1 ";

	@Override
	public String getQueryString(Object frm) {
		IsciMukerrerTckNoParameterForm param = (IsciMukerrerTckNoParameterForm)frm;
		// Only the exact string "true" selects this variant; null or any other value gives the
		// base query.
		if("true".equals(param.getDuzeltmeParam())){
			return Q_DUZELTME;
		}
		return Q_BASE;
	}
	
	
	

}
