package tr.com.rentenix.jasper;

/**
 * One report parameter: its name, type code (JasperParameterTypes) and value; the initial value is
 * used when no value is given (JasperReportRunner.decodeParameter).
 */
public class JasperParameterObject {

	private String name;
	/**
	 * A new object has type 0 and a null value and initial value.
	 */
	private int type;
	private Object value;
	private Object initialValue;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Object getValue() {
		return value;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	public Object getInitialValue() {
		return initialValue;
	}
	public void setInitialValue(Object initialValue) {
		this.initialValue = initialValue;
	}
}
