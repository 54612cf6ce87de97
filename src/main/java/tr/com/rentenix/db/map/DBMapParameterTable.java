/*
 * Holds the pieces of a parameterised query, with condition markers, column properties and a
 * dynamic query class, as plain get/set pairs with no logic of its own. The booleans start as
 * false and the other fields as null until their setters are called.
 */
package tr.com.rentenix.db.map;

import java.util.Map;

public class DBMapParameterTable {
	private String query;
	private String order;
	private boolean globalCountQuery;
	private String conditionStartWith;
	/**
	 * Class typed to DBMapParameterDynamicQueryObject, whose getQueryString returns this table's
	 * query field as is.
	 */
	private Class<DBMapParameterDynamicQueryObject> dynamicQueryString;

	private String conditionPlaceIndicator;
	/**
	 * Column properties keyed by name, of the same DBMapProperty type that DBMapTable uses.
	 */
	private Map<String, DBMapProperty> properties;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public boolean getGlobalCountQuery() {
		return globalCountQuery;
	}

	public void setGlobalCountQuery(boolean globalCountQuery) {
		this.globalCountQuery = globalCountQuery;
	}

	public String getConditionStartWith() {
		return conditionStartWith;
	}

	public void setConditionStartWith(String conditionStartWith) {
		this.conditionStartWith = conditionStartWith;
	}

	public String getConditionPlaceIndicator() {
		return conditionPlaceIndicator;
	}

	public void setConditionPlaceIndicator(String conditionPlaceIndicator) {
		this.conditionPlaceIndicator = conditionPlaceIndicator;
	}

	public Map<String, DBMapProperty> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, DBMapProperty> properties) {
		this.properties = properties;
	}

	public Class<DBMapParameterDynamicQueryObject> getDynamicQueryString() {
		return dynamicQueryString;
	}

	public void setDynamicQueryString(Class<DBMapParameterDynamicQueryObject> dynamicQueryString) {
		this.dynamicQueryString = dynamicQueryString;
	}
}
