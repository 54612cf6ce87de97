/*
 * Lets a row object add its own CSS class to its table row.
 */
package tr.com.rentenix.tag.display.decorator;

public interface AgemRowClassInterface {

	public String styleClass();

}
