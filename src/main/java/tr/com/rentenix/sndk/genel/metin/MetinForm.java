/*
 * Carries one CKEditor text between the page and MetinService. dosyaId is the key of the file row
 * holding the HTML and also serves as the form id. metin is the text itself, and tur selects the
 * operation in MetinService's map. buttonList picks the buttons from the _y request parameter.
 */
package tr.com.rentenix.sndk.genel.metin;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class MetinForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 691980063818118363L;
	
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long dosyaId;

	private String metin;

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private String tur;
	
	@Override
	public Object getId() {
		return dosyaId;
	}

	@Override
	public void setId(Object id) {
		// Accepts any object whose toString parses as a long; for example the string "42" becomes
		// 42L. null clears the key, and a non-numeric value throws NumberFormatException.
		if (id == null) {
			this.dosyaId = null;
			
		} else {
			this.dosyaId = new Long(id.toString());
		}
	}

	@Override
	public AgemForm renew() {
		return new MetinForm();
	}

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
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "kaydet()", "genel/metin/add"));
		BUTTONS.add(new Button("kapatBtn", "Kapat", "kapat()"));
	}

	private static Collection<Button> BUTTONS_YETKISIZ;
	static {
		BUTTONS_YETKISIZ = new ArrayList<Button>();
		BUTTONS_YETKISIZ.add(new Button("kapatBtn", "Kapat", "kapat()"));
	}

	
	@Override
	public Collection<Button> buttonList() {
		String yetki = UserContext.getRequest().getParameter("_y");
		// When _y is exactly "1", only the close button is returned. Any other value, or a missing
		// one, also gives the save button bound to genel/metin/add.
		if (!AgemUtils.isEmpty(yetki) && "1".equals(yetki)) {
			return BUTTONS_YETKISIZ;
		}
		return BUTTONS;
	}
}
