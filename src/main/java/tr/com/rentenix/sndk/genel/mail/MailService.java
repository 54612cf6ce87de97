/*
 * Saves and loads the SMTP settings as rows of s_sendika_sozluk with sozluk_id 9. edit() upserts
 * each of the four keys by trying an UPDATE and inserting only when no row changed. select() reads
 * the values back by detay_id and maps them by position, so the detay_id numbers used in edit() (1
 * host, 2 user, 3 password, 4 port) decide which field each value lands in.
 */
package tr.com.rentenix.sndk.genel.mail;

import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class MailService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {
		MailForm f = (MailForm) form;
		// 1 - host name
		if (BDBase.executeUpdate(new Object[] { f.getSmtpHostName() }, "update s_sendika_sozluk set value = ? where sozluk_id=9 and key='SMTP_HOST_NAME'", null) == 0) {
			// Reached only when the UPDATE matched zero rows; detay_id 1 puts the host first in
			// select order.
			BDBase.executeUpdate(new Object[] { f.getSmtpHostName() }, "insert into s_sendika_sozluk values(9, 1, 'SMTP_HOST_NAME', ?)", null);
		}
		// 2 - smtp auth user
		if (BDBase.executeUpdate(new Object[] { f.getSmtpAuthUser() }, "update s_sendika_sozluk set value = ? where sozluk_id=9 and key='SMTP_AUTH_USER'", null) == 0) {
			BDBase.executeUpdate(new Object[] { f.getSmtpAuthUser() }, "insert into s_sendika_sozluk values(9, 2, 'SMTP_AUTH_USER', ?)", null);
		}
		// The password goes into the table exactly as entered, with the same update-then-insert
		// step.
		if (BDBase.executeUpdate(new Object[] { f.getSmtpAuthPwd() }, "update s_sendika_sozluk set value = ? where sozluk_id=9 and key='SMTP_AUTH_PWD'", null) == 0) {
			BDBase.executeUpdate(new Object[] { f.getSmtpAuthPwd() }, "insert into s_sendika_sozluk values(9, 3, 'SMTP_AUTH_PWD', ?)", null);
		}
		if (BDBase.executeUpdate(new Object[] { f.getSmtpPort() }, "update s_sendika_sozluk set value = ? where sozluk_id=9 and key='SMTP_PORT'", null) == 0) {
			BDBase.executeUpdate(new Object[] { f.getSmtpPort() }, "insert into s_sendika_sozluk values(9, 4, 'SMTP_PORT', ?)", null);
		}

		// Reports 1 whatever the update and insert counts were.
		return 1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		MailForm f = (MailForm) form;
		// Ordering by detay_id gives the positional list the setters below rely on.
		List<String> epostaBilgileri = (List<String>) BDBase.queryForList(new Object[] {}, null, "select value from s_sendika_sozluk where sozluk_id=9 order by detay_id", String.class, null);
		// Any count other than four, for example only one saved row, leaves the form fields unset.
		if (epostaBilgileri.size() == 4) {
			f.setSmtpHostName(epostaBilgileri.get(0));
			f.setSmtpAuthUser(epostaBilgileri.get(1));
			f.setSmtpAuthPwd(epostaBilgileri.get(2));
			f.setSmtpPort(epostaBilgileri.get(3));
		}
		return f;
	}
}
