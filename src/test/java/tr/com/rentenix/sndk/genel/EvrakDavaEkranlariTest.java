/*
 * Tests more of the general screens over HTTP with one logged-in admin browser: cases and
 * hearings, extra site pages, withdrawals from rival unions, announcements and their read log,
 * incoming and outgoing mail ledgers, and the e-Devlet performance report. Each test posts forms,
 * checks the HTML that comes back, and verifies or cleans up rows with direct SQL through deger
 * and sql. The class login also seeds an organised workplace and a rival union; the withdrawal and
 * performance tests depend on both, and the second performance test adds a worker and a member to
 * that workplace.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cases and their hearings, other web pages, withdrawals from other unions, announcements and the
 * inbox, incoming and outgoing mail with their ledgers, and the e-Devlet performance lists, through
 * HTTP after login.
 */
public class EvrakDavaEkranlariTest extends EkranTestDestegi {

	/**
	 * Shadows the base class's method of the same signature, so JUnit runs only this one; it logs
	 * in again before seeding.
	 */
	@BeforeClass
	public static void giris() throws Exception {
		b = giris("admin", "asya2026");
		// Workplace 77001 is organised, is in province 6 and has 4 workers, and the performance
		// report uses those figures; the rival union is the old union given in the withdrawal
		// test.
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, orgutlu, calisan_sayisi) values (77001, 'H7 DAVA ISYERI', 1, 7700001, 6, 1, 4)",
				"insert into s_rakip_sendika (rakip_sendika_id, ad) values (77001, 'H7 RAKIP')");
	}

	@Test
	public void davaVeSurec() throws Exception {
		// The court name is sent in lower case; the page that comes back shows it upper-cased.
		String sayfa = b.post("genel/dava/add.do", "esasNo", "H7/2026-1", "davaAdi", "Ise iade", "davaTarihi", "02/01/2026", "mahkemesi", "ankara 1. is",
				"davaYonu", "1", "sube", "1");
		String id = deger("select dava_id from s_dava where esas_no = 'H7/2026-1'");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value =\"ANKARA 1. IS\""));
		// Adding a case writes one management log entry whose text holds davaId with the new id.
		assertEquals("1", deger("select count(*) from s_yonetim_log where tip = 'Yeni Dava' and metin like '%davaId=" + id + "%'"));
		// a hearing: listed under its case, and the case shows the latest one as its state
		b.post("genel/davaSurec/add.do", "davaId", id, "tarih", "05/02/2026", "gelisme", "H7 DURUSMA", "aciklama", "ilk celse");
		String surec = deger("select dava_surec_id from s_dava_surec where dava_id = " + id);
		assertTrue(b.get("genel/davaSurec/list.do?davaIdParam=" + id).contains("H7 DURUSMA"));
		// the autocomplete of the case search offers it by its date and text (its rows have no value)
		assertEquals("05/02/2026 H7 DURUSMA", JSON.readTree(b.get("genel/davaSurec/autocomplete.do?davaIdParam=" + id)).get(0).path("info").asText());
		// The case page shows the latest hearing's text as its state and links to the hearing list
		// filtered by the case.
		sayfa = b.get("genel/dava/select.do?davaId=" + id);
		assertTrue(sayfa, sayfa.contains("value=\"H7 DURUSMA\"") && sayfa.contains("genel/davaSurec/list.do?davaIdParam=" + id));
		// The list search matches on the prefix of the court number.
		assertTrue(b.get("genel/dava/list.do?esasNoParam=H7/2026").contains("H7/2026-1"));
		b.post("genel/davaSurec/delete.do", "davaSurecId", surec);
		assertNull(deger("select 1 from s_dava_surec where dava_surec_id = " + surec));
		// The edit changes the case's direction to 2 and sets a result; no branch is posted here.
		b.post("genel/dava/edit.do", "davaId", id, "esasNo", "H7/2026-1", "davaAdi", "Ise iade", "davaTarihi", "02/01/2026", "mahkemesi", "ankara 1. is",
				"davaYonu", "2", "sonuc", "kabul");
		assertEquals("kabul", deger("select sonuc from s_dava where dava_id = " + id));
		// the same court number twice, and a missing name, are refused
		sayfa = b.post("genel/dava/add.do", "esasNo", "H7/2026-1", "davaAdi", "Baska", "davaTarihi", "03/01/2026", "mahkemesi", "x", "davaYonu", "1");
		// The duplicate court number is reported instead of being saved.
		assertTrue(sayfa, sayfa.contains("Esas no sistemde kayıtlı"));
		sayfa = b.post("genel/dava/add.do", "esasNo", "H7/2026-2", "davaTarihi", "03/01/2026", "mahkemesi", "x", "davaYonu", "1");
		assertTrue(sayfa, sayfa.contains("Dava Adı alanı zorunludur."));
		// Only the first case exists, which proves the two refused posts wrote nothing.
		assertEquals("1", deger("select count(*) from s_dava where esas_no like 'H7/%'"));
		b.post("genel/dava/delete.do", "davaId", id);
		assertNull(deger("select 1 from s_dava where dava_id = " + id));
	}

	@Test
	public void digerSayfa() throws Exception {
		// yayinla 1 publishes the page; sira and indent place it in the menu.
		String sayfa = b.post("genel/digerSayfa/add.do", "menu", "1", "baslik", "H7 Hakkimizda", "sira", "3", "indent", "0", "dil", "tr", "yayinla", "1");
		String id = deger("select diger_sayfa_id from s_diger_sayfa where baslik = 'H7 Hakkimizda'");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && id != null);
		assertTrue(b.get("genel/digerSayfa/list.do").contains("H7 Hakkimizda"));
		// No baslik is posted, so the required-field message comes back.
		sayfa = b.post("genel/digerSayfa/add.do", "menu", "1", "sira", "4", "indent", "0", "dil", "tr");
		assertTrue(sayfa, sayfa.contains("Başlık alanı zorunludur."));
		b.post("genel/digerSayfa/delete.do", "digerSayfaId", id);
		assertNull(deger("select 1 from s_diger_sayfa where diger_sayfa_id = " + id));
	}

	@Test
	public void digerSendikadanCekilme() throws Exception {
		// a worker not known yet: the person, the worker and the employment are made with the withdrawal
		String sayfa = b.post("genel/digerSendikadanCekilme/add.do", "tckNo", "77000000016", "adSoyad", "H7 CEKILEN KISI", "cinsiyet", "K",
				"cekilmeTarihi", "01/03/2026", "eskiSendikaId", "77001", "isyeriId", "77001", "isyeri.isyeriId", "77001", "calismaKaydiOlustur", "1");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi."));
		String id = deger("select istifa_diger_id from s_istifa_diger where tck_no = 77000000016");
		// The employment starts on the withdrawal date, and the worker row carries the gender
		// posted.
		assertEquals("01/03/2026", deger("select to_char(c.giris_tarihi, 'dd/mm/yyyy') from s_calisan c join s_kisi k on k.kisi_id = c.kisi_id"
				+ " join s_isci i on i.kisi_id = k.kisi_id where k.tck_no = 77000000016 and c.isyeri_id = 77001 and i.cinsiyet = 'K'"));
		assertTrue(b.get("genel/digerSendikadanCekilme/list.do?tckNoParam=77000000016").contains("H7 CEKILEN KISI"));
		// A line without a withdrawal date is refused.
		sayfa = b.post("genel/digerSendikadanCekilme/add.do", "tckNo", "77000000024", "adSoyad", "H7 EKSIK", "cinsiyet", "E", "eskiSendikaId", "77001");
		assertTrue(sayfa, sayfa.contains("Çekilme Tarihi alanı zorunludur."));
		// Withdrawals are removed through sil.do, while the other screens here use delete.do.
		b.post("genel/digerSendikadanCekilme/sil.do", "istifaDigerId", id);
		assertNull(deger("select 1 from s_istifa_diger where istifa_diger_id = " + id));
	}

	@Test
	public void duyuruVeListesi() throws Exception {
		// meant for one branch: the page shows the branch chosen
		String sayfa = b.post("genel/duyuru/add.do", "baslik", "H7 Duyuru", "aciklama", "Genel kurul", "tarih", "01/01/2026", "yayinla", "1",
				"subeSec", "1", "secenekler[0].sube", "1");
		String id = deger("select duyuru_id from s_duyuru where baslik = 'H7 Duyuru'");
		assertEquals("1", deger("select sube from s_duyuru_sube where duyuru_id = " + id));
		assertTrue(sayfa, sayfa.contains("name=\"secenekler[0].sube\"") && sayfa.contains("<option value=\"1\" selected>"));
		// the inbox lists it and stamps the user's last look
		sql("delete from s_duyuru_kullanici where kullanici_id = (select kullanici_id from x_kullanici where kullanici_adi = 'admin')");
		assertTrue(b.get("genel/duyuruListe/list.do").contains("H7 Duyuru"));
		assertEquals("1", deger("select count(*) from s_duyuru_kullanici where kullanici_id = (select kullanici_id from x_kullanici where kullanici_adi = 'admin')"));
		// to all branches again: the branch rows go
		b.post("genel/duyuru/edit.do", "duyuruId", id, "baslik", "H7 Duyuru", "tarih", "01/01/2026", "yayinla", "1", "subeSec", "0");
		// Going back to all branches removes every branch row of the announcement.
		assertNull(deger("select 1 from s_duyuru_sube where duyuru_id = " + id));
		// Without a title the form is refused.
		sayfa = b.post("genel/duyuru/add.do", "aciklama", "basliksiz", "tarih", "01/01/2026");
		assertTrue(sayfa, sayfa.contains("Başlık alanı zorunludur."));
		b.post("genel/duyuru/delete.do", "duyuruId", id);
		assertNull(deger("select 1 from s_duyuru where duyuru_id = " + id));
	}

	/** Incoming (tur 0) and outgoing (tur 1) mail: a ledger, numbered documents in it, a new category. */
	@Test
	public void gelenGidenEvrakVeDefterleri() throws Exception {
		// Each pair gives the path prefix and the tur value under which the screen stores rows, so
		// the same steps test both kinds of mail.
		for (String[] e : new String[][] { { "gelen", "0" }, { "giden", "1" } }) {
			String sayfa = b.post("genel/" + e[0] + "EvrakDefter/add.do", "baslik", "H7 " + e[0] + " defteri", "baslangicTarihi", "01/01/2026");
			assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi."));
			// The ledger is found by title and tur, which shows that each screen stores its own
			// kind.
			String defter = deger("select evrak_defter_id from s_evrak_defter where baslik = 'H7 " + e[0] + " defteri' and tur = " + e[1]);
			assertTrue(b.get("genel/" + e[0] + "EvrakDefter/list.do").contains("H7 " + e[0] + " defteri"));
			// A category code that is new, posted with its description, is created along with the
			// document and then shown on the page.
			sayfa = b.post("genel/" + e[0] + "Evrak/add.do", "gelisTarihi", "02/01/2026", "konu", "H7 " + e[0] + " konu 1", "kimden", "BAKANLIK",
					"evrakDefterId", defter, "kategoriKod", "H7" + e[1], "kategoriAciklama", "H7 kategori");
			assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value =\"H7 kategori\""));
			// The second document has no category and must still get the next number in the
			// ledger.
			b.post("genel/" + e[0] + "Evrak/add.do", "gelisTarihi", "03/01/2026", "konu", "H7 " + e[0] + " konu 2", "evrakDefterId", defter);
			// Numbering is per ledger: the first two documents get 1 and 2.
			assertEquals("documents are numbered in their ledger", "1,2",
					deger("select string_agg(sira_no::text, ',' order by sira_no) from s_evrak where evrak_defter_id = " + defter + " and tur = " + e[1]));
			assertTrue(b.get("genel/" + e[0] + "Evrak/list.do").contains("H7 " + e[0] + " konu 2"));
			String evrak = deger("select evrak_id from s_evrak where konu = 'H7 " + e[0] + " konu 2'");
			// an unknown category without its description, and a missing date, are refused
			sayfa = b.post("genel/" + e[0] + "Evrak/edit.do", "evrakId", evrak, "gelisTarihi", "03/01/2026", "evrakDefterId", defter, "kategoriKod", "H7X");
			assertTrue(sayfa, sayfa.contains("Lütfen kategori açıklamasını giriniz"));
			// A document without a date is refused.
			sayfa = b.post("genel/" + e[0] + "Evrak/add.do", "konu", "tarihsiz", "evrakDefterId", defter);
			assertTrue(sayfa, sayfa.contains("Tarihi alanı zorunludur."));
			b.post("genel/" + e[0] + "Evrak/delete.do", "evrakId", evrak);
			// Deleting one of the two documents leaves one.
			assertEquals("1", deger("select count(*) from s_evrak where evrak_defter_id = " + defter));
			// The ledger is deleted while one document still refers to it, and the assertion below
			// shows the ledger row is gone.
			b.post("genel/" + e[0] + "EvrakDefter/delete.do", "evrakDefterId", defter);
			assertNull(deger("select 1 from s_evrak_defter where evrak_defter_id = " + defter));
		}
	}

	@Test
	public void gelenGidenEvrakAciklamaArama() throws Exception {
		// the search by the document's description, with its category's description joined in
		for (String[] e : new String[][] { { "gelen", "0" }, { "giden", "1" } }) {
			// Each kind gets a ledger and a document that is found by its description.
			b.post("genel/" + e[0] + "EvrakDefter/add.do", "baslik", "H7 " + e[0] + " arama defteri", "baslangicTarihi", "01/01/2026");
			String defter = deger("select evrak_defter_id from s_evrak_defter where baslik = 'H7 " + e[0] + " arama defteri' and tur = " + e[1]);
			b.post("genel/" + e[0] + "Evrak/add.do", "gelisTarihi", "04/01/2026", "konu", "H7 " + e[0] + " aranan", "aciklama", "H7 ozel " + e[0], "evrakDefterId", defter);
			// aciklamaParam is posted to list.do, and the matching row is shown by its subject.
			String sayfa = b.post("genel/" + e[0] + "Evrak/list.do", "aciklamaParam", "H7 ozel " + e[0]);
			assertTrue(sayfa, sayfa.contains("H7 " + e[0] + " aranan"));
			// Cleanup is done with SQL, documents before their ledger.
			sql("delete from s_evrak where evrak_defter_id = " + defter, "delete from s_evrak_defter where evrak_defter_id = " + defter);
		}
	}

	@Test
	public void eDevletPerformansIl() throws Exception {
		// a second workplace in the province, not organised: the province's workers are those of the organised one only
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, orgutlu, calisan_sayisi) values (77002, 'H7 IKINCI ISYERI', 1, 7700002, 6, 0, 3)");
		// The finally block removes the second workplace even when the assertion fails, so later
		// province totals are not changed.
		try {
			// The expected worker count sums only the organised workplaces of province 6: 77001
			// gives 4, plus any other organised workplace already in that province.
			String ti = deger("select sum(calisan_sayisi) from s_isyeri where sgk_il_kod = 6 and orgutlu = 1");
			String sayfa = b.post("genel/eDevletPerformans/list.do", "turParam", "ISYERI_IL", "basTarihParam", "01/06/2019", "bitTarihParam", "30/06/2019",
					"orgutDurumParam", "1", "islemParam", "0");
			// Whitespace between tags is removed first, then the total is expected in the fourth
			// cell after the province name.
			assertTrue(sayfa, sayfa.replaceAll(">\\s+<", "><").matches("(?s).*ANKARA</td>(<td[^>]*>[^<]*</td>){3}<td[^>]*>" + ti + "</td>.*"));
		} finally {
			sql("delete from s_isyeri where isyeri_id = 77002");
		}
	}

	@Test
	public void eDevletPerformans() throws Exception {
		// A member whose application date falls within the one-month period queried below, working
		// at 77001.
		sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (77001, 'H7', 'UYE', 77000000032)",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (77001, 77001, 77001, '2019-01-01')",
				"insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi) values (77001, 77001, '2019-06-10', '2019-06-10')");
		// The search form selects organised workplaces by default.
		assertTrue(b.get("genel/eDevletPerformans/search.do").contains("<option value=\"1\"  selected >Örgütlü"));
		String sayfa = b.post("genel/eDevletPerformans/list.do", "turParam", "ISYERI", "basTarihParam", "01/06/2019", "bitTarihParam", "30/06/2019",
				"orgutDurumParam", "1", "islemParam", "1");
		// workplace, its members applied in the period, workers, members, rate
		assertTrue(sayfa, sayfa.contains("<th>İşyeri Ünvan</th>")
				&& sayfa.replaceAll(">\\s+<", "><").matches("(?s).*H7 DAVA ISYERI</td><td[^>]*>1</td>.*<td[^>]*>4</td><td[^>]*>1</td><td[^>]*>25,00</td>.*"));
		// Grouped by branch, the header changes to Şube and a GENEL MERKEZ cell appears.
		sayfa = b.post("genel/eDevletPerformans/list.do", "turParam", "SUBE", "basTarihParam", "01/06/2019", "bitTarihParam", "30/06/2019");
		assertTrue(sayfa, sayfa.contains("<th>Şube</th>") && sayfa.contains("GENEL MERKEZ</td>"));
	}
}
