/*
 * JSP tag that includes its body only when the current session may access the given URL, right or
 * role; the not flag inverts that decision.
 */
package tr.com.rentenix.tag.access;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.authorization.RoleAuthorization;
import tr.com.rentenix.authorization.UrlAuthorization;
import tr.com.rentenix.common.AgemUtils;

public class AccessTag extends TagSupport {

	private static final long serialVersionUID = -3573666960946893082L;
	private String URL;
	private String right;
	private String role;
	private boolean not = false;

	public String getURL() {
		return URL;
	}

	public void setURL(String url) {
		URL = url;
	}

	@Override
	public int doStartTag() throws JspException {
		boolean accessable = isAccessible();
		if(not){
			// With not set, the body shows only to sessions that lack access.
			accessable = !accessable;
		}
		if (accessable)
			return EVAL_BODY_INCLUDE;
		else
			return SKIP_BODY;
	}

	protected boolean isAccessible() {
		// Only the first non-empty attribute in the order URL, right, role is checked; with none
		// of them set, access is granted.
		if(!AgemUtils.isEmpty(URL)) {
			Collection noFilterURIs = (Collection)pageContext.getServletContext().getAttribute("__NO_FILTER_URIS");
			// URLs listed in the servlet-context collection "__NO_FILTER_URIS" count as accessible
			// without a check; when that attribute is absent, the URL authorization decides.
			if(noFilterURIs!=null && 
					noFilterURIs.contains(URL)) return true;
			else return UrlAuthorization.getInstance().isAccessible(URL, pageContext.getSession());
			
		}else if(!AgemUtils.isEmpty(right)){
			return RightAuthorization.getInstance().isAccessible(right, pageContext.getSession());
		}else if(!AgemUtils.isEmpty(role)){
			return RoleAuthorization.getInstance().isAccessible(role, pageContext.getSession());
		}else{
			return true;
		}
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public boolean isNot() {
		return not;
	}

	public void setNot(boolean not) {
		this.not = not;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

}
