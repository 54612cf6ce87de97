/*
 * Renders the same checkbox as HTMLCheckInput, ticked when the bound value equals checkedValue,
 * but disabled, readonly and without an onclick handler.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLCheckStatic extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        String value = val == null?"":val.toString();
        value = StringEscapeUtils.escapeHtml(value);
        StringBuffer bf = new StringBuffer("<input type=\"checkbox\" name=\"");
        
        if ( propertyPrefix != null ) bf.append(propertyPrefix);
        
        bf.append(property).append("\" id=\"").append(styleId).append("\" ").
        append(propertyInterface.attributes()).
            append(" value =\"").
            append(propertyInterface.checkedValue()).append("\" ");
        if(propertyInterface.checkedValue().equals(value))
        	bf.append(" checked");
        // A disabled checkbox cannot be toggled, and browsers leave it out of form submission, so
        // its value is for display only.
        bf.append(" readonly=\"true\"");
        bf.append(" disabled>");
        return bf;
    }


}
