package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static tr.com.rentenix.sndk.genel.CsvEkranlariTest.dosyaEkle;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.rentenix.tag.display.ExcelXlsx;
import tr.com.rentenix.test.WebApp.Browser;

/**
 * The ministry's (ÇSGB / e-Devlet) files: uploaded or taken from the drop folder, read by a
 * background thread into their tables (the screen's log followed as its "Yenile" does, with a
 * bounded wait), then applied to members, workers and workplaces.
 */
public class CsgbEkranlariTest {

	/** SGK number of the workplace 77201: m, iskolu, new/old branch, sequence, province, district, control, intermediary. */
	static final String SGK = "1" + "0010" + "01" + "01" + "7720001" + "006" + "01" + "23" + "000";
	static Browser b;

	@BeforeClass
	public static void giris() throws Exception {
		CsvEkranlariTest.giris();
		b = CsvEkranlariTest.b;
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_m, sgk_iskolu, sgk_yeni_sube_kod, sgk_eski_sube_kod, sgk_sira_no, sgk_il_kod, sgk_araci_kod, calisan_sayisi)"
				+ " values (77201, 'H7 CSGB ISYERI', 1, 1, 10, 1, 1, 7720001, 6, 0, 3)");
	}

	/** Opens the screen (as its "Yenile" button) until its log shows the text. */
	static String bekle(String ekran, String metin) throws Exception {
		for (int i = 0; i < 60; i++) {
			String sayfa = b.get("genel/" + ekran + "/select.do");
			if (sayfa.contains(metin))
				return sayfa;
			Thread.sleep(250);
		}
		fail(ekran + ": " + metin + " not in " + b.last.body());
		return null;
	}

	static String kisi(long id, String ad, String tck) {
		return "insert into s_kisi (kisi_id, ad, soyad, tck_no) values (" + id + ", '" + ad + "', 'H7', " + tck + ");"
				+ " insert into s_isci (kisi_id, cinsiyet) values (" + id + ", 'E')";
	}

	/** Membership notifications: a known person and a new one become members, workers and employees of the workplace. */
	@Test
	public void csvCsgbUyeBildirim() throws Exception {
		sql(kisi(77201, "H7 BILINEN", "77600000112"));
		String dosya = dosyaEkle("csgbUyeBildirim", 1, "bildirim.csv",
				"SiraNo;TckNo;AdSoyad;Cinsiyet;Tel;Eposta;Adres;Not;Basvuru;Onay;Gecerlilik;Dogrulama;YK;Durum;Aciklama;SgkNo;Unvan\n"
						+ "1;77600000112;H7 BILINEN H7;E;03121112233;a@h7.tr;Adres 1;;01/02/2026 10:00;02/02/2026 11:00;02/02/2026;H7DK1;YK1;0;;" + SGK + ";H7 CSGB ISYERI\n"
						+ "2;77600000280;H7 YENI UYE;K;05321112233;;;;03/02/2026 10:00;04/02/2026 11:00;04/02/2026;H7DK2;YK2;0;;" + SGK + ";H7 CSGB ISYERI\n"
						+ "3;77600000358;H7 TARIHI BOZUK;K;;;;;2026-02-05;05/02/2026 11:00;05/02/2026;H7DK3;YK3;0;;" + SGK + ";H7 CSGB ISYERI\n");
		b.get("genel/csvCsgbUyeBildirim/select.do?dosyaId=" + dosya);
		String sayfa = bekle("csvCsgbUyeBildirim", "<span finallog>");
		// a date in another layout is not read, and its line is named
		assertTrue(sayfa, sayfa.contains("CSV Dosyası Satır 4 - \"Başvuru Tarihi\""));
		assertEquals("77600000112,77600000280", deger("select string_agg(tck_no::text, ',' order by tck_no) from s_csgb_uye_bildirim"));
		assertTrue(b.get("genel/csvCsgbUyeBildirim/list.do").contains("H7DK2"));
		sayfa = b.post("genel/csvCsgbUyeBildirim/edit.do", "json", "1");
		assertTrue(sayfa, sayfa.contains("Kay\\u0131t g\\u00FCncellemeleri tamamland\\u0131"));
		assertEquals("H7DK1 02/02/2026", deger("select dogrulama_kodu || ' ' || to_char(giris_gecerlilik_tarihi, 'dd/mm/yyyy') from s_uye where kisi_id = 77201"));
		assertEquals("03/02/2026 K 05321112233", deger("select to_char(c.giris_tarihi, 'dd/mm/yyyy') || ' ' || i.cinsiyet || ' ' || ilt.cep from s_kisi k"
				+ " join s_isci i on i.kisi_id = k.kisi_id join s_calisan c on c.kisi_id = k.kisi_id and c.isyeri_id = 77201"
				+ " join s_uye u on u.kisi_id = k.kisi_id and u.dogrulama_kodu = 'H7DK2' join s_iletisim ilt on ilt.iletisim_id = k.iletisim_id where k.tck_no = 77600000280"));
		assertEquals("2", deger("select count(*) from s_uye_csgb where dogrulama_kodu in ('H7DK1', 'H7DK2')"));
	}

	/** Withdrawal notifications: the member's exit is written and its ministry copy dropped. */
	@Test
	public void csvCsgbUyeCekilmeBildirim() throws Exception {
		sql(kisi(77211, "H7 CEKILEN", "77600000426"),
				"insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_onay_tarihi, giris_gecerlilik_tarihi, dogrulama_kodu) values (77211, 77211, '2024-01-01', '2024-01-02', '2024-01-02', 'H7DKC')",
				"insert into s_uye_csgb (tck_no, ad, soyad, dogrulama_kodu) values (77600000426, 'H7 CEKILEN', 'H7', 'H7DKC')");
		String dosya = dosyaEkle("csgbUyeCekilmeBildirim", 1, "cekilme.csv",
				"SiraNo;TckNo;AdSoyad;Cinsiyet;Tel;Eposta;Adres;Not;Gecerlilik;CikisBasvuru;Cikis;Dogrulama;SgkNo;Unvan\n"
						+ "1;77600000426;H7 CEKILEN H7;E;03124445566;;;istifa;02/01/2024;05/03/2026 10:00;05/03/2026;H7DKC;" + SGK + ";H7 CSGB ISYERI\n"
						+ "2;77600000594;H7 BOZUK TARIH;E;;;;;02/01/2024;05.03.2026;2026-03-05;H7DKX;" + SGK + ";H7 CSGB ISYERI\n");
		b.get("genel/csvCsgbUyeCekilmeBildirim/select.do?dosyaId=" + dosya);
		String sayfa = bekle("csvCsgbUyeCekilmeBildirim", "<span finallog>");
		assertTrue(sayfa, sayfa.contains("Satır 4 - \"Çıkış Başvuru Tarihi\""));
		assertEquals("77211", deger("select uye_id from s_csgb_uye_cekilme_bildirim where tck_no = '77600000426'"));
		assertTrue(b.get("genel/csvCsgbUyeCekilmeBildirim/list.do").contains("77600000426"));
		b.post("genel/csvCsgbUyeCekilmeBildirim/edit.do", "json", "1");
		assertEquals("1 05/03/2026 istifa", deger("select cikis_nedeni || ' ' || to_char(cikis_gecerlilik_tarihi, 'dd/mm/yyyy') || ' ' || cikis_aciklama from s_uye where uye_id = 77211"));
		assertEquals("0", deger("select count(*) from s_uye_csgb where dogrulama_kodu = 'H7DKC'"));
		assertEquals("03124445566", deger("select i.tel from s_kisi k join s_iletisim i on i.iletisim_id = k.iletisim_id where k.kisi_id = 77211"));
	}

	/** The ministry's member and employment lists: loaded, then its members missing here made members of the workplace. */
	@Test
	public void csvCsgbUyeEntegrasyon() throws Exception {
		String dosya = dosyaEkle("csgbUyeEntegrasyon", 1, "entegrasyon.csv", "SiraNo;TckNo;AdSoyad;Cinsiyet;Uyelik;Dogrulama;YK;Tel;Eposta;SgkNo;Unvan\n"
				+ "1;77700000110;H7 ENTEGRE H7;K;01/03/2026;H7DKE;YKE;03129998877;e@h7.tr;" + SGK + ";H7 CSGB ISYERI\n");
		b.get("genel/csvCsgbUyeEntegrasyon/select.do?dosyaId=" + dosya);
		bekle("csvCsgbUyeEntegrasyon", "<span finallog>");
		assertEquals("H7DKE 7720001", deger("select u.dogrulama_kodu || ' ' || c.sgk_sira_no from s_uye_csgb u join s_calisan_csgb c on c.tck_no = u.tck_no where u.tck_no = 77700000110"));
		assertTrue(b.get("genel/csvCsgbUyeEntegrasyon/list.do?listeTurParam=3").contains("77700000110"));
		b.post("genel/csvCsgbUyeEntegrasyon/edit.do", "listeTurParam", "3", "subeParam", "");
		bekle("csvCsgbUyeEntegrasyon", "lem tamamland");
		assertEquals("01/03/2026 H7DKE 01/03/2026 K", deger("select to_char(u.giris_gecerlilik_tarihi, 'dd/mm/yyyy') || ' ' || u.dogrulama_kodu || ' ' || to_char(c.giris_tarihi, 'dd/mm/yyyy')"
				+ " || ' ' || i.cinsiyet from s_kisi k join s_isci i on i.kisi_id = k.kisi_id join s_uye u on u.kisi_id = k.kisi_id"
				+ " join s_calisan c on c.kisi_id = k.kisi_id and c.isyeri_id = 77201 where k.tck_no = 77700000110"));
		// a list type the screen does not know is refused
		assertTrue(b.get("genel/csvCsgbUyeEntegrasyon/list.do?listeTurParam=9").contains("CSGB Üye listesi sorgulamada hatalı parametre!"));
	}

	/** The ministry's answers: a refused application closes the membership. */
	@Test
	public void csvCsgbUyeGeriDonus() throws Exception {
		sql(kisi(77231, "H7 REDDEDILEN", "77700000288"),
				"insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi, dogrulama_kodu) values (77231, 77231, '2026-02-01', '2026-02-01', 'H7DKG')");
		String dosya = dosyaEkle("csgbUyeGeriDonus", 1, "donus.csv", "TckNo;AdSoyad;Basvuru;Onay;Dogrulama;Durum;Cikis;Neden;Aciklama\n"
				+ "77700000288;H7 REDDEDILEN H7;01/02/2026;;H7DKG;1;;;reddedildi\n");
		b.get("genel/csvCsgbUyeGeriDonus/select.do?dosyaId=" + dosya);
		bekle("csvCsgbUyeGeriDonus", "<span finallog>");
		assertTrue(b.get("genel/csvCsgbUyeGeriDonus/list.do").contains("77700000288"));
		b.post("genel/csvCsgbUyeGeriDonus/edit.do", "uyelikDurumParam", "1");
		bekle("csvCsgbUyeGeriDonus", "lem tamamland");
		assertEquals("51 31/01/2026", deger("select cikis_nedeni || ' ' || to_char(cikis_gecerlilik_tarihi, 'dd/mm/yyyy') from s_uye where uye_id = 77231"));
		// a file that is not csv/xls is not read
		dosya = dosyaEkle("csgbUyeGeriDonus", 1, "donus.pdf", "x");
		b.get("genel/csvCsgbUyeGeriDonus/select.do?dosyaId=" + dosya);
		bekle("csvCsgbUyeGeriDonus", "İşlem sırasında hata oluştu.");
	}

	/** The ministry's answers saved as text under an Excel name: the log says the workbook cannot be read. */
	@Test
	public void csvCsgbUyeGeriDonusOkunamayanExcel() throws Exception {
		String dosya = dosyaEkle("csgbUyeGeriDonus", 1, "donus.xls", "TckNo;AdSoyad;Basvuru;Onay;Dogrulama;Durum;Cikis;Neden;Aciklama\n"
				+ "77700000492;H7 METIN EXCEL;01/02/2026;;H7DKM;1;;;\n");
		b.get("genel/csvCsgbUyeGeriDonus/select.do?dosyaId=" + dosya);
		bekle("csvCsgbUyeGeriDonus", "Excel dosyası okunamadı.");
	}

	/** Dropped members: the open membership gets the exit the ministry gives. */
	@Test
	public void csvCsgbDusenUye() throws Exception {
		sql(kisi(77241, "H7 DUSEN", "77700000356"),
				"insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi) values (77241, 77241, '2020-01-01', '2020-01-01')");
		String dosya = dosyaEkle("csgbDusenUye", 1, "dusen.csv", "SiraNo;TckNo;AdSoyad;Cinsiyet;Gecerlilik;Cikis;Durum;Aciklama;SgkNo;Unvan\n"
				+ "1;77700000356;H7 DUSEN H7;E;01/01/2020;10/03/2026;4;vefat;" + SGK + ";H7 CSGB ISYERI\n"
				+ "2;77700000424;H7 BOZUK;E;01/01/2020;2026-03-10x;4;;" + SGK + ";H7 CSGB ISYERI\n");
		b.get("genel/csvCsgbDusenUye/select.do?dosyaId=" + dosya);
		String sayfa = bekle("csvCsgbDusenUye", "y&uuml;klendi...");
		assertTrue(sayfa, sayfa.contains("1 adet &uuml;ye ba&#351;ar&#305;yla y&uuml;klendi...") && sayfa.contains("Satır 4 - \"Çıkış Tarihi\""));
		assertEquals("77241 77201 9", deger("select uye_id || ' ' || isyeri_id || ' ' || cikis_nedeni from s_csgb_dusen_uye where tck_no = '77700000356'"));
		assertTrue(b.get("genel/csvCsgbDusenUye/list.do").contains("77700000356"));
		sayfa = b.post("genel/csvCsgbDusenUye/edit.do", "json", "1");
		assertTrue(sayfa, sayfa.contains("ba\\u015Far\\u0131 ile tamamland\\u0131"));
		assertEquals("9 10/03/2026", deger("select cikis_nedeni || ' ' || to_char(cikis_gecerlilik_tarihi, 'dd/mm/yyyy') from s_uye where uye_id = 77241"));
	}

	/** A dropped member with no membership yet: the membership is added and the employee row starts on its date. */
	@Test
	public void csvCsgbDusenUyeYeniUyelik() throws Exception {
		sql(kisi(77242, "H7 DUSEN YENI", "77700000437"));
		String dosya = dosyaEkle("csgbDusenUye", 1, "dusen2.csv", "SiraNo;TckNo;AdSoyad;Cinsiyet;Gecerlilik;Cikis;Durum;Aciklama;SgkNo;Unvan\n"
				+ "1;77700000437;H7 DUSEN YENI H7;E;01/02/2025;10/03/2026;4;;" + SGK + ";H7 CSGB ISYERI\n");
		b.get("genel/csvCsgbDusenUye/select.do?dosyaId=" + dosya);
		bekle("csvCsgbDusenUye", "1 adet &uuml;ye ba&#351;ar&#305;yla y&uuml;klendi...");
		String sayfa = b.post("genel/csvCsgbDusenUye/edit.do", "json", "1");
		assertTrue(sayfa, sayfa.contains("ba\\u015Far\\u0131 ile tamamland\\u0131"));
		assertEquals("01/02/2025", deger("select to_char(giris_tarihi, 'dd/mm/yyyy') from s_calisan where kisi_id = 77242 and isyeri_id = 77201"));
	}

	/** The ministry's workplace list, uploaded and from the drop folder: worker counts of the period. */
	@Test
	public void csvCsgbIsyeriEntegrasyon() throws Exception {
		// this list writes the SGK number with its parts dotted
		String satirlar = "SgkNo;Unvan;Adres;Tel;Faks;IsciSayisi;KanunKapsami\n1.0010.01.01.7720001.006.01.23.000;h7 csgb isyeri;Adres;0312 111;;42;01/01/2010\n";
		String dosya = dosyaEkle("csgbIsyeriEntegrasyon", 1, "isyerleri.csv", satirlar);
		b.get("genel/csvCsgbIsyeriEntegrasyon/select.do?dosyaId=" + dosya + "&yil=2026&ay=3&sonDonem=1");
		bekle("csvCsgbIsyeriEntegrasyon", "<span finallog>");
		assertEquals("H7 CSGB ISYERI 42", deger("select unvan || ' ' || isci_sayisi from s_isyeri_csgb where sgk_sira_no = 7720001"));
		assertEquals("42", deger("select calisan_sayisi from s_isyeri where isyeri_id = 77201"));
		assertEquals("42", deger("select isci_sayisi from s_isci_sayisi where isyeri_id = 77201 and yil = 2026 and ay = 3"));
		// the drop folder the settings name: its file is taken in, then read like an upload
		File klasor = Files.createTempDirectory("h7-sftp").toFile();
		new File(klasor, "isyeri").mkdir();
		Files.write(new File(klasor, "isyeri/isyerleri.csv").toPath(), satirlar.replace(";42;", ";43;").getBytes("ISO-8859-9"));
		sql("update s_sendika_sozluk set value = '" + klasor.getAbsolutePath() + "/' where sozluk_id = 35 and detay_id = 1");
		b.get("genel/csvCsgbIsyeriEntegrasyon/select.do?sftp=E&tur=isyeri");
		dosya = deger("select max(d.dosya_id) from x_dosya d join s_nesne_dosya n on n.dosya_id = d.dosya_id where n.nesne_kod = 'csgbIsyeriEntegrasyon' and d.filename = 'isyerleri.csv'");
		assertTrue(b.get("genel/csvCsgbIsyeriEntegrasyon/select.do").contains("<option value=\"" + dosya + "\""));
		b.get("genel/csvCsgbIsyeriEntegrasyon/select.do?dosyaId=" + dosya + "&yil=2026&ay=4&sonDonem=1");
		bekle("csvCsgbIsyeriEntegrasyon", "<span finallog>");
		assertEquals("43", deger("select isci_sayisi from s_isci_sayisi where isyeri_id = 77201 and yil = 2026 and ay = 4"));
		// two files in the folder are refused
		Files.write(new File(klasor, "isyeri/ikinci.csv").toPath(), satirlar.getBytes("ISO-8859-9"));
		assertTrue(b.get("genel/csvCsgbIsyeriEntegrasyon/select.do?sftp=E&tur=isyeri").contains("Birden fazla csv dosyası var."));
	}

	/** The ÇSGB workplace list's Excel link: the progress page shows in the browser (HTML, no attachment), asks the state
	    (query) until the file is ready, then the download is the xlsx of the listed rows; the export is not kept after it. */
	@Test
	public void csgbIsyeriListesiXlsx() throws Exception {
		sql("insert into s_isyeri_csgb (isyeri_id, unvan, sgk_sira_no, sgk_il_kod, isci_sayisi) values (77291, 'H7 XLSX CSGB', 7729001, 6, 5)");
		String liste = b.get("genel/csgbIsyeri/list.do?sgkSiraNoParam=7729001").replaceAll("(?s).*<a href=\"/asya/([^\"]*e=2&amp;6578706f7274=1)\".*", "$1").replace("&amp;", "&");
		String sayfa = b.get(liste), dosya = sayfa.replaceAll("(?s).*yenile\\('([A-Z0-9]+)'\\).*", "$1");
		assertTrue(sayfa, b.last.headers().firstValue("Content-Type").get().startsWith("text/html"));
		assertFalse(b.last.headers().firstValue("Content-Disposition").isPresent());
		for (int i = 0; i < 50 && !b.get(liste + "&operation=query&filename=" + dosya).contains("Rapor hazırlandı."); i++)
			Thread.sleep(200);
		try (Workbook w = WorkbookFactory.create(new ByteArrayInputStream(b.bytes(liste + "&operation=download&filename=" + dosya)))) {
			String satir = "";
			for (Cell c : w.getSheetAt(0).getRow(1))
				satir += c + "|";
			assertTrue(satir, satir.contains("|H7 XLSX CSGB|"));
		}
		assertFalse(ExcelXlsx.CURRENT_POS_TABLE.containsKey(dosya));
	}
}
