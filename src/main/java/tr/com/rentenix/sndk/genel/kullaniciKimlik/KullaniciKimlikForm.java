/*
 * Holds one identity record (KimlikForm) for the logged-in user's identity screen and supplies
 * that screen's save and delete buttons. getId returns null and setId ignores its argument, so the
 * form has no id of its own. The record's key is kimlik.kisiId, which both button scripts name,
 * and renew gives an empty instance.
 */
package tr.com.rentenix.sndk.genel.kullaniciKimlik;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class KullaniciKimlikForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -7733912374672508688L;

	public Object getId() {
		return null;
	}

	public AgemForm renew() {
		return new KullaniciKimlikForm();
	}

	public void setId(Object id) {
	}

	/**
	 * One static list is shared by every instance, and buttonList hands out that same collection
	 * each time.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('kimlik.kisiId', 'genelKullaniciKimlikForm')", "genel/kullaniciKimlik/edit"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('kimlik.kisiId', 'genelKullaniciKimlikForm')", "genel/kullaniciKimlik/delete"));
	}

	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	
	private KimlikForm kimlik;

	public KimlikForm getKimlik() {
		return kimlik;
	}

	public void setKimlik(KimlikForm kimlik) {
		this.kimlik = kimlik;
	}
	
}
