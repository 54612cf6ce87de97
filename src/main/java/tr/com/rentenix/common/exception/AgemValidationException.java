/*
 * Service exception built only from a message, with no cause or extra state.
 */
package tr.com.rentenix.common.exception;

public class AgemValidationException extends AgemServiceException{

	private static final long serialVersionUID = 6030775805679679628L;

	public AgemValidationException(String message)
	{
		super(message);

	}

}
