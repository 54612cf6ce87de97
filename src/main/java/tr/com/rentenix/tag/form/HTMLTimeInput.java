/*
 * Renders a text input for a time value, HTML-escaping the value and always giving it the time-inp
 * class. Mandatory, readonly and width become attributes only when set. The input is followed by
 * an inline script from getTimeJs that calls AgemTime.attachEvents with the same styleId, so the
 * script and the input are linked only through that id.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLTimeInput extends BaseHtmlInput implements HTMLInput {

	public HTMLTimeInput() {
	}

	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property,
			String styleId, Object val, PageContext pageContext, String propertyPrefix) {

		String value = val == null ? "" : val.toString();

		value = StringEscapeUtils.escapeHtml(value);

		StringBuffer bf = new StringBuffer("<input type=\"text\" name=\"");
		if (propertyPrefix != null) {
			bf.append(propertyPrefix);
		}
		bf.append(property).append("\" id=\"").append(styleId).append("\" ").append(propertyInterface.attributes());

		if (propertyInterface.mandatory()) {
			bf.append(" mandatory=\"").append("true").append("\"");
		}

		if (propertyInterface.readonly()) {
			bf.append(" readonly=\"true\"");
			bf.append(" class=\"inp time-inp readonly\" ");
		} else {
			bf.append(" class=\"inp time-inp\" ");
		}
		if (propertyInterface.width() > 0) {
			bf.append(" style=\"width: ").append(propertyInterface.width()).append("px\"");
		}

		bf.append(" value=\"").append(value).append("\">\n")
				.append(getTimeJs(propertyInterface, styleId));

		return bf;
	}

	private StringBuffer getTimeJs(InputTypePropertyInterface propertyInterface, String styleId) {
		StringBuffer bf = new StringBuffer();

		// The script is placed after the input, so the element already exists in the page when the
		// browser runs this inline script during parsing.
		bf.append("<script>AgemTime.attachEvents(\"").append(styleId).append("\");</script>");
		return bf;
	}

}
