/*
 * A form with no fields of its own: getId and renew return null, and setId ignores its argument.
 */
package tr.com.rentenix.sndk.genel.uyeCalisan;

import tr.com.rentenix.common.form.AgemForm;

public class UyeCalisanForm extends AgemForm {

	private static final long serialVersionUID = -6749421503689806949L;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return null;
	}

}
