/*
 * Backs the worker identity page. It holds the person key as a hidden field and a nested identity
 * form, and supplies save and delete buttons that submit kisiId for this form.
 */
package tr.com.rentenix.sndk.genel.isciKimlik;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class IsciKimlikForm extends AgemForm implements FormWithButton  {

	private static final long serialVersionUID = -7733929674672508688L;

	
	private KimlikForm kimlik;
	
	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long kisiId;
	


	@Override
	public Object getId() {
		return kisiId;
	}

	@Override
	public AgemForm renew() {
		return new IsciKimlikForm();
	}

	@Override
	public void setId(Object id) {
		// Only null clears the key. Any other value is parsed from its toString, so an empty or
		// non-numeric string throws NumberFormatException.
		if(id == null){
			this.kisiId = null;
		}else{	
			this.kisiId = new Long(id.toString());
		}
	}

	/**
	 * Shared by every instance and returned as is from buttonList.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('kisiId', 'genelIsciKimlikForm')", "genel/isciKimlik/add"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('kisiId', 'genelIsciKimlikForm')", "genel/isciKimlik/delete"));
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

	public KimlikForm getKimlik() {
		return kimlik;
	}

	public void setKimlik(KimlikForm kimlik) {
		this.kimlik = kimlik;
	}

}
