/*
 * Immutable holder of a column's property name, type and value: there are no setters, so all three
 * stay as the constructor set them.
 */
package tr.com.rentenix.db.map;

/**
 * Map tabanli sorgularda bir kolonun ozellik adi, tipi ve degeri.
 */
public class DBMapItem {

	private String propertyName;
	private String type;
	private Object value;

	public DBMapItem(String propertyName, String type) {
		// The two-argument form leaves value null, for items that only describe a column.
		this(propertyName, type, null);
	}

	public DBMapItem(String propertyName, String type, Object value) {
		this.propertyName = propertyName;
		this.type = type;
		this.value = value;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
