/*
 * Writes the HTML-filtered label of the first DictForm in a collection whose value matches a given
 * value. That value comes from the value attribute, else a request parameter, else the toString of
 * the bean given by name. A failed or null collection lookup gives an empty list, and no match or
 * a null value writes nothing.
 */
package tr.com.rentenix.tag.html;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

import tr.com.rentenix.dictionary.DictForm;

public class DictionaryValueTag extends TagSupport {

    private static final long serialVersionUID = -6362868966967671239L;

    private String collection;

    private String value;

    private String parameter;
    
    private String name;

    @Override
    public int doStartTag() throws JspException {
        Collection col;
        try {
            col = (Collection) TagUtils.getInstance().lookup(pageContext, collection, null);
        }
        catch (Exception e) {
            col = new ArrayList();
        }

        if (col == null) {
            col = new ArrayList(0);
        }

        if (value != null) {
            putText(value, col);
        }
        else if (parameter != null) {
            // A missing request parameter gives null, which putText skips without output.
            putText(pageContext.getRequest().getParameter(parameter), col);
        }
        else {
            String val = TagUtils.getInstance().lookup(pageContext, name, null).toString();
            putText(val, col);
        }

        return (SKIP_BODY);
    }

    private void putText(Object value, Collection col) throws JspException {
        if (value == null) {
            return;
        }
        
        // Stops at the first match. Only the looked-up value is trimmed, so " 7" matches an entry
        // "7", while an entry " 7" is never matched.
        Iterator it=col.iterator();
        String val=null;
        while (it.hasNext() && val==null) {
            DictForm dict = (DictForm) it.next();
            if (dict.getValue().equals(String.valueOf(value).trim())) {
                val=dict.getLabel();
            }
        }
        
        if (val!=null) {
            TagUtils.getInstance().write(pageContext, TagUtils.getInstance().filter(val));
        }
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
