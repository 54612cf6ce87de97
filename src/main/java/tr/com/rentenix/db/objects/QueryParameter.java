package tr.com.rentenix.db.objects;

/**
 * Sorguya baglanacak bir parametrenin degeri ve tip adi (String, Integer, Date, ...).
 */
public class QueryParameter {

	private Object value;
	private String type;

	/**
	 * Type is a name such as "Integer"; nothing here checks it against the value.
	 */
	public QueryParameter(Object value, String type) {
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public String getType() {
		return type;
	}
}
