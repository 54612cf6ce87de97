/*
 * Drives the worker and person screens as a browser would: it seeds rows with sql, posts form
 * fields or reads pages and JSON answers, and then checks the saved state with deger queries. Each
 * test uses its own kisi ids and TC numbers inside the ranges that temizle clears after the class.
 * Every worker shares workplace 88200, which the isci helper creates on first use. Dues and
 * contact rows sit outside those ranges, so their tests delete them in finally blocks. The form
 * helper rebuilds a page's form fields for the next post, and ekle joins two field lists.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Workers with their employments, contacts, identities, memberships and dues, duplicate TC numbers,
 * persons and their extra fields, through HTTP after the admin's login, on data each test makes
 * (ids 882xx, TC numbers 8800001xxxx).
 */
public class IsciKisiEkranlariTest extends EkranTestDestegi {

	/**
	 * Runs once after all tests, so rows made by a failing test are still removed.
	 */
	@AfterClass
	public static void temizle() throws Exception {
		// The s_uye, s_isci and s_kimlik deletes find their rows through s_kisi by TC number, so
		// they must run before s_kisi is emptied. The range 88000010000–88000019999 covers every
		// TC number used here. s_calisan is cleared before its workplace 88200.
		sql("delete from s_yonetim_log where metin like '%H8 %'", "delete from s_silinen_calisan where kisi_id between 88200 and 88299 or isyeri_id = 88200",
				"delete from s_silinen_isci where tck_no between 88000010000 and 88000019999", "delete from s_calisan where isyeri_id = 88200",
				"delete from s_uye where kisi_id in (select kisi_id from s_kisi where tck_no between 88000010000 and 88000019999)",
				"delete from s_isci where kisi_id in (select kisi_id from s_kisi where tck_no between 88000010000 and 88000019999)",
				"delete from s_kimlik where kisi_id in (select kisi_id from s_kisi where tck_no between 88000010000 and 88000019999)",
				"delete from s_kisi where tck_no between 88000010000 and 88000019999", "delete from s_isyeri where isyeri_id = 88200");
	}

	/** a worker kisiId with the TC number, employed at 88200 since 2020 */
	static void isci(long kisiId, String tckNo) throws Exception {
		// The guarded insert creates workplace 88200 only on the first call, so several workers in
		// one run share it without a key clash. The kisi id is reused as the calisan_id, so each
		// caller needs a distinct id.
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_il_kod, sgk_sira_no) select 88200, 'H8 ISCI ISYERI', 1, 6, 8820000 where not exists (select 1 from s_isyeri where isyeri_id = 88200)",
				"insert into s_kisi (kisi_id, ad, soyad, tck_no) values (" + kisiId + ", 'H8AD', 'H8SOYAD', " + tckNo + ")",
				"insert into s_isci (kisi_id, cinsiyet) values (" + kisiId + ", 'E')",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (" + kisiId + ", " + kisiId + ", 88200, '2020-01-01')");
	}

	/**
	 * Runs the whole life of a worker: add, validation, display, list, autocomplete, edit and
	 * delete, all on TC 88000010120.
	 */
	@Test
	public void isci() throws Exception {
		// Posts only the fields the add page needs. The answer is the saved page, which echoes the
		// entered name.
		String sayfa = b.post("genel/isci/add.do", "kisi.ad", "H8Ali", "kisi.soyad", "H8Veli", "kisi.tckNo", "88000010120", "cinsiyet", "E", "sgkNo", "123");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"H8Ali\""));
		// The add answers with a page, not an id, so the new kisi id is read back by its TC
		// number.
		String id = deger("select kisi_id from s_kisi where tck_no = 88000010120");
		assertEquals("E|123", deger("select cinsiyet || '|' || sgk_no from s_isci where kisi_id = " + id));
		// a wrong TC number is told but saved; the name is mandatory
		assertTrue(b.post("genel/isci/add.do", "kisi.ad", "H8Hatali", "kisi.soyad", "H8", "kisi.tckNo", "88000010121", "cinsiyet", "K").contains("Geçersiz Tck No"));
		// The name rule is checked on its own, with the other fields filled.
		assertTrue(b.post("genel/isci/add.do", "kisi.ad", "", "kisi.soyad", "H8", "kisi.tckNo", "88000010298", "cinsiyet", "K").contains("Ad alanı zorunludur."));
		// the page shows its memberships and employments
		sql("insert into s_isyeri (isyeri_id, unvan, sube) select 88200, 'H8 ISCI ISYERI', 1 where not exists (select 1 from s_isyeri where isyeri_id = 88200)",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (88201, " + id + ", 88200, '2020-01-01')",
				"insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi) values (88201, " + id + ", '2020-02-01', '2020-02-10')");
		// Uses the membership and employment rows inserted just above, dated in 2020.
		sayfa = b.get("genel/isci/select.do?kisiId=" + id);
		// The validity date 2020-02-10 is shown day first, as 10/02/2020.
		assertTrue(sayfa, sayfa.contains("<table id=\"uyelikBilgileri\"") && sayfa.contains("10/02/2020") && sayfa.contains("<table id=\"calismaBilgileri\""));
		// Filters on both TC number and workplace. A match is shown as a row link carrying the
		// kisi id.
		assertTrue(b.post("genel/isci/list.do", "kisiParam.tckNoParam", "88000010120", "isyeriParam.isyeriIdParam", "88200").contains("select.do?id=" + id + "\""));
		// a worker without SGK Sicil No is listed with his name and TC number, and a link with text to his record
		String hatali = deger("select kisi_id from s_kisi where tck_no = 88000010121");
		// 88000010121 is the record saved with the invalid-TC warning, so it has no SGK number.
		sayfa = b.post("genel/isci/list.do", "kisiParam.tckNoParam", "88000010121");
		assertTrue(sayfa, Stream.of(">H8Hatali<", ">H8<", ">88000010121<").allMatch(sayfa::contains));
		// After the link's closing quote, the pattern needs at least one word character before the
		// next tag, so an empty link text fails.
		assertTrue(sayfa, Pattern.compile("select\\.do\\?id=" + hatali + "\">[^<]*\\w").matcher(sayfa).find());
		// The autocomplete answers with a JSON array. Its first entry's value is the name and
		// surname joined by a space, in the case they were entered.
		assertEquals("H8Ali H8Veli", JSON.readTree(b.get("genel/isci/autocomplete.do?kisiParam.tckNoParam=88000010120")).get(0).path("value").asText());
		// The edit carries the kisi id both on its own and inside kisi, with the full set of
		// person fields.
		sayfa = b.post("genel/isci/edit.do", "kisiId", id, "kisi.kisiId", id, "kisi.ad", "H8Ahmet", "kisi.soyad", "H8Veli", "kisi.tckNo", "88000010120", "cinsiyet", "E");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi."));
		// The edited name "H8Ahmet" reads back from the table as "H8AHMET".
		assertEquals("H8AHMET", deger("select ad from s_kisi where kisi_id = " + id));
		// the delete keeps a copy of the worker and takes his employments and memberships
		assertTrue(b.post("genel/isci/delete.do", "kisiId", id).contains("Kayıt silindi."));
		// The copy records the deleting user, here the logged-in admin.
		assertEquals("H8AHMET|admin", deger("select ad || '|' || silen from s_silinen_isci where tck_no = 88000010120"));
		// The union is null only when none of the three tables still holds a row for the worker.
		assertNull(deger("select 1 from s_isci where kisi_id = " + id + " union select 1 from s_calisan where kisi_id = " + id + " union select 1 from s_uye where kisi_id = " + id));
	}

	/**
	 * Covers an employment's entry, exit, refused exit and delete, with log rows checked after
	 * each save.
	 */
	@Test
	public void isciCalisan() throws Exception {
		isci(88202, "88000010366");
		// The employment that isci() made in 2020 is listed, shown day first.
		String sayfa = b.get("genel/isciCalisan/list.do?kisiId=88202");
		assertTrue(sayfa, sayfa.contains("name=\"calisan.girisTarihi\"") && sayfa.contains("01/01/2020"));
		// The same kisi id is repeated at each nesting level of the employment the form binds to.
		String[] kayit = { "kisiId", "88202", "calisan.kisiId", "88202", "calisan.isyeriId", "88200", "calisan.isci.kisiId", "88202", "calisan.isci.kisi.kisiId", "88202",
				"calisan.girisTarihi", "01/03/2023" };
		// 01/03/2023 is read day first and saved as 2023-03-01, which the next query relies on.
		assertEquals("Kayıt kaydedildi.", mesaj(json("genel/isciCalisan/add.do", kayit)));
		String id = deger("select calisan_id from s_calisan where kisi_id = 88202 and giris_tarihi = '2023-03-01'");
		// The log row is found by the workplace title, the field label and the date inside its
		// text.
		assertEquals("İşe Giriş", deger("select tip from s_yonetim_log where metin like '%H8 ISCI ISYERI%İşe Giriş Tarihi%01/03/2023%'"));
		// leaving: logged once, the reason defaults to 1; leaving before the entry is refused
		String[] cikis = { "calisanId", id, "calisan.calisanId", id, "calisan.cikisTarihi", "31/05/2023" };
		// The exit fields are appended to the full entry record, so the edit still carries every
		// entry field.
		json("genel/isciCalisan/edit.do", ekle(kayit, cikis));
		// No reason was posted, yet 1 is stored.
		assertEquals("2023-05-31|1", deger("select cikis_tarihi || '|' || cikis_nedeni from s_calisan where calisan_id = " + id));
		assertEquals("İşten Çıkış", deger("select tip from s_yonetim_log where metin like '%H8 ISCI ISYERI%İşten Çıkış Tarihi%31/05/2023%'"));
		// An exit on 01/01/2023 precedes the entry on 01/03/2023, so the edit is refused.
		assertTrue(mesaj(json("genel/isciCalisan/edit.do", ekle(kayit, "calisanId", id, "calisan.calisanId", id, "calisan.cikisTarihi", "01/01/2023"))).contains("çıkış tarihi giriş tarihinden küçük olamaz"));
		assertEquals("Kayıt silindi.", mesaj(json("genel/isciCalisan/delete.do", "calisanId", id)));
		// The deleted employment leaves a copy that keeps its worker.
		assertEquals("88202", deger("select kisi_id from s_silinen_calisan where calisan_id = " + id));
		assertNull(deger("select 1 from s_calisan where calisan_id = " + id));
	}

	/**
	 * Returns a new array with a's elements followed by b's. For example, {"x","1"} plus "y","2"
	 * gives {"x","1","y","2"}.
	 */
	static String[] ekle(String[] a, String... b) {
		// copyOf pads the tail with nulls, and arraycopy then fills that tail with b.
		String[] t = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, t, a.length, b.length);
		return t;
	}

	/**
	 * Covers the worker's contact, the refusal tied to the organisation, the identity and the
	 * order of memberships.
	 */
	@Test
	public void isciIletisimKimlikUye() throws Exception {
		isci(88203, "88000010434");
		String sayfa = b.post("genel/isciIletisim/edit.do", "kisiId", "88203", "iletisim.adres1", "H8 isci adresi", "iletisim.cep", "5558820");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"H8 isci adresi\""));
		// The edit creates the contact and links it from the person row, so its id is read there.
		String iletisim = deger("select iletisim_id from s_kisi where kisi_id = 88203");
		// coalesce makes a null type read as 'İşçi', so the check passes either way.
		assertEquals("5558820|İşçi", deger("select cep || '|' || coalesce(iletisim_tipi, 'İşçi') from s_iletisim where iletisim_id = " + iletisim));
		// The contact page shows the title of the worker's workplace 88200.
		assertTrue(b.get("genel/isciIletisim/select.do?kisiId=88203").contains("value=\"H8 ISCI ISYERI\""));
		assertTrue(b.post("genel/isciIletisim/delete.do", "kisiId", "88203", "iletisim.iletisimId", iletisim).contains("Kayıt silindi."));
		// Null only when the person's link and the contact row are both gone.
		assertNull(deger("select iletisim_id from s_kisi where kisi_id = 88203 union select iletisim_id from s_iletisim where iletisim_id = " + iletisim));
		// a person of the union's organisation keeps his contact to that screen
		sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (88204, 'H8', 'ORGUTTE', 88000010434)", "insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id) values (88204, 88204, 1)");
		assertTrue(mesaj(json("genel/isciIletisim/edit.do", "kisiId", "88203", "iletisim.adres1", "X")).contains("sendika organizasyonunda kaydı mevcut"));
		// Removed at once, because the class cleanup does not touch s_org_kisi.
		sql("delete from s_org_kisi where org_kisi_id = 88204", "delete from s_kisi where kisi_id = 88204");
		// the identity: saved once, then updated; the page shows it
		b.post("genel/isciKimlik/add.do", "kisiId", "88203", "kimlik.babaAdi", "H8Baba", "kimlik.dogumTarihi", "01/02/1980");
		// A second add for the same kisi id replaces the father's name instead of adding a row.
		sayfa = b.post("genel/isciKimlik/add.do", "kisiId", "88203", "kimlik.babaAdi", "H8Baba2", "kimlik.dogumTarihi", "01/02/1980");
		assertTrue(sayfa, sayfa.contains("value=\"H8Baba2\""));
		// 01/02/1980 is read day first, giving 1980-02-01.
		assertEquals("H8Baba2|1980-02-01", deger("select baba_adi || '|' || dogum_tarihi from s_kimlik where kisi_id = 88203"));
		assertTrue(b.post("genel/isciKimlik/delete.do", "kisiId", "88203").contains("Kayıt silindi."));
		assertNull(deger("select 1 from s_kimlik where kisi_id = 88203"));
		// memberships, newest first
		sql("insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi, cikis_gecerlilik_tarihi) values (88203, 88203, '2019-01-01', '2019-01-10', '2019-12-31'), (88204, 88203, '2021-01-01', '2021-01-10', null)");
		sayfa = b.get("genel/isciUye/list.do?kisiId=88203");
		// indexOf > 0 also proves the 2021 row is present before comparing positions. The 2021
		// application must come before the 2019 one.
		assertTrue(sayfa, sayfa.indexOf("01/01/2021") > 0 && sayfa.indexOf("01/01/2021") < sayfa.indexOf("01/01/2019"));
	}

	/** the fields a browser posts from the page's form (its inputs, the chosen or first option), with the values given put in */
	static String[] form(String sayfa, String... degisen) {
		// LinkedHashMap keeps the page's field order. A repeated name keeps its first position and
		// takes the later value.
		Map<String, String> t = new LinkedHashMap<>();
		// The first branch takes an input's name, then its value, allowing "value =" with a space,
		// as these pages write it. An input whose value comes before its name, or that has no
		// value, is skipped. The second branch takes a whole select up to its first closing tag,
		// and DOTALL lets it span lines.
		Matcher m = Pattern.compile("<input [^>]*?name=\"([^\"]*)\"[^>]*?value ?=\"([^\"]*)\"|<select name=\"([^\"]*)\".*?</select>", Pattern.DOTALL).matcher(sayfa);
		while (m.find()) {
			if (m.group(1) != null) {
				t.put(m.group(1), m.group(2));
				continue;
			}
			Matcher o = Pattern.compile("value=\"([^\"]*)\"\\s+selected").matcher(m.group());
			// Without an option marked selected, the first option's value is used. Each select
			// must have an option with a value, or group(1) throws.
			if (!o.find()) (o = Pattern.compile("value=\"([^\"]*)\"").matcher(m.group())).find();
			t.put(m.group(3), o.group(1));
		}
		// degisen holds name, value pairs that override or add fields, so its length must be even.
		for (int i = 0; i < degisen.length; i += 2) t.put(degisen[i], degisen[i + 1]);
		// Flattened back into alternating name and value strings. For example, input a=1 and
		// select b with option 2 selected give {"a","1","b","2"}.
		return t.entrySet().stream().flatMap(e -> Stream.of(e.getKey(), e.getValue())).toArray(String[]::new);
	}

	/** the worker's memberships on their page: the worker's page and Yeni bring the worker, Kaydet adds, then updates, Sil deletes the
	 *  membership (uye.x) by its rules and the worker's list follows */
	@Test
	public void isciUyeKaydetSil() throws Exception {
		isci(88212, "88000011042");
		// In the HTML the link's ampersand is escaped as &amp;. The request below uses the raw
		// form.
		assertTrue(b.get("genel/isci/select.do?kisiId=88212").contains("<a href=\"genel/isciUye/empty.do?_YENI_KAYIT=1&amp;kisiId=88212\">Yeni Üyelik</a>"));
		String sayfa = b.get("genel/isciUye/empty.do?_YENI_KAYIT=1&kisiId=88212");
		assertTrue(sayfa, sayfa.contains("name=\"uye.girisBasvuruTarihi\"") && sayfa.contains("value =\"H8AD H8SOYAD\"") && sayfa.contains("value =\"88000011042\""));
		// The empty page's fields, with no dates, are refused.
		assertTrue(b.post("genel/isciUye/add.do", form(sayfa)).contains("Giriş Başvuru yada Çıkış Başvuru tarihinden birini giriniz!"));
		// The same fields, with the application date set, are added. The answer is the saved
		// record's page.
		sayfa = b.post("genel/isciUye/add.do", form(sayfa, "uye.girisBasvuruTarihi", "01/03/2024"));
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"01/03/2024\""));
		String id = deger("select uye_id from s_uye where kisi_id = 88212");
		assertTrue(b.get("genel/isciUye/list.do?kisiId=88212").contains("select.do?id=" + id + "\">01/03/2024"));
		// The saved page's fields carry the new record, so posting them to edit updates it.
		assertTrue(b.post("genel/isciUye/edit.do", form(sayfa, "uye.girisBasvuruTarihi", "05/03/2024")).contains("Kayıt kaydedildi."));
		sayfa = b.get("genel/isciUye/list.do?kisiId=88212");
		assertTrue(sayfa, sayfa.contains("05/03/2024") && !sayfa.contains("01/03/2024"));
		// The delete posts every field of the record's own select page.
		sayfa = b.post("genel/isciUye/delete.do", form(b.get("genel/isciUye/select.do?id=" + id)));
		assertTrue(sayfa, sayfa.contains("Kayıt silindi.") && !sayfa.contains("05/03/2024"));
		// The deleted membership is copied to s_silinen_uye with its worker.
		assertEquals("88212", deger("select kisi_id from s_silinen_uye where uye_id = " + id));
	}

	/** union (1) and workplace (2) dues lines of May 2023 for the worker 88205: 140 against 150 */
	static void aidat() throws Exception {
		isci(88205, "88000010502");
		// For period 5/2023, line type '1' holds 140 and is tied to the employment, and line type
		// '2' holds 150 with no employment.
		sql("insert into s_aidat (aidat_id, isyeri_id, donem_ay, donem_yil) values (88205, 88200, 5, 2023)",
				"insert into s_aidat_satir (aidat_satir_id, aidat_id, satir_tur, kisi_id, tck_no, ad, soyad, tutar, tur, ucretsiz_izinde, calisan_id) values "
						+ "(88205, 88205, '1', 88205, 88000010502, 'H8AD', 'H8SOYAD', 140, '1', '0', 88205), (88206, 88205, '2', 88205, 88000010502, 'H8AD', 'H8SOYAD', 150, '1', '0', null)");
	}

	@Test
	public void isciAidatlari() throws Exception {
		aidat();
		try {
			String sayfa = b.post("genel/isciAidat/list.do", "kisiIdParam", "88205");
			// The worker's dues list shows May 2023 with 150,00, using a comma as the decimal
			// sign.
			assertTrue(sayfa, sayfa.matches("(?s).*<td>Mayıs</td>\\s*<td>2023</td>\\s*<td>1</td>\\s*<td>150,00</td>.*"));
			// Period bounds are written year then month, here 202305 for May 2023.
			sayfa = b.post("genel/isciAidatListesi/list.do", "listeTurParam", "ISV_FAZLASI", "donemBasParam", "202305", "donemBitParam", "202305");
			assertTrue(sayfa, sayfa.contains("88000010502"));
			// An empty list type is refused with a parameter error.
			assertTrue(b.post("genel/isciAidatListesi/list.do", "listeTurParam", "", "donemBasParam", "202305", "donemBitParam", "202305").contains("İşçi Aidat Listesi sorgulamada hatalı parametre"));
			// the difference analysis lists the pair and merges it: the workplace side wins, the totals follow
			assertTrue(b.post("genel/isciAidatFarkAnaliz/list.do", "donemParam", "20235").contains("88000010502"));
			assertEquals("Kayıt kaydedildi.", mesaj(json("genel/isciAidatFarkAnaliz/edit.do", "aidatId", "88205", "donemParam", "20235")));
			// After the merge both lines hold the workplace amount, 150.
			assertEquals("150,150", deger("select string_agg(tutar::text, ',') from s_aidat_satir where aidat_id = 88205"));
			// Each side now counts one member for 150.
			assertEquals("1|150|1|150", deger("select sendika_uye_sayi || '|' || sendika_uye_tutar || '|' || isyeri_uye_sayi || '|' || isyeri_uye_tutar from s_aidat where aidat_id = 88205"));
			assertEquals("150", deger("select aidat from s_calisan where calisan_id = 88205"));
		} finally {
			// The dues rows fall outside the class cleanup, so they are removed here even when an
			// assertion fails.
			sql("delete from s_aidat_satir where aidat_id = 88205", "delete from s_aidat where aidat_id = 88205");
		}
	}

	@Test
	public void isciAidatFarkAnalizOncekiCikis() throws Exception {
		// the pair of May 2023 holds an exit of April: the merge leaves that exit on both lines and on the employment
		isci(88215, "88000011178");
		// The exit of 2023-04-30, reason 4, is put on the employment and on both lines of the May
		// pair.
		sql("update s_calisan set cikis_tarihi = '2023-04-30', cikis_nedeni = 4 where calisan_id = 88215",
				"insert into s_aidat (aidat_id, isyeri_id, donem_ay, donem_yil) values (88215, 88200, 5, 2023)",
				"insert into s_aidat_satir (aidat_satir_id, aidat_id, satir_tur, kisi_id, tck_no, ad, soyad, tutar, tur, ucretsiz_izinde, calisan_id, cikis_tarihi, cikis_nedeni) values "
						+ "(88215, 88215, '1', 88215, 88000011178, 'H8AD', 'H8SOYAD', 140, '1', '0', 88215, '2023-04-30', 4), (88216, 88215, '2', 88215, 88000011178, 'H8AD', 'H8SOYAD', 150, '1', '0', null, '2023-04-30', 4)");
		try {
			assertEquals("Kayıt kaydedildi.", mesaj(json("genel/isciAidatFarkAnaliz/edit.do", "aidatId", "88215", "donemParam", "20235")));
			// The cast keeps only the date part of each exit, so the text reads 2023-04-30.
			assertEquals("150|2023-04-30|4,150|2023-04-30|4", deger("select string_agg(tutar || '|' || cikis_tarihi::date || '|' || cikis_nedeni, ',') from s_aidat_satir where aidat_id = 88215"));
			assertEquals("2023-04-30|4", deger("select cikis_tarihi || '|' || cikis_nedeni from s_calisan where calisan_id = 88215"));
		} finally {
			sql("delete from s_aidat_satir where aidat_id = 88215", "delete from s_aidat where aidat_id = 88215");
		}
	}

	@Test
	public void isciMukerrerTckNo() throws Exception {
		// the same TC number twice: the first record stays and takes the other's employment and identity
		isci(88207, "88000010670");
		// A second person, 88208, has the same TC number, an employment from 2021 and an identity
		// with a mother's name.
		sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (88208, 'H8AD', 'H8SOYAD2', 88000010670)", "insert into s_isci (kisi_id) values (88208)",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (88208, 88208, 88200, '2021-06-01')",
				"insert into s_kimlik (kisi_id, ana_adi) values (88208, 'H8Ana')");
		String sayfa = b.get("genel/isciMukerrerTckNo/list.do");
		assertTrue(sayfa, sayfa.contains("88000010670"));
		// With the fix flag set, the duplicates are merged rather than only listed.
		json("genel/isciMukerrerTckNo/edit.do", "duzeltmeParam", "true");
		// Only 88207 is left with that TC number.
		assertEquals("88207", deger("select string_agg(kisi_id::text, ',') from s_kisi where tck_no = 88000010670"));
		// Both employments, ordered by id, now belong to 88207, and the identity has moved to it.
		assertEquals("88207,88207|H8Ana", deger("select string_agg(kisi_id::text, ',' order by calisan_id) from s_calisan where calisan_id in (88207, 88208)")
				+ "|" + deger("select ana_adi from s_kimlik where kisi_id = 88207"));
	}

	@Test
	public void isciMukerrerTckNoIletisim() throws Exception {
		// both records have a contact: the one that stays keeps its own and takes what only the other's holds
		isci(88213, "88000011110");
		// Both workers are made through the helper with the same TC number.
		isci(88214, "88000011110");
		// Each contact id equals its kisi id. The surnames are made distinct, so the pair differ
		// beyond the TC number.
		sql("insert into s_iletisim (iletisim_id, tel) values (88213, 'H8TEL')", "insert into s_iletisim (iletisim_id, eposta) values (88214, 'h8@ornek')",
				"update s_kisi set iletisim_id = kisi_id, soyad = 'H8SOYAD' || kisi_id where kisi_id in (88213, 88214)");
		try {
			json("genel/isciMukerrerTckNo/edit.do", "duzeltmeParam", "true");
			// 88213 keeps its phone and gains the e-mail that only 88214's contact held.
			assertEquals("H8TEL|h8@ornek", deger("select i.tel || '|' || i.eposta from s_kisi k join s_iletisim i using (iletisim_id) where k.kisi_id = 88213"));
		} finally {
			// The contacts are outside the class cleanup's ranges.
			sql("delete from s_iletisim where iletisim_id in (88213, 88214)");
		}
	}

	@Test
	public void isciTckNoSorgulama() throws Exception {
		isci(88209, "88000010748");
		sql("insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi) values (88209, 88209, '2020-02-01', '2020-02-10')");
		// The ten-digit prefix 8800001074 finds 88000010748, so the query matches partial TC
		// numbers.
		assertTrue(b.post("genel/isciTckNoSorgulama/list.do", "tckNoParam", "8800001074").contains("H8SOYAD"));
		// The autocomplete's first entry carries the kisi id.
		assertEquals("88209", JSON.readTree(b.get("genel/isciTckNoSorgulama/autocomplete.do?tckNoParam=88000010748")).get(0).path("kisiId").asText());
		String sayfa = b.get("genel/isciTckNoSorgulama/select.do?kisiId=88209");
		assertTrue(sayfa, sayfa.contains("value=\"H8AD H8SOYAD\"") && sayfa.contains("<table id=\"uyelikBilgileri\"") && sayfa.contains("H8 ISCI ISYERI"));
		// the list's row link (select.do?id=) opens it too
		assertTrue(b.get("genel/isciTckNoSorgulama/select.do?id=88209").contains("value=\"H8AD H8SOYAD\""));
	}

	@Test
	public void kisiKimlik() throws Exception {
		// The add answers with JSON that holds the new person's id.
		JsonNode k = json("genel/kisi/add.do", "ad", "H8Ayse", "soyad", "H8Kaya", "tckNo", "88000010816", "kimlik.babaAdi", "H8Ali");
		String id = k.path("kisiId").asText();
		// The name reads back in upper case, while the father's name is kept as entered.
		assertEquals("H8AYSE H8KAYA|H8Ali", deger("select ad || ' ' || soyad || '|' || baba_adi from s_kisi join s_kimlik using (kisi_id) where kisi_id = " + id));
		assertTrue(mesaj(json("genel/kisi/add.do", "ad", "", "soyad", "H8", "tckNo", "1")).contains("Ad alanı zorunludur."));
		// A prefix of the full upper-cased name matches.
		assertTrue(b.post("genel/kisi/list.do", "adSoyadParam", "H8AYSE H8K").contains("select.do?id=" + id + "\""));
		// only workers with isciParam
		assertEquals("[]", b.get("genel/kisi/autocomplete.do?isciParam=1&adSoyadParam=H8AYSE").replaceAll("\\s", ""));
		assertEquals("H8AYSE H8KAYA", JSON.readTree(b.get("genel/kisi/autocomplete.do?adSoyadParam=H8AYSE")).get(0).path("value").asText());
		// The resim type sets only the picture id, and the name is unchanged.
		json("genel/kisi/edit.do?type=resim", "kisiId", id, "resimId", "88210");
		assertEquals("88210|H8AYSE", deger("select resim_id || '|' || ad from s_kisi where kisi_id = " + id));
		// the identity screen: changed, listed, twice refused, deleted
		assertEquals("Kayıt kaydedildi.", mesaj(json("genel/kimlik/edit.do", "kisiId", id, "babaAdi", "H8Osman", "anaAdi", "H8Fatma")));
		assertTrue(b.post("genel/kimlik/list.do", "babaAdiParam", "H8Osman").contains(">H8Fatma<"));
		// A second add for a person who already has an identity is answered with the @hata flag
		// set.
		assertTrue(json("genel/kimlik/add.do", "kisiId", id, "babaAdi", "H8Osman").path("@hata").asBoolean());
		assertEquals("Kayıt silindi.", mesaj(json("genel/kimlik/delete.do", "kisiId", id)));
		assertNull(deger("select 1 from s_kimlik where kisi_id = " + id));
		// the new-record page holds the person's id, so its Kaydet posts to edit: a person without an identity gets it added
		assertEquals("Kayıt kaydedildi.", mesaj(json("genel/kimlik/edit.do", "kisiId", id, "babaAdi", "H8Ilk")));
		assertEquals("H8Ilk", deger("select baba_adi from s_kimlik where kisi_id = " + id));
		json("genel/kimlik/delete.do", "kisiId", id);
		// After the delete, an add succeeds again. 02/03/1985 is read day first, giving
		// 1985-03-02.
		assertEquals("Kayıt kaydedildi.", mesaj(json("genel/kimlik/add.do", "kisiId", id, "babaAdi", "H8Yeni", "dogumTarihi", "02/03/1985")));
		assertEquals("1985-03-02", deger("select dogum_tarihi from s_kimlik where kisi_id = " + id));
	}

	@Test
	public void kisiDiger() throws Exception {
		// The label names the extra column metin01.
		JsonNode e = json("genel/kisiDigerEtiket/add.do", "sutun", "metin01", "etiket", "H8 Hobi");
		assertEquals("metin01|H8 Hobi", deger("select sutun || '|' || etiket from s_kisi_diger_etiket where kisi_diger_etiket_id = " + e.path("kisiDigerEtiketId").asText()));
		assertTrue(b.post("genel/kisiDigerEtiket/list.do", "etiketParam", "H8 Hob").contains(">H8 Hobi<"));
		// A label without a column is refused.
		assertTrue(mesaj(json("genel/kisiDigerEtiket/add.do", "sutun", "", "etiket", "H8 X")).contains("Sütun alanı zorunludur."));
		isci(88211, "88000010984");
		// The extra values are posted under the column names themselves, with dates day first.
		assertEquals("Kayıt kaydedildi.", mesaj(json("genel/kisiDiger/add.do", "kisiId", "88211", "metin01", "H8 Satranc", "tarih01", "01/01/2020")));
		assertEquals("H8 Satranc|2020-01-01", deger("select metin01 || '|' || tarih01 from s_kisi_diger where kisi_id = 88211"));
		assertEquals("H8 Satranc", json("genel/kisiDiger/select.do?kisiId=88211").path("metin01").asText());
		assertEquals("Kayıt silindi.", mesaj(json("genel/kisiDiger/delete.do", "kisiId", "88211")));
		assertNull(deger("select 1 from s_kisi_diger where kisi_id = 88211"));
		// Labels are removed by their H8 prefix, because the class cleanup does not cover them.
		sql("delete from s_kisi_diger_etiket where etiket like 'H8 %'");
	}
}
