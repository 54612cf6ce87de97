/*
 * Checks the admin's menu page and the menu builder. menu walks EKRANLAR and asserts that each
 * path appears as a link on genel/menu/list.do. Except for the backup screen, it also asserts that
 * requesting the path answers HTTP 200 without an error page. uygulamaninMenusu inserts a menu
 * entry under another application and checks that MenuClass.getMenuItems(2) lists İşyerleri but
 * not that entry.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.sql;

import org.junit.Test;

import tr.com.rentenix.startup.menu.MenuClass;
import tr.com.rentenix.tag.menu.MenuItemInterface;

/** The admin's main menu leads to every screen of its own, and each opens without an error page. */
public class MenuTest extends EkranTestDestegi {

	/** the screens of their own that no menu entry nor page led to (the seed's x_menu rows from 65 on) */
	static final String[] EKRANLAR = { "genel/isyeriKategori/search", "genel/orgutluIsyeri/list", "genel/csvIsyeri/empty", "genel/isciMukerrerTckNo/list",
			"genel/silinenIsci/search", "genel/kisi/search", "genel/uyeKayit/empty", "genel/uyeOnay/search", "genel/uyeCekilme/empty", "genel/uyeIstifadanDonus/list",
			"genel/uyeTutarsizlik/list", "genel/uyeligiDusenTemsilciler/list", "genel/uyeSayilariAnalizi/search", "genel/uyeSayilariMatris/search",
			"genel/silinenUye/search", "genel/silinenCalisan/search", "genel/aidatDonem/empty", "genel/aidatSihirbazi/empty", "genel/aidatTahsilatGuncelle/empty",
			"genel/aidatUcretGuncelle/empty", "genel/aidatTutarAralik/select", "genel/sozlesmeDosya/list", "genel/gelenEvrakDefter/search",
			"genel/gidenEvrakDefter/search", "genel/duyuruListe/list", "genel/csvCsgbIsyeriEntegrasyon/select", "genel/csvIsciTckNo/select",
			"genel/istatistik/select", "genel/orgBirim/search", "genel/unvanlar/search", "genel/iletisim/search", "genel/subeAtama/list", "genel/sayfa/search",
			"agemutils/yardim/search", "rapor/aidatFark/empty", "rapor/aidatTahsilat/empty", "rapor/uyeHareketAnaliz/empty", "rapor/uyeSayiAnaliz/empty",
			"rapor/ek3/report", "rapor/gelenEvrak/empty", "rapor/gidenEvrak/empty", "rapor/isci/report", "rapor/kisi/report", "rapor/organizasyon/report",
			"yetkiKullaniciSearch", "yetkiSyncEmpty", "genel/girisCikisLog/list", "genel/yonetimLog/list", "sqlException/search", "dosya/list",
			"genel/csv/search", "agemutils/menu/list", "genel/sendika/select", "genel/mail/select", "genel/yedek/edit", "genel/kullaniciSifre/select",
			"genel/kullaniciIletisim/select", "genel/kullaniciKimlik/select", "genel/kullaniciOzgecmis/select", "mobil/kullaniciAnahtar/select",
			"kullanici/icons/select", "veri/veri/empty", "veri/veriIsyeri/empty", "veri/veriIsciCalisanUye/empty", "veri/veriDetayliIsci/empty",
			"veri/firma2Isyeri/empty", "veri/hareketler/empty" };

	@Test
	public void menu() throws Exception {
		String menu = b.get("genel/menu/list.do");
		for (String ekran : EKRANLAR) {
			// The match is on the exact anchor markup, so a link written with other attributes
			// would not count.
			assertTrue(ekran, menu.contains("<a href=\"" + ekran + ".do\">"));
			// the backup download needs its SFTP server (WebMesajYedekTest)
			if (ekran.equals("genel/yedek/edit")) continue;
			String sayfa = b.get(ekran + ".do");
			assertEquals(ekran, 200, b.last.statusCode());
			// A 200 alone is not enough, so the page body is also searched for error-page text.
			assertFalse(ekran, sayfa.contains("HTTP ERROR"));
		}
	}

	@Test
	public void uygulamaninMenusu() throws Exception {
		// an entry of another application
		sql("insert into x_uygulama (uygulama_id, tanim) values (90103, 'H9 Diğer')", "insert into x_menu (menu_id, tanim, url, sira, uygulama_id) values (90103, 'H9 Başka', 'genel/isci/search', '001', 90103)");
		StringBuilder menu = new StringBuilder();
		// Each label is followed by a comma, so 'İşyerleri,' matches only where a label ends
		// there, not a longer label that begins with it.
		for (MenuItemInterface m : new MenuClass().getMenuItems(2))
			menu.append(m.getLabel()).append(',');
		assertTrue(menu.toString(), menu.indexOf("İşyerleri,") >= 0 && menu.indexOf("H9 Başka") < 0);
	}
}
