/*
 * Drives the application's login paths through a Browser session against the running webapp, with
 * fixtures it makes itself: an in-process LDAP directory holding one user, two branches under unit
 * 1, and a role granting the menu action. Helpers insert users straight into the database, post
 * login forms, read server-side session attributes by mapping the JSESSIONID cookie to a Jetty
 * session, and build SSO tokens encrypted with the key and ivx read from web.xml. hazirla must run
 * first, because kullanici gives users girisRolu and most tests place users under subeA. Each test
 * inserts users under its own name.
 */
package tr.com.rentenix.startup;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import nl.captcha.Captcha;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.startup.login.SessionJsonForm;
import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/**
 * The start from the browser: login by database password and by LDAP (an in-process directory),
 * the captcha, SSO and token login, logout, the password change, encryptTimestamp, the menu, and
 * the session user with its branches.
 */
public class LoginTest {

	private static InMemoryDirectoryServer ldap;
	private static long subeA, subeB;
	/** a role with the right to open the menu, which every user needs to log in */
	private static String girisRolu;

	@BeforeClass
	public static void hazirla() throws Exception {
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=asya,dc=test");
		// Port 0 lets the directory take a free port, which is read back with getListenPort once
		// it is listening.
		cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		ldap = new InMemoryDirectoryServer(cfg);
		ldap.add("dn: dc=asya,dc=test", "objectClass: domain", "dc: asya");
		ldap.add("dn: ou=people,dc=asya,dc=test", "objectClass: organizationalUnit", "ou: people");
		// The directory password of h5ldap differs from the database password that ldapIleGiris
		// gives the same user, so a successful login proves the check went to LDAP.
		ldap.add("dn: uid=h5ldap,ou=people,dc=asya,dc=test", "objectClass: inetOrgPerson", "uid: h5ldap", "cn: L", "sn: K",
				"userPassword: LdapParola1");
		ldap.startListening();
		// the run points at the directory through these settings (jetty-env.xml)
		System.setProperty("ldap.server", "ldap://127.0.0.1:" + ldap.getListenPort());
		// The base DN is the people unit where h5ldap sits, so the user's DN is found under it.
		System.setProperty("ldap.baseDn", "ou=people,dc=asya,dc=test");

		// Both branches hang under unit 1, the unit that oturumKullanicisiVeSubeleri treats as the
		// head office.
		subeA = Long.parseLong(sorgu("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (nextval('seq_org_birim'), 1, 'sube', 'H5 ŞUBE A') returning org_birim_id"));
		subeB = Long.parseLong(sorgu("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (nextval('seq_org_birim'), 1, 'sube', 'H5 ŞUBE B') returning org_birim_id"));
		// One statement makes the role, a right whose id is the current maximum plus one (1 on an
		// empty table through coalesce), the link from that right to the action with url
		// genel/menu/list, and the link from right to role. PostgreSQL runs the data-modifying
		// CTEs ya and yr even though the final select reads only r.
		girisRolu = sorgu("with r as (insert into x_rol (rol_id, tanim, tur) values (nextval('seq_rol'), 'H5 Giriş', '2') returning rol_id),"
				+ " y as (insert into x_yetki (yetki_id, tanim, kod) select coalesce(max(yetki_id), 0) + 1, 'H5 Giriş', 'h5.giris' from x_yetki returning yetki_id),"
				+ " ya as (insert into x_yetki_action (yetki_action_id, action_id, yetki_id) select (select coalesce(max(yetki_action_id), 0) + 1 from x_yetki_action),"
				+ " a.action_id, y.yetki_id from x_action a, y where a.url = 'genel/menu/list' returning 1),"
				+ " yr as (insert into x_yetki_rol (yetki_rol_id, rol_id, yetki_id) select nextval('seq_yetki_rol'), r.rol_id, y.yetki_id from r, y returning 1)"
				+ " select rol_id from r");
	}

	@AfterClass
	public static void kapat() {
		// shutDown(true) also closes connections still open to the directory.
		ldap.shutDown(true);
	}

	/** First column of the first row (an insert ... returning too), or null. */
	public static String sorgu(String sql, Object... p) throws Exception {
		try (Connection c = WebApp.db(); PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < p.length; i++)
				s.setObject(i + 1, p[i]);
			// executeQuery needs a result set, so each insert passed here carries a returning
			// clause, even where the value is thrown away.
			ResultSet r = s.executeQuery();
			return r.next() ? r.getString(1) : null;
		}
	}

	/** A user with its person under the given unit (none: no person), with the role to log in. */
	static void kullanici(String ad, String parola, int ldap, String pasif, String degistir, Long birim) throws Exception {
		kullanici(ad, parola, ldap, pasif, degistir, birim, true);
	}

	static void kullanici(String ad, String parola, int ldap, String pasif, String degistir, Long birim, boolean giris) throws Exception {
		// The password is stored through AgemUtils.encrypt, the same form that parolaDegistirme
		// later compares against. ldap is 0 or 1, and pasif and degistir take "E" or "H".
		String id = sorgu("insert into x_kullanici (kullanici_id, kullanici_adi, parola, ldap, pasif, parola_degistir) values (nextval('seq_kullanici'), ?, ?, ?, ?, ?) returning kullanici_id",
				ad, AgemUtils.encrypt(parola), ldap, pasif, degistir);
		// With no unit the user has no person and no branch, which is the case that
		// veritabaniParolasiIleGirisMenuCikis expects to be refused.
		if (birim != null) {
			String kisi = sorgu("insert into s_kisi (kisi_id, ad, soyad, kullanici_id) values (nextval('seq_kisi'), ?, 'H5', ?) returning kisi_id", ad, Long.valueOf(id));
			// org_kisi_id is the current maximum plus one, so two inserts running at once could
			// clash.
			sorgu("insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id) values ((select coalesce(max(org_kisi_id), 0) + 1 from s_org_kisi), ?, ?) returning org_kisi_id",
					Long.valueOf(kisi), birim);
		}
		// Leaving out the role makes the user lack the menu right, which is how the refused-login
		// case is built.
		if (giris)
			sorgu("insert into x_kullanici_rol (kullanici_rol_id, kullanici_id, rol_id) values (nextval('seq_kullanici_rol'), ?, ?) returning 1", Long.valueOf(id), Long.valueOf(girisRolu));
	}

	static String giris(Browser b, String ad, String parola) throws Exception {
		// The captcha field is sent as "x", which passes only because this Browser connects from
		// 127.0.0.1.
		return b.post("login.do", "kullaniciKodu", ad, "parola", parola, "guvenlikKodu", "x");
	}

	/** An attribute of the browser's session on the server (the test runs in the server's JVM). */
	static Object oturum(Browser b, String ad) throws Exception {
		WebAppContext ctx = WebApp.context();
		// The cookie value is turned into the id the session handler keys its sessions by before
		// the lookup.
		String id = ctx.getSessionHandler().getSessionIdManager().getId(cerez(b));
		return ctx.getSessionHandler().getSession(id).getAttribute(ad);
	}

	static String cerez(Browser b) {
		// The cast assumes the Browser's client uses a CookieManager. Null comes back when no
		// session cookie has been set yet.
		for (HttpCookie c : ((java.net.CookieManager) b.http.cookieHandler().get()).getCookieStore().getCookies())
			if ("JSESSIONID".equals(c.getName()))
				return c.getValue();
		return null;
	}

	/** Posts a form in the browser's session from another address of this machine (the code checks the captcha only off 127.0.0.1). */
	static String postFrom(String ip, Browser b, String path, String... nameValues) throws Exception {
		URI u = URI.create(WebApp.start() + path);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2)
			body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], UTF_8));
		// Binding the socket's local side to ip makes the server see that address as the client.
		// HTTP/1.0 makes the server close the connection after answering, so readAllBytes ends,
		// and the string returned includes the status line and headers.
		try (Socket s = new Socket(InetAddress.getByName(u.getHost()), u.getPort(), InetAddress.getByName(ip), 0)) {
			// Content-Length uses the character count, which equals the byte count because
			// URL-encoded form data is pure ASCII.
			s.getOutputStream().write(("POST " + u.getRawPath() + " HTTP/1.0\r\nCookie: JSESSIONID=" + cerez(b)
					+ "\r\nUser-Agent: Java\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: " + body.length() + "\r\n\r\n" + body).getBytes(UTF_8));
			return new String(s.getInputStream().readAllBytes(), UTF_8);
		}
	}

	static String baglamParametresi(String ad) throws Exception {
		// The pattern needs param-name and param-value next to each other with no whitespace
		// between. If it does not match, the ignored find result makes group(1) throw.
		Matcher m = Pattern.compile("<param-name>" + ad + "</param-name><param-value>([^<]*)<").matcher(
				new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/web.xml")), UTF_8));
		m.find();
		return m.group(1);
	}

	/** A token as a portal makes it: the session user, actions, roles and rights with a time, AES with key/ivx. */
	static String token(String ad, long yas, String... actions) throws Exception {
		SessionJsonForm f = new SessionJsonForm();
		KullaniciForm k = new KullaniciForm();
		// The id set here is not the one the session shows after SSO: ssoVeTokenIleGiris expects
		// -99999999 there.
		k.setKullaniciId(7L);
		k.setKullaniciAdi(ad);
		f.setKullanici(k);
		f.setActions(new HashSet<Object>(Arrays.asList((Object[]) actions)));
		f.setRoles(new HashSet<Object>());
		f.setRights(new HashSet<Object>());
		// yas backdates the timestamp in milliseconds. With 40000 the token is 40 s old, past the
		// 30 s limit checked in ssoVeTokenIleGiris.
		f.setTimestamp(System.currentTimeMillis() - yas);
		String t = AgemUtils.encrypt(new ObjectMapper().writeValueAsString(f), baglamParametresi("key"), baglamParametresi("ivx"));
		// The encrypted text travels as a query parameter, so it is URL-encoded.
		return URLEncoder.encode(t, UTF_8);
	}

	@Test
	public void veritabaniParolasiIleGirisMenuCikis() throws Exception {
		Browser b = new Browser();
		// Without a session, the menu URL answers with the login form.
		assertTrue(b.get("genel/menu/list.do").contains("name=\"loginForm\""));
		String sayfa = giris(b, "admin", "yanlis123");
		assertTrue(sayfa, sayfa.contains("Kullanıcı adı yada parola hatalı"));
		// An empty password is caught before the credential check and marked agem-error.
		assertTrue(giris(b, "admin", "").contains("agem-error"));
		sayfa = giris(b, "admin", "asya2026");
		assertTrue(sayfa, sayfa.contains("genel/il/search.do") && sayfa.contains("yetkiRolSearch.do"));
		// A login writes a GİRİŞ row to x_log. The newest one for admin must carry the login text.
		assertEquals("Kullanıcı sisteme girdi...", sorgu("select sonra from x_log where islem = 'GİRİŞ' and kullanici = 'admin' order by log_id desc limit 1"));
		assertTrue(b.get("logout.do").contains("Oturumunuz sonlandırılmıştır"));
		assertFalse("after logout the menu is closed", b.get("genel/menu/list.do").contains("genel/il/search.do"));
		assertEquals("ÇIKIŞ", sorgu("select islem from x_log where kullanici = 'admin' order by log_id desc limit 1"));

		// Arguments: database login (ldap 0), pasif "E", no forced change, branch A.
		kullanici("h5pasif", "Parola123", 0, "E", "H", subeA);
		assertTrue(giris(b, "h5pasif", "Parola123").contains("Kullanıcı pasif durumda"));
		kullanici("h5birimsiz", "Parola123", 0, "H", "H", null);
		assertTrue(giris(b, "h5birimsiz", "Parola123").contains("Kullanıcı herhangi bir şubeye bağlı değil"));
		kullanici("h5rolsuz", "Parola123", 0, "H", "H", subeA, false);
		assertTrue("without the menu right no login", giris(b, "h5rolsuz", "Parola123").contains("Kullanıcının giriş yetkisi kaldırıldı"));
	}

	@Test
	public void ldapIleGiris() throws Exception {
		kullanici("h5ldap", "baskaParola1", 1, "H", "H", subeA);
		Browser b = new Browser();
		assertTrue("the database password does not count for an LDAP user", giris(b, "h5ldap", "baskaParola1").contains("Kullanıcı adı yada parola hatalı"));
		String sayfa = giris(b, "h5ldap", "LdapParola1");
		assertTrue(sayfa, sayfa.contains("agem-menu") && !sayfa.contains("agem-error"));
		assertEquals("h5ldap", ((KullaniciForm) oturum(b, "__C_USER")).getKullaniciAdi());
	}

	@Test
	public void guvenlikKodu() throws Exception {
		Browser b = new Browser();
		// Fetching captcha.do draws a 150 by 45 image and stores its captcha in the session.
		BufferedImage resim = ImageIO.read(new ByteArrayInputStream(b.bytes("captcha.do")));
		assertEquals(150, resim.getWidth());
		assertEquals(45, resim.getHeight());
		String sayfa = postFrom("127.0.0.2", b, "login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "yanlis");
		assertTrue(sayfa, sayfa.contains("Güvenlik Kodu Hatalı"));

		// A fresh captcha is drawn, and its answer is read from the session attribute
		// simpleCaptcha so the correct code can be posted.
		b.bytes("captcha.do");
		String kod = ((Captcha) oturum(b, "simpleCaptcha")).getAnswer();
		sayfa = postFrom("127.0.0.2", b, "login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", kod);
		assertTrue(sayfa, sayfa.contains("genel/il/search.do"));
	}

	@Test
	public void ssoVeTokenIleGiris() throws Exception {
		Browser b = new Browser();
		String sayfa = b.get("sso.do?t=" + token("portal", 0, "genel/menu/list", "genel/il/list"));
		assertTrue(sayfa, sayfa.contains("agem-menu"));
		assertEquals(Long.valueOf(-99999999L), ((KullaniciForm) oturum(b, "__C_USER")).getKullaniciId());
		assertTrue(b.get("genel/il/list.do").contains("ANKARA"));
		// genel/ilce/list is not among the token's actions, so it is refused even though the
		// session user is logged in.
		assertTrue("only the token's actions", b.get("genel/ilce/list.do").contains("yetkiniz bulunmamaktadır"));
		assertTrue("a token older than 30 s is refused", new Browser().get("sso.do?t=" + token("portal", 40000, "genel/menu/list")).contains("name=\"loginForm\""));

		Browser t = new Browser();
		// A token parameter on an ordinary action URL logs in without sso.do, and the next request
		// without it reuses that session.
		assertTrue(t.get("genel/il/list.do?token=" + token("uzak", 0, "genel/il/list")).contains("ANKARA"));
		assertTrue("the token's session stays", t.get("genel/il/list.do").contains("ANKARA"));
	}

	@Test
	public void parolaDegistirme() throws Exception {
		kullanici("h5parola", "Eski12345", 0, "H", "E", subeA);
		Browser b = new Browser();
		String sayfa = giris(b, "h5parola", "Eski12345");
		assertTrue("a flagged user is sent to the password page", sayfa.contains("name=\"passwordForm\"") && sayfa.contains("Lütfen parolanızı değiştirin"));
		// Each row holds the old password, the new one, its repeat and the expected message: a
		// mismatch, too few letters, the same as the old, and a wrong old password.
		String[][] hatalar = { { "Eski12345", "Yeni12345", "Yeni99999", "Yeni parola ve tekrarı aynı değil" },
				{ "Eski12345", "1234567", "1234567", "en az 2 harf" }, { "Eski12345", "Eski12345", "Eski12345", "eski parolanız ile aynı olamaz" },
				{ "Yanlis123", "Yeni12345", "Yeni12345", "Eski parolanız hatalı" } };
		for (String[] h : hatalar)
			assertTrue(h[3], b.post("password.do", "eski", h[0], "yeni1", h[1], "yeni2", h[2]).contains(h[3]));
		// After four rejected attempts the change flag is still "E".
		assertEquals("E", sorgu("select parola_degistir from x_kullanici where kullanici_adi = 'h5parola'"));
		assertTrue(b.post("password.do", "eski", "Eski12345", "yeni1", "Yeni12345", "yeni2", "Yeni12345").contains("Parolanız başarı ile değiştirilmiştir"));
		// A success stores the encrypted new password and resets the flag to "H", so the next
		// login lands on the menu.
		assertEquals(AgemUtils.encrypt("Yeni12345") + " H", sorgu("select parola || ' ' || parola_degistir from x_kullanici where kullanici_adi = 'h5parola'"));
		assertTrue(giris(new Browser(), "h5parola", "Yeni12345").contains("agem-menu"));
	}

	/** a page shown again after a wrong entry does not carry the typed password back */
	@Test
	public void yazilanParolaSayfayaDonmez() throws Exception {
		// Flag "E" sends this user to the password page after login, and that page is then posted
		// with a wrong old password.
		kullanici("h5yazilan", "Eski12345", 0, "H", "E", subeA);
		Browser b = new Browser();
		String sayfa = giris(b, "h5yazilan", "Yanlis123");
		assertTrue(sayfa, sayfa.contains("Kullanıcı adı yada parola hatalı") && !sayfa.contains("Yanlis123"));
		giris(b, "h5yazilan", "Eski12345");
		sayfa = b.post("password.do", "eski", "Yanlis123", "yeni1", "Yeni12345", "yeni2", "Yeni12345");
		assertTrue(sayfa, sayfa.contains("Eski parolanız hatalı") && !sayfa.contains("Yanlis123") && !sayfa.contains("Yeni12345"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void oturumKullanicisiVeSubeleri() throws Exception {
		kullanici("h5subeli", "Parola123", 0, "H", "H", subeA);
		Browser b = new Browser();
		giris(b, "h5subeli", "Parola123");
		List<OrgBirimForm> subeler = (List<OrgBirimForm>) oturum(b, "SESSION_SUBE_LIST");
		assertEquals("a branch user has his branch only", 1, subeler.size());
		// The id's type is compared through its string form, which works whatever numeric type
		// getOrgBirimId returns.
		assertEquals(Long.valueOf(subeA), Long.valueOf(String.valueOf(subeler.get(0).getOrgBirimId())));
		assertNull(oturum(b, "C_MERKEZ_KULLANICI"));

		// Unit 1 is the parent of the test branches, so this user sits at the head office.
		kullanici("h5merkez", "Parola123", 0, "H", "H", 1L);
		b = new Browser();
		giris(b, "h5merkez", "Parola123");
		Collection<OrgBirimForm> hepsi = (Collection<OrgBirimForm>) oturum(b, "SESSION_SUBE_LIST");
		HashSet<String> idler = new HashSet<String>();
		for (OrgBirimForm f : hepsi)
			idler.add(String.valueOf(f.getOrgBirimId()));
		// containsAll rather than equality, since other branches from other data may also be in
		// the list.
		assertTrue("a head office user has every branch and the head office", idler.containsAll(Arrays.asList("1", "" + subeA, "" + subeB)));
		assertEquals("1", oturum(b, "C_MERKEZ_KULLANICI"));
	}

	@Test
	public void encryptTimestamp() throws Exception {
		Browser b = new Browser();
		giris(b, "admin", "asya2026");
		String json = b.get("encryptTimestamp.do");
		// The pattern expects "data" to come before "url" in the JSON.
		Matcher m = Pattern.compile("\"data\":\"([^\"]*)\".*\"url\":\"([^\"]*)\"").matcher(json);
		assertTrue(json, m.find());
		// The data field is URL-decoded, then decrypted with key and ivx into a millisecond time.
		long zaman = Long.parseLong(AgemUtils.decrypt(java.net.URLDecoder.decode(m.group(1), UTF_8), baglamParametresi("key"), baglamParametresi("ivx")));
		assertTrue(Math.abs(System.currentTimeMillis() - zaman) < 60000);
		// The JSON writer escapes slashes as \/, so they are restored before comparing with
		// preview_url.
		assertEquals(baglamParametresi("preview_url"), m.group(2).replace("\\/", "/"));
	}
}
