/*
 * Stand-in for the patched displaytag ColumnTag the project was built against: displaytag 1.2's ColumnTag
 * plus setPropertyPrefix. After the column is added to its table, each RowAwareColumnDecorator of the
 * column learns the property, the prefix and the table it decorates.
 */
package org.displaytag.tags;

import java.util.List;

import javax.servlet.jsp.JspException;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.decorator.RowAwareColumnDecorator;
import org.displaytag.model.HeaderCell;

public class PrefixColumnTag extends ColumnTag {

	private static final long serialVersionUID = 1L;

	private String propertyPrefix;

	public void setPropertyPrefix(String propertyPrefix) {
		this.propertyPrefix = propertyPrefix;
	}

	public String getPropertyPrefix() {
		return propertyPrefix;
	}

	@Override
	public int doEndTag() throws JspException {
		int ret = super.doEndTag();
		List<?> headers = getTableTag().getTableModel().getHeaderCellList();
		if (!headers.isEmpty()) {
			HeaderCell cell = (HeaderCell) headers.get(headers.size() - 1);
			for (DisplaytagColumnDecorator d : cell.getColumnDecorators())
				if (d instanceof RowAwareColumnDecorator)
					((RowAwareColumnDecorator) d).init(cell.getBeanPropertyName(), propertyPrefix, getTableTag().getTableModel());
		}
		return ret;
	}
}
