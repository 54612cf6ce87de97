/*
 * Renders one hidden form field as an HTML input tag. The bound value is formatted, HTML-escaped
 * and written last. Double values are first formatted to the descriptor's precision. The name is
 * the optional prefix plus the property, while the id is the style id alone. Length, label, mask
 * and mandatory attributes are written only when the descriptor sets them, and the classes hidden
 * and form_element are always added.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLHiddenInput extends BaseHtmlInput implements HTMLInput {

	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface,
			String property, String styleId, Object val, PageContext pageContext, String propertyPrefix) {

		// Only Double values get decimal formatting at the descriptor's precision; any other type,
		// such as Integer or a String, goes straight to toString.
		if (val != null && val instanceof Double) {
			val = BaseHtmlInput.getDecimalFormat((propertyInterface.precision())).format(val);
		}
		// A null value becomes the empty string, so the value attribute is always present.
		// Escaping turns characters such as < and " into entities, so the value stays inside its
		// attribute.
		String value = (val == null ? "" : val.toString());
		value = StringEscapeUtils.escapeHtml(value);

		StringBuffer bf = new StringBuffer("<input type=\"hidden\" name=\"");

		// A null prefix is skipped and the name is just the property; for example, prefix "row1."
		// and property "amount" give name="row1.amount".
		if (propertyPrefix != null) {
			bf.append(propertyPrefix);
		}

		bf.append(property)
		  .append("\" id=\"")
		  .append(styleId)
		  .append("\" ")
		  .append(propertyInterface.attributes())
		  .append(" ");

		// Each length attribute is written only when it is positive, so zero or a negative number
		// means the attribute is left out.
		if (propertyInterface.maxlength() > 0) {
			bf.append(" maxlength=\"").append(propertyInterface.maxlength()).append("\"");
		}

		if (!AgemUtils.isEmpty(propertyInterface.label())) {
			bf.append(" label=\"").append(propertyInterface.label()).append("\"");
		}

		if (propertyInterface.fixlength() > 0) {
			bf.append(" fixlength=\"").append(propertyInterface.fixlength()).append("\"");
		}

		if (propertyInterface.minlength() > 0) {
			bf.append(" minlength=\"").append(propertyInterface.minlength()).append("\"");
		}

		if (!AgemUtils.isEmpty(propertyInterface.mask())) {
			bf.append(" mask=\"").append(propertyInterface.mask()).append("\"");
		}

		if (propertyInterface.mandatory()) {
			bf.append(" mandatory=\"").append("true").append("\"");
		}

		bf.append(" class=\"hidden form_element\"").append(" value =\"").append(value).append("\">");
		return bf;
	}


}
