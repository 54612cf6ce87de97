/*
 * Carries the two filters of a workplace member search, a workplace id and a TC number. It has no
 * identity of its own: getId returns null, setId ignores its argument, and renew returns an empty
 * instance.
 */
package tr.com.rentenix.sndk.genel.csgbIsyeriUye;

import tr.com.rentenix.common.form.AgemForm;

public class CsgbIsyeriUyeParameterForm extends AgemForm {

	private static final long serialVersionUID = -5919542884782625411L;

	private Long isyeriIdParam;
	private Long tckNoParam;

	public Object getId() {
		return null;
	}

	public AgemForm renew() {
		return new CsgbIsyeriUyeParameterForm();
	}

	public void setId(Object id) {
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}

	public Long getTckNoParam() {
		return tckNoParam;
	}

	public void setTckNoParam(Long tckNoParam) {
		this.tckNoParam = tckNoParam;
	}

}
