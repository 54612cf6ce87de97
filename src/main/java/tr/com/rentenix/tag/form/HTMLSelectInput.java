/*
 * Renders a select field as HTML text and returns it in a StringBuffer. htmlOutputWithValue writes
 * the opening select tag from the input properties and asks getOptions for the option list. That
 * list comes from a SQL query, from a collection stored in a page, request, session or application
 * attribute, or from static value pairs. It then writes an optional empty entry and one option
 * element per entry; a multiple select also gets a button-and-dropdown widget built from the same
 * list, with the native control hidden. Selection compares HTML-escaped forms of the current
 * value, which may be a single object or an array, against each option value.
 */
package tr.com.rentenix.tag.form;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;

public class HTMLSelectInput extends BaseHtmlInput implements HTMLInput {
    
    /**
     * Shared by every instance. When non-null, options() asks it for one extra OptionForm whenever
     * a non-empty current value matched none of the listed options; null turns that step off.
     */
    public static HTMLSelectBoxMissingOption MISSING_OPTION = null;

    @Override
    public StringBuffer htmlOutputWithValue(InputTypePropertyInterface properties, String property,
            String styleId, Object val, PageContext pageContext, String propertyPrefix) {
    
    
    StringBuffer html = new StringBuffer();
    // The prefix goes only into the name attribute and the id stays the bare styleId, e.g. prefix
    // form. and property city give name form.city.
    if(propertyPrefix!=null)
        html.append("<select name=\"").append(propertyPrefix).append(property).append("\" id=\"").append(styleId);
    else
        html.append("<select name=\"").append(property).append("\" id=\"").append(styleId);
	html.append("\" ").append(properties.attributes());
    // A readonly select is marked disabled and gets the extra readonly class; browsers leave
    // disabled controls out of a submitted form.
    if(properties.readonly()) {
	
    	html.append(" disabled=\"true\"");
	html.append(" class=\"inp readonly select form_element\"");}
    else
    	html.append(" class=\"inp select form_element\"");
    
    if (properties.selectBoxMultiple()) {
        html.append(" multiple ");
    }
    
    if(properties.mandatory()) {
    	html.append(" mandatory=\"").append("true").append("\"");
    }
    html.append(" style=\"");
    // For a multiple select the native control is hidden, and width and height are applied to the
    // button built by createSelectMultipleMenu instead.
    if (properties.selectBoxMultiple()) {
        html.append("display:none;");
    } else {
	    if(properties.width() > 0)
	    	html.append("width: ").append(properties.width()).append("px;");
	    if(properties.height() > 0)
	    	html.append("height: ").append(properties.height()).append("px;");
    }
    html.append("\"");
    if(!AgemUtils.isEmpty(properties.label()))
    	html.append(" label=\"").append(properties.label()).append("\"");
    	
    html.append(">"); 
    
    
    
  //get options
    @SuppressWarnings("rawtypes")
	Collection options = getOptions(properties, pageContext);
	//empty first value
    if(!properties.mandatory()) {
    	// Only a non-mandatory select gets a leading option with an empty value, so the user can
    	// pick nothing; mandatory ones start with the real options.
    	html.append(empty(properties.selectBoxEmptyText()));	
    }
    //options
    html.append(options(properties, val, options));
    html.append("</select>");
    //multiple select
    if (properties.selectBoxMultiple()) {
        // Receives the same options collection, so the hidden select and the dropdown list hold
        // the same entries.
        html.append(createSelectMultipleMenu(properties, options, val, styleId, pageContext));
    }
    
    
    return html;
}

//collects options from SQL, a context scope attribute or static value pairs
@SuppressWarnings("rawtypes")
private Collection getOptions(final InputTypePropertyInterface properties, PageContext pageContext) {
	// Stays null when a named context attribute is absent or the static values have an odd count;
	// options() treats null as an empty list.
	Collection options = null; 
    //sql select box
    if (!"".equals(properties.selectBoxSQL())) {
    	final Collection<DictForm> list = new ArrayList<DictForm>();
    	BDBase.queryForList(null, null, properties.selectBoxSQL(), ResultSet.class,
        		new BDCursorInterface() {
        			// Read from the first row and reused for every later row of the same result
        			// set.
        			ResultSetMetaData metaData = null;
    				@Override
        			public boolean execute(Object o) {
        				ResultSet s = (ResultSet)o;
        				try {
                            if (metaData == null) {
                                metaData = s.getMetaData();
                            }
        					// Column 2 is passed first and column 1 second. Columns from the third
        					// onward become extra attributes keyed by lower-cased column name,
        					// e.g. a column DATA_ID gives key data_id, later written as an
        					// attribute of that option.
        					DictForm d = new DictForm(s.getString(2), s.getString(1));
                            if (metaData.getColumnCount() > 2) {
                                d.setAttributes(new HashMap());
                                for (int i = 3; i <= metaData.getColumnCount(); i++) {
                                    d.getAttributes().put(StringUtils.lowerCase(metaData.getColumnName(i)), s.getString(i));
                                }
                            }
        					list.add(d);
        				} catch (SQLException e) {
        					e.printStackTrace();
        					// Turns the checked SQLException into an unchecked one, so the whole
        					// field fails instead of rendering a partial list.
        					throw new RuntimeException("Error in loading selectbox values");
        				}
        				return false;
        			}
        		}, null
        );
        options = list;
    
    //other select box values
    } else if (!"".equals(properties.selectBoxContent())) {
        //PAGE
        if (ContextScopeEnum.PAGE.equals(properties.selectBoxContentScope())) {
            options = (Collection<?>)pageContext.getAttribute(properties.selectBoxContent());
        } 
        //REQUEST
        else if (ContextScopeEnum.REQUEST.equals(properties.selectBoxContentScope())) {
            options = (Collection<?>)pageContext.getRequest().getAttribute(properties.selectBoxContent());
        }
        //SESSION
        else if (ContextScopeEnum.SESSION.equals(properties.selectBoxContentScope())) {
            options = (Collection<?>)pageContext.getSession().getAttribute(properties.selectBoxContent());
        }
        //APPLICATION
        else if (ContextScopeEnum.APPLICATION.equals(properties.selectBoxContentScope())) {
            options = (Collection<?>)pageContext.getServletContext().getAttribute(properties.selectBoxContent());
        }
        //UNDEFINED
        else {
            //search page, request, session, then application scope
            options = (Collection<?>)pageContext.getAttribute(properties.selectBoxContent());
            if (options == null) {
                options = (Collection<?>)pageContext.getRequest().getAttribute(properties.selectBoxContent());
                if (options == null) {
                    options = (Collection<?>)pageContext.getSession().getAttribute(properties.selectBoxContent());
                    if (options == null) {
                        options = (Collection<?>)pageContext.getServletContext().getAttribute(properties.selectBoxContent());
                    }
                }
            }
        }
        
    //static values given in pairs; an odd count yields no options
    } else if (properties.selectBoxContentValues().length > 0) {
    	
        String[] opt = properties.selectBoxContentValues();
        ArrayList<Object> cont = new ArrayList<Object>();
        
        if (opt.length % 2 == 0){
        	for (int i = 0; i < opt.length; i++) {
            	// i advances twice per pass, pairing neighbours: {"a","A","b","B"} gives two
            	// DictForms built from (a, A) and (b, B).
            	cont.add(new DictForm(opt[i++], opt[i]));
            }
        	options = cont;
        }
    } else {
        //no source given
        options = new ArrayList<Object>();
    }
  
    return options;
}

/**
 * The empty entry always has value "" and the class novalue; text is inserted as given.
 */
private StringBuffer empty(String text) {
	StringBuffer html = new StringBuffer();
	html.append("<option class=\"novalue\" value=\"").append("\"").append(">").append(text).append("</option>");
	return html;
}
@SuppressWarnings("rawtypes")
private StringBuffer options(InputTypePropertyInterface properties, Object value, Collection options) {
	StringBuffer html = new StringBuffer();
	// Stays true until at least one rendered option reports itself selected.
	boolean missing = true;
    if (options != null) {
        for (Object option : options) {
        	if (option != null) {
        		// Each non-null element is cast to OptionForm, so a list of any other type fails
        		// here with ClassCastException.
        		if (option(properties, (OptionForm)option, value, html)) {
        			missing = false;
        		}
        	}
        }
    }
	// An array never equals "", so for arrays only null and the match flag decide. The extra
	// option is appended after all listed ones, which lets a value absent from the list still
	// appear.
	if (value != null && !"".equals(value) && missing && MISSING_OPTION != null) {
		OptionForm option = MISSING_OPTION.missingOption(properties, value.toString());
		if (option != null) {
			option(properties, option, value, html);
		}
	}
    return html;
}



private boolean option( InputTypePropertyInterface properties, OptionForm option, Object value, StringBuffer html ) {
    String optionValue = option.getValue();
    String optionLabel = escapeLabel(option.getLabel());
    
    // Array values come from multiple selects: every element is compared, and the option is
    // selected when any of them matches.
    if (value instanceof Object[]) {
        String[] values = getStringValues(properties, (Object[]) value);
        boolean isSelected = values!=null ? isSelected(values, optionValue) : false;
        html.append("<option value=\"").append(optionValue == null ? "" : StringEscapeUtils.escapeHtml(optionValue)).append("\" ");
        if (option instanceof DictForm && ((DictForm)option).getAttributes() != null) {
            for (Map.Entry<String, String> attr : ((DictForm)option).getAttributes().entrySet()) {
                // Attribute names keep only letters, digits and underscore, so a key data-id is
                // written as dataid; attribute values are HTML-escaped.
                html.append(" ").append(attr.getKey().replaceAll("[^A-Za-z0-9\\_]", "")).append("=\"").
                        append(StringEscapeUtils.escapeHtml(attr.getValue())).append("\" ");
            }
        }
        html.append(isSelected ? " selected " : "");
        html.append(">").append(optionLabel == null ? "" : optionLabel).append("</option>");
        return isSelected;
    } else {

    	// A Double is first formatted with the configured precision, so it can match an option
    	// value stored as text.
    	if (value != null && value instanceof Double) {
			value = AgemUtils.doubleFormatla((Double)value, properties.precision());
		}

	    boolean isSelected = value!=null ? isSelected(value.toString(), optionValue) : false;
	    html.append("<option value=\"").append(optionValue == null ? "" : StringEscapeUtils.escapeHtml(optionValue)).append("\" ");
        if (option instanceof DictForm && ((DictForm)option).getAttributes() != null) {
            for (Map.Entry<String, String> attr : ((DictForm)option).getAttributes().entrySet()) {
                html.append(" ").append(attr.getKey().replaceAll("[^A-Za-z0-9\\_]", "")).append("=\"").
                        append(StringEscapeUtils.escapeHtml(attr.getValue())).append("\" ");
            }
        }
	    html.append(isSelected ? " selected " : "");
	    html.append(">").append(optionLabel == null ? "" : optionLabel).append("</option>");
	    return isSelected;
		
    }
    
}

private String[] getStringValues( InputTypePropertyInterface properties, Object value ) {
    // A single value is wrapped into a one-element array and null stays null, so callers get null
    // for no value and an array otherwise.
    Object[] arr = value instanceof Object[] || value == null ? (Object[])value : new Object[]{value};
    String[] values = null;
    if (arr!=null) {
        values = toStringArray(arr);
        if (values!=null) {
            for(int i=0;i<values.length;i++) {
                values[i] = values[i] == null ? "" : values[i];
                // Escaping here lets later comparisons match escaped option values. A Double
                // element is then replaced by its formatted text, which is not escaped.
                values[i] = StringEscapeUtils.escapeHtml(values[i]);
                
                if (arr[i]!=null && arr[i] instanceof Double) {
		    		values[i] = AgemUtils.doubleFormatla((Double)arr[i], properties.precision());
    		    }
            }
        }
    }
    return values;
}

private String[] toStringArray( Object[] array ) {
    String[] newArray = new String[array.length];
    for(int i=0;i<array.length;i++) {
        // String.valueOf writes a null element as the text null instead of leaving it null.
        newArray[i] = String.valueOf(array[i]);
    }
    return newArray;
}

/**
 * Returns true at the first element equal to the escaped option value; elements are expected to be
 * escaped already by getStringValues. A null array gives false.
 */
private boolean isSelected( String[] values, String optionValue ) {
    if (values!=null) {
        for(String value : values) {
            String v = value == null ? "" : value;
            v = StringEscapeUtils.escapeHtml(v);
                if (value.equals(StringEscapeUtils.escapeHtml(optionValue))) {
                    return true;
            }
        }
    } else {
        return false;
    }
    return false;    
}

private boolean isSelected( String arr, String optionValue ) {
    // Both sides are escaped before comparing; escapeHtml returns null for a null option value, so
    // such an option is never selected.
    if (arr!=null && StringEscapeUtils.escapeHtml(arr).equals(StringEscapeUtils.escapeHtml(optionValue))) {
        return true;
    } else {
        return false;
    }
}

private StringBuffer createSelectMultipleMenu(InputTypePropertyInterface properties, @SuppressWarnings("rawtypes") Collection options, Object value, String styleId, PageContext pageContext ) {
    StringBuffer html = new StringBuffer();
    // The wrapper class agem-select-multiple is what the page click script uses to tell clicks
    // inside a widget from clicks outside it.
    html.append("<div class=\"agem-select-multiple form_element\">");
    html.append("<button type=\"button\" class=\"agem-select-multiple-btn\" style=\"");
    if(properties.height() > 0) {
        html.append("height: ").append(properties.height()).append("px;");
    }
    if(properties.width() > 0) {
        html.append("width: ").append(properties.width()).append("px;");
    }
    html.append("\" id=\"");
    html.append(styleId);
    // Ids derive from styleId: city gives citySelectMultipleBtn for the button and
    // citySelectMultipleMenu for the dropdown, which the button names in its menuid attribute.
    html.append("SelectMultipleBtn\" menuid=\"");
    html.append(styleId).append("SelectMultipleMenu\">");
    html.append("<span class=\"selected-options\">");
    html.append(labelsMultiple(properties, value, options));
    html.append("</span>&nbsp;");
    html.append("<span class=\"caret\"></span>");    
    html.append("</button>");
    
    // The dropdown is rendered closed through the hide class.
    html.append("<div class=\"dropdown-menu hide\" style=\"max-height: 400px; min-height: 20px;");
    if(properties.width() > 0) {
        html.append("min-width: ").append(properties.width()).append("px;");
    }
    html.append("\" id=\"");
    html.append(styleId+"SelectMultipleMenu");
    html.append("\">");
    
    html.append("<ul "+"id="+styleId+"SelectMultipleMenuUl class=\"selectpicker\" style=\"max-height: 400px; overflow-y:auto; min-height: 0px;");
    html.append("\">");
    html.append(optionsMultiple(properties, value, options, styleId));
    html.append("</ul>");
    html.append("</div>");

    html.append("</div>");
    
    
    //the document click handler is written only once per page
    if (pageContext.getAttribute("_DOCUMENT_CLICK_ADDED")==null) {
        pageContext.setAttribute("_DOCUMENT_CLICK_ADDED", true);
        // The script hides every open dropdown when a click lands outside all widgets. Then, for
        // each select flagged _multiSelectChanged, it removes the flag and calls the function
        // named after its id plus Changed, swallowing any error.
        html.append("<script>");
        html.append("$(document).click(function(event) {");
        html.append("\tvar target = $(event.target);");
        html.append("\tif (target.parents(\".agem-select-multiple\").length == 0) {");
        html.append("\t\t$(\".agem-select-multiple .dropdown-menu\").addClass(\"hide\");");
        html.append("\t\t$(\"select[_multiSelectChanged='true']\" ).each(");
        html.append("\t\t\tfunction(){");
        html.append("\t\t\t\ttry{");
        html.append("\t\t\t\t\t$(this).removeAttr('_multiSelectChanged'); eval($(this).attr('id') + 'Changed()');");
        html.append("\t\t\t\t} catch(err){}");
        html.append("\t\t\t}");
        html.append("\t\t);");
        html.append("\t} ");
        html.append("});");
        html.append("</script>");
    }
    
    return html;
}

private String labelsMultiple( InputTypePropertyInterface properties, Object value, @SuppressWarnings("rawtypes") Collection options ) {
    ArrayList<String> labels = null;
    // Current values are escaped while option values are compared as stored, and labels follow
    // option order: values {"1","3"} with options 1:A, 2:B, 3:C give A,C.
    String[] values = getStringValues(properties, value);
    if (values!=null && options!=null) {
        labels = labels==null ? new ArrayList<String>() : labels;
        for(Object option : options) {
            if (option!=null) {
                OptionForm opt = (OptionForm)option;
                for(String val : values) {
                    if (val!=null && opt.getValue()!=null && val.equals(opt.getValue())) {
                        labels.add(escapeLabel(opt.getLabel()));
                    }
                }
            }
        }
    }
    // With no value or no options the button text is empty.
    return labels!=null ? StringUtils.join(labels, ",") : "";
}

private StringBuffer optionsMultiple(InputTypePropertyInterface properties, Object value, @SuppressWarnings("rawtypes") Collection options, String styleId) {
    StringBuffer html = new StringBuffer();

    if (options != null) {
        for (Object option : options) {
        	if (option != null) {
        		optionMultiple(properties, (OptionForm)option, value, html,styleId);
            }
        }
        return html;
    }
    return html;
}

private boolean optionMultiple( InputTypePropertyInterface properties, OptionForm option, Object value, StringBuffer html, String styleId ) {
        String optionValue = option.getValue();
        String optionLabel = escapeLabel(option.getLabel());
        
        // The current values are rebuilt for each option from the same value object.
        String[] values = getStringValues(properties, value);

        boolean isSelected = isSelected(values, optionValue);
        
        html.append("<li>"); 
        
        // An option with an empty value gets the extra novalue class.
        html.append("<a class=\"agem-select-multiple-anchor noAutoClick"+ (AgemUtils.isEmpty(option.getValue()) ? " novalue" : ""));
        html.append(isSelected?" selected ":"");
        html.append( "\" optionvalue=\"").append(optionValue == null ? "" : StringEscapeUtils.escapeHtml(optionValue)).append("\" ");
        html.append("buttonid=\"").append(styleId).append("SelectMultipleBtn\"");
        // buttonid and selectboxid carry the ids of the widget button and of the hidden select.
        html.append("selectboxid=\"").append(styleId).append("\">");
        
        // The check mark is hidden unless the option is selected.
        html.append("<span class=\"check-mark"+ (isSelected?"":" hide"));
        html.append("\">");
        html.append("</span>");
        html.append("<span class=\"agem-select-multiple-text\">");
        html.append(optionLabel == null ? "" : optionLabel);
        html.append("</span>");
        html.append("</a>");
        html.append("</li>");
        return isSelected;
}

}
