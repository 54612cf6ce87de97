/*
 * Renders an integer entry field as a text input, followed by a script tag that calls
 * AgemDouble.attachEvents with the field's style id. The value is HTML-escaped, and null becomes
 * empty. A maxlength is always written, falling back to 10 when the descriptor gives none. Width
 * and height go into an inline style. A read-only descriptor adds the readonly attribute and the
 * readonly class. The returned buffer holds the input first and then the script.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLIntegerInput extends BaseHtmlInput implements HTMLInput {

	@Override
	public StringBuffer htmlOutputWithValue(	InputTypePropertyInterface propertyInterface,
												String property,
												String styleId,
												Object val,
												PageContext pageContext,
												String inputPrefix) {

		String value = (val == null ? "" : val.toString());
		value = StringEscapeUtils.escapeHtml(value);

		StringBuffer bf = new StringBuffer("<input type=\"text\" name=\"");

		if (inputPrefix != null) {
			bf.append(inputPrefix);
		}

		bf.append(property)
		  .append("\" id=\"")
		  .append(styleId)
		  .append("\" ")
		  .append(propertyInterface.attributes())
		  .append(" value =\"")
		  .append(value)
		  .append("\"");

		// A maxlength of zero or less falls back to 10, so a descriptor with maxlength 0 yields
		// maxlength="10", while 6 yields maxlength="6".
		if (propertyInterface.maxlength() > 0) {
			bf.append(" maxlength=\"").append(propertyInterface.maxlength()).append("\"");
		} else {
			bf.append(" maxlength=\"").append(10).append("\"");
		}

		if (propertyInterface.fixlength() > 0) {
			bf.append(" fixlength=\"").append(propertyInterface.fixlength()).append("\"");
		}

		if (propertyInterface.minlength() > 0) {
			bf.append(" minlength=\"").append(propertyInterface.minlength()).append("\"");
		}

		// The style attribute is always written; with width 120 and height 0 it is style="width:
		// 120px;", and with neither set it is an empty style="".
		bf.append(" style=\"");
		if (propertyInterface.width() > 0) {
			bf.append("width: ").append(propertyInterface.width()).append("px;");
		}
		if (propertyInterface.height() > 0) {
			bf.append("height: ").append(propertyInterface.height()).append("px;");
		}
		bf.append("\"");

		if (!AgemUtils.isEmpty(propertyInterface.label())) {
			bf.append(" label=\"").append(propertyInterface.label()).append("\"");
		}

		// Turning autocomplete off stops the browser from offering earlier entries for this field.
		bf.append(" autocomplete=\"off\"");

		if (propertyInterface.mandatory()) {
			bf.append(" mandatory=\"").append("true").append("\"");
		}

		if (propertyInterface.readonly()) {
			bf.append(" readonly=\"true\"");
			bf.append(" class=\"inp readonly\"");
		} else {
			bf.append(" class=\"inp\"");
		}

		// The script comes after the closing '>', so the input with this id is already parsed when
		// the script runs.
		bf.append(">\n").append(getDoubleJs(propertyInterface, styleId));
		return bf;
	}

	/**
	 * Builds the attach call from the style id, a literal 0 and the descriptor's canzero value.
	 * For example, id "qty" with canzero false gives <script>AgemDouble.attachEvents("qty",
	 * 0,false);</script>.
	 */
	private StringBuffer getDoubleJs(InputTypePropertyInterface propertyInterface,
									String styleId) {
		StringBuffer bf = new StringBuffer();
		bf.append("<script>AgemDouble.attachEvents(\"")
		  .append(styleId)
		  .append("\", 0,")
		  .append(propertyInterface.canzero())
		  .append(");</script>");
		return bf;
	}

}
