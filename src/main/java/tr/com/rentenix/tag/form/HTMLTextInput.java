/*
 * Renders a single-line text input whose escaped value, length limits, mask, mandatory flag,
 * label, placeholder and readonly state come from the property interface. Each optional attribute
 * is written only when its setting is positive or non-empty, so a maxlength of zero adds no limit.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLTextInput extends BaseHtmlInput implements HTMLInput {

    @Override
    public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property,
        String styleId, Object val, @SuppressWarnings("unused") PageContext pageContext, String propertyPrefix) {

	    String value = val == null ? "" : val.toString();
	    value = StringEscapeUtils.escapeHtml(value);
	    StringBuffer bf = new StringBuffer("<input type=\"text\" name=\"");
	    // The prefix goes only into the name attribute; the id is the bare styleId.
	    if(propertyPrefix!=null)
	        bf.append(propertyPrefix);
	    bf.append(property)
	        .append("\" id=\"").append(styleId).append("\" ").append(propertyInterface.attributes())
	        .append(" value=\"").append(value).append("\"");
	    if (propertyInterface.maxlength() > 0) {
	        bf
	            .append(" maxlength=\"").append(propertyInterface.maxlength()).append("\"");
	    }
	    // fixlength and mask are not standard input attributes; like maxlength and minlength, the
	    // numeric ones are skipped at zero or below.
	    if (propertyInterface.fixlength() > 0) {
	        bf
	            .append(" fixlength=\"").append(propertyInterface.fixlength()).append("\"");
	    }
	    if (propertyInterface.minlength() > 0) {
	        bf
	            .append(" minlength=\"").append(propertyInterface.minlength()).append("\"");
	    }
	    if (!AgemUtils.isEmpty(propertyInterface.mask())) {
	        bf
	            .append(" mask=\"").append(propertyInterface.mask()).append("\"");
	    }
	    if(propertyInterface.mandatory()) {
	    	bf
	    		.append(" mandatory=\"").append("true").append("\"");
	    }  
	    // The style attribute is always written, and it stays empty when neither width nor height
	    // is positive.
	    bf.append(" style=\"");
	    if(propertyInterface.width() > 0) {
	        bf.append("width: ").append(propertyInterface.width()).append("px;");
	    }
	    if(propertyInterface.height() > 0) {
	        bf.append("height: ").append(propertyInterface.height()).append("px;");
	    }
	    bf.append("\"");
	    
	    //label
	    if(!AgemUtils.isEmpty(propertyInterface.label())) {
	    	bf
	    		.append(" label=\"").append(propertyInterface.label()).append("\"");
	    }  
	    
        //placeHolder
        if(!AgemUtils.isEmpty(propertyInterface.placeHolder())) {
            bf
                .append(" placeHolder=\"").append(propertyInterface.placeHolder()).append("\"");
        }
        
        // readonly keeps the value in a submitted form, unlike the disabled attribute the select
        // renderer uses.
        if(propertyInterface.readonly()) {
        	bf.append(" readonly=\"true\"");
	    	bf.append(" class=\"inp readonly text form_element\"");}
        else
    	bf.append(" class=\"inp text form_element\"");
	    
	    bf.append(">") ;
	    return bf;
    }

    
}
