/*
 * Writes one bean from a chosen scope as a JavaScript object literal built from its no-argument
 * get and is methods. getObject resolves name in scope, then doStartTag gathers the declared
 * methods, optionally with the direct superclass's, turns each accessor name into a key and emits
 * key:value pairs. The comma-wrapped list built by setAttributes filters which keys appear. Values
 * are escaped strings in single quotes, or a bare null.
 */
package tr.com.rentenix.tag.bean;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class JsTag extends TagSupport {
	private static final long serialVersionUID = 8769556109006329796L;
	private String name;
	/**
	 * Defaults to page scope; getObject lists the values it accepts.
	 */
	private String scope = "page";
	/**
	 * Compared with the exact string "true"; any other text keeps only the bean class's own
	 * declared methods.
	 */
	private String withSuperClass = "false";
	/**
	 * Null means every accessor is written; otherwise it holds the ",a,b," form built by
	 * setAttributes.
	 */
	private String attributes = null;
	
	
    public int doStartTag() throws JspException {

        // getObject returns null for an unknown scope or a missing attribute: that is a tag error.
        Object obj = getObject();
        if (obj == null) throw new JspException("Cannot find bean " + name + " in scope " + scope);
        JspWriter out = pageContext.getOut();
        
        // getDeclaredMethods gives no fixed order, so key order in the output is not guaranteed,
        // and inherited methods come in only through the superclass merge below.
        Method[] methods = obj.getClass().getDeclaredMethods();
        if("true".equals(withSuperClass)){
        	Method[] superMethods = obj.getClass().getSuperclass().getDeclaredMethods();
        	// Superclass methods fill the front and the class's own methods follow, so an
        	// overridden getter yields its key twice, the subclass one last.
        	Method[] allMethods = new Method[methods.length + superMethods.length];
        	for(int i=0;i<superMethods.length;i++){
        		allMethods[i] = superMethods[i];
        	}
        	for(int i=0;i<methods.length;i++){
        		allMethods[superMethods.length + i] = methods[i];
        	}
        	methods = allMethods;
        }
        try {
        	out.print("{");
        	String name;
        	boolean first = true;
			for(int i=0; i<methods.length;i++){
				if(methods[i].getParameterTypes().length == 0){
					name = methods[i].getName();
					// Key derivation drops the prefix and lower-cases the first letter: getFooBar
					// gives fooBar and isActive gives active.
					if(name.startsWith("get")){
						name = name.substring(3);
						if(name.charAt(0) == 'I')
							name = "i" + name.substring(1);
						else
							name = StringUtils.lowerCase(name.charAt(0) + "") + name.substring(1);
						
						// Matching on ",name," rules out partial hits, so attributes "id" selects
						// id but not userId.
						if(attributes==null || attributes.indexOf("," + name + ",")!=-1){
							// The result goes through toString and JavaScript escaping, so an
							// Integer 5 is written as '5' and every non-null value reaches the
							// script as a string.
							Object v = methods[i].invoke(obj, null);
							if(v!=null) v = StringEscapeUtils.escapeJavaScript(v.toString());
							v = v==null?"null":"'" + v + "'";
							
							out.print((first?"":",") + name + ":" + v);
							first = false;
						}
					}else if(name.startsWith("is")){
						name = name.substring(2);
						if(name.charAt(0) == 'I')
							name = "i" + name.substring(1);
						else
							name = StringUtils.lowerCase(name.charAt(0) + "") + name.substring(1);

						// Same filter and value rules as the get branch.
						if(attributes==null || attributes.indexOf("," + name + ",")!=-1){
							Object v = methods[i].invoke(obj, null);
							if(v!=null) v = StringEscapeUtils.escapeJavaScript(v.toString());
							v = v==null?"null":"'" + v + "'";
							
							out.print((first?"":",") + name + ":" + v);
							first = false;
						}
					}
				}
			}
			// If an exception is caught, it is rethrown as a JspException, so no partial
			// object is left without an error.
			out.print("}");
		} catch (IllegalArgumentException | IOException | IllegalAccessException | InvocationTargetException e) {
			// Reflection and write failures are wrapped with the original exception kept as the
			// cause.
			throw new JspException(e.toString(), e);
		}
		return SKIP_BODY;
    }
	public void setAttributes(String attributes) {
		// Spaces are stripped and commas added at both ends: "id, name" becomes ",id,name,".
		this.attributes=",";
		attributes = StringUtils.replace(attributes, " ", "");
		this.attributes+=attributes + ",";
	}
	public String getWithSuperClass() {
		return withSuperClass;
	}
	public void setWithSuperClass(String withSuperClass) {
		this.withSuperClass = withSuperClass;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    /**
     * Only page, request, session and application are checked, and any other scope gives null.
     */
    public Object getObject() {
        if ("page".equals(scope)) {
			return pageContext.getAttribute(name);
		} else if ("request".equals(scope)) {
			return pageContext.getRequest().getAttribute(name);
		} else if ("session".equals(scope)) {
			return pageContext.getSession().getAttribute(name);
		} else if ("application".equals(scope)) {
			return pageContext.getServletContext().getAttribute(name);
		}
		return null;
    }
}
