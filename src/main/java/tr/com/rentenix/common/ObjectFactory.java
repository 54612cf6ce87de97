/*
 * Supplier contract whose getInstance returns an Object chosen by the implementation.
 */
package tr.com.rentenix.common;

public interface ObjectFactory {

	public Object getInstance();

}
