/*
 * Maps one row of the X_IL table, keyed by ilKodu, to an editable form and picks its action
 * buttons. The framework reads the annotations to bind columns and inputs. getId and setId carry
 * the key as a plain object. buttonList offers add or edit buttons depending on whether that key
 * is set.
 */
package tr.com.rentenix.sndk.genel.il;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "X_IL")
public class IlForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -136314687932434990L;

	/**
	 * Hidden on the page. buttonList treats an empty value here as a record that has not been
	 * saved yet.
	 */
	@DBAttribute(columnName = "IL_KODU", key = true, sequence = "SEQ_IL")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Il Kodu", htmlType = InputTypeEnum.HIDDEN)
	private Long ilKodu;

	@DBAttribute(columnName = "IL_ADI")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Il Adi", htmlType = InputTypeEnum.TEXT, mandatory = true, maxlength = 50)
	private String ilAdi;

	public Object getId() {
		return ilKodu;
	}

	public AgemForm renew() {
		return new IlForm();
	}

	public void setId(Object id) {
		if (id == null) {
			this.ilKodu = null;
		} else {
			// Parses the id's text form, so 7 or "7" both give 7L. Text that is not a whole number
			// makes the Long constructor throw NumberFormatException.
			this.ilKodu = new Long(id.toString());
		}
	}

	/**
	 * Both lists are built once in the static block and shared by every instance. buttonList
	 * returns these same collections, so a change to a returned list reaches all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static private Collection<Button> BUTTONS_YENI;
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('ilKodu', 'genelIlForm')", "genel/il/edit"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('ilKodu', 'genelIlForm')", "genel/il/delete"));
		BUTTONS.add(new Button("yeni", "Yeni", "Agem.open('il/empty.do')", "genel/il/empty"));
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydet", "Kaydet", "AgemForm.submit('ilKodu')", "genel/il/add"));
		BUTTONS_YENI.add(new Button("yeni", "Yeni", "Agem.open('il/empty.do')", "genel/il/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		// With an empty key only save (sent to genel/il/add) and new are offered. A saved row also
		// gets delete, and its save goes through genel/il/edit.
		if (AgemUtils.isEmpty(this.ilKodu))
			return BUTTONS_YENI;
		return BUTTONS;
	}

	public Long getIlKodu() {
		return ilKodu;
	}

	public void setIlKodu(Long ilKodu) {
		this.ilKodu = ilKodu;
	}

	public String getIlAdi() {
		return ilAdi;
	}

	public void setIlAdi(String ilAdi) {
		this.ilAdi = ilAdi;
	}

}
