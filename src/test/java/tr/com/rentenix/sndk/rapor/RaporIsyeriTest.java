package tr.com.rentenix.sndk.rapor;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import tr.com.rentenix.test.WebApp;

/** Workplace, employee and organisation reports, and the EK-3 form, over the data of rapor.sql. */
public class RaporIsyeriTest extends RaporTestBase {

	@Test
	public void isyeri() throws Exception {
		icerir(sayfa("isyeri"), "reportType", "rapor/isyeri/report");
		icerir(pdf("isyeri", "reportType", "pdf"), "SENDİKA GENELİ İŞYERİ / İŞLETME LİSTESİ", "1234567.034 ACMEH11 K11 ISVH11 SUBEH11",
				"7654321.006 BETAH11 SUBEH11");
		icerir(tablo("isyeri", "reportType", "xls"), "|ACMEH11|", "|ISVH11|");
	}

	@Test
	public void isyeriIsveren() throws Exception {
		icerir(sayfa("isyeriIsveren"), "isvSendikaParam", "rapor/isyeriIsveren/report");
		icerir(pdf("isyeriIsveren", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 1234567.034 ACMEH11 SUBEH11",
				"K11 ISVH11 7654321.006 BETAH11 SUBEH11", "İŞVEREN SENDİKASI TOPLAMLARI", "K11 ISVH11 0 1");
	}

	/** a branch whose head office is not organised counts as a workplace of its own, also as the first row */
	@Test
	public void isyeriIsverenMerkezsizSube() throws Exception {
		WebApp.sql("insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, sube) values (91144, 1112224, 6, 'GAMAH11', 0, 91101)",
				"insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, orgutlu, merkez_id, sube) values (91145, 1112225, 6, 'DELTAH11', 1, 91144, 91101)",
				"insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (91152, 91121, 91144, '2020-01-01')");
		try {
			icerir(pdf("isyeriIsveren", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 1112225.006 DELTAH11 SUBEH11", "K11 ISVH11 1 1");
			WebApp.sql("update s_isyeri set unvan = 'AAAH11' where isyeri_id = 91144");
			icerir(pdf("isyeriIsveren", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 1112225.006 DELTAH11 SUBEH11", "K11 ISVH11 1 1");
		} finally {
			WebApp.sql("delete from s_isveren_sendika_uye where isveren_sendika_uye_id = 91152", "delete from s_isyeri where isyeri_id in (91145, 91144)");
		}
	}

	/** two head offices of the same title each keep their own branch */
	@Test
	public void isyeriIsverenAyniUnvan() throws Exception {
		WebApp.sql(AYNI_UNVANLI_MERKEZ);
		try {
			icerir(pdf("isyeriIsveren", "isvSendikaParam", "91121", "reportType", "pdf"), "K11 ISVH11 0 2");
		} finally {
			WebApp.sql(AYNI_UNVANLI_MERKEZ_SIL);
		}
	}

	@Test
	public void isyeriSube() throws Exception {
		icerir(sayfa("isyeriSube"), "subeParam", "rapor/isyeriSube/report");
		icerir(pdf("isyeriSube", "subeParam", "91101", "reportType", "pdf"), "SUBEH11 1234567.034 ACMEH11 K11 ISVH11", "ŞUBE TOPLAMLARI", "SUBEH11 2");
	}

	@Test
	public void isyeriSozlesme() throws Exception {
		icerir(sayfa("isyeriSozlesme"), "tarihParam", "rapor/isyeriSozlesme/report");
		icerir(pdf("isyeriSozlesme", "isvSendikaParam", "91121", "tarihParam", "01/06/2025", "reportType", "pdf"), "İŞYERİ SÖZLEŞME LİSTESİ 01/06/2025",
				"1234567.034 ACMEH11 SUBEH11 K11 ISVH11 01/01/2024 31/12/2099", "7654321.006 BETAH11 SUBEH11");
	}

	@Test
	public void isyeriSubeYetki() throws Exception {
		icerir(sayfa("isyeriSubeYetki"), "subeParam", "rapor/isyeriSubeYetki/report");
		icerir(pdf("isyeriSubeYetki", "subeParam", "91101", "reportType", "pdf"), "1234567.034 ACMEH11 SUBEH11 K11 ISVH11 01/01/2024 31/12/2099 5 1");
	}

	/** the business totals sum the branch into the head workplace; "contract goes on" leaves out the workplace without one */
	@Test
	public void isyeriYetki() throws Exception {
		icerir(sayfa("isyeriYetki"), "sozlesmeVarYokParam", "rapor/isyeriYetki/report");
		icerir(pdf("isyeriYetki", "isvSendikaParam", "91121", "reportType", "pdf"), "1234567.034 ACMEH11 SUBEH11 K11 ISVH11 01/01/2024 31/12/2099 5 1 7 1",
				"7654321.006 BETAH11 SUBEH11 2 0 2 0");
		String t = pdf("isyeriYetki", "isvSendikaParam", "91121", "sozlesmeVarYokParam", "-1", "reportType", "pdf");
		icerir(t, "ACMEH11");
		assertFalse(t, t.contains("BETAH11"));
	}

	/** "no contract" leaves out the head workplace (it has one) but keeps its branch */
	@Test
	public void isyeriYetkiMerkezsizSube() throws Exception {
		String t = pdf("isyeriYetki", "isvSendikaParam", "91121", "sozlesmeVarYokParam", "-2", "reportType", "pdf");
		icerir(t, "7654321.006 BETAH11 SUBEH11 2 0 2 0");
		assertFalse(t, t.contains("ACMEH11"));
	}

	@Test
	public void isyeriUcretZamlari() throws Exception {
		icerir(sayfa("isyeriUcretZamlari"), "tarihParam", "rapor/isyeriUcretZamlari/report");
		icerir(pdf("isyeriUcretZamlari", "tarihParam", "01/06/2025", "reportType", "pdf"), "ACMEH11 1234567.034 SUBEH11 01/01/2024 31/12/2099 2025 Mart ZAMH11");
	}

	/** PDF, and the xlsx list filled into IsyeriTemsilcileri.xlsx */
	@Test
	public void isyeriTemsilci() throws Exception {
		icerir(sayfa("isyeriTemsilci"), "subeParam", "rapor/isyeriTemsilci/report");
		icerir(pdf("isyeriTemsilci", "subeParam", "91101", "reportType", "pdf"), "SUBEH11 1234567.034 ACMEH11 ALIH11 VELI Baş Temsilci GOREVH11 5551112233");
		icerir(tablo("isyeriTemsilci", "subeParam", "91101", "reportType", "xlsx"), "Şube|SGK No|",
				"SUBEH11|1234567.034|ACMEH11|ALIH11 VELI|Baş Temsilci|GOREVH11|5551112233|");
	}

	/** the employee list of one workplace; the authority count (yetkiTespiti) takes the whole business */
	@Test
	public void isyeriCalisan() throws Exception {
		String t = pdf("isyeriCalisan", "isyeriIdParam", "91141");
		icerir(t, "ÇALIŞAN LİSTESİ", "1234567.034 ACMEH11 (SUBEH11)", "11111111110 ALIH11 VELI 01/01/2020 10/03/2025 Baş Temsilci 2120001111 5551112233",
				"TEMSİLCİLER", "İŞYERLERİ", "1234567.034 ACMEH11 SUBEH11 5 1");
		assertFalse(t, t.contains("AYSEH11"));
		icerir(pdf("isyeriCalisan", "isyeriIdParam", "91141", "yetkiTespiti", "1"), "YETKİ TESPİTİ", "22222222220 AYSEH11 KAYA 01/01/2020 DA",
				"7654321.006 BETAH11 SUBEH11 2 0");
		icerir(dosyaAdi(), "isyeriYetkiTespitiListesi_");
	}

	/** genel/isyeriUye's Rapor Al buttons: the reports of the chosen workplace (the detailed one: its business) at the chosen date, each employee once */
	@Test
	public void isyeriUyeRaporlari() throws Exception {
		String t = pdf("isyeriCalisan", "isyeriIdParam", "91141", "tarihParam", "01/03/2025");
		icerir(t, "ÇALIŞAN LİSTESİ 01/03/2025", "11111111110 ALIH11 VELI 01/01/2020 Baş Temsilci", "1234567.034 ACMEH11 SUBEH11 5 0");
		assertFalse(t, t.contains("BETAH11") || t.indexOf("11111111110") != t.lastIndexOf("11111111110"));
		t = pdf("isyeriCalisanDetayli", "isyeriIdParam", "91141", "tarihParam", "01/03/2025");
		icerir(t, "YETKİ TESPİTİ 01/03/2025", "22222222220 AYSEH11 KAYA 01/01/2020 DA");
		assertFalse(t, t.indexOf("22222222220") != t.lastIndexOf("22222222220"));
	}

	@Test
	public void isyeriCalisanDetayli() throws Exception {
		icerir(pdf("isyeriCalisanDetayli", "isyeriIdParam", "91141"), "YETKİ TESPİTİ", "11111111110 ALIH11 VELI 01/01/2020 10/03/2025 Baş Temsilci",
				"7654321.006 BETAH11 (SUBEH11)", "22222222220 AYSEH11 KAYA 01/01/2020 DA", "1234567.034 ACMEH11 SUBEH11 5 1");
		icerir(tablo("isyeriCalisanDetayli", "isyeriIdParam", "91141", "excel", "1"), "|ALIH11 VELI|");
	}

	/** branch, its board, and the board's member with the workplace where they represent the union */
	@Test
	public void organizasyon() throws Exception {
		icerir(pdf("organizasyon"), "ORGANİZASYON", "SUBEH11", "KURULH11", "ALIH11 VELI Baş Temsilci ACMEH11 5551112233");
	}

	/** the Jasper sheet, and the ek3.xls template when the file store holds one */
	@Test
	public void ek3() throws Exception {
		icerir(tablo("ek3", "kisiId", "91111"), "|ALIH11 VELI|", "|11111111110|");
		icerir(dosyaAdi(), "ek-3-", ".xls");
		File sablon = new File("/tmp/asya-dosya/ek3.xls");
		Files.copy(RaporTestBase.class.getResourceAsStream("ek3/ek3.xls"), sablon.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try {
			icerir(tablo("ek3", "kisiId", "91111"), "EK-3 ÜYELİK FORMU|", "TC Kimlik No|1|1|1|1|1|1|1|1|1|1|0|", "Adı Soyadı|ALIH11 VELI|");
		} finally {
			sablon.delete();
		}
	}
}
