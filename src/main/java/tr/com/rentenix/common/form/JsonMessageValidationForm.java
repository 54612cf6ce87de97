package tr.com.rentenix.common.form;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;

/**
 * JsonMessageForm whose validation is done by AgemUtils.validate.
 */
public abstract class JsonMessageValidationForm extends JsonMessageForm implements AgemValidationForm {

	private static final long serialVersionUID = 1L;

	@Override
	public String validate() {
		// The form hands itself to AgemUtils.validate and returns that String result unchanged.
		return AgemUtils.validate(this);
	}
}
