/*
 * Renders a select element whose options come from a collection of beans that expose value and
 * label properties, and marks the option whose value equals the first entry of the parent's match
 * array. doStartTag lets the Struts select handling run first, then finds the collection.
 * putOptions joins one putOption string per bean and writes the result in a single write.
 * Returning SKIP_BODY leaves any body of the tag unevaluated.
 */
package tr.com.rentenix.tag.html;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.SelectTag;

import tr.com.rentenix.dictionary.DictForm;

public class ComboTag extends SelectTag {
    /**
     * Names either a bean that is itself the collection, or a property of the bean given by name;
     * doStartTag tries both readings.
     */
    private String collection;
    private boolean all = false;

    private static final long serialVersionUID = 2719614475794229121L;
    
    @Override
    public int doStartTag() throws JspException {
        // Must run first: it writes the opening select and fills match, which putOptions compares
        // each option against.
        super.doStartTag();
        Collection col;
        try {
            // First the collection attribute is tried as a bean name; if that lookup finds nothing or
            // throws, it is read as a property of the bean given by name.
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
        // Every failed or null lookup ends with an empty list, so the tag then writes only the
        // optional empty option and raises no error.
        if (col == null) {
            col = new ArrayList(0);
        }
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
        
        for (Iterator it = col.iterator(); it.hasNext();) {
            Object dict = it.next();
            results.append(putOption(value, dict));
        }

        TagUtils.getInstance().write(pageContext, results.toString());
    }

    /**
     * Reads value and label through BeanUtils, so any bean with those readable properties works,
     * and a read failure becomes a JspException; both texts are HTML-filtered. Example: match
     * {"3"} and a bean with value 3 and label Red give <option value="3" selected>Red</option>.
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
        // With no match the value is null and String.valueOf gives "null"; duplicate bean values
        // are each marked selected.
        if (v.equals(String.valueOf(value))) {
            results.append(" selected");
        }
        results.append(">");
        results.append(TagUtils.getInstance().filter(l)).append("</option>");
        return results.toString();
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
