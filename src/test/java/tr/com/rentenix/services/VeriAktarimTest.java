/*
 * Runs the data import screens against the running application: hazirla rebuilds a second database
 * TM, points the property tm.url at it and logs in the one Browser b that all tests share.
 * Fixed-width text files go through multipart to veri/veri and are checked in TM. The firm and
 * movement imports read tables the tests create, and the csv imports read files that dosya plants
 * in the file store; their results are read in the test database with deger. Nothing is cleaned up
 * between tests, so each uses its own table names and ids.
 */
package tr.com.rentenix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.sql;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/**
 * The data imports of sndk/veri: from the second data source (jdbc/tm, here the database <test db>_tm
 * of this machine, made by the test), from the legacy movements table and from uploaded csv files.
 */
public class VeriAktarimTest {

	/**
	 * The second database is named after the test database with a _tm suffix.
	 */
	private static final String TM = WebApp.DB + "_tm";
	/**
	 * ISO-8859-9 is the single-byte Turkish charset, so Ç or Ş takes one byte in the uploaded
	 * files and csv contents.
	 */
	private static final Charset TR = Charset.forName("ISO-8859-9");
	/**
	 * The exact message span of a successful save, matched as text in the returned pages.
	 */
	private static final String KAYDEDILDI = "<SPAN id=\"message\">Kayıt kaydedildi.</SPAN>";
	/**
	 * Shared by every test; multipart sends through it and sets b.last.
	 */
	private static Browser b;

	@BeforeClass
	public static void hazirla() throws Exception {
		// Dropping and creating a database needs a connection to another database, here the
		// maintenance database postgres.
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "")) {
			// with (force) ends any session still open on the old database, so the drop does not
			// wait or fail.
			c.createStatement().executeUpdate("drop database if exists " + TM + " with (force)");
			// Owned by asya, so the tests' own connections as asya can create and read tables
			// there.
			c.createStatement().executeUpdate("create database " + TM + " owner asya");
		}
		// stringtype=unspecified makes the PostgreSQL driver send string parameters untyped, so
		// the server casts them to each column's type.
		System.setProperty("tm.url", "jdbc:postgresql://127.0.0.1:5432/" + TM + "?stringtype=unspecified");
		b = new Browser();
		b.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
	}

	/** veri/veri: a fixed-length file (titles, a dash line of the widths, records) becomes a table of the tm database. */
	@Test
	public void sabitUzunluktanTabloya() throws Exception {
		// A title is name:type, and the dash line fixes each column's width: 10, 20 and 10
		// characters with one space between. The text NULL gives a null date, and the apostrophe
		// in O'Neil must survive quoting.
		String dosya = "ID:N       AD                   TARIH:D   \n---------- -------------------- ----------\n"
				+ "1          Ali Çelik            2020-01-05\n2          O'Neil               NULL      \n";
		// The empty form must post as multipart, or the file would not reach edit.do.
		assertTrue(b.get("veri/veri/empty.do").contains("enctype=\"multipart/form-data\""));
		// table is left empty, and the rows are then read from table kisiler, named after the
		// file.
		multipart("veri/veri/edit.do", "dosya", "kisiler.txt", dosya.getBytes(TR), "table", "");
		assertEquals(200, b.last.statusCode());
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + TM, "asya", "asya")) {
			// string_agg ordered by id keeps the expected text stable, and coalesce shows the null
			// date as null.
			assertEquals("1 Ali Çelik 2020-01-05|2 O'Neil null", deger(c, "select string_agg(id || ' ' || ad || ' ' || coalesce(tarih::text, 'null'), '|' order by id) from kisiler"));
		}
	}

	/** veri/veri: a file name that is no plain SQL name (a dash) still names the table. */
	@Test
	public void tireliDosyaAdi() throws Exception {
		// The table name keeps the dash, so the query must quote it.
		multipart("veri/veri/edit.do", "dosya", "uyeler-2024.txt", "ID:N       AD        \n---------- ----------\n1          Ayşe      \n".getBytes(TR), "table", "");
		assertEquals(200, b.last.statusCode());
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + TM, "asya", "asya")) {
			assertEquals("1 Ayşe", deger(c, "select id || ' ' || ad from \"uyeler-2024\""));
		}
	}

	/** veri/veri: while a file is imported, the other users' screens still read the application's database. */
	@Test
	public void aktarimSirasindaDigerEkranlar() throws Exception {
		// Only the title and dash line are fixed; 100000 rows make the import last long enough to
		// overlap the other user's requests.
		StringBuilder dosya = new StringBuilder("ID:N       AD        \n---------- ----------\n");
		for (int i = 1; i <= 100000; i++)
			dosya.append(String.format("%-10d Ad%-8d\n", i, i));
		Browser d = new Browser();
		d.post("login.do", "kullaniciKodu", "admin", "parola", "asya2026", "guvenlikKodu", "x");
		// The upload runs on its own thread through b while the loop uses the second Browser d. An
		// exception ends only that thread; the row count checked afterwards is what shows a failed
		// import.
		Thread aktarim = new Thread(() -> {
			try {
				multipart("veri/veri/edit.do", "dosya", "buyuk.txt", dosya.toString().getBytes(TR), "table", "");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		aktarim.start();
		// Polls the list page for as long as the import runs; any page carrying agem-error fails
		// the test at once.
		while (aktarim.isAlive()) {
			String sayfa = d.get("genel/orgutluIsyeri/list.do");
			assertFalse(sayfa, sayfa.contains("agem-error"));
		}
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + TM, "asya", "asya")) {
			assertEquals("100000", deger(c, "select count(*) from buyuk"));
		}
	}

	/** veri/firma2Isyeri: the firms of the tm database become workplaces with their contact data and people; the page tells the outcome. */
	@Test
	public void firmalarIsyeriOlur() throws Exception {
		// Before firmalar exists, the import answers with an error naming the table; (?s) lets .
		// match across the page's line breaks.
		assertTrue("no firmalar table: the error", b.post("veri/firma2Isyeri/edit.do").matches("(?s).*<span class=\"agem-error\">[^<]*firmalar.*"));
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + TM, "asya", "asya")) {
			c.createStatement().executeUpdate("create table firmalar (id bigint, sube_id bigint, tanim varchar, sirket_adi varchar, yabanci_sermaye_tanim varchar, adres varchar,"
					+ " telefon varchar, faks varchar, web_sitesi varchar, eposta varchar, csg_s bigint, c_meslek bigint, c_dosya varchar, csg_il bigint, s_dosyano bigint,"
					+ " vergi_dairesi varchar, vergi_numarasi varchar, ust_kurulus_tanim varchar, genel_mudur varchar, genel_mudur_yardimcisi1 varchar, genel_mudur_yardimcisi2 varchar,"
					+ " insan_kaynaklari_muduru varchar, diger_gorevliler varchar, pazarlama_sorumlusu varchar, temp1 varchar, temp2 varchar, temp3 varchar, aciklama varchar,"
					+ " uretilen_urunler varchar, mesai_suresi numeric, kodu varchar, dayanisma_orani bigint, aid_gunu varchar, eski_id varchar, kapali varchar, agem_sube_id bigint)");
			// One firm, id 12201. The general manager field holds three words and a part in
			// parentheses, which the checks below trace.
			c.createStatement().executeUpdate("insert into firmalar (id, tanim, sirket_adi, adres, telefon, vergi_numarasi, genel_mudur, insan_kaynaklari_muduru, csg_s, agem_sube_id, aciklama)"
					+ " values (12201, 'DOKUMA', 'Dokuma AŞ', 'Sanayi Cd. 1', '0312 111', '123', 'Ali Veli Can (Vekil)', 'Ayşe Kaya', 5, 1, 'eski firma')");
		}
		assertTrue(b.post("veri/firma2Isyeri/edit.do").contains(KAYDEDILDI));
		// tanim becomes the title, agem_sube_id the branch and vergi_numarasi the tax number, the
		// firm is marked organised (1), and working hours come out as 7.5 although the firm row
		// gives none.
		assertEquals("DOKUMA 1 1 123 7.5 Sanayi Cd. 1 0312 111", deger(null, "select y.unvan || ' ' || y.sube || ' ' || y.orgutlu || ' ' || y.vergi_no || ' ' || y.mesai_suresi || ' ' || i.adres1 || ' ' || i.tel"
				+ " from s_isyeri y join s_iletisim i on (i.iletisim_id = y.iletisim_id) where y.isyeri_id = 12201"));
		// The description is built from sirket_adi, then one line each for CSG_S and the old
		// description.
		assertEquals("Dokuma AŞ\nCSG_S : 5 \nAÇIKLAMA : eski firma", deger(null, "select aciklama from s_isyeri where isyeri_id = 12201"));
		// The last word of a manager name becomes the surname and the words before it the first
		// name; a part in parentheses is appended to the title.
		assertEquals("Ali Veli|Can|Genel Müdür(Vekil);Ayşe|Kaya|İnsan Kaynakları Müdürü",
				deger(null, "select string_agg(trim(ad) || '|' || soyad || '|' || unvan, ';' order by isyeri_kontak_id) from s_isyeri_kontak where isyeri_id = 12201"));
	}

	/** veri/hareketler: the legacy member movements (table hareketler of the main database) become person, membership and employment history; the page tells the outcome. */
	@Test
	public void hareketlerUyelikGecmisiOlur() throws Exception {
		// As with firmalar, a missing source table is an error naming it.
		assertTrue("no hareketler table: the error", b.post("veri/hareketler/edit.do").matches("(?s).*<span class=\"agem-error\">[^<]*hareketler.*"));
		// Workplaces 12301 and 12302 go in first, so the movements can point at them.
		sql("insert into s_isyeri (isyeri_id, unvan, sube) values (12301, 'Dokuma', 1), (12302, 'Boya', 1)",
				"create table if not exists hareketler (id bigint, uye_id bigint, sosyal_guvenlik_kurulus_sicil_no varchar, adi varchar, soyadi varchar, tc_kimlik_no varchar,"
						+ " baba_adi varchar, ana_adi varchar, dogum_yeri varchar, dogum_tarihi date, cinsiyeti varchar, nufus_il varchar, nufus_ilce varchar, nufus_mahallekoy varchar,"
						+ " eski_isyeri_id bigint, yeni_isyeri_id bigint, tarih date, yonetim_kurulu_karar_tarihi date, yonetim_kurulu_karar_sayisi varchar, noter_onay_tarihi date,"
						+ " noter_yevmiye_no varchar, islem bigint)",
				// joins with a board decision (1), moves to another workplace (2), leaves by reason 4
				"insert into hareketler (id, uye_id, sosyal_guvenlik_kurulus_sicil_no, adi, soyadi, tc_kimlik_no, dogum_tarihi, cinsiyeti, yeni_isyeri_id, yonetim_kurulu_karar_tarihi,"
						+ " yonetim_kurulu_karar_sayisi, islem) values (1, 7, '12345678901234567', 'Ali', 'Kaya', '10000000146', '1980-02-03', 'erkek', 12301, '2020-01-10', 'K1', 1),"
						+ " (2, 7, null, 'Ali', 'Kaya', '10000000146', '1980-02-03', 'erkek', 12302, '2021-03-01', null, 2),"
						+ " (3, 7, null, 'Ali', 'Kaya', '10000000146', '1980-02-03', 'erkek', null, '2022-05-01', null, 4)");
		assertTrue(b.post("veri/hareketler/edit.do").contains(KAYDEDILDI));
		// The person is found as kisi_id 100007 for uye_id 7. The 17-character registration number
		// keeps its first 13 characters, and erkek is stored as E.
		assertEquals("Ali Kaya 10000000146 1234567890123 E 1980-02-03", deger(null, "select k.ad || ' ' || k.soyad || ' ' || k.tck_no || ' ' || i.sgk_no || ' ' || i.cinsiyet || ' ' || m.dogum_tarihi"
				+ " from s_kisi k join s_isci i on (i.kisi_id = k.kisi_id) join s_kimlik m on (m.kisi_id = k.kisi_id) where k.kisi_id = 100007"));
		// The membership takes its entry from the joining row's decision date and number, and its
		// exit from the leaving row; legacy reason 4 is stored as 23.
		assertEquals("2020-01-10 K1 2022-05-01 23", deger(null, "select giris_gecerlilik_tarihi || ' ' || giris_yk_karar_no || ' ' || cikis_gecerlilik_tarihi || ' ' || cikis_nedeni from s_uye where kisi_id = 100007"));
		// The move closes the first job on the last day of February, the day before it starts, so
		// the two jobs do not overlap.
		assertEquals("the move closes the first job the day before; the exit closes the second",
				"12301 2020-01-10 2021-02-28 1 0|12302 2021-03-01 2022-05-01 2 1", deger(null, "select string_agg(isyeri_id || ' ' || giris_tarihi || ' ' || cikis_tarihi || ' ' || cikis_nedeni"
						+ " || ' ' || dayanisma_aidati, '|' order by giris_tarihi) from s_calisan where kisi_id = 100007"));
	}

	/** veri/veriIsyeri, veriIsciCalisanUye, veriDetayliIsci: csv files of the file store, attached to the screen's list (veriDetayliIsci's columns from the header line or a template). */
	@Test
	public void csvAktarimlari() throws Exception {
		// A branch unit whose name the first csv row gives in upper case.
		sql("insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim) values (12401, 1, 'sube', 'Kuzey Şube')");
		// The second field is a 26-digit workplace registration number, split into parts: the
		// first row yields il code 6 and sira no 123456.
		dosya(12401, "veriIsyeriListesi", "KUZEY ŞUBE;12345678901234560060112000;Dokuma aş;Sanayi Cd. 1\nYOK ŞUBE;12345678901234570060112000;Boya aş;Organize Sanayi\n");
		String sayfa = b.get("veri/veriIsyeri/empty.do");
		assertTrue(sayfa, sayfa.contains("Agem.NESNE = {kod: 'veriIsyeriListesi'") && sayfa.contains("<option value=\"12401\""));
		// The branch name matches Kuzey Şube regardless of case, and the unknown YOK ŞUBE falls
		// back to branch 1.
		b.post("veri/veriIsyeri/edit.do", "dosyaId", "12401");
		assertEquals("an unknown branch gives the head office", "DOKUMA AŞ 12401 6 123456 SANAYI CD. 1|BOYA AŞ 1 6 123457 ORGANIZE SANAYI",
				deger(null, "select string_agg(y.unvan || ' ' || y.sube || ' ' || y.sgk_il_kod || ' ' || y.sgk_sira_no || ' ' || i.adres1, '|' order by y.sgk_sira_no)"
						+ " from s_isyeri y join s_iletisim i on (i.iletisim_id = y.iletisim_id) where y.ekleyen = 'sistem'"));

		// The second row names a workplace the system does not have.
		dosya(12402, "veriIsciCalisanUyeListesi", "12345678901234560060112000;10000000146;Ali Veli Kaya;Ayşe;Mehmet;Ankara;03/02/1980;01/03/2020;05/03/2020\n"
				+ "99999999999999999999999999;10000000228;Zeynep Ak;;;;;;\n");
		assertTrue("a workplace missing from the system stops the file",
				b.post("veri/veriIsciCalisanUye/edit.do", "dosyaId", "12402", "uyelikOnayTarihi", "10/03/2020", "ykKararNo", "K9").contains("Satir:2 Hata: 99999999999999999999999999 sicil nolu işyeri bulunamadı."));
		// The first row was valid, yet no person from it exists, so the file is imported whole or
		// not at all.
		assertNull("nothing of the file is kept", deger(null, "select kisi_id from s_kisi where tck_no = 10000000146"));
		dosya(12403, "veriIsciCalisanUyeListesi", "12345678901234560060112000;10000000146;Ali Veli Kaya;Ayşe;Mehmet;Ankara;03/02/1980;01/03/2020;05/03/2020\n");
		b.post("veri/veriIsciCalisanUye/edit.do", "dosyaId", "12403", "uyelikOnayTarihi", "10/03/2020", "ykKararNo", "K9");
		// Names are upper-cased, the membership entry date comes from the file's last column, not
		// from uyelikOnayTarihi, the decision number comes from the form, and the workplace
		// becomes organised.
		assertEquals("ALI VELI KAYA AYŞE 2020-03-05 K9 DOKUMA AŞ 2020-03-01 1", deger(null, "select k.ad || ' ' || k.soyad || ' ' || m.ana_adi || ' ' || u.giris_gecerlilik_tarihi || ' ' || u.giris_yk_karar_no"
				+ " || ' ' || y.unvan || ' ' || c.giris_tarihi || ' ' || y.orgutlu from s_kisi k join s_kimlik m on (m.kisi_id = k.kisi_id) join s_uye u on (u.kisi_id = k.kisi_id)"
				+ " join s_calisan c on (c.kisi_id = k.kisi_id) join s_isyeri y on (y.isyeri_id = c.isyeri_id) where k.tck_no = 10000000146"));

		// Each header name is object.field, and the columns of veriDetayliIsci follow this order.
		String baslik = "isyeri.sgkM;isyeri.sgkIskolu;isyeri.sgkYeniSubeKod;isyeri.sgkEskiSubeKod;isyeri.sgkSiraNo;isyeri.sgkIlKod;isyeri.sgkIlceKod;isyeri.sgkKontrolNo;isyeri.sgkAraciKod;"
				+ "kisi.tckNo;kisi.ad;kisi.soyad;calisan.girisTarihi;uye.girisYkKararNo\n";
		dosya(12404, "veriDetayliIsciListesi", baslik + "1;2345;67;89;123456;6;1;12;0;10000000228;Zeynep;;1.2.2021;K7\n");
		// Row numbers count data rows only: the row after the header is Satir:1.
		assertTrue("a row without a surname is refused", b.post("veri/veriDetayliIsci/edit.do", "dosyaId", "12404", "tarih", "10/02/2021").contains("Satir:1 Hata: Ad veya soyad boş."));
		dosya(12405, "veriDetayliIsciListesi", baslik + "1;2345;67;89;123456;6;1;12;0;10000000228;Zeynep;Ak;1.2.2021;K7\n");
		b.post("veri/veriDetayliIsci/edit.do", "dosyaId", "12405", "tarih", "10/02/2021");
		String kayit = "select k.ad || ' ' || k.soyad || ' ' || y.unvan || ' ' || c.giris_tarihi || ' ' || u.giris_yk_karar_no || ' ' || u.giris_onay_tarihi::date"
				+ " from s_kisi k join s_calisan c on (c.kisi_id = k.kisi_id) join s_isyeri y on (y.isyeri_id = c.isyeri_id) join s_uye u on (u.kisi_id = k.kisi_id) where k.tck_no = ";
		// The entry date 1.2.2021 is read day first, and the approval date comes from the form's
		// tarih.
		assertEquals("ZEYNEP AK DOKUMA AŞ 2021-02-01 K7 2021-02-10", deger(null, kayit + "10000000228"));
		// trim drops the trailing newline, so the template equals the header's text.
		String sablon = baslik.trim();
		assertTrue("the seed's template names the header's columns", b.get("veri/veriDetayliIsci/empty.do").contains("<option value=\"" + sablon + "\""));
		dosya(12406, "veriDetayliIsciListesi", "1;2345;67;89;123456;6;1;12;0;10000000382;Can;Ak;1.3.2021;K8\n");
		// With no header line, the sablon field supplies the column order.
		b.post("veri/veriDetayliIsci/edit.do", "dosyaId", "12406", "sablon", sablon, "tarih", "10/03/2021");
		assertEquals("a file without a header line, read with the template", "CAN AK DOKUMA AŞ 2021-03-01 K8 2021-03-10", deger(null, kayit + "10000000382"));
	}

	/** A csv file in the file store, attached to a screen's list as the "Yeni Dosya Ekle" button does. */
	private static void dosya(long id, String nesneKod, String icerik) throws Exception {
		// The content goes into veri as ISO-8859-9 bytes, the way the screens' file lists expect a
		// csv file from the store.
		try (Connection c = WebApp.db()) {
			PreparedStatement p = c.prepareStatement("insert into x_dosya (dosya_id, tanim, veri, content_type, filename, ekleme_tarihi) values (?, ?, ?, 'text/csv', ?, now())");
			p.setLong(1, id);
			p.setString(2, nesneKod);
			p.setBytes(3, icerik.getBytes(TR));
			p.setString(4, nesneKod + ".csv");
			p.executeUpdate();
			// The same id serves as the link id and the file id, and every file is attached to
			// object 1 of its list.
			c.createStatement().executeUpdate("insert into s_nesne_dosya (nesne_dosya_id, nesne_kod, nesne_id, dosya_id) values (" + id + ", '" + nesneKod + "', 1, " + id + ")");
		}
	}

	/** Posts a multipart form: a file field, then name, value, ... */
	private static String multipart(String yol, String alan, String dosyaAdi, byte[] icerik, String... nameValues) throws Exception {
		// nanoTime makes the boundary differ on each call, so successive uploads do not reuse one.
		String sinir = "----asya" + System.nanoTime();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < nameValues.length; i += 2)
			o.write(("--" + sinir + "\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n" + nameValues[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		o.write(("--" + sinir + "\r\nContent-Disposition: form-data; name=\"" + alan + "\"; filename=\"" + dosyaAdi + "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		// The file bytes are written as given, so the ISO-8859-9 encoding of the caller reaches
		// the server unchanged.
		o.write(icerik);
		o.write(("\r\n--" + sinir + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// Always sends through the shared b, even from the import thread.
		b.last = b.http.send(HttpRequest.newBuilder(URI.create(WebApp.start() + yol)).header("Content-Type", "multipart/form-data; boundary=" + sinir)
				.POST(HttpRequest.BodyPublishers.ofByteArray(o.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
		return b.last.body();
	}

	/** The first column of the first row, on the given connection (null: the test database). */
	private static String deger(Connection c, String sorgu) throws Exception {
		// A null resource is allowed in try-with-resources and is not closed, so a caller's
		// connection stays open and only a connection opened here is closed.
		try (Connection d = c != null ? null : WebApp.db()) {
			ResultSet rs = (c != null ? c : d).createStatement().executeQuery(sorgu);
			// null both when there is no row and when the first column is SQL NULL.
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
