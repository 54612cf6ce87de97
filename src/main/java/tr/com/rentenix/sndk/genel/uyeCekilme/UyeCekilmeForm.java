/*
 * The screen form for a member's withdrawal. Its single UyeForm property is laid out by
 * UyeCekilmeUyeOrganizer, so only the withdrawal date and a hidden person id are shown, and
 * buttonList offers save, delete and new. getId and renew return null, and setId ignores its
 * argument.
 */
package tr.com.rentenix.sndk.genel.uyeCekilme;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class UyeCekilmeForm extends AgemForm implements FormWithButton {
	
	private static final long serialVersionUID = -5570415097697384590L;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public AgemForm renew() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}
	
	@Organizer(formOrganizerClazz=UyeCekilmeUyeOrganizer.class)
	private UyeForm uye = null;
	
	public UyeForm getUye() {
		return uye;
	}

	public void setUye(UyeForm uye) {
		this.uye = uye;
	}
	
	/**
	 * One static list shared by every instance and returned as is from buttonList; Kaydet and Yeni
	 * both point at the add path, and Sil points at sil.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "kaydet()", "genel/uyeCekilme/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "sil()", "genel/uyeCekilme/sil"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/uyeCekilme/add"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
}
