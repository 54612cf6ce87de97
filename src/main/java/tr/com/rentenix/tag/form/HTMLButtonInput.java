/*
 * Renders a clickable button whose onclick calls the configured handler, passing the bound value
 * as the argument when the handler is given as a bare name.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLButtonInput extends BaseHtmlInput implements HTMLInput {

    
    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        
        String value = val == null?"":val.toString();
        // The value is escaped for JavaScript and then for HTML, and single quotes become &#39;
        // because the onclick attribute is delimited by single quotes.
        value = StringEscapeUtils.escapeHtml(StringEscapeUtils.escapeJavaScript(value)).replace("'", "&#39;");
        StringBuffer bf = new StringBuffer("<button type=\"button\" class=\"button-input\" onclick='");
        bf.append(propertyInterface.onClickFunction());
        // Without a parenthesis the handler is treated as a function name: onClickFunction openRow
        // and value 5 give onclick='openRow("5")'. With one, it is written as given and the value
        // is not used.
        if(propertyInterface.onClickFunction().indexOf("(")==-1)
        	bf.append("(\"").append(value).append("\")' ");
        else
        	bf.append("' ");
        
        if ( propertyInterface.width() > 0 )
            bf.append(" style=\"width: ").append(propertyInterface.width()).append("px\"");

        
        bf.append(" name=\"");
        
        if ( propertyPrefix != null ) 
            bf.append(propertyPrefix);
        
        bf.append(property).
            append("\" id=\"").
            append(styleId).
            append("\"").
            append(propertyInterface.attributes()).
            append(">")
            .append(propertyInterface.label())
            .append("</button>");
        
        
        return bf;
    }


}
