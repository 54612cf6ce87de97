/*
 * AgemForm subclass with no fields of its own; getId returns null, setId ignores its argument, and
 * renew returns null instead of an instance.
 */
package tr.com.rentenix.sndk.genel.istatistik;

import tr.com.rentenix.common.form.AgemForm;

public class IstatistikParameterForm extends AgemForm {

	private static final long serialVersionUID = -941113983372163150L;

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
