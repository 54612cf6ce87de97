/*
 * Exercises user screens through one Browser logged in once and shared by every test: devices and
 * mobile key, desktop shortcuts, the log list's table filter, autocomplete and the text image.
 * Rows are seeded with sql and checked with deger. A second user, id 12601, owns rows that the
 * logged-in user must not see or change. Tests share the database and the session, so rows one
 * test leaves behind remain for the others.
 */
package tr.com.rentenix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;
import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/** The user's mobile key and devices, desktop icons, the generic autocomplete and the text image, as the admin uses them. */
public class KullaniciServisleriTest {

	private static Browser b;

	@BeforeClass
	public static void giris() throws Exception {
		// a row of the log before the start, which reads the tables the log names (APP_TABLOLAR)
		sql("insert into x_log (log_id, tarih, islem, tablo) values (12601, now(), 'U', 'X_IL')");
		WebApp.start();
		// Inserted after the start; this user's rows below check that actions reach only the
		// logged-in user's own data.
		sql("insert into x_kullanici (kullanici_id, kullanici_adi) values (12601, 'diger')");
		b = new Browser();
		b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
	}

	@Test
	public void mobilAnahtarVeCihazlar() throws Exception {
		// c1 and c2 belong to user 1, the user the list shows; c3 belongs to user 12601 and must
		// stay hidden and untouched.
		sql("insert into x_kullanici_cihaz (kullanici_id, device_id, token, device_name, device_model) values"
				+ " (1, 'c1', 't1', 'Telefon', 'M1'), (1, 'c2', 't2', 'Tablet', 'M2'), (12601, 'c3', 't3', 'Başkasının', 'M3')");
		String liste = b.get("mobil/kullaniciCihaz/list.do");
		assertTrue(liste, liste.contains(">Telefon</a></td>") && liste.contains(">Tablet</a></td>") && !liste.contains("Başkasının"));
		// Asks to delete c1 and c3; only c1, the user's own, goes.
		b.post("mobil/kullaniciCihaz/delete.do", "deviceIdList", "c1,c3");
		assertEquals("only the user's own device is deleted", "c2,c3", deger("select string_agg(device_id, ',' order by device_id) from x_kullanici_cihaz where device_id in ('c1', 'c2', 'c3')"));

		String sayfa = b.get("mobil/kullaniciAnahtar/select.do");
		assertTrue(sayfa, sayfa.contains("onclick=\"generateKey()\"") && sayfa.contains("'generateKeyBtn':'mobil/kullaniciAnahtar/edit'"));
		// An empty mobileKey makes the screen generate a key; the devices c2 and c3 survive this
		// first key.
		b.post("mobil/kullaniciAnahtar/edit.do", "kullaniciId", "1", "mobileKey", "");
		String anahtar = deger("select mobile_key from x_kullanici where kullanici_id = 1");
		assertEquals("the key carries the seeded union's code", "001", WebServiceUtil.getSendikaKoduFromKey(anahtar));
		assertEquals("c2,c3", deger("select string_agg(device_id, ',' order by device_id) from x_kullanici_cihaz where device_id in ('c1', 'c2', 'c3')"));
		// Posting the current key back shows a page holding its first three characters, and it
		// stores a different key.
		assertTrue(b.post("mobil/kullaniciAnahtar/edit.do", "kullaniciId", "1", "mobileKey", anahtar).contains("value=\"" + anahtar.substring(0, 3)));
		assertNotEquals("a new key", anahtar, deger("select mobile_key from x_kullanici where kullanici_id = 1"));
		// The replaced key deleted c2, the user's device, but not c3.
		assertEquals("a new key drops the user's devices", "c3", deger("select string_agg(device_id, ',') from x_kullanici_cihaz where device_id in ('c1', 'c2', 'c3')"));
		assertTrue("a key without the user is refused", b.post("mobil/kullaniciAnahtar/edit.do", "kullaniciId", "").contains("Hatalı işlem!"));
	}

	@Test
	public void masaustuSimgeleri() throws Exception {
		// the seed's icons (1: İşyerleri at 10 10, 2: İşçiler, ... 4: Aidatlar)
		sql("insert into x_kullanici_icon (kullanici_icon_id, icon_id, kullanici_adi, name, position_left, position_top) values (12601, 2, 'diger', 'Onun', 1, 1)");
		String sayfa = b.get("kullanici/icons/select.do");
		assertTrue(sayfa, sayfa.contains("name=\"icons[0].iconId\" value=\"1\"") && sayfa.contains("value=\"Aidatlar\""));
		// Only icon 1 is checked, with a new name; icon 2 is unchecked and has no shortcut yet, so
		// none is made for it.
		b.post("kullanici/icons/edit.do", "icons[0].secili", "1", "icons[0].iconId", "1", "icons[0].name", "Şehirler", "icons[1].iconId", "2", "icons[1].name", "İşçiler");
		String id = deger("select kullanici_icon_id from x_kullanici_icon where kullanici_adi = 'admin' and icon_id = 1");
		// The new shortcut takes the 10 10 position of icon 1.
		assertEquals("a new shortcut starts where its icon stands", "Şehirler 10 10", deger("select name || ' ' || position_left || ' ' || position_top from x_kullanici_icon where kullanici_icon_id = " + id));
		assertTrue(b.get("kullanici/icons/select.do").contains("name=\"icons[0].kullaniciIconId\" value=\"" + id + "\""));

		// With json=1 the reply is JSON echoing the stored position.
		assertTrue(b.post("kullanici/icon/edit.do", "kullaniciIconId", id, "left", "111", "top", "222", "json", "1").contains("\"left\":\"111\""));
		assertEquals("111 222", deger("select position_left || ' ' || position_top from x_kullanici_icon where kullanici_icon_id = " + id));
		// Moving the other user's shortcut must leave its 1 1 position as it was.
		b.post("kullanici/icon/edit.do", "kullaniciIconId", "12601", "left", "5", "top", "5", "json", "1");
		assertEquals("another user's shortcut does not move", "1 1", deger("select position_left || ' ' || position_top from x_kullanici_icon where kullanici_icon_id = 12601"));

		// No secili field is sent, so both count as unchecked: the user's shortcut is deleted,
		// while 12601 is not.
		b.post("kullanici/icons/edit.do", "icons[0].iconId", "1", "icons[0].kullaniciIconId", id, "icons[1].iconId", "2", "icons[1].kullaniciIconId", "12601");
		assertEquals("unchecked: the user's shortcut goes, another user's stays", "12601", deger("select string_agg(kullanici_icon_id::text, ',') from x_kullanici_icon where icon_id in (1, 2)"));
	}

	@Test
	public void logTabloFiltresi() throws Exception {
		assertTrue("the log list's Tablo filter offers the tables the log names", b.get("genel/log/list.do").contains("<option value=\"X_IL\""));
	}

	@Test
	public void otomatikTamamlama() throws Exception {
		sql("insert into s_evrak_kategori (kod, aciklama) values ('K1', 'Kira'), ('K2', 'Kira''lar'), ('M1', 'Maaş')");
		// "k" brings back K1 and K2, whose codes and labels start that way, and leaves out M1.
		String k = b.get("autocomplete/autocomplete/autocomplete.do?tip=kategori&param=k");
		assertTrue(k, k.contains("\"value\":\"K1\"") && k.contains("\"label\":\"Kira\"") && k.contains("\"value\":\"K2\"") && !k.contains("M1"));
		// The typed quote matches only the label that contains it, so it is taken as text, not as
		// part of the query.
		assertTrue("a quote in the typed text stays text", b.get("autocomplete/autocomplete/autocomplete.do?tip=kategoriLabel&param=kira'").startsWith("[{\"value\":\"K2\""));
		assertTrue(b.get("autocomplete/autocomplete/autocomplete.do?tip=kullanici&param=ad").contains("\"value\":\"admin\""));
		assertEquals("an unknown type gives nothing", "[]", b.get("autocomplete/autocomplete/autocomplete.do?tip=yok&param=k"));
	}

	@Test
	public void yaziResmi() throws Exception {
		BufferedImage resim = ImageIO.read(new ByteArrayInputStream(b.bytes("image.do?imgStr=ASYA&font=SansSerif&color=FF0000&backgroundColor=FFFFFF&angle=0&width=80&height=30")));
		assertEquals(80, resim.getWidth());
		// The top-right corner lies outside the text and keeps the white background; getRGB
		// returns ARGB, hence the FF alpha.
		assertEquals(0xFFFFFFFF, resim.getRGB(79, 0));
		assertTrue("red text is drawn", renkVar(resim, 0xFFFF0000));
		// "zz" is not a hex colour, so the text falls back to black.
		resim = ImageIO.read(new ByteArrayInputStream(b.bytes("image.do?imgStr=ASYA&font=SansSerif&color=zz&backgroundColor=FFFFFF&angle=0&width=80&height=30")));
		assertTrue("a colour that is not RRGGBB draws black", renkVar(resim, 0xFF000000));
		assertFalse(renkVar(resim, 0xFFFF0000));
	}

	/**
	 * Scans every pixel and stops at the first one that exactly equals the given ARGB value.
	 */
	private static boolean renkVar(BufferedImage resim, int renk) {
		for (int x = 0; x < resim.getWidth(); x++)
			for (int y = 0; y < resim.getHeight(); y++)
				if (resim.getRGB(x, y) == renk)
					return true;
		return false;
	}
}
