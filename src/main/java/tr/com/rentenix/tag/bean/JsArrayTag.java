/*
 * Writes a JavaScript array literal of rows, each row an array of strings read from the beans of a
 * collection. doStartTag picks the collection, dictionary service first and page-context lookup
 * otherwise, fills any #LANG# placeholders in the property names with langSuffix, then hands the
 * collection to putTextElements when an elements list is given or to putText otherwise. Both
 * writers share the optional leading blank row driven by all and the comma-before-row scheme, and
 * both write straight to the page.
 */
package tr.com.rentenix.tag.bean;

import com.lowagie.text.html.HtmlEncoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.BaseInputTag;

import tr.com.rentenix.dictionary.DictService;

public class JsArrayTag extends BaseInputTag {
	private static final long serialVersionUID = -6362868966967678659L;
	/**
	 * Placeholder inside property names that is swapped for langSuffix, so "label_#LANG#" with
	 * suffix "en" becomes "label_en".
	 */
	public static final String LANG_EXP = "#LANG#";
	private String dictionary;
	private String collection;
    private String valueProperty = "value";
    private String labelProperty = "label";
	/**
	 * When true, every array starts with an empty ["",""] row ahead of the collection rows.
	 */
	private boolean all = true;
	/**
	 * Comma-separated property names; when non-empty, each row holds these properties in this
	 * order instead of just value and label.
	 */
	private String elements = null;
    String langSuffix;

    public boolean isAll() {
        return all;
    }
    public void setAll(boolean all) {
        this.all = all;
    }
    public String getLabelProperty() {
        return labelProperty;
    }
    public void setLabelProperty(String labelProperty) {
        this.labelProperty = labelProperty;
    }
    public String getValueProperty() {
        return valueProperty;
    }
    public void setValueProperty(String valueProperty) {
        this.valueProperty = valueProperty;
    }
    public String getCollection() {
        return collection;
    }
    public void setCollection(String collection) {
        this.collection = collection;
    }
    public String getDictionary() {
        return dictionary;
    }
    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }
    public String getElements() {
        return elements;
    }
    public void setElements(String elements) {
        this.elements = elements;
    }
    public int doStartTag() throws JspException
    {
    	
    	Collection<?> col;
		// A dictionary name wins over collection; the bean lookup is only tried when dictionary is
		// null.
		if(dictionary!=null){
			col = DictService.getInstance().get(dictionary);
		}else{
			try{
				// collection is first looked up as an attribute name across scopes; if that
				// throws, including a failed cast, it is read as a property of the bean named by
				// name, and a second failure gives an empty list.
				col = (Collection<?>)TagUtils.getInstance().lookup(pageContext, collection, null);
			}catch(Exception e){
				try{
					col = (Collection<?>)TagUtils.getInstance().lookup(pageContext, name, collection, null);
				}catch(Exception e2){
					col = new ArrayList<Object>();
				}
			}
		}
		// A missing collection renders as an empty array, or as just the blank row when all is
		// true.
		if(col == null){
			col = new ArrayList<Object>(0);
		}
		// The fields themselves are rewritten here, so getTextElements later compares props
		// against the substituted names. With a null langSuffix, StringUtils.replace leaves the
		// text unchanged.
		labelProperty = StringUtils.replace(labelProperty, LANG_EXP, langSuffix);
		valueProperty = StringUtils.replace(valueProperty, LANG_EXP, langSuffix);
    	if(!"".equals(elements) && elements!=null){
    		putTextElements(col,elements);
    	}else{
    		// Null property names fall back to "value" and "label".
    		putText(col,valueProperty == null?"value":valueProperty,labelProperty == null?"label":labelProperty);
    	}
    	return SKIP_BODY;
    }

	private void putText(Collection<?> col, String valueProperty, String labelProperty) throws JspException {
		StringBuffer results = new StringBuffer();
        boolean first = true;
        Iterator<?> it = col.iterator();
        // first starts true only when no blank row was written, so a comma goes before every row
        // that follows another; with all true and two beans the output is [\n\t["",""]\n,\t["1",
        // "A"]\n,\t["2", "B"]\n].
        first = !all ;
        
        results.append("[\n");
        if(all) 
        	results.append("\t[\"\",\"\"]\n");
        while(it.hasNext()){
        	Object obj = it.next();
        	if (!first) {
                results.append(",");
            }  
        	results.append(getText(obj,valueProperty,labelProperty));
        	first = false;
        }
        results.append("]");
        TagUtils.getInstance().write(pageContext, results.toString());
	}

	private String getText(Object obj, String valueProperty, String labelProperty) throws JspException {
        StringBuffer results = new StringBuffer();
        try {
            // Both properties are read as strings through BeanUtils and escaped for a JavaScript
            // string literal; any read failure becomes a JspException, which stops the whole
            // array.
            results.append("\t[\"").append(StringEscapeUtils.escapeJavaScript(BeanUtils.getProperty(obj,valueProperty))).append("\", \"")
            .append(StringEscapeUtils.escapeJavaScript(BeanUtils.getProperty(obj,labelProperty))).append("\"]\n");
        }catch(Exception e){
            throw new JspException( "Collection problem. ",e);
        }
        return results.toString();
	}

	private void putTextElements(Collection<?> col,String ele) throws JspException {
    	// split ignores empty tokens, and each name is trimmed and has #LANG# replaced, so "code,
    	// name_#LANG#" with suffix "tr" gives code and name_tr.
    	String[] props = StringUtils.split(ele, ",");
    	for(int i = 0;i<props.length;i++){
    		props[i] = StringUtils.replace(props[i].trim(), LANG_EXP, langSuffix);
    	}
		StringBuffer results = new StringBuffer();
        boolean first = true;
        Iterator<?> it = col.iterator();
        first = !all ;
        
        results.append("[\n");
        if(all) 
        	results.append("\t[\"\",\"\"]\n");
        while(it.hasNext()){
        	Object obj = it.next();
        	if (!first) {
                results.append(",");
            }  
        	results.append(getTextElements(obj,props));
        	first = false;
        }
        results.append("]");
        TagUtils.getInstance().write(pageContext, results.toString());
    }

	private String getTextElements(Object obj, String[] props) throws JspException{
        StringBuffer results = new StringBuffer();

        try {
        	results.append("\t[");
        	for(int i = 0;i<props.length;i++){
        		// Properties equal to the value or label property are only JavaScript-escaped; all
        		// others are HTML-encoded first and then escaped, so markup characters in them
        		// reach the script as HTML entities.
        		if(valueProperty.equals(props[i]) || labelProperty.equals(props[i])){
        			results.append("\"").append(StringEscapeUtils.escapeJavaScript(BeanUtils.getProperty(obj,props[i]))).append("\"");
        		}else{
        			results.append("\"").append(StringEscapeUtils.escapeJavaScript(HtmlEncoder.encode(BeanUtils.getProperty(obj,props[i])))).append("\"");
        		}
        		// Commas go between cells only, never after the last one.
        		if(i<props.length-1){
        			results.append(",");
        		}
        	}
        	results.append("]\n");
        }catch(Exception e){
            throw new JspException( "Collection problem. ",e);
        }
        
        return results.toString();
	}

}
