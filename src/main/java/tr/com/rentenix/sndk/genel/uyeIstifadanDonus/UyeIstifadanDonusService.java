/*
 * Corrects in bulk the same membership rows that UyeIstifadanDonusParameterForm lists, stamping
 * the current user and time on each.
 */
package tr.com.rentenix.sndk.genel.uyeIstifadanDonus;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class UyeIstifadanDonusService extends AgemCrudService {

	/**
	 * The where clause repeats the list query's filter word for word, so the two must change
	 * together. Each match gets an exit validity one day before its entry validity, e.g. entry
	 * 15/03/2020 gives 14/03/2020. That puts exit before entry, so the row fails the outer date
	 * check and a second run skips it.
	 */
	private final static String UPDATE_UYE = "update s_uye uye "
			+ "   set cikis_gecerlilik_tarihi = giris_gecerlilik_tarihi - INTERVAL '1 day',"
			+ "		son_gunleyen = ?,"
			+ "		son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss') "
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
			+ "	and uye.cikis_nedeni = 1";
	
	/**
	 * Ignores the form and updates every matching row at once.
	 */
	@Override
	public int edit(AgemForm form) {
		istifadanGeriDonusleriDuzenle(null);
		
		// Returns 1 whatever number of rows the update changed.
		return 1;
	}
	
	public static void istifadanGeriDonusleriDuzenle(Connection conn) {
		// Binds the user first, then the time. The time is a string parsed with 'dd/mm/yyyy
		// hh24:mi:ss', so SysDate's value must have that shape.
		BDBase.executeUpdate(new Object[] {new SysUser().getValue(), new SysDate().getValue()}, UPDATE_UYE, conn);
	}

}
