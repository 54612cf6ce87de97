/*
 * Search form for x_sql_exception. The query and result class SqlExceptionForm sit in
 * @DBParameterObject, and each annotated field adds a condition on its column. It has no id of its
 * own, so getId returns null and setId ignores its argument.
 */
package tr.com.rentenix.sndk.common.sqlException;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBParameterObject(query = "select sql_exception_id, error_code, constraint_name, insert_message, update_message, delete_message from x_sql_exception"
, resultClass = SqlExceptionForm.class, order = "2")
public class SqlExceptionParameterForm extends AgemForm implements FormWithButton {

	private static final long serialVersionUID = -7918574567709935343L;

	/**
	 * With compare like and format $||'%', the entered text acts as a prefix, e.g. "ORA" matches
	 * error codes starting with ORA.
	 */
	@DBParameterAttribute(columnName = "error_code", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Hata Kodu", htmlType = InputTypeEnum.TEXT)
	private String keySearch;

	@DBParameterAttribute(columnName = "constraint_name", compare = "like", format = "$||'%'")
	@FormAttribute(label = "Kısıt Adı", htmlType = InputTypeEnum.TEXT)
	private String constraintSearch;

	@Override
	public Object getId() {
		return null;
	}

	/**
	 * Returns a fresh form with empty search fields.
	 */
	@Override
	public AgemForm renew() {
		return new SqlExceptionParameterForm();
	}

	@Override
	public void setId(Object id) {
	}

	/**
	 * The list button submits with a null id and names this form, so the search runs instead of a
	 * save. The collection is shared by all instances.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("listeButton", "Liste", "AgemForm.submit(null, 'sqlExceptionParameterForm')"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public String getKeySearch() {
		return keySearch;
	}

	public void setKeySearch(String keySearch) {
		this.keySearch = keySearch;
	}

	public String getConstraintSearch() {
		return constraintSearch;
	}

	public void setConstraintSearch(String constraintSearch) {
		this.constraintSearch = constraintSearch;
	}

}
