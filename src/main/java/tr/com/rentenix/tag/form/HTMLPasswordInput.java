/*
 * Renders a password field as an input of type password with the fixed class inp, followed by the
 * descriptor's extra attributes. Mandatory, length, size and label attributes are then added when
 * set. The bound value is HTML-escaped and written into the value attribute, empty when null.
 * Unlike the integer field, there is no default maxlength and no attached script.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLPasswordInput extends BaseHtmlInput implements HTMLInput {

	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface,
											String property,
											String styleId,
											Object val,
											PageContext pageContext,
											String inputPrefix) {

		String value = (val == null ? "" : val.toString());
		value = StringEscapeUtils.escapeHtml(value);

		StringBuffer bf = new StringBuffer("<input type=\"password\" name=\"");

		if (inputPrefix != null) {
			bf.append(inputPrefix);
		}

		bf.append(property)
		.append("\" id=\"")
		.append(styleId)
		.append("\" class=\"inp\" ")
		.append(propertyInterface.attributes());

		if (propertyInterface.mandatory()) {
			bf.append(" mandatory=\"").append("true").append("\"");
		}

		if (propertyInterface.maxlength() > 0) {
			bf.append(" maxlength=\"").append(propertyInterface.maxlength()).append("\"");
		}

		if (propertyInterface.fixlength() > 0) {
			bf.append(" fixlength=\"").append(propertyInterface.fixlength()).append("\"");
		}

		if (propertyInterface.minlength() > 0) {
			bf.append(" minlength=\"").append(propertyInterface.minlength()).append("\"");
		}

		// The style attribute is always written, even when empty; width 200 alone gives
		// style="width: 200px;".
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
		// The value attribute comes last and closes the tag, so any attribute added later must go
		// before this line.
		bf.append(" value =\"").append(value).append("\">");


		return bf;
	}

}
