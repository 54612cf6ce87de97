/*
 * Search form for provinces: the query on the class selects both X_IL columns and builds IlForm
 * objects from the rows. The parameter fields are bound to conditions on the columns they name. It
 * has no identity of its own, so getId gives null and setId does nothing.
 */
package tr.com.rentenix.sndk.genel.il;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject( query = "select "
		+"\tIL.IL_KODU,"
		+"\tIL.IL_ADI "
		+" from"
		+" X_IL IL", 
		order = "1", resultClass = IlForm.class)
public class IlParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = 6063468244974008188L;

	@DBParameterAttribute(columnName = "IL.IL_KODU")
	@FormAttribute(label = "Il Kodu", htmlType = InputTypeEnum.HIDDEN)
	private Long ilKoduParam;

	/**
	 * Compared with like after the format appends '%', so "ab" finds names that start with "ab".
	 * No upper() is applied here, unlike the district search.
	 */
	@DBParameterAttribute(columnName = "IL.IL_ADI", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Il Adi", htmlType = InputTypeEnum.TEXT, maxlength = 50)
	private String ilAdiParam;

	public Object getId() {
		return null;
	}

	public AgemForm renew() {
		return new IlParameterForm();
	}

	public void setId(Object id) {
	}

	/**
	 * Shared by every instance. list submits the search to genel/il/list, and the other button
	 * resets the form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelIlParameterForm')", "genel/il/list"));
		BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelIlParameterForm')", "genel/il/search"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIlKoduParam() {
		return ilKoduParam;
	}

	public void setIlKoduParam(Long ilKoduParam) {
		this.ilKoduParam = ilKoduParam;
	}

	public String getIlAdiParam() {
		return ilAdiParam;
	}

	public void setIlAdiParam(String ilAdiParam) {
		this.ilAdiParam = ilAdiParam;
	}

}
