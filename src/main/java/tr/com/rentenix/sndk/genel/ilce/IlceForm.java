/*
 * Maps one row of X_ILCE, keyed jointly by province code and district code, to an editable form
 * that also carries its parent province. getId and setId pack and unpack the two key parts as text
 * joined by '-'. buttonList uses both parts to choose add or edit buttons. getValue combines the
 * district name with the province name read through ili, for display in the autocomplete field.
 */
package tr.com.rentenix.sndk.genel.ilce;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.genel.il.IlForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "X_ILCE")
public class IlceForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -5890991997993290481L;

	/**
	 * First key part and the link to X_IL; ili is loaded through this value.
	 */
	@DBAttribute(columnName = "IL_KODU", key = true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Il Kodu", htmlType = InputTypeEnum.HIDDEN)
	private Long ilKodu;
	
	@DBAttribute(columnName = "ILCE_KODU", key = true)
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Ilce Kodu", htmlType = InputTypeEnum.INTEGER, mandatory = true, maxlength = 2)
	private Long ilceKodu;

	@DBAttribute(columnName = "ILCE_ADI")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Ilce Adi", htmlType = InputTypeEnum.TEXT, mandatory = true, maxlength = 50)
	private String ilceAdi;

	/**
	 * Filled from the province row matching ilKodu when the district is selected. It is marked not
	 * to be inserted, updated or deleted along with the district.
	 */
	@DBOne2One(parentProperty = "ilKodu", populateOnSelect = true, insert = false, delete = false, update = false)
	private IlForm ili;

	/**
	 * Autocomplete input that sends its text as dbParam to genel/ilce/autocomplete.do. getValue
	 * builds its text from ilceAdi and ili rather than returning this field.
	 */
	@FormAttribute(label = "\u0130l/\u0130l\u00e7e", htmlType = InputTypeEnum.AUTOCOMPLETE, acParameterName = "dbParam", acUrl = "genel/ilce/autocomplete.do", acCallbackJSFunc = "setIlIlce", labelWidth = 80, width = 288, newLine = true)
	private String value;

	public Object getId() {
		// Key parts 34 and 5 give "34-5". A null part prints as "null", so an unsaved form gives
		// "null-null".
		return ilKodu + "-" + ilceKodu;
	}

	public AgemForm renew() {
		return new IlceForm();
	}

	public void setId(Object id) {
		if (id == null) {
			this.ilKodu = null;
			this.ilceKodu = null;
		} else {
			// split drops empty tokens, so "34--5" still gives two parts. A part that is not all
			// digits, such as "null", leaves its field at its old value. A missing part makes d[0]
			// or d[1] throw an index error, which the catch prints and swallows.
			String d[] = StringUtils.split(id.toString(), "-");
			try {
				if (StringUtils.isNumeric(d[0]))
					this.ilKodu = new Long(d[0]);
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
			try {
				if (StringUtils.isNumeric(d[1]))
					this.ilceKodu = new Long(d[1]);
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}
	}

	/**
	 * Built once and shared by every instance. The edit set adds delete, and both sets point at
	 * the genel/ilce routes.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static private Collection<Button> BUTTONS_YENI;
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('ilKodu', 'genelIlceForm')", "genel/ilce/edit"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('ilKodu', 'genelIlceForm')", "genel/ilce/delete"));
		BUTTONS.add(new Button("yeni", "Yeni", "Agem.open('ilce/empty.do')", "genel/ilce/empty"));
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydet", "Kaydet", "AgemForm.submit('ilKodu')", "genel/ilce/add"));
		BUTTONS_YENI.add(new Button("yeni", "Yeni", "Agem.open('ilce/empty.do')", "genel/ilce/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		// New or edit state is judged by both key parts, ilKodu and ilceKodu.
		if (AgemUtils.isEmpty(this.ilKodu) || AgemUtils.isEmpty(this.ilceKodu))
			return BUTTONS_YENI;
		return BUTTONS;

	}

	public Long getIlKodu() {
		return ilKodu;
	}

	public void setIlKodu(Long ilKodu) {
		this.ilKodu = ilKodu;
	}

	public Long getIlceKodu() {
		return ilceKodu;
	}

	public void setIlceKodu(Long ilceKodu) {
		this.ilceKodu = ilceKodu;
	}

	public String getIlceAdi() {
		return ilceAdi;
	}

	public void setIlceAdi(String ilceAdi) {
		this.ilceAdi = ilceAdi;
	}

	public String getValue() {
		if (ilceAdi == null)
			return "";
		// Joins the two names as "ilceAdi / ilAdi"; a new district (ili not read yet, as when
		// validate reads this on add) shows no province name.
		return StringUtils.join(new Object[] { ilceAdi, ili == null ? null : ili.getIlAdi() }, " / ");
	}

	public void setValue(String value) {
		this.value = value;
	}

	public IlForm getIli() {
		return ili;
	}

	public void setIli(IlForm ili) {
		this.ili = ili;
	}

}
