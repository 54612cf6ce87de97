/*
 * Produces no markup, so a file field in static rendering is left out of the page entirely.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

public class HTMLFileStatic extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        return new StringBuffer();
    }


}
