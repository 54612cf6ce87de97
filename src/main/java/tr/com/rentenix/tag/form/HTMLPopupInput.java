/*
 * Renders a lookup field as a one-row table with three cells: a read-only text input holding the
 * escaped value, a select image and a clear image. Both image paths start from the base returned
 * by AgemUtils.getHtmlBase(null). When the descriptor gives a popupTarget, the select image runs
 * it on click; otherwise it calls AgemWindow.popupEvent with the style id. The clear image always
 * calls AgemWindow.popupClear with the style id.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLPopupInput extends BaseHtmlInput implements HTMLInput {

	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix) {
		String base = AgemUtils.getHtmlBase(null);

		String value = (val == null ? "" : val.toString());
		value = StringEscapeUtils.escapeHtml(value);

		StringBuffer bf = new StringBuffer("<table cellspacing=0 cellpadding=0 border=0");
		bf.append("><tr><td ");
		// The bare readonly attribute is always written, so the user cannot type into this field.
		// A readonly descriptor additionally adds readonly="true" and the readonly class.
		bf.append("><input type=\"text\" readonly name=\"");

		if (propertyPrefix != null) {
			bf.append(propertyPrefix);
		}

		bf.append(property)
		  .append("\" id=\"")
		  .append(styleId)
		  .append("\" ")
		  .append(propertyInterface.attributes());

		if (propertyInterface.mandatory()) {
			bf.append(" mandatory=\"").append("true").append("\"");
		}

		bf.append(" value =\"").append(value).append("\"");

		if (propertyInterface.readonly()) {
			bf.append(" readonly=\"true\"");
			bf.append(" class=\"inp readonly\"");
		} else {
			bf.append(" class=\"inp\"");
		}

		bf.append(">").append("</td>");

		// A non-empty popupTarget is copied verbatim after "javascript:" inside a double-quoted
		// onclick. It must therefore be a complete script expression with no double quotes,
		// because a quote would end the attribute.
		if (!"".equals(propertyInterface.popupTarget())) {
			// The image id is the prefix, the property and then "Btn"; for example, property
			// "customer" with no prefix gives id "customerBtn".
			bf.append(
					new StringBuilder("<td><img src=\"")
				   .append(base)
				   .append("images/select.gif\" id=\"")
				   .append((propertyPrefix != null ? propertyPrefix : ""))
				   .append(property)
				   .append("Btn\" style=\"z-index: 0; position: relative; top: -1px; left: 2px; border: none; cursor: pointer\" onclick=\"javascript:")
				   .append(propertyInterface.popupTarget())
				   .append("\"></td>")
				   .toString());
		} else {
			bf.append(
					new StringBuilder("<td><img src=\"")
				   .append(base)
				   .append("images/select.gif\" id=\"")
				   .append((propertyPrefix != null ? propertyPrefix : ""))
				   .append(property)
				   .append("Btn\" style=\"z-index: 0; position: relative; top: -1px; left: 2px; border: none; cursor: pointer\" onclick=\"javascript: AgemWindow.popupEvent('")
				   .append(styleId)
				   .append("')\"></td>")
				   .toString());
		}

		// The clear image is added in both cases and is given only the style id, so popupClear
		// locates the field by that id.
		bf.append(
				new StringBuilder("<td><img src=\"")
			   .append(base)
			   .append("images/clear.gif\" id=\"")
			   .append((propertyPrefix != null ? propertyPrefix : ""))
			   .append(property)
			   .append("Btn\" style=\"z-index: 0; position: relative; top: -1px; left: 2px; border: none; cursor: pointer\" onclick=\"javascript: AgemWindow.popupClear('")
			   .append(styleId)
			   .append("')\"></td>")
			   .toString());

		bf.append("</tr></table>");
		return bf;
	}


}
