<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// statistics: the form, then the rows, every property a column: the values by province of
	// select (collection), the province table and the summary of list (liste, ozet)
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	// the province the figures are asked for (ilKodu of select; none: every province), sent with the form
	if (formClazz == tr.com.rentenix.sndk.genel.istatistik.IstatistikForm.class) { %>
<div class="agem-istatistik-il">İl <select name="ilKodu" form="<%= name %>"><option value="">Tüm İller</option><%
		for (Object o : (Collection<?>) application.getAttribute("APP_IL_LIST")) {
			tr.com.rentenix.dictionary.DictForm il = (tr.com.rentenix.dictionary.DictForm) o; %>
<option value="<%= il.getValue() %>"<%= il.getValue().equals(request.getParameter("ilKodu")) ? " selected" : "" %>><%= StringEscapeUtils.escapeHtml(il.getLabel()) %></option><%
		} %></select></div>
<%	} %>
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
