/*
 * Renders a disabled, readonly checkbox holding the bound value, the display-only counterpart of
 * HTMLCheckboxInput.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLCheckboxStatic extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        String value = val == null?"":val.toString();
        value = StringEscapeUtils.escapeHtml(value);
        // Null becomes an empty value and is escaped before going into the attribute; no checked
        // flag is written, so only the attributes string can set one.
        StringBuffer bf = new StringBuffer("<input type=\"checkbox\" name=\"");
        
        if ( propertyPrefix != null ) bf.append(propertyPrefix);
        
        bf.append(property).
            append("\" id=\"").
            append(styleId).
            append("\"").
            append(propertyInterface.attributes()).
            append(" value =\"").
            append(value).append("\" readonly=\"true\"").
            append(" disabled>");
        
        return bf;
    }


}
