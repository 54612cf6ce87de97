/*
 * Carries the key of one person-in-organization row together with a nested identity form, so one
 * screen can show and save that person's identity details. orgKisiId is the form's identity
 * through getId/setId. The static button list posts saves to the edit path and removals to the
 * delete path.
 */
package tr.com.rentenix.sndk.genel.orgKisiKimlik;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class OrgKisiKimlikForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -7733929674672508688L;

	private KimlikForm kimlik;

	/**
	 * Hidden on the page; the service resolves it to the person's KISI_ID.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long orgKisiId;

	@Override
	public Object getId() {
		return orgKisiId;
	}

	@Override
	public AgemForm renew() {
		return new OrgKisiKimlikForm();
	}

	@Override
	public void setId(Object id) {
		if (id == null) {
			orgKisiId = null;
		} else {
			// Parses through toString, so "7" and 7 both become 7L; non-numeric text throws
			// NumberFormatException.
			orgKisiId = Long.valueOf(id.toString());
		}
	}

	/**
	 * Shared by every instance through buttonList. Kaydet posts to edit, not add, and both scripts
	 * name the field 'kimlik.kisiId'.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemWM.submit('kimlik.kisiId', 'genelOrgKisiKimlikForm')",
				"genel/orgKisiKimlik/edit"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('kimlik.kisiId', 'genelOrgKisiKimlikForm')",
				"genel/orgKisiKimlik/delete"));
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

	public KimlikForm getKimlik() {
		return kimlik;
	}

	public void setKimlik(KimlikForm kimlik) {
		this.kimlik = kimlik;
	}

}
