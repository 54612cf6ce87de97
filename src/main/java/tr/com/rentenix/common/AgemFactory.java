/*
 * Factory contract: create() returns an Object chosen by the implementation.
 */
package tr.com.rentenix.common;

public interface AgemFactory {

	Object create();

}
