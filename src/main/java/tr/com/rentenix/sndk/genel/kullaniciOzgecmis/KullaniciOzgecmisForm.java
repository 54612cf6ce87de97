/*
 * Carries the logged-in user's CV text (metin), which is stored as a file row identified by
 * dosyaId, plus a hidden tur value. getId and setId map onto dosyaId. buttonList picks between
 * save-and-close and close-only buttons from the request parameter _y, so the same form serves
 * both an editable view and a read-only view.
 */
package tr.com.rentenix.sndk.genel.kullaniciOzgecmis;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class KullaniciOzgecmisForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 691980063818118363L;

	public Object getId() {
		return dosyaId;
	}

	/**
	 * A null id clears dosyaId. Any other id is parsed through toString, so both "42" and an
	 * Integer 42 become 42L, while non-numeric text throws NumberFormatException.
	 */
	public void setId(Object id) {
		if (id == null)
			dosyaId = null;
		else
			dosyaId = new Long(id.toString());
	}

	public AgemForm renew() {
		return new KullaniciOzgecmisForm();
	}
	

	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private Long dosyaId;
	

	private String metin;


	@FormAttribute(label="", htmlType=InputTypeEnum.HIDDEN)
	private String tur;
	
	
	//	get - set
	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}
	
	public String getMetin() {
		return metin;
	}

	public void setMetin(String metin) {
		this.metin = metin;
	}
	
	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		// Save submits the form, keyed by dosyaId, to the add path, and close only runs the
		// client-side kapat().
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('dosyaId', 'genelKullaniciOzgecmisForm')", "genel/kullaniciOzgecmis/add"));
		BUTTONS.add(new Button("kapatBtn", "Kapat", "kapat()"));
	}
	
	/**
	 * This close-only list is returned instead of BUTTONS when the view must not offer saving.
	 */
	private static Collection<Button> BUTTONS_YETKISIZ;
	
	static {
		BUTTONS_YETKISIZ = new ArrayList<Button>();
		BUTTONS_YETKISIZ.add(new Button("kapatBtn", "Kapat", "kapat()"));
	}

	public Collection<Button> buttonList() {
		// Only the exact value "1" for _y selects the close-only list. An absent, empty or any
		// other value falls through to the full list.
		String yetki = UserContext.getRequest().getParameter("_y");
		if (!AgemUtils.isEmpty(yetki) && "1".equals(yetki)) {
			return BUTTONS_YETKISIZ;
		}
		return BUTTONS;
	}
}
