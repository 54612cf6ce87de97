/*
 * A form with no fields of its own: getId and renew return null, and setId discards whatever it is
 * given.
 */
package tr.com.rentenix.sndk.genel.sozlesmeDosya;

import tr.com.rentenix.common.form.AgemForm;

public class SozlesmeDosyaForm extends AgemForm{
	private static final long serialVersionUID = 2941912373804501172L;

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
