/*
 * Integer codes for parameter types; the parser produces them from Java class names, and the
 * runner switches on them to convert input values.
 */
package tr.com.rentenix.jasper;

public class JasperParameterTypes {
	public static final int TYPE_NUMERIC = 0;
	public static final int TYPE_STRING = 1;
	public static final int TYPE_DATE = 2;
	public static final int TYPE_DECIMAL = 3;
	public static final int TYPE_TIMESTAMP = 4;
	public static final int TYPE_OTHER = 5;
	public static final int TYPE_INTEGER = 6;
}
