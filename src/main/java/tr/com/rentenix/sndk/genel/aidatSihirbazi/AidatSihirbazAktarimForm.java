/*
 * A form with no identity: getId returns null, setId ignores its argument, and renew returns null,
 * not a new instance.
 */
package tr.com.rentenix.sndk.genel.aidatSihirbazi;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;

public class AidatSihirbazAktarimForm extends JsonMessageForm {

	private static final long serialVersionUID = -443540723485318786L;
	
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
