package tr.com.rentenix.sndk.rapor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.junit.Test;

import tr.com.rentenix.test.WebApp;

/** Dues and contract reports over the dues of March 2025 (and February) that rapor.sql makes. */
public class RaporAidatTest extends RaporTestBase {

	static final String ACME = "1234567.034 ACMEH11 SUBEH11 K11 ";

	/** PDF, Excel through Jasper, the xlsx list filled into AidatListesi.xlsx, and a period without dues */
	@Test
	public void aidat() throws Exception {
		icerir(sayfa("aidat"), "donemParam", "rapor/aidat/report");
		String t = pdf("aidat", "donemParam", "20253", "reportType", "pdf");
		icerir(t, "SENDİKA", "AİDAT LİSTESİ MART - 2025", ACME + "3 300.00 1 100.00 4 400.00 2025-04-10 400.00",
				"7654321.006 BETAH11 SUBEH11 1 100.00 0 0.00 1 100.00");
		boolean logo = false;
		try (PDDocument d = PDDocument.load(last.body())) {
			PDResources r = d.getPage(0).getResources();
			for (COSName n : r.getXObjectNames())
				logo |= r.isImageXObject(n);
		}
		assertTrue("the union's logo is on the report", logo);
		icerir(tablo("aidat", "donemParam", "20253", "reportType", "xls"), "|ACMEH11|SUBEH11|K11|3|300.00|1|");
		icerir(dosyaAdi(), "aidatListesi_", ".xls");
		icerir(tablo("aidat", "donemParam", "20253", "reportType", "xlsx"), "AİDAT LİSTESİ|", "1234567.034|ACMEH11|SUBEH11|K11|3|300|1|100|4|400|2025-04-10|400|",
				"7654321.006|BETAH11|SUBEH11||1|100|0|0|1|100||0|");
		icerir(dosyaAdi(), ".xlsx");
		t = pdf("aidat", "donemParam", "20201", "reportType", "pdf");
		icerir(t, "AİDAT LİSTESİ OCAK - 2020", "SGK No");
		assertFalse("no dues in January 2020", t.contains("ACMEH11"));
	}

	@Test
	public void aidatFark() throws Exception {
		icerir(sayfa("aidatFark"), "donemParam", "reportType");
		icerir(pdf("aidatFark", "donemParam", "20253", "reportType", "pdf"), "AİDAT FARK ANALİZİ MART - 2025",
				ACME + "3 300.00 1 100.00 4 2 200.00 1 100.00 3 2025-04-10 400.00");
	}

	/** a head workplace with a branch counts as one business (işletme), not as a workplace */
	@Test
	public void aidatIsveren() throws Exception {
		icerir(sayfa("aidatIsveren"), "isvSendikaParam", "rapor/aidatIsveren/report");
		icerir(pdf("aidatIsveren", "donemParam", "20253", "isvSendikaParam", "91121", "reportType", "pdf"),
				"K11 ISVH11 1234567.034 ACMEH11 SUBEH11 3 300.00 1 100.00 10/04/2025 400.00", "K11 ISVH11 7654321.006 BETAH11",
				"İŞVEREN SENDİKASI TOPLAMLARI", "K11 ISVH11 0 1 4 400.00 1 100.00 400.00");
	}

	/** a branch whose head has no dues in the period counts as a workplace of its own, also as the first row */
	@Test
	public void aidatIsverenMerkezsizSube() throws Exception {
		WebApp.sql("insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, sube) values (91144, 1112224, 6, 'GAMAH11', 1, 91101)",
				"insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, merkez_id, sube) values (91145, 1112225, 6, 'DELTAH11', 1, 91144, 91101)",
				"insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (91152, 91121, 91144, '2020-01-01')",
				"insert into s_aidat (aidat_id, isyeri_id, donem_yil, donem_ay, isyeri_uye_sayi, isyeri_uye_tutar, isyeri_dayanisma_sayi, isyeri_dayanisma_tutar, tahsilat_tutar)"
						+ " values (91198, 91145, 2025, 3, 2, 200, 0, 0, 200)");
		try {
			icerir(pdf("aidatIsveren", "donemParam", "20253", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 1112225.006 DELTAH11",
					"K11 ISVH11 1 1 6 600.00 1 100.00 600.00");
			WebApp.sql("update s_isyeri set unvan = 'AAAH11' where isyeri_id = 91144");
			icerir(pdf("aidatIsveren", "donemParam", "20253", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 1112225.006 DELTAH11",
					"K11 ISVH11 1 1 6 600.00 1 100.00 600.00");
		} finally {
			WebApp.sql("delete from s_aidat where aidat_id = 91198", "delete from s_isveren_sendika_uye where isveren_sendika_uye_id = 91152",
					"delete from s_isyeri where isyeri_id in (91145, 91144)");
		}
	}

	/** two heads of the same title each keep their own branch, in the dues and the contract report by employer union */
	@Test
	public void isverenRaporlariAyniUnvan() throws Exception {
		WebApp.sql(AYNI_UNVANLI_MERKEZ);
		WebApp.sql("insert into s_aidat (aidat_id, isyeri_id, donem_yil, donem_ay, isyeri_uye_sayi, isyeri_uye_tutar, isyeri_dayanisma_sayi, isyeri_dayanisma_tutar, tahsilat_tutar)"
						+ " values (91198, 91144, 2025, 3, 1, 100, 0, 0, 100), (91199, 91145, 2025, 3, 1, 100, 0, 0, 100)");
		try {
			icerir(pdf("aidatIsveren", "donemParam", "20253", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 0 2 6 600.00 1 100.00 600.00");
			icerir(pdf("sozlesmeIsveren", "donemAyParam", "3", "donemYilParam", "2025", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 0 2");
		} finally {
			WebApp.sql("delete from s_aidat where aidat_id in (91198, 91199)");
			WebApp.sql(AYNI_UNVANLI_MERKEZ_SIL);
		}
	}

	@Test
	public void aidatSube() throws Exception {
		icerir(sayfa("aidatSube"), "subeParam", "rapor/aidatSube/report");
		icerir(pdf("aidatSube", "donemParam", "20253", "subeParam", "91101", "reportType", "pdf"),
				"SUBEH11 1234567.034 ACMEH11 K11 3 300.00", "ŞUBE TOPLAMLARI", "SUBEH11 2 5 4 400.00 1 100.00 400.00");
		icerir(tablo("aidatSube", "donemParam", "20253", "subeParam", "91101", "reportType", "xlsx"),
				"1234567.034|ACMEH11|SUBEH11|K11|3|300|1|100|4|400|2025-04-10|400|", "7654321.006|BETAH11|SUBEH11|K11|1|100|");
	}

	/** the xlsx list's branch totals row counts the branch's first workplace too (here the only one, of the head office branch) */
	@Test
	public void aidatSubeToplam() throws Exception {
		WebApp.sql("insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, sube) values (91143, 1112223, 6, 'GAMAH11', 1, 1)",
				"insert into s_aidat (aidat_id, isyeri_id, donem_yil, donem_ay, isyeri_uye_sayi, isyeri_uye_tutar, isyeri_dayanisma_sayi, isyeri_dayanisma_tutar, tahsilat_tutar)"
						+ " values (91197, 91143, 2025, 3, 2, 200, 1, 50, 250)");
		try {
			icerir(tablo("aidatSube", "donemParam", "20253", "reportType", "xlsx"), "|GAMAH11|", "Sayısı: 1||Toplam: |2|200|1|50|3|250||250|");
		} finally {
			WebApp.sql("delete from s_aidat where aidat_id = 91197", "delete from s_isyeri where isyeri_id = 91143");
		}
	}

	/** the xlsx list ends with the totals of its last (here its only) branch */
	@Test
	public void aidatSubeSonToplam() throws Exception {
		icerir(tablo("aidatSube", "donemParam", "20253", "subeParam", "91101", "reportType", "xlsx"), "Sayısı: 2||Toplam: |4|400|1|100|5|500||400|");
	}

	/** a later workplace of a branch with no members but a collection adds its collection and itself to the branch totals */
	@Test
	public void aidatSubeTahsilat() throws Exception {
		WebApp.sql("insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, sube) values (91146, 1112226, 6, 'CEMH11', 1, 91101)",
				"insert into s_aidat (aidat_id, isyeri_id, donem_yil, donem_ay, isyeri_uye_sayi, isyeri_uye_tutar, isyeri_dayanisma_sayi, isyeri_dayanisma_tutar, tahsilat_tutar)"
						+ " values (91199, 91146, 2025, 3, 0, 0, 0, 0, 150)");
		try {
			icerir(pdf("aidatSube", "donemParam", "20253", "subeParam", "91101", "reportType", "pdf"), "SUBEH11 3 5 4 400.00 1 100.00 550.00");
		} finally {
			WebApp.sql("delete from s_aidat where aidat_id = 91199", "delete from s_isyeri where isyeri_id = 91146");
		}
	}

	/** the months from the start period to the end period */
	@Test
	public void aidatTahsilat() throws Exception {
		icerir(sayfa("aidatTahsilat"), "donemBas", "donemBit");
		icerir(pdf("aidatTahsilat", "donemBas", "20252", "donemBit", "20253", "subeParam", "91101", "reportType", "pdf"),
				"( SUBEH11 ŞUBESİ, 2025 ŞUBAT - 2025 MART )", "2025 ŞUBAT 3 270.00 1 90.00 4 360.00 0.00", "2025 MART 4 400.00 1 100.00 5 500.00 400.00");
	}

	@Test
	public void sozlesme() throws Exception {
		icerir(sayfa("sozlesme"), "donemAyParam", "rapor/sozlesme/report");
		icerir(pdf("sozlesme", "donemAyParam", "3", "donemYilParam", "2025", "reportType", "pdf"), "SÖZLEŞMELİ İŞYERLERİ ÜCRET LİSTESİ MART - 2025",
				ACME + "3 1 4 300.00 100.00 100.00 13.33 3,000.00");
	}

	@Test
	public void sozlesmeIsveren() throws Exception {
		icerir(sayfa("sozlesmeIsveren"), "isvSendikaParam");
		icerir(pdf("sozlesmeIsveren", "donemAyParam", "3", "donemYilParam", "2025", "isvSendikaParam", "91121", "reportType", "pdf"),
				"K11 ISVH11 1234567.034 ACMEH11 SUBEH11 4 100.00 13.33", "İŞVEREN SENDİKASI TOPLAMLARI", "K11 ISVH11 0 1 4 100.00 13.33");
	}

	/** a branch whose head has no dues in the period counts as a workplace of its own and leaves the head before it a workplace, also as the first row */
	@Test
	public void sozlesmeIsverenMerkezsizSube() throws Exception {
		WebApp.sql("insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, sube) values (91144, 1112224, 6, 'GAMAH11', 1, 91101)",
				"insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, merkez_id, sube) values (91145, 1112225, 6, 'DELTAH11', 1, 91144, 91101)",
				"insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (91152, 91121, 91144, '2020-01-01')",
				"insert into s_aidat (aidat_id, isyeri_id, donem_yil, donem_ay, isyeri_uye_sayi, isyeri_uye_tutar, isyeri_dayanisma_sayi, isyeri_dayanisma_tutar, tahsilat_tutar)"
						+ " values (91198, 91145, 2025, 2, 2, 200, 0, 0, 200)");
		try {
			icerir(pdf("sozlesmeIsveren", "donemAyParam", "2", "donemYilParam", "2025", "isvSendikaParam", "91121", "reportType", "pdf"),
					"K11 ISVH11 1112225.006 DELTAH11 SUBEH11 2 100.00 13.33", "K11 ISVH11 2 0 6 93.33 12.44");
			WebApp.sql("update s_isyeri set unvan = 'AAAH11' where isyeri_id = 91144");
			icerir(pdf("sozlesmeIsveren", "donemAyParam", "2", "donemYilParam", "2025", "isvSendikaParam", "91121", "reportType", "pdf"),
					"K11 ISVH11 1112225.006 DELTAH11 SUBEH11 2 100.00 13.33", "K11 ISVH11 2 0 6 93.33 12.44");
		} finally {
			WebApp.sql("delete from s_aidat where aidat_id = 91198", "delete from s_isveren_sendika_uye where isveren_sendika_uye_id = 91152",
					"delete from s_isyeri where isyeri_id in (91145, 91144)");
		}
	}

	/** the sozlesmeSube folder answers under rapor/subeSozlesmeIsyeri, the path its button names */
	@Test
	public void sozlesmeSube() throws Exception {
		icerir(sayfa("subeSozlesmeIsyeri"), "subeParam", "rapor/subeSozlesmeIsyeri/report");
		icerir(pdf("subeSozlesmeIsyeri", "donemAyParam", "3", "donemYilParam", "2025", "subeParam", "91101", "reportType", "pdf"),
				"SUBEH11 1234567.034 ACMEH11 K11 4 100.00 13.33", "ŞUBE TOPLAMLARI", "SUBEH11 2 5 100.00 13.33");
	}

	/** the hourly wage divides by the workplace's stored working hours */
	@Test
	public void sozlesmeSubeMesai() throws Exception {
		WebApp.sql("update s_isyeri set mesai_suresi = 8 where isyeri_id = 91141");
		try {
			icerir(pdf("subeSozlesmeIsyeri", "donemAyParam", "3", "donemYilParam", "2025", "subeParam", "91101", "reportType", "pdf"),
					"SUBEH11 1234567.034 ACMEH11 K11 4 100.00 12.50");
		} finally {
			WebApp.sql("update s_isyeri set mesai_suresi = 7.5 where isyeri_id = 91141");
		}
	}

	/** a person's dues line of March against February at the same workplace */
	@Test
	public void zamFark() throws Exception {
		icerir(pdf("zamFark", "isyeriId", "91141", "donemYil", "2025", "donemAy", "3"), "ZAM FARK ANALİZİ 1234567.034 ACMEH11 (ŞUBAT 2025 / MART 2025)",
				"11111111110 ALIH11 VELI 98.00 123.00");
	}
}
