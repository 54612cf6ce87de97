/*
 * Custom JSP tag that writes a localized text into the page, using the value returned by
 * AgemI18Util.getPropertyValue. The lookup key comes from the key attribute when it is set.
 * Otherwise it is read from a page bean named by name, or from that bean's property, through
 * Struts TagUtils. The tag body is still evaluated afterwards.
 */
package tr.com.rentenix.tag.i18;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.plugin.AgemI18Util;

public class AgemI18Tag extends TagSupport {

	private static final long serialVersionUID = 3956505807509110889L;
	private String key;
	private String name;
	private String property;
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the property
	 */
	public String getProperty() {
		return property;
	}
	/**
	 * @param property the property to set
	 */
	public void setProperty(String property) {
		this.property = property;
	}
	
	public int doStartTag() throws JspException{
		try{			
			// The literal key attribute takes precedence over name and property. If no key value
			// is found anywhere, nothing is written and no error is raised.
			if(!AgemUtils.isEmpty(key)){
				pageContext.getOut().write(AgemI18Util.getInstance().getPropertyValue(key));	
			}else{
				if(AgemUtils.isEmpty(property)){
					// With a null scope, TagUtils searches every page scope for the bean.
					Object key = TagUtils.getInstance().lookup(pageContext, name, null);
					if(key != null){
						pageContext.getOut().write(AgemI18Util.getInstance().getPropertyValue(key.toString()));
					}
				}else {
					Object key = TagUtils.getInstance().lookup(pageContext, name, property, null);
					if(key != null){
						pageContext.getOut().write(AgemI18Util.getInstance().getPropertyValue(key.toString()));
					}
				}
			}
		}catch(IOException e){
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}
}
