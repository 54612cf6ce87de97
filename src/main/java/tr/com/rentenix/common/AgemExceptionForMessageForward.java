/*
 * Unchecked exception that carries a single message string and nothing else.
 */
package tr.com.rentenix.common;

public class AgemExceptionForMessageForward extends RuntimeException {

	private static final long serialVersionUID = -4957110119303520236L;

	public AgemExceptionForMessageForward(String string) {
		super(string);
	}

}
