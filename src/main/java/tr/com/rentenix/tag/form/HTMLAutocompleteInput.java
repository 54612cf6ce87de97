/*
 * Renders an editable text input bound to a property, followed by a script that calls
 * AgemForm.autocomplete on the input's id. htmlOutputWithValue writes the escaped value and
 * optional validation attributes (length limits, mask, mandatory, label, width), each only when
 * set. getAutocompleteJs turns the ac* properties into a JavaScript options object.
 */
package tr.com.rentenix.tag.form;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;

public class HTMLAutocompleteInput extends BaseHtmlInput implements HTMLInput {

    
    @Override
    public StringBuffer htmlOutputWithValue(
            InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        // Null becomes an empty value, and the text is HTML-escaped because it goes inside a
        // double-quoted attribute.
        String value = val == null?"":val.toString();
        value = StringEscapeUtils.escapeHtml(value);
        StringBuffer bf = new StringBuffer("<input type=\"text\" name=\"");
        
        if ( propertyPrefix != null ) 
            bf.append(propertyPrefix);
        
        bf.append(property).
            append("\" id=\"").
            append(styleId).
            append("\" ").
            append(propertyInterface.attributes());
        
        // Readonly inputs get the extra readonly class next to the autocomplete classes.
        if ( propertyInterface.readonly() ) {
            bf.append(" readonly=\"true\"");
            bf.append(" class=\"inp readonly autocomplete form_element\"");
        }
        else{
            bf.append(" class=\"inp autocomplete form_element\"");
        }
        
        // Zero or negative lengths and width mean unset, so no attribute is written for them.
        if ( propertyInterface.maxlength() > 0) 
            bf.append(" maxlength=\"").append(propertyInterface.maxlength()).append("\"");
        
        if ( propertyInterface.fixlength() > 0)
            bf.append(" fixlength=\"").append(propertyInterface.fixlength()).append("\"");
        
        if ( propertyInterface.minlength() > 0)
            bf.append(" minlength=\"").append(propertyInterface.minlength()).append("\"");
        
        if ( ! AgemUtils.isEmpty(propertyInterface.mask()) )
            bf.append(" mask=\"").append(propertyInterface.mask()).append("\"");
        
        if ( propertyInterface.mandatory() )
            bf.append(" mandatory=\"").append("true").append("\"");
        
        if ( !AgemUtils.isEmpty(propertyInterface.label()))
            bf.append(" label=\"").append(propertyInterface.label()).append("\"");
        
        if ( propertyInterface.width() > 0 )
            bf.append(" style=\"width: ").
            append(propertyInterface.width()).append("px\"");
        
        bf.append(" value =\"").append(value).append("\">\n").
        append(getAutocompleteJs(propertyInterface, styleId));
        
        return bf;
    }
    
    private StringBuffer getAutocompleteJs(InputTypePropertyInterface propertyInterface, String styleId) {
        
        // Each entry is one key: value pair of the options object, and the order of additions
        // fixes the order of keys.
        Collection<String> col = new ArrayList<String>();
        
        if ( ! "".equals(propertyInterface.acParameterName())) {
            // A value starting with function: is emitted unquoted, so the text after the first
            // colon is used as a JavaScript expression; any other value is quoted as a string. For
            // example, function:getParam gives varname: getParam, and q gives varname: 'q'.
            if (propertyInterface.acParameterName().indexOf("function:") == 0 ) {
                col.add("varname: " + StringUtils.substringAfter(propertyInterface.acParameterName(), ":"));
            } 
            else 
                col.add("varname: '" + propertyInterface.acParameterName() + "'");
        }
        
        if ( ! "".equals(propertyInterface.acUrl())) {
            if (propertyInterface.acUrl().indexOf("function:") == 0 ) {
                col.add("url: " + StringUtils.substringAfter(propertyInterface.acUrl(), ":"));
            }
            else 
                col.add("url: '" + propertyInterface.acUrl() + "'");
        }
        // pageSize and callback are inserted raw, so they must already be valid JavaScript, such
        // as a number or a function name.
        if (! "".equals(propertyInterface.acPageSize()))
            col.add("pageSize: " + propertyInterface.acPageSize());
        
        if (! "".equals(propertyInterface.acCallbackJSFunc()))
            col.add("callback: " + propertyInterface.acCallbackJSFunc());
        
        // rowNum is always added, so the options object is never empty; with only a url the script
        // reads AgemForm.autocomplete("id", {url: '/x',rowNum: '#n#'}).
        col.add("rowNum: '#n#'");
        
        StringBuffer bf = new StringBuffer();
        bf.append("<script>AgemForm.autocomplete(\"")
          .append(styleId)
          .append("\", {")
          .append(StringUtils.join(col, ","))
          .append("});</script>");
        
        return bf;
    }


}
