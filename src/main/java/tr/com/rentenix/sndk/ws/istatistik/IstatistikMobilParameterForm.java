/*
 * Parameter form with no fields and no identity: getId yields null, setId discards its argument,
 * and renew returns another empty instance.
 */
package tr.com.rentenix.sndk.ws.istatistik;

import tr.com.rentenix.common.form.AgemForm;

public class IstatistikMobilParameterForm extends AgemForm {

	private static final long serialVersionUID = -3957416944885703076L;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new IstatistikMobilParameterForm();
	}

}
