/*
 * Nested counterpart of ComboTag: renders a select whose options come from a collection of beans
 * with value and label properties, and marks the option equal to the first match entry. doStartTag
 * runs the nested select handling and then finds the collection. putOptions builds every option
 * string before a single write. SKIP_BODY leaves any tag body unevaluated.
 */
package tr.com.rentenix.tag.html;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.nested.html.NestedSelectTag;

import tr.com.rentenix.dictionary.DictForm;

public class NestedComboTag extends NestedSelectTag {
    private String dictionary;
    private String collection;
    private boolean all = false;

    private static final long serialVersionUID = 2719614475794229121L;
    
    @Override
    public int doStartTag() throws JspException {
        // Must come first: the parent writes the opening select and fills match, which the options
        // are compared against.
        super.doStartTag();
        Collection col;
        try {
            // Tries collection as a bean name first. If that yields null or throws, it is read as
            // a property of the bean given by name, and if that also throws, an empty list is
            // used.
            col = (Collection) TagUtils.getInstance().lookup(pageContext, collection, null);
            if (col == null) {
                col = (Collection) TagUtils.getInstance().lookup(pageContext, name, collection, null);
            }
        }
        catch (Exception e) {
            try {
                col = (Collection) TagUtils.getInstance().lookup(pageContext, name, collection, null);
            }
            catch (Exception ex) {
                col = new ArrayList();
            }
        }
        if (col == null) {
            col = new ArrayList(0);
        }

        // An absent or empty match makes the selected value null.
        putOptions(((match == null) || (match.length == 0)) ? null : match[0], col);

        return (SKIP_BODY);
    }

    private void putOptions(Object value, Collection col) throws JspException {
        StringBuffer results = new StringBuffer();
        // The empty option gets null as its selected value, so it is marked only if its own value
        // reads "null".
        if (all) {
            results.append(putOption(null, DictForm.getEmpty()));
        }
        // A null collection returns before the write, dropping even the empty option; doStartTag
        // passes an empty list instead of null.
        if (col == null) {
            return;
        }
        for (Iterator it = col.iterator(); it.hasNext();) {
            Object dict = it.next();
            results.append(putOption(value, dict));
        }

        TagUtils.getInstance().write(pageContext, results.toString());
    }

    /**
     * Reads value and label through BeanUtils, so any bean with those readable properties works,
     * and a failed read becomes a JspException. Example: match {"3"} and a bean with value 3 and
     * label Red give <option value="3" selected>Red</option>.
     */
    private String putOption(Object value, Object dict) throws JspException {
        StringBuffer results = new StringBuffer();
        results.append("<option value=\"");
        String v, l;
        try {
            v = BeanUtils.getProperty(dict, "value");
            l = BeanUtils.getProperty(dict, "label");
        }
        catch (Exception e) {
            throw new JspException(e);
        }
        results.append(TagUtils.getInstance().filter(v)).append("\"");
        // With no match, String.valueOf(null) gives "null"; beans sharing a value are each marked
        // selected.
        if (v.equals(String.valueOf(value))) {
            results.append(" selected");
        }
        results.append(">");
        results.append(TagUtils.getInstance().filter(l)).append("</option>");
        return results.toString();
    }

    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
