/*
 * Exercises over HTTP the user's own screens, the admin's screen that gives a person an
 * application user, and the login log, against the running application and its database. The class
 * setup inserts user 88300 with a role whose one right maps each path in YETKILER to an action.
 * The class teardown removes rows under ids 88300–88399 or user names starting with h8, deleting
 * referencing rows before the rows they point to. The tests log in through giris, post forms, and
 * check both the answered HTML and the rows read back with deger.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.test.WebApp.Browser;

/**
 * The user's own pages (home, contact, identity, CV, password) as a user of the head office with
 * the rights to them, a person's application user and the login log, through HTTP (ids 883xx).
 */
public class KullaniciEkranlariTest extends EkranTestDestegi {

	/**
	 * Paths are given without the .do suffix. The index of each also offsets its action id from
	 * 88300, so these ids stay inside the 88300–88399 range the teardown deletes only while the
	 * array holds at most 100 entries. genel/isyeri/search is absent on purpose, because the test
	 * relies on it for the refused-right check.
	 */
	static final String[] YETKILER = { "genel/menu/list", "genel/kullanici/main", "genel/kullaniciIletisim/select", "genel/kullaniciIletisim/add",
			"genel/kullaniciIletisim/edit", "genel/kullaniciIletisim/delete", "genel/kullaniciKimlik/select", "genel/kullaniciKimlik/add", "genel/kullaniciKimlik/edit",
			"genel/kullaniciKimlik/delete", "genel/kullaniciOzgecmis/select", "genel/kullaniciOzgecmis/add", "genel/kullaniciOzgecmis/edit", "genel/kullaniciSifre/add",
			"genel/kullaniciSifre/select" };

	/** the user h8kullanici (password H8parola1), person 88300 of the head office, with the rights of YETKILER */
	@BeforeClass
	public static void kullanici() throws Exception {
		// The password is stored as AgemUtils.encrypt of the plain text, the same form that
		// kullaniciSifre compares against later. The person sits in org unit 1, which
		// girisCikisLog expects to be listed as GENEL MERKEZ.
		sql("insert into x_kullanici (kullanici_id, kullanici_adi, ldap, pasif, parola) values (88300, 'h8kullanici', 0, 'H', '" + AgemUtils.encrypt("H8parola1") + "')",
				"insert into s_kisi (kisi_id, ad, soyad, tck_no, kullanici_id) values (88300, 'H8', 'KULLANICI', 88000030010, 88300)",
				"insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id) values (88300, 88300, 1)",
				"insert into x_rol (rol_id, tanim, tur) values (88300, 'H8 KULLANICI ROLU', '2')", "insert into x_yetki (yetki_id, tanim, kod) values (88300, 'H8', 'h8.kullanici')",
				"insert into x_yetki_rol (yetki_rol_id, rol_id, yetki_id) values (88300, 88300, 88300)",
				"insert into x_kullanici_rol (kullanici_rol_id, rol_id, kullanici_id) values (88300, 88300, 88300)");
		// Each path gets action id 88300+i and a link with the same id to right 88300. For
		// example, index 3 (genel/kullaniciIletisim/add) becomes action 88303.
		for (int i = 0; i < YETKILER.length; i++)
			sql("insert into x_action (action_id, url, tanim) values (" + (88300 + i) + ", '" + YETKILER[i] + "', 'h8')",
					"insert into x_yetki_action (yetki_action_id, action_id, yetki_id) values (" + (88300 + i) + ", " + (88300 + i) + ", 88300)");
	}

	@AfterClass
	public static void temizle() throws Exception {
		// Link rows go first (x_yetki_action, x_kullanici_rol, x_yetki_rol). s_kisi.kullanici_id
		// is nulled before the x_kullanici rows are deleted. The contact and the CV file are found
		// through s_kisi and s_org_kisi before those rows go. The id ranges and the h8 prefix also
		// catch rows made inside tests, such as user h8.cagri, role 88301 and the login entries in
		// x_log.
		sql("delete from x_yetki_action where yetki_id = 88300", "delete from x_action where action_id between 88300 and 88399",
				"delete from x_kullanici_rol where rol_id in (88300, 88301) or kullanici_id between 88300 and 88399", "delete from x_yetki_rol where yetki_rol_id = 88300",
				"delete from x_yetki where yetki_id = 88300", "delete from x_rol where rol_id in (88300, 88301)", "delete from s_kimlik where kisi_id = 88300",
				"update s_kisi set kullanici_id = null where kisi_id between 88300 and 88399", "delete from x_kullanici where kullanici_id between 88300 and 88399 or kullanici_adi like 'h8%'",
				"delete from s_iletisim where iletisim_id in (select iletisim_id from s_kisi where kisi_id between 88300 and 88399)",
				"delete from x_dosya where dosya_id in (select metin_id from s_org_kisi where org_kisi_id = 88300)", "delete from s_org_kisi where org_kisi_id = 88300",
				"delete from s_kisi where kisi_id between 88300 and 88399", "delete from x_log where kullanici like 'h8%'");
	}

	@Test
	public void kullaniciSayfalari() throws Exception {
		Browser k = giris("h8kullanici", "H8parola1");
		// The heading carries the person's first and last name from s_kisi, which shows the
		// session is tied to person 88300.
		assertTrue(k.get("genel/kullanici/main.do").contains("<h2>H8 KULLANICI</h2>"));
		// a right the user lacks
		assertTrue(k.get("genel/isyeri/search.do").contains("Bu işlemi yapmaya yetkiniz bulunmamaktadır."));
		// his contact: the first save (no contact yet) posts to add
		String sayfa = k.post("genel/kullaniciIletisim/add.do", "iletisim.adres1", "H8 kullanici adresi", "iletisim.tel", "3128830");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"H8 kullanici adresi\""));
		// The add created an s_iletisim row and linked it from the person, so its id is read from
		// s_kisi rather than taken from the page.
		String iletisim = deger("select iletisim_id from s_kisi where kisi_id = 88300");
		k.post("genel/kullaniciIletisim/edit.do", "iletisim.iletisimId", iletisim, "iletisim.adres1", "H8 yeni adres");
		// iletisim_tipi is expected to be kisi, so the contact is recorded as a person's contact.
		assertEquals("H8 yeni adres|kisi", deger("select adres1 || '|' || iletisim_tipi from s_iletisim where iletisim_id = " + iletisim));
		assertTrue(k.post("genel/kullaniciIletisim/delete.do", "iletisim.iletisimId", iletisim).contains("Kayıt silindi."));
		// The union checks both sides of the delete: the person's link is cleared and the contact
		// row is gone. The assertion expects no value from either side.
		assertNull(deger("select iletisim_id from s_kisi where kisi_id = 88300 union select iletisim_id from s_iletisim where iletisim_id = " + iletisim));
		// his identity
		k.post("genel/kullaniciKimlik/add.do", "kimlik.babaAdi", "H8Baba", "kimlik.dogumYeri", "ANKARA");
		// Neither the edit nor the delete below posts an id, so the identity is found through the
		// logged-in user's person.
		k.post("genel/kullaniciKimlik/edit.do", "kimlik.babaAdi", "H8Baba2", "kimlik.dogumYeri", "ANKARA");
		assertTrue(k.get("genel/kullaniciKimlik/select.do").contains("value=\"H8Baba2\""));
		assertTrue(k.post("genel/kullaniciKimlik/delete.do").contains("Kayıt silindi."));
		assertNull(deger("select 1 from s_kimlik where kisi_id = 88300"));
		// his CV, kept as a file of the person's place in the organisation
		k.post("genel/kullaniciOzgecmis/add.do", "metin", "<p>H8 ozgecmis</p>");
		// The CV text is kept in x_dosya and reached through s_org_kisi.metin_id of org person
		// 88300.
		String dosya = deger("select metin_id from s_org_kisi where org_kisi_id = 88300");
		// The stored file is typed text/html, and its adder is recorded as the logged-in user
		// name.
		assertEquals("text/html|h8kullanici", deger("select content_type || '|' || ekleyen from x_dosya where dosya_id = " + dosya));
		k.post("genel/kullaniciOzgecmis/edit.do", "dosyaId", dosya, "metin", "<p>H8 yeni ozgecmis</p>");
		// The select page shows the stored HTML escaped, not rendered.
		assertTrue(k.get("genel/kullaniciOzgecmis/select.do").contains("&lt;p&gt;H8 yeni ozgecmis&lt;/p&gt;"));
		// a CV the database refuses (here a size limit on files) is not reported as saved
		sql("alter table x_dosya add constraint h8_boy check (octet_length(veri) < 30) not valid");
		try {
			assertFalse(k.post("genel/kullaniciOzgecmis/edit.do", "dosyaId", dosya, "metin", "<p>H8 ozgecmis, bu kez daha uzun</p>").contains("Kayıt kaydedildi."));
		} finally {
			// The constraint is dropped in finally, so a failing assertion does not leave it on
			// x_dosya for later tests or the teardown.
			sql("alter table x_dosya drop constraint h8_boy");
		}
	}

	@Test
	public void kullaniciSifre() throws Exception {
		// A separate user with the fixture role changes its password here, so h8kullanici's
		// password, which girisCikisLog logs in with, stays unchanged.
		sql("insert into x_kullanici (kullanici_id, kullanici_adi, ldap, pasif, parola) values (88301, 'h8sifreci', 0, 'H', '" + AgemUtils.encrypt("H8parola1") + "')",
				"insert into s_kisi (kisi_id, ad, soyad, tck_no, kullanici_id) values (88301, 'H8', 'SIFRECI', 88000030020, 88301)",
				"insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id) values (88301, 88301, 1)",
				"insert into x_kullanici_rol (kullanici_rol_id, rol_id, kullanici_id) values (88301, 88300, 88301)");
		Browser k = giris("h8sifreci", "H8parola1");
		assertTrue(k.post("genel/kullaniciSifre/add.do", "parola", "H8yeniParola2", "parolaTekrar", "H8yeni", "ldap", "0").contains("Parola tekrarı hatalı."));
		// An all-digit password fails the rule that asks for at least 2 letters and 8 characters.
		assertTrue(k.post("genel/kullaniciSifre/add.do", "parola", "12345678", "parolaTekrar", "12345678", "ldap", "0").contains("en az 2 harf içermeli ve 8 hane olmalıdır."));
		assertTrue(k.post("genel/kullaniciSifre/add.do", "parola", "H8yeniParola2", "parolaTekrar", "H8yeniParola2", "ldap", "0").contains("Kayıt kaydedildi."));
		// The stored password is compared in its encrypted form.
		assertEquals(AgemUtils.encrypt("H8yeniParola2"), deger("select parola from x_kullanici where kullanici_id = 88301"));
		// A login with the new password that reaches a menu carrying the logout link proves the
		// change took effect.
		assertTrue(giris("h8sifreci", "H8yeniParola2").get("genel/menu/list.do").contains("logout.do"));
		// The teardown deletes only org person 88300, so this row must be removed here before
		// s_kisi 88301 goes there.
		sql("delete from s_org_kisi where org_kisi_id = 88301");
	}

	@Test
	public void kisiKullanici() throws Exception {
		// This person has no user yet, and the new role is what the add form should offer by value
		// 88301.
		sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (88302, 'H8 Çağrı', 'Öztürk', 88000030030)",
				"insert into x_rol (rol_id, tanim, tur) values (88301, 'H8 SUBE ROLU', '3')");
		String sayfa = b.get("genel/kisiKullanici/select.do?kisiId=88302");
		// The form proposes a user name made from the first and last name, lowercased with Turkish
		// letters folded and parts joined by dots. For example, 'H8 Çağrı' 'Öztürk' gives
		// h8.cagri.ozturk.
		assertTrue(sayfa, sayfa.contains("value=\"h8.cagri.ozturk\"") && sayfa.contains("value=\"88301\"> H8 SUBE ROLU"));
		// The name admin is refused before anything is saved.
		assertTrue(b.post("genel/kisiKullanici/add.do", "kisi.kisiId", "88302", "kullanici.kullaniciAdi", "admin", "kullanici.parola", "H8parola1",
				"kullanici.parolaTekrar", "H8parola1").contains("Geçersiz kullanıcı adı."));
		sayfa = b.post("genel/kisiKullanici/add.do", "kisi.kisiId", "88302", "kullanici.kullaniciAdi", "h8.cagri", "kullanici.parola", "H8parola1",
				"kullanici.parolaTekrar", "H8parola1", "rolId", "88301");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"88301\" checked"));
		// The join reaches the user through the person's kullanici_id and then its role link. One
		// query therefore checks both that s_kisi was linked and that role 88301 was granted.
		assertEquals("h8.cagri|88301", deger("select kullanici_adi || '|' || kr.rol_id from x_kullanici k join s_kisi s using (kullanici_id) join x_kullanici_rol kr using (kullanici_id) where s.kisi_id = 88302"));
		assertEquals(AgemUtils.encrypt("H8parola1"), deger("select parola from x_kullanici where kullanici_adi = 'h8.cagri'"));
	}

	@Test
	public void girisCikisLog() throws Exception {
		// Logging in and out as h8kullanici writes entries to x_log, which the list then shows.
		giris("h8kullanici", "H8parola1").get("logout.do");
		String sayfa = b.post("genel/girisCikisLog/list.do", "kullaniciParam", "h8kullanici", "zamanParam", "1");
		assertTrue(sayfa, sayfa.contains("<td>h8kullanici</td>") && sayfa.contains("<td>GENEL MERKEZ</td>") && sayfa.contains("GİRİŞ"));
		// the log has no record page: its rows are listed without a link
		assertFalse(sayfa, sayfa.contains("girisCikisLog/select.do"));
		// max picks the newest of the entries this user's logins wrote.
		String log = deger("select max(log_id) from x_log where kullanici = 'h8kullanici'");
		// the log is neither changed nor deleted
		assertTrue(b.post("genel/girisCikisLog/delete.do", "logId", log).contains("Veriler silinemez"));
		assertTrue(b.post("genel/girisCikisLog/edit.do", "logId", log).contains("Veriler değiştirilemez"));
		// The row is still there after both refused requests.
		assertEquals(log, deger("select log_id from x_log where log_id = " + log));
	}
}
