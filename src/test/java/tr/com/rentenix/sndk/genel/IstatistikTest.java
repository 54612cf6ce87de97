package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.sql;

import java.io.ByteArrayInputStream;
import java.util.Collection;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.test.WebApp;

/**
 * Statistics by province: local figures, the map workbook, and the figures gathered from the other
 * installations over HTTP, whose addresses (APP_KONF_SENDIKA_SERVICE_URL) here point twice at this
 * same test webapp, so the gathered figures are doubled.
 */
public class IstatistikTest extends EkranTestDestegi {

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void veriler() throws Exception {
		// province 87: 100 workers and 40 members at the ministry, 80 workers (and the 40 members) in its organised workplace
		sql("insert into x_il (il_kodu, il_adi) values (87, 'H8 STAT ILI')",
				"insert into s_isyeri_csgb (isyeri_id, sgk_yeni_sube_kod, sgk_eski_sube_kod, sgk_sira_no, sgk_il_kod, sgk_araci_kod, isci_sayisi, uye_sayisi) values "
						+ "(88401, 1, 2, 8840100, 87, 0, 60, 40), (88402, 1, 2, 8840200, 87, 0, 40, 0)",
				"insert into s_isyeri (isyeri_id, unvan, sgk_yeni_sube_kod, sgk_eski_sube_kod, sgk_sira_no, sgk_il_kod, sgk_araci_kod, orgutlu, sube, calisan_sayisi) values "
						+ "(88401, 'H8 STAT ISYERI', 1, 2, 8840100, 87, 0, 1, 1, 80)");
		// the dictionary is read at start: the setting is put where the screen reads it
		Collection<DictForm> urller = (Collection<DictForm>) WebApp.context().getServletContext().getAttribute("APP_KONF_SENDIKA_SERVICE_URL");
		// Both entries hold this webapp's own address, so every gathered figure counts province 87
		// twice: 100 workers become 200, 80 become 160 and 40 members become 80.
		urller.add(new DictForm("H8 BIRINCI", WebApp.start()));
		urller.add(new DictForm("H8 IKINCI", WebApp.start()));
	}

	@AfterClass
	public static void temizle() throws Exception {
		// The province row goes last, after every row that carries its code 87.
		sql("delete from s_isyeri where isyeri_id = 88401", "delete from s_isyeri_csgb where isyeri_id in (88401, 88402)", "delete from x_il where il_kodu = 87");
	}

	/** the H8 STAT ILI row of select.do's answer to another installation */
	static JsonNode il87(JsonNode sonuc) {
		// A missing "results" gives nothing to loop over, so this returns null and the caller's
		// path() throws, which fails the test.
		for (JsonNode n : sonuc.path("results"))
			if (n.path("ilKodu").asInt() == 87)
				return n;
		return null;
	}

	/** the cells of the page's first table row of H8 STAT ILI */
	static String satir(String sayfa) {
		// The captured row never crosses a </tr>. Whitespace is dropped so that "<td> 100 </td>"
		// still reads "<td>100</td>". Without a matching row the whole page comes back, minus its
		// whitespace.
		return sayfa.replaceAll("(?s).*<tr[^>]*>((?:(?!</tr>).)*<td>H8 STAT ILI</td>(?:(?!</tr>).)*)</tr>.*", "$1").replaceAll("\\s", "");
	}

	@Test
	public void istatistik() throws Exception {
		// 100 is the ministry's 60 + 40 workers of province 87.
		assertTrue(satir(b.get("genel/istatistik/select.do?tur=toplam_isci")).contains("<td>100</td>"));
		// what another installation gets
		assertEquals("100|Toplam İşçi", il87(JSON.readTree(b.post("genel/istatistik/select.do", "uzak", "1", "json", "1", "tur", "toplam_isci"))).path("deger").asText() + "|"
				+ il87(JSON.readTree(b.post("genel/istatistik/select.do", "uzak", "1", "json", "1", "tur", "toplam_isci"))).path("tur").asText());
		String sayfa = satir(b.get("genel/istatistik/list.do"));
		// 100 workers from the ministry, 80 from the organised workplace's calisan_sayisi, and its
		// 40 members.
		assertTrue(sayfa, sayfa.contains("<td>100</td>") && sayfa.contains("<td>80</td>") && sayfa.contains("<td>40</td>"));
		// the map workbook: the province's row on the third sheet
		try (Workbook w = WorkbookFactory.create(new ByteArrayInputStream(b.bytes("genel/istatistik/list.do?harita=1")))) {
			String satir = null;
			for (Row r : w.getSheetAt(2))
				if (r.getCell(2) != null && "H8 STAT ILI".equals(r.getCell(2).toString()))
					satir = r.getCell(1) + "|" + r.getCell(3) + "|" + r.getCell(4) + "|" + r.getCell(5) + "|" + r.getCell(6) + "|" + r.getCell(7);
			// Numeric cells print with ".0". satir stays null if no row names the province; if
			// several do, the last one wins.
			assertEquals("87.0|100.0|80.0|40.0|40.0|50.0", satir);
		}
		// gathered from the two installations
		assertTrue(satir(b.get("genel/istatistik/select.do?konf=1&tur=toplam_isci")).contains("<td>200</td>"));
		sayfa = satir(b.get("genel/istatistik/list.do?konf=1"));
		assertTrue(sayfa, sayfa.contains("<td>200</td>") && sayfa.contains("<td>160</td>") && sayfa.contains("<td>80</td>"));
		// one installation by its address; an address not in the setting is not asked
		assertTrue(satir(b.get("genel/istatistik/select.do?konf=1&tur=toplam_isci&sendika=" + WebApp.start())).contains("<td>100</td>"));
		assertTrue(b.get("genel/istatistik/select.do?konf=1&tur=toplam_isci&sendika=http://localhost:1/asya/").indexOf("H8 STAT ILI") < 0);
	}

	/** the page offers the provinces; the one chosen (ilKodu) is the only one listed, and stays chosen */
	@Test
	public void ilSecimi() throws Exception {
		assertTrue(satir(b.get("genel/istatistik/select.do?tur=toplam_isci&ilKodu=87")).contains("<td>100</td>"));
		String sayfa = b.get("genel/istatistik/select.do?tur=toplam_isci&ilKodu=6");
		assertTrue(sayfa, sayfa.contains("<option value=\"6\" selected>") && !sayfa.contains("H8 STAT ILI"));
	}

	/** a workplace counts for the branch of its district, not the branch of its province */
	@Test
	public void ilceSubesi() throws Exception {
		// Workplace 88403 sits in district 5, whose branch is 2, while branch 1 covers the
		// province. Asked for branch 2, the page shows only this row's 7 workers and 3 members.
		sql("insert into s_isyeri_csgb (isyeri_id, sgk_yeni_sube_kod, sgk_eski_sube_kod, sgk_sira_no, sgk_il_kod, sgk_ilce_kod, sgk_araci_kod, isci_sayisi, uye_sayisi) values (88403, 1, 2, 8840300, 87, 5, 0, 7, 3)",
				"insert into s_il_sube (sube, il_kodu) values (1, 87)", "insert into s_ilce_sube (sube, il_kodu, ilce_kodu) values (2, 87, 5)");
		try {
			assertTrue(satir(b.get("genel/istatistik/select.do?tur=toplam_isci&ilKodu=87&sube=2")).contains("<td>7</td>"));
			assertTrue(satir(b.get("genel/istatistik/select.do?tur=toplam_uye_csgb&ilKodu=87&sube=2")).contains("<td>3</td>"));
		} finally {
			// This runs even when an assertion fails; otherwise province 87 would also count these
			// 7 workers in the other tests.
			sql("delete from s_isyeri_csgb where isyeri_id = 88403", "delete from s_il_sube where il_kodu = 87", "delete from s_ilce_sube where il_kodu = 87");
		}
	}
}
