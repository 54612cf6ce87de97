/*
 * Extends the displaytag table decorator with row CSS classes, row ids and a per-row script that
 * stores each row object as a JavaScript object in AgemTable.DATA. displayGroupedValue records a
 * border class in the styleClass field, which later addRowClass calls append. getPagedListIndex
 * keeps a running row number in the page context.
 */
package tr.com.rentenix.tag.display.decorator;

import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.displaytag.decorator.TableDecorator;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;

public class AgemTableDecorator extends TableDecorator {

	private String styleClass = "";

	/**
	 * Only grouping statuses -2, 0 and 5 set the class. Any other status keeps the class from the
	 * previous call.
	 */
	public String displayGroupedValue(String cellValue, short groupingStatus, int columnNumber) {
		if (groupingStatus == -2)
			styleClass = " border-rtl";
		else if (groupingStatus == 0)
			styleClass = " border-rl";
		else if (groupingStatus == 5)
			styleClass = " border-rlb";
		String str = super.displayGroupedValue(cellValue, groupingStatus, columnNumber);
		return str != null && !"".equals(str) ? str : "&nbsp;";
	}

	/**
	 * PagedList kullaniminda incrementor saglamak icin.
	 */
	public String getPagedListIndex() {
		Object index = getPageContext().getAttribute("__pagedlist_index");
		// The first call seeds the counter from the request's PagedList. Page 3 with 20 objects
		// per page gives (3-1)*20+1 = 41, and later calls return 42, 43 and so on. Without a
		// PagedList it returns an empty string.
		if (index == null) {
			Object pl = getPageContext().getRequest().getAttribute("collection");
			if (pl instanceof PagedList && pl != null) {
				Integer i = ((PagedList) pl).getPageNumber() - 1;
				i = i * ((PagedList) pl).getObjectsPerPage() + 1;
				getPageContext().setAttribute("__pagedlist_index", i);
				return i.toString();
			}
			else return "";
		} else {
			Integer i = (Integer) index;
			i++;
			getPageContext().setAttribute("__pagedlist_index", i);
			return i.toString();
		}
	}

	public String addRowClass() {
		if (getCurrentRowObject() instanceof AgemRowClassInterface)
			return super.addRowClass() + styleClass + " " + ((AgemRowClassInterface) getCurrentRowObject()).styleClass();
		else
			return super.addRowClass() + styleClass;
	}

	public String addRowId() {
		Object object = getCurrentRowObject();
		// A form with a null id yields null rather than the default row id. Maps use their "id"
		// entry instead.
		if (object instanceof AgemForm) {
			Object id = ((AgemForm) object).getId();
			return id != null ? "row-" + id.toString() : null;
		}
		/**
		 * Sql tabanli tablolarda
		 * row icerisine obje koyulamadigindan satirdaki id degerini row id olarak koyalim
		 */
		else if (object instanceof HashMap) {
			Object id = "" + ((HashMap) object).get("id");
			if (!AgemUtils.isEmpty(id)) return "row-" + id;
		}
		return super.addRowId();
	}

	public String finishRow() {
		Object obj = getCurrentRowObject();
		AgemForm frm = obj instanceof AgemForm ? (AgemForm) obj : null;
		String index = null;

		// The data key is "d-" plus the form or map id, or the row's view index when no id is
		// found.
		if (frm != null && frm.getId() != null)
			index = "d-" + frm.getId().toString();
		else {
			if (obj instanceof HashMap) {
				index = "" + ((HashMap) obj).get("id");
				if (!AgemUtils.isEmpty(index)) index = "d-" + index;
			}
			if (AgemUtils.isEmpty(index)) index = String.valueOf(getViewIndex());
		}
		StringBuffer bf = new StringBuffer("<SCRIPT> AgemTable.DATA[\"");
		bf.append(StringEscapeUtils.escapeJavaScript(index));
		bf.append("\"]=");
		if (frm != null && frm.displayTableJSONAttributes() != null)
			bf.append(scriptContent(AgemUtils.jsObject(obj, 5, frm.displayTableJSONAttributes())));
		else
			bf.append(scriptContent(AgemUtils.jsObject(obj)));
		bf.append("</SCRIPT>");
		return bf.toString();
	}

	private static String scriptContent(Object value) {
		// Breaking "</" and "<!--" keeps the serialized object from closing the surrounding script
		// element early.
		String text = StringUtils.replace(String.valueOf(value), "</", "<\\/");
		return StringUtils.replace(text, "<!--", "<\\!--");
	}

	public String startRow() {
		return super.startRow();
	}
}
