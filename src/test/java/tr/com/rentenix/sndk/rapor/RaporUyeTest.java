/*
 * Checks the member, performance, worker, person, document and web message reports against the
 * rows of rapor.sql, using the page, PDF and spreadsheet helpers inherited from RaporTestBase.
 * Each report's form page is checked for its field names and the action it submits to. The report
 * output is then checked for expected row text, with cells joined by spaces in PDF text and by '|'
 * in spreadsheet text. Tests that add rows insert them with WebApp.sql and delete them in a
 * finally block, so the shared data is the same for every other test. The web message test also
 * queries the database to see that listing a message changes its stored read state.
 */
package tr.com.rentenix.sndk.rapor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import tr.com.rentenix.test.WebApp;

/** Member, performance, worker, person, document and web message reports over the data of rapor.sql. */
public class RaporUyeTest extends RaporTestBase {

	@Test
	public void uye() throws Exception {
		// The form must name its parameter and the action it posts to; the PDF must carry the
		// title and one row for each member workplace.
		icerir(sayfa("uye"), "reportType", "rapor/uye/report");
		icerir(pdf("uye", "reportType", "pdf"), "SENDİKA GENELİ ÜYE SAYILARI", "1234567.034 ACMEH11 SUBEH11 K11 ISVH11 1 0",
				"7654321.006 BETAH11 SUBEH11 0 0", "Üye: Erkek ");
	}

	@Test
	public void uyeIsveren() throws Exception {
		icerir(sayfa("uyeIsveren"), "isvSendikaParam", "rapor/uyeIsveren/report");
		icerir(pdf("uyeIsveren", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 1234567.034 ACMEH11 SUBEH11 1 0",
				"İŞVEREN SENDİKASI TOPLAMLARI", "K11 ISVH11 0 1 1 0");
	}

	/** a branch whose head office is left out (closed) counts as a workplace of its own */
	@Test
	public void uyeIsverenMerkezsizSube() throws Exception {
		// A closed head office (kan_kap_cik_tar set), a branch linked to it by merkez_id, and an
		// employer-union membership for the head office; the expected total row moves from "K11
		// ISVH11 0 1 1 0" in uyeIsveren to "1 1 1 0".
		WebApp.sql("insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, sube, kan_kap_cik_tar) values (91146, 1112224, 6, 'AAAH11', 1, 91101, '2020-01-01')",
				"insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, merkez_id, sube) values (91147, 1112225, 6, 'AAASUBEH11', 1, 91146, 91101)",
				"insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (91152, 91121, 91146, '2020-01-01')");
		// Cleanup sits in finally so a failed assertion cannot leave these rows behind for the
		// other report tests.
		try {
			icerir(pdf("uyeIsveren", "isvSendikaParam", "91121", "reportType", "pdf"), "AAASUBEH11", "K11 ISVH11 1 1 1 0");
		} finally {
			// The membership row is deleted first, then the branch and head office together.
			WebApp.sql("delete from s_isveren_sendika_uye where isveren_sendika_uye_id = 91152", "delete from s_isyeri where isyeri_id in (91147, 91146)");
		}
	}

	/** two head offices of the same title each keep their own branch */
	@Test
	public void uyeIsverenAyniUnvan() throws Exception {
		// The same-title head offices come from the base class; with them the second total goes
		// from 1 (as in uyeIsveren) to 2.
		WebApp.sql(AYNI_UNVANLI_MERKEZ);
		try {
			icerir(pdf("uyeIsveren", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 0 2 1 0");
		} finally {
			WebApp.sql(AYNI_UNVANLI_MERKEZ_SIL);
		}
	}

	/** the PDF the form asks for (its report type reaches the form), with the branch totals */
	@Test
	public void uyeSube() throws Exception {
		icerir(sayfa("uyeSube"), "subeParam", "rapor/uyeSube/report");
		icerir(pdf("uyeSube", "subeParam", "91101", "reportType", "pdf"), "SUBEH11 1234567.034 ACMEH11 K11 1 0", "ŞUBE TOPLAMLARI", "SUBEH11 2 1 0");
		// The xls output is read as text through tablo, and a cell is matched with its surrounding
		// '|' separators.
		icerir(tablo("uyeSube", "subeParam", "91101", "reportType", "xls"), "|ACMEH11|");
	}

	@Test
	public void uyeHareketAnaliz() throws Exception {
		icerir(sayfa("uyeHareketAnaliz"), "tarihBasParam", "tarihBitParam");
		icerir(pdf("uyeHareketAnaliz", "tarihBasParam", "01/03/2025", "tarihBitParam", "31/03/2025", "isyeriIdParam", "91141", "reportType", "pdf"),
				"01/03/2025 - 31/03/2025 ÜYE HAREKETLERİ ANALİZİ", "05/03/2025 1 0");
	}

	/** the validity chosen narrows the movements (the member of rapor.sql is valid) */
	@Test
	public void uyeHareketAnalizGecerlilik() throws Exception {
		// The validity code is kept last so the same array can be reused by overwriting only that
		// element.
		String[] p = { "tarihBasParam", "01/03/2025", "tarihBitParam", "31/03/2025", "isyeriIdParam", "91141", "reportType", "pdf", "gecerlilikParam", "E" };
		icerir(pdf("uyeHareketAnaliz", p), "05/03/2025 1 0");
		// With "H" the fixture member no longer qualifies, so no movement line for that day may
		// appear at all.
		p[p.length - 1] = "H";
		String t = pdf("uyeHareketAnaliz", p);
		assertFalse(t, t.contains("05/03/2025"));
	}

	/** one row a month of the range, also for a month without entries */
	@Test
	public void uyeSayiAnaliz() throws Exception {
		icerir(sayfa("uyeSayiAnaliz"), "donemYilBasParam", "isletme");
		// A two-month range must give two rows, and the second month has no entries, so its row
		// reads "1 0 0" rather than being left out.
		icerir(pdf("uyeSayiAnaliz", "donemYilBasParam", "2025", "donemAyBasParam", "3", "donemYilBitParam", "2025", "donemAyBitParam", "4",
				"isyeriIdParam", "91141", "unvanParam", "ACMEH11", "reportType", "pdf"), "MART 2025 - NİSAN 2025 ÜYE SAYILARI ANALİZİ", "ACMEH11",
				"2025 MART 1 1 0", "2025 NİSAN 1 0 0");
	}

	/** PDF, and the xlsx list filled into AylikSubePerformansListesi.xlsx */
	@Test
	public void aylikSubePerformans() throws Exception {
		icerir(sayfa("aylikSubePerformans"), "yilParam", "rapor/aylikSubePerformans/report");
		icerir(pdf("aylikSubePerformans", "yilParam", "2025", "ayParam", "3", "subeParam", "91101", "reportType", "pdf"),
				"AYLIK ŞUBE PERFORMANSI MART 2025", "ACMEH11 SUBEH11 42 0 1 0 1 0 1", "BETAH11 SUBEH11 2 0 0 1 0");
		// The xlsx row has one more trailing cell than the PDF text of the same row shows.
		icerir(tablo("aylikSubePerformans", "yilParam", "2025", "ayParam", "3", "subeParam", "91101", "reportType", "xlsx"), "AYLIK ŞUBE PERFORMANSI|",
				"1234567.034|ACMEH11|SUBEH11|42|0|1|0|1|0|1|0|");
	}

	/** the workplace title typed into the form is kept as text */
	@Test
	public void aylikSubePerformansUnvan() throws Exception {
		// Posts straight to empty.do, then checks that the title comes back as the text input's
		// value.
		icerir(b.post("rapor/aylikSubePerformans/empty.do", "isyeriUnvanParam", "ACMEH11", "yilParam", "2025"), "name=\"isyeriUnvanParam\"",
				"style=\"width: 416px\" value =\"ACMEH11\"");
	}

	/** the xlsx list ends with the totals of its last (here its only) branch */
	@Test
	public void aylikSubePerformansToplam() throws Exception {
		// The totals add up the branch's two workplace rows: 42 + 2 = 44, and "Sayısı: 2" counts
		// those rows.
		icerir(tablo("aylikSubePerformans", "yilParam", "2025", "ayParam", "3", "subeParam", "91101", "reportType", "xlsx"),
				"GENEL TOPLAM|Sayısı: 2|44|0|1|1|1|0|1|0|");
	}

	/** PDF with the branch totals, and the xlsx list filled into SendikaPerformansListesi.xlsx */
	@Test
	public void sendikaPerformans() throws Exception {
		icerir(sayfa("sendikaPerformans"), "donemAyBasParam", "rapor/sendikaPerformans/report");
		// The report type is the last element, so the same parameters serve the PDF here and the
		// xlsx once it is swapped.
		String[] p = { "donemAyBasParam", "3", "donemYilBasParam", "2025", "donemAyBitParam", "3", "donemYilBitParam", "2025", "subeParam", "91101", "reportType", "pdf" };
		icerir(pdf("sendikaPerformans", p), "DÖNEMSEL PERFORMANS MART 2025 - MART 2025", "ACMEH11 SUBEH11 42 0 1 0 1 0 1", "ŞUBE TOPLAMLARI",
				"SUBEH11 44 0 1 1 1 0");
		p[p.length - 1] = "xlsx";
		icerir(tablo("sendikaPerformans", p), "DÖNEMSEL PERFORMANS|", "1234567.034|ACMEH11|SUBEH11|42|0|1|0|1|0|1|0|", "7654321.006|BETAH11|SUBEH11|2|");
	}

	/** the xlsx list ends with the totals of its last (here its only) branch */
	@Test
	public void sendikaPerformansToplam() throws Exception {
		// Same numbers as the monthly report's total, 42 + 2 = 44 over two rows, under the label
		// ŞUBE TOPLAM.
		icerir(tablo("sendikaPerformans", "donemAyBasParam", "3", "donemYilBasParam", "2025", "donemAyBitParam", "3", "donemYilBitParam", "2025", "subeParam",
				"91101", "reportType", "xlsx"), "ŞUBE TOPLAM|Sayısı: 2|44|0|1|1|1|0|1|0|");
	}

	@Test
	public void isci() throws Exception {
		icerir(pdf("isci"), "İŞÇİ LİSTESİ", "91111 SGKH11 E");
	}

	@Test
	public void kisi() throws Exception {
		icerir(pdf("kisi"), "KİŞİ LİSTESİ", "11111111110 ALIH11 VELI", "22222222220 AYSEH11 KAYA");
	}

	/** the ID number, first name and surname given narrow the list */
	@Test
	public void kisiKosullar() throws Exception {
		// An ID number alone must keep only its own person.
		String t = pdf("kisi", "tckNo", "22222222220");
		icerir(t, "22222222220 AYSEH11 KAYA");
		assertFalse(t, t.contains("ALIH11"));
		// The first name given in lower case still matches the stored upper-case name, and the
		// empty tckNo must not narrow the list.
		t = pdf("kisi", "ad", "alih11", "soyad", "VELI", "tckNo", "");
		icerir(t, "11111111110 ALIH11 VELI");
		assertFalse(t, t.contains("AYSEH11"));
	}

	@Test
	public void gelenEvrak() throws Exception {
		icerir(sayfa("gelenEvrak"), "evrakDefterIdParam", "GELENH11");
		icerir(pdf("gelenEvrak", "evrakDefterIdParam", "91231", "reportType", "pdf"), "GELEN EVRAK",
				"7001 01/03/2025 NOH11 02/03/2025 KIMDENH11 GELENKONUH11 YAZI SUBEH11");
		icerir(tablo("gelenEvrak", "evrakDefterIdParam", "91231", "reportType", "xls"), "|GELENKONUH11|");
	}

	@Test
	public void gidenEvrak() throws Exception {
		icerir(sayfa("gidenEvrak"), "evrakDefterIdParam", "GIDENH11");
		icerir(pdf("gidenEvrak", "evrakDefterIdParam", "91232", "reportType", "pdf"), "GİDEN EVRAK", "7002 03/03/2025 KIMEH11 GIDENKONUH11 YAZI");
	}

	/** every output type the report offers; listing marks the message read */
	@Test
	public void webMesajBicimler() throws Exception {
		icerir(pdf("webMesaj", "mesajId", "91251", "reportType", "PDF"), "WEB SİTESİ MESAJLARI", "MESAJH11 GONDERENH11 ZIYARETCIH11 h11@example.org ICERIKH11 admin");
		// Producing the PDF must mark the message read (okundu 1) and record admin as its last
		// reader.
		try (Connection c = WebApp.db(); ResultSet r = c.createStatement().executeQuery("select okundu, son_okuyan from w_web_mesaj where web_mesaj_id = 91251")) {
			assertTrue(r.next());
			assertEquals(1, r.getInt(1));
			assertEquals("admin", r.getString(2));
		}
		icerir(tablo("webMesaj", "mesajId", "91251", "reportType", "EXCEL"), "|MESAJH11|");
		// The Excel type must give an .xls file name; XLSX gives an .xlsx one.
		icerir(dosyaAdi(), ".xls");
		icerir(tablo("webMesaj", "mesajId", "91251", "reportType", "XLSX"), "|MESAJH11|");
		icerir(dosyaAdi(), ".xlsx");
		// The RTF is decoded as ISO-8859-1 and must begin its header with {\rtf.
		icerir(new String(rapor("webMesaj", "mesajId", "91251", "reportType", "RTF"), StandardCharsets.ISO_8859_1), "{\\rtf", "MESAJH11");
		// DOCX and DOC output are both opened as zip archives here, and the message title must
		// appear in some entry.
		for (String tur : new String[] { "DOCX", "DOC" })
			icerir(zipMetni(rapor("webMesaj", "mesajId", "91251", "reportType", tur)), "MESAJH11");
		icerir(new String(rapor("webMesaj", "mesajId", "91251", "reportType", "HTML"), StandardCharsets.UTF_8), "<html", "MESAJH11");
		// PNG needs a page number and returns that single page as one image.
		byte[] png = rapor("webMesaj", "mesajId", "91251", "reportType", "PNG", "pageNo", "1");
		assertEquals("the first page as an image", 842, ImageIO.read(new ByteArrayInputStream(png)).getWidth());
	}

	/**
	 * Joins the UTF-8 text of every zip entry in archive order, so a phrase can be found whichever
	 * entry holds it; an archive with no entries gives an empty string.
	 */
	static String zipMetni(byte[] d) throws Exception {
		StringBuilder t = new StringBuilder();
		try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(d))) {
			while (z.getNextEntry() != null)
				t.append(new String(z.readAllBytes(), StandardCharsets.UTF_8));
		}
		return t.toString();
	}
}
