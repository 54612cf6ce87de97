/*
 * Changes the logged-in user's password. edit checks the form, reloads the user named in the
 * session context and compares the encrypted old password with the stored one. It then applies the
 * new password through KullaniciForm's own validation and saves the row, and each failure throws
 * an exception built by hata.
 */
package tr.com.rentenix.startup.password;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.startup.login.LoginBD;

public class PasswordService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {
		PasswordForm f = (PasswordForm) form;
		String s = f.validate();
		if (s != null) {
			throw hata(f, s);
		}
		// The session copy is used only for its user name; the fresh row from LoginBD is what gets
		// checked and saved.
		KullaniciForm kullanici = (KullaniciForm) UserContext.getContext().get("__C_USER");
		kullanici = LoginBD.getInstance().getKullanici(kullanici.getKullaniciAdi());
		if (!AgemUtils.encrypt(f.getEski()).equals(kullanici.getPassword())) {
			throw hata(f, "Eski parolanız hatalı.");
		}
		kullanici.setParola(f.getYeni1());
		kullanici.setParolaTekrar(f.getYeni2());
		s = kullanici.validate();
		if (s != null) {
			throw hata(f, s);
		}
		kullanici.setParolaDegistir("H");
		BDUpdate.getInstance().update(kullanici);
		return 1;
	}

	/**
	 * Empties all three password fields before the exception is thrown, so the form goes back
	 * without them.
	 */
	private static AgemValidationException hata(PasswordForm f, String s) {
		f.setEski(null);
		f.setYeni1(null);
		f.setYeni2(null);
		return new AgemValidationException(s);
	}
}
