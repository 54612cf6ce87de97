<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// report-style lists (uyeListesi, yetkiAnalizi): the parameter form (not for richForward), then
	// the rows with the columns and titles the service left in COLUMNS and LABELS
	Class<?> formClazz = formClass(request);
	String name = formName(request);
	if (formClazz != null && request.getParameter("richForward") == null) { %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	}
	String[] kolonlar = (String[]) request.getAttribute("COLUMNS"), basliklar = (String[]) request.getAttribute("LABELS");
	if (kolonlar != null && request.getAttribute("collection") != null) { %>
<agem:table name="collection" id="liste" requestURI='<%= "/" + path(request) + ".do" %>'>
<%		for (int i = 0; i < kolonlar.length; i++) { %><display:column property="<%= kolonlar[i] %>" title="<%= basliklar[i] %>"/><% } %>
</agem:table>
<%	} %>
</body></html>
