/*
 * JSP tag that turns a list of tab URLs into a script statement giving the 1-based positions of
 * the tabs this session may not open. It renders no body.
 */
package tr.com.rentenix.tag.access;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.authorization.UrlAuthorization;

public class TabAccessTag extends TagSupport {


	private static final long serialVersionUID = -4780936454831033953L;
	private String URL;

	@Override
	public int doStartTag() throws JspException {
		StringBuffer buf = new StringBuffer("NOT_ACCESABLE_TAB = [");		
		// Splits on commas and spaces alike, so "/a.do, /b.do, /c.do" yields three URLs; if only
		// /b.do is denied, the output is NOT_ACCESABLE_TAB = [2];. URL must be set.
		String[] urls = StringUtils.split(URL, ", ");
		int i=1;
		Collection<Integer> col = new ArrayList<Integer>();
		for (String url : urls) {
			if (!this.isAccessible(url))
				col.add(i); 
			i++;
		}
		buf.append(StringUtils.join(col, ","));
		buf.append("];");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (Exception e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}

	protected boolean isAccessible(String url) {
			Collection noFilterURIs = (Collection)pageContext.getServletContext().getAttribute("__NO_FILTER_URIS");
			// Expects the "__NO_FILTER_URIS" attribute to be present; URLs listed there skip the
			// authorization check.
			if(noFilterURIs.contains(url)) return true;
			else return UrlAuthorization.getInstance().isAccessible(url, pageContext.getSession());
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

}
