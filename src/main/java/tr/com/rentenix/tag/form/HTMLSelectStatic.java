/*
 * Renders the current value of a select field as read-only text. It loads the options from SQL or
 * from a context attribute, finds the entries whose value equals the escaped current value, and
 * writes their labels into a div whose id is the property name, optionally prefixed. SQL runs
 * through one static SelectQuery that maps result column 1 to DictForm's value field and column 2
 * to its label field.
 */
package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;

public class HTMLSelectStatic extends BaseHtmlInput implements HTMLInput {

    /**
     * Shared by all instances and threads; its query text is replaced on every SQL render.
     */
    private static final SelectQuery query = new SelectQuery();

    static {
        query.setReturnClass(DictForm.class);
        query.setQueryParams(new HashMap<>());
        Map<Object, Field> fieldMap = new HashMap<Object, Field>();
        try {
            // Keys are column positions; getDeclaredField throws if DictForm lacks either field,
            // which fails class initialization.
            fieldMap.put(1, DictForm.class.getDeclaredField("value"));
            fieldMap.put(2, DictForm.class.getDeclaredField("label"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        query.setReturnFields(fieldMap);
    }

    @Override
    public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {

        Collection<?> options = null;

	    //sql select box
	    if (!"".equals(propertyInterface.selectBoxSQL())) {
	        // The lock spans setting the SQL and running it, so no other thread can swap the query
	        // text in between.
	        synchronized (query) {
	            query.setQuery(propertyInterface.selectBoxSQL());
	            options = BDBase.queryForList(query, null);
	        }
	    //other select box values
	    } else if (ContextScopeEnum.PAGE.equals(propertyInterface.selectBoxContentScope())) {
	        options = (Collection<?>)pageContext.getAttribute(propertyInterface.selectBoxContent());
	    } else if (ContextScopeEnum.REQUEST.equals( propertyInterface.selectBoxContentScope())) {
	        options = (Collection<?>)pageContext.getRequest().getAttribute(propertyInterface.selectBoxContent());
	    } else if (ContextScopeEnum.SESSION.equals( propertyInterface.selectBoxContentScope())) {
	        options = (Collection<?>)pageContext.getSession().getAttribute(propertyInterface.selectBoxContent());
	    } else if (ContextScopeEnum.APPLICATION.equals( propertyInterface.selectBoxContentScope())) {
	        options = (Collection<?>)pageContext.getServletContext().getAttribute(propertyInterface.selectBoxContent());
	    } else {
	        options = (Collection<?>)pageContext.getAttribute(propertyInterface.selectBoxContent());
	        if (options == null) {
	            options = (Collection<?>)pageContext.getRequest().getAttribute(propertyInterface.selectBoxContent());
	            if (options == null) {
	                options = (Collection<?>)pageContext.getSession().getAttribute(propertyInterface.selectBoxContent());
	                if (options == null) {
	                    options = (Collection<?>)pageContext.getServletContext().getAttribute(propertyInterface.selectBoxContent());
	                }
	            }
	        }
	    }

	    // Null becomes empty; e.g. an Integer 7 becomes "7", which matches an option whose value
	    // is 7.
	    String value = val == null ? "" : val.toString();
	    value = StringEscapeUtils.escapeHtml(value);
        StringBuffer bf = new StringBuffer("<div class=\"agem-static-div\" ");
        bf.append(" id = \"");
        if(propertyPrefix!=null)
            bf.append(propertyPrefix);
	    bf.append(property);
	    bf.append("\" ");
	    if(propertyInterface.width() > 0) {
	        bf.append(" style=\"width: ").append(propertyInterface.width()).append("px\"");
	    }
	    bf.append(">") ;
	    bf.append(findText(value, options));
	    bf.append("</div>");
	    return bf;
    }

    private StringBuffer findText( String value, @SuppressWarnings("rawtypes") Collection options ) {
	StringBuffer bf = new StringBuffer();
	if(options!=null){
		for (Object option : options) {

			// Every matching label is appended without a separator; if nothing matches, the div is
			// left empty.
			if (((OptionForm)option).getValue().equals(value)) {
				bf.append(escapeLabel(((OptionForm)option).getLabel()));
			}
		}
		return bf;
    }
    return bf;
    }

}
