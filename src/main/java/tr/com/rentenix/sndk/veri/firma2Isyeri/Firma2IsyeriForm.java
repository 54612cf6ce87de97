/*
 * Form with no fields: its id getter and renew return null and setId ignores its argument, so it
 * carries no data.
 */
package tr.com.rentenix.sndk.veri.firma2Isyeri;

import tr.com.rentenix.common.form.AgemForm;

public class Firma2IsyeriForm extends AgemForm{

	private static final long serialVersionUID = -2960672461730852907L;
	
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
