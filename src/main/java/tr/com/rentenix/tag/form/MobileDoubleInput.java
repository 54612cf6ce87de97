/*
 * Renders a number input in a labelled fieldset from SABLON via StringUtils.replaceEach, with the
 * value HTML-escaped and the label taken from mobileLabel unless that is empty. The key and value
 * arrays pair by index, so their order must change together. A non-empty pattern becomes a full
 * pattern attribute, and the width and float settings become inline CSS only when set.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class MobileDoubleInput extends BaseHtmlInput implements HTMLInput {

    /** #ID#- 1. input id<br>
     * #NAME#- 2. input name<br>
     * #LABEL#- 3. label <br>
     * #VALUE#- 4. value<br>
     * #WIDTH#- 5. mobilewidth<br>
     * #FLOAT#- 6. mobilfloat<br>
     * #PlACEHOLDER#- 7. placeholder<br>
     * #FIELDSETWIDTH #- 8. fieldsetWidht<br>
     * #FIELDSETFLOAT # - 9. fieldsetFloat<br>
     * #PATTERN# - 10. pattern
     */
    private static final String SABLON = new StringBuilder()
    .append("<fieldset  data-role=\"controlgroup\" style=\"#FIELDSETWIDTH##FIELDSETFLOAT#\">\n")
    .append("    <label  for=\"#ID#\">#LABEL#</label>\n")
    .append("    <input  id=\"#ID#\" label=\"#LABEL#\" name=\"#NAME#\" value=\"#VALUE#\" type=\"number\" #PATTERN# style=\"#WIDTH##FLOAT#\"/>\n")
    .append("</fieldset>")
    .toString();



    @Override
    public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        // here's just use the value
        String value = val == null ? "" : val.toString();

        value = StringEscapeUtils.escapeHtml(value);

        // The #PLACEHOLDER# pair finds no match in this template, but it must stay in place to
        // keep the later pairs aligned. For example, pattern [0-9]* gives pattern="[0-9]*", and an
        // empty pattern leaves that slot blank. mobileWidth -1 omits the width, and fieldSetWidth
        // 33.5 gives width:33.5%;.
        return new StringBuffer(StringUtils.replaceEach(MobileDoubleInput.SABLON, new String[] { "#ID#", "#NAME#", "#LABEL#", "#VALUE#", "#WIDTH#", "#FLOAT#", "#PLACEHOLDER#", "#PATTERN#", "#FIELDSETWIDTH#", "#FIELDSETFLOAT#" }, new String[] { styleId, propertyPrefix == null ? property : propertyPrefix + property, !"".equals(propertyInterface.mobileLabel()) ? propertyInterface.mobileLabel() : propertyInterface.label(),
                value, propertyInterface.mobileWidth() > -1 ? "width:" + propertyInterface.mobileWidth() + "px;" : "", !"".equals(propertyInterface.mobileFloat()) ? "float:" + propertyInterface.mobileFloat() + "; margin-right: 5px;" : "", propertyInterface.placeHolder(), !"".equals(propertyInterface.pattern()) ? "pattern=\"" + propertyInterface.pattern() + "\"" : "",
                propertyInterface.fieldSetWidth() > -1 ? "width:" + propertyInterface.fieldSetWidth() + "%;" : "", !"".equals(propertyInterface.fieldSetFloat()) ? "float:" + propertyInterface.fieldSetFloat() + "; margin-right: 5px;" : "" }));
    }
}
