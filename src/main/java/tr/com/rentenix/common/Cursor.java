/*
 * Callback contract: run takes one request object and returns a boolean.
 */
package tr.com.rentenix.common;

public interface Cursor {

	public boolean run(Object request);
}
