/*
 * Carries the one filter for the list screen, isyeriIdParam, which the service replaces with the
 * id from AsyaUtil.merkezIsyeriId before listing. It has no key of its own, so getId returns null
 * and setId ignores its argument.
 */
package tr.com.rentenix.sndk.genel.isletmeAidatFarkAnaliz;

import tr.com.rentenix.common.form.AgemForm;

public class IsletmeAidatFarkAnalizParameterForm extends AgemForm {

	private static final long serialVersionUID = -688532496617767502L;

	private Long isyeriIdParam;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return new IsletmeAidatFarkAnalizParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	public Long getIsyeriIdParam() {
		return isyeriIdParam;
	}

	public void setIsyeriIdParam(Long isyeriIdParam) {
		this.isyeriIdParam = isyeriIdParam;
	}


}
