/*
 * Builds and sends SMTP mail through JavaMail with authenticated sessions. sendMail splits a flat
 * array of marker words and addresses into to, from, cc and bcc lists. postMail then creates a
 * session from the stored server settings, fills a MimeMessage and sends it with Transport.send.
 * The body uses the instance's content type and charset, which are plain text in ISO-8859-9 unless
 * the seven-argument constructor sets others. When attachments are given, the body becomes a
 * multipart message with the text first. Messaging and I/O failures are rethrown as
 * AgemServiceException with a user-facing message.
 */
package tr.com.rentenix.email;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import tr.com.rentenix.common.exception.AgemServiceException;

/**
 * E-posta gonderme islemlerini destekler.
 * 
 * <pre>
 * Ornegin: String[] emailDataArray = {
 *     "to", alici, "from", gonderen, "cc", kopya, "bcc", gizliKopya };
 * ePosta.sendMail(KONU_BASLIGI, emailDataArray, MESAJ_ICERIGI);
 * </pre>
 */
public class EPosta {
	public static final String EMAIL_TYPE_HTML = "text/html";
	public static final String EMAIL_TYPE_PLAIN_TEXT = "text/plain";

	public static final String CHARSET_ISO88599 = "ISO-8859-9";
	public static final String CHARSET_UTF8 = "UTF-8";

	/**
	 * Server settings are given once at construction and reused for every message this instance
	 * sends.
	 */
	private String SMTP_HOST_NAME;
	private String SMTP_AUTH_USER;
	private String SMTP_AUTH_PWD;
	private String SMTP_PORT;
	private boolean SECURE;

	private String CHAR_SET = CHARSET_ISO88599;
	private String EMAIL_TYPE = EMAIL_TYPE_PLAIN_TEXT;

	/**
	 * Hands the stored user name and password to JavaMail whenever the session asks for
	 * authentication.
	 */
	private class SMTPAuthenticator extends javax.mail.Authenticator {
		private String username;
		private String password;

		protected SMTPAuthenticator(String username, String password) {
			this.username = username;
			this.password = password;
		}

		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(username, password);
		}
	}

	public EPosta(String smtpHostName, String smtpAuthUser, String smtpAuthPwd, String smtpPort, boolean secure) {
		this.SMTP_HOST_NAME = smtpHostName;
		this.SMTP_AUTH_USER = smtpAuthUser;
		this.SMTP_AUTH_PWD = smtpAuthPwd;
		this.SMTP_PORT = smtpPort;
		this.SECURE = secure;
	}

	public EPosta(String smtpHostName, String smtpAuthUser, String smtpAuthPwd, String smtpPort, boolean secure, String type, String charset) {
		this(smtpHostName, smtpAuthUser, smtpAuthPwd, smtpPort, secure);
		this.EMAIL_TYPE = type;
		this.CHAR_SET = charset;
	}

	private void postMail(Collection<String> recipients, String subject, String message, String from, Collection<String> recipientsCC, Collection<String> recipientsBCC, EPostaAttachment... attachments) {
		try {
			boolean debug = false;

			// Seter for SMTP server host name & port

			Properties props = new Properties();
			props.put("mail.smtp.host", SMTP_HOST_NAME);
			props.put("mail.smtp.auth", "true");
			// Without a port, the mail.smtp.port property is left unset and JavaMail uses its
			// default SMTP port.
			if (SMTP_PORT != null)
				props.put("mail.smtp.port", SMTP_PORT);
			// When secure is set, STARTTLS is enabled and connections go through an SSL socket
			// factory with no fallback to a plain socket.
			if (SECURE) {
				props.put("mail.smtp.starttls.enable", SECURE);
				props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
				props.put("mail.smtp.socketFactory.fallback", false);
			}

			Authenticator auth = new SMTPAuthenticator(SMTP_AUTH_USER, SMTP_AUTH_PWD);
			Session session = Session.getInstance(props, auth);
			session.setDebug(debug);

			Message msg = new MimeMessage(session);

			InternetAddress addressFrom = new InternetAddress(from);
			msg.setFrom(addressFrom);

			int i = 0;
			InternetAddress[] addressTo = new InternetAddress[recipients.size()];
			for (String r : recipients) {
				addressTo[i++] = new InternetAddress(r);
			}
			msg.setRecipients(Message.RecipientType.TO, addressTo);

			// CC and BCC headers are set only when their lists hold at least one address.
			if (recipientsCC != null && recipientsCC.size() > 0) {
				i = 0;
				InternetAddress[] adressCC = new InternetAddress[recipientsCC.size()];
				for (String r : recipientsCC) {
					adressCC[i++] = new InternetAddress(r);
				}
				msg.setRecipients(Message.RecipientType.CC, adressCC);
			}

			if (recipientsBCC != null && recipientsBCC.size() > 0) {
				i = 0;
				InternetAddress[] adressBCC = new InternetAddress[recipientsBCC.size()];
				for (String r : recipientsBCC) {
					adressBCC[i++] = new InternetAddress(r);
				}
				msg.setRecipients(Message.RecipientType.BCC, adressBCC);
			}
			msg.setSubject(subject);

			if (attachments != null && attachments.length > 0) {
				Multipart multipart = new MimeMultipart();
				MimeBodyPart messageBodyPart = new MimeBodyPart();

				// Create the message part
				messageBodyPart = new MimeBodyPart();

				// The content type joins type and charset, for example "text/plain;
				// charset=ISO-8859-9" with the defaults.
				messageBodyPart.setContent(message, EMAIL_TYPE + "; charset=" + CHAR_SET);
				multipart.addBodyPart(messageBodyPart);

				// Attachments are added after the text part, in the order given.
				for (int index = 0; index < attachments.length; index++) {
					addAttachment(multipart, attachments[index]);
				}

				// Put parts in message
				msg.setContent(multipart);
			} else {

				msg.setContent(message, EMAIL_TYPE + "; charset=" + CHAR_SET);
			}

			Transport.send(msg);
		} catch (MessagingException e) {
			e.printStackTrace();
			System.out.println("Mesaj gönderme sirasinda hata olustu...");
			throw new AgemServiceException("E-Posta gönderilemedi. Lütfen daha sonra tekrar deneyin.");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("Mesaj gönderme sirasinda hata olustu...");
			throw new AgemServiceException("E-Posta gönderilemedi. Lütfen daha sonra tekrar deneyin.");
		}
	}

	private void addAttachment(Multipart multipart, EPostaAttachment attachment) throws MessagingException, IOException {
		if (attachment != null) {
			MimeBodyPart messageBodyPart = new MimeBodyPart();
			// ByteArrayDataSource reads the whole stream into memory when it is constructed, so
			// the stream must still be open at this point.
			DataSource source = new ByteArrayDataSource(attachment.getStream(), attachment.getMimeType());
			messageBodyPart.setDataHandler(new DataHandler(source));
			messageBodyPart.setFileName(attachment.getFileName());
			multipart.addBodyPart(messageBodyPart);
		} else {
			// A null attachment is skipped with a console message instead of failing the send.
			System.out.println("Attackment i null olan bir mail gondermek istediniz.");
		}
	}

	public void sendMail(String subject, String[] emailDataArray, String mailContent, EPostaAttachment... attachments) {

		Collection<String> to = new ArrayList<String>();
		String from = null;
		Collection<String> cc = new ArrayList<String>();
		Collection<String> bcc = new ArrayList<String>();

		// A null array fails at once, while an array with no from entry leaves the sender null.
		if (emailDataArray == null)
			throw new RuntimeException("email Data Entry not Found!...");

		// Markers ("to", "from", "cc", "bcc") select where the following entries go
		String target = "";
		// Entries before any marker are dropped, and a marker word is never itself an address; for
		// {"to","a@x","b@x","from","c@x"} the to list gets a@x and b@x and from becomes c@x.
		for (int i = 0; i < emailDataArray.length; i++) {
			if ("to".equals(emailDataArray[i])) {
				target = "1";
			} else if ("from".equals(emailDataArray[i])) {
				target = "2";
			} else if ("cc".equals(emailDataArray[i])) {
				target = "3";
			} else if ("bcc".equals(emailDataArray[i])) {
				target = "4";
			} else if ("1".equals(target)) {
				to.add(emailDataArray[i]);
			} else if ("2".equals(target)) {
				// Each further entry after "from" overwrites the sender, so the last one wins.
				from = emailDataArray[i];
			} else if ("3".equals(target)) {
				cc.add(emailDataArray[i]);
			} else if ("4".equals(target)) {
				bcc.add(emailDataArray[i]);
			}

		}

		postMail(to, subject, mailContent, from, cc, bcc, attachments);
	}

}
