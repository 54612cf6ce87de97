/*
 * Carries an organisational unit's id, as a hidden field, together with the contact record
 * attached to that unit. OrgBirimHaberService fills and saves the contact record. The form's
 * buttons post to the orgBirimIletisim add and delete actions under the form name
 * 'genelOrgBirimIletisimForm'. The unit id doubles as the form's identity.
 */
package tr.com.rentenix.sndk.genel.orgBirimHaber;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class OrgBirimHaberForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -7733929674672508688L;

	/**
	 * Filled by the service's select, and left null when the unit has no contact.
	 */
	private IletisimForm iletisim;
	
	@FormAttribute(
		label = "",
		htmlType = InputTypeEnum.HIDDEN
	)
	private Long orgBirimId;
	
	
	@Override
	public Object getId() {
		return orgBirimId;
	}

	@Override
	public AgemForm renew() {
		return new OrgBirimHaberForm();
	}

	/**
	 * Goes through toString, so both a Long and a numeric String work ("42" becomes 42L).
	 * Non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if(id == null)
			orgBirimId = null;
		else
			orgBirimId = new Long(id.toString());
	}


	public IletisimForm getIletisim() {
		return iletisim;
	}

	public void setIletisim(IletisimForm iletisim) {
		this.iletisim = iletisim;
	}

	/**
	 * Static, so every instance returns the same two buttons, in the order they are added.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('orgBirimId', 'genelOrgBirimIletisimForm')", "genel/orgBirimIletisim/add"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('orgBirimId', 'genelOrgBirimIletisimForm')", "genel/orgBirimIletisim/delete"));	
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getOrgBirimId() {
		return orgBirimId;
	}

	public void setOrgBirimId(Long orgBirimId) {
		this.orgBirimId = orgBirimId;
	}
}
