<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// statistics: the form, then the rows, every property a column: the values by province of
	// select (collection), the province table and the summary of list (liste, ozet)
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	for (String ad : new String[] { "liste", "ozet", "collection" }) {
		Object o = request.getAttribute(ad);
		if (!(o instanceof List) || ((List<?>) o).isEmpty()) continue;
		List<?> rows = (List<?>) o; %>
<display:table name="<%= rows %>" id="<%= ad %>">
<%		for (java.beans.PropertyDescriptor p : PropertyUtils.getPropertyDescriptors(rows.get(0))) {
			if (!"class".equals(p.getName())) { %><display:column property="<%= p.getName() %>"/><% }
		} %>
</display:table>
<%	} %>
</body></html>
