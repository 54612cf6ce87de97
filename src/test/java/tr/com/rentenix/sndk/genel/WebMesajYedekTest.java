/*
 * Checks the website content screens, the contact messages and their emailed replies, the help
 * texts and the backup download, each through HTTP. Mail and file transfer go to local servers
 * started inside the test: a GreenMail SMTP server and an Apache SSHD SFTP server. Each runs on a
 * free port that is written into the s_sendika_sozluk settings rows before the screen is called.
 * Each server is stopped in a finally block so that it shuts down even when an assertion fails.
 */
package tr.com.rentenix.sndk.genel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.com.rentenix.test.WebApp.deger;
import static tr.com.rentenix.test.WebApp.sql;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.mail.internet.MimeMessage;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

/** The website data (list and sayfalar.xml), its messages and the mailed reply, help texts and the backup download over SFTP, through HTTP. */
public class WebMesajYedekTest extends EkranTestDestegi {

	@Test
	public void web() throws Exception {
		// Seeds one page of type 1 with its contact, poll and two poll options, and a second page
		// of type 99 that has none of them.
		sql("insert into s_iletisim (iletisim_id, il_kodu, ilce_kodu, tel) values (74001, 6, 1, '0312 555 00 00')",
				"insert into s_sayfa_anket (sayfa_anket_id, anket_metin) values (74001, 'Memnun musunuz?')",
				"insert into s_sayfa_anket_secenek (sayfa_anket_id, sira, secenek_metin, sayi) values (74001, 1, 'Evet', 3), (74001, 2, 'Hayır', 1)",
				"insert into s_sayfa (sayfa_id, org_birim_id, baslik, sayfa_tur, dil, tarih, kisa_ozet, iletisim_id, sayfa_anket_id, yayinla) values "
						+ "(74001, 1, 'WEB HABERI', 1, 'tr', '2025-05-01', 'kisa ozet', 74001, 74001, 1), (74002, 1, 'WEB TURSUZ', 99, 'tr', '2025-05-01', null, null, null, 1)");
		assertTrue(b.get("genel/web/list.do?baslikParam=WEB").contains("WEB HABERI"));
		// xml=1 sends the same title search as a downloadable file instead of a page.
		String xml = b.get("genel/web/list.do?xml=1&baslikParam=WEB");
		assertEquals("attachment; filename=\"sayfalar.xml\"", b.last.headers().firstValue("Content-Disposition").orElse(null));
		// Text values are wrapped in CDATA, the type code is sent with its label, and the contact
		// and poll data are nested under the page.
		assertTrue(xml, xml.contains("<baslik><![CDATA[WEB HABERI]]></baslik>") && xml.contains("<sayfaTurLabel><![CDATA[Haber]]></sayfaTurLabel>")
				&& xml.contains("0312 555 00 00") && xml.contains("Memnun musunuz?") && xml.contains("<secenekMetin><![CDATA[Evet]]></secenekMetin>"));
		assertFalse("a page of a type without a dictionary entry is left out", xml.contains("WEB TURSUZ"));
	}

	@Test
	public void webMesaj() throws Exception {
		sql("insert into w_web_mesaj (web_mesaj_id, konu, gonderen, kisi, icerik, eposta, tarih, okundu, silindi) values (74001, 'Uyelik sorusu', 'Veli Can', 'Veli Can', 'Nasil uye olurum?', 'veli@example.com', current_date, 0, 0)");
		// The search term occurs only in the message body, not in its subject, so the search
		// covers the body.
		String sayfa = b.get("genel/webMesaj/list.do?aramaParam=uye%20olurum");
		assertTrue(sayfa, sayfa.contains("name=\"webMesajId\" value=\"74001\"") && sayfa.contains("genel/webMesajCevap/select.do?webMesajId=74001\">Uyelik sorusu</a>"));
		assertFalse(b.get("genel/webMesaj/list.do?aramaParam=baska").contains("Uyelik sorusu"));
		// a ticked message (mesajSil) is only marked deleted
		b.post("genel/webMesaj/delete.do", "webMesajId", "74001", "json", "1");
		// The row is kept with its deleted flag set to 1, and the default list leaves it out.
		assertEquals("1", deger("select silindi from w_web_mesaj where web_mesaj_id = 74001"));
		assertFalse(b.get("genel/webMesaj/list.do").contains("Uyelik sorusu"));
	}

	@Test
	public void webMesajCevap() throws Exception {
		// A dynamic port keeps the test server from clashing with anything already listening.
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		try {
			// The account sets the sender address that the app's mail settings use for login.
			smtp.setUser("sendika@localhost", "sendika@localhost", "gizli");
			// The CASE changes only the host, password and port keys of settings group 9; the else
			// branch writes every other key back unchanged.
			sql("update s_sendika_sozluk set value = case key when 'SMTP_HOST_NAME' then '127.0.0.1' when 'SMTP_AUTH_PWD' then 'gizli' when 'SMTP_PORT' then '"
					+ smtp.getSmtp().getPort() + "' else value end where sozluk_id = 9",
					"insert into w_web_mesaj (web_mesaj_id, konu, gonderen, kisi, icerik, eposta, tarih, okundu, silindi) values (74002, 'Aidat', 'Ayse Kaya', 'Ayse Kaya', 'Aidat ne kadar?', 'ayse@example.com', current_date, 0, 0)");
			// The reply form fills the subject with the prefix and the original subject, and shows
			// the original text.
			String sayfa = b.get("genel/webMesajCevap/select.do?webMesajId=74002");
			assertTrue(sayfa, sayfa.contains("value=\"YNT: Aidat\"") && sayfa.contains("Aidat ne kadar?"));
			// Saving the reply both stores it and sends it by mail, as the checks below show.
			b.post("genel/webMesajCevap/edit.do", "webMesajId", "74002", "cevap", "Aidat maasin yuzde biridir.");
			assertEquals("Aidat maasin yuzde biridir.", deger("select cevap from w_web_mesaj where web_mesaj_id = 74002"));
			MimeMessage[] gelen = smtp.getReceivedMessages();
			assertEquals(1, gelen.length);
			assertEquals("ayse@example.com", gelen[0].getAllRecipients()[0].toString());
			assertEquals("sendika@localhost", gelen[0].getFrom()[0].toString());
			assertEquals("YNT: Aidat", gelen[0].getSubject());
			// The body is trimmed because the received body can carry trailing line breaks.
			assertEquals("Aidat maasin yuzde biridir.", GreenMailUtil.getBody(gelen[0]).trim());
			// a reply of 5000 characters or more is kept but not mailed
			String uzun = String.join("", Collections.nCopies(5000, "a"));
			// 5000 repeated characters, the length at which mailing is skipped.
			b.post("genel/webMesajCevap/edit.do", "webMesajId", "74002", "cevap", uzun);
			assertEquals(uzun, deger("select cevap from w_web_mesaj where web_mesaj_id = 74002"));
			// The count is still the one message from the first reply.
			assertEquals(1, smtp.getReceivedMessages().length);
		} finally {
			// The finally block also runs on a failed assertion, so the server stops and the
			// settings are put back.
			smtp.stop();
			// the mail settings as the seed has them, for the mail settings screen
			sql("update s_sendika_sozluk set value = case key when 'SMTP_HOST_NAME' then 'localhost' when 'SMTP_AUTH_PWD' then '' when 'SMTP_PORT' then '25' else value end where sozluk_id = 9");
		}
	}

	@Test
	public void yardim() throws Exception {
		b.post("genel/yardim/add.do", "yardimSozcuk", "uyelikYardim", "aciklama", "Üyelik işlemleri");
		String id = deger("select yardim_id from s_yardim where yardim_sozcuk = 'uyelikYardim'");
		// The search matches part of the keyword.
		assertTrue(b.get("genel/yardim/list.do?yardimSozcukParam=uyelik").contains("Üyelik işlemleri"));
		// the help text (stored as a file) is shown by its keyword
		sql("insert into x_dosya (dosya_id, tanim, veri) values (74001, 'yardim', convert_to('<p>Üye olmak için başvurunuz.</p>', 'UTF8'))",
				"update s_yardim set metin_id = 74001 where yardim_id = " + id);
		// The stored UTF-8 bytes are shown inside a div, with the Turkish characters intact.
		assertTrue(b.get("genel/yardim/static.do?yardimSozcuk=uyelikYardim").contains("<div class=\"agem-yardim\"><p>Üye olmak için başvurunuz.</p></div>"));
		b.post("genel/yardim/delete.do", "yardimId", id);
		assertNull(deger("select 1 from s_yardim where yardim_id = " + id));
		assertNull("the text goes with it", deger("select 1 from x_dosya where dosya_id = 74001"));
		String sayfa = b.post("genel/yardim/add.do", "yardimSozcuk", "", "aciklama", "Sözcüksüz");
		// An empty keyword is refused with the required-field message.
		assertTrue(sayfa, sayfa.contains("Anahtar Sözcük alanı zorunludur."));
	}

	/** a new help text whose keyword is already in use is refused */
	@Test
	public void yardimAyniSozcuk() throws Exception {
		b.post("genel/yardim/add.do", "yardimSozcuk", "ciftYardim", "aciklama", "İlk");
		String sayfa = b.post("genel/yardim/add.do", "yardimSozcuk", "ciftYardim", "aciklama", "İkinci");
		assertTrue(sayfa, sayfa.contains("Bu yardım anahtar sözcüğü ile tanımlanmış başka bir yardım daha var!.."));
		// Only the first help text is stored.
		assertEquals("1", deger("select count(*) from s_yardim where yardim_sozcuk = 'ciftYardim'"));
	}

	@Test
	public void yedek() throws Exception {
		// kok is the SFTP root, and yerel is the folder where the app writes its local copy.
		Path kok = Files.createTempDirectory("sftp"), yerel = Files.createTempDirectory("yedek");
		Files.createDirectories(kok.resolve("yedekler"));
		byte[] yedek = "PGDMP yedek dosyasi".getBytes(StandardCharsets.UTF_8);
		Files.write(kok.resolve("yedekler/asya.backup"), yedek);
		SshServer ssh = SshServer.setUpDefaultServer();
		ssh.setHost("127.0.0.1");
		// Port 0 lets the server pick a free port, which getPort reads back below.
		ssh.setPort(0);
		ssh.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		// Only the one user name and password pair is accepted.
		ssh.setPasswordAuthenticator((kullanici, parola, oturum) -> "yedekci".equals(kullanici) && "gizli".equals(parola));
		ssh.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// The virtual root maps the remote path /yedekler onto kok/yedekler.
		ssh.setFileSystemFactory(new VirtualFileSystemFactory(kok));
		ssh.start();
		try {
			// Points settings group 8 at the local server with a wrong password first; every other
			// key keeps its value.
			sql("update s_sendika_sozluk set value = case key when 'server' then '127.0.0.1' when 'port' then '" + ssh.getPort()
					+ "' when 'kullaniciAdi' then 'yedekci' when 'parola' then 'yanlis' when 'klasorAdi' then '/yedekler' when 'kayitEdilecekKlasor' then '"
					+ yerel + "' else value end where sozluk_id = 8");
			// a wrong password brings no file
			assertFalse(new String(b.bytes("genel/yedek/edit.do"), StandardCharsets.UTF_8).contains("PGDMP"));
			// With the right password the download returns the file's exact bytes.
			sql("update s_sendika_sozluk set value = 'gizli' where sozluk_id = 8 and key = 'parola'");
			assertArrayEquals(yedek, b.bytes("genel/yedek/edit.do"));
			assertFalse("the local copy is removed after sending", Files.exists(yerel.resolve("asya.backup")));
		} finally {
			// Stops the SSH server even when an assertion fails.
			ssh.stop();
		}
	}
}
