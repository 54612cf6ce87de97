/*
 * Shows, as read-only text, the label of the OptionForm entry whose value equals a bean property,
 * wrapped in a span that carries the tag's styleId, styleClass and style. doStartTag reads the
 * property and the collection, and putText writes the joined getText results for all entries in
 * one write; no input element is written.
 */
package tr.com.rentenix.tag.html;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.BaseInputTag;

import tr.com.rentenix.tag.form.OptionForm;

public class DictionaryTag extends BaseInputTag {
    private static final long serialVersionUID = -6362868966967678659L;
    private String collection;

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public int doStartTag() throws JspException {
        // The property value may be of any type, because getText compares it through
        // String.valueOf.
        Object value = TagUtils.getInstance().lookup(pageContext, name, property, null);

        Collection col = (Collection) TagUtils.getInstance().lookup(pageContext, collection, null, null);

        putText(value, col);

        return (SKIP_BODY);
    }

    private void putText(Object value, Collection col) throws JspException {
        StringBuffer results = new StringBuffer();

        for (Iterator it = col.iterator(); it.hasNext();) {
            OptionForm dict = (OptionForm) it.next();
            results.append(getText(value, dict));
        }

        TagUtils.getInstance().write(pageContext, results.toString());
    }

    /**
     * Returns empty text for entries that don't match, so a value that appears twice yields two
     * spans. Example: property Integer 2 with entries 1 and 2 gives one span holding entry 2's
     * label. Only the label is HTML-filtered; the attributes are inserted as set.
     */
    private String getText(Object value, OptionForm dict) {
        if (!dict.getValue().equals(String.valueOf(value))) {
            return "";
        }
        StringBuffer results = new StringBuffer();
        results.append("<span");

        // Id
        if (this.getStyleId() != null) {
            results.append(" id=\"" + this.getStyleId() + "\"");
        }

        // Classes
        if (this.getStyleClass() != null) {
            results.append(" class=\"" + this.getStyleClass() + "\"");
        }

        // Style
        if (this.getStyle() != null) {
            results.append(" style=\"" + this.getStyle() + "\"");
        }

        results.append(">").append(TagUtils.getInstance().filter(dict.getLabel())).append("</span>");
        return results.toString();
    }
}
