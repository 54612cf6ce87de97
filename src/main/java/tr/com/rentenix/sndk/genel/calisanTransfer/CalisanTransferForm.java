/*
 * Collects a transfer of an employee out of one workplace and, optionally, into another: a
 * required exit date, plus an entry date with an entry workplace. The two IsyeriForm fields are
 * rendered through the organizer classes, editable for entry and read-only for exit. validate adds
 * cross-field date and workplace rules after the base checks, and the form offers a single Gönder
 * button.
 */
package tr.com.rentenix.sndk.genel.calisanTransfer;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class CalisanTransferForm extends AgemDefaultValidationForm implements FormWithButton{

	private static final long serialVersionUID = -3233818379123514351L;

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;
	
	/**
	 * Rendered with the entry organizer's autocomplete fields.
	 */
	@Organizer(formOrganizerClazz = CalisanTransferGirisIsyeriOrganizer.class)
	private IsyeriForm girisIsyeri;
	
	/**
	 * Rendered with the exit organizer's read-only fields.
	 */
	@Organizer(formOrganizerClazz = CalisanTransferCikisIsyeriOrganizer.class)
	private IsyeriForm cikisIsyeri;
	
	@FormAttribute(label = "Çıkış Tarihi", mandatory = true, htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120)
	private String cikisTarihi;
	
	@FormAttribute(label = "Giriş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120)
	private String girisTarihi;
	
	@Override
	public Object getId() {return isyeriId;}

	/**
	 * Parses the id through its string form into isyeriId; null clears it.
	 */
	@Override
	public void setId(Object id) {
		if (id == null)
			this.isyeriId = null;
		else
			this.isyeriId = new Long(id.toString());
	}
	
	@Override
	public AgemForm renew() {
		return new CalisanTransferForm();
	}
	
	/**
	 * Static, so every instance returns the same list, which holds the one button added in the
	 * static block.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		BUTTONS.add(new Button("kaydetBtn", "Gönder", "gonder('genelCalisanTransferForm')", "genel/calisan/edit"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}
	
	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public IsyeriForm getGirisIsyeri() {
		return girisIsyeri;
	}

	public void setGirisIsyeri(IsyeriForm girisIsyeri) {
		this.girisIsyeri = girisIsyeri;
	}

	public IsyeriForm getCikisIsyeri() {
		return cikisIsyeri;
	}

	public void setCikisIsyeri(IsyeriForm cikisIsyeri) {
		this.cikisIsyeri = cikisIsyeri;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public String getGirisTarihi() {
		return girisTarihi;
	}

	public void setGirisTarihi(String girisTarihi) {
		this.girisTarihi = girisTarihi;
	}


	@Override
	public String validate() {
		
		// The cross-field rules run only when the base validation returns null; otherwise its
		// message is returned unchanged.
		String s = super.validate();
		if (s == null) {
			
			// Rules are checked in order, and only the first failing one is reported. Any
			// compareDate result of zero or less is rejected, so the entry date must come after
			// the exit date. A workplace without a date, or a date without a workplace, is also
			// rejected, while leaving both empty passes.
			if (!AgemUtils.isEmpty(this.girisTarihi) && AgemUtils.compareDate(this.girisTarihi, this.cikisTarihi) <= 0)
				s = "Giriş Tarihi, Çıkış tarihinden büyük olmalıdır.";
			else if (!AgemUtils.isEmpty(this.girisTarihi) && (this.girisIsyeri == null || AgemUtils.isEmpty(this.girisIsyeri.getIsyeriId())))
				s = "Giriş İşyeri alanını giriniz.";
			else if (AgemUtils.isEmpty(this.girisTarihi) && (this.girisIsyeri != null && !AgemUtils.isEmpty(this.girisIsyeri.getIsyeriId())))
				s = "Giriş Tarihi alanını giriniz.";
		}
		
		return s;
	}
}
