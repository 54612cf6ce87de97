/*
 * Builds markup for a mobile form field by running StringUtils.replaceEach over the class's SABLON
 * template with a key list and a matching value list, in the same shape as the checkbox renderer.
 * The value only decides the checked flag, and the layout settings turn into inline CSS.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringUtils;

public class MobileButtonInput extends BaseHtmlInput implements HTMLInput {

    /** #ID#- 1. input id<br>
     * #NAME#- 2. input name<br>
     * #LABEL#- 3. label <br>
     * #VALUE#- 4. value<br>
     * #CHECKED#- 5. checked<br>
     * #WIDTH#- 6. mobilewidth<br>
     * #FLOAT#- 7. mobilfloat<br>
     * #FIELDSETWIDTH #- 8. fieldsetWidht<br>
     * #FIELDSETFLOAT # - 9. fieldsetFloat<br>
     * #FLOATLEFTATTR # - 10. #FLOATLEFTATTR# // float-fieldset functoional for the call
     */
    private static final String SABLON = new StringBuilder()
    .append("")
    .toString();


    @Override
    public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        // here's just use the value
        String value = val == null ? "" : val.toString();

        // Keys and values pair by index across eleven entries. #VALUE# gets checkedValue, while
        // #CHECKED# becomes " checked" only when the value's string equals it, and a null val is
        // compared as "". The name is propertyPrefix + property, or property alone when the prefix
        // is null. #FLOATLEFTATTR# is filled only when fieldSetFloat is non-empty, in step with
        // the float CSS.
        return new StringBuffer(StringUtils.replaceEach(MobileButtonInput.SABLON, new String[] { "#ID#", "#NAME#", "#LABEL#", "#VALUE#", "#CHECKED#", "#WIDTH#", "#FLOAT#", "#FIELDSETWIDTH#", "#FIELDSETFLOAT#", "#FLOATLEFTATTR#", "#MOBILELABEL#" }, new String[] { styleId,
                propertyPrefix == null ? property : propertyPrefix + property, propertyInterface.label(), propertyInterface.checkedValue(), value.equals(propertyInterface.checkedValue()) ? " checked" : "", propertyInterface.mobileWidth() > -1 ? "width:" + propertyInterface.mobileWidth() + "px;" : "",
                !"".equals(propertyInterface.mobileFloat()) ? "float:" + propertyInterface.mobileFloat() + "; margin-right: 5px;" : "", propertyInterface.fieldSetWidth() > -1 ? "width:" + propertyInterface.fieldSetWidth() + "%;" : "", !"".equals(propertyInterface.fieldSetFloat()) ? "float:" + propertyInterface.fieldSetFloat() + "; margin-right: 5px;" : "", !"".equals(propertyInterface.fieldSetFloat()) ? "float-fieldtset=\"left\"" : "", propertyInterface.mobileLabel() }));
    }
}
