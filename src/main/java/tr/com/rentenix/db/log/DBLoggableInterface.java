/*
 * Marks objects whose toString text is what the log engines record.
 */
package tr.com.rentenix.db.log;

public interface DBLoggableInterface {

	public String toString();
}
