/*
 * Abstract form base whose validate() passes the whole form to AgemUtils.validate and returns that
 * result.
 */
package tr.com.rentenix.common;

import tr.com.rentenix.common.form.AgemForm;

public abstract class AgemDefaultValidationForm extends AgemForm implements AgemValidationForm {

	private static final long serialVersionUID = -6885699593991508700L;

	@Override
	public String validate() {
		return AgemUtils.validate(this);
	}
}
