/*
 * Renders an editable checkbox that carries the bound value itself in its value attribute, with
 * the property's onclick handler.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLCheckboxInput extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        String value = val == null?"":val.toString();
        value = StringEscapeUtils.escapeHtml(value);
        StringBuffer bf = new StringBuffer("<input type=\"checkbox\" name=\"");
        
        if ( propertyPrefix != null ) bf.append(propertyPrefix);
        
        bf.append(property).append("\"");
        
        if ( propertyInterface.readonly() ) bf.append(" readonly=\"true\"");
        
        // Unlike HTMLCheckInput, no checked state is computed here; any checked flag can only come
        // from the attributes string.
        bf.append(" id=\"").
            append(styleId).
            append("\"").
            append(propertyInterface.attributes()).
            append(" value =\"").
            append(value).append("\"").
            append(" onclick =\"").append(propertyInterface.onClickFunction()).append("\">");
        
        return bf;
    }


}
