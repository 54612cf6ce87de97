/*
 * Service exception that can replace its message with an operation-specific text. Callers set an
 * operation key, a message source and a form. getMessage then picks the matching template and
 * fills it from the form, and otherwise falls back to the cause's message.
 */
package tr.com.rentenix.common.exception;

import tr.com.rentenix.common.AgemUtils;

public class AgemSqlException extends AgemServiceException {

	private static final long serialVersionUID = 6445431875877928167L;

	private SqlExceptionFormInterface sqlExceptionForm;

	private String opr;

	private Object form;

	public AgemSqlException() {
		super();
	}

	public AgemSqlException(String message, Throwable cause) {
		super(message, cause);
	}

	public AgemSqlException(String message) {
		super(message);
	}

	public AgemSqlException(Throwable cause) {
		super(cause);
	}

	public SqlExceptionFormInterface getSqlExceptionForm() {
		return this.sqlExceptionForm;
	}

	public void setSqlExceptionForm(SqlExceptionFormInterface sqlExceptionForm) {
		this.sqlExceptionForm = sqlExceptionForm;

	}

	/**
	 * Only the exact keys "delete", "insert" and "update" select a template. If the key is
	 * anything else, or its template is null, the text comes from the cause, or is "Unexpected
	 * error" when there is no cause. A message passed to a constructor is not returned here.
	 */
	@Override
	public String getMessage() {
		if ("delete".equals(this.opr) && this.sqlExceptionForm != null) {
			if (this.sqlExceptionForm.getDeleteMessage() != null) {
				return AgemUtils.prepareMessage(this.sqlExceptionForm.getDeleteMessage(), this.getForm());
			}
		} else if ("insert".equals(this.opr) && this.sqlExceptionForm != null) {
			if (this.sqlExceptionForm.getInsertMessage() != null) {
				return AgemUtils.prepareMessage(this.sqlExceptionForm.getInsertMessage(), this.getForm());
			}
		} else if ("update".equals(this.opr) && this.sqlExceptionForm != null) {
			if (this.sqlExceptionForm.getUpdateMessage() != null) {
				return AgemUtils.prepareMessage(this.sqlExceptionForm.getUpdateMessage(), this.getForm());
			}
		}
		if (this.getCause() == null) {
			return "Unexpected error";
		}
		return this.getCause().getMessage();

	}

	public String getOpr() {
		return this.opr;
	}

	public void setOpr(String opr) {
		this.opr = opr;
	}

	public Object getForm() {
		return this.form;
	}

	public void setForm(Object form) {
		this.form = form;
	}

}
