/*
 * Drives the mobile SOAP service through a JAX-WS client port created from the WSDL that the
 * started webapp serves. hazirla runs once before the tests: it starts the app, sets the union
 * code, gives every user the encrypted key, and adds a branch user with one role, its branch and
 * province, two workplaces and two members. Every test shares the static port and key, logs in
 * through giris, calls actions through sorgu or sorguCevap, and reads database values back with
 * deger. A query needs the token returned by a login, and after logout that token is refused.
 */
package tr.com.rentenix.sndk.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.rentenix.sndk.ws.mobile.AsyaWsPort;
import tr.com.rentenix.sndk.ws.mobile.ListConnectedDevicesRequestType;
import tr.com.rentenix.sndk.ws.mobile.LoginRequestType;
import tr.com.rentenix.sndk.ws.mobile.LoginResponseType;
import tr.com.rentenix.sndk.ws.mobile.LogoutRequestType;
import tr.com.rentenix.sndk.ws.mobile.QueryRequestType;
import tr.com.rentenix.sndk.ws.mobile.QueryResponseType;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;
import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/** The mobile SOAP service (endpoint asya), called through the WSDL the webapp serves. */
public class MobilWsTest {

	/**
	 * Client proxy for the service, built once in hazirla and shared by every test.
	 */
	private static AsyaWsPort port;
	/**
	 * Encrypted key written to each user's mobile_key; logins in these tests must send exactly
	 * this value.
	 */
	private static String anahtar;

	@BeforeClass
	public static void hazirla() throws Exception {
		String adres = WebApp.start();
		// subeKullanicisininServisleri expects a second encryption of the same code to be refused,
		// so logins reuse this exact string rather than encrypting again.
		anahtar = WebServiceUtil.encryptKey("107");
		// The update touches the users that exist before the inserts; the new user 12002 gets the
		// same key through its own insert.
		sql("update s_sendika set sendika_kodu = '107'",
				"update x_kullanici set mobile_key = '" + anahtar + "'",
				// a user of a branch (same password as admin) with one role
				"insert into x_kullanici (kullanici_id, kullanici_adi, parola, ldap, pasif, mobile_key) values (12002, 'mobil', '4oMHmEr+ZUKZbiT0e7KMgrm3Dl4=', 0, 'H', '" + anahtar + "')",
				"insert into x_rol (rol_id, tanim, kod) values (12002, 'Mobil', 'MOBIL')",
				"insert into x_kullanici_rol (kullanici_rol_id, rol_id, kullanici_id) values (12002, 12002, 12002)",
				"insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (12002, 1, 'sube', 'MOBİL ŞUBE')",
				"insert into s_kisi (kisi_id, ad, soyad, kullanici_id) values (12002, 'Ayşe', 'Mobil', 12002)",
				"insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id) values (12002, 12002, 12002)",
				"insert into s_il_sube (sube, il_kodu) values (12002, 12081)",
				// an organised workplace in the branch's province (12081) with a member who joined today, one elsewhere who joined in 2020
				"insert into s_isyeri (isyeri_id, unvan, sube, sgk_il_kod, orgutlu, calisan_sayisi) values (12001, 'Dokuma AŞ', 12002, 12081, 1, 40), (12003, 'Boya AŞ', 1, 34, 0, 9)",
				"insert into s_isyeri_kontak (isyeri_kontak_id, isyeri_id, ad, soyad) values (12001, 12001, 'Ali', 'Kaya')",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id) values (12001, 12001, 12001), (12003, 12003, 12003)",
				"insert into s_uye (uye_id, kisi_id, giris_gecerlilik_tarihi) values (12001, 12001, current_date), (12003, 12003, '2020-03-20')");
		// The port is built only after the data is in place; the namespace and service name must
		// match the service element of the served WSDL.
		port = Service.create(new URL(adres + "ws/asya?wsdl"), new QName("http://mobilews.example/server", "asya")).getPort(AsyaWsPort.class);
	}

	@Test
	public void girisSorguCihazlarCikis() throws Exception {
		assertEquals("a wrong password is refused", "Kullanıcı adı yada parola hatalı!", giris("admin", "yanlis123", anahtar).getResponseMessage());
		// giris always sends device cihaz-1, so the token can be read back from that user's single
		// device row.
		LoginResponseType giris = giris("admin", "asya2026", anahtar);
		assertEquals(200L, giris.getResponseCode());
		String token = giris.getToken();
		assertEquals(token, deger("select token from x_kullanici_cihaz where kullanici_id = 1 and device_id = 'cihaz-1'"));

		assertTrue(sorgu(token, "listIsyeriKontak", "isyeriIdParam=12001").contains("\"adi\":\"Ali\""));
		assertTrue(sorgu(token, "selectIsyeri", "isyeriId=12001").contains("\"unvan\":\"Dokuma A\\u015E\""));
		sorgu(token, "editIsyeriKontak", "isyeriKontakId=12001&isyeriId=12001&adi=Veli&soyad=Kaya");
		assertEquals("Veli", deger("select ad from s_isyeri_kontak where isyeri_kontak_id = 12001"));
		assertTrue(sorgu(token, "il", null).contains("ANKARA"));
		// An unknown action comes back as a response message rather than as a SOAP fault.
		assertEquals("an unknown action key is refused", "Tanımlı olmayan bir işlem yapılmak isteniyor!", sorguCevap(token, "yok", null).getResponseMessage());

		ListConnectedDevicesRequestType cihazlar = new ListConnectedDevicesRequestType();
		cihazlar.setToken(token);
		assertTrue(new String(Base64.getDecoder().decode(port.listConnectedDevices(cihazlar).getDevices()), StandardCharsets.UTF_8).contains("\"deviceName\":\"Telefon\""));

		LogoutRequestType cikis = new LogoutRequestType();
		cikis.setToken(token);
		assertEquals(200L, port.logout(cikis).getResponseCode());
		// Logout clears the stored token, and a later query with it gets code 999 instead of 200.
		assertNull(deger("select token from x_kullanici_cihaz where kullanici_id = 1 and device_id = 'cihaz-1'"));
		QueryResponseType eski = sorguCevap(token, "il", null);
		assertEquals("the token of a closed session is refused", 999L, eski.getResponseCode());
	}

	/** A failed SOAP call (wrong token) leaves no mobile context on its server thread: the web pages served after it keep their buttons. */
	@Test
	public void hataliCagridanSonraSayfaButonlari() throws Exception {
		ListConnectedDevicesRequestType yanlis = new ListConnectedDevicesRequestType();
		yanlis.setToken("yanlis");
		Browser b = new Browser();
		b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
		// Ten failing calls alternate with page loads, so a mobile context left on any reused
		// server thread would show up as a page without kaydetBtn.
		for (int i = 0; i < 10; i++) {
			assertEquals("Geçersiz oturum!", port.listConnectedDevices(yanlis).getResponseMessage());
			assertTrue("load " + i, b.get("genel/isyeri/select.do").contains("id=\"kaydetBtn\""));
		}
	}

	/** A branch user: the statistics, member movements and branches of the mobile services see only the user's branch. */
	@Test
	public void subeKullanicisininServisleri() throws Exception {
		assertEquals("a wrong key is refused", "Girilen anahtar yanlış. Lütfen anahtar değeri doğru yazdığınızdan emin olunuz!",
				giris("mobil", "asya2026", WebServiceUtil.encryptKey("107")).getResponseMessage());
		String token = giris("mobil", "asya2026", anahtar).getToken();
		// The branch user sees only workplace 12001 (province 12081 through s_il_sube): one
		// member, and 40 workers taken from its calisan_sayisi.
		icerir(sorgu(token, "istatistik", null), "\"genelUye\":\"1\"", "\"orgutluUye\":\"1\"", "\"orgutluIsci\":\"40\"");
		// Formatted as dd/MM/yyyy, the same form the other date parameters use.
		String bugun = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		icerir(sorgu(token, "uyeHareketi", "tarihBasParam=01/01/2000&tarihBitParam=" + bugun), "\"genelYeniUye\":\"1\"", "\"orgutluYeniUye\":\"1\"");
		// Only today's member falls in the yearly list; "fullListSize": 1 is matched with its
		// space, as the service writes it.
		icerir(sorgu(token, "uyeHareketiYillik", null), "\"tarih\":\"" + LocalDate.now(), "\"uyeHareketi\":\"1\"", "\"fullListSize\": 1");
		String subeler = sorgu(token, "sube", null);
		assertTrue(subeler, subeler.contains("\"orgBirimId\":\"12002\"") && !subeler.contains("GENEL MERKEZ"));
		assertEquals("MOBIL", sorgu(token, "auth", "roles"));

		String admin = giris("admin", "asya2026", anahtar).getToken();
		String hepsi = sorgu(admin, "istatistik", null);
		// The regex extracts the genelUye count; the head office user sees the members of both
		// 12001 and 12003, so the count is at least 2.
		assertTrue("the head office counts every branch", Integer.parseInt(hepsi.replaceAll(".*\"genelUye\":\"(\\d+)\".*", "$1")) >= 2);
		// The admin's roles are reported as "*", while the branch user gets only its role code
		// MOBIL.
		assertEquals("*", sorgu(admin, "auth", "roles"));
	}

	/** The yearly member movements start on January 1st of this year: a member who joined last year is left out. */
	@Test
	public void uyeHareketiYillikBuYil() throws Exception {
		// The new member joins on the last day of the previous year (date_trunc to January 1st,
		// minus one day), just outside the yearly window.
		sql("insert into s_calisan (calisan_id, kisi_id, isyeri_id) values (12004, 12004, 12001)",
				"insert into s_uye (uye_id, kisi_id, giris_gecerlilik_tarihi) values (12004, 12004, date_trunc('year', current_date) - interval '1 day')");
		// The list must still hold only today's member; the rows are removed in finally so the
		// other tests keep their counts.
		try {
			icerir(sorgu(giris("mobil", "asya2026", anahtar).getToken(), "uyeHareketiYillik", null), "\"fullListSize\": 1");
		} finally {
			sql("delete from s_uye where uye_id = 12004", "delete from s_calisan where calisan_id = 12004");
		}
	}

	/**
	 * Asserts that each part occurs in the text, using the whole text as the failure message.
	 */
	private static void icerir(String metin, String... parcalar) {
		for (String p : parcalar)
			assertTrue(metin, metin.contains(p));
	}

	/**
	 * The device fields are fixed, so every login in these tests is made from the same device id.
	 */
	private static LoginResponseType giris(String kullanici, String parola, String key) {
		LoginRequestType l = new LoginRequestType();
		l.setUserName(kullanici);
		l.setPassword(parola);
		l.setKey(key);
		l.setDeviceId("cihaz-1");
		l.setDeviceName("Telefon");
		l.setDeviceModel("M1");
		return port.login(l);
	}

	private static QueryResponseType sorguCevap(String token, String islem, String parametreler) {
		QueryRequestType q = new QueryRequestType();
		q.setToken(token);
		q.setAction(islem);
		q.setParams(parametreler);
		return port.query(q);
	}

	/**
	 * Fails with the service's own message unless the code is 200, then decodes the Base64 result
	 * set as UTF-8 text.
	 */
	private static String sorgu(String token, String islem, String parametreler) {
		QueryResponseType r = sorguCevap(token, islem, parametreler);
		assertEquals(r.getResponseMessage(), 200L, r.getResponseCode());
		return new String(Base64.getDecoder().decode(r.getResultSet()), StandardCharsets.UTF_8);
	}
}
