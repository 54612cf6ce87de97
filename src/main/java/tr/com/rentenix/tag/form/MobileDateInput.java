/*
 * Renders an HTML5 date input in a labelled fieldset by filling SABLON through
 * StringUtils.replaceEach, whose ten keys and ten values pair by position, so a new placeholder
 * must go into both arrays at the same index. The value is HTML-escaped first, and the label is
 * mobileLabel unless that is the empty string, in which case label is used. replaceEach makes a
 * single pass, so text inside a substituted value that looks like a key is not replaced again.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class MobileDateInput extends BaseHtmlInput implements HTMLInput {

	/**
	#ID#- 1. input id<br>
	#NAME#- 2. input name<br>
	#LABEL#- 3. label <br>
	#VALUE#- 4. value<br>
	#WIDTH#- 5. mobilewidth<br>
	#FLOAT#- 6. mobilfloat<br>
	#PlACEHOLDER#- 7. placeholder<br>
	#FIELDSETWIDTH #- 8. fieldsetWidht<br>
	#FIELDSETFLOAT # - 9. fieldsetFloat<br>
	#FLOATLEFTATTR # - 10. #FLOATLEFTATTR# // float-fieldset functoional for the call
	 */
	private static final String SABLON = new StringBuilder()
		.append("<fieldset  data-role=\"controlgroup\" #FLOATLEFTATTR# style=\"#FIELDSETWIDTH##FIELDSETFLOAT#\">\n")
		.append("    <label  for=\"#ID#\">#LABEL#</label>\n")
		.append("    <input  id=\"#ID#\" placeHolder=\"#PLACEHOLDER#\" label=\"#LABEL#\" name=\"#NAME#\" value=\"#VALUE#\" type=\"date\" style=\"#WIDTH##FLOAT#\"/>\n")
		.append("</fieldset>")
		.toString();



	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix) {

		// here's just use the value
		String value = val == null ? "" : val.toString();

		value = StringEscapeUtils.escapeHtml(value);

		// fieldSetWidth is a double, so 50 prints as width:50.0%; and mobileWidth 120 prints as
		// width:120px;. Either setting at -1 or below drops its fragment. A non-empty
		// fieldSetFloat such as left yields both float:left; margin-right: 5px; and the marker
		// attribute.
		return new StringBuffer(StringUtils.replaceEach(MobileDateInput.SABLON,
				new String[] { "#ID#", "#NAME#", "#LABEL#", "#VALUE#", "#WIDTH#", "#FLOAT#", "#PLACEHOLDER#", "#FIELDSETWIDTH#", "#FIELDSETFLOAT#", "#FLOATLEFTATTR#" },
				new String[] {
						styleId,
						propertyPrefix == null ? property : propertyPrefix + property,
						!"".equals(propertyInterface.mobileLabel()) ? propertyInterface.mobileLabel() : propertyInterface.label(),
						value,
						propertyInterface.mobileWidth() > -1 ? "width:" + propertyInterface.mobileWidth() + "px;" : "",
						!"".equals(propertyInterface.mobileFloat()) ? "float:" + propertyInterface.mobileFloat() + "; margin-right: 5px;" : "",
						propertyInterface.placeHolder(),
						propertyInterface.fieldSetWidth() > -1 ? "width:" + propertyInterface.fieldSetWidth() + "%;" : "",
						!"".equals(propertyInterface.fieldSetFloat()) ? "float:" + propertyInterface.fieldSetFloat() + "; margin-right: 5px;" : "",
						!"".equals(propertyInterface.fieldSetFloat()) ? "float-fieldtset=\"left\"" : "" }));
	}
}
