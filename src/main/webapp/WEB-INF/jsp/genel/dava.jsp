<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the case, and links to its hearings (genel/davaSurec) and its attached files
	Class<?> formClazz = formClass(request);
	String name = formName(request);
	tr.com.rentenix.sndk.genel.dava.DavaForm dava = (tr.com.rentenix.sndk.genel.dava.DavaForm) bean(request, name, formClazz); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(dava, name) %>
<%	if (dava.getDavaId() != null) { %>
<p><a href="genel/davaSurec/list.do?davaIdParam=<%= dava.getDavaId() %>">Süreçler</a> <a href="genel/davaSurec/empty.do?davaId=<%= dava.getDavaId() %>">Yeni Süreç</a>
<a href="genel/nesneDosya/list.do?nesneKodParam=davaId&amp;nesneIdParam=<%= dava.getDavaId() %>">Dosyalar</a></p>
<%	} %>
</body></html>
