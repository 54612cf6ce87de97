/*
 * Holds the member registration screen's state: a membership and a workplace, each laid out by the
 * class named in its Organizer annotation, plus three screen buttons. UyeKayitService reads and
 * replaces the uye part on save, select and delete.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class UyeKayitForm extends AgemDefaultValidationForm implements
		FormWithButton {

	private static final long serialVersionUID = -3274392377453416840L;
	
	@Organizer(formOrganizerClazz = UyeKayitUyeOrganizer.class)
	private UyeForm uye;
	
	@Organizer(formOrganizerClazz = UyeKayitIsyeriOrganizer.class)
	private IsyeriForm isyeri;
	
	/**
	 * Static and filled once in the block below, so every form instance returns this same
	 * collection from buttonList.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		// Kaydet and Yeni both carry genel/uyeKayit/add as their last argument, while Sil carries
		// the delete path.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "kaydet()", "genel/uyeKayit/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "sil()", "genel/uyeKayit/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/uyeKayit/add"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return null;
	}

	/**
	 * @return the uye
	 */
	public UyeForm getUye() {
		return uye;
	}

	/**
	 * @param uye the uye to set
	 */
	public void setUye(UyeForm uye) {
		this.uye = uye;
	}
	
	/**
	 * @return the isyeri
	 */
	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	/**
	 * @param isyeri the isyeri to set
	 */
	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}

}
