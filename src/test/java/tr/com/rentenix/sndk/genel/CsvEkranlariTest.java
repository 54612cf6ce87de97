/*
 * Tests the CSV import screens end to end over HTTP: each test seeds rows with SQL, builds a
 * semicolon-separated file in memory, uploads it as a multipart form or attaches it through the
 * file store, and then reads the written rows back with SQL. Uploads go through yukle, which
 * stores its response in the shared browser's last answer. dosyaEkle combines two requests, a file
 * store upload and a link to a screen object, and returns the file id that the select.do screens
 * take as dosyaId. Every test uses the one admin browser created in giris, and the tests' 77xxx
 * ids keep them apart from one another.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.rentenix.test.WebApp;

/**
 * The file imports of workplaces and employee lists (csv, csvDetay, csvIsyeri, csvIsyeriAktar,
 * csvCalisanListesi, csvCalisanListesiAktar, csvIsciTckNo, csvIstenCikarmaListesi): files made
 * in the layout the parsers read, uploaded as the screens upload them, then the rows written.
 */
public class CsvEkranlariTest extends EkranTestDestegi {

	/**
	 * Shadows the base class's method of the same signature, so JUnit runs only this one; it
	 * repeats the login and then moves the file sequence.
	 */
	@BeforeClass
	public static void giris() throws Exception {
		// The browser is kept in the static field shared by every test and by yukle, so the
		// session cookie carries through all the requests of the class.
		b = giris("admin", "asya2026");
		// the file store directory is shared: start this run's file ids far from anyone else's
		sql("select setval('seq_dosya', 1000000 + (random() * 1000000000)::bigint)");
	}

	/** Posts a multipart form: the fields, then the file as "dosya". */
	static String yukle(String yol, String dosyaAdi, String icerik, String... alanlar) throws Exception {
		// A boundary built from nanoTime is unlikely to occur inside the file content, which would
		// otherwise end the part early.
		String sinir = "h7sinir" + System.nanoTime();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// alanlar holds name, value pairs in order, so it is read two at a time; an empty array
		// posts only the file part.
		for (int i = 0; i < alanlar.length; i += 2)
			o.write(("--" + sinir + "\r\nContent-Disposition: form-data; name=\"" + alanlar[i] + "\"\r\n\r\n" + alanlar[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		// The file part always comes last and is always named dosya, even when dosyaAdi and icerik
		// are empty, as in the edit.do calls that send only a new column mapping.
		o.write(("--" + sinir + "\r\nContent-Disposition: form-data; name=\"dosya\"; filename=\"" + dosyaAdi + "\"\r\nContent-Type: text/csv\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8));
		// The headers are UTF-8, but the content is encoded as ISO-8859-9, the Turkish Latin-5
		// set, so a letter such as Ç in ÇANKAYA reaches the parser as a single byte, as it would
		// from a spreadsheet export.
		o.write(icerik.getBytes(Charset.forName("ISO-8859-9")));
		o.write(("\r\n--" + sinir + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// Storing the response in b.last lets callers such as dosyaEkle put the whole body into an
		// assertion message after the call.
		b.last = b.http.send(HttpRequest.newBuilder(URI.create(WebApp.start() + yol)).header("Content-Type", "multipart/form-data; boundary=" + sinir)
				.POST(HttpRequest.BodyPublishers.ofByteArray(o.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
		return b.last.body();
	}

	/** "Yeni Dosya Ekle": the file goes to the file store and is attached to the screen's object; gives its id. */
	static String dosyaEkle(String nesneKod, Object nesneId, String dosyaAdi, String icerik) throws Exception {
		// The add.do answer embeds the new id as a quoted string of digits in JSON; tanim is set
		// to the file name so that the upload passes the description check.
		Matcher m = Pattern.compile("\"dosyaId\":\"(\\d+)\"").matcher(yukle("genel/dosya/add.do", dosyaAdi, icerik, "tanim", dosyaAdi));
		assertTrue(b.last.body(), m.find());
		// nesneKod is the parameter name the target screen uses for its object, for example
		// calisanListesiId with workplace 77111, so the file shows up under that object.
		b.post("genel/nesneDosya/add.do", "nesneKod", nesneKod, "nesneId", String.valueOf(nesneId), "dosyaId", m.group(1));
		return m.group(1);
	}

	@Test
	public void csvVeDetay() throws Exception {
		// nitelik is the column list, separated by semicolons, that the csv header row defines.
		String sayfa = b.post("genel/csv/add.do", "tablo", "H7_TABLO", "nitelik", "a;b");
		String id = deger("select csv_id from s_csv where tablo = 'H7_TABLO'");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && id != null);
		// The list filter matches by prefix, so H7_ finds H7_TABLO.
		assertTrue(b.get("genel/csv/list.do?tabloParam=H7_").contains("H7_TABLO"));
		b.post("genel/csvDetay/add.do", "csvId", id, "deger", "h7;satir");
		assertEquals("h7;satir", deger("select deger from s_csv_detay where csv_id = " + id));
		assertTrue(b.get("genel/csvDetay/list.do?csvIdParam=" + id).contains("h7;satir"));
		// The detail row is removed before its header, and the last assertion relies on deger
		// returning null when no row comes back.
		b.post("genel/csvDetay/delete.do", "csvDetayId", deger("select csv_detay_id from s_csv_detay where csv_id = " + id));
		b.post("genel/csv/delete.do", "csvId", id);
		assertNull(deger("select 1 from s_csv where csv_id = " + id));
	}

	/** A workplace file: uploaded, its columns mapped, its lines checked against the workplaces, then moved into them. */
	@Test
	public void csvIsyeriVeAktar() throws Exception {
		// An existing workplace with SGK number 7710001 in province 6, so the matching file line
		// updates it instead of adding a new one.
		sql("insert into s_isyeri (isyeri_id, unvan, sgk_sira_no, sgk_il_kod) values (77101, 'H7 ESKI UNVAN', 7710001, 6)");
		// One header line and three data lines: a new workplace, an update of 77101, and one
		// without an SGK number.
		String dosya = "Sube;Unvan;Sira;Il;Adres;Il Adi;Ilce\nGENEL MERKEZ;H7 YENI ISYERI;7710002;6;Ataturk Cad. 1;ANKARA;ÇANKAYA\n"
				+ ";H7 GUNCEL UNVAN;7710001;6;;;\n;H7 SIRASIZ;;6;;;\n";
		// An empty csvIsyeriId makes this a new import; with nitelik empty, the page that comes
		// back offers a column selector, the nitelik class checked below.
		String sayfa = yukle("genel/csvIsyeri/add.do", "isyeri.csv", dosya, "csvIsyeriId", "", "tanim", "H7 isyeri aktarimi", "nitelik", "");
		String csv = deger("select csv_id from s_csv where tanim = 'H7 isyeri aktarimi' and tablo = 'S_ISYERI'");
		assertEquals("the header line is left out", "3", deger("select count(*) from s_csv_detay where csv_id = " + csv));
		assertTrue(sayfa, sayfa.contains("<td>H7 YENI ISYERI</td>") && sayfa.contains("class=\"nitelik\""));
		// the mapping chosen for the columns is saved without a new file
		yukle("genel/csvIsyeri/edit.do", "", "", "csvIsyeriId", csv, "tanim", "H7 isyeri aktarimi",
				"nitelik", "sube;unvan;sgkSiraNo;sgkIlKod;iletisimAdres1;iletisimIlKodu;iletisimIlceKodu");
		// The mapping is stored exactly as posted, one property per file column, in file order.
		assertEquals("sube;unvan;sgkSiraNo;sgkIlKod;iletisimAdres1;iletisimIlKodu;iletisimIlceKodu", deger("select nitelik from s_csv where csv_id = " + csv));
		sayfa = b.get("genel/csvIsyeri/list.do?csvIsyeriIdParam=" + csv);
		// With the mapping saved, the list screen gives each line its verdict: the first line is
		// new and the second updates the existing row.
		assertTrue(sayfa, sayfa.contains("Kayıtlı işyeri bulunamadı. Yeni kayıt oluşturulacak") && sayfa.contains("Kayıtlı işyeri bulundu. Kayıt güncellenecek"));
		// a line without its SGK number cannot be moved
		assertTrue(sayfa, sayfa.matches("(?s).*H7 SIRASIZ[^<]*: İşyeri aktarımı için SGK Sıra No ve SGK İl Kodu alanları belirtilmelidir.<input[^>]*></form>.*"));
		// Of the three lines only the one without an SGK number has hata set, which leaves 2.
		assertEquals("2", deger("select count(*) from s_csv_detay where csv_id = " + csv + " and hata = 0"));
		// Each line is found by its SGK number between semicolons in the raw text; the new
		// workplace is moved first, then the update.
		for (String s : new String[] { "7710002", "7710001" })
			b.post("genel/csvIsyeriAktar/edit.do", "csvDetayId", deger("select csv_detay_id from s_csv_detay where csv_id = " + csv + " and deger like '%;" + s + ";%'"));
		// The concatenation checks the branch, the province name reached through the province code
		// in the contact row, the district code and the first address line; the branch text and
		// the district name from the file both end up as 1.
		assertEquals("1|ANKARA|1|Ataturk Cad. 1", deger("select i.sube || '|' || il.il_adi || '|' || ilt.ilce_kodu || '|' || ilt.adres1 from s_isyeri i"
				+ " join s_iletisim ilt on ilt.iletisim_id = i.iletisim_id join x_il il on il.il_kodu = ilt.il_kodu where i.unvan = 'H7 YENI ISYERI' and i.sgk_sira_no = 7710002"));
		assertEquals("H7 GUNCEL UNVAN", deger("select unvan from s_isyeri where isyeri_id = 77101"));
		// Three lines minus the two moved leaves the rejected one.
		assertEquals("moved lines leave the file", "1", deger("select count(*) from s_csv_detay where csv_id = " + csv));
		// No description is posted, so the form is refused before any line is stored.
		sayfa = yukle("genel/csvIsyeri/add.do", "isyeri.csv", dosya, "csvIsyeriId", "", "tanim", "");
		assertTrue(sayfa, sayfa.contains("Tanım alanı zorunludur."));
		b.post("genel/csvIsyeri/delete.do", "csvIsyeriId", csv);
		// Deleting the csv also takes its remaining detail lines with it.
		assertNull(deger("select 1 from s_csv_detay where csv_id = " + csv));
	}

	/** A workplace file line with fewer fields than the column mapping is moved into the workplaces. */
	@Test
	public void csvIsyeriKisaSatirAktar() throws Exception {
		// The header and the mapping have four columns but the data line has three, with the
		// address missing.
		yukle("genel/csvIsyeri/add.do", "kisa.csv", "Unvan;Sira;Il;Adres\nH7 KISA AKTAR;7710004;6\n", "csvIsyeriId", "", "tanim", "H7 kisa aktar", "nitelik", "");
		String csv = deger("select csv_id from s_csv where tanim = 'H7 kisa aktar' and tablo = 'S_ISYERI'");
		yukle("genel/csvIsyeri/edit.do", "", "", "csvIsyeriId", csv, "tanim", "H7 kisa aktar", "nitelik", "unvan;sgkSiraNo;sgkIlKod;iletisimAdres1");
		String sayfa = b.get("genel/csvIsyeri/list.do?csvIsyeriIdParam=" + csv);
		// The verdict follows the raw line text, separated by a space and a colon.
		assertTrue(sayfa, sayfa.contains("H7 KISA AKTAR;7710004;6 : Kayıtlı işyeri bulunamadı. Yeni kayıt oluşturulacak"));
		b.post("genel/csvIsyeriAktar/edit.do", "csvDetayId", deger("select csv_detay_id from s_csv_detay where csv_id = " + csv));
		// The assertion message carries the move's response, so a server error shows up in the
		// failure.
		assertEquals(b.last.body(), "H7 KISA AKTAR", deger("select unvan from s_isyeri where sgk_sira_no = 7710004 and sgk_il_kod = 6"));
		b.post("genel/csvIsyeri/delete.do", "csvIsyeriId", csv);
	}

	/** The employer's list of a period against the employees known: matched, only in the union, only in the file. */
	@Test
	public void csvCalisanListesi() throws Exception {
		// Two employees of one workplace: the file lists only the first one, and the second is in
		// the system alone.
		sql("insert into s_isyeri (isyeri_id, unvan, sube) values (77111, 'H7 LISTE ISYERI', 1)",
				"insert into s_kisi (kisi_id, ad, soyad, tck_no) values (77111, 'H7 AHMET', 'ESLESEN', 77300000108), (77112, 'H7 BEKIR', 'AYRILAN', 77300000276)",
				"insert into s_isci (kisi_id, cinsiyet) values (77111, 'E'), (77112, 'E')",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (77111, 77111, 77111, '2020-01-01'), (77112, 77112, 77111, '2020-01-01')");
		// Fields per line: TC number, full name, entry date, exit date, then flags; the second TC
		// number has no person row.
		String dosya = dosyaEkle("calisanListesiId", 77111, "liste.csv",
				"77300000108;H7 AHMET ESLESEN;01/01/2020;15/11/2026;e;;\n77300000344;H7 CEMAL YENI;01/12/2026;;;;M\n");
		String sayfa = b.get("genel/csvCalisanListesi/select.do?isyeriId=77111&dosyaId=" + dosya + "&donemAy=12&donemYil=2026");
		// The three sections appear in this order, each with a count of 1, and the employee
		// missing from the file is offered the last day of the period month as an exit date.
		assertTrue(sayfa, sayfa.matches("(?s).*Eşleşen çalışanlar \\(1\\).*H7 AHMET ESLESEN.*Listede olmayan çalışanlar \\(1\\).*H7 BEKIR AYRILAN"
				+ ".*value=\"30/11/2026\".*Sistemde olmayan çalışanlar \\(1\\).*H7 CEMAL YENI.*"));
		// the exit the employer gives, the one who left, the one who came
		b.post("genel/csvCalisanListesi/edit.do", "isyeriId", "77111", "islem", "1", "calisanId", "77111", "cikisTarihi", "15/11/2026", "cikisNedeni", "2", "izinde", "0",
				"mevsimlikDaimi", "D");
		// islem 2 is the employee the file leaves out; no cikisNedeni is posted, yet reason 1 is
		// stored, as the assertion below shows.
		b.post("genel/csvCalisanListesi/edit.do", "isyeriId", "77111", "islem", "2", "calisanId", "77112", "cikisTarihi", "30/11/2026");
		// islem 3 creates the person, the worker and the employment from the TC number and the
		// full name given.
		b.post("genel/csvCalisanListesi/edit.do", "isyeriId", "77111", "islem", "3", "tckNo", "77300000344", "adSoyad", "H7 CEMAL YENI", "girisTarihi", "01/12/2026",
				"izinde", "0", "mevsimlikDaimi", "M");
		assertEquals("15/11/2026 2", deger("select to_char(cikis_tarihi, 'dd/mm/yyyy') || ' ' || cikis_nedeni from s_calisan where calisan_id = 77111"));
		assertEquals("30/11/2026 1", deger("select to_char(cikis_tarihi, 'dd/mm/yyyy') || ' ' || cikis_nedeni from s_calisan where calisan_id = 77112"));
		// The new employment is found through the person's TC number and the workplace, which
		// shows that the person, worker and employment rows were all created.
		assertEquals("01/12/2026 M", deger("select to_char(c.giris_tarihi, 'dd/mm/yyyy') || ' ' || c.mevsimlik_daimi from s_calisan c join s_kisi k on k.kisi_id = c.kisi_id"
				+ " join s_isci i on i.kisi_id = k.kisi_id where k.tck_no = 77300000344 and c.isyeri_id = 77111"));
		// Creating the employment writes exactly one management log entry of type İşe Giriş that
		// names the person.
		assertEquals("1", deger("select count(*) from s_yonetim_log where tip = 'İşe Giriş' and metin like '%H7 CEMAL YENI%'"));
		// only a csv/xls file is read
		dosya = dosyaEkle("calisanListesiId", 77111, "liste.txt", "77300000108;H7 AHMET ESLESEN\n");
		sayfa = b.get("genel/csvCalisanListesi/select.do?isyeriId=77111&dosyaId=" + dosya + "&donemAy=12&donemYil=2026");
		// The .txt file is rejected on its extension even though its content is in the same
		// layout.
		assertTrue(sayfa, sayfa.contains("Çalışan listesi olarak lütfen CSV dosyası yükleyin..."));
	}

	/** A list of employees moved to this workplace from the others of its enterprise. */
	@Test
	public void csvCalisanListesiAktar() throws Exception {
		// The employee works at 77122, whose merkez_id points to 77121, so the two workplaces
		// belong to the same enterprise.
		sql("insert into s_isyeri (isyeri_id, unvan, sube) values (77121, 'H7 MERKEZ ISYERI', 1)",
				"insert into s_isyeri (isyeri_id, unvan, sube, merkez_id) values (77122, 'H7 BAGLI ISYERI', 1, 77121)",
				"insert into s_kisi (kisi_id, ad, soyad, tck_no) values (77121, 'H7 DURSUN', 'NAKIL', 77400000176)",
				"insert into s_isci (kisi_id, cinsiyet) values (77121, 'E')",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (77121, 77121, 77122, '2020-01-01')");
		// The second TC number has no person, so that line cannot be matched.
		String dosya = dosyaEkle("calisanListesiAktarId", 77121, "aktar.csv", "77400000176;H7 DURSUN NAKIL\n77400000244;H7 KAYITSIZ\n");
		String sayfa = b.get("genel/csvCalisanListesiAktar/select.do?isyeriId=77121&dosyaId=" + dosya);
		// Both lines are listed; the known employee is offered by calisanId and the unknown one
		// carries the not-found message.
		assertTrue(sayfa, sayfa.contains("Aktarılacak çalışanlar (2)") && sayfa.contains("name=\"calisanId\" value=\"77121\"")
				&& sayfa.contains("Çalışan bulanamadı."));
		// The move changes the employment's workplace instead of creating a second employment.
		b.post("genel/csvCalisanListesiAktar/edit.do", "isyeriId", "77121", "calisanId", "77121");
		assertEquals("77121", deger("select isyeri_id from s_calisan where calisan_id = 77121"));
	}

	/** A TC/SGK number list: loaded (bad TC numbers left out), then the persons' TC numbers put right. */
	@Test
	public void csvIsciTckNo() throws Exception {
		// A person stored under a TC number that the upload corrects.
		sql("insert into s_kisi (kisi_id, ad, soyad, tck_no) values (77131, 'H7 YANLIS', 'TCK', 77111111111)", "insert into s_isci (kisi_id, cinsiyet) values (77131, 'E')");
		// Each line holds a new TC number, then the number to match on; the first column of the
		// second line fails the TC number check and is skipped.
		String dosya = dosyaEkle("tckNoSgkNoListesi", 1, "tck.csv", "77500000144;77111111111\n12345678901;77111111112\n");
		String sayfa = b.get("genel/csvIsciTckNo/select.do?dosyaId=" + dosya + "&eslemeKriter=T");
		// The counter reads as lines loaded out of lines read: 1/2 here.
		assertTrue(sayfa, sayfa.contains("1 adet satır başarıyla yüklendi.1/2"));
		// The matching criterion chosen on the form is stored on each loaded row.
		assertEquals("T", deger("select eslestirme_kriter from s_csv_isci_tck_no where tck_no = '77500000144'"));
		// With criterion T, the second column is matched against the person's current TC number
		// and the first column replaces it.
		sayfa = b.post("genel/csvIsciTckNo/edit.do", "eslemeKriter", "T");
		assertEquals("77500000144", deger("select tck_no from s_kisi where kisi_id = 77131"));
		// The extension decides: a .pdf is refused before its content is read.
		dosya = dosyaEkle("tckNoSgkNoListesi", 1, "tck.pdf", "x");
		assertTrue(b.get("genel/csvIsciTckNo/select.do?dosyaId=" + dosya + "&eslemeKriter=T").contains("Lütfen CSV dosyası yükleyin."));
	}

	/** The employer's dismissal list: the exits of the current employees, and one not known yet. */
	@Test
	public void csvIstenCikarmaListesi() throws Exception {
		// One current employee of the workplace, who appears in the dismissal file.
		sql("insert into s_isyeri (isyeri_id, unvan, sube) values (77141, 'H7 CIKARMA ISYERI', 1)",
				"insert into s_kisi (kisi_id, ad, soyad, tck_no) values (77141, 'H7 ERHAN', 'CIKAN', 77500000212)",
				"insert into s_isci (kisi_id, cinsiyet) values (77141, 'E')",
				"insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi) values (77141, 77141, 77141, '2020-01-01')");
		// The first line carries an exit date and a flag, while the second names a person who is
		// not in the system.
		String dosya = dosyaEkle("istenCikarmaListesiId", 77141, "cikis.csv", "77500000212;H7 ERHAN CIKAN;01/01/2020;10/01/2026;i;;\n"
				+ "77500000380;H7 FERDI GELEN;05/01/2026;;;;\n");
		String sayfa = b.get("genel/csvIstenCikarmaListesi/select.do?isyeriId=77141&dosyaId=" + dosya);
		// For the matched line the page offers the file's exit date and exit reason 4 in editable
		// inputs.
		assertTrue(sayfa, sayfa.matches("(?s).*Eşleşen çalışanlar \\(1\\).*H7 ERHAN CIKAN.*name=\"cikisTarihi\" value=\"10/01/2026\" size=\"10\"> cikisNedeni <input name=\"cikisNedeni\" value=\"4\".*"
				+ "Sistemde olmayan çalışanlar \\(1\\).*H7 FERDI GELEN.*"));
		// islem 1 writes the exit date and reason that were posted onto the matched employment.
		b.post("genel/csvIstenCikarmaListesi/edit.do", "isyeriId", "77141", "islem", "1", "calisanId", "77141", "cikisTarihi", "10/01/2026", "cikisNedeni", "4");
		assertEquals("10/01/2026 4", deger("select to_char(cikis_tarihi, 'dd/mm/yyyy') || ' ' || cikis_nedeni from s_calisan where calisan_id = 77141"));
		// islem 3 adds the unknown person with the gender and entry date posted.
		b.post("genel/csvIstenCikarmaListesi/edit.do", "isyeriId", "77141", "islem", "3", "tckNo", "77500000380", "adSoyad", "H7 FERDI GELEN", "cinsiyet", "E",
				"girisTarihi", "05/01/2026");
		assertEquals("05/01/2026", deger("select to_char(c.giris_tarihi, 'dd/mm/yyyy') from s_calisan c join s_kisi k on k.kisi_id = c.kisi_id where k.tck_no = 77500000380"));
		dosya = dosyaEkle("istenCikarmaListesiId", 77141, "cikis.doc", "x");
		// Without a CSV file no matching is done, so the matched section is missing and the
		// refusal message is shown instead.
		assertFalse(b.get("genel/csvIstenCikarmaListesi/select.do?isyeriId=77141&dosyaId=" + dosya).contains("Eşleşen çalışanlar"));
		assertTrue(b.last.body().contains("Çalışan listesi olarak lütfen CSV dosyası yükleyin..."));
	}
}
