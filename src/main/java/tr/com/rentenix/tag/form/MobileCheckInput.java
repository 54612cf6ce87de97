/*
 * Renders a checkbox inside a fieldset by filling the SABLON template with
 * StringUtils.replaceEach, whose key and value arrays pair up by position. The box's value
 * attribute is always the configured checkedValue, and the current value only decides whether "
 * checked" is added. Width, float and fieldset settings become CSS fragments only when set. A
 * non-empty fieldSetFloat also adds a marker attribute on the fieldset.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringUtils;

public class MobileCheckInput extends BaseHtmlInput implements HTMLInput {

	/** 
	#ID#- 1. input id<br>
	#NAME#- 2. input name<br>
	#LABEL#- 3. label <br>
	#VALUE#- 4. value<br>
	#CHECKED#- 5. checked<br>
	#WIDTH#- 6. mobilewidth<br>
	#FLOAT#- 7. mobilfloat<br>
	#FIELDSETWIDTH #- 8. fieldsetWidht<br>
	#FIELDSETFLOAT # - 9. fieldsetFloat<br>
	#FLOATLEFTATTR # - 10. #FLOATLEFTATTR# // float-fieldset functoional for the call 
	 */
	private static final String SABLON = new StringBuilder()
		.append("<fieldset data-role=\"controlgroup\"  data-type=\"vertical\" #FLOATLEFTATTR# style=\"#FIELDSETWIDTH##FIELDSETFLOAT#\">")
		.append("\t <label  for=\"XX\" class=\"ui-input-text\">#MOBILELABEL#</label>\n")
		.append("    <input  name=\"#NAME#\" label=\"#LABEL#\" id=\"#ID#\" type=\"checkbox\" value=\"#VALUE#\"#CHECKED# style=\"#WIDTH##FLOAT#\" />\n")
		.append("    <label  for=\"#ID#\">#LABEL#</label>\n")
		.append("</fieldset>").toString();



	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property,
			String styleId, Object val, PageContext pageContext, String propertyPrefix) {

		// here's just use the value
		String value = val == null ? "" : val.toString();

		// For example, checkedValue "1" and val Integer 1 give value "1" plus " checked". A null
		// val becomes "" and is checked only when checkedValue is "". mobileWidth 0 still passes >
		// -1 and yields width:0px;.
		return new StringBuffer(StringUtils.replaceEach(MobileCheckInput.SABLON, new String[] { "#ID#", "#NAME#", "#LABEL#", "#VALUE#", "#CHECKED#", "#WIDTH#", "#FLOAT#", "#FIELDSETWIDTH#", "#FIELDSETFLOAT#", "#FLOATLEFTATTR#", "#MOBILELABEL#" }, new String[] { styleId,
				propertyPrefix == null ? property : propertyPrefix + property, propertyInterface.label(), propertyInterface.checkedValue(), value.equals(propertyInterface.checkedValue()) ? " checked" : "", propertyInterface.mobileWidth() > -1 ? "width:" + propertyInterface.mobileWidth() + "px;" : "", !"".equals(propertyInterface.mobileFloat()) ? "float:" + propertyInterface.mobileFloat() + "; margin-right: 5px;" : "", propertyInterface.fieldSetWidth() > -1 ? "width:" + propertyInterface.fieldSetWidth() + "%;" : "", !"".equals(propertyInterface.fieldSetFloat()) ? "float:" + propertyInterface.fieldSetFloat() + "; margin-right: 5px;" : "", !"".equals(propertyInterface.fieldSetFloat()) ? "float-fieldtset=\"left\"" : "", propertyInterface.mobileLabel() }));
	}
}
