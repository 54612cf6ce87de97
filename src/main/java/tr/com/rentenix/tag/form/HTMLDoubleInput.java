/*
 * Renders a text input for a decimal number and attaches AgemDouble.attachEvents with the field's
 * precision and canzero flag. A Double value is first formatted with the shared decimal format for
 * that precision, then escaped and written as the value. After it come the classes, optional
 * length limits, size, label, autocomplete off and mandatory flag.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLDoubleInput extends BaseHtmlInput implements HTMLInput {

    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        // Only a Double is formatted; other numbers and strings are written through toString as
        // they are, and null gives an empty value.
        if ( val != null && val instanceof Double )
            val = BaseHtmlInput.getDecimalFormat(propertyInterface.precision()).format( val);
        String value = val == null?"":val.toString();
        value = StringEscapeUtils.escapeHtml(value);

        StringBuffer bf = new StringBuffer("<input type=\"text\" name=\"");

        if ( propertyPrefix != null ) bf.append(propertyPrefix);

        bf.append(property).append("\" id=\"").append(styleId).append("\" ").
                append(propertyInterface.attributes()).
                append(" value=\"").append(value).
                append("\"\n");
        if (propertyInterface.readonly()) {
            bf.append(" readonly=\"true\"");
            bf.append(" class=\"inp readonly double form_element\"");
        } else {
            bf.append(" class=\"inp double form_element\"");
        }

        if (propertyInterface.maxlength() > 0) 
            bf.append(" maxlength=\"").append(propertyInterface.maxlength()).append("\"");

        if (propertyInterface.fixlength() > 0)
            bf.append(" fixlength=\"").append(propertyInterface.fixlength()).append("\"");

        if (propertyInterface.minlength() > 0)
            bf.append(" minlength=\"").append(propertyInterface.minlength()).append("\"");

        // The style attribute is always written and is empty when neither width nor height is
        // positive; each rule ends with a semicolon so both can follow each other, for example
        // width: 80px;height: 20px;.
        bf.append(" style=\"");
        if (propertyInterface.width() > 0) 
            bf.append("width: ").append(propertyInterface.width()).append("px;");
        

        if (propertyInterface.height() > 0) 
            bf.append("height: ").append(propertyInterface.height()).append("px;");
        bf.append("\"");

        if (!AgemUtils.isEmpty(propertyInterface.label()))
            bf.append(" label=\"").append(propertyInterface.label()).append("\"");

        bf.append(" autocomplete=\"off\"");
        
        if (propertyInterface.mandatory())
            bf.append(" mandatory=\"").append("true").append("\"");

        bf.append(">\n").
                append(getDoubleJs(propertyInterface, styleId));

        return bf;
    }

    /**
     * Both arguments come straight from the property, so the script works with the same precision
     * the value was formatted with.
     */
    private StringBuffer getDoubleJs(InputTypePropertyInterface propertyInterface, String styleId) {

        StringBuffer bf = new StringBuffer();
        bf.append("<script>AgemDouble.attachEvents(\"").
                append(styleId).append("\", ").
                append(propertyInterface.precision()).
                append(", ").
                append(propertyInterface.canzero()).
                append(");</script>");
        return bf;
    }
}
