/*
 * Supplies delete, update and insert message templates that AgemSqlException chooses between by
 * operation.
 */
package tr.com.rentenix.common.exception;

public interface SqlExceptionFormInterface {


	public String getDeleteMessage();

	public String getUpdateMessage();

	public String getInsertMessage();

	public boolean handled(String oprKey);
}
