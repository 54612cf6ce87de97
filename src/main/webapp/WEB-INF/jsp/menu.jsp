<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%!
	/** Items (x_menu rows) under the given parent as nested lists; entries the user has no right for are left out. */
	static String menu(Collection<?> items, String parent, HttpSession s, Collection<?> free) throws Exception {
		StringBuilder b = new StringBuilder();
		for (Object o : items) {
			Object up = PropertyUtils.getProperty(o, "ustMenuId");
			if (!String.valueOf(parent).equals(String.valueOf(up == null || "".equals(up) ? null : up))) continue;
			String url = (String) PropertyUtils.getProperty(o, "url");
			String label = String.valueOf(PropertyUtils.getProperty(o, "tanim")).replace("&", "&amp;").replace("<", "&lt;");
			String sub = menu(items, String.valueOf(PropertyUtils.getProperty(o, "menuId")), s, free);
			if (url == null || url.length() == 0) {
				if (sub.length() > 0) b.append("<li>").append(label).append(sub).append("</li>");
			} else if ((free != null && free.contains(url)) || tr.com.rentenix.authorization.UrlAuthorization.getInstance().isAccessible(url, s)) {
				b.append("<li><a href=\"").append(url.startsWith("javascript:") ? url : url + ".do").append("\">").append(label).append("</a>").append(sub).append("</li>");
			}
		}
		return b.length() == 0 ? "" : "<ul>" + b + "</ul>";
	}
%><%	// the main menu: request attribute collection of x_menu rows
	Collection<?> items = (Collection<?>) request.getAttribute("collection");
	String text = message(request); %>
<h1>Asya</h1>
<% if (text != null) { %><p class="agem-message"><%= text %></p><% } %>
<div class="agem-menu"><%= items == null ? "" : menu(items, null, session, (Collection<?>) application.getAttribute(AgemConstant.NO_FILTER_URIS)) %></div>
</body></html>
