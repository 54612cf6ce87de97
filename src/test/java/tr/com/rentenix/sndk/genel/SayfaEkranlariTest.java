/*
 * Drives the web-site page screens over HTTP: pages with their contact, text, survey, photos,
 * videos and files, the edit right for published pages, and the ordered list of organised
 * workplaces. yukle builds a multipart upload by hand and posts it to genel/dosya/add.do, and
 * dosyaId pulls the new file id from the JSON answer. The gallery test therefore uploads first and
 * then attaches those ids to the page. Page forms are posted as alternating name/value arrays that
 * ile makes from the SAYFA defaults, with some fields replaced or added.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.test.WebApp;
import tr.com.rentenix.test.WebApp.Browser;

/** Web site pages with their survey, text, photos, videos and files, and the organised workplaces shown there, through HTTP. */
public class SayfaEkranlariTest extends EkranTestDestegi {

	/** Uploads a file to the file store as the pages' scripts do (multipart field dosya); the JSON answer. */
	static String yukle(Browser b, String ad, String tip, byte[] veri, String denetimTip) throws Exception {
		// The boundary text must not occur inside the uploaded bytes, or the server would split
		// the file early.
		String sinir = "h9sinir";
		// There are two parts: denetimTip as a plain field, then the file part whose headers give
		// its name and content type. Each part's headers end with a blank line (CRLF CRLF) before
		// its content.
		String bas = "--" + sinir + "\r\nContent-Disposition: form-data; name=\"denetimTip\"\r\n\r\n" + denetimTip + "\r\n--" + sinir
				+ "\r\nContent-Disposition: form-data; name=\"dosya\"; filename=\"" + ad + "\"\r\nContent-Type: " + tip + "\r\n\r\n";
		// b2 ends the file content with CRLF, then closes the body with the boundary followed by
		// --.
		byte[] b1 = bas.getBytes(StandardCharsets.UTF_8), b2 = ("\r\n--" + sinir + "--\r\n").getBytes(StandardCharsets.UTF_8);
		// The body is assembled as bytes, so a binary payload is copied as it is instead of
		// passing through a text encoding.
		byte[] govde = new byte[b1.length + veri.length + b2.length];
		// Copy offsets: the header goes at 0, the payload at b1.length, and the trailer at
		// b1.length + veri.length. For example, a 100-byte header with the 8-byte PDF text puts
		// the trailer at 108.
		System.arraycopy(b1, 0, govde, 0, b1.length);
		System.arraycopy(veri, 0, govde, b1.length, veri.length);
		System.arraycopy(b2, 0, govde, b1.length + veri.length, b2.length);
		// The content-type header carries the boundary so the server can split the parts, and the
		// answer body is returned as text for dosyaId to parse.
		return b.http.send(HttpRequest.newBuilder(URI.create(WebApp.start() + "genel/dosya/add.do")).header("Content-Type", "multipart/form-data; boundary=" + sinir)
				.POST(HttpRequest.BodyPublishers.ofByteArray(govde)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	/**
	 * Returns the digits of the first "dosyaId":"<digits>" in the answer. It returns null when the
	 * id is absent or not a quoted number, as in a refused upload whose answer holds
	 * "dosyaId":null.
	 */
	static String dosyaId(String json) {
		Matcher m = Pattern.compile("\"dosyaId\":\"(\\d+)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * These are name/value pairs, so the array must have an even length for ile. The empty sayfaId
	 * makes a post to add create a new page.
	 */
	static final String[] SAYFA = { "sayfaId", "", "baslik", "H9 Duyuru", "sayfaTur", "1", "dil", "tr", "tarih", "01/03/2024", "guncel", "1", "yayinSube", "1" };

	/** The page's fields with some set to other values or added. */
	static String[] ile(String[] a, String... b) {
		// A LinkedHashMap keeps names in first-seen order, and a later put replaces a value in
		// place. Overrides from b therefore keep their field's position, and new names go last.
		// For example, ile(SAYFA, "baslik", "") gives SAYFA with baslik emptied, still second.
		Map<String, String> m = new LinkedHashMap<String, String>();
		// An odd-length array makes x[i + 1] throw ArrayIndexOutOfBoundsException on the last
		// name.
		for (String[] x : new String[][] { a, b })
			for (int i = 0; i < x.length; i += 2)
				m.put(x[i], x[i + 1]);
		List<String> r = new ArrayList<String>();
		// The map is flattened back to name, value, name, value, the shape the posts take.
		m.forEach((k, v) -> { r.add(k); r.add(v); });
		return r.toArray(new String[0]);
	}

	@Test
	public void sayfa() throws Exception {
		// a page with its contact, published at once: the management log tells of it
		String sayfa = b.post("genel/sayfa/add.do", ile(SAYFA, "yayinla", "1", "iletisim.tel", "3129990001"));
		// The page is found by its title, so no other page may carry 'H9 Duyuru' when the test
		// runs.
		String id = deger("select sayfa_id from s_sayfa where baslik = 'H9 Duyuru'");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("name=\"iletisim.tel\" id=\"iletisim.tel\"  value=\"3129990001\"")
				&& sayfa.contains("onclick='anketBilgiGir()'"));
		// The contact is joined through iletisim_id, and yayinSube 1 is expected to be stored as
		// org_birim_id 1.
		assertEquals("3129990001|1", deger("select i.tel || '|' || s.org_birim_id from s_sayfa s join s_iletisim i using (iletisim_id) where s.sayfa_id = " + id));
		// The pattern needs '&id=<id>' followed by a quote and later the title. The doubled quote
		// is how SQL writes one quote character inside a literal.
		assertEquals("1", deger("select count(*) from s_yonetim_log where tip = 'Web Yayın' and metin like '%&id=" + id + "''%Başlık : H9 Duyuru%'"));
		assertTrue(b.get("genel/sayfa/list.do?subeParam=1").contains("genel/sayfa/select.do?id=" + id + "\">H9 Duyuru"));
		// The lowercase search 'h9 duy' still finds 'H9 Duyuru', so autocomplete ignores case.
		assertTrue(b.get("genel/sayfa/autocomplete.do?baslikParam=h9%20duy").contains("\"baslik\":\"H9 Duyuru\""));
		b.post("genel/sayfa/edit.do", ile(SAYFA, "sayfaId", id, "baslik", "H9 Duyuru 2", "kisaOzet", "Özet"));
		// The edit posts the SAYFA defaults without yayinla, and the stored value becomes 0, so
		// leaving the field out unpublishes the page.
		assertEquals("H9 Duyuru 2|Özet|0", deger("select baslik || '|' || kisa_ozet || '|' || yayinla from s_sayfa where sayfa_id = " + id));
		// the preview link: the address in preview_url and an encrypted time
		String onIzleme = b.get("encryptTimestamp.do");
		assertTrue(onIzleme, onIzleme.contains("\"url\":\"http:\\/\\/127.0.0.1:") && onIzleme.contains("\"data\":\""));
		// the page's text
		b.post("genel/metin/add.do", "tur", "sayfa", "sayfaId", id, "metin", "<p>Sayfa metni</p>");
		// The text is stored as bytes in x_dosya through s_sayfa.metin_id and is decoded as UTF-8
		// for the comparison.
		assertEquals("<p>Sayfa metni</p>", deger("select convert_from(d.veri, 'UTF8') from s_sayfa s join x_dosya d on (d.dosya_id = s.metin_id) where s.sayfa_id = " + id));
		// the title is mandatory
		assertTrue(b.post("genel/sayfa/add.do", ile(SAYFA, "baslik", "")).contains("Başlık alanı zorunludur."));
		b.post("genel/sayfa/delete.do", "sayfaId", id);
		assertNull(deger("select 1 from s_sayfa where sayfa_id = " + id));
	}

	@Test
	public void yayindakiSayfaYetkisi() throws Exception {
		// a head-office user who may edit pages and holds the news module's super right, not the pages' one
		sql("insert into x_kullanici (kullanici_id, kullanici_adi, ldap, pasif, parola) values (90190, 'h9yazar', 0, 'H', '" + AgemUtils.encrypt("H9parola1") + "')",
				"insert into s_kisi (kisi_id, ad, soyad, kullanici_id) values (90190, 'H9', 'YAZAR', 90190)", "insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id) values (90190, 90190, 1)",
				"insert into x_rol (rol_id, tanim, tur) values (90190, 'H9 YAZAR', '2')", "insert into x_kullanici_rol (kullanici_rol_id, rol_id, kullanici_id) values (90190, 90190, 90190)",
				"insert into x_yetki (yetki_id, tanim, kod) values (90190, 'H9', 'h9.sayfa'), (90191, 'H9 Haber', 'web.haber.super')",
				"insert into x_yetki_rol (yetki_rol_id, rol_id, yetki_id) values (90190, 90190, 90190), (90191, 90190, 90191)",
				"insert into x_action (action_id, url, tanim) values (90190, 'genel/menu/list', 'h9'), (90191, 'genel/sayfa/edit', 'h9'), (90192, 'genel/sayfa/select', 'h9')",
				"insert into x_yetki_action (yetki_action_id, action_id, yetki_id) select action_id, action_id, 90190 from x_action where action_id between 90190 and 90192",
				"insert into s_sayfa (sayfa_id, baslik, sayfa_tur, dil, yayinla, org_birim_id) values (90103, 'H9 YAYINDA', 1, 'tr', 1, 1)");
		Browser k = giris("h9yazar", "H9parola1");
		// The user holds the edit action and the news module's super right, yet the edit of a page
		// already published is refused and its title is left as it was.
		String sayfa = k.post("genel/sayfa/edit.do?name=haber", ile(SAYFA, "sayfaId", "90103", "baslik", "H9 DEGISTI", "yayinla", "1"));
		assertTrue(sayfa, sayfa.contains("Yetkiniz yok."));
		assertEquals("H9 YAYINDA", deger("select baslik from s_sayfa where sayfa_id = 90103"));
	}

	@Test
	public void sayfaAnket() throws Exception {
		sql("insert into s_sayfa (sayfa_id, baslik, sayfa_tur, dil, yayinla) values (90101, 'H9 ANKET SAYFASI', 1, 'tr', 0)");
		// Even before any survey exists, the form offers option rows up to index 1.
		assertTrue(b.get("genel/sayfaAnket/select.do?sayfaId=90101").contains("name=\"secenekler[1].secenekMetin\""));
		// a new survey with its options, linked to the page
		String sayfa = b.post("genel/sayfaAnket/add.do", "sayfaId", "90101", "sayfaAnketId", "", "anketMetin", "Nasıl buldunuz?", "secenekler[0].sira", "1",
				"secenekler[0].secenekMetin", "İyi", "secenekler[1].sira", "2", "secenekler[1].secenekMetin", "Kötü");
		// The survey id is read from the page row, which the add links to the new survey.
		String id = deger("select sayfa_anket_id from s_sayfa where sayfa_id = 90101");
		assertEquals("Nasıl buldunuz?", deger("select anket_metin from s_sayfa_anket where sayfa_anket_id = " + id));
		// The form escapes Turkish letters as HTML entities, so Kötü comes back as K&ouml;t&uuml;.
		assertTrue(sayfa, sayfa.contains("name=\"secenekler[1].secenekMetin\" value=\"K&ouml;t&uuml;\""));
		// string_agg ordered by sira checks both the option texts and the order the form gave
		// them.
		assertEquals("İyi,Kötü", deger("select string_agg(secenek_metin, ',' order by sira) from s_sayfa_anket_secenek where sayfa_anket_id = " + id));
		b.post("genel/sayfaAnket/edit.do", "sayfaId", "90101", "sayfaAnketId", id, "anketMetin", "Nasıl?", "secenekler[0].sira", "1", "secenekler[0].secenekMetin", "Çok iyi");
		// Only one option is posted and only Çok iyi remains, so options missing from the edit are
		// not kept.
		assertEquals("Nasıl?|Çok iyi", deger("select a.anket_metin || '|' || string_agg(s.secenek_metin, ',') from s_sayfa_anket a join s_sayfa_anket_secenek s using (sayfa_anket_id) where sayfa_anket_id = "
				+ id + " group by a.anket_metin"));
		// the question is mandatory
		assertTrue(b.post("genel/sayfaAnket/add.do", "sayfaId", "90101", "anketMetin", "").contains("Soru alanı zorunludur."));
		b.post("genel/sayfaAnket/delete.do", "sayfaId", "90101", "sayfaAnketId", id);
		assertNull(deger("select 1 from s_sayfa_anket where sayfa_anket_id = " + id));
		// Deleting the survey also clears the page's link to it.
		assertNull(deger("select sayfa_anket_id from s_sayfa where sayfa_id = 90101"));
	}

	@Test
	public void sayfaResimVideoDosya() throws Exception {
		sql("insert into s_sayfa (sayfa_id, baslik, sayfa_tur, dil, yayinla) values (90102, 'H9 GALERI', 1, 'tr', 0)");
		byte[] gif = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ';' };
		// The same bytes are uploaded under two names, giving two separate file ids.
		String r1 = dosyaId(yukle(b, "h9bir.gif", "image/gif", gif, "resim")), r2 = dosyaId(yukle(b, "h9iki.gif", "image/gif", gif, "resim"));
		// only images are taken as photos
		String json = yukle(b, "h9.txt", "text/plain", "metin".getBytes(StandardCharsets.UTF_8), "resim");
		// A text file sent with denetimTip resim is refused: the answer has no id and a message
		// about the format.
		assertTrue(json, json.contains("\"dosyaId\":null") && json.contains("formatta"));
		b.post("genel/sayfaResim/add.do?json=1", "sayfaId", "90102", "dosyaId", r1);
		b.post("genel/sayfaResim/add.do?json=1", "sayfaId", "90102", "dosyaId", r2);
		String bir = deger("select sayfa_belge_id from s_sayfa_belge where dosya_id = " + r1), iki = deger("select sayfa_belge_id from s_sayfa_belge where dosya_id = " + r2);
		assertTrue(b.get("genel/sayfaResim/list.do?sayfaIdParam=90102").contains("h9iki"));
		// a new order
		b.post("genel/sayfaResim/edit.do", "sayfaId", "90102", "siralama", "r=" + iki + "&r=" + bir);
		// Photos are the rows with tur 1, read back ordered by sira to see the new order.
		assertEquals(iki + "," + bir, deger("select string_agg(sayfa_belge_id::text, ',' order by sira) from s_sayfa_belge where sayfa_id = 90102 and tur = 1"));
		b.post("genel/sayfaResim/delete.do", "sayfaBelgeId", bir);
		assertEquals(iki, deger("select string_agg(sayfa_belge_id::text, ',') from s_sayfa_belge where sayfa_id = 90102 and tur = 1"));
		// videos and files of the page
		String v = dosyaId(yukle(b, "h9.mp4", "video/mp4", new byte[] { 0, 0, 0, 24 }, "video")), d = dosyaId(yukle(b, "h9.pdf", "application/pdf", "%PDF-1.4".getBytes(), "dosya"));
		b.post("genel/sayfaVideo/add.do?json=1", "sayfaId", "90102", "dosyaId", v);
		b.post("genel/sayfaDosya/add.do?json=1", "sayfaId", "90102", "dosyaId", d);
		// There is one row per kind: 1 for the photo (only r2 is left), 2 for the video, 3 for the
		// file. Ordering by tur gives 1:r2,2:v,3:d.
		assertEquals("1:" + r2 + ",2:" + v + ",3:" + d, deger("select string_agg(tur || ':' || dosya_id, ',' order by tur) from s_sayfa_belge where sayfa_id = 90102"));
		assertTrue(b.get("genel/sayfaVideo/list.do?sayfaIdParam=90102").contains("\"dosyaId\":\"" + v + "\""));
		assertTrue(b.get("genel/sayfaDosya/list.do?sayfaIdParam=90102").contains("\"dosyaId\":\"" + d + "\""));
		// The stored PDF bytes come back unchanged from genel/dosya/get.do.
		assertEquals("%PDF-1.4", new String(b.bytes("genel/dosya/get.do?dosyaId=" + d)));
	}

	@Test
	public void orgutluIsyeri() throws Exception {
		b.post("genel/orgutluIsyeri/add.do", "isyeriId", "90101", "unvan", "H9 ORGUTLU A", "isyeriTur", "1");
		b.post("genel/orgutluIsyeri/add.do", "isyeriId", "90102", "unvan", "H9 ORGUTLU B", "isyeriTur", "1");
		String a = deger("select orgutlu_isyeri_id from s_orgutlu_isyeri where unvan = 'H9 ORGUTLU A'"), c = deger("select orgutlu_isyeri_id from s_orgutlu_isyeri where unvan = 'H9 ORGUTLU B'");
		// The new order lists B before A, so B is expected at sira 0 and A at sira 1.
		b.post("genel/orgutluIsyeri/edit.do", "siralama", "o=" + c + "&o=" + a);
		// One query reads both positions, B's through the subquery and A's from the outer row,
		// joined as 'B|A'.
		assertEquals("0|1", deger("select (select sira from s_orgutlu_isyeri where orgutlu_isyeri_id = " + c + ") || '|' || sira from s_orgutlu_isyeri where orgutlu_isyeri_id = " + a));
		String liste = b.get("genel/orgutluIsyeri/list.do");
		// B must appear and come before A, so the list follows the saved order.
		assertTrue(liste, liste.indexOf("H9 ORGUTLU B") > 0 && liste.indexOf("H9 ORGUTLU B") < liste.indexOf("H9 ORGUTLU A"));
		// With orgutluIsyeriId present, the edit changes that row rather than reordering.
		b.post("genel/orgutluIsyeri/edit.do", "orgutluIsyeriId", a, "isyeriId", "90101", "unvan", "H9 ORGUTLU A2", "sira", "1");
		assertEquals("H9 ORGUTLU A2", deger("select unvan from s_orgutlu_isyeri where orgutlu_isyeri_id = " + a));
		b.post("genel/orgutluIsyeri/delete.do", "orgutluIsyeriId", a);
		assertNull(deger("select 1 from s_orgutlu_isyeri where orgutlu_isyeri_id = " + a));
	}
}
