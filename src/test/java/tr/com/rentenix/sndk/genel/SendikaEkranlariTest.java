/*
 * Drives the union's own settings screens and the records kept about rival unions over HTTP,
 * checking both the pages and the database rows. Setup uses SQL with fixed ids in the 90200 range
 * or goes through the screens. sendika, menu and rakipSendikaSecenek undo their changes at the
 * end, and sendika puts row 1 of s_sendika back after editing it. nesneDosya uses
 * SayfaEkranlariTest's upload helpers to get file ids before attaching the files. Each step acts
 * with a get or post and checks the result with deger queries, a null meaning no row.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The union's own settings (profile, mail, menu), rival unions with their contacts, authorities and
 * files, the head office wizard and the archives of deleted records, through HTTP.
 */
public class SendikaEkranlariTest extends EkranTestDestegi {

	@Test
	public void sendika() throws Exception {
		// The empty form already carries sendikaId 1 as a hidden field, so saves always act on row
		// 1.
		assertTrue(b.get("genel/sendika/empty.do").contains("name=\"sendikaId\" id=\"sendikaId\"   label=\"Sendika Id\" class=\"hidden form_element\" value =\"1\""));
		// The dues limit is sent with a decimal comma; 150,50 is stored as the number 150.5, and
		// text concatenation drops the trailing zero.
		String sayfa = b.post("genel/sendika/edit.do", "sendikaId", "1", "sendikaKodu", "H9", "isKolu", "10", "maxAidatTutari", "150,50", "oncekiIssizlik", "E");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"H9\""));
		assertEquals("H9|10|150.5|E", deger("select sendika_kodu || '|' || is_kolu || '|' || max_aidat_tutari || '|' || onceki_issizlik from s_sendika where sendika_id = 1"));
		// the code is mandatory
		assertTrue(b.post("genel/sendika/edit.do", "sendikaId", "1", "sendikaKodu", "", "isKolu", "10", "maxAidatTutari", "1").contains("Sendika Kodu alanı zorunludur."));
		// Puts back the fields this test changed, and two flags it did not touch, as null or 'H'.
		sql("update s_sendika set sendika_kodu = null, is_kolu = null, max_aidat_tutari = null, onceki_issizlik = 'H', turkce_arama_duzelt = 'H', calisan_sil = 'H' where sendika_id = 1");
	}

	@Test
	public void mail() throws Exception {
		// Port 25 is shown before any save has been made.
		assertTrue(b.get("genel/mail/select.do").contains("name=\"smtpPort\" id=\"smtpPort\"  value=\"25\""));
		String sayfa = b.post("genel/mail/edit.do", "smtpHostName", "posta.h9", "smtpAuthUser", "h9@posta", "smtpAuthPwd", "gizli", "smtpPort", "587");
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("value=\"posta.h9\"") && sayfa.contains("'Kaydet':'genel/mail/edit'"));
		// The settings are key/value rows under sozluk_id 9; ordering by detay_id puts them in the
		// order host, user, password, port.
		assertEquals("SMTP_HOST_NAME=posta.h9,SMTP_AUTH_USER=h9@posta,SMTP_AUTH_PWD=gizli,SMTP_PORT=587",
				deger("select string_agg(key || '=' || value, ',' order by detay_id) from s_sendika_sozluk where sozluk_id = 9"));
		// missing settings are written anew
		sql("delete from s_sendika_sozluk where sozluk_id = 9 and key = 'SMTP_PORT'");
		// With the port row deleted, this save has to insert it instead of updating it; the empty
		// password reads back as empty through coalesce whether it was stored as null or as an
		// empty string.
		b.post("genel/mail/edit.do", "smtpHostName", "localhost", "smtpAuthUser", "sendika@localhost", "smtpAuthPwd", "", "smtpPort", "25");
		// The re-created port row has the highest detay_id and so comes last, after the empty
		// password, which gives ",,25".
		assertEquals("localhost,sendika@localhost,,25", deger("select string_agg(coalesce(value, ''), ',' order by detay_id) from s_sendika_sozluk where sozluk_id = 9"));
	}

	@Test
	public void menu() throws Exception {
		// Two top-level entries for applications 2 and 3 and one child, 90202, under 90201; sira
		// is text.
		sql("insert into x_menu (menu_id, tanim, url, sira, uygulama_id) values (90201, 'H9 Grup', null, '901', 2), (90203, 'H9 Başka Uygulama', 'genel/il/list', '903', 3)",
				"insert into x_menu (menu_id, tanim, url, sira, uygulama_id, ust_menu_id) values (90202, 'H9 Rakipler', 'genel/rakipSendika/list', '902', 2, 90201)");
		String sayfa = b.get("genel/menu/list.do");
		// The child is nested inside its group's li as a ul, and its url gains .do.
		assertTrue(sayfa, sayfa.contains("<li>H9 Grup<ul><li><a href=\"genel/rakipSendika/list.do\">H9 Rakipler</a></li></ul></li>"));
		// The entry with uygulama_id 3 does not appear.
		assertFalse("only the union application's entries", sayfa.contains("H9 Başka Uygulama"));
		// The rows added above are removed so other tests see the menu as it was.
		sql("delete from x_menu where menu_id in (90201, 90202, 90203)");
	}

	@Test
	public void rakipSendika() throws Exception {
		// An empty rakipSendikaId makes add create a new union.
		String sayfa = b.post("genel/rakipSendika/add.do", "rakipSendikaId", "", "kod", "H9RS", "adi", "Rakip", "unvan", "H9 Rakip Sendikası", "konfederasyon", "1", "tel", "3120001");
		String id = deger("select rakip_sendika_id from s_rakip_sendika where kod = 'H9RS'");
		// The saved page offers adding files to the union.
		assertTrue(sayfa, sayfa.contains("Kayıt kaydedildi.") && sayfa.contains("onclick=\"dosyaEkle()\""));
		// Name and title are stored uppercase, and the dotless ı becomes I, so "Sendikası" reads
		// back as "SENDIKASI".
		assertEquals("RAKIP|H9 RAKIP SENDIKASI|1", deger("select ad || '|' || unvan || '|' || konfederasyon from s_rakip_sendika where rakip_sendika_id = " + id));
		// The code filter matches on a prefix: H9R finds H9RS.
		assertTrue(b.get("genel/rakipSendika/list.do?kodParam=H9R").contains("genel/rakipSendika/select.do?id=" + id + "\">H9RS"));
		b.post("genel/rakipSendika/edit.do", "rakipSendikaId", id, "kod", "H9RS", "adi", "Rakip", "unvan", "H9 Rakip Sendikası", "konfederasyon", "1", "tel", "3120002");
		assertEquals("3120002", deger("select tel from s_rakip_sendika where rakip_sendika_id = " + id));
		// the name is mandatory
		assertTrue(b.post("genel/rakipSendika/add.do", "kod", "H9X", "adi", "", "unvan", "X", "konfederasyon", "1").contains("Sendika Adı alanı zorunludur."));
		// deleting the union takes its attached files along
		sql("insert into x_dosya (dosya_id, tanim, filename) values (90201, 'h9', 'h9.pdf')",
				"insert into s_nesne_dosya (nesne_dosya_id, nesne_kod, nesne_id, dosya_id) values (90201, 'rakipSendikaId', " + id + ", 90201)");
		// The file link is inserted with nesne_kod rakipSendikaId and the union's id, the pair the
		// delete clears.
		b.post("genel/rakipSendika/delete.do", "rakipSendikaId", id);
		assertNull(deger("select 1 from s_rakip_sendika where rakip_sendika_id = " + id));
		// The link row is gone; the x_dosya row itself is not checked.
		assertNull(deger("select 1 from s_nesne_dosya where nesne_dosya_id = 90201"));
	}

	@Test
	public void nesneDosya() throws Exception {
		// The s_nesne_dosya_bilgi row attaches a text to the object code rakipSendikaId, and the
		// file list shows that text.
		sql("insert into s_rakip_sendika (rakip_sendika_id, kod, ad) values (90202, 'H9ND', 'H9 DOSYALI')",
				"insert into s_nesne_dosya_bilgi (anahtar, bilgi, nesne_kod) values ('h9', 'Rakip sendika belgeleri', 'rakipSendikaId')");
		// "Dosya Ekle": the file is stored, then attached to the union
		String bir = SayfaEkranlariTest.dosyaId(SayfaEkranlariTest.yukle(b, "h9bir.txt", "text/plain", "birinci".getBytes(StandardCharsets.UTF_8), ""));
		// Two files are uploaded so that their order can be changed later; dosyaId pulls each new
		// id out of the upload's answer.
		String iki = SayfaEkranlariTest.dosyaId(SayfaEkranlariTest.yukle(b, "h9iki.txt", "text/plain", "ikinci".getBytes(StandardCharsets.UTF_8), ""));
		// Each attach answers with JSON that carries the new nesneDosyaId.
		for (String d : new String[] { bir, iki })
			assertTrue(b.post("genel/nesneDosya/add.do?json=1", "nesneKod", "rakipSendikaId", "nesneId", "90202", "dosyaId", d).contains("\"nesneDosyaId\":\""));
		String liste = b.get("genel/nesneDosya/list.do?nesneKodParam=rakipSendikaId&nesneIdParam=90202");
		// The link text is the file name without its extension, h9iki for h9iki.txt, and it points
		// at the download action.
		assertTrue(liste, liste.contains("Rakip sendika belgeleri") && liste.contains("<a href=\"genel/dosya/get.do?dosyaId=" + iki + "\">h9iki</a>"));
		// the union's page, and the union office's (its logo), link their files
		assertTrue(b.get("genel/rakipSendika/select.do?rakipSendikaId=90202").contains("<a href=\"genel/nesneDosya/list.do?nesneKodParam=rakipSendikaId&amp;nesneIdParam=90202\">"));
		assertTrue(b.get("genel/sendika/select.do").contains("<a href=\"genel/nesneDosya/list.do?nesneKodParam=sendikaId&amp;nesneIdParam=1\">"));
		// The download returns the uploaded bytes unchanged.
		assertEquals("ikinci", new String(b.bytes("genel/dosya/get.do?dosyaId=" + iki), StandardCharsets.UTF_8));
		// a new order
		String n1 = deger("select nesne_dosya_id from s_nesne_dosya where dosya_id = " + bir), n2 = deger("select nesne_dosya_id from s_nesne_dosya where dosya_id = " + iki);
		// siralama lists the link ids in their new order as d=<id>=x pairs joined by &, here n2
		// before n1.
		b.post("genel/nesneDosya/edit.do", "nesneKod", "rakipSendikaId", "nesneId", "90202", "siralama", "d=" + n2 + "=x&d=" + n1 + "=x");
		liste = b.get("genel/nesneDosya/list.do?nesneKodParam=rakipSendikaId&nesneIdParam=90202");
		// The list follows the new order.
		assertTrue(liste, liste.indexOf("h9iki") < liste.indexOf("h9bir"));
		// sira counts from 0 by position, so n2 gets 0 and n1 gets 1; the query reads n2's value
		// first.
		assertEquals("0|1", deger("select (select sira from s_nesne_dosya where nesne_dosya_id = " + n2 + ") || '|' || sira from s_nesne_dosya where nesne_dosya_id = " + n1));
	}

	/** a rival union's name holding a "<" is offered whole by the selects that list the unions; the dictionaries' &nbsp; indents stay */
	@Test
	public void rakipSendikaSecenek() throws Exception {
		// The name holds <, > and &.
		sql("insert into s_rakip_sendika (rakip_sendika_id, kod, ad) values (90205, 'H9SE', 'H9 Birlik <Eski> & Yeni')");
		String sayfa = b.get("genel/basvuru/search.do");
		// Only < is escaped in the option text; > and & appear as they are, and the expected
		// string demands exactly that.
		assertTrue(sayfa, sayfa.contains("<option value=\"90205\" >H9 Birlik &lt;Eski> & Yeni</option>"));
		sayfa = b.get("genel/uye/search.do");
		// A dictionary entry's &nbsp; indent reaches the page unescaped.
		assertTrue(sayfa, sayfa.contains("<option value=\"21\" >&nbsp;&nbsp;Ölüm</option>"));
		// Removes the union so later selects do not list it.
		sql("delete from s_rakip_sendika where rakip_sendika_id = 90205");
	}

	@Test
	public void rakipSendikaKontak() throws Exception {
		// Province 6 and district 1 are resolved to a label shown with an HTML entity for its
		// first letter.
		String sayfa = b.post("genel/rakipSendikaKontak/add.do", "rakipSendikaKontakId", "", "rakipSendikaId", "90203", "ad", "H9Ali", "soyad", "Kaya", "ilKodu", "6", "ilceKodu", "1");
		String id = deger("select rakip_sendika_kontak_id from s_rakip_sendika_kontak where ad = 'H9Ali'");
		assertTrue(sayfa, sayfa.contains("value =\"&Ccedil;ANKAYA / ANKARA\""));
		// The list filtered by the union links the contact by its id.
		assertTrue(b.get("genel/rakipSendikaKontak/list.do?rakipSendikaIdParam=90203").contains("genel/rakipSendikaKontak/select.do?id=" + id + "\">H9Ali"));
		b.post("genel/rakipSendikaKontak/edit.do", "rakipSendikaKontakId", id, "rakipSendikaId", "90203", "ad", "H9Ali", "soyad", "Kaya", "cep", "5550001");
		assertEquals("5550001", deger("select cep from s_rakip_sendika_kontak where rakip_sendika_kontak_id = " + id));
		// first and last name are mandatory
		assertTrue(b.post("genel/rakipSendikaKontak/add.do", "rakipSendikaId", "90203", "ad", "H9Veli", "soyad", "").contains("alanı zorunludur."));
		// The refused contact was not written.
		assertNull(deger("select 1 from s_rakip_sendika_kontak where ad = 'H9Veli'"));
		b.post("genel/rakipSendikaKontak/delete.do", "rakipSendikaKontakId", id);
		assertNull(deger("select 1 from s_rakip_sendika_kontak where rakip_sendika_kontak_id = " + id));
	}

	@Test
	public void rakipSendikaYetki() throws Exception {
		b.post("genel/rakipSendikaYetki/add.do", "rakipSendikaYetkiId", "", "rakipSendikaId", "90204", "unvan", "H9 Fabrika", "isciSayisi", "100", "uyeSayisi", "60",
				"yetkiTespitTarihi", "01/02/2024");
		// The record is found by three of its fields, the date stored in ISO form.
		String id = deger("select rakip_sendika_yetki_id from s_rakip_sendika_yetki where unvan = 'H9 Fabrika' and isci_sayisi = 100 and yetki_tespit_tarihi = '2024-02-01'");
		String liste = b.get("genel/rakipSendikaYetki/list.do?rakipSendikaIdParam=90204&unvanParam=H9%20Fabrika");
		// Besides the link, the list row shows the text BAĞIMSIZ.
		assertTrue(liste, liste.contains("genel/rakipSendikaYetki/select.do?id=" + id + "\">H9 Fabrika") && liste.contains("BAĞIMSIZ"));
		// The edit leaves out isciSayisi; only the member count is checked afterwards.
		b.post("genel/rakipSendikaYetki/edit.do", "rakipSendikaYetkiId", id, "rakipSendikaId", "90204", "unvan", "H9 Fabrika", "uyeSayisi", "70", "yetkiTespitTarihi", "01/02/2024");
		assertEquals("70", deger("select uye_sayisi from s_rakip_sendika_yetki where rakip_sendika_yetki_id = " + id));
		// the date of the authority is mandatory
		assertTrue(b.post("genel/rakipSendikaYetki/add.do", "rakipSendikaId", "90204", "unvan", "H9 Diger").contains("Yetki Tespit Tarihi alanı zorunludur."));
		b.post("genel/rakipSendikaYetki/delete.do", "rakipSendikaYetkiId", id);
		assertNull(deger("select 1 from s_rakip_sendika_yetki where rakip_sendika_yetki_id = " + id));
	}

	@Test
	public void sihirbaz() throws Exception {
		// Three workplaces, none with a head office yet.
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, orgutlu) values (90201, 'H9 MERKEZ', 1, 9020001, 6, 1), (90202, 'H9 SUBE BIR', 1, 9020002, 6, 1), "
				+ "(90203, 'H9 SUBE IKI', 1, 9020003, 6, 1)");
		// Writes each id with its merkez_id, or "-" when it is null, ordered by id; a head office
		// reads as "90201:-".
		String merkez = "select string_agg(isyeri_id || ':' || coalesce(merkez_id::text, '-'), ',' order by isyeri_id) from s_isyeri where isyeri_id between 90201 and 90203";
		// branches are attached to the head office, which the wizard then shows for a branch
		assertTrue(b.post("genel/sihirbaz/add.do?json=1", "isyeriId", "90201", "alt", "90202,90203").contains("Kay\\u0131t kaydedildi."));
		assertEquals("90201:-,90202:90201,90203:90201", deger(merkez));
		// The wizard page for a branch names its head office.
		assertTrue(b.get("genel/sihirbaz/empty.do?isyeriId=90202").contains("İşyeri: 90202 Merkez: 90201"));
		// a branch becomes the head office
		b.post("genel/sihirbaz/edit.do?json=1", "isyeriId", "90201", "altIsyeriId", "90202");
		// Every branch of the old head office follows: 90201 and 90203 now point to 90202, which
		// has no head office.
		assertEquals("90201:90202,90202:-,90203:90202", deger(merkez));
		// all branches detached, then attached again by a search
		b.post("genel/sihirbaz/delete.do?json=1", "isyeriId", "90202", "tip", "1");
		// Deleting with tip 1 on the head office 90202 detaches all of its branches.
		assertEquals("90201:-,90202:-,90203:-", deger(merkez));
		// With tip 1, every workplace whose name matches "H9 SUBE" is attached, here 90202 and
		// 90203; 90201 does not match.
		b.post("genel/sihirbaz/add.do?json=1", "isyeriId", "90201", "tip", "1", "unvanParam", "H9 SUBE");
		assertEquals("90201:-,90202:90201,90203:90201", deger(merkez));
		// no new head office named
		String json = b.post("genel/sihirbaz/edit.do?json=1", "isyeriId", "90201");
		// Without altIsyeriId the edit fails with a message about missing input.
		assertTrue(json, json.contains("\"@hata\": true") && json.contains("eksik"));
		// The failed edit changed no links.
		assertEquals("90201:-,90202:90201,90203:90201", deger(merkez));
	}

	/** attaching all branches a search finds, when it finds none, changes nothing and saves */
	@Test
	public void sihirbazBosArama() throws Exception {
		// A workplace on its own, with no branch that could match.
		sql("insert into s_isyeri (isyeri_id, unvan, sube, sgk_sira_no, sgk_il_kod, orgutlu) values (90261, 'H6 TEK MERKEZ', 1, 9026001, 6, 1)");
		String json = b.post("genel/sihirbaz/add.do?json=1", "isyeriId", "90261", "tip", "1", "unvanParam", "H6 OLMAYAN");
		// A search that finds nothing still reports the record as saved.
		assertTrue(json, json.contains("Kay\\u0131t kaydedildi."));
	}

	@Test
	public void silinenCalisanIsciUye() throws Exception {
		// The two employee rows differ only in their deletion year, so the date filter can tell
		// them apart; the worker and member archives get one row each.
		sql("insert into s_silinen_calisan (calisan_id, ad, soyad, silinme_tarihi, silen, kisi_id, isyeri_id) values (90201, 'H9SIL', 'CALISAN', '2024-05-01 10:00', 'admin', 90201, 90201), "
				+ "(90202, 'H9SIL', 'ESKI', '2020-05-01 10:00', 'admin', 90202, 90201)",
				"insert into s_silinen_isci (kisi_id, ad, soyad, silinme_tarihi, silen) values (90201, 'H9SIL', 'ISCI', '2024-05-01 10:00', 'admin')",
				"insert into s_silinen_uye (kisi_id, ad, soyad, silinme_tarihi, silen) values (90201, 'H9SIL', 'UYE', '2024-05-01 10:00', 'admin')");
		// each archive lists by name and deletion date, and purges the chosen record
		for (String[] e : new String[][] { { "silinenCalisan", "calisanId", "s_silinen_calisan where calisan_id" }, { "silinenIsci", "kisiId", "s_silinen_isci where kisi_id" },
				{ "silinenUye", "kisiId", "s_silinen_uye where kisi_id" } }) {
			// Each row of the loop gives the screen, the name of its id field, and the table and
			// key column used in the SQL; the filter takes a name prefix and a start time for the
			// deletion, with %20 before the time part.
			String liste = b.get("genel/" + e[0] + "/list.do?adParam=H9S&silinmeTarihiBasParam=01/01/2024%2000:00:00");
			assertTrue(liste, liste.contains("genel/" + e[0] + "/select.do?id=90201\""));
			assertFalse("deleted before the date", liste.contains("select.do?id=90202\""));
			// The record's id sits in a hidden field named after the screen's key.
			assertTrue(b.get("genel/" + e[0] + "/select.do?id=90201").contains("name=\"" + e[1] + "\" id=\"" + e[1] + "\"   class=\"hidden form_element\" value =\"90201\""));
			b.post("genel/" + e[0] + "/delete.do", e[1], "90201");
			// e[2] completes the query, for example "select 1 from s_silinen_isci where kisi_id =
			// 90201".
			assertNull(deger("select 1 from " + e[2] + " = 90201"));
		}
		// The older employee record, never selected, is still there.
		assertEquals("1", deger("select count(*) from s_silinen_calisan where calisan_id = 90202"));
	}
}
