/*
 * Renders a textarea form field as an HTML string from a field's property settings, HTML-escaping
 * the value before it is placed between the tags. When maxlength is positive, it first emits an
 * absolutely positioned counter div that shows the characters left. The textarea then carries
 * maxlength plus onkeyup and onchange calls to AgemValidation.checkTextareaMaxLength, and the
 * counter and textarea are linked by the shared styleId. The length, mask, size, label, mandatory
 * and readonly settings each become an attribute only when set.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLTextareaInput extends BaseHtmlInput implements HTMLInput {

	public HTMLTextareaInput() {
	}

	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property,
			String styleId, Object val, PageContext pageContext, String propertyPrefix) {

		String value = val == null ? "" : val.toString();

		value = StringEscapeUtils.escapeHtml(value);

		StringBuffer bf = new StringBuffer();

		bf.append("");
		if (propertyInterface.maxlength() > 0) {

			// The counter points at the textarea through its textarea attribute and gets the id
			// styleId + "_remainingLengthSpan". Its starting number is maxlength minus the value's
			// length, so maxlength 200 with value "hello" shows 195.
			bf.append("<div class=\"textarea-character-counter\" textarea=\"" + styleId + "\" ")
					.append("style=\"position:absolute;left:0px;top:-15px;color:gray;width: "
							+ (propertyInterface.width()) + "px\"")
					.append(
							"><div style=\"width:100%;text-align:right\" id=\"" + styleId + "_remainingLengthSpan\">")
					.append((propertyInterface.maxlength() - value.length()) + "</div></div>");
		}

		bf.append("<textarea name=\"");
		if (propertyPrefix != null) {
			bf.append(propertyPrefix);
		}

		// attributes() is appended as-is right after the id, so whatever it returns lands directly
		// inside the opening tag.
		bf.append(property).append("\" id=\"").append(styleId).append("\" ").append(propertyInterface.attributes());

		if (propertyInterface.maxlength() > 0) {
			bf.append(" maxlength=\"").append(propertyInterface.maxlength()).append("\"")
					.append(" onkeyup=\"AgemValidation.checkTextareaMaxLength(this)\"")
					.append(" onchange=\"AgemValidation.checkTextareaMaxLength(this)\"");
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
		// The style attribute is always written, even as style="" when width and height are both
		// zero or less.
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

		if (propertyInterface.mandatory()) {
			bf.append(" mandatory=\"").append("true").append("\"");
		}

		// Exactly one class attribute is written: "inp readonly" together with readonly="true", or
		// plain "inp".
		if (propertyInterface.readonly()) {
			bf.append(" readonly=\"true\"");
			bf.append(" class=\"inp readonly\"");
		} else {
			bf.append(" class=\"inp\"");
		}
		bf.append(">").append(value).append("</textarea>");
		return bf;
	}

}
