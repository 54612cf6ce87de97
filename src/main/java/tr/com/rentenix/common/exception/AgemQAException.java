/*
 * Unchecked exception with no declared constructors, so it carries neither message nor cause.
 */
package tr.com.rentenix.common.exception;

public class AgemQAException extends RuntimeException{

	private static final long serialVersionUID = 4100440469603600111L;
}
