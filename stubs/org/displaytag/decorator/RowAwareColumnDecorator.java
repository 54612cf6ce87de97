/*
 * Stand-in for a member of the patched displaytag the project was built against (not in displaytag 1.2):
 * a column decorator that knows its property, its property prefix and the row being written (read from
 * the table decorator of its table).
 */
package org.displaytag.decorator;

import org.displaytag.model.TableModel;

public abstract class RowAwareColumnDecorator implements DisplaytagColumnDecorator {

	private String propertyName;
	private String propertyPrefix;
	private TableModel tableModel;

	public void init(String propertyName, String propertyPrefix, TableModel tableModel) {
		this.propertyName = propertyName;
		this.propertyPrefix = propertyPrefix;
		this.tableModel = tableModel;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getPropertyPrefix() {
		return propertyPrefix;
	}

	public Object getRowObject() {
		return tableModel == null || tableModel.getTableDecorator() == null ? null : tableModel.getTableDecorator().getCurrentRowObject();
	}
}
