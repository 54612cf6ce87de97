/*
 * Drives the dues screens over HTTP against the running web app and checks the results in its
 * database. The static helpers build fixtures. isyeri() inserts a workplace with one member and
 * one solidarity payer directly with SQL. aidat() creates a dues period through the screen.
 * liste() uploads an employer list through yukle() and loads it. Each test logs in with giris(),
 * builds a workplace from fresh sequence ids, calls one screen and checks the reply text, JSON or
 * workbook, and then the rows through sql().
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/**
 * The dues screens (genel/aidat*) over HTTP: each test makes its workplace, workers and dues
 * period (a period of its own) and checks the page, JSON or file and the rows written.
 */
public class AidatEkranlariTest {

	/** runs an update, or a query whose first column of the first row it returns */
	static String sql(String sql, Object... p) throws Exception {
		// A new connection is opened for every call, and the parameters are bound by position
		// starting at 1.
		try (Connection c = WebApp.db(); PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < p.length; i++)
				s.setObject(i + 1, p[i]);
			// execute() returns false for inserts and updates, so these give null. A query gives
			// the first column of its first row, or null when there is no row or the value is SQL
			// NULL, which the assertNull on tahsilat_tutar relies on.
			if (!s.execute())
				return null;
			try (ResultSet r = s.getResultSet()) {
				return r.next() ? r.getString(1) : null;
			}
		}
	}

	static long id(String seq) throws Exception {
		// The sequence name goes into the statement as text, and the next value comes back as a
		// number. This gives each test ids that no earlier row uses.
		return Long.parseLong(sql("select nextval('" + seq + "')"));
	}

	/** the text with the JSON unicode escapes of the replies turned back into letters */
	static String un(String s) {
		Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s);
		StringBuffer b = new StringBuffer();
		while (m.find())
			m.appendReplacement(b, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		return m.appendTail(b).toString();
	}

	/** a value of a flat JSON reply */
	static String js(String json, String key) {
		// The pattern takes the text after "key": (the space and opening quote are optional) up to
		// the next quote, comma or closing brace. So {"aidatId": 42,...} gives "42". When the key
		// is absent the result is null, and callers that parse it then fail with
		// NumberFormatException.
		Matcher m = Pattern.compile("\"" + key + "\": ?\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	static Browser giris() throws Exception {
		Browser b = new Browser();
		// Every later request of a test goes through the Browser returned here.
		b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
		return b;
	}

	/** uploads a file to the file store (genel/dosya/add) and links it to an object; gives the dosyaId */
	static long yukle(Browser b, String ad, byte[] icerik, String nesneKod, Object nesneId) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// The multipart body is written by hand with the boundary "sinir": a header block, a blank
		// CRLF line, the raw bytes, then the closing boundary.
		o.write(("--sinir\r\nContent-Disposition: form-data; name=\"dosya\"; filename=\"" + ad + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes());
		o.write(icerik);
		o.write("\r\n--sinir--\r\n".getBytes());
		// The request is sent through b.http with the boundary in Content-Type, so the body goes
		// out exactly as built. The JSON reply carries the new dosyaId.
		String json = b.http.send(HttpRequest.newBuilder(URI.create(WebApp.start() + "genel/dosya/add.do")).header("Content-Type", "multipart/form-data; boundary=sinir")
				.POST(HttpRequest.BodyPublishers.ofByteArray(o.toByteArray())).build(), HttpResponse.BodyHandlers.ofString()).body();
		long dosyaId = Long.parseLong(js(json, "dosyaId"));
		// The second step links the stored file to an object. Callers pass ("aidatId", the dues
		// id), ("aidatSihirbazi", 0) and ("aidatTahsilat", 201111).
		b.post("genel/nesneDosya/add.do", "nesneKod", nesneKod, "nesneId", String.valueOf(nesneId), "dosyaId", String.valueOf(dosyaId), "json", "1");
		return dosyaId;
	}

	/**
	 * A workplace (sube 1) with a member (aidat 100) and a solidarity payer (aidat 50); gives
	 * {isyeriId, uye kisiId, dayanisma kisiId, uye calisanId, dayanisma calisanId}.
	 */
	static long[] isyeri() throws Exception {
		long i = id("seq_isyeri"), k1 = id("seq_kisi"), k2 = id("seq_kisi"), c1 = id("seq_calisan"), c2 = id("seq_calisan");
		// sgk_sira_no is 5000000 plus the workplace id, so it differs per workplace.
		// aidatTahsilatGuncelle builds its payment line from the same number and province code 6.
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, orgutlu) values (?, ?, 1, ?, 6, 1)", i, "AIDAT ISYERI " + i, 5000000 + i);
		// Each entry is {kisiId, calisanId, aidat, dayanisma_aidati}: the member at 100 with flag
		// 0 and the payer at 50 with flag 1.
		for (long[] k : new long[][] { { k1, c1, 100, 0 }, { k2, c2, 50, 1 } }) {
			// tck_no is 70000000000 plus the kisi id, an 11-digit number. The lists and queries in
			// the tests rebuild it the same way.
			sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (?, ?, 'ISCI', ?)", k[0], "AD" + k[0], 70000000000L + k[0]);
			sql("insert into s_isci (kisi_id) values (?)", k[0]);
			sql("insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi, aidat, dayanisma_aidati, ucretsiz_izinde) values (?, ?, ?, '2010-01-01', ?, ?, '0')", k[1], k[0], i, k[2], k[3]);
		}
		// Only the first person gets an s_uye row. That is why a new period counts 1 member at 100
		// and 1 solidarity payer at 50.
		sql("insert into s_uye (uye_id, kisi_id, giris_gecerlilik_tarihi, isyeri_id) values (nextval('seq_uye'), ?, '2010-01-01', ?)", k1, i);
		return new long[] { i, k1, k2, c1, c2 };
	}

	/** the dues of the workplace for the period, made through genel/aidat/add; gives the aidatId */
	static long aidat(Browser b, long isyeriId, int ay, int yil) throws Exception {
		// With json=1 the reply is JSON, and its aidatId is the new period's id.
		return Long.parseLong(js(b.post("genel/aidat/add.do", "isyeriId", "" + isyeriId, "donemAy", "" + ay, "donemYil", "" + yil, "json", "1"), "aidatId"));
	}

	/**
	 * The workplace's list as the employer sends it (tckNo;adSoyad;tutar;tur;...): the member at
	 * 100, the solidarity payer at 60 and a worker the union does not know; loaded into the dues.
	 */
	static long liste(Browser b, long[] is, long aidatId) throws Exception {
		// This id is drawn but no s_kisi row is inserted, so the third TC number in the list
		// matches nobody.
		long yeni = id("seq_kisi");
		// The employer's figures differ from the records on purpose: the payer is listed at 60
		// instead of 50, and the unknown worker is added at 80 as type U.
		String csv = (70000000000L + is[1]) + ";AD" + is[1] + " ISCI;100;U;01/01/2010;;;\n" + (70000000000L + is[2]) + ";AD" + is[2] + " ISCI;60;D;01/01/2010;;;\n"
				+ (70000000000L + yeni) + ";YENI ISCI;80;U;01/01/2010;;;\n";
		yukle(b, "liste.csv", csv.getBytes(Charset.forName("ISO-8859-9")), "aidatId", aidatId);
		// isyeriYukle=1 loads the attached list, and all three lines must be reported as written.
		assertTrue(un(b.post("genel/aidat/edit.do", "aidatId", "" + aidatId, "isyeriYukle", "1", "json", "1")).contains("Atılan kayıt sayısı : 3"));
		return 70000000000L + yeni;
	}

	@Test
	public void aidat() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		// A post without donemAy must give the required-field message and insert no row.
		assertTrue("a period needs its month", b.post("genel/aidat/add.do", "isyeriId", "" + is[0], "donemYil", "2011").contains("Dönem Ay alanı zorunludur."));
		assertEquals("0", sql("select count(*) from s_aidat where isyeri_id = ?", is[0]));

		long aidatId = aidat(b, is[0], 1, 2011);
		// A new period takes its union totals from the workers (1 at 100, 1 at 50) and runs from
		// the first to the last day of January 2011.
		assertEquals("1 100 1 50 2011-01-01 2011-01-31", sql("select sendika_uye_sayi || ' ' || sendika_uye_tutar || ' ' || sendika_dayanisma_sayi || ' ' || sendika_dayanisma_tutar "
				+ "|| ' ' || donem_bas_tarihi || ' ' || donem_bit_tarihi from s_aidat where aidat_id = ?", aidatId));
		// One type '1' row per worker of the workplace.
		assertEquals("2", sql("select count(*) from s_aidat_satir where aidat_id = ? and satir_tur = '1'", aidatId));
		assertTrue(b.get("genel/aidat/list.do?isyeriIdParam=" + is[0]).contains("AIDAT ISYERI " + is[0]));

		// Loading before any list is attached reports that nothing was uploaded.
		assertTrue("no workplace list attached yet", un(b.post("genel/aidat/edit.do", "aidatId", "" + aidatId, "isyeriYukle", "1", "json", "1")).contains("yüklenmemiş"));
		liste(b, is, aidatId);
		// After loading, the list totals are 2 members with 100 + 80 = 180 and 1 payer at 60.
		assertEquals("2 180 1 60", sql("select isyeri_uye_sayi || ' ' || isyeri_uye_tutar || ' ' || isyeri_dayanisma_sayi || ' ' || isyeri_dayanisma_tutar from s_aidat where aidat_id = ?", aidatId));
		assertEquals("1", js(b.get("genel/aidat/select.do?aidatId=" + aidatId + "&json=1"), "isyeriListesiYuklenmisMi"));

		// A full edit carrying the collection date and amount stores them on the period.
		b.post("genel/aidat/edit.do", "aidatId", "" + aidatId, "isyeriId", "" + is[0], "donemAy", "1", "donemYil", "2011", "tahsilatTarihi", "15/02/2011", "tahsilatTutar", "240");
		assertEquals("2011-02-15 240", sql("select tahsilat_tarihi || ' ' || tahsilat_tutar from s_aidat where aidat_id = ?", aidatId));
		b.post("genel/aidat/edit.do", "aidatId", "" + aidatId, "isyeriSil", "1");
		// isyeriSil removes the rows that came from the list, which are the type '2' rows.
		assertEquals("0", sql("select count(*) from s_aidat_satir where aidat_id = ? and satir_tur = '2'", aidatId));

		assertTrue(b.post("genel/aidat/delete.do", "aidatId", "" + aidatId).contains("Kayıt silindi."));
		assertEquals("0", sql("select count(*) from s_aidat where aidat_id = ?", aidatId));
	}

	@Test
	public void aidatDonem() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		// The contract covers 2011–2012, so the workplace is eligible when February 2011 periods
		// are counted.
		sql("insert into s_sozlesme (sozlesme_id, isyeri_id, baslangic_tarihi, bitis_tarihi) values (nextval('seq_sozlesme'), ?, '2011-01-01', '2012-12-31')", is[0]);
		assertTrue(un(b.post("genel/aidatDonem/edit.do", "donemYil", "2011", "count", "true", "json", "1")).contains("Dönem Ay alanı zorunludur."));
		String idler = b.post("genel/aidatDonem/edit.do", "donemAy", "2", "donemYil", "2011", "count", "true", "json", "1");
		// The \b boundaries keep an id from matching inside a longer one in the idler array.
		assertTrue(idler, idler.matches("(?s).*\"idler\":\\[[^]]*\\b" + is[0] + "\\b.*"));
		// Passing id creates the period for this one workplace.
		b.post("genel/aidatDonem/edit.do", "donemAy", "2", "donemYil", "2011", "id", "" + is[0], "json", "1");
		assertEquals("1 50", sql("select sendika_uye_sayi || ' ' || sendika_dayanisma_tutar from s_aidat where isyeri_id = ? and donem_ay = 2 and donem_yil = 2011", is[0]));
		// log=true writes a management log entry whose text names the period as 2011/ŞUBAT, for
		// month 2. The check at 159 reads PostgreSQL's boolean 't'.
		b.post("genel/aidatDonem/edit.do", "donemAy", "2", "donemYil", "2011", "count", "1", "log", "true", "json", "1");
		assertEquals("t", sql("select count(*) > 0 from s_yonetim_log where tip = 'Aidat Dönem Oluşturma' and metin like '%2011/ŞUBAT%'"));
	}

	/** Pay day 1: a contract that starts on the 30th still falls in that month's period. */
	@Test
	public void aidatDonemAySonu() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		// The contract starts on 30 March 2024 and the period asked for is March 2024.
		sql("insert into s_sozlesme (sozlesme_id, isyeri_id, baslangic_tarihi, bitis_tarihi) values (nextval('seq_sozlesme'), ?, '2024-03-30', '2025-03-29')", is[0]);
		String idler = b.post("genel/aidatDonem/edit.do", "donemAy", "3", "donemYil", "2024", "count", "true", "json", "1");
		assertTrue(idler, idler.matches("(?s).*\"idler\":\\[[^]]*\\b" + is[0] + "\\b.*"));
	}

	@Test
	public void aidatFarkAnaliz() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long aidatId = aidat(b, is[0], 3, 2011);
		liste(b, is, aidatId);
		String json = b.get("genel/aidatFarkAnaliz/select.do?aidatId=" + aidatId + "&json=1");
		// The list has 3 lines (two known workers and the unknown one), while the union side
		// counts 2.
		assertEquals("3", js(json, "isyeriSayi"));
		assertEquals("2", js(json, "sendikaSayi"));
		String sayfa = b.get("genel/aidatFarkAnaliz/select.do?aidatId=" + aidatId);
		assertTrue(sayfa, sayfa.contains("sendikaGuncelleBtn") && sayfa.contains("genel/aidatSatirTutarFark/list.do?aidatIdParam=" + aidatId));
		// Raising the member's due only in s_calisan means that only sendikaGuncelle=1 can move
		// the period's union total to 120.
		sql("update s_calisan set aidat = 120 where calisan_id = ?", is[3]);
		// startsWith lets a decimal form of 120 pass.
		assertTrue(js(b.get("genel/aidatFarkAnaliz/select.do?aidatId=" + aidatId + "&sendikaGuncelle=1&json=1"), "sendikaUyeTutar").startsWith("120"));
		assertEquals("120", sql("select sendika_uye_tutar from s_aidat where aidat_id = ?", aidatId));
	}

	@Test
	public void aidatMatris() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		aidat(b, is[0], 4, 2011);
		// donemParam 20114 is year 2011 followed by month 4. tutarAralik=75 splits amounts into
		// the bands 0-75 and 75-?.
		byte[] xlsx = b.bytes("genel/aidatMatris/list.do?listeTurParam=SENDIKA&donemParam=20114&tutarAralik=75&turParam=unvan-sgkKisaNo&raporTurParam=1");
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			Sheet s = wb.getSheetAt(0);
			assertEquals("0-75", s.getRow(0).getCell(3).getStringCellValue());
			assertEquals("75-?", s.getRow(0).getCell(5).getStringCellValue());
			assertEquals("İşyeri", s.getRow(1).getCell(1).getStringCellValue());
			assertEquals("AIDAT ISYERI " + is[0], s.getRow(2).getCell(1).getStringCellValue());
			// In the workplace row, the payer at 50 is the one count in the 0-75 band, the member
			// gives 100, and 150 is 100 + 50.
			assertEquals(1, (int) s.getRow(2).getCell(3).getNumericCellValue());
			assertEquals(100.0, s.getRow(2).getCell(6).getNumericCellValue(), 0.001);
			assertEquals(150.0, s.getRow(2).getCell(8).getNumericCellValue(), 0.001);
		}
		// Dönem Aralığı: the page's own option for April as start and end finds that month's dues
		Matcher m = Pattern.compile("(?s)<select name=\"donemBasParam\".*?<option value=\"([^\"]*)\"[^>]*>2011 Nisan<").matcher(b.get("genel/aidatMatris/search.do"));
		assertTrue(m.find());
		xlsx = b.bytes("genel/aidatMatris/list.do?listeTurParam=SENDIKA&donemBasParam=" + m.group(1) + "&donemBitParam=" + m.group(1) + "&tutarAralik=75&turParam=unvan-sgkKisaNo&raporTurParam=2");
		try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
			StringBuilder satirlar = new StringBuilder();
			for (Row r : wb.getSheetAt(0))
				satirlar.append(r.getCell(1) + "|");
			assertTrue(satirlar.toString(), satirlar.indexOf("|AIDAT ISYERI " + is[0] + "|") >= 0);
		}
	}

	@Test
	public void aidatNakil() throws Exception {
		Browser b = giris();
		long[] merkez = isyeri();
		long sube = id("seq_isyeri"), aidatId = id("seq_aidat");
		// The branch points to the main workplace through merkez_id.
		sql("insert into s_isyeri (isyeri_id, unvan, sube, merkez_id, sgk_sira_no, sgk_il_kod) values (?, 'SUBE ISYERI', 1, ?, ?, 6)", sube, merkez[0], 5000000 + sube);
		sql("insert into s_aidat (aidat_id, isyeri_id, donem_ay, donem_yil, donem_bas_tarihi, donem_bit_tarihi) values (?, ?, 5, 2011, '2011-05-01', '2011-05-31')", aidatId, sube);
		// The branch's May 2011 dues carry a type '2' line for the main workplace's solidarity
		// payer at 50.
		sql("insert into s_aidat_satir (aidat_satir_id, aidat_id, satir_tur, tck_no, tutar, tur) values (nextval('seq_aidat_satir'), ?, '2', ?, 50, '2')", aidatId, 70000000000L + merkez[2]);
		String q = "donemAyParam=5&donemYilParam=2011&merkezIdParam=" + merkez[0];
		assertTrue(b.get("genel/aidatNakil/list.do?" + q).contains("SUBE ISYERI"));
		// The transfer runs for May 2011 and the given main workplace.
		b.post("genel/aidatNakil/edit.do?json=1&" + q);
		// The payer's employment at the main workplace closes on 30 April, the day before the
		// period starts.
		assertEquals("2011-04-30", sql("select cikis_tarihi from s_calisan where calisan_id = ?", merkez[4]));
		// A new employment at the branch starts on the period's first day with the listed amount.
		assertEquals("2011-05-01 50", sql("select giris_tarihi || ' ' || aidat from s_calisan where kisi_id = ? and isyeri_id = ?", merkez[2], sube));
	}

	@Test
	public void aidatSatir() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long aidatId = aidat(b, is[0], 6, 2011);
		assertTrue(b.get("genel/aidatSatir/list.do?aidatIdParam=" + aidatId + "&satirTurParam=1").contains("AD" + is[1]));
		String satirId = sql("select aidat_satir_id from s_aidat_satir where aidat_id = ? and calisan_id = ?", aidatId, is[3]);
		// Setting the seasonal/permanent mark on a dues row also writes it to the worker, as the
		// next two checks show.
		b.post("genel/aidatSatir/edit.do", "aidatSatirId", satirId, "mevsimlikDaimi", "M");
		assertEquals("M", sql("select mevsimlik_daimi from s_aidat_satir where aidat_satir_id = ?", Long.parseLong(satirId)));
		assertEquals("M", sql("select mevsimlik_daimi from s_calisan where calisan_id = ?", is[3]));
	}

	@Test
	public void aidatSatirEslesen() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long aidatId = aidat(b, is[0], 7, 2011);
		liste(b, is, aidatId);
		String sayfa = b.get("genel/aidatSatirEslesen/list.do?aidatIdParam=" + aidatId);
		// The matched-rows page shows the payer with the list amount in comma-decimal form.
		assertTrue(sayfa, sayfa.contains("AD" + is[2]) && sayfa.contains("<td>60,00</td>"));
		// Applying the matches copies 60 to the union row, the worker and the period's solidarity
		// total.
		b.post("genel/aidatSatirEslesen/edit.do", "aidatId", "" + aidatId, "json", "1");
		assertEquals("60", sql("select tutar from s_aidat_satir where aidat_id = ? and satir_tur = '1' and calisan_id = ?", aidatId, is[4]));
		assertEquals("60", sql("select aidat from s_calisan where calisan_id = ?", is[4]));
		assertEquals("60", sql("select sendika_dayanisma_tutar from s_aidat where aidat_id = ?", aidatId));
	}

	/** an exit after the dues month (not shown on the screen) stays on both rows and on the worker */
	@Test
	public void aidatSatirEslesenAySonrasiCikis() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		// The member leaves on 15 June 2012, after the May 2012 period.
		sql("update s_calisan set cikis_tarihi = '2012-06-15', cikis_nedeni = 3 where calisan_id = ?", is[3]);
		long aidatId = aidat(b, is[0], 5, 2012);
		liste(b, is, aidatId);
		// The loaded list line for the member is given the same exit.
		sql("update s_aidat_satir set cikis_tarihi = '2012-06-15', cikis_nedeni = 3 where aidat_id = ? and tck_no = ?", aidatId, 70000000000L + is[1]);
		b.post("genel/aidatSatirEslesen/edit.do", "aidatId", "" + aidatId, "json", "1");
		// Both the union row and the list row keep the exit, giving a count of 2.
		assertEquals("2", sql("select count(*) from s_aidat_satir where aidat_id = ? and tck_no = ? and cikis_tarihi = '2012-06-15' and cikis_nedeni = 3", aidatId, 70000000000L + is[1]));
		assertEquals("2012-06-15 3", sql("select cikis_tarihi || ' ' || cikis_nedeni from s_calisan where calisan_id = ?", is[3]));
	}

	@Test
	public void aidatSatirFark() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long aidatId = aidat(b, is[0], 8, 2011);
		// tck is the unknown worker's TC number, which only appears among the type '2' rows.
		long tck = liste(b, is, aidatId);
		assertTrue(b.get("genel/aidatSatirFark/list.do?aidatIdParam=" + aidatId + "&satirTurParam=2").contains("" + tck));
		String satirId = sql("select aidat_satir_id from s_aidat_satir where aidat_id = ? and tck_no = ?", aidatId, tck);
		// Posting that row makes the person, the worker and an employment at the workplace.
		b.post("genel/aidatSatirFark/edit.do", "aidatId", "" + aidatId, "aidatSatirId", satirId, "satirTur", "2", "json", "1");
		// The employment starts on the period's first day, 2011-08-01, not the list's 01/01/2010,
		// with the listed 80.
		assertEquals("YENI ISCI 2011-08-01 80", sql("select k.ad || ' ' || k.soyad || ' ' || c.giris_tarihi || ' ' || c.aidat from s_kisi k join s_isci i on (i.kisi_id = k.kisi_id) "
				+ "join s_calisan c on (c.kisi_id = k.kisi_id and c.isyeri_id = ?) where k.tck_no = ?", is[0], tck));
	}

	@Test
	public void aidatSatirTutarFark() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long aidatId = aidat(b, is[0], 9, 2011);
		liste(b, is, aidatId);
		assertTrue(b.get("genel/aidatSatirTutarFark/list.do?aidatIdParam=" + aidatId).contains("AD" + is[2]));
		// A call without aidatId is refused.
		assertTrue(b.post("genel/aidatSatirTutarFark/edit.do", "json", "1").contains("Yetersiz parametre"));
		assertTrue(un(b.post("genel/aidatSatirTutarFark/edit.do", "aidatId", "" + aidatId, "json", "1")).contains("başarı ile tamamlandı"));
		assertEquals("60", sql("select tutar from s_aidat_satir where aidat_id = ? and satir_tur = '1' and calisan_id = ?", aidatId, is[4]));
		// After applying list amounts the union totals are 100 + 60 = 160.
		assertEquals("160", sql("select sendika_uye_tutar + sendika_dayanisma_tutar from s_aidat where aidat_id = ?", aidatId));
	}

	@Test
	public void aidatSihirbazi() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		try (Workbook wb = new XSSFWorkbook()) {
			// The first sheet holds a header and two workers. The empty sheet "Bos" must still
			// appear in the sheet list.
			Sheet s = wb.createSheet("Ocak");
			wb.createSheet("Bos");
			String[][] satirlar = { { "Sıra", "TC", "Adı", "Soyadı", "Aidat" }, { "1", "" + (70000000000L + is[1]), "AD" + is[1], "ISCI", "100" },
					{ "2", "" + (70000000000L + is[2]), "AD" + is[2], "ISCI", "55,50" } };
			for (int r = 0; r < satirlar.length; r++) {
				Row row = s.createRow(r);
				for (int c = 0; c < satirlar[r].length; c++)
					row.createCell(c).setCellValue(satirlar[r][c]);
			}
			wb.write(xlsx);
		}
		long dosyaId = yukle(b, "aidat.xlsx", xlsx.toByteArray(), "aidatSihirbazi", 0);
		assertTrue(b.get("genel/aidatSihirbazi/empty.do").contains("aidat.xlsx"));
		String sayfa = b.post("genel/aidatSihirbazi/list.do", "dosyaId", "" + dosyaId, "sheetNo", "1");
		assertTrue(sayfa, sayfa.contains("<td>AD" + is[2] + "</td>") && sayfa.contains("Bos"));
		// Columns B to E map to TC number, first name, surname and amount for the October 2011
		// period of this workplace. The tur field is left empty.
		String[] eslestirme = { "dosyaId", "" + dosyaId, "eslestirme.tckNo", "B", "eslestirme.ad", "C", "eslestirme.soyad", "D", "eslestirme.tutar", "E", "eslestirme.isyeriId",
				"" + is[0], "eslestirme.donemAy", "10", "eslestirme.donemYil", "2011", "eslestirme.tur", "", "json", "1" };
		// Before the period exists the wizard reports that it has not been created.
		assertTrue(un(b.post("genel/aidatSihirbazi/list.do?csv=1", eslestirme)).contains("oluşturulmamıştır"));
		long aidatId = aidat(b, is[0], 10, 2011);
		assertTrue(un(b.post("genel/aidatSihirbazi/list.do?csv=1", eslestirme)).contains("Atılan kayıt sayısı : 2"));
		// 100 and "55,50" are both read into the member total, giving 155.5. The sum binds before
		// ||, so the count shows as 2.
		assertEquals("2 155.5", sql("select isyeri_uye_sayi + isyeri_dayanisma_sayi || ' ' || isyeri_uye_tutar from s_aidat where aidat_id = ?", aidatId));
	}

	@Test
	public void aidatTahsilatGuncelle() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long aidatId = aidat(b, is[0], 11, 2011);
		// This file's SGK number belongs to no workplace.
		long yanlis = yukle(b, "yanlis.csv", "9999999.6;YOK;15/12/2011;10\n".getBytes(StandardCharsets.ISO_8859_1), "aidatTahsilat", 201111);
		// The line starts with the workplace's 5000000 + id and ".6", followed by a date and 150.
		long dosyaId = yukle(b, "tahsilat.csv", ((5000000 + is[0]) + ".6;AIDAT ISYERI;20/12/2011;150\n").getBytes(StandardCharsets.ISO_8859_1), "aidatTahsilat", 201111);
		assertTrue(b.get("genel/aidatTahsilatGuncelle/empty.do?donem=201111").contains("tahsilat"));
		// The unmatched file reports the missing workplace and leaves the collection empty.
		assertTrue(b.post("genel/aidatTahsilatGuncelle/edit.do", "donem", "201111", "dosyaId", "" + yanlis).contains("9999999.6 olan işyeri kaydı"));
		assertNull(sql("select tahsilat_tutar from s_aidat where aidat_id = ?", aidatId));
		assertTrue(b.post("genel/aidatTahsilatGuncelle/edit.do", "donem", "201111", "dosyaId", "" + dosyaId).contains("1 adet aidat güncellenmiştir."));
		assertEquals("2011-12-20 150", sql("select tahsilat_tarihi || ' ' || tahsilat_tutar from s_aidat where aidat_id = ?", aidatId));
	}

	@Test
	public void aidatTutarAralik() throws Exception {
		Browser b = giris();
		// The blank line between the two ranges is skipped, so exactly two ranges are stored.
		b.post("genel/aidatTutarAralik/add.do", "metin", "0-100\r\n\r\n100-200");
		assertEquals("0-100|100-200", sql("select string_agg(aralik, '|' order by aidat_tutar_aralik_id) from s_aidat_tutar_aralik"));
		assertTrue(b.get("genel/aidatTutarAralik/select.do").contains("0-100\n100-200"));
	}

	@Test
	public void aidatUcretGuncelle() throws Exception {
		Browser b = giris();
		long[] is = isyeri();
		long aidatId = aidat(b, is[0], 12, 2011);
		liste(b, is, aidatId);
		// donem 201112 is year 2011 and month 12. The update takes the payer's listed 60 into the
		// union row and the worker.
		b.post("genel/aidatUcretGuncelle/edit.do", "donem", "201112", "json", "1");
		assertEquals("60", sql("select tutar from s_aidat_satir where aidat_id = ? and satir_tur = '1' and calisan_id = ?", aidatId, is[4]));
		assertEquals("60", sql("select aidat from s_calisan where calisan_id = ?", is[4]));
	}
}
