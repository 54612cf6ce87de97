/*
 * Hook passed through the parseFile overloads: an implementation receives a cell's string value
 * and its field name and returns a string.
 */
package tr.com.rentenix.file;

public interface ParseColumnFormatter {

	public String format(String cval, String fieldName);
	
}
