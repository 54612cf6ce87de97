/*
 * Loads a web message into the reply form and, on submit, stores the reply and mails it to the
 * sender. select reads the message, adds "YNT: " to its subject and sets the From address shown.
 * edit then writes cevap, re-reads the recipient address and subject, and passes them to sendMail
 * with the SMTP settings. Both methods read dictionary 9 ordered by detay_id, and sendMail's
 * argument order makes position 0 the host, 1 the username and From address, 2 the password and 3
 * the port. Fewer than four entries make edit throw IndexOutOfBoundsException.
 */
package tr.com.rentenix.sndk.genel.webMesajCevap;

import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class WebMesajCevapService extends AgemCrudService {
	
	@Override
	public int edit(AgemForm form) {
		WebMesajCevapForm f = (WebMesajCevapForm) form;
		// Runs before any mail work, so the reply is stored even when a too-long text means
		// nothing is sent.
		BDBase.executeUpdate(new Object[] { f.getCevap(), f.getWebMesajId() }, "update w_web_mesaj set cevap = ? where web_mesaj_id = ?", null);
		
		WebMesajCevapForm mesaj = (WebMesajCevapForm) BDBase.queryForObject(new Object[] { f.getWebMesajId() }, new String[] { "gonderenEposta", "konu" }, "select eposta, 'YNT: '||konu from w_web_mesaj where web_mesaj_id = ? ", WebMesajCevapForm.class, null);
		
		@SuppressWarnings("unchecked")
		List<String> epostaBilgileri = (List<String>) BDBase.queryForList(new Object[] {}, null, "select value from s_sendika_sozluk where sozluk_id=9 order by detay_id", String.class, null);
		sendMail(epostaBilgileri.get(1), epostaBilgileri.get(2), epostaBilgileri.get(0), epostaBilgileri.get(3), mesaj.getGonderenEposta(), mesaj.getKonu(), f.getCevap());
		
		// Set on every normal return, including the length-limit case where sendMail only flagged
		// mesajSiniriAsildi.
		AgemUtils.putRequestAttribute("mailGonderildi", Integer.valueOf(1));
		
		return 1;
	}
	
	@Override
	public AgemForm select(AgemForm form) {
		WebMesajCevapForm f = (WebMesajCevapForm) form;
		WebMesajCevapForm mesaj = (WebMesajCevapForm) BDBase.queryForObject(new Object[] { f.getWebMesajId() }, new String[] { "webMesajId", "gonderen", "gonderenEposta", "icerik", "konu", "cevap" }, "select web_mesaj_id, gonderen, eposta, icerik, 'YNT: '||konu, cevap from w_web_mesaj where web_mesaj_id = ? ", WebMesajCevapForm.class, null);
		
		@SuppressWarnings("unchecked")
		List<String> epostaBilgileri = (List<String>) BDBase.queryForList(new Object[] {}, null, "select value from s_sendika_sozluk where sozluk_id=9 order by detay_id", String.class, null);
		// Position 1 is the same username sendMail uses as the From address.
		mesaj.setEposta(epostaBilgileri.get(1));
		
		return mesaj;
	}
	
	public void sendMail(final String username, final String password, final String smtpHost, final String smtpPort, String to, String subject, String content) {
		Properties props = new Properties();
		// Turns on SMTP login and STARTTLS; the Authenticator hands over the credentials when the
		// session asks for them.
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		props.put("mail.smtp.host", smtpHost);
		props.put("mail.smtp.port", smtpPort);
		
		Session session = Session.getInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(username, password);
			}
		});

		try {
		    Message message = new MimeMessage(session);
			message.setFrom(new InternetAddress(username));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			message.setSubject(subject);
			message.setText(content);

			// The limit is in characters: 4999 are sent and 5000 are not. In that case no
			// exception is raised; only the request flag records it.
			if(content.length() >= 5000)
				AgemUtils.putRequestAttribute("mesajSiniriAsildi", Integer.valueOf(1));
			else
				Transport.send(message);

		} catch (MessagingException e) {
			e.printStackTrace();
			// Covers failures from parsing the addresses and from the send itself, rethrown as a
			// service error with a message pointing at the mail server settings.
			throw new AgemServiceException("ePosta gönderilemedi. Lütfen mail sunucu ayarlarını kontrol edin.");
		}
	}

}
