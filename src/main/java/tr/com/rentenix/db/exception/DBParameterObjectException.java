package tr.com.rentenix.db.exception;

/**
 * Exception to handle exceptions that are related with the DBParameterObject object.
 */
public class DBParameterObjectException extends RuntimeException {

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -8219247589544012277L;
	
	/**
	 * Constructor
	 * @param msg
	 */
	public DBParameterObjectException(final String msg) {
		// This is unchecked, so callers do not have to declare it.
		super(msg);
	}

}
