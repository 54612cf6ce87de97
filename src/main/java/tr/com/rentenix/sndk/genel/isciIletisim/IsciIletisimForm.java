/*
 * Backs the worker contact page. It carries the person key as a hidden field, a nested contact
 * form and the person's workplace. It also supplies save and delete buttons, whose scripts submit
 * kisiId for this form.
 */
package tr.com.rentenix.sndk.genel.isciIletisim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsciIletisimForm extends AgemForm implements FormWithButton  {

	private static final long serialVersionUID = -7733929674672508688L;

	private IletisimForm iletisim;
	
	/**
	 * The workplace is laid out using the field declared on IsyeriOrganizer.
	 */
	@Organizer(clazz=IsyeriOrganizer.class)
	private IsyeriForm isyeri;
	
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long kisiId;
	


	@Override
	public Object getId() {
		return kisiId;
	}

	@Override
	public AgemForm renew() {
		return new IsciIletisimForm();
	}

	@Override
	public void setId(Object id) {
		// Values that AgemUtils.isEmpty reports as empty clear the key. Anything else is parsed
		// through toString, so a non-numeric id throws NumberFormatException.
		if(AgemUtils.isEmpty(id)){
			this.kisiId = null;
		}else{	
			this.kisiId = new Long(id.toString());
		}
	}

	public IletisimForm getIletisim() {
		return iletisim;
	}

	public void setIletisim(IletisimForm iletisim) {
		this.iletisim = iletisim;
	}

	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}

	/**
	 * Built once and shared by every instance, and buttonList hands out this same collection.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('kisiId', 'genelIsciIletisimForm')", "genel/isciIletisim/add"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('kisiId', 'genelIsciIletisimForm')", "genel/isciIletisim/delete"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

}
