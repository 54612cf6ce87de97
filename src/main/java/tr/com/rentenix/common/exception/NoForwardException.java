/*
 * Unchecked exception with only the implicit constructor, carrying no message or cause.
 */
package tr.com.rentenix.common.exception;

public class NoForwardException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
}
