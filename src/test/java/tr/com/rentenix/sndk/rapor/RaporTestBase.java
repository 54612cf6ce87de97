package tr.com.rentenix.sndk.rapor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.BeforeClass;

import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/**
 * The report tests' data (rapor.sql, loaded before the login, which reads the user's branches) and their
 * reading of a downloaded report: the text of a PDF, the cells of a sheet.
 */
public abstract class RaporTestBase {

	static Browser b;
	static HttpResponse<byte[]> last;

	@BeforeClass
	public static void veri() throws Exception {
		String sql = new String(RaporTestBase.class.getResourceAsStream("rapor.sql").readAllBytes(), StandardCharsets.UTF_8);
		try (Connection c = WebApp.db(); Statement s = c.createStatement()) {
			s.execute(sql);
		}
		b = new Browser();
		b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
	}

	/** a second head office titled ACMEH11 (91144) of union 91121, with its own branch ALFAH11 (91145) */
	static final String[] AYNI_UNVANLI_MERKEZ = { "insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, sube) values (91144, 1112224, 6, 'ACMEH11', 1, 91101)",
			"insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, merkez_id, sube) values (91145, 1112225, 6, 'ALFAH11', 1, 91144, 91101)",
			"insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (91152, 91121, 91144, '2020-01-01')" };
	static final String[] AYNI_UNVANLI_MERKEZ_SIL = { "delete from s_isveren_sendika_uye where isveren_sendika_uye_id = 91152", "delete from s_isyeri where isyeri_id in (91145, 91144)" };

	/** rapor/{ekran}/report.do with the given parameters (name, value, ...): the file it answers */
	static byte[] rapor(String ekran, String... nv) throws Exception {
		StringBuilder q = new StringBuilder("rapor/").append(ekran).append("/report.do?");
		for (int i = 0; i < nv.length; i += 2)
			q.append(nv[i]).append('=').append(URLEncoder.encode(nv[i + 1], StandardCharsets.UTF_8)).append('&');
		last = b.http.send(HttpRequest.newBuilder(URI.create(WebApp.start() + q)).build(), HttpResponse.BodyHandlers.ofByteArray());
		assertEquals(q.toString(), 200, last.statusCode());
		return last.body();
	}

	static String dosyaAdi() {
		return last.headers().firstValue("Content-Disposition").orElse("");
	}

	/** the text of the PDF the report answers */
	static String pdf(String ekran, String... nv) throws Exception {
		byte[] d = rapor(ekran, nv);
		assertTrue(ekran + " answers a PDF", new String(d, 0, 4, StandardCharsets.ISO_8859_1).equals("%PDF"));
		try (PDDocument doc = PDDocument.load(d)) {
			return new PDFTextStripper().getText(doc);
		}
	}

	/** the cells of every sheet of the xls/xlsx the report answers, one row a line, cells split by | */
	static String tablo(String ekran, String... nv) throws Exception {
		return hucreler(rapor(ekran, nv));
	}

	static String hucreler(byte[] d) throws Exception {
		StringBuilder t = new StringBuilder();
		DataFormatter f = new DataFormatter();
		try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(d))) {
			for (Sheet s : wb) {
				for (Row r : s) {
					for (Cell c : r)
						t.append(f.formatCellValue(c)).append('|');
					t.append('\n');
				}
			}
		}
		return t.toString();
	}

	/** the report's form page, as the menu opens it */
	static String sayfa(String ekran) throws Exception {
		String s = b.get("rapor/" + ekran + "/empty.do");
		assertEquals(ekran, 200, b.last.statusCode());
		return s;
	}

	static void icerir(String metin, String... parcalar) {
		for (String p : parcalar)
			assertTrue("'" + p + "' in:\n" + metin, metin.contains(p));
	}
}
