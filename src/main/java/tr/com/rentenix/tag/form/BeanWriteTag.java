/*
 * Skips the Struts bean write during an export. When the request attribute DISPLAYTAG_EXPORT_PARAM
 * names a parameter whose value is not empty per AgemUtils.isEmpty, nothing is written.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.bean.WriteTag;

import tr.com.rentenix.common.AgemUtils;

public class BeanWriteTag extends WriteTag{

	private static final long serialVersionUID = 2489038834895764793L;
	
	@Override
	public int doStartTag() throws JspException {
		String exportingParam = (String) pageContext.getRequest().getAttribute("DISPLAYTAG_EXPORT_PARAM");
		if(exportingParam != null && !AgemUtils.isEmpty(pageContext.getRequest().getParameter(exportingParam) )){
			return SKIP_BODY;
		}
		return super.doStartTag();
	}
}
