/*
 * JSP body tag that adds no output of its own: both callbacks return EVAL_BODY_INCLUDE, so the
 * body passes through unchanged.
 */
package tr.com.rentenix.tag.script;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ScriptTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;
	
	@Override
	public int doEndTag() throws JspException {
		
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doStartTag() throws JspException {
		
		return EVAL_BODY_INCLUDE;
	}
}
