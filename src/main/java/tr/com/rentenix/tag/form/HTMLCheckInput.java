/*
 * Renders an editable checkbox whose submitted value is the configured checkedValue, ticked when
 * the bound value matches it, with an onclick handler from the property.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLCheckInput extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        String value = val == null?"":val.toString();
        value = StringEscapeUtils.escapeHtml(value);
        StringBuffer bf = new StringBuffer("<input type=\"checkbox\" name=\"");
        
        if ( propertyPrefix != null ) bf.append(propertyPrefix);
        
        bf.append(property).append("\" id=\"").append(styleId).append("\" ");
        if( propertyInterface.readonly() ) bf.append(" readonly=\"true\"");
        bf.append(propertyInterface.attributes()).
            append(" value =\"").
            append(propertyInterface.checkedValue()).append("\"").
            append(" onclick =\"").append(propertyInterface.onClickFunction()).append("\" ");
        // The match is exact and case-sensitive against the HTML-escaped value; a null value
        // becomes empty, so it is ticked only when checkedValue is empty too.
        if(propertyInterface.checkedValue().equals(value))
        	bf.append(" checked");
        bf.append(">");
        return bf;
    }


}
