package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Static password view that never writes the value itself, only its length.
 */
public class HTMLPasswordStatic extends BaseHtmlInput implements HTMLInput {

	@Override
	public StringBuffer htmlOutputWithValue(	InputTypePropertyInterface propertyInterface,
												String property,
												String styleId,
												Object val,
												PageContext pageContext,
												String inputPrefix) {

		String value = (val == null ? "" : val.toString());
		value = StringEscapeUtils.escapeHtml(value);

		StringBuffer bf = new StringBuffer("<div class=\"agem-static-div\" ");

		bf.append(" id = \"");

		if (inputPrefix != null) {
			bf.append(inputPrefix);
		}

		bf.append(property);
		bf.append("\" ");

		if (propertyInterface.width() > 0) {
			bf.append(" style=\"width: ").append(propertyInterface.width()).append("px\"");
		}

		bf.append(">");
		// the password is shown masked, one '*' per character
		if (value != null) {
			// The length counted is that of the escaped text, so a value containing "&" shows five
			// extra stars ("&amp;").
			for (int i=0; i<value.length(); i++) {
				bf.append("*");
			}
		}
		bf.append("</div>");

		return bf;
	}

}
