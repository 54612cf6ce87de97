/*
 * Drives the member screens over HTTP as a logged-in admin and checks each result both in the
 * returned HTML and directly in the database. A shared workplace row is inserted once before the
 * tests, and the kisi helper seeds a person, a worker row and any membership or employment rows a
 * test needs. Each test posts forms as alternating name and value pairs with dates in dd/MM/yyyy.
 * It then reads the stored values back as ISO dates, or as timestamps with 00:00:00 when the
 * column keeps a time. Seed ids are kept distinct across tests (72001 to 72012), so the tests can
 * run in any order.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** Member screens: membership, withdrawal, quick registration, approval and the data fixes, through HTTP. */
public class UyeEkranlariTest extends EkranTestDestegi {

	/**
	 * Runs once before any test; the workplace 72001 inserted here is the one the membership,
	 * registration and employment rows below refer to.
	 */
	@BeforeClass
	public static void giris() throws Exception {
		b = giris("admin", "asya2026");
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, orgutlu) values (72001, 'UYE ISYERI', 1, 7200001, 6, 1)");
	}

	/** a person with a worker row; the membership and employment rows follow as given */
	static void kisi(int id, String ad, String... satirlar) throws Exception {
		// The identity number is the id times 1000, so person 72005 gets 72005000, the value the
		// registration tests post as uye.isci.kisi.tckNo.
		sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (" + id + ", '" + ad + "', 'TEST', " + (id * 1000L) + ")",
				"insert into s_isci (kisi_id, cinsiyet) values (" + id + ", 'E')");
		// Runs after the person and worker rows exist, so the given rows can refer to that id.
		sql(satirlar);
	}

	@Test
	public void uye() throws Exception {
		// The dotted names bind nested properties of the form, and the workplace id is given
		// twice: once for the membership and once for the employment it opens.
		String[] uye = { "isci.kisi.tckNo", "71001000122", "isci.kisi.ad", "Cemil", "isci.kisi.soyad", "Uyar", "isci.cinsiyet", "E", "isyeriId", "72001",
				"girisBasvuruTarihi", "01/02/2025", "girisOnayTarihi", "10/02/2025", "girisYkKararNo", "YK1", "girisCalisanBilgi.isyeriId", "72001",
				"girisCalisanBilgi.girisTarihi", "01/01/2025" };
		String sayfa = b.post("genel/uye/add.do", uye);
		// The form creates both rows, so their ids are found through the identity number that was
		// posted.
		String kisiId = deger("select kisi_id from s_kisi where tck_no = 71001000122"), uyeId = deger("select uye_id from s_uye where kisi_id = " + kisiId);
		// The saved page shows the approval date again in the form's dd/MM/yyyy format.
		assertTrue(sayfa, sayfa.contains("value=\"10/02/2025\""));
		assertEquals("the employment is opened", "2025-01-01", deger("select giris_tarihi from s_calisan where isyeri_id = 72001 and kisi_id = " + kisiId));
		// Exactly one log row of this type must name the new membership id.
		assertEquals("1", deger("select count(*) from s_yonetim_log where tip = 'Üye Kayıt' and metin like '%uyeId=" + uyeId + "%'"));
		assertTrue(b.get("genel/uye/list.do?kisiIdParam=" + kisiId).contains("CEMIL UYAR"));
		// leaving by resignation: the effective date is a month after the application, less a day
		String[] cikis = java.util.Arrays.copyOf(uye, uye.length + 6);
		// Appends three name and value pairs after the full member form, so the edit keeps every
		// earlier field and adds the id and the exit data.
		System.arraycopy(new String[] { "uyeId", uyeId, "cikisBasvuruTarihi", "15/06/2025", "cikisNedeni", "1" }, 0, cikis, uye.length, 6);
		b.post("genel/uye/edit.do", cikis);
		// Worked case: 15/06/2025 plus one month is 15/07/2025, and one day less gives 2025-07-14.
		assertEquals("2025-07-14", deger("select cikis_gecerlilik_tarihi from s_uye where uye_id = " + uyeId));
		assertEquals("1", deger("select count(*) from s_yonetim_log where tip = 'Üye Çıkış' and metin like '%uyeId=" + uyeId + "%'"));
		b.post("genel/uye/delete.do", "uyeId", uyeId);
		assertNull(deger("select 1 from s_uye where uye_id = " + uyeId));
		// The archive row keeps the name in upper case.
		assertEquals("the deleted membership is archived", "CEMIL", deger("select ad from s_silinen_uye where uye_id = " + uyeId));
		// an application or a withdrawal date is needed
		sayfa = b.post("genel/uye/add.do", "isci.kisi.tckNo", "71001000290", "isci.kisi.ad", "Eksik", "isci.kisi.soyad", "Tarih", "isci.cinsiyet", "E",
				"isyeriId", "72001");
		assertTrue(sayfa, sayfa.contains("Giriş Başvuru yada Çıkış Başvuru tarihinden birini giriniz!"));
		// The refusal happens before any insert, so not even the person row is created.
		assertNull(deger("select 1 from s_kisi where tck_no = 71001000290"));
	}

	@Test
	public void uyeCekilme() throws Exception {
		// The membership is already approved and has no workplace, so only the withdrawal fields
		// are posted below.
		kisi(72002, "CEKILEN", "insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_onay_tarihi, giris_gecerlilik_tarihi, giris_yk_karar_no) values (72002, 72002, '2024-01-01', '2024-01-05', '2024-01-05', 'YK2')");
		b.post("genel/uyeCekilme/add.do", "uye.kisiId", "72002", "uye.cikisBasvuruTarihi", "01/06/2025", "uye.isci.kisi.tckNo", "72002000", "uye.isci.cinsiyet", "E");
		// Only the application date is posted; the exit reason becomes 1, and 01/06/2025 plus one
		// month less a day gives 2025-06-30.
		assertEquals("1|2025-06-30", deger("select cikis_nedeni || '|' || cikis_gecerlilik_tarihi from s_uye where uye_id = 72002"));
		// taking the withdrawal back clears it and keeps the membership
		b.post("genel/uyeCekilme/sil.do", "uye.uyeId", "72002");
		// The entry date is unchanged, and the coalesce turns the now-null exit reason into an
		// empty string after the bar.
		assertEquals("2024-01-01 00:00:00|", deger("select giris_basvuru_tarihi || '|' || coalesce(cikis_nedeni::text, '') from s_uye where uye_id = 72002"));
		// with two earlier memberships and none at the date the withdrawal is refused
		kisi(72003, "IKI UYELIK", "insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi, cikis_gecerlilik_tarihi, cikis_nedeni) values (72003, 72003, '2020-01-01', '2020-01-01', '2020-12-31', 2), (72004, 72003, '2021-01-01', '2021-01-01', '2021-12-31', 2)");
		// Both memberships ended in 2020 and 2021, so neither covers 01/06/2025.
		String sayfa = b.post("genel/uyeCekilme/add.do", "uye.kisiId", "72003", "uye.cikisBasvuruTarihi", "01/06/2025", "uye.isci.kisi.tckNo", "72003000",
				"uye.isci.cinsiyet", "E");
		assertTrue(sayfa, sayfa.contains("Birden fazla kayıt var."));
	}

	@Test
	public void uyeKayit() throws Exception {
		kisi(72005, "CALISAN", "insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (72005, 72005, 72001, '2024-01-01')");
		// The short SGK number is written as sgk_sira_no and sgk_il_kod joined by a dot, with the
		// province padded to three digits: 7200001 and 6 give 7200001.006.
		String sayfa = b.get("genel/uyeKayit/list.do?isyeri.isyeriId=72001&isyeri.unvan=UYE&isyeri.sgkKisaNo=7200001.006");
		// The workplace's open employments are embedded in the page as JSON, with the person's
		// identity number as a string.
		assertTrue(sayfa, sayfa.contains("\"tckNo\":\"72005000\""));
		// The pattern allows other attributes between name and value, and an optional space before
		// the equals sign.
		assertTrue(sayfa, Pattern.compile("name=\"isyeri.isyeriId\"[^>]*value ?=\"72001\"").matcher(sayfa).find());
		b.post("genel/uyeKayit/add.do", "uye.kisiId", "72005", "uye.isci.kisi.tckNo", "72005000", "uye.isci.cinsiyet", "E", "uye.isyeriId", "72001",
				"uye.girisBasvuruTarihi", "05/03/2025");
		String uyeId = deger("select uye_id from s_uye where kisi_id = 72005");
		// The date is stored as a timestamp, so it reads back with a zero time.
		assertEquals("2025-03-05 00:00:00", deger("select giris_basvuru_tarihi from s_uye where uye_id = " + uyeId));
		b.post("genel/uyeKayit/delete.do", "uye.uyeId", uyeId);
		assertNull(deger("select 1 from s_uye where kisi_id = 72005"));
		sayfa = b.post("genel/uyeKayit/add.do", "uye.kisiId", "72005", "uye.isci.kisi.tckNo", "72005000", "uye.isci.cinsiyet", "E", "uye.isyeriId", "72001");
		// The registration screen uses the same date check as the membership form.
		assertTrue(sayfa, sayfa.contains("Giriş Başvuru yada Çıkış Başvuru tarihinden birini giriniz!"));
	}

	@Test
	public void uyeOnay() throws Exception {
		// No approval date is set, so the application is waiting for approval.
		kisi(72006, "BASVURAN", "insert into s_uye (uye_id, kisi_id, isyeri_id, giris_basvuru_tarihi) values (72006, 72006, 72001, '2025-03-01')");
		// the menu's search page: Listele (listele()) submits the form it names with no id field, to the sibling list of that form's action
		String sayfa = b.get("genel/uyeOnay/search.do");
		// Captures the name of the form that the search page's listele function submits.
		Matcher listele = Pattern.compile("function listele\\(\\) \\{ AgemForm.submit\\(null, '(\\w+)'\\); \\}").matcher(sayfa);
		assertTrue(sayfa, listele.find());
		// With (?s) the dot also matches line breaks, so the whole page is reduced to that form's
		// action up to and including its last slash, and list.do is appended to it.
		sayfa = b.post(sayfa.replaceAll("(?s).*name=\"" + listele.group(1) + "\" action=\"([^\"]*/)[^/\"]*\".*", "$1") + "list.do", "uyeParam.kisiIdParam", "72006");
		// Each row's checkbox carries the membership id and belongs to the approval form by its
		// form attribute.
		assertTrue(sayfa, sayfa.contains("name=\"uyeId\" form=\"genelUyeOnayForm\" value=\"72006\""));
		// forward=list makes the response the list page, which carries the result message.
		sayfa = b.post("genel/uyeOnay/add.do", "uyeId", "72006", "uye.girisOnayTarihi", "10/03/2025", "uye.girisYkKararNo", "YK7", "forward", "list");
		assertTrue(sayfa, sayfa.contains("Üyelik ONAYLANDI."));
		assertEquals("2025-03-10 00:00:00|YK7", deger("select giris_onay_tarihi || '|' || giris_yk_karar_no from s_uye where uye_id = 72006"));
		// an approved membership is not approved again
		sayfa = b.post("genel/uyeOnay/add.do", "uyeId", "72006", "uye.girisOnayTarihi", "11/03/2025", "uye.girisYkKararNo", "YK8", "forward", "list");
		assertTrue(sayfa, sayfa.contains("Üyelik zaten onaylı"));
		// The refused second approval leaves the first decision number in place.
		assertEquals("YK7", deger("select giris_yk_karar_no from s_uye where uye_id = 72006"));
	}

	@Test
	public void uyeTutarsizlik() throws Exception {
		// Two memberships of one person are both still open, because neither has an exit date.
		kisi(72007, "FAZLA", "insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi) values (72007, 72007, '2023-01-01', '2023-01-01'), (72008, 72007, '2024-03-10', '2024-03-10')");
		// Two employments of one person at the same workplace were added a day apart.
		kisi(72008, "CIFT", "insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi, ekleme_tarihi) values (72007, 72008, 72001, '2024-01-01', now() - interval '1 day'), (72008, 72008, 72001, '2024-02-01', now())");
		assertTrue(b.get("genel/uyeTutarsizlik/list.do?tutarsizlikParam=fazlaUyelik").contains("FAZLA"));
		b.post("genel/uyeTutarsizlik/edit.do", "tutarsizlikParam", "fazlaUyelik", "forward", "list");
		assertEquals("the older membership ends the day before the newer one", "2024-03-09|9",
				deger("select cikis_gecerlilik_tarihi || '|' || cikis_nedeni from s_uye where uye_id = 72007"));
		// The newer membership stays open.
		assertNull(deger("select cikis_gecerlilik_tarihi from s_uye where uye_id = 72008"));
		assertTrue(b.get("genel/uyeTutarsizlik/list.do?tutarsizlikParam=ciftCalismaKaydi").contains("CIFT"));
		b.post("genel/uyeTutarsizlik/edit.do", "tutarsizlikParam", "ciftCalismaKaydi", "forward", "list");
		// Only the row added earlier (72007) is left; the one added today is removed.
		assertEquals("72007", deger("select string_agg(calisan_id::text, ',') from s_calisan where kisi_id = 72008"));
		// These kinds are only checked to render without the error block.
		for (String tur : new String[] { "emekli", "olum", "12Aylik", "gecersizTckNo" })
			assertFalse(tur, b.get("genel/uyeTutarsizlik/list.do?tutarsizlikParam=" + tur).contains("agem-error"));
		assertTrue(b.get("genel/uyeTutarsizlik/list.do?tutarsizlikParam=yok").contains("Geçersiz sorgu parametresi..."));
	}

	@Test
	public void uyeligiDusenTemsilciler() throws Exception {
		// The membership ended at the end of 2024, but the employment is still flagged as a
		// representative.
		kisi(72009, "TEMSILCI", "insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi, cikis_gecerlilik_tarihi, cikis_nedeni) values (72009, 72009, '2020-01-01', '2020-01-01', '2024-12-31', 1)",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi, sendika_temsilci) values (72009, 72009, 72001, '2019-01-01', 1)");
		String liste = b.get("genel/uyeligiDusenTemsilciler/list.do");
		// The list offers no select link for its rows.
		assertTrue(liste, liste.contains("TEMSILCI TEST") && !liste.contains("select.do"));
		assertFalse(b.post("genel/uyeligiDusenTemsilciler/edit.do", "forward", "list").contains("TEMSILCI TEST"));
		// The flag is cleared to null, not set to zero.
		assertNull(deger("select sendika_temsilci from s_calisan where calisan_id = 72009"));
	}

	@Test
	public void uyeIstifadanDonus() throws Exception {
		// Membership 72010 was left by resignation effective 2024-07-01, and membership 72011 was
		// applied for and approved before that date, with validity from 2024-01-01.
		kisi(72010, "DONEN", "insert into s_uye (uye_id, kisi_id, dogrulama_kodu, giris_basvuru_tarihi, giris_gecerlilik_tarihi, cikis_basvuru_tarihi, cikis_gecerlilik_tarihi, cikis_nedeni) values (72010, 72010, 'A', '2024-01-01', '2024-01-01', '2024-06-01', '2024-07-01', 1)",
				"insert into s_uye (uye_id, kisi_id, dogrulama_kodu, giris_basvuru_tarihi, giris_onay_tarihi, giris_gecerlilik_tarihi) values (72011, 72010, 'B', '2024-06-15', '2024-06-20', '2024-01-01')");
		assertTrue(b.get("genel/uyeIstifadanDonus/list.do").contains("\"uyeId\":\"72010\""));
		assertFalse(b.post("genel/uyeIstifadanDonus/edit.do", "forward", "list").contains("\"uyeId\":\"72010\""));
		// The cast drops the time part, and 2023-12-31 is one day before 2024-01-01, the validity
		// start both rows share.
		assertEquals("the resigned membership ends the day before its own start", "2023-12-31",
				deger("select cikis_gecerlilik_tarihi::date from s_uye where uye_id = 72010"));
	}

	@Test
	public void uyeCalisan() throws Exception {
		// The employment starts ten days after the membership became valid.
		kisi(72011, "GEC GIRIS", "insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi) values (72012, 72011, '2025-03-10', '2025-03-10')",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (72011, 72011, 72001, '2025-03-20')");
		// The edit runs with no parameters, and the page reports a total count.
		String sayfa = b.post("genel/uyeCalisan/edit.do");
		assertTrue(sayfa, sayfa.contains("Toplam: "));
		assertEquals("the employment starts with the membership", "2025-03-10", deger("select giris_tarihi from s_calisan where calisan_id = 72011"));
	}
}
