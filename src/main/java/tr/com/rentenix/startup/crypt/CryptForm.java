/*
 * Form holding an encrypted text and a URL; it has no identity, because getId returns null and
 * setId ignores its argument, and renew gives a new empty instance.
 */
package tr.com.rentenix.startup.crypt;

import tr.com.rentenix.common.form.AgemForm;

public class CryptForm extends AgemForm {

	private static final long serialVersionUID = 4958337481946493041L;
	private String data;
	private String url;
	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object pid) {
		
	}

	@Override
	public AgemForm renew() {
		return new CryptForm();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
