<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the mapping's parameter form, the note its service left (bilgi), then the list the list action left in collection
	Class<?> formClazz = formClass(request);
	String name = formName(request);
	if (formClazz != null) { %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	}
	if (request.getAttribute("bilgi") != null) { %><p class="agem-message"><%= StringEscapeUtils.escapeHtml(String.valueOf(request.getAttribute("bilgi"))) %></p><% } %>
<%@ include file="/WEB-INF/jsp/table.jspf" %>
</body></html>
