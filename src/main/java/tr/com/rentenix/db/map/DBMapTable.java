/*
 * Describes one mapped table: its name, a cascade flag, a default order string and its column
 * properties keyed by name. BDMapSelect and BDMapUpdate return early when tableName is null and
 * walk the properties map to build their SQL.
 */
package tr.com.rentenix.db.map;

import java.util.Map;

public class DBMapTable {
	private String tableName;
	private boolean onDeleteCascade = false;
	private String defaultOrder;
	private Map<String, DBMapProperty> properties;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public boolean isOnDeleteCascade() {
		return onDeleteCascade;
	}

	public void setOnDeleteCascade(boolean onDeleteCascade) {
		this.onDeleteCascade = onDeleteCascade;
	}

	public Map<String, DBMapProperty> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, DBMapProperty> properties) {
		this.properties = properties;
	}

	public String getDefaultOrder() {
		return defaultOrder;
	}

	public void setDefaultOrder(String defaultOrder) {
		this.defaultOrder = defaultOrder;
	}
}
