/*
 * Drives the file store, the log list, menu administration, help texts with their rich text, and
 * the SQL exception messages end to end, through a Browser logged in as admin. Each check is made
 * twice where it can: in the page or JSON the server returns, and in the tables read back with
 * sorgu. hazirla runs once before any test and moves the file id sequence. admin gives each test
 * its own login. yukle hand-builds multipart uploads and keeps the reply in b.last, alan pulls one
 * field out of the JSON text, and oku reads the stored file <id>.dat from DIZIN.
 */
package tr.com.rentenix.agemutils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.startup.LoginTest.sorgu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;
import tr.com.rentenix.xls.ExcelUtil;

/**
 * The file stores (genel/dosya and agemutils dosya) on the folder x_dosya_path_type names, the log
 * list, the menu administration, help texts with their rich text, and the sql_exception messages.
 */
public class AgemutilsTest {

	/**
	 * Uploaded content is expected here as <dosya_id>.dat, and a deleted file as
	 * <dosya_id>-deleted.dat, so the tests read the disk by id.
	 */
	static final String DIZIN = "/tmp/asya-dosya/";

	/**
	 * random() lies in [0, 1), so the sequence restarts somewhere in [1000000, 9000000) on each
	 * run.
	 */
	@BeforeClass
	public static void hazirla() throws Exception {
		// the folder is shared by every database of this machine: file ids far from the others'
		sorgu("select setval('seq_dosya', 1000000 + (random() * 8000000)::bigint)");
	}

	/**
	 * A new Browser and a new login on each call, so no test depends on another test's session.
	 */
	static Browser admin() throws Exception {
		Browser b = new Browser();
		b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
		return b;
	}

	/** A multipart form with the file in field dosya and the given other fields. */
	static String yukle(Browser b, String path, String ad, String tur, String icerik, String... alanlar) throws Exception {
		// The fixed boundary works only while no field value or file text contains "--h5sinir",
		// which holds for the short texts used here.
		String sinir = "h5sinir";
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// alanlar is read as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < alanlar.length; i += 2)
			o.write(("--" + sinir + "\r\nContent-Disposition: form-data; name=\"" + alanlar[i] + "\"\r\n\r\n" + alanlar[i + 1] + "\r\n").getBytes(UTF_8));
		// The file part goes last and the closing boundary ends the body. The text is sent as
		// UTF-8, and an empty icerik gives an empty file part, which the bos.txt check relies on.
		o.write(("--" + sinir + "\r\nContent-Disposition: form-data; name=\"dosya\"; filename=\"" + ad + "\"\r\nContent-Type: " + tur + "\r\n\r\n"
				+ icerik + "\r\n--" + sinir + "--\r\n").getBytes(UTF_8));
		// The reply is kept in b.last, where callers read the body or status after the call.
		b.last = b.http.send(HttpRequest.newBuilder(URI.create(WebApp.start() + path)).header("Content-Type", "multipart/form-data; boundary=" + sinir)
				.POST(HttpRequest.BodyPublishers.ofByteArray(o.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
		return b.last.body();
	}

	/**
	 * Matches quote, name, quote, colon, an optional quote, then captures up to the next quote,
	 * comma or closing brace. For {"success":"success","dosyaId":1234567}, alan(json, "dosyaId")
	 * gives "1234567". Only the first match counts, and an absent field gives null.
	 */
	static String alan(String json, String ad) {
		Matcher m = Pattern.compile("\"" + ad + "\":\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Files.readAllBytes throws when the file is missing, so a wrong id fails the test here rather
	 * than at a later compare.
	 */
	static String oku(String yol) throws Exception {
		return new String(Files.readAllBytes(new File(yol).toPath()), UTF_8);
	}

	@Test
	public void dosyaDeposu() throws Exception {
		Browser b = admin();
		// The description goes in field tanim, and the JSON reply carries the new id as dosyaId.
		String json = yukle(b, "genel/dosya/add.do", "not.txt", "text/plain", "birinci içerik", "tanim", "H5 Not");
		String id = alan(json, "dosyaId");
		// The whole JSON is the failure message, so a refused upload shows the server's reason.
		assertEquals(json, "success", alan(json, "success"));
		assertEquals("birinci içerik", oku(DIZIN + id + ".dat"));
		// (veri is null) being true proves the content went to the folder, not into the column.
		assertEquals("H5 Not text/plain not.txt admin true", sorgu("select tanim || ' ' || content_type || ' ' || filename || ' ' || ekleyen || ' ' || (veri is null) from x_dosya where dosya_id = ?", Long.valueOf(id)));
		assertEquals("birinci içerik", new String(b.bytes("genel/dosya/get.do?dosyaId=x" + id), UTF_8));
		// tanimParam "H5 N" is only the start of the description, so the list filters by prefix.
		assertTrue(b.post("genel/dosya/list.do", "tanimParam", "H5 N").contains("genel/dosya/select.do?id=" + id));
		assertTrue(b.get("genel/dosya/select.do?id=" + id).contains("value=\"H5 Not\""));

		// An upload to edit.do with an existing dosyaId replaces that id's content; no new id is
		// made.
		json = yukle(b, "genel/dosya/edit.do", "not2.txt", "text/plain", "ikinci içerik", "dosyaId", id);
		assertEquals("ikinci içerik", new String(b.bytes("genel/dosya/get.do?dosyaId=x" + id), UTF_8));
		// tanimUpdate=true changes only the description, so the file name stays that of the second
		// upload and son_gunleyen records the editor.
		b.post("genel/dosya/edit.do?tanimUpdate=true", "dosyaId", id, "tanim", "H5 Yeni");
		assertEquals("H5 Yeni not2.txt admin", sorgu("select tanim || ' ' || filename || ' ' || son_gunleyen from x_dosya where dosya_id = ?", Long.valueOf(id)));

		// denetimTip=resim makes the server check the format, and a plain text file is refused
		// with a message.
		json = yukle(b, "genel/dosya/add.do", "resim.txt", "text/plain", "x", "denetimTip", "resim");
		assertTrue(json, alan(json, "message").startsWith("Dosya istenilen formatta de"));
		assertTrue(yukle(b, "genel/dosya/add.do", "bos.txt", "text/plain", "").contains("Herhangi bir dosya Se"));
		// The multiple=yes path takes the raw body and the X-File-Name header instead of a
		// multipart form; the body is stored byte for byte.
		b.last = b.http.send(HttpRequest.newBuilder(URI.create(WebApp.start() + "genel/dosya/add.do?multiple=yes")).header("Content-Type", "text/csv")
				.header("X-File-Name", "liste.csv").POST(HttpRequest.BodyPublishers.ofString("a;b")).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals("a;b", oku(DIZIN + alan(b.last.body(), "dosyaId") + ".dat"));

		// Delete removes the row but keeps the content, renamed with the -deleted suffix.
		b.post("genel/dosya/delete.do", "dosyaId", id);
		assertNull(sorgu("select 1 from x_dosya where dosya_id = ?", Long.valueOf(id)));
		assertTrue(new File(DIZIN + id + "-deleted.dat").exists() && !new File(DIZIN + id + ".dat").exists());
		// Delete without a dosyaId answers with an error page instead of failing.
		assertTrue(b.post("genel/dosya/delete.do").contains("Dosya silinirken hata"));

		// a file kept in the database moves to the folder
		String eski = sorgu("insert into x_dosya (dosya_id, tanim, veri, content_type, filename) values (nextval('seq_dosya'), 'H5 eski', convert_to('eski veri', 'UTF8'), 'text/h5', 'e.txt') returning dosya_id");
		// move.do writes each row of the given content type to the folder and empties its veri
		// column, as the next two checks show.
		b.get("genel/dosya/move.do?contentType=text/h5");
		assertEquals("eski veri", oku(DIZIN + eski + ".dat"));
		assertEquals("t", sorgu("select veri is null from x_dosya where dosya_id = ?", Long.valueOf(eski)));
	}

	@Test
	public void agemutilsDosya() throws Exception {
		Browser b = admin();
		// The same store under dosya/ paths; here select.do returns the content itself, as get.do
		// does above.
		String json = yukle(b, "dosya/add.do", "ag.txt", "text/plain", "ag içerik", "tanim", "H5 Ag");
		String id = alan(json, "dosyaId");
		assertEquals("ag içerik", oku(DIZIN + id + ".dat"));
		assertEquals("ag içerik", new String(b.bytes("dosya/select.do?dosyaId=x" + id), UTF_8));
		assertTrue(b.post("dosya/list.do", "tanimParam", "H5 A").contains("dosya/select.do?id=" + id));
		b.post("dosya/edit.do?tanimUpdate=true", "dosyaId", id, "tanim", "H5 Ag2");
		assertEquals("H5 Ag2", sorgu("select tanim from x_dosya where dosya_id = ?", Long.valueOf(id)));
		b.post("dosya/delete.do", "dosyaId", id);
		assertNull(sorgu("select 1 from x_dosya where dosya_id = ?", Long.valueOf(id)));
	}

	@Test
	public void logListesi() throws Exception {
		Browser b = admin();
		// The date range is wide enough to hold every admin login entry from 127.0.0.1.
		String sayfa = b.post("genel/log/list.do", "sicilNo", "admin", "ip", "127.0.0.1", "baslangicTarihi", "01/01/2000", "bitisTarihi", "31/12/2999");
		assertTrue(sayfa, sayfa.contains("Kullanıcı sisteme girdi..."));
		// Another ip filters the login entry out.
		assertFalse(b.post("genel/log/list.do", "sicilNo", "admin", "ip", "10.9.9.9").contains("Kullanıcı sisteme girdi..."));
		// An end date before any entry leaves nothing, even with the other filters left empty.
		assertFalse(b.post("genel/log/list.do", "sicilNo", "admin", "bitisTarihi", "01/01/2000").contains("Kullanıcı sisteme girdi..."));
	}

	@Test
	public void menuYonetimi() throws Exception {
		Browser b = admin();
		// ustMenuId puts the new item under an existing entry; the list check below finds it
		// nested after the İller link.
		b.post("genel/menu/add.do", "tanim", "H5 Alt Menu", "url", "genel/h5/search", "sira", "999", "uygulamaId", "2", "ustMenuId", "35");
		String id = sorgu("select menu_id from x_menu where url = 'genel/h5/search'");
		assertTrue(b.get("genel/menu/select.do?id=" + id).contains("value=\"H5 Alt Menu\""));
		assertTrue("a child entry under its parent", b.get("genel/menu/list.do").contains("İller</a><ul><li><a href=\"genel/h5/search.do\">H5 Alt Menu</a>"));
		// Edit is sent without ustMenuId, and the query below expects ust_menu_id to be null after
		// it, so the item becomes top level.
		b.post("genel/menu/edit.do", "menuId", id, "tanim", "H5 Menu", "url", "genel/h5/search", "sira", "999", "uygulamaId", "2");
		assertEquals("H5 Menu", sorgu("select tanim from x_menu where menu_id = ? and ust_menu_id is null", Long.valueOf(id)));
		b.post("genel/menu/delete.do", "menuId", id);
		assertNull(sorgu("select 1 from x_menu where menu_id = ?", Long.valueOf(id)));

		// agemutils menu: items of this application (__APPLICATION_ID)
		b.post("agemutils/menu/add.do", "tanim", "H5 Ag Menu", "url", "genel/h5ag/list", "sira", "001");
		id = sorgu("select menu_id from x_menu where url = 'genel/h5ag/list' and uygulama_id = 2");
		assertTrue(b.get("agemutils/menu/list.do").contains("agemutils/menu/select.do?id=" + id));
		b.post("agemutils/menu/edit.do", "menuId", id, "tanim", "H5 Ag Menu 2", "url", "genel/h5ag/list", "sira", "001");
		assertEquals("H5 Ag Menu 2", sorgu("select tanim from x_menu where menu_id = ?", Long.valueOf(id)));
	}

	@Test
	public void yardimVeMetin() throws Exception {
		Browser b = admin();
		b.post("agemutils/yardim/add.do", "yardimSozcuk", "h5uye", "aciklama", "H5 uye yardimi");
		String id = sorgu("select yardim_id from x_yardim where yardim_sozcuk = 'h5uye'");
		// A second add with the same keyword is refused with a duplicate message.
		assertTrue(b.post("agemutils/yardim/add.do", "yardimSozcuk", "h5uye", "aciklama", "ikinci").contains("Bu yardım anahtar sözcüğü ile tanımlanmış başka bir yardım daha var"));
		// A missing aciklama is refused before anything is stored.
		assertTrue(b.post("agemutils/yardim/add.do", "yardimSozcuk", "h5bos").contains("Açıklama alanı zorunludur"));
		// Only the first add left a row among all h5 keywords.
		assertEquals("1", sorgu("select count(*) from x_yardim where yardim_sozcuk like 'h5%'"));
		assertTrue(b.post("agemutils/yardim/list.do", "yardimSozcukParam", "h5u").contains("agemutils/yardim/select.do?id=" + id));
		b.post("agemutils/yardim/edit.do", "yardimId", id, "yardimSozcuk", "h5uye", "aciklama", "H5 uye");
		assertEquals("H5 uye", sorgu("select aciklama from x_yardim where yardim_id = ?", Long.valueOf(id)));
		// its page links its files, whose list carries the note of their kind
		WebApp.sql("insert into x_nesne_dosya_bilgi (nesne_kod, bilgi) values ('yardimId', 'H5 yardim belgeleri')");
		// The ampersand inside the href is written as &amp; in the HTML.
		assertTrue(b.get("agemutils/yardim/select.do?id=" + id).contains("<a href=\"agemutils/nesneDosya/list.do?nesneKodParam=yardimId&amp;nesneIdParam=" + id + "\">"));
		assertTrue(b.get("agemutils/nesneDosya/list.do?nesneKodParam=yardimId&nesneIdParam=" + id).contains("H5 yardim belgeleri"));
		WebApp.sql("delete from x_nesne_dosya_bilgi where nesne_kod = 'yardimId'");

		// The rich text of a help is stored as an x_dosya row, content in veri as text/html, and
		// its id is written to x_yardim.metin_id.
		b.post("agemutils/metin/add.do", "tur", "yardim", "yardimId", id, "metin", "<p>Üye nasıl kaydedilir</p>");
		String metin = sorgu("select metin_id from x_yardim where yardim_id = ?", Long.valueOf(id));
		assertEquals("<p>Üye nasıl kaydedilir</p> text/html", sorgu("select convert_from(veri, 'UTF8') || ' ' || content_type from x_dosya where dosya_id = ?", Long.valueOf(metin)));
		// The edit page shows the HTML escaped, with Ü as &Uuml;, so the markup lands in the form
		// field as text.
		assertTrue(b.get("agemutils/metin/select.do?tur=yardim&yardimId=" + id).contains("&lt;p&gt;&Uuml;ye nas"));
		// static.do, looked up by keyword, serves the same HTML unescaped.
		assertTrue(b.get("agemutils/yardim/static.do?yardimSozcuk=h5uye").contains("<p>Üye nasıl kaydedilir</p>"));

		b.post("agemutils/yardim/delete.do", "yardimId", id);
		assertNull(sorgu("select 1 from x_yardim where yardim_id = ?", Long.valueOf(id)));
		// Deleting the help also deletes its text row from x_dosya.
		assertNull(sorgu("select 1 from x_dosya where dosya_id = ?", Long.valueOf(metin)));
	}

	@Test
	public void sqlExceptionMesajlari() throws Exception {
		Browser b = admin();
		// forward=list makes add answer with the list page, which must already show the new
		// constraint. The key 23503 is PostgreSQL's SQLSTATE for a foreign key violation.
		String sayfa = b.post("sqlException/add.do", "key", "23503", "constraint", "fk_h5_deneme", "deleteMessage", "H5 silinemez", "forward", "list");
		assertTrue(sayfa, sayfa.contains("fk_h5_deneme"));
		String id = sorgu("select sql_exception_id from x_sql_exception where constraint_name = 'fk_h5_deneme'");
		assertTrue(b.post("sqlException/list.do", "constraintSearch", "fk_h5").contains("sqlException/select.do?id=" + id));
		b.post("sqlException/delete.do", "sqlExceptionId", id);
		assertNull(sorgu("select 1 from x_sql_exception where sql_exception_id = ?", Long.valueOf(id)));

		// the message of a constraint is what the screen shows when the database refuses
		sorgu("insert into x_il (il_kodu, il_adi) values (97, 'H5 IL') on conflict do nothing returning 1");
		sorgu("insert into x_ilce (il_kodu, ilce_kodu, ilce_adi) values (97, 1, 'H5 ILCE') on conflict do nothing returning 1");
		// The seeded message row of the constraint between districts and provinces; its delete
		// message is saved to be put back.
		String fk = sorgu("select sql_exception_id from x_sql_exception where constraint_name = 'fk_ilce_il'");
		String mesaj = sorgu("select delete_message from x_sql_exception where sql_exception_id = ?", Long.valueOf(fk));
		// The finally block writes the saved delete message back even when an assertion fails, so
		// other runs see the seeded text.
		try {
			b.post("sqlException/edit.do", "sqlExceptionId", fk, "key", "23503", "constraint", "fk_ilce_il", "insertMessage", "İl bulunamadı.",
					"updateMessage", "İl bulunamadı.", "deleteMessage", "H5: ilçesi olan il silinemez.");
			// Deleting a province that still has a district fails in the database, and the page
			// shows the delete message just configured.
			assertTrue(b.post("genel/il/delete.do", "ilKodu", "97").contains("H5: ilçesi olan il silinemez."));
			// The refused delete leaves the province row in place.
			assertEquals("97", sorgu("select il_kodu from x_il where il_kodu = 97"));
		} finally {
			sorgu("update x_sql_exception set delete_message = ? where sql_exception_id = ? returning 1", mesaj, Long.valueOf(fk));
		}
	}

	@Test
	public void ayinGunSayisi() {
		// the month is 1-based, as in dayOfTheWeek
		assertEquals(28, AgemUtils.dayCountOfTheMonth(2023, 2));
		// 2024 is a leap year, so February has 29 days; 2023 has 28.
		assertEquals(29, AgemUtils.dayCountOfTheMonth(2024, 2));
		assertEquals(30, AgemUtils.dayCountOfTheMonth(2024, 4));
	}

	/** a number cell of an xls sheet reads as the sheet shows it: 0.1 as 0.1, 5 as 5 */
	@Test
	public void xlsSayiHucresi() throws Exception {
		// try-with-resources closes the workbook when the check ends or fails.
		try (HSSFWorkbook wb = new HSSFWorkbook()) {
			HSSFRow row = wb.createSheet().createRow(0);
			row.createCell(0).setCellValue(0.1);
			row.createCell(1).setCellValue(5);
			// Both cells hold doubles, yet 5 comes back without a trailing .0 and 0.1 without
			// rounding noise.
			assertEquals("0.1 5", ExcelUtil.getCellValue(row, (short) 0) + " " + ExcelUtil.getCellValue(row, (short) 1));
		}
	}
}
