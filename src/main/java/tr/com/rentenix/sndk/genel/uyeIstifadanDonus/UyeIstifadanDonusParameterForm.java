/*
 * Describes a list query over membership rows, joined with each member's person record, and maps
 * every row into UyeIstifadanDonusForm by column order. The class declares no parameter fields, so
 * the query text alone decides which rows come back.
 */
package tr.com.rentenix.sndk.genel.uyeIstifadanDonus;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterObject;

/**
 * A row uye is returned when its cikis_nedeni is 1, its exit validity day is null or not before
 * its entry validity day, and another row uye2 of the same person exists with a different uye_id
 * and dogrulama_kodu. That row must have its application day after its own validity day and the
 * same entry validity day as uye. Its approval day must fall between uye's exit application and
 * exit validity days. Dates come back as dd/mm/yyyy text to fill the form's String fields.
 */
@DBParameterObject(query = "select "
		+ "		uye.uye_id,"
		+ "		uye.kisi_id,"
		+ "		uye.dogrulama_kodu,"
		+ "		to_char(uye.giris_basvuru_tarihi, 'dd/mm/yyyy'),"
		+ "		to_char(uye.giris_onay_tarihi, 'dd/mm/yyyy'),"
		+ "		to_char(uye.giris_gecerlilik_tarihi, 'dd/mm/yyyy'),"
		+ "		to_char(uye.cikis_basvuru_tarihi, 'dd/mm/yyyy'),"
		+ "		to_char(uye.cikis_gecerlilik_tarihi, 'dd/mm/yyyy'),"
		+ "		kisi.tck_no,"
		+ "		kisi.ad,"
		+ "		kisi.soyad "
		+ " from s_uye uye "
		+ "inner join s_kisi kisi on (kisi.kisi_id = uye.kisi_id) "
		+ "where exists "
		+ "	(select 1 from s_uye uye2 "
		+ "     where uye2.kisi_id = uye.kisi_id"
		+ "		and uye2.uye_id != uye.uye_id"
		+ "		and uye2.dogrulama_kodu != uye.dogrulama_kodu"
		+ "		and date_trunc('day', uye2.giris_basvuru_tarihi) > date_trunc('day', uye2.giris_gecerlilik_tarihi)"
		+ "		and ( date_trunc('day', uye2.cikis_gecerlilik_tarihi) >= date_trunc('day', uye2.giris_gecerlilik_tarihi) or uye2.cikis_gecerlilik_tarihi is null )"
		+ "		and date_trunc('day', uye2.giris_gecerlilik_tarihi) = date_trunc('day', uye.giris_gecerlilik_tarihi)"
		+ "		and ( date_trunc('day', uye2.giris_onay_tarihi) between date_trunc('day', uye.cikis_basvuru_tarihi) and date_trunc('day', uye.cikis_gecerlilik_tarihi)) ) "
		+ "  and ( date_trunc('day', uye.cikis_gecerlilik_tarihi) >= date_trunc('day', uye.giris_gecerlilik_tarihi) or uye.cikis_gecerlilik_tarihi is null )"
		+ "	and uye.cikis_nedeni = 1", resultClass = UyeIstifadanDonusForm.class)
public class UyeIstifadanDonusParameterForm extends AgemForm {

	private static final long serialVersionUID = 5485736475350944997L;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new UyeIstifadanDonusParameterForm();
	}

}
