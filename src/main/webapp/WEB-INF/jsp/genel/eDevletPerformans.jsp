<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the parameter form, then the rows of the chosen list type in the columns the service names
	// (COLUMNS, LABELS, HIZA)
	Class<?> formClazz = formClass(request);
	String name = formName(request);
	String[] kolon = (String[]) request.getAttribute("COLUMNS"), baslik = (String[]) request.getAttribute("LABELS"), hiza = (String[]) request.getAttribute("HIZA"); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	if (kolon != null && request.getAttribute("collection") != null) { %>
<agem:table name="collection" id="liste" requestURI='<%= "/" + path(request) + ".do" %>'>
<%		for (int i = 0; i < kolon.length; i++) { %><display:column property="<%= kolon[i] %>" title="<%= baslik[i] %>" style="<%= hiza[i] %>"/><% } %>
</agem:table>
<%	} %>
</body></html>
