/*
 * Custom JSP tag that writes an HTML base element whose href comes from AgemUtils.getHtmlBase for
 * the current request, adding a target attribute only when target is set; it never renders a body.
 */
package tr.com.rentenix.tag.base;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import tr.com.rentenix.common.AgemUtils;

public class BaseTag extends TagSupport{
	
	private static final long serialVersionUID = -6160069696654198393L;
	private String target;
	
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		String base = AgemUtils.getHtmlBase(request);
		JspWriter w = pageContext.getOut();
		try {
			// With target "_blank" the output is <base id="base_id" href="BASE" target="_blank">;
			// a null target leaves the attribute out entirely.
			w.write("<base id=\"base_id\" href=\"" + base + (target==null?"\"":"\" target=\"" + target + "\"") + ">");
		} catch (IOException e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}


}
