/*
 * Carries one organization unit's id and its nested contact record (IletisimForm) between the page
 * and OrgBirimIletisimService. The unit id doubles as the form id, which is what the save and
 * delete buttons pass back to the server.
 */
package tr.com.rentenix.sndk.genel.orgBirimIletisim;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class OrgBirimIletisimForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -7733929674672508688L;

	private IletisimForm iletisim;
	
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long orgBirimId;
	

	@Override
	public Object getId() {
		return orgBirimId;
	}

	@Override
	public AgemForm renew() {
		return new OrgBirimIletisimForm();
	}

	@Override
	public void setId(Object anObject) {
		// A null id clears the unit id, so renew()-style blank forms have no unit.
		if (anObject == null) {
			orgBirimId = null;
		}
		else {
			// Parses the id's text form, e.g. Integer 15 or "15" becomes 15L; non-numeric text
			// throws NumberFormatException.
			orgBirimId = new Long(anObject.toString());
		}
	}

	public IletisimForm getIletisim() {
		return iletisim;
	}

	public void setIletisim(IletisimForm iletisim) {
		this.iletisim = iletisim;
	}
	
	/**
	 * Static, so every instance returns this same collection from buttonList().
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
