/*
 * Applies each parsed return row from the labour ministry file to membership and employment tables
 * on one shared connection, choosing the update by the row's status code. Rows with status "3"
 * close the membership, and for exit/reject codes "21" and "23" also the open employment record.
 * Rows with status "4" or "5" reopen the person's chosen membership. Any other status may end a
 * membership the day before it began. A per-instance counter drives progress logging and commits
 * every thousand rows, so the caller owns the connection and must commit whatever remains after
 * the last full batch.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus;

import java.sql.Connection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.common.SysDate;

public class CsgbIslemCursor implements BDCursorInterface {
	
	/**
	 * Owned by the caller; every update and each periodic commit runs on this same connection.
	 */
	private Connection conn ;
	/**
	 * Written into son_gunleyen on every update this cursor makes.
	 */
	private String sysUser ;
	/**
	 * Counts processed rows for this instance and is never reset, so the commit rhythm continues
	 * across all rows passed to the same cursor.
	 */
	int count = 0;
	
	public CsgbIslemCursor(Connection conn,String sysUser){
		this.conn = conn;
		this.sysUser = sysUser;
	}
	
	@Override
	public boolean execute(Object obj) {
		// The cast assumes the caller passes only CsvCsgbUyeGeriDonusSatirForm rows; any other
		// type throws ClassCastException.
		CsvCsgbUyeGeriDonusSatirForm satir = (CsvCsgbUyeGeriDonusSatirForm) obj;
		
		if ("3".equals(satir.getDurumKod())) {
			String cikisBasvuruTarihi = null;
			if ("21".equals(satir.getCikisRedNedeni()) || "23".equals(satir.getCikisRedNedeni())) {
				// Only an open employment row (no exit date) whose entry date is on or before the
				// file's exit date is closed, so already-closed rows are left untouched; the exit
				// reason becomes 3 for code "21" and 2 for code "23".
				BDBase.executeUpdate(new Object[]{satir.getCikisTarihi(), "21".equals(satir.getCikisRedNedeni()) ? 3 : 2, (String) new SysDate().getValue(), sysUser, satir.getKisiId(), satir.getCikisTarihi()}, "update s_calisan "
						+"set        cikis_tarihi=to_date(?,'dd/mm/yyyy'), cikis_nedeni=?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? where kisi_id = ? and cikis_tarihi is null and giris_tarihi <= to_date(?,'dd/mm/yyyy')", this.conn);					
			}
			// Stays null for every other code, and to_timestamp of null stores null in
			// cikis_basvuru_tarihi.
			if ("1".equals(satir.getCikisRedNedeni())) {
				// Derives the application date from the exit date by adding one day and then
				// moving back one month with the AgemUtils helpers.
				cikisBasvuruTarihi = AgemUtils.addMonths(AgemUtils.addDays(satir.getCikisTarihi(),1),-1); 
			}
			// The file's exit/reject code is stored as the numeric exit reason through the
			// ::NUMERIC cast.
			BDBase.executeUpdate(new Object[]{satir.getDogrulamaKodu(), cikisBasvuruTarihi, satir.getCikisTarihi(), satir.getCikisRedNedeni(), (String) new SysDate().getValue(), sysUser, satir.getUyeId()},"update s_uye "
					+ "set     dogrulama_kodu = ?,     cikis_basvuru_tarihi=to_timestamp(?,'dd/mm/yyyy hh24:mi'),     cikis_gecerlilik_tarihi=to_date(?,'dd/mm/yyyy'),     cikis_nedeni=?::NUMERIC,     son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? where uye_id = ?",conn);
		} else if ("4".equals(satir.getDurumKod()) || "5".equals(satir.getDurumKod())) {
			// uye_id değeri kisiId alanına okunur
			CsvCsgbUyeGeriDonusSatirForm uye = (CsvCsgbUyeGeriDonusSatirForm) BDBase.queryForObject(new Object[]{satir.getKisiId()}, new String[] { "cikisTarihi"  , "kisiId" }, 
					"select to_char(u.cikis_gecerlilik_tarihi,'dd/mm/yyyy'), u.uye_id, case when u.cikis_gecerlilik_tarihi is null then now() else u.giris_gecerlilik_tarihi end as sort_order from s_uye u where u.kisi_id = ? order by sort_order desc",CsvCsgbUyeGeriDonusSatirForm.class, conn);
			// Nothing is reopened when the person has no membership, or when the selected
			// membership has no exit date to clear.
			if (uye != null && uye.getCikisTarihi() != null)
				BDBase.executeUpdate(new Object[]{satir.getDogrulamaKodu(),  sysUser,	uye.getKisiId()},"update s_uye set  dogrulama_kodu = ?,  cikis_basvuru_tarihi=null, cikis_gecerlilik_tarihi=null,  cikis_nedeni=null, son_gunleme_tarihi=now(), son_gunleyen=?  where uye_id = ?",conn);
		} else {
			// durum ve red nedenine göre çıkış nedeni belirlenir
			String cikisNedeni = "-1";
			// Status "1" always maps to "51"; status "2" maps through the reject code below, and
			// unmatched codes keep "-1".
			if ("1".equals(satir.getDurumKod())) {
				cikisNedeni = "51";
			} else if ("2".equals(satir.getDurumKod())) {
				if ("1".equals(satir.getCikisRedNedeni())) {
					cikisNedeni = "54";
				} else if ("3".equals(satir.getCikisRedNedeni())) {
					cikisNedeni = "54";
				} else if ("4".equals(satir.getCikisRedNedeni())) {
					cikisNedeni = "54";
				} else if ("5".equals(satir.getCikisRedNedeni())) {
					cikisNedeni = "52";
				} else if ("6".equals(satir.getCikisRedNedeni())) {
					cikisNedeni = "52";
				} else if ("7".equals(satir.getCikisRedNedeni())) {
					cikisNedeni = "53";
				} else if ("8".equals(satir.getCikisRedNedeni())) {
					cikisNedeni = "54";
				} else if ("9".equals(satir.getCikisRedNedeni())) {
					cikisNedeni = "54";
				}
			}
			// The "-1" sentinel skips the update, so rows with any other status, or status "2"
			// with an unlisted reject code, only count toward the log and commit.
			if (!"-1".equals(cikisNedeni)) {
				// Setting the exit date one day before the entry date leaves the membership with
				// an empty validity range.
				BDBase.executeUpdate(new Object[]{satir.getDogrulamaKodu(), cikisNedeni, (String) new SysDate().getValue(), sysUser, satir.getUyeId() },"update s_uye set dogrulama_kodu = ?, cikis_gecerlilik_tarihi=giris_gecerlilik_tarihi - INTERVAL '1 days', cikis_nedeni=?::NUMERIC, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? where uye_id = ?", conn);
			}
		}
		// Pre-increment, so the first row logs 1.
		CsvCsgbUyeGeriDonusService.log("Düzenlenen:" + ++count);
		// her 1000 kayıtta bir commit
		if (count % 1000 == 0) {
			// With count reaching 1000, 2000 and so on, the work since the previous commit is
			// committed here; a final partial batch is not committed.
			DBConnectionFactory.getInstance().commit(conn);
		}
		return false;
	}
}
