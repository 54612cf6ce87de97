package tr.com.rentenix.sndk.ws.auth;

import tr.com.rentenix.common.form.AgemForm;

/**
 * Parameters of the mobile "auth" query: the user (filled from the token) and the list wanted,
 * "roles", "rights" or "actions".
 */
public class AuthParameterForm extends AgemForm {

	private static final long serialVersionUID = 1L;

	private Long kullaniciId;
	private String tur;

	public Long getKullaniciId() {
		return kullaniciId;
	}

	public void setKullaniciId(Long kullaniciId) {
		this.kullaniciId = kullaniciId;
	}

	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	/**
	 * Not a stored record: it has no id, setId discards the value, and renew returns an empty
	 * form.
	 */
	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new AuthParameterForm();
	}

}
