/*
 * Unchecked base exception, extended by the SQL and validation exceptions here, whose four
 * constructors forward message and cause to RuntimeException.
 */
package tr.com.rentenix.common.exception;

public class AgemServiceException extends RuntimeException{

	private static final long serialVersionUID = 6030775801389679628L;

	public AgemServiceException(String message)
	{
		super(message);

	}
	
	public AgemServiceException()
	{
		super();
	}
	
	public AgemServiceException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public AgemServiceException(Throwable cause)
	{
		super(cause);
	}
}
