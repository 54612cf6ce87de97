/*
 * Lets the user pick one period from those present in s_aidat and offers a button that calls the
 * ucretGuncelle() page script. The chosen period value is also the form's id.
 */
package tr.com.rentenix.sndk.genel.aidatUcretGuncelle;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageValidationForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class AidatUcretGuncelleForm extends JsonMessageValidationForm implements FormWithButton
{
	private static final long serialVersionUID = -5890291583195261239L;
	
	/**
	 * The option value is donem_yil followed by the month's key from dictionary 5, and the text is
	 * the year and the month's name. The service reads four characters of year and two of month
	 * from this value, so the key must be two digits, e.g. 2023 with key 07 gives 202307. Options
	 * sort descending as text.
	 */
	@FormAttribute(label="Dönem Ay/Yil", htmlType=InputTypeEnum.SELECT, 
			selectBoxSQL="select distinct donem_yil || ay.key as deger,   donem_yil || ' ' || ay.value   \n" +
					"  from s_aidat a\n" + 
					" inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n" +
					" order by deger desc", labelWidth = 80, width=200, mandatory=true, newLine=true)
	private String donem;

	
	public AidatUcretGuncelleForm()
	{
		super();
	}

	public Object getId()
	{
		return donem;
	}

	public AgemForm renew()
	{
		return new AidatUcretGuncelleForm();
	}
	
	public void setId(Object id)
	{
		// A null id clears the period; any other id is stored through toString.
		if(id == null)
			donem = null;
		else
			donem = id.toString();
	}

	// Buttons
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static
	{
		BUTTONS.add(new Button("ucretGuncelleBtn", "Ücret Güncelle", "ucretGuncelle()"));
	}

	public Collection<Button> buttonList()
	{
		return BUTTONS;
	}


	public String getDonem()
	{
		return donem;
	}

	public void setDonem(String donem)
	{
		this.donem = donem;
	}
	
}
