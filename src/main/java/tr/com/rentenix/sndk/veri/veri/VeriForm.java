/*
 * Holds the upload form's file field and table-name text field, both laid out through their
 * FormAttribute annotations, plus one "Kaydet" button whose script calls AgemWM.submit with the
 * name 'tmVeriForm'. getId always returns null and setId ignores its argument, so the form carries
 * no identity, and renew hands back a fresh empty instance.
 */
package tr.com.rentenix.sndk.veri.veri;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.struts.upload.FormFile;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

public class VeriForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -4475467266026583261L;

	@Override
	public Object getId() {
		return null;
	}

	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		return new VeriForm();
	}

	@FormAttribute(label = "Dosya", htmlType = InputTypeEnum.FILE, labelWidth = 120, width = 200, newLine = true)
	private FormFile dosya;

	@FormAttribute(label = "Tablo Adı", htmlType = InputTypeEnum.TEXT, labelWidth = 120, width = 200, newLine = true)
	private String table;

	public FormFile getDosya() {
		return dosya;
	}

	public void setDosya(FormFile dosya) {
		this.dosya = dosya;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	/**
	 * Static, so every instance shares this one collection; buttonList returns it directly, and
	 * any change made through that reference affects all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		BUTTONS.add(new Button("kaydetBtn", "Kaydet",
				"AgemWM.submit('', 'tmVeriForm')"));
	}

	public Collection<Button> buttonList() {
		return BUTTONS;
	}

}
