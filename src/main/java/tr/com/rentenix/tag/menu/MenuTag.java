/*
 * JSP tag that renders a collection of MenuItemInterface entries as HTML anchor links. doStartTag
 * looks for the collection under the menu attribute name in request scope, then session scope,
 * then application scope. It passes the collection to simpleMenu, the only supported layout. The
 * markup is written straight to the page and the tag body is skipped.
 */
package tr.com.rentenix.tag.menu;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class MenuTag extends TagSupport {

	private static final long serialVersionUID = 6014526511460052938L;
	private String menu;
	private String method;
	private String target;
	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
	}
	/**
	 * @param method the method to set
	 */
	public void setMethod(String method) {
		this.method = method;
	}
	/**
	 * @return the menu
	 */
	public String getMenu() {
		return menu;
	}
	/**
	 * @param menu the menu to set
	 */
	public void setMenu(String menu) {
		this.menu = menu;
	}
	
	public int doStartTag() throws JspException{
		
		//support different method methods, now only simpleMenu
		Collection<MenuItemInterface> menuCollection = (Collection<MenuItemInterface>) pageContext.getRequest().getAttribute(menu);
		if(menuCollection == null){
			menuCollection = (Collection<MenuItemInterface>) pageContext.getSession().getAttribute(menu);
		}
		if(menuCollection == null){
			menuCollection = (Collection<MenuItemInterface>) pageContext.getServletContext().getAttribute(menu);
		}
		StringBuffer bf = null;
		// Any method other than simple (case ignored) fails with a JspException before anything is
		// written.
		if("simple".equalsIgnoreCase(method)){
			bf = simpleMenu(menuCollection);
			try {
				pageContext.getOut().write(bf.toString());
			}catch(Exception e){
				throw new JspException(e);
			}
		}else throw new JspException("Only method simple is implemeted");
		
		return TagSupport.SKIP_BODY;
	}
	
	private StringBuffer simpleMenu(Collection<MenuItemInterface> menuCollection){
		StringBuffer bf = new StringBuffer();
		for(MenuItemInterface menuItem : menuCollection){
			// Hidden items produce no markup. Disabled items get a no-op javascript href and the
			// disabled-menu-item class, but they keep the onclick call with their help link.
			if(menuItem.show()){
				String help = menuItem.getHelpLink();
				bf.append("\t<A onclick=\"Agem.menuClick(this,'")
							.append(help == null ? "" : help).
							append("');\" href=\"")
				             .append(menuItem.disabled() ? "javascript:Agem.empty();" : menuItem.getUrl())
				             .append("\" class=\"")
				             .append(menuItem.disabled() ? "disabled-menu-item" : "menu-item")
				             .append("\" title=\"")
				             .append(menuItem.getLabel());
				
				// A target is added only to links whose url does not start with javascript:. For
				// example, url list.do with target main gives target="main", while a url starting
				// with javascript: gets no target.
				if(target != null && menuItem.getUrl().indexOf("javascript:") != 0){
					bf.append("\" target=\"").append(target);				
				}
				bf.append("\">");
				
				if(menuItem.getIcon() != null){
					bf.append("<img src=\"").append(menuItem.getIcon()).append("\" width=\"24px\" height=\"24px\" border=\"0\" > ");
				}
				bf.append("<span class=\"menu-label\">").append(menuItem.getLabel()).append("</span>")
				  .append("</A>\n");
			}
		}
		return bf;
	}
	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}
	/**
	 * @param target the target to set
	 */
	public void setTarget(String target) {
		this.target = target;
	}	
}
