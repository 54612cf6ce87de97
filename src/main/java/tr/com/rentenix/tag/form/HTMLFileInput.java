/*
 * Renders a file upload input with the inp class, an optional mandatory flag and width, and the
 * escaped bound value in its value attribute.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLFileInput extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        // Null becomes empty, and escaping keeps quotes in the value from ending the attribute
        // early.
        String value = val == null?"":val.toString();
        value = StringEscapeUtils.escapeHtml(value);
        StringBuffer bf = new StringBuffer("<input type=\"file\" name=\"");
        
        if ( propertyPrefix != null ) bf.append(propertyPrefix);
        
        bf.append(property).
            append("\" id=\"").
            append(styleId).
            append("\" class=\"inp\" ").
            append(propertyInterface.attributes());
        
        // Mandatory and width are written only when set; a width of zero or less writes no style.
        if ( propertyInterface.mandatory() )
            bf.append(" mandatory=\"").append("true").append("\"");
        
        if ( propertyInterface.width() > 0 )
            bf.append(" style=\"width: ").
                append(propertyInterface.width()).append("px\"");

        bf.append(" value =\"").
            append(value).append("\">"); 
        
        return bf;
    }


}
