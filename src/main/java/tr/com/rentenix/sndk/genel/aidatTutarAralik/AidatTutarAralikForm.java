/*
 * Holds one mandatory textarea of ranges, one range per line with '-' between the numbers, and
 * offers a single save button. The form has no identity: getId always returns null and setId
 * discards its argument, so nothing about a particular record travels with it.
 */
package tr.com.rentenix.sndk.genel.aidatTutarAralik;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class AidatTutarAralikForm extends AgemForm implements FormWithButton
{
	private static final long serialVersionUID = 1L;
	
	@FormAttribute(label="Her satıra '-' ile ayrılmış rakamlar girin.", width = 400, labelWidth = 400,
			htmlType = InputTypeEnum.TEXTAREA, height = 200, mandatory=true)
	private String metin;
	
	public AidatTutarAralikForm()
	{
		super();
	}

	public Object getId()
	{
		return null;
	}

	public void setId(Object id)
	{
	}

	/**
	 * Returns a new empty instance, not a copy of this one.
	 */
	public AgemForm renew()
	{
		return new AidatTutarAralikForm();
	}


	public String getMetin()
	{
		return metin;
	}

	public void setMetin(String metin)
	{
		this.metin = metin;
	}

	// Buttons
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static
	{
		// The fourth argument names the genel/aidatTutarAralik/add route, and the script submits
		// the whole form with no key field.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit()", "genel/aidatTutarAralik/add"));
	}

	public Collection<Button> buttonList()
	{
		return BUTTONS;
	}
}
