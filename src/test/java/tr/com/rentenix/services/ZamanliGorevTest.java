/*
 * Checks the scheduler end to end and two of its date iterators. The first test writes two cleanup
 * tasks into x_gorev for the next minute, starts the webapp so its plug-in schedules them, seeds
 * linked and unlinked file rows, then polls ws_gorev until both tasks have run and checks which
 * rows the cleanups removed. The other two tests call WeekIterator and MonthIterator directly,
 * with no database. The helpers open a new JDBC connection on every call: a null database name
 * means the server's postgres database as its superuser.
 */
package tr.com.rentenix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.util.Calendar;

import org.junit.Test;

import tr.com.rentenix.scheduling.MonthIterator;
import tr.com.rentenix.scheduling.WeekIterator;
import tr.com.rentenix.test.WebApp;

/**
 * The object-file cleanups as tasks of the task table: the plug-in schedules them when the webapp starts
 * and the clock runs them at their time (the next minute here).
 */
public class ZamanliGorevTest {

	@Test
	public void nesneDosyaTemizleme() throws Exception {
		// After second 45 the task goes two minutes ahead so the start has time to read it: at
		// 10:14:50 it gets 10:16, at 10:14:20 it gets 10:15.
		LocalDateTime zaman = LocalDateTime.now().plusMinutes(LocalDateTime.now().getSecond() > 45 ? 2 : 1);
		// the plug-in reads the task table at start, and the webapp starts on a fresh copy of the
		// template <test db>_tpl where there is one: the tasks stand there for the start only
		String baslangic = deger(null, "select datname from pg_database where datname in ('" + WebApp.DB + "_tpl', '" + WebApp.DB + "') order by datname desc");
		// Two tasks of type 1 at that hour and minute, each naming a different cleanup class; ids
		// 12501 and 12502 are what the later queries and deletes look for.
		sql(baslangic, "insert into x_gorev (gorev_id, aciklama, gorev_tur, calisma_saat, calisma_dakika, gorev_gerceklestirim_sinifi, gorev_baslangic_anahtari) values"
				+ " (12501, 'Nesne dosyası temizleme', 1, " + zaman.getHour() + ", " + zaman.getMinute() + ", 'tr.com.rentenix.sndk.jobs.nesneDosyaTemizleme.NesneDosyaTemizleme', 'A'),"
				+ " (12502, 'Nesne dosyası temizleme (agemutils)', 1, " + zaman.getHour() + ", " + zaman.getMinute() + ", 'tr.com.rentenix.agemutils.nesneDosya.NesneDosyaTemizleme', 'B')");
		try {
			WebApp.start();
		} finally {
			// On the template the tasks only had to be there for the start, so they are removed
			// again; when the start used the test database itself they stay until the final
			// cleanup.
			if (!baslangic.equals(WebApp.DB))
				sql(baslangic, "delete from x_gorev where gorev_id in (12501, 12502)");
		}
		// Workplace 12501 owns link 12501 to file 12501, link 12502 points at missing object
		// 12599, file 12503 has no link, file 12504 is a person's picture, and placeholder -1 is
		// added unless it already exists.
		sql(WebApp.DB, "insert into s_isyeri (isyeri_id, unvan) values (12501, 'Dokuma')",
				"insert into s_kisi (kisi_id, ad, soyad, resim_id) values (12501, 'Ali', 'Kaya', 12504)",
				"insert into x_dosya (dosya_id, tanim) values (12501, 'belge'), (12502, 'sahibi silinmis'), (12503, 'sahipsiz'), (12504, 'resim')",
				"insert into x_dosya (dosya_id, tanim) values (-1, 'Dosya Bulunamadı...') on conflict do nothing",
				"insert into s_nesne_dosya_bilgi (nesne_kod, tablo_adi, anahtar) values ('isyeriBelge', 's_isyeri', 'isyeri_id')",
				"insert into s_nesne_dosya (nesne_dosya_id, nesne_kod, nesne_id, dosya_id) values (12501, 'isyeriBelge', 12501, 12501), (12502, 'isyeriBelge', 12599, 12502)",
				"insert into x_nesne_dosya_bilgi (nesne_kod, tablo_adi, anahtar) values ('isyeriEk', 's_isyeri', 'isyeri_id')",
				"insert into x_nesne_dosya (nesne_dosya_id, nesne_kod, nesne_id, dosya_id) values (12501, 'isyeriEk', 12501, 12501), (12502, 'isyeriEk', 12599, 12501)");
		try {
			// count() skips nulls, so it reaches 2 only once both tasks have a last run time; the
			// loop waits at most 150 one-second steps.
			for (int i = 0; i < 150 && !"2".equals(deger(WebApp.DB, "select count(son_calisma_zamani) from ws_gorev where gorev_id in (12501, 12502)")); i++)
				Thread.sleep(1000);
			assertEquals("both tasks ran", "2", deger(WebApp.DB, "select count(son_calisma_zamani) from ws_gorev where gorev_id in (12501, 12502)"));
			assertNotNull(deger(WebApp.DB, "select sonraki_calisma_zamani from ws_gorev where gorev_id = 12501"));
			// Link 12502 goes because no workplace 12599 exists, which also leaves file 12502
			// unreferenced.
			assertEquals("the orphan link went, the owned one stayed", "12501", deger(WebApp.DB, "select string_agg(nesne_dosya_id::text, ',') from s_nesne_dosya where nesne_dosya_id in (12501, 12502)"));
			assertEquals("unreferenced files went; owned, referenced and the placeholder -1 stayed", "-1,12501,12504",
					deger(WebApp.DB, "select string_agg(dosya_id::text, ',' order by dosya_id) from x_dosya where dosya_id in (-1, 12501, 12502, 12503, 12504)"));
			assertEquals("12501", deger(WebApp.DB, "select string_agg(nesne_dosya_id::text, ',') from x_nesne_dosya where nesne_dosya_id in (12501, 12502)"));
		} finally {
			// The tasks are removed from the test database whether or not the assertions passed.
			sql(WebApp.DB, "delete from x_gorev where gorev_id in (12501, 12502)");
		}
	}

	/** A weekly or monthly task set up on its day, before its time, runs that same day. */
	@Test
	public void bugunkuCalismaAtlanmaz() {
		Calendar bugun = Calendar.getInstance();
		Calendar zaman = Calendar.getInstance();
		// With 23:59:59, today's run time is still ahead unless the test runs in the day's last
		// second, so next() is expected to land on today.
		zaman.setTime(new WeekIterator(bugun.get(Calendar.DAY_OF_WEEK), 23, 59, 59).next());
		assertEquals("weekly", bugun.get(Calendar.DAY_OF_YEAR), zaman.get(Calendar.DAY_OF_YEAR));
		zaman.setTime(new MonthIterator(bugun.get(Calendar.DAY_OF_MONTH), 23, 59, 59).next());
		assertEquals("monthly", bugun.get(Calendar.DAY_OF_YEAR), zaman.get(Calendar.DAY_OF_YEAR));
	}

	/** A task of the 31st runs on each month's last day when the month is shorter, and on the 31st again after. */
	@Test
	public void ayinOtuzBirindekiGorev() {
		// Thirteen steps cover more than a year, so every month length, February included, is met
		// at least once.
		MonthIterator ay = new MonthIterator(31, 10, 0, 0);
		Calendar zaman = Calendar.getInstance();
		for (int i = 0; i < 13; i++) {
			zaman.setTime(ay.next());
			// The day must equal the month's last day: 31 in long months, 30 or 28/29 in the
			// others.
			assertEquals(zaman.getTime().toString(), zaman.getActualMaximum(Calendar.DAY_OF_MONTH), zaman.get(Calendar.DAY_OF_MONTH));
		}
	}

	/**
	 * A null name connects to the server's postgres database as its superuser, where pg_database
	 * can be searched; any other name connects as the application user.
	 */
	private static Connection baglan(String veritabani) throws Exception {
		return veritabani == null ? DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "")
				: DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + veritabani, "asya", "asya");
	}

	/**
	 * The commands run in the given order on one connection, which is closed even when a command
	 * fails.
	 */
	private static void sql(String veritabani, String... komutlar) throws Exception {
		try (Connection c = baglan(veritabani)) {
			for (String k : komutlar)
				c.createStatement().executeUpdate(k);
		}
	}

	/**
	 * Returns the first column of the first row as text, or null when the query gives no row.
	 */
	private static String deger(String veritabani, String sorgu) throws Exception {
		try (Connection c = baglan(veritabani)) {
			ResultSet rs = c.createStatement().executeQuery(sorgu);
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
