/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package tr.com.rentenix.db.exception;

public class NotDBParameterObjectException extends RuntimeException {

	private static final long serialVersionUID = -7009188693304995186L;
	
	public NotDBParameterObjectException(String msg) {
		super(msg);
	}
}
