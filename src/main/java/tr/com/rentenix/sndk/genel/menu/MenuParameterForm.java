/*
 * A form with no identity: getId and renew return null and setId ignores its argument, so it
 * carries no key.
 */
package tr.com.rentenix.sndk.genel.menu;

import tr.com.rentenix.common.form.AgemForm;

public class MenuParameterForm extends AgemForm {

	private static final long serialVersionUID = 7911545933020902004L;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

}
