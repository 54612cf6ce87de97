/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException, adding no state or behaviour of its own.
 */
package tr.com.rentenix.common.exception;

public class AgemInterceptorException extends RuntimeException{

	private static final long serialVersionUID = 3919064041142653443L;

	public AgemInterceptorException(String message)
	{
		super(message);
	}
	
	public AgemInterceptorException()
	{
		super();
	}
	
	public AgemInterceptorException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public AgemInterceptorException(Throwable cause)
	{
		super(cause);
	}
}
