/*
 * Renders a text input for a date and follows it with an inline script calling
 * AgemDate.attachEvents on its id. htmlOutputWithValue writes the escaped value plus classes and
 * the optional mandatory, width, label and placeholder attributes, each only when set. getDateJs
 * builds the script and decides whether the date button is shown.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLDateInput extends BaseHtmlInput implements HTMLInput {

    
    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        String value = val == null?"":val.toString();
        value = StringEscapeUtils.escapeHtml(value);
        StringBuffer bf = new StringBuffer("<input type=\"text\" name=\"");
        
        if ( propertyPrefix != null ) bf.append(propertyPrefix);
        
        bf.append(property).append("\" id=\"").append(styleId).append("\" ").
                append(propertyInterface.attributes());
        
        // The date classes are written in both branches; readonly only adds the readonly attribute
        // and class.
        if ( propertyInterface.readonly() ) {
            bf.append(" readonly=\"true\"");
            bf.append(" class=\"inp date-inp readonly date form_element\"");
        }
        else
            bf.append(" class=\"inp date-inp date form_element\"");
        
        if ( propertyInterface.mandatory() )
            bf.append(" mandatory=\"").append("true").append("\"");
        
        // A width of zero or less writes no style, leaving sizing to the stylesheet.
        if ( propertyInterface.width() > 0 )
            bf.append(" style=\"width: ").
                append(propertyInterface.width()).append("px\"");
        
        if ( !AgemUtils.isEmpty(propertyInterface.label()))
            bf.append(" label=\"").append(propertyInterface.label()).append("\"");  
        if ( ! AgemUtils.isEmpty(propertyInterface.placeHolder()) )
            bf.append(" placeHolder=\"").append(propertyInterface.placeHolder()).append("\"");
        //--gercekten gerekli mi?
        bf.append(" autocomplete=\"off\""); 
        bf.
            append(" value=\"").
            append(value).
            append("\">\n").
            append(getDateJs(propertyInterface, styleId));
        
        return bf;
    }

    /**
     * The second argument is true only when the field is editable and dateButton is set, so a
     * readonly field never gets the button, whatever dateButton says.
     */
    private StringBuffer getDateJs(InputTypePropertyInterface propertyInterface, String styleId) {
        
        StringBuffer bf = new StringBuffer();
        bf.append("<script>AgemDate.attachEvents(\"")
          .append(styleId)
          .append("\", ")
          .append((!propertyInterface.readonly()) && propertyInterface.dateButton())
          .append(");</script>");
        return bf;
    }


}
