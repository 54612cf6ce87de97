package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;

/**
 * Renders a mobile lookup button that carries its autocomplete settings as attributes.
 */
public class MobileAutocompleteInput extends BaseHtmlInput implements HTMLInput {
    /** #ID#- 1. input id<br>
     * #NAME#- 2. input name<br>
     * #LABEL#- 3. label <br>
     * #VALUE#- 4. value<br>
     * #ACURL#- 5. acUrl<br>
     * #ACPAGESIZE#- 6. acPageSize<br>
     * #ACVARNAME#- 7. acParameterName<br>
     * #ACCALLBACK#- 8. acCallbackJSFunc<br>
     * #DEF_VALUE#- 9. emptyText<br>
     * #WIDTH#- 10. mobilewidth<br>
     * #FLOAT#- 11. mobilfloat<br>
     * #PlACEHOLDER#- 12. placeholder<br>
     * #FIELDSETWIDTH #- 13. fieldsetWidht<br>
     * #FIELDSETFLOAT# - 14. fieldsetFloat<br>
     */
    private static final String SABLON = new StringBuilder()
    .append("<fieldset  data-role=\"controlgroup\" style=\"#FIELDSETWIDTH##FIELDSETFLOAT#\">\n")
    .append("    <label  class=\"ui-input-text\" for=\"#ID#\">#LABEL#</label>\n")
    .append("    <button type=\"button\" onclick=\"AgemWM.acPrepare(this);\" class=\"autocomplete-button\" placeholder=\"Seçiniz\" acUrl=\"#ACURL#\" acPageSize=\"#ACPAGESIZE#\" acVarname=\"#ACVARNAME#\"  acCallback=\"#ACCALLBACK#\"  id=\"#ID#\" label=\"#LABEL#\" name=\"#NAME#\" value=\"#VALUE#\" data-icon=\"search\" data-iconpos=\"right\" style=\"#WIDTH##FLOAT#\">#DEF_VALUE#</button>\n")
    .append("</fieldset>").toString();



    @Override
    public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        // here's just use the value
        String value = val == null ? "" : val.toString();

        value = StringEscapeUtils.escapeHtml(value);

        String url = null;
        // A "function:" prefix is stripped, so "function:findCity" becomes "findCity"; any other
        // value is used as is.
        if (propertyInterface.acUrl().indexOf("function:") == 0) {
            url = StringUtils.substringAfter(propertyInterface.acUrl(), ":");
        } else {
            url = propertyInterface.acUrl();
        }
        // acPageSize returns an int, so comparing it with "" never matches and the configured size
        // always replaces the 5.
        int pageSize = 5;
        if (!"".equals(propertyInterface.acPageSize())) {
            pageSize = propertyInterface.acPageSize();
        }
        String callback = "";
        if (!"".equals(propertyInterface.acCallbackJSFunc())) {
            callback = propertyInterface.acCallbackJSFunc();
        }
        String varname = null;
        if (propertyInterface.acParameterName().indexOf("function:") == 0) {
            varname = StringUtils.substringAfter(propertyInterface.acParameterName(), ":");
        } else {
            varname = propertyInterface.acParameterName();
        }

        // Values are positional and must line up with the keys. #DEF_VALUE# falls back to &nbsp;
        // when the value is empty so the button keeps its height. #PLACEHOLDER# appears nowhere in
        // the template, so that value is never used. A null url leaves its placeholder
        // unreplaced.
        return new StringBuffer(StringUtils.replaceEach(MobileAutocompleteInput.SABLON,
                new String[] { "#ID#", "#NAME#", "#LABEL#", "#VALUE#", "#ACURL#", "#ACPAGESIZE#", "#ACVARNAME#", "#ACCALLBACK#", "#DEF_VALUE#", "#WIDTH#", "#FLOAT#", "#PLACEHOLDER#", "#FIELDSETWIDTH#", "#FIELDSETFLOAT#" },
                new String[] { styleId, propertyPrefix == null ? property : propertyPrefix + property, !"".equals(propertyInterface.mobileLabel()) ? propertyInterface.mobileLabel() : propertyInterface.label(), value, url, pageSize + "", varname, callback, AgemUtils.isEmpty(value) ? "&nbsp;" : value,
                        propertyInterface.mobileWidth() > -1 ? "width:" + propertyInterface.mobileWidth() + "px;" : "", !"".equals(propertyInterface.mobileFloat()) ? "float:" + propertyInterface.mobileFloat() + "; margin-right: 5px;" : "", propertyInterface.placeHolder(), propertyInterface.fieldSetWidth() > -1 ? "width:" + propertyInterface.fieldSetWidth() + "%;" : "", !"".equals(propertyInterface.fieldSetFloat()) ? "float:" + propertyInterface.fieldSetFloat() + "; margin-right: 5px;" : "" }));
    }
}
