<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the contract, its sub-screens, then the files attached to it (request attribute dosyaListe, NesneDosyaForm rows)
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%= altEkranlar(request, bean(request, name, formClazz)) %>
<%	List<?> dosyalar = (List<?>) request.getAttribute("dosyaListe");
	if (dosyalar != null && !dosyalar.isEmpty()) { %><ul class="agem-dosyalar"><%
		for (Object o : dosyalar) {
			tr.com.rentenix.sndk.genel.nesneDosya.NesneDosyaForm d = (tr.com.rentenix.sndk.genel.nesneDosya.NesneDosyaForm) o; %>
<li><a href="genel/dosya/get.do?dosyaId=<%= d.getDosyaId() %>"><%= StringEscapeUtils.escapeHtml(d.getTanim()) %></a></li><%
		} %></ul><%
	} %>
</body></html>
