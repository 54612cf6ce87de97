/*
 * Renders one form field as HTML from a JSP tag. doStartTag looks up the form bean by name and
 * loads the bean class named by clazz. version2 then reads the FormAttribute annotation on the
 * named field, creates and sets up its property interface, and writes the markup from getInputHTML
 * to the page. getInputHTML chooses a renderer class by name from the interface's HTML type and
 * the isStatic flag, and builds an optional indexed prefix. The tag body is included after the
 * field markup.
 */
package tr.com.rentenix.tag.form;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.taglib.TagUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public class FieldTag extends TagSupport {

	private String name; 				// Struts form bean name.
	private String property; 			// Field property name.
	/**
	 * Looked up again on every doStartTag and shared with the property interface and the renderer.
	 */
	private Object formBean; 			// Struts form bean.
	private String clazz; 				// Fully qualified class name of the form bean.
	private Class<?> beanClass;
	/**
	 * Compared as the exact string "true", so values such as "TRUE" or "yes" render the editable
	 * input.
	 */
	private String isStatic = "false"; 	// If true, field is rendered as static output.
	private String propertyPrefix;		// optional prefix for property e.g. var for forEach.
	private String propertyAsIndex;		// bean property whose value is added to the prefix as an index
	
	private static final long serialVersionUID = -3737234309593914003L;
	
	@Override
	public int doStartTag() throws JspException {
		
		super.doStartTag();
		
		// Find bean in scope.
		formBean = TagUtils.getInstance().lookup(pageContext, this.name, null);
		try {
			// A class that cannot be found becomes a JspException before any output is written.
			beanClass = Class.forName(clazz);
		} catch (ClassNotFoundException e1) {
			throw new JspException(e1);
		}
		
		try {
			// use current version.
			version2();
			// The tag body is evaluated after the field markup has been written.
			return EVAL_BODY_INCLUDE;  
		} catch( Exception e ){
			e.printStackTrace();
			throw new JspException(e);			
		} 
		
	}

	/**
	 * Current version.
	 */
	private void version2() throws Exception {
		
		StringBuffer html = new StringBuffer();
				
		// Find field/interface and create the HTML.
		Field field = AgemUtils.getDeclaredField(beanClass, property.trim(), true);
		// The annotation's propertyInterface supplies the HTML type used to choose the renderer.
		FormAttribute annotation = field.getAnnotation(FormAttribute.class);
		
		InputTypePropertyInterface propertyInterface = null;
		try{
			// The property interface class is created with newInstance, so it needs an accessible
			// no-argument constructor.
			propertyInterface = (InputTypePropertyInterface) annotation.propertyInterface().newInstance();
			propertyInterface.setup(annotation,formBean,field);
		} catch( InstantiationException e ){
			throw new RuntimeException(e);
		} catch( IllegalAccessException e ) {
			throw new RuntimeException(e);
		}
		
		html.append(getInputHTML(property, propertyInterface));
		
		// Write out the TagSupport data.
		try {
			pageContext.getOut().write(html.toString());
		} catch (IOException ioe) {
			throw new JspException(ioe);
		}
	}
	
	/**
	 * Uses reflection to find the html output object and returns its output.
	 */
	private StringBuffer getInputHTML(String property, InputTypePropertyInterface propertyInterface) throws Exception {
		
		HTMLInput elem;
		// Hidden fields always use their normal Input renderer, even when the tag is static.
		if( "true".equals(isStatic) && !InputTypeEnum.HIDDEN.equals(propertyInterface.htmlType()) ){
			try {
				// The class name comes from the HTML type, e.g. a type printing as text becomes
				// HTMLTextStatic.
				elem = (HTMLInput) Class.forName("tr.com.rentenix.tag.form.HTML"+StringUtils.capitalize(propertyInterface.htmlType().toString())+"Static").newInstance();
			} catch (Exception e) {
				// Used when no type-specific static renderer can be loaded or created.
				elem = (HTMLInput) Class.forName("tr.com.rentenix.tag.form.HTMLStaticInput").newInstance();
			}
		}else{
			// This branch has no fallback, so a type without a matching Input class fails the tag.
			elem = (HTMLInput) Class.forName("tr.com.rentenix.tag.form.HTML"+StringUtils.capitalize(propertyInterface.htmlType().toString())+"Input").newInstance();
		}
		
		String prefix = null;
		if( this.propertyPrefix != null ){
			prefix = this.propertyPrefix;
			// propertyAsIndex only has an effect when propertyPrefix is set.
			if( this.propertyAsIndex != null ){
				Object index = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(this.formBean, this.propertyAsIndex);
				// For example, prefix item with an index value of 3 gives item[3].; without an
				// index, the prefix is used unchanged.
				prefix += "["+index.toString()+"]."; 
			}
		}
		return elem.htmlOutput(propertyInterface, property, formBean, pageContext, prefix);
		
	}
	
	public String getName() { return name; }
	public String getProperty() { return property; }
	public String getClazz() { return clazz; }
	public String getIsStatic() { return isStatic; }
	
	public void setName(String name) { this.name = name; }
	public void setProperty(String property) { this.property = property; }
	public void setClazz(String clazz) { this.clazz = clazz; }
	public void setIsStatic(String isStatic) { this.isStatic = isStatic; }
	public String getPropertyPrefix() {
		return propertyPrefix;
	}
	public void setPropertyPrefix(String propertyPrefix) {
		this.propertyPrefix = propertyPrefix;
	}
	public String getPropertyAsIndex() {
		return propertyAsIndex;
	}
	public void setPropertyAsIndex(String propertyAsIndex) {
		this.propertyAsIndex = propertyAsIndex;
	}

}
