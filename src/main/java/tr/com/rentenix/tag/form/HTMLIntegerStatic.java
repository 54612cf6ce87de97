/*
 * Shows an integer value as read-only text inside a div instead of an input field. The value is
 * HTML-escaped, and the div's id is the prefix plus the property. A width style is added only when
 * the width is positive, and a null value gives an empty div.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLIntegerStatic extends BaseHtmlInput implements HTMLInput {

	@Override
	public StringBuffer htmlOutputWithValue(	InputTypePropertyInterface annotation,
												String property,
												String styleId,
												Object val,
												PageContext pageContext,
												String inputPrefix) {
		String value = (val == null ? "" : val.toString());
		value = StringEscapeUtils.escapeHtml(value);

		StringBuffer bf = new StringBuffer("<div class=\"agem-static-div integer\" ");

		bf.append(" id = \"");

		if (inputPrefix != null) {
			bf.append(inputPrefix);
		}

		bf.append(property);
		bf.append("\" ");

		if (annotation.width() > 0) {
			bf.append(" style=\"width: ").append(annotation.width()).append("px\"");
		}

		bf.append(">");
		bf.append(value);
		bf.append("</div>");

		return bf;
	}

}
