/*
 * Drives the running web application through Browser sessions: page HTML is checked with string
 * and regex matches, and database state through sorgu. Tests that run the role wizard first save
 * x_action as JSON and put missing rows back in finally, because the wizard deletes actions no
 * right uses. Tests seed their own data with H5 or H3 names, and most remove it again at the end.
 */
package tr.com.rentenix.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.startup.LoginTest.sorgu;

import org.junit.Test;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/**
 * Users, roles, role rights, the role wizard and the authorization sync: a user made on the users
 * screen with a role reaches only what the role allows.
 */
public class YetkiTest {

	/**
	 * Logs in as the admin; each call gives a new session.
	 */
	static Browser admin() throws Exception {
		Browser b = new Browser();
		b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
		return b;
	}

	@Test
	public void sihirbazRolRolYetkileriVeKullanici() throws Exception {
		// the wizard drops actions no right uses; the other tests of the database keep theirs
		String actions = sorgu("select json_agg(a) from x_action a");
		try {
			Browser b = admin();
			// from the menu: the wizard's entry, and Roller's Yeni Kayıt
			String menu = b.get("genel/menu/list.do");
			// (?s) makes .* span lines. The greedy leading .* keeps the href of the last matching
			// link. If nothing matches, the whole page is left, and the assert fails showing it.
			String link = menu.replaceAll("(?s).*<a href=\"(yetkiSihirbaz[^\"]*)\">.*", "$1");
			assertEquals("yetkiSihirbazEmpty.do", link);
			assertTrue(b.get(link).contains("name=\"yetkiSihirbazForm\""));
			// Wizard role with base genel/il: the read actions are list and search,
			// genel/menu/list is an extra read action given as a full path, and edit is the modify
			// action.
			String sayfa = b.post("yetkiSihirbazAdd.do", "rol", "H5 Iller", "kod", "h5il", "sira", "97", "base", "genel/il", "okumaActions", "list",
					"okumaActions", "search", "digerOkumaActions", "genel/menu/list", "degistirmeActions", "edit");
			// The wizard stores its role as tur '1', the module; the role screen stores tur '2'.
			String modul = sorgu("select rol_id from x_rol where kod = 'h5il' and tur = '1'");
			assertTrue(sayfa, sayfa.contains("value=\"search\" checked") && sayfa.contains("value=\"genel/menu/list\""));
			// Relative actions get the base in front and the full path is kept as given. Sorted by
			// url, this gives genel/il/edit,genel/il/list,genel/il/search,genel/menu/list.
			assertEquals("genel/il/edit,genel/il/list,genel/il/search,genel/menu/list", sorgu("select string_agg(a.url || '', ',' order by a.url) from x_action a"
					+ " join x_yetki_action ya using (action_id) join x_yetki_rol yr using (yetki_id) where yr.rol_id = ?", Long.valueOf(modul)));
			// The wizard's read right takes the role code plus ".okuma".
			String okuma = sorgu("select yetki_id from x_yetki where kod = 'h5il.okuma'");

			// Follows the menu's Roller link, then that page's Yeni Kayıt link.
			link = b.get(menu.replaceAll("(?s).*<a href=\"([^\"]*)\">Roller</a>.*", "$1")).replaceAll("(?s).*<a href=\"([^\"]*)\">Yeni Kayıt</a>.*", "$1");
			assertEquals("yetkiRolEmpty.do", link);
			assertTrue(b.get(link).contains("name=\"yetkiRolForm\""));
			sayfa = b.post("yetkiRolAdd.do", "tanim", "H5 Sube Sorumlusu");
			String rol = sorgu("select rol_id from x_rol where tanim = 'H5 Sube Sorumlusu' and tur = '2'");
			// After adding, the page links to the new role's rights with the module preselected.
			// The & appears as &amp; because it is HTML-escaped.
			assertTrue(sayfa, sayfa.contains("yetkiRolYetkiSelect.do?rolIdParam=" + rol + "&amp;yetkiSecRolIdParam=" + modul));
			assertTrue(b.post("yetkiRolList.do", "tanimParam", "H5 Sube").contains("yetkiRolSelect.do?id=" + rol));

			String yetkiler = "yetkiRolYetkiSelect.do?rolIdParam=" + rol + "&yetkiSecRolIdParam=" + modul;
			assertTrue(b.get(yetkiler).contains("H5 Iller Okuma"));
			// ekle=true grants the right, and the page then offers Çıkar (remove) for it.
			sayfa = b.post("yetkiRolYetkiEdit.do", "ekle", "true", "rolId", rol, "yetkiId", okuma, "rolIdParam", rol, "yetkiSecRolIdParam", modul);
			assertTrue(sayfa, sayfa.contains("Çıkar"));
			assertEquals("1", sorgu("select count(*) from x_yetki_rol where rol_id = ? and yetki_id = ?", Long.valueOf(rol), Long.valueOf(okuma)));

			// The person and the org-unit link are inserted by SQL, so the user screen can attach
			// a login to an existing person.
			String kisi = sorgu("insert into s_kisi (kisi_id, ad, soyad) values (nextval('seq_kisi'), 'Hasan', 'H5') returning kisi_id");
			sorgu("insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id) values ((select coalesce(max(org_kisi_id), 0) + 1 from s_org_kisi), ?, 1) returning 1",
					Long.valueOf(kisi));
			b.post("genel/kisiKullanici/add.do", "kisi.kisiId", kisi, "kullanici.kullaniciAdi", "h5hasan", "kullanici.parola", "Hasan1234",
					"kullanici.parolaTekrar", "Hasan1234", "rolId", rol);
			assertEquals(rol, sorgu("select kr.rol_id from x_kullanici_rol kr join x_kullanici k using (kullanici_id) where k.kullanici_adi = 'h5hasan'"));

			Browser u = new Browser();
			sayfa = u.post("login.do", "kullaniciKodu", "h5hasan", "parola", "Hasan1234", "guvenlikKodu", "x");
			// The menu shows only the granted module: il search, not ilce.
			assertTrue(sayfa, sayfa.contains("genel/il/search.do") && !sayfa.contains("genel/ilce/search.do"));
			assertTrue(u.get("genel/il/list.do").contains("ANKARA"));
			// Edit was not granted, ilce belongs to no right of the role, and the role screen is
			// admin-only, so each page must show the no-permission message.
			for (String yasak : new String[] { "genel/il/edit.do", "genel/ilce/list.do", "yetkiRolList.do" })
				assertTrue(yasak, u.get(yasak).contains("Bu işlemi yapmaya yetkiniz bulunmamaktadır"));
			// The same ilce page works for the admin, so the refusal comes from the role and not
			// from the page.
			assertTrue("the admin passes", b.get("genel/ilce/list.do").contains("ÇANKAYA"));

			String yetkiRol = sorgu("select yetki_rol_id from x_yetki_rol where rol_id = ? and yetki_id = ?", Long.valueOf(rol), Long.valueOf(okuma));
			// ekle=false with the yetkiRolId revokes the right; the page then offers Ver again.
			assertTrue(b.post("yetkiRolYetkiEdit.do", "ekle", "false", "rolId", rol, "yetkiId", okuma, "yetkiRolId", yetkiRol, "rolIdParam", rol,
					"yetkiSecRolIdParam", modul).contains("Ver"));
			assertNull(sorgu("select 1 from x_yetki_rol where yetki_rol_id = ?", Long.valueOf(yetkiRol)));

			// Deleting the wizard's role also removes its read right.
			b.post("yetkiSihirbazDelete.do", "rolId", modul);
			assertNull(sorgu("select 1 from x_rol where rol_id = ?", Long.valueOf(modul)));
			assertNull(sorgu("select 1 from x_yetki where yetki_id = ?", Long.valueOf(okuma)));
		} finally {
			// on conflict do nothing leaves rows that still exist untouched, so only the actions
			// the wizard dropped come back.
			sorgu("insert into x_action select * from json_populate_recordset(null::x_action, ?::json) on conflict do nothing returning 1", actions);
		}
	}

	/** the wizard loads what it saved: a role of flat-named actions only (no path), and an action deeper than the path */
	@Test
	public void sihirbazYukleme() throws Exception {
		String actions = sorgu("select json_agg(a) from x_action a");
		try {
			Browser b = admin();
			String sayfa = b.post("yetkiSihirbazAdd.do", "rol", "H3 Roller", "kod", "h3rol", "sira", "95", "digerOkumaActions", "yetkiRolList");
			// An action with no base stays flat and comes back among the extra read actions.
			assertTrue(sayfa, sayfa.contains("name=\"digerOkumaActions\" value=\"yetkiRolList\""));
			// rapor/list under base genel/il is stored one level deeper than the base, and must
			// come back checked under the same relative name.
			sayfa = b.post("yetkiSihirbazAdd.do", "rol", "H3 Iller", "kod", "h3il", "sira", "94", "base", "genel/il", "okumaActions", "list", "okumaActions", "rapor/list");
			assertTrue(sayfa, sayfa.contains("value=\"rapor/list\" checked"));
			// Removes both wizard roles, found by code.
			for (String kod : new String[] { "h3rol", "h3il" })
				b.post("yetkiSihirbazDelete.do", "rolId", sorgu("select rol_id from x_rol where kod = ? and tur = '1'", kod));
		} finally {
			sorgu("insert into x_action select * from json_populate_recordset(null::x_action, ?::json) on conflict do nothing returning 1", actions);
		}
	}

	/** a user's record asked for as JSON carries no stored password */
	@Test
	public void kullaniciJson() throws Exception {
		String json = admin().get("genel/kullanici/select.do?id=1&json=1");
		// AgemUtils.encrypt of the known password gives the stored form, as kullaniciEkranlari
		// checks, so the JSON must not contain it.
		assertTrue(json, json.contains("\"kullaniciAdi\":\"admin\"") && !json.contains(AgemUtils.encrypt("asya2026")));
	}

	/** the password change screen (Şifre Değiştir) asked for as JSON carries no stored password */
	@Test
	public void kullaniciSifreJson() throws Exception {
		String json = admin().get("genel/kullaniciSifre/select.do?json=1");
		assertTrue(json, json.contains("\"kullaniciAdi\":\"admin\"") && !json.contains(AgemUtils.encrypt("asya2026")));
	}

	/** a role given the seeded list and new-record actions of the ministry membership upload: its user has the list's Yeni Kayıt and the upload page */
	@Test
	public void yeniKayitHakki() throws Exception {
		// One statement with data-modifying CTEs: a tur '2' role; a right with id max + 1; links
		// from that right to the three actions, with ids following the current max through
		// row_number; and the grant of the right to the role. It returns the role id.
		String rol = sorgu("with r as (insert into x_rol (rol_id, tanim, tur) values (nextval('seq_rol'), 'H5 ÇSGB', '2') returning rol_id),"
				+ " y as (insert into x_yetki (yetki_id, tanim, kod) select coalesce(max(yetki_id), 0) + 1, 'H5 ÇSGB', 'h5.csgb' from x_yetki returning yetki_id),"
				+ " ya as (insert into x_yetki_action (yetki_action_id, action_id, yetki_id) select (select coalesce(max(yetki_action_id), 0) from x_yetki_action) + row_number() over (),"
				+ " a.action_id, y.yetki_id from x_action a, y where a.url in ('genel/menu/list', 'genel/csvCsgbUyeBildirim/list', 'genel/csvCsgbUyeBildirim/empty') returning 1),"
				+ " yr as (insert into x_yetki_rol (yetki_rol_id, rol_id, yetki_id) select nextval('seq_yetki_rol'), r.rol_id, y.yetki_id from r, y returning 1) select rol_id from r");
		String kisi = sorgu("insert into s_kisi (kisi_id, ad, soyad) values (nextval('seq_kisi'), 'Nur', 'H5') returning kisi_id");
		sorgu("insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id) values ((select coalesce(max(org_kisi_id), 0) + 1 from s_org_kisi), ?, 1) returning 1", Long.valueOf(kisi));
		admin().post("genel/kisiKullanici/add.do", "kisi.kisiId", kisi, "kullanici.kullaniciAdi", "h5csgb", "kullanici.parola", "Csgb12345", "kullanici.parolaTekrar",
				"Csgb12345", "rolId", rol);
		Browser u = new Browser();
		u.post("login.do", "kullaniciKodu", "h5csgb", "parola", "Csgb12345", "guvenlikKodu", "x");
		// The Yeni Kayıt link appears only because the empty action is granted.
		String link = u.get("genel/csvCsgbUyeBildirim/list.do").replaceAll("(?s).*<a href=\"([^\"]*)\">Yeni Kayıt</a>.*", "$1");
		assertEquals("genel/csvCsgbUyeBildirim/empty.do", link);
		assertTrue(u.get(link).contains("name=\"genelCsvCsgbUyeBildirimForm\""));
	}

	@Test
	public void rolEkrani() throws Exception {
		Browser b = admin();
		// A fixed user-type id, so the role form can select it by value.
		sorgu("insert into x_kullanici_tur (kullanici_tur_id, yetki_sec, aciklama, kod, yetki_yok) values (9701, '1', 'H5 Tür', 'h5tur', '0') returning 1");
		String modul = sorgu("insert into x_rol (rol_id, tanim, tur, sira) values (nextval('seq_rol'), 'H5 Modul', '1', '98') returning rol_id");
		String sayfa = b.get("yetkiRolEmpty.do");
		// The new-role page lists module roles and user-type codes as options.
		assertTrue(sayfa, sayfa.contains(">H5 Modul</option>") && sayfa.contains(">h5tur</option>"));
		b.post("yetkiRolAdd.do", "tanim", "H5 Rol", "modulId", modul, "kullaniciTurId", "9701");
		String rol = sorgu("select rol_id from x_rol where tanim = 'H5 Rol'");
		// The chosen module is stored as ust_rol_id, next to the user type, in
		// x_rol_kullanici_tur.
		assertEquals(modul + " 9701", sorgu("select ust_rol_id || ' ' || kullanici_tur_id from x_rol_kullanici_tur where rol_id = ?", Long.valueOf(rol)));
		assertTrue(b.post("yetkiRolEdit.do", "rolId", rol, "tanim", "H5 Rol 2").contains("value=\"H5 Rol 2\""));
		// Editing the name keeps the role at tur '2'.
		assertEquals("H5 Rol 2 2", sorgu("select tanim || ' ' || tur from x_rol where rol_id = ?", Long.valueOf(rol)));
		b.post("yetkiRolDelete.do", "rolId", rol);
		assertNull(sorgu("select 1 from x_rol where rol_id = ?", Long.valueOf(rol)));
	}

	@Test
	public void kullaniciEkranlari() throws Exception {
		Browser b = admin();
		// authorization users: an LDAP user needs no password; a database user's password is kept hashed
		b.post("yetkiKullaniciEdit.do", "kullaniciAdi", "h5ldapci", "ldap", "1");
		// ldap '1' saves without any password.
		assertEquals("1", sorgu("select ldap from x_kullanici where kullanici_adi = 'h5ldapci'"));
		b.post("yetkiKullaniciEdit.do", "kullaniciAdi", "h5vt", "ldap", "0", "parola", "Vt123456");
		String id = sorgu("select kullanici_id from x_kullanici where kullanici_adi = 'h5vt'");
		assertEquals(AgemUtils.encrypt("Vt123456"), sorgu("select parola from x_kullanici where kullanici_id = ?", Long.valueOf(id)));
		assertTrue(b.post("yetkiKullaniciList.do", "kullaniciAdiParam", "h5v").contains("yetkiKullaniciSelect.do?id=" + id));
		assertTrue(b.get("yetkiKullaniciSelect.do?id=" + id).contains("value=\"h5vt\""));
		// One edit changes the password and sets pasif; the query checks both together.
		b.post("yetkiKullaniciEdit.do", "kullaniciId", id, "kullaniciAdi", "h5vt", "ldap", "0", "parola", "Vt654321", "pasif", "E");
		assertEquals("E", sorgu("select pasif from x_kullanici where kullanici_id = ? and parola = ?", Long.valueOf(id), AgemUtils.encrypt("Vt654321")));
		b.post("yetkiKullaniciDelete.do", "kullaniciId", id);
		assertNull(sorgu("select 1 from x_kullanici where kullanici_id = ?", Long.valueOf(id)));
		// an edit with an empty password keeps the stored one: the admin still logs in
		b.post("yetkiKullaniciEdit.do", "kullaniciId", "1", "kullaniciAdi", "admin", "ldap", "0", "parola", "");
		assertEquals(AgemUtils.encrypt("asya2026"), sorgu("select parola from x_kullanici where kullanici_id = 1"));
		// A new admin session still opens, so the empty-password edit kept the login working.
		assertTrue(admin().get("genel/menu/list.do").contains("genel/il/search.do"));

		// startup users (genel/kullanici): the password rules
		assertTrue(b.post("genel/kullanici/add.do", "kullaniciAdi", "h5genel", "ldap", "0", "parola", "Genel123", "parolaTekrar", "Genel124").contains("Parola tekrarı hatalı"));
		// Too few letters is rejected like the mismatch above; neither attempt inserts a row, as
		// the next line checks.
		assertTrue(b.post("genel/kullanici/add.do", "kullaniciAdi", "h5genel", "ldap", "0", "parola", "1234567a", "parolaTekrar", "1234567a").contains("en az 2 harf"));
		assertNull(sorgu("select 1 from x_kullanici where kullanici_adi = 'h5genel'"));
		b.post("genel/kullanici/add.do", "kullaniciAdi", "h5genel", "ldap", "0", "parola", "Genel123", "parolaTekrar", "Genel123", "parolaDegistir", "E");
		// The parolaDegistir flag is stored together with the hashed password.
		id = sorgu("select kullanici_id from x_kullanici where kullanici_adi = 'h5genel' and parola_degistir = 'E' and parola = ?", AgemUtils.encrypt("Genel123"));
		assertTrue(b.post("genel/kullanici/list.do", "kullaniciAdiSearch", "h5gen").contains("genel/kullanici/select.do?id=" + id));
		b.post("genel/kullanici/edit.do", "kullaniciId", id, "kullaniciAdi", "h5genel2", "ldap", "0", "parola", "", "parolaTekrar", "");
		assertEquals("an empty password keeps the old one", AgemUtils.encrypt("Genel123"), sorgu("select parola from x_kullanici where kullanici_adi = 'h5genel2'"));
		b.post("genel/kullanici/delete.do", "kullaniciId", id);
		assertNull(sorgu("select 1 from x_kullanici where kullanici_id = ?", Long.valueOf(id)));
	}

	@Test
	public void yetkiSenkronizasyonu() throws Exception {
		// A second database named after the test database plus "_uzak", built by the setup script,
		// which must exit with 0.
		String uzak = WebApp.DB + "_uzak";
		assertEquals(0, new ProcessBuilder("bash", "db/setup.sh", uzak).inheritIO().start().waitFor());
		// 99001 exists only locally; 99002 and the changed menu text exist only in the remote
		// database.
		sorgu("insert into x_action (action_id, url, tanim) values (99001, 'h5/yerel/list', 'yerel') on conflict do nothing returning 1");
		String url = "jdbc:postgresql://127.0.0.1:5432/" + uzak;
		try (java.sql.Connection c = java.sql.DriverManager.getConnection(url, "asya", "asya")) {
			c.createStatement().execute("insert into x_action (action_id, url, tanim) values (99002, 'h5/uzak/list', 'uzak')");
			c.createStatement().execute("update x_action set tanim = 'Menü' where url = 'genel/menu/list'");
		}
		Browser b = admin();
		// The sync page compares the local data with the remote one and shows a script: an insert
		// for the remote-only action, an update for the changed text and a delete for the
		// local-only one.
		String sayfa = b.post("yetkiSyncSelect.do", "url", url, "username", "asya", "password", "asya", "driver", "org.postgresql.Driver");
		// The quotes may come HTML-escaped or raw, so either form passes.
		assertTrue(sayfa, sayfa.contains("insert into x_action (action_id, url, tanim) values (99002, &#39;h5/uzak/list&#39;, &#39;uzak&#39;);")
				|| sayfa.contains("insert into x_action (action_id, url, tanim) values (99002, 'h5/uzak/list', 'uzak');"));
		assertTrue(sayfa.contains("update x_action set tanim = ") && sayfa.contains("delete from x_action where action_id = 99001;"));
		// A database name that does not exist must give the connection error message, not an
		// exception page.
		assertTrue(b.post("yetkiSyncSelect.do", "url", url + "_yok", "username", "asya", "password", "asya", "driver", "org.postgresql.Driver").contains("Veritabanı bağlantı hatası"));
		// The script is shown only; the remote-only action must not appear locally.
		assertNull("the script is only shown", sorgu("select 1 from x_action where action_id = 99002"));
	}
}
