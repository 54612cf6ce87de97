/*
 * A parameter form with no fields or query mapping: getId and renew return null, and setId
 * discards its argument.
 */
package tr.com.rentenix.sndk.genel.sozlesmeDosya;

import tr.com.rentenix.common.form.AgemForm;

public class SozlesmeDosyaParameterForm extends AgemForm{
	private static final long serialVersionUID = 5154855012363050339L;

	@Override
	public Object getId()
	{
		return null;
	}
	
	@Override
	public void setId(Object id)
	{
	}


	@Override
	public AgemForm renew()
	{
		return null;
	}
}
