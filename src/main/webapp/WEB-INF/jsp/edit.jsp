<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// one record in the form class of the mapping, with the buttons the form offers and its sub-screens
	Class<?> formClazz = formClass(request);
	String name = formName(request);
	if (formClazz != null) { %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>' enctype="<%= enctype(formClazz) %>"/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%= altEkranlar(request, bean(request, name, formClazz)) %>
<%	} else if (message(request) != null) { %><p class="agem-message"><%= message(request) %></p><% } %>
</body></html>
