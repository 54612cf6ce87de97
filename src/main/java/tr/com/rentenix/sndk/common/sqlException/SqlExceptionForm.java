/*
 * Represents one X_SQL_EXCEPTION row, which pairs an error code and a constraint name with
 * separate insert, update and delete messages. The annotations drive the columns, the list order
 * and the HTML inputs. The key is drawn from SEQ_SQL_EXCEPTION, and handled(opr) tells the
 * SqlExceptionFormInterface caller whether this row has a message for a given operation. The form
 * offers one shared save button, and forward starts as "list".
 */
package tr.com.rentenix.sndk.common.sqlException;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.SqlExceptionFormInterface;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "X_SQL_EXCEPTION")
public class SqlExceptionForm extends AgemForm implements FormWithButton, SqlExceptionFormInterface {

	private static final long serialVersionUID = -3218880190907502058L;
	/**
	 * The key comes from the sequence, so it is hidden on the form and stays empty until the row
	 * has been stored.
	 */
	@DBAttribute(columnName = "SQL_EXCEPTION_ID", key = true, sequence = "SEQ_SQL_EXCEPTION")
	@DBListResultAttribute(order = 1)
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "")
	private Long sqlExceptionId;

	/**
	 * The field is called key but holds the ERROR_CODE column.
	 */
	@DBAttribute(columnName = "ERROR_CODE")
	@DBListResultAttribute(order = 2)
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "Hata Kodu", mandatory = true, attributes = "maxlength='255'")
	private String key;

	@DBAttribute(columnName = "CONSTRAINT_NAME")
	@DBListResultAttribute(order = 3)
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "Kısıt Adı", mandatory = true, attributes = "maxlength='255'")
	private String constraint;

	@DBAttribute(columnName = "INSERT_MESSAGE")
	@DBListResultAttribute(order = 4)
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "Ekleme Mesajı", attributes = "maxlength='255'")
	private String insertMessage;

	@DBAttribute(columnName = "UPDATE_MESSAGE")
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "Güncelleme Mesajı", attributes = "maxlength='255'")
	@DBListResultAttribute(order = 5)
	private String updateMessage;

	@DBAttribute(columnName = "DELETE_MESSAGE")
	@FormAttribute(htmlType = InputTypeEnum.TEXT, label = "Silme Mesajı", attributes = "maxlength='255'")
	@DBListResultAttribute(order = 6)
	private String deleteMessage;

	/**
	 * Has no DBAttribute, so it travels only with the form and is never stored.
	 */
	@FormAttribute(htmlType = InputTypeEnum.HIDDEN, label = "")
	private String forward = "list";

	public Long getSqlExceptionId() {
		return sqlExceptionId;
	}

	public void setSqlExceptionId(Long sqlExceptionId) {
		this.sqlExceptionId = sqlExceptionId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getConstraint() {
		return constraint;
	}

	public void setConstraint(String constraint) {
		this.constraint = constraint;
	}

	@Override
	public String getInsertMessage() {
		return insertMessage;
	}

	public void setInsertMessage(String insertMessage) {
		this.insertMessage = insertMessage;
	}

	@Override
	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}

	@Override
	public String getDeleteMessage() {
		return deleteMessage;
	}

	public void setDeleteMessage(String deleteMessage) {
		this.deleteMessage = deleteMessage;
	}

	@Override
	public Object getId() {
		return this.sqlExceptionId;
	}

	@Override
	public AgemForm renew() {
		// Returns a blank instance; nothing is copied from this one.
		return new SqlExceptionForm();
	}

	/**
	 * Parses any object through toString, e.g. Integer 42 or "42" both give 42L. A non-numeric
	 * value throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			sqlExceptionId = null;
		} else {
			sqlExceptionId = new Long(id.toString());
		}
	}

	/**
	 * Static and mutable, and buttonList returns the same instance, so a button added by any
	 * caller shows on every form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('sqlExceptionId')"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * Returns false for a row with no id. For insert, update or delete it also returns false when
	 * that operation's message is empty, e.g. "update" with no updateMessage. Any other operation
	 * counts as handled once an id exists.
	 */
	@Override
	public boolean handled(String opr) {
		if(AgemUtils.isEmpty(sqlExceptionId)) return false;
		if("insert".equals(opr) && AgemUtils.isEmpty(insertMessage)) return false;
		if("update".equals(opr) && AgemUtils.isEmpty(updateMessage)) return false;
		if("delete".equals(opr) && AgemUtils.isEmpty(deleteMessage)) return false;
		return true;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public String getForward() {
		return forward;
	}
}
