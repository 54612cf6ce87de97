/*
 * Sends a mail with a CSV attachment through EPosta to an in-process GreenMail SMTP server, then
 * checks the recipients, subject, sender, body text and attachment name it received. It also
 * checks that a wrong password ends in an AgemServiceException carrying the user-facing message
 * and delivers nothing more. A second test runs LoadFile.main against the test database and
 * compares row -1 of x_dosya with the noImage.gif resource. The two tests share no state; the mail
 * test starts and stops its own server.
 */
package tr.com.rentenix.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.email.EPosta;
import tr.com.rentenix.email.EPostaAttachment;
import tr.com.rentenix.startup.dosya.LoadFile;
import tr.com.rentenix.test.WebApp;

/** The mail helper against an SMTP server of the test JVM, and the command-line loader of the placeholder image. */
public class PostaVeDosyaYuklemeTest {

	@Test
	public void ekliEPosta() throws Exception {
		// Port 0 lets the operating system pick a free port, so the real port is read back after
		// start.
		GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// This account is what the right and the wrong password are checked against.
		smtp.setUser("sube@asya.test", "sube", "gizli");
		smtp.start();
		try {
			String port = String.valueOf(smtp.getSmtp().getPort());
			// getStream builds a new stream on every call, so each read of the attachment gets the
			// whole content.
			EPostaAttachment ek = new EPostaAttachment() {
				public InputStream getStream() { return new ByteArrayInputStream("tck;ad\n1;Ali".getBytes(StandardCharsets.UTF_8)); }
				public String getMimeType() { return "text/csv"; }
				public String getFileName() { return "liste.csv"; }
			};
			// The header array is passed as name, value pairs: to, from and cc.
			new EPosta("127.0.0.1", "sube", "gizli", port, false).sendMail("Üye listesi", new String[] { "to", "genel@asya.test", "from", "sube@asya.test", "cc", "arsiv@asya.test" },
					"Şube üyeleri ektedir.", ek);
			MimeMessage[] gelen = smtp.getReceivedMessages();
			// GreenMail keeps one message per delivered recipient, so one to and one cc make two.
			assertEquals("one copy for to, one for cc", 2, gelen.length);
			assertEquals("Üye listesi", gelen[0].getSubject());
			assertEquals("sube@asya.test", gelen[0].getFrom()[0].toString());
			// Part 0 holds the body text and part 1 the attachment.
			Multipart parcalar = (Multipart) gelen[0].getContent();
			assertEquals("Şube üyeleri ektedir.", parcalar.getBodyPart(0).getContent());
			BodyPart ekParca = parcalar.getBodyPart(1);
			assertEquals("liste.csv", ekParca.getFileName());

			try {
				new EPosta("127.0.0.1", "sube", "yanlis", port, false).sendMail("x", new String[] { "to", "genel@asya.test", "from", "sube@asya.test" }, "x");
				fail("a wrong SMTP password is refused");
			} catch (AgemServiceException e) {
				assertEquals("E-Posta gönderilemedi. Lütfen daha sonra tekrar deneyin.", e.getMessage());
			}
			// The count is still two, so the refused send added no message.
			assertEquals(2, smtp.getReceivedMessages().length);
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			smtp.stop();
		}
	}

	@Test
	public void bosResimYukle() throws Exception {
		try (Connection c = WebApp.db()) {
			// The row is removed first so that the row read afterwards comes from this run of the
			// loader.
			c.createStatement().executeUpdate("delete from x_dosya where dosya_id = -1");
		}
		LoadFile.main(new String[] { "jdbc:postgresql://127.0.0.1:5432/" + WebApp.DB, "asya", "asya" });
		try (Connection c = WebApp.db()) {
			ResultSet rs = c.createStatement().executeQuery("select veri, content_type, tanim from x_dosya where dosya_id = -1");
			rs.next();
			// The resource is resolved relative to LoadFile's package, the same image the loader
			// is checked against.
			try (InputStream gif = LoadFile.class.getResourceAsStream("noImage.gif")) {
				assertArrayEquals(gif.readAllBytes(), rs.getBytes(1));
			}
			assertEquals("image/gif", rs.getString(2));
			assertEquals("Dosya Bulunamadı...", rs.getString(3));
		}
	}
}
