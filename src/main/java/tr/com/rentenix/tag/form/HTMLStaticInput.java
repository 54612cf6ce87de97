/*
 * Renders a value as read-only text inside a div, first formatting a Double with the configured
 * precision and then HTML-escaping the result.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLStaticInput extends BaseHtmlInput implements HTMLInput {

    @Override
    public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, @SuppressWarnings("unused") PageContext pageContext, String propertyPrefix) {

    	
	    // Formatting comes before escaping, so the formatted number text is escaped too; a null
	    // value leaves the div empty.
	    if (val != null && val instanceof Double) {
	    	val = getDecimalFormat(propertyInterface.precision()).format(val);
	    }

	    String value = (val == null ? "" : val.toString());
	    value = StringEscapeUtils.escapeHtml(value);
        StringBuffer bf = new StringBuffer("<div class=\"agem-static-div form_element label\" ");
	    bf.append(" id = \"");
	    if(propertyPrefix!=null)
	        bf.append(propertyPrefix);
	    bf.append(property);
	    bf.append("\" ");
	    if(propertyInterface.width() > 0) {
	        bf.append(" style=\"width: ").append(propertyInterface.width()).append("px\"");
	    }
	    bf.append(">") ;
	    bf.append(value);
	    bf.append("</div>");
	    return bf;
    }

}
