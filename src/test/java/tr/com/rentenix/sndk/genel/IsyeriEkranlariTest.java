/*
 * Integration tests for the workplace screens and the screens linked to them: categories,
 * contacts, visits, worker counts, membership evaluation, ministry comparison, employer unions,
 * provinces and districts, and head-office dues. Each test puts rows into the database with sql,
 * calls the screen paths and checks either the returned page or JSON, or the stored rows read back
 * with deger. Rows a test makes use ids in the 88000–88999 range or names starting with "H8 ", and
 * the test deletes them again, in a finally block where many dependent rows are involved. An
 * assert that fails skips those deletes, so temizle runs after the whole class and removes
 * whatever is left by the same id range and name prefix. Most tests are independent; uyeliIsyeri
 * and uyeliIsyeriSil are a pair that must bracket the test using them.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.io.ByteArrayInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.AfterClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Workplaces with their categories, contacts, visits, worker counts, membership evaluations and
 * ÇSGB analysis, employer unions, provinces, districts, contacts and the head-office dues, through
 * HTTP after the admin's login, on data each test makes (ids 88xxx, names H8 ...).
 */
public class IsyeriEkranlariTest extends EkranTestDestegi {

	/**
	 * Alternating field name and value pairs that every workplace add or edit form in these tests
	 * sends: 10 pairs, 20 elements. Keeping the length even is what lets isyeri append further
	 * pairs without shifting names onto values.
	 */
	static final String[] ISYERI = { "sgkM", "1", "sgkIskolu", "1234", "sgkYeniSubeKod", "1", "sgkEskiSubeKod", "2", "sgkIlKod", "6", "sgkIlceKod", "1",
			"sgkAraciKod", "0", "maasGunu", "15", "sube", "1", "orgutlu", "1" };

	/**
	 * Returns a new array with ISYERI's 20 elements first and the given pairs after them. copyOf
	 * makes the longer array with null tail slots, and arraycopy fills them, so ISYERI itself is
	 * never changed. For example, isyeri("unvan", "x") gives 22 elements ending in "unvan", "x".
	 * Callers must pass an even count or every later name would pair with the wrong value.
	 */
	static String[] isyeri(String... alanlar) {
		String[] t = java.util.Arrays.copyOf(ISYERI, ISYERI.length + alanlar.length);
		System.arraycopy(alanlar, 0, t, ISYERI.length, alanlar.length);
		return t;
	}

	/**
	 * Runs once after all tests. It catches rows a failed test left behind, and rows whose ids the
	 * server chose: the workplace made by add.do in isyeri is found by its "H8 " title, categories
	 * by their "H8 " name. Employees are deleted before the workplaces they belong to, and log
	 * lines whose text contains "H8 " (such as the visit logs) go first.
	 */
	@AfterClass
	public static void temizle() throws Exception {
		sql("delete from s_yonetim_log where metin like '%H8 %'", "delete from s_calisan where isyeri_id between 88000 and 88999",
				"delete from s_isyeri where isyeri_id between 88000 and 88999 or unvan like 'H8 %'", "delete from s_isyeri_kategori where tanim like 'H8 %'");
	}

	@Test
	public void isyeri() throws Exception {
		// The title is sent in lower case; the check below expects it upper-cased in the returned
		// form value.
		String sayfa = b.post("genel/isyeri/add.do", isyeri("sgkSiraNo", "8800001", "unvan", "h8 fabrika", "iletisim.adres1", "H8 cad. 1", "iletisim.ilKodu", "6"));
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"H8 FABRIKA\""));
		// The SGK sequence number 8800001 is unique to this test, so it finds the server-assigned
		// workplace id; the contact id is kept for the address check and the final delete check.
		String id = deger("select isyeri_id from s_isyeri where sgk_sira_no = 8800001"), iletisim = deger("select iletisim_id from s_isyeri where isyeri_id = " + id);
		assertEquals("H8 cad. 1", deger("select adres1 from s_iletisim where iletisim_id = " + iletisim));
		// Searching by the title prefix "H8 FAB" must list a link to the new workplace's select
		// page.
		assertTrue(b.post("genel/isyeri/list.do", "unvanParam", "H8 FAB").contains("select.do?id=" + id + "\""));
		// a workplace without Sgk M (the first column) opens from its other values, and its Şube shows the branch's name
		sql("insert into s_isyeri (isyeri_id, unvan, sgk_sira_no, sgk_il_kod, sube) values (88020, 'H8 SGKMSIZ', 8800020, 6, 1)");
		String liste = b.post("genel/isyeri/list.do", "unvanParam", "H8 SGKMSIZ");
		// The link text must begin with a character other than '<' or '&', so the row's link shows
		// a visible value even though the workplace has no Sgk M.
		assertTrue(liste, Pattern.compile("genel/isyeri/select\\.do\\?id=88020\">[^<&]").matcher(liste).find());
		// With sube = 1 the Şube cell reads GENEL MERKEZ, with or without a link around it.
		assertTrue(liste, liste.matches("(?s).*<td>\\s*(<a [^>]*>)?GENEL MERKEZ(</a>)?</td>.*"));
		// The autocomplete answers a JSON array; its first element carries the title as value and
		// the contact under iletisim.
		JsonNode ac = JSON.readTree(b.get("genel/isyeri/autocomplete.do?unvanParam=H8%20FAB"));
		assertEquals("H8 FABRIKA|H8 cad. 1", ac.get(0).path("value").asText() + "|" + ac.get(0).path("iletisim").path("adres1").asText());
		// The edit sends the existing contact's id both as iletisimId and as iletisim.iletisimId,
		// so the check below finds the new address on that same contact row.
		sayfa = b.post("genel/isyeri/edit.do", isyeri("isyeriId", id, "sgkSiraNo", "8800001", "unvan", "h8 fabrika 2", "iletisimId", iletisim, "iletisim.iletisimId", iletisim, "iletisim.adres1", "H8 cad. 2"));
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"H8 FABRIKA 2\""));
		// Joining on iletisim_id reads the address and the workplace's last updater together; the
		// updater is the logged-in admin.
		assertEquals("H8 cad. 2|admin", deger("select adres1 || '|' || y.son_gunleyen from s_iletisim i join s_isyeri y using (iletisim_id) where isyeri_id = " + id));
		// the title is mandatory
		assertTrue(b.post("genel/isyeri/edit.do", isyeri("isyeriId", id, "sgkSiraNo", "8800001", "unvan", "")).contains("İşyeri Ünvanı alanı zorunludur."));
		// a short name for every workplace the search lists
		b.post("genel/isyeri/list.do", "unvanParam", "H8 FABRIKA", "kisaAdAta", "1", "atananKisaAd", "H8K");
		assertEquals("H8K", deger("select kisa_ad from s_isyeri where isyeri_id = " + id));
		// an employee refuses the delete; without one the workplace goes with its contact
		sql("insert into s_calisan (calisan_id, isyeri_id) values (88001, " + id + ")");
		// While an employee row points at the workplace, the delete is refused; the next line
		// removes it so the second delete succeeds.
		assertTrue(b.post("genel/isyeri/delete.do", "isyeriId", id).contains("Bu işyerinde çalışanlar bulunduğundan işyeri silinemez."));
		sql("delete from s_calisan where calisan_id = 88001");
		assertTrue(b.post("genel/isyeri/delete.do", "isyeriId", id).contains("Kayıt silindi."));
		// The union returns a row if either the workplace or its contact is still there, so null
		// proves both were deleted.
		assertNull(deger("select 1 from s_isyeri where isyeri_id = " + id + " union select 1 from s_iletisim where iletisim_id = " + iletisim));
	}

	/** the page shell loads jQuery (the $ of the İşyerine Git buttons), served from its package */
	@Test
	public void jquery() throws Exception {
		// Keeps only the src of the webjars jQuery script tag; with no such tag the whole page
		// remains and the next assert shows it.
		String betik = b.get("genel/isyeri/search.do").replaceAll("(?s).*<script src=\"(webjars/jquery/[^\"]+)\">.*", "$1");
		// The served script must carry the jQuery 3 header text, which shows the path resolves to
		// the packaged library.
		assertTrue(betik, b.get(betik).contains("jQuery v3."));
	}

	@Test
	public void isyeriListesiXlsx() throws Exception {
		sql("insert into s_isyeri (isyeri_id, unvan, sgk_sira_no, sgk_il_kod, sube) values (88002, 'H8 XLSX ISYERI', 8800002, 6, 1)");
		// The list query for the new workplace, with the two table parameters the list page uses
		// to produce its file output.
		String liste = "genel/isyeri/list.do?unvanParam=H8%20XLSX&d-148661-e=2&6578706f7274=1";
		// The page answers with a call indir('NAME'); the upper-case alphanumeric NAME identifies
		// the file for the query and download requests.
		String dosya = b.get(liste).replaceAll("(?s).*indir\\('([A-Z0-9]+)'\\).*", "$1");
		// the rows are read and the file is written in the background; the page asks until it is ready
		for (int i = 0; i < 50 && !b.get(liste + "&operation=query&filename=" + dosya).contains("Rapor hazırlandı."); i++)
			Thread.sleep(200);
		// WorkbookFactory reads the downloaded bytes whatever the Excel format, and
		// try-with-resources closes the workbook.
		try (Workbook w = WorkbookFactory.create(new ByteArrayInputStream(b.bytes(liste + "&operation=download&filename=" + dosya)))) {
			StringBuilder satir = new StringBuilder();
			// Row index 1, the row after the first, is joined cell by cell with '|'. The title can
			// then be matched as a whole cell between two separators, which needs at least one
			// cell before it.
			for (Cell c : w.getSheetAt(0).getRow(1))
				satir.append(c).append('|');
			assertTrue(satir.toString(), satir.toString().contains("|H8 XLSX ISYERI|"));
			assertEquals("İşyeri Listesi", w.getSheetName(0));
		}
	}

	@Test
	public void altEkranlar() throws Exception {
		sql("insert into s_isyeri (isyeri_id, unvan, sgk_sira_no, sgk_il_kod, sube) values (88090, 'H8 ALT EKRANLI', 8800090, 6, 1)");
		// The workplace's own page, the source of every sub-screen link checked below.
		String sayfa = b.get("genel/isyeri/select.do?isyeriId=88090");
		// the workplace's page links each of its sub-screens, which opens for that workplace
		for (String ekran : new String[] { "calisanTemizleme", "calisanTransfer", "csvCalisanListesi", "csvCalisanListesiAktar", "csvIstenCikarmaListesi", "isyeriBasvuru",
				"isyeriDegerlendirme", "isyeriKategoriEsle", "isyeriKontak", "isyeriSozlesme", "isyeriTopluIslemler", "isyeriUye", "isyeriZiyaret", "sihirbaz" }) {
			// Each sub-screen link must be a list item to
			// genel/<screen>/<action>.do?<param>=88090; the action and the parameter name differ
			// between screens, hence the \w+ parts.
			Matcher m = Pattern.compile("<li><a href=\"(genel/" + ekran + "/\\w+\\.do\\?\\w+=88090)\">").matcher(sayfa);
			assertTrue(ekran, m.find());
			// The linked page must answer 200 and name the workplace, either by its id as a quoted
			// value or by its title; the screen name is the assert message so a failure shows
			// which screen broke.
			String alt = b.get(m.group(1));
			assertEquals(ekran, 200, b.last.statusCode());
			assertTrue(ekran, alt.contains("\"88090\"") || alt.contains("H8 ALT EKRANLI"));
		}
	}

	/** a screen's search page links its new-record page, the record form */
	@Test
	public void yeniKayit() throws Exception {
		// Keeps only the href of the Yeni Kayıt link; if the link is missing the whole page
		// remains and the equality below fails, showing it.
		String link = b.get("genel/isyeri/search.do").replaceAll("(?s).*<a href=\"([^\"]*)\">Yeni Kayıt</a>.*", "$1");
		assertEquals("genel/isyeri/empty.do", link);
		// The new-record page holds the workplace form by its name genelIsyeriForm.
		assertTrue(b.get(link).contains("name=\"genelIsyeriForm\""));
	}

	/** a contact added from the workplace's contacts (Kontaklar, Yeni Kayıt, the form's Kaydet) is the workplace's; a member
	    workplace added from an employer union's list is the union's */
	@Test
	public void isyeriKontakYeniKayit() throws Exception {
		sql("insert into s_isyeri (isyeri_id, unvan) values (88092, 'H8 YENI KONTAKLI')");
		// Follows the Kontaklar link from the workplace page rather than building the list URL by
		// hand.
		String liste = b.get(b.get("genel/isyeri/select.do?isyeriId=88092").replaceAll("(?s).*<a href=\"([^\"]*)\">Kontaklar</a>.*", "$1"));
		// Follows the list's Yeni Kayıt link to the new-contact form.
		String form = b.get(liste.replaceAll("(?s).*<a href=\"([^\"]*)\">Yeni Kayıt</a>.*", "$1"));
		// The isyeriId sent is read from the form's hidden field, written there as value =" with a
		// space. The stored row then proves the form carried the workplace it was opened from.
		JsonNode k = json("genel/isyeriKontak/add.do", "isyeriId", form.replaceAll("(?s).*name=\"isyeriId\"[^>]*value =\"([^\"]*)\".*", "$1"), "adi", "Nur", "soyad", "Yeni");
		assertEquals("88092", deger("select isyeri_id from s_isyeri_kontak where isyeri_kontak_id = " + k.path("isyeriKontakId").asText()));
		// Removes the contact so only the "H8 " workplace is left for temizle.
		json("genel/isyeriKontak/delete.do", "isyeriKontakId", k.path("isyeriKontakId").asText());
		sql("insert into s_isveren_sendika (isveren_sendika_id, kod, ad, grup) values (88092, 'H8YK', 'H8 YENI UYELI', 1)");
		// The same path for an employer union: its page, then Üye İşyerleri, then Yeni Kayıt,
		// whose form must carry the union's id.
		liste = b.get(b.get("genel/isverenSendika/select.do?isverenSendikaId=88092").replaceAll("(?s).*<a href=\"([^\"]*)\">Üye İşyerleri</a>.*", "$1"));
		form = b.get(liste.replaceAll("(?s).*<a href=\"([^\"]*)\">Yeni Kayıt</a>.*", "$1"));
		JsonNode u = json("genel/isverenSendikaUye/add.do", "isverenSendikaId", form.replaceAll("(?s).*name=\"isverenSendikaId\"[^>]*value =\"([^\"]*)\".*", "$1"), "isyeriId", "88092",
				"uyelikTarihi", "01/01/2026");
		assertEquals("88092", deger("select isveren_sendika_id from s_isveren_sendika_uye where isveren_sendika_uye_id = " + u.path("isverenSendikaUyeId").asText()));
		// The membership row goes before the union it belongs to.
		sql("delete from s_isveren_sendika_uye where isveren_sendika_id = 88092", "delete from s_isveren_sendika where isveren_sendika_id = 88092");
	}

	@Test
	public void isyeriKategori() throws Exception {
		// The add answers JSON with the server-assigned category id.
		String id = json("genel/isyeriKategori/add.do", "tanim", "H8 KATEGORI").path("isyeriKategoriId").asText();
		// Adding records the logged-in admin as ekleyen.
		assertEquals("H8 KATEGORI|admin", deger("select tanim || '|' || ekleyen from s_isyeri_kategori where isyeri_kategori_id = " + id));
		assertTrue(b.get("genel/isyeriKategori/list.do").contains(">H8 KATEGORI<"));
		// The message is returned with markup; stripping the tags leaves the plain mandatory-field
		// text.
		assertEquals("Tanım alanı zorunludur.", mesaj(json("genel/isyeriKategori/add.do", "tanim", "")).replaceAll("<[^>]*>", ""));
		// a workplace of the category refuses its delete
		sql("insert into s_isyeri (isyeri_id, unvan, isyeri_kategori_id) values (88003, 'H8 KATEGORILI', " + id + ")");
		// While workplace 88003 has the category, the delete is refused; it is removed before the
		// second delete.
		assertTrue(b.post("genel/isyeriKategori/sil.do", "isyeriKategoriId", id).contains("Bu kategoride işyerleri bulunduğundan kategori silinemez."));
		sql("delete from s_isyeri where isyeri_id = 88003");
		assertEquals("Kayıt silindi.", mesaj(json("genel/isyeriKategori/sil.do", "isyeriKategoriId", id)));
		// Null proves the category row is gone, not only that the message was returned.
		assertNull(deger("select 1 from s_isyeri_kategori where isyeri_kategori_id = " + id));
	}

	@Test
	public void isyeriKategoriEsle() throws Exception {
		// Head office 88004 has category 88004; its branches 88005 and 88006 point at it through
		// merkez_id and have no category.
		sql("insert into s_isyeri_kategori (isyeri_kategori_id, tanim) values (88004, 'H8 MERKEZ KATEGORISI')",
				"insert into s_isyeri (isyeri_id, unvan, isyeri_kategori_id) values (88004, 'H8 MERKEZ', 88004)",
				"insert into s_isyeri (isyeri_id, unvan, merkez_id) values (88005, 'H8 SUBE 1', 88004), (88006, 'H8 SUBE 2', 88004)");
		// Saving with merkezId 88004 gives every branch of that head office the head office's
		// category.
		assertEquals("Kayıt kaydedildi.", mesaj(json("genel/isyeriKategoriEsle/edit.do", "merkezId", "88004")));
		// string_agg over the two branches yields "88004,88004"; both values are equal, so the
		// unspecified order of aggregation cannot change the result. The head office itself has no
		// merkez_id and is not counted.
		assertEquals("88004,88004", deger("select string_agg(isyeri_kategori_id::text, ',') from s_isyeri where merkez_id = 88004"));
		sql("delete from s_isyeri where isyeri_id between 88004 and 88006", "delete from s_isyeri_kategori where isyeri_kategori_id = 88004");
	}

	@Test
	public void isyeriKontak() throws Exception {
		sql("insert into s_isyeri (isyeri_id, unvan) values (88007, 'H8 KONTAKLI')");
		// The add creates both the contact and a communication row for the mobile number, and
		// answers with both ids.
		JsonNode k = json("genel/isyeriKontak/add.do", "isyeriId", "88007", "adi", "Mert", "soyad", "Can", "kategori", "1", "iletisim.cep", "5550001", "iletisim.ilKodu", "6");
		String id = k.path("isyeriKontakId").asText(), iletisim = k.path("iletisimId").asText();
		// Joining on iletisim_id checks the name and the mobile number were stored on the two rows
		// that belong together.
		assertEquals("Mert Can|5550001", deger("select ad || ' ' || soyad || '|' || cep from s_isyeri_kontak k join s_iletisim using (iletisim_id) where isyeri_kontak_id = " + id));
		assertTrue(b.post("genel/isyeriKontak/list.do", "isyeriIdParam", "88007").contains(">Mert<"));
		assertTrue(mesaj(json("genel/isyeriKontak/add.do", "isyeriId", "88007", "adi", "", "soyad", "Can")).contains("Ad alanı zorunludur."));
		assertEquals("Kayıt silindi.", mesaj(json("genel/isyeriKontak/delete.do", "isyeriKontakId", id)));
		// Deleting the contact removes its communication row as well; the union returns null only
		// when both are gone.
		assertNull(deger("select 1 from s_isyeri_kontak where isyeri_kontak_id = " + id + " union select 1 from s_iletisim where iletisim_id = " + iletisim));
	}

	@Test
	public void isyeriZiyaret() throws Exception {
		sql("insert into s_isyeri (isyeri_id, unvan, sube) values (88008, 'H8 ZIYARET ISYERI', 1)");
		// Dates go in as dd/MM/yyyy and times as HH:mm.
		JsonNode z = json("genel/isyeriZiyaret/add.do", "isyeriId", "88008", "ziyaretTarihi", "05/05/2023", "gidisSaati", "10:00", "gorusulenKonular", "H8 sozlesme");
		String id = z.path("isyeriZiyaretId").asText();
		// The visit copies the workplace's title and Şube onto its own row; the date is read back
		// in the database's ISO form.
		assertEquals("H8 ZIYARET ISYERI|1|2023-05-05", deger("select isyeri_adi || '|' || sube || '|' || ziyaret_tarihi from s_isyeri_ziyaret where isyeri_ziyaret_id = " + id));
		// Saving a visit also writes a log line of type Ziyaret Kaydı whose text holds the
		// workplace title and the topic after "Konu : ".
		assertEquals("Ziyaret Kaydı", deger("select tip from s_yonetim_log where metin like '%H8 ZIYARET ISYERI%Konu : H8 sozlesme%'"));
		assertTrue(b.post("genel/isyeriZiyaret/list.do", "isyeriIdParam", "88008").contains("05/05/2023"));
		// a visit needs its workplace
		assertTrue(mesaj(json("genel/isyeriZiyaret/add.do", "ziyaretTarihi", "05/05/2023")).contains("İsyeri seçilmelidir."));
		assertEquals("Kayıt silindi.", mesaj(json("genel/isyeriZiyaret/delete.do", "isyeriZiyaretId", id)));
		// Null proves the visit row itself is gone.
		assertNull(deger("select 1 from s_isyeri_ziyaret where isyeri_ziyaret_id = " + id));
		// a workplace without a Şube: the visit is saved, logged and listed
		sql("insert into s_isyeri (isyeri_id, unvan) values (88019, 'H8 SUBESIZ ISYERI')");
		// The same save for a workplace whose sube is null.
		id = json("genel/isyeriZiyaret/add.do", "isyeriId", "88019", "ziyaretTarihi", "06/05/2023", "gidisSaati", "11:00", "gorusulenKonular", "H8 subesiz").path("isyeriZiyaretId").asText();
		// The last response's status must be 200, so the null Şube does not make the save fail.
		assertEquals(200, b.last.statusCode());
		// The log text starts with a space and "İşyeri : ", then holds the title and ends with the
		// topic.
		assertEquals("Ziyaret Kaydı", deger("select tip from s_yonetim_log where metin like ' İşyeri : %H8 SUBESIZ ISYERI%Konu : H8 subesiz'"));
		assertTrue(b.post("genel/isyeriZiyaret/list.do", "isyeriIdParam", "88019").contains("06/05/2023"));
		// The visit is deleted without checks; its log line contains "H8 " and is removed by
		// temizle.
		json("genel/isyeriZiyaret/delete.do", "isyeriZiyaretId", id);
	}

	@Test
	public void isciSayisi() throws Exception {
		sql("insert into s_isyeri (isyeri_id, unvan) values (88009, 'H8 SAYILI')");
		// A worker count is keyed by workplace, year and month.
		String id = json("genel/isciSayisi/add.do", "isyeriId", "88009", "yil", "2023", "ay", "5", "isciSayisi", "40").path("isciSayisiId").asText();
		assertEquals("40", deger("select isci_sayisi from s_isci_sayisi where isyeri_id = 88009 and yil = 2023 and ay = 5"));
		assertTrue(b.post("genel/isciSayisi/list.do", "isyeriIdParam", "88009").contains(">40<"));
		// one count a workplace and month
		assertTrue(mesaj(json("genel/isciSayisi/add.do", "isyeriId", "88009", "yil", "2023", "ay", "5", "isciSayisi", "41")).contains("Bu dönem ait işçi sayısı mevcut."));
		assertEquals("Kayıt silindi.", mesaj(json("genel/isciSayisi/sil.do", "isciSayisiId", id)));
		// Null after the delete also proves the refused count of 41 was never stored.
		assertNull(deger("select 1 from s_isci_sayisi where isyeri_id = 88009"));
	}

	/** a workplace 88010 with its branch 88011, two employees of 88010 of whom one is a member */
	static void uyeliIsyeri() throws Exception {
		// Both employees start on 2020-01-01; only person 88010 is a member, valid from
		// 2020-02-10. The head office stores calisan_sayisi 5.
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_il_kod, sgk_sira_no, calisan_sayisi) values (88010, 'H8 UYELI MERKEZ', 1, 6, 8800010, 5)",
				"insert into s_isyeri (isyeri_id, unvan, sube, merkez_id) values (88011, 'H8 UYELI SUBE', 1, 88010)",
				"insert into s_kisi (kisi_id, ad, soyad, tck_no) values (88010, 'H8', 'UYE', 88000000010), (88011, 'H8', 'ISCI', 88000000011)",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (88010, 88010, 88010, '2020-01-01'), (88011, 88011, 88010, '2020-01-01')",
				"insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi) values (88010, 88010, '2020-02-01', '2020-02-10')");
	}

	static void uyeliIsyeriSil() throws Exception {
		// Rows go in reverse of their dependencies: member, employees, persons, then the branch
		// before the head office it points to.
		sql("delete from s_uye where uye_id = 88010", "delete from s_calisan where isyeri_id in (88010, 88011)", "delete from s_kisi where kisi_id in (88010, 88011)",
				"delete from s_isyeri where isyeri_id in (88011, 88010)");
	}

	@Test
	public void isyeriUyeVeDegerlendirme() throws Exception {
		uyeliIsyeri();
		try {
			// The evaluation date 01/06/2020 falls after both employees' start and after the
			// member's validity date.
			String sayfa = b.get("genel/isyeriUye/select.do?isyeriId=88010&degerlendirmeTarihi=01/06/2020&degerlendirmeTur=0");
			// The head office row shows the stored 5 and 1 member; the branch row follows, and the
			// total repeats 5 and 1, so the branch adds nothing.
			assertTrue(sayfa, sayfa.matches("(?s).*H8 UYELI MERKEZ</td>\\s*<td>5</td>\\s*<td>1</td>.*H8 UYELI SUBE.*Toplam</td>\\s*<td>5</td>\\s*<td>1</td>.*"));
			// its Excel: the rows and the total
			try (Workbook w = WorkbookFactory.create(new ByteArrayInputStream(b.bytes("genel/isyeriUye/select.do?isyeriId=88010&degerlendirmeTarihi=01/06/2020&degerlendirmeTur=0&excel=1&6578706f7274=1&d-431981-e=2")))) {
				// Row 2 holds the branch and row 3 the total; the numeric cell prints as 5.0.
				assertEquals("H8 UYELI SUBE|Toplam|5.0", w.getSheetAt(0).getRow(2).getCell(2) + "|" + w.getSheetAt(0).getRow(3).getCell(2) + "|" + w.getSheetAt(0).getRow(3).getCell(3));
			}
			// more than half of the workers are members: 1 of 2 is not
			JsonNode d = json("genel/isyeriDegerlendirme/select.do?isyeriId=88010&tarih=01/06/2020");
			// Two workplaces (head office and branch), 1 member, 2 workers: 1 of 2 is not more
			// than half, so the threshold fails.
			assertEquals("2|1|2|Başarısız", d.path("isyeriSayisi").asText() + "|" + d.path("uyeSayisi").asText() + "|" + d.path("isciSayisi").asText() + "|" + d.path("baraj").asText());
			// Employee 88011 leaves on 2020-03-01, before the evaluation date; 1 member of 1
			// worker passes.
			sql("update s_calisan set cikis_tarihi = '2020-03-01' where calisan_id = 88011");
			assertEquals("Başarılı", json("genel/isyeriDegerlendirme/select.do?isyeriId=88010&tarih=01/06/2020").path("baraj").asText());
		} finally {
			// Runs even when an assert fails, because these rows reach across four tables.
			uyeliIsyeriSil();
		}
	}

	@Test
	public void isyeriCsgbAnaliz() throws Exception {
		// a member the ministry lists as working at 88012 whom the union has no employment for
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_yeni_sube_kod, sgk_eski_sube_kod, sgk_il_kod, sgk_sira_no, sgk_araci_kod) values (88012, 'H8 CSGB ISYERI', 1, 1, 2, 6, 8800012, 0)",
				"insert into s_kisi (kisi_id, ad, soyad, tck_no) values (88012, 'H8', 'CSGBLI', 88000000012)", "insert into s_isci (kisi_id, cinsiyet) values (88012, 'E')",
				"insert into s_uye (uye_id, kisi_id, giris_gecerlilik_tarihi) values (88012, 88012, '2020-01-01')",
				"insert into s_calisan_csgb (tck_no, sgk_yeni_sube_kod, sgk_eski_sube_kod, sgk_il_kod, sgk_sira_no, sgk_araci_kod) values (88000000012, 1, 2, 6, 8800012, 0)");
		try {
			// With isletmeCalistir=0, the person counts as 1 ministry row with no employment here
			// and 0 matched records.
			JsonNode s = json("genel/isyeriCsgbAnaliz/select.do?isyeriIdParam=88012&isletmeCalistir=0");
			assertEquals("1|0", s.path("csgbFazlaCalisanSayisi").asText() + "|" + s.path("eslesenKayitSayisi").asText());
			// List type 2 is the list that shows this person.
			assertTrue(b.post("genel/isyeriCsgbAnaliz/list.do", "isyeriIdParam", "88012", "listeTurParam", "2").contains("CSGBLI"));
			// fixing list 2 opens the employment; list 3 cannot be fixed, and the others need a date
			assertTrue(mesaj(json("genel/isyeriCsgbAnaliz/edit.do?listeTurParam=3&tarihParam=01/06/2023", "isyeriIdParam", "88012")).contains("Yanlış liste işlemi"));
			assertTrue(mesaj(json("genel/isyeriCsgbAnaliz/edit.do?listeTurParam=2", "isyeriIdParam", "88012")).contains("Tarih Bilgisi Eksik"));
			// Fixing list 2 with a date opens an employment at 88012 starting on that date,
			// checked in ISO form next.
			json("genel/isyeriCsgbAnaliz/edit.do?listeTurParam=2&tarihParam=01/06/2023", "isyeriIdParam", "88012");
			assertEquals("88012|2023-06-01", deger("select isyeri_id || '|' || giris_tarihi from s_calisan where kisi_id = 88012"));
			// After the fix the person is no longer counted as extra.
			assertEquals("0", json("genel/isyeriCsgbAnaliz/select.do?isyeriIdParam=88012&isletmeCalistir=0").path("csgbFazlaCalisanSayisi").asText());
		} finally {
			// The employment the server created is found by the person's id; the workplace itself
			// stays for temizle.
			sql("delete from s_calisan_csgb where tck_no = 88000000012", "delete from s_calisan where kisi_id = 88012", "delete from s_uye where uye_id = 88012",
					"delete from s_isci where kisi_id = 88012", "delete from s_kisi where kisi_id = 88012");
		}
	}

	@Test
	public void isyeriBasvuruVeSozlesme() throws Exception {
		// One application with a single process row, and one contract from 2023-05-01 to
		// 2025-04-30.
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_il_kod, sgk_sira_no) values (88013, 'H8 YETKI ISYERI', 1, 6, 8800013)",
				"insert into s_basvuru (basvuru_id, isyeri_id, basvuru_tarihi) values (88013, 88013, '2023-03-01')",
				"insert into s_basvuru_surec (basvuru_surec_id, basvuru_id, tarih, surec_durum_id) values (88013, 88013, '2023-03-01', 201)",
				"insert into s_sozlesme (sozlesme_id, isyeri_id, baslangic_tarihi, bitis_tarihi) values (88013, 88013, '2023-05-01', '2025-04-30')");
		try {
			String basvurular = b.post("genel/isyeriBasvuru/list.do", "isyeriIdParam", "88013");
			// The application list shows the date as dd/MM/yyyy together with the workplace title.
			assertTrue(basvurular, basvurular.contains("01/03/2023") && basvurular.contains("H8 YETKI ISYERI"));
			String sozlesmeler = b.post("genel/isyeriSozlesme/list.do", "isyeriIdParam", "88013");
			assertTrue(sozlesmeler, sozlesmeler.contains("01/05/2023") && sozlesmeler.contains("H8 YETKI ISYERI"));
			// The batch-operations page heads with the title followed by " (".
			assertTrue(b.get("genel/isyeriTopluIslemler/main.do?isyeriIdParam=88013").contains("<h2>H8 YETKI ISYERI ("));
		} finally {
			// The process row goes before its application; workplace 88013 is left for temizle.
			sql("delete from s_sozlesme where sozlesme_id = 88013", "delete from s_basvuru_surec where basvuru_id = 88013", "delete from s_basvuru where basvuru_id = 88013");
		}
	}

	@Test
	public void isverenSendika() throws Exception {
		// The add answers JSON with the server-assigned union id.
		String id = json("genel/isverenSendika/add.do", "kod", "H8ISV", "adi", "H8 Isveren Sendikasi", "sube", "1", "tel", "3120000").path("isverenSendikaId").asText();
		// The name is stored upper-cased, and ekleyen is the logged-in admin.
		assertEquals("H8 ISVEREN SENDIKASI|3120000|admin", deger("select ad || '|' || tel || '|' || ekleyen from s_isveren_sendika where isveren_sendika_id = " + id));
		assertTrue(b.post("genel/isverenSendika/list.do", "kodParam", "H8ISV").contains(">H8ISV<"));
		assertTrue(b.get("genel/isverenSendika/select.do?isverenSendikaId=" + id).contains("value=\"H8 ISVEREN SENDIKASI\""));
		// An empty code is refused even with the other fields filled.
		assertTrue(mesaj(json("genel/isverenSendika/add.do", "kod", "", "adi", "X", "sube", "1")).contains("Sendika Kodu alanı zorunludur."));
		// its contacts and member workplaces
		String kontak = json("genel/isverenSendikaKontak/add.do", "isverenSendikaId", id, "ad", "Kemal", "soyad", "Tan", "ilKodu", "6", "ilceKodu", "1").path("isverenSendikaKontakId").asText();
		assertTrue(b.post("genel/isverenSendikaKontak/list.do", "isverenSendikaIdParam", id).contains(">Kemal<"));
		// Editing sends the contact's id and its union's id; only the surname changes.
		assertEquals("Kayıt kaydedildi.", mesaj(json("genel/isverenSendikaKontak/edit.do", "isverenSendikaKontakId", kontak, "isverenSendikaId", id, "ad", "Kemal", "soyad", "Tanrikulu")));
		assertEquals("Tanrikulu", deger("select soyad from s_isveren_sendika_kontak where isveren_sendika_kontak_id = " + kontak));
		assertTrue(mesaj(json("genel/isverenSendikaKontak/add.do", "isverenSendikaId", id, "ad", "", "soyad", "Tan")).contains("Ad alanı zorunludur."));
		sql("insert into s_isyeri (isyeri_id, unvan) values (88014, 'H8 ISVEREN UYESI')");
		String uye = json("genel/isverenSendikaUye/add.do", "isverenSendikaId", id, "isyeriId", "88014", "uyelikTarihi", "01/01/2022").path("isverenSendikaUyeId").asText();
		assertTrue(b.post("genel/isverenSendikaUye/list.do", "isverenSendikaIdParam", id).contains("01/01/2022"));
		// The edit adds a leaving date of 31/12/2022; the check below reads it back in ISO form.
		json("genel/isverenSendikaUye/edit.do", "isverenSendikaUyeId", uye, "isverenSendikaId", id, "isyeriId", "88014", "uyelikTarihi", "01/01/2022", "cikisTarihi", "31/12/2022");
		assertEquals("2022-12-31", deger("select cikis_tarihi from s_isveren_sendika_uye where isveren_sendika_uye_id = " + uye));
		assertTrue(mesaj(json("genel/isverenSendikaUye/add.do", "isverenSendikaId", id, "isyeriId", "88014", "uyelikTarihi", "")).contains("Üyelik Tarihi alanı zorunludur."));
		json("genel/isverenSendikaUye/delete.do", "isverenSendikaUyeId", uye);
		json("genel/isverenSendikaKontak/delete.do", "isverenSendikaKontakId", kontak);
		// Null proves both the membership and the contact were deleted.
		assertNull(deger("select 1 from s_isveren_sendika_uye where isveren_sendika_id = " + id + " union select 1 from s_isveren_sendika_kontak where isveren_sendika_id = " + id));
		// an application of the union refuses its delete
		sql("insert into s_basvuru (basvuru_id, isveren_sendika_id) values (88014, " + id + ")");
		// While an application refers to the union, its delete is refused; the application is
		// removed before the second delete.
		assertTrue(mesaj(json("genel/isverenSendika/delete.do", "isverenSendikaId", id)).contains("Bu işveren sendikasına ait bir başvuru bulunduğundan sendika silinemez."));
		sql("delete from s_basvuru where basvuru_id = 88014");
		assertEquals("Kayıt silindi.", mesaj(json("genel/isverenSendika/delete.do", "isverenSendikaId", id)));
		assertNull(deger("select 1 from s_isveren_sendika where isveren_sendika_id = " + id));
	}

	@Test
	public void ilIlceIletisim() throws Exception {
		// Province 88 is made by hand so its district has a parent.
		sql("insert into x_il (il_kodu, il_adi) values (88, 'H8 ILI')");
		String sayfa = b.post("genel/ilce/add.do", "ilKodu", "88", "ilceKodu", "1", "ilceAdi", "H8 ILCESI");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi."));
		// the same district twice is refused
		assertTrue(json("genel/ilce/add.do", "ilKodu", "88", "ilceKodu", "1", "ilceAdi", "H8 ILCESI").path("@hata").asBoolean());
		// A district's autocomplete value is "district / province".
		assertEquals("H8 ILCESI / H8 ILI", JSON.readTree(b.get("genel/ilce/autocomplete.do?ilKoduParam=88")).get(0).path("value").asText());
		json("genel/ilce/edit.do", "ilKodu", "88", "ilceKodu", "1", "ilceAdi", "H8 ILCE");
		assertTrue(b.post("genel/ilce/list.do", "ilKoduParam", "88").contains(">H8 ILCE<"));
		// the province's district refuses its delete
		assertTrue(b.post("genel/il/delete.do", "ilKodu", "88").contains("Bu ile bağlı ilçeler bulunduğundan il silinemez."));
		// the contacts of the district
		sql("insert into s_iletisim (iletisim_id, il_kodu, ilce_kodu, adres1) values (88015, 88, 1, 'H8 iletisim adresi')");
		String liste = b.post("genel/iletisim/list.do", "adres1Param", "H8 iletisim");
		// The list embeds each row's data, so the district name appears as the "ilceAdi" JSON
		// pair.
		assertTrue(liste, liste.contains("H8 iletisim adresi") && liste.contains("\"ilceAdi\":\"H8 ILCE\""));
		// The contact is removed before the district and province deletes below.
		sql("delete from s_iletisim where iletisim_id = 88015");
		assertEquals("Kayıt silindi.", mesaj(json("genel/ilce/delete.do", "ilKodu", "88", "ilceKodu", "1")));
		assertEquals("Kayıt silindi.", mesaj(json("genel/il/delete.do", "ilKodu", "88")));
		// a province from the screen, its name mandatory
		String il = json("genel/il/add.do", "ilAdi", "H8 YENI IL").path("ilKodu").asText();
		assertTrue(b.post("genel/il/list.do", "ilAdiParam", "H8 YENI").contains(">H8 YENI IL<"));
		json("genel/il/edit.do", "ilKodu", il, "ilAdi", "H8 IL ADI");
		assertEquals("H8 IL ADI", deger("select il_adi from x_il where il_kodu = " + il));
		assertTrue(mesaj(json("genel/il/add.do", "ilAdi", "")).contains("Il Adi alanı zorunludur."));
		// Removed directly, as this province has no districts.
		sql("delete from x_il where il_kodu = " + il);
	}

	@Test
	public void iskoluHataliIsyerleri() throws Exception {
		// The member's aciklama holds the title between "Unvan:" and "]" and the SGK number after
		// "Sgk No:".
		sql("insert into s_kisi (kisi_id, ad, soyad) values (88016, 'H8', 'ISKOLU')",
				"insert into s_uye (uye_id, kisi_id, cikis_nedeni, giris_basvuru_tarihi, aciklama) values (88016, 88016, 52, '2023-06-01', 'Unvan:H8 HATALI LTD] Sgk No:1.1234.01.02.8800016.006.01.01.000')");
		String sayfa = b.get("genel/iskoluHataliIsyerleri/list.do");
		// The list row shows 1, the title cut out of the text up to the "]", the number after "Sgk
		// No:", and the province name ANKARA.
		assertTrue(sayfa, sayfa.matches("(?s).*<td>1</td>\\s*<td>H8 HATALI LTD</td>\\s*<td>1.1234.01.02.8800016.006.01.01.000</td>\\s*<td>ANKARA</td>.*"));
		sql("delete from s_uye where uye_id = 88016", "delete from s_kisi where kisi_id = 88016");
	}

	@Test
	public void isletmeAidat() throws Exception {
		// dues of May 2023 of a head office and its branch
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_il_kod, sgk_sira_no) values (88017, 'H8 ISLETME', 1, 6, 8800017)",
				"insert into s_isyeri (isyeri_id, unvan, sube, merkez_id) values (88018, 'H8 ISLETME SUBESI', 1, 88017)",
				"insert into s_aidat (aidat_id, isyeri_id, donem_ay, donem_yil, sendika_uye_sayi, sendika_uye_tutar, isyeri_uye_sayi, isyeri_uye_tutar) values "
						+ "(88017, 88017, 5, 2023, 2, 300, 2, 300), (88018, 88018, 5, 2023, 1, 140, 1, 150)",
				"insert into s_aidat_satir (aidat_satir_id, aidat_id, satir_tur, tck_no, tutar, tur) values (88018, 88018, '2', 88000000018, 150, '1')");
		try {
			// The totals of the head office and its branch: 2+1=3 members on each side,
			// 300+140=440,00 and 300+150=450,00. The difference is 450−440=10,00, with a comma as
			// the decimal sign.
			JsonNode a = json("genel/isletmeAidat/select.do?donemAy=5&donemYil=2023&merkezId=88017");
			assertEquals("3|440,00|3|450,00|10,00", a.path("sendikaUyeSayi").asText() + "|" + a.path("sendikaUyeTutar").asText() + "|" + a.path("isyeriUyeSayi").asText() + "|"
					+ a.path("isyeriUyeTutar").asText() + "|" + a.path("tutarFark").asText());
			// The difference analysis reaches the same two totals for the same period.
			JsonNode f = json("genel/isletmeAidatFarkAnaliz/select.do?merkezIdParam=88017&donemAyParam=5&donemYilParam=2023");
			assertEquals("440,00|450,00", f.path("sendikaTutar").asText() + "|" + f.path("isyeriTutar").asText());
			// the periods of the head office whose workplaces sent a list, linked from the workplace's page
			assertTrue(b.get("genel/isyeri/select.do?isyeriId=88018").contains("href=\"genel/isletmeAidatFarkAnaliz/list.do?isyeriIdParam=88018\""));
			String donemler = b.get("genel/isletmeAidatFarkAnaliz/list.do?isyeriIdParam=88018");
			assertTrue(donemler, donemler.contains(">2023<"));
			// a period opens its analysis
			Matcher m = Pattern.compile("href=\"(/asya/genel/isletmeAidatFarkAnaliz/select\\.do\\?id=[^\"]*)\"").matcher(donemler);
			// substring(6) drops the six characters "/asya/" so the path is relative like the
			// others; the opened analysis shows the workplace total 450,00.
			assertTrue(donemler, m.find() && b.get(m.group(1).substring(6)).contains("450,00"));
		} finally {
			// Detail lines go before their dues rows; both workplaces stay for temizle.
			sql("delete from s_aidat_satir where aidat_id in (88017, 88018)", "delete from s_aidat where aidat_id in (88017, 88018)");
		}
	}
}
