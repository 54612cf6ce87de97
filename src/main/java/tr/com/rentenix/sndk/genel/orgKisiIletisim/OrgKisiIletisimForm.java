/*
 * Carries the key of one person-in-organization row together with a nested contact form, so one
 * screen can show and save that person's contact details. The hidden orgKisiId field is the form's
 * identity through getId/setId. The static button list gives the page two actions, which post to
 * the add and delete paths.
 */
package tr.com.rentenix.sndk.genel.orgKisiIletisim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class OrgKisiIletisimForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -7733929674672508688L;

	private IletisimForm iletisim;

	/**
	 * Hidden on the page; the service uses it to look up the org-person row before touching the
	 * contact.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long orgKisiId;

	@Override
	public Object getId() {
		return orgKisiId;
	}

	@Override
	public AgemForm renew() {
		return new OrgKisiIletisimForm();
	}

	@Override
	public void setId(Object id) {
		if (id == null) {
			orgKisiId = null;
		} else {
			// Parses through toString, so both the String "42" and the Integer 42 become 42L;
			// non-numeric text throws NumberFormatException.
			orgKisiId = Long.valueOf(id.toString());
		}
	}

	public IletisimForm getIletisim() {
		return iletisim;
	}

	public void setIletisim(IletisimForm iletisim) {
		this.iletisim = iletisim;
	}

	/**
	 * One static list is built once at class load and returned to every instance by buttonList.
	 * Both scripts name the field 'iletisim.iletisimId'.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('iletisim.iletisimId', 'genelOrgKisiIletisimForm')",
				"genel/orgKisiIletisim/add"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('iletisim.iletisimId', 'genelOrgKisiIletisimForm')",
				"genel/orgKisiIletisim/delete"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getOrgKisiId() {
		return orgKisiId;
	}

	public void setOrgKisiId(Long orgKisiId) {
		this.orgKisiId = orgKisiId;
	}
}
