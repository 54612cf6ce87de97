<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the province and its branch, then its districts (request attribute ilceler) as rows the form
	// posts back in ilceKodu and ilceSube
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	Collection<?> ilceler = (Collection<?>) request.getAttribute("ilceler");
	if (ilceler != null) { %><table class="agem-ilceler"><tr><th>İlçe</th><th>Şube</th></tr><%
		for (Object o : ilceler) {
			tr.com.rentenix.sndk.genel.subeAtama.SubeAtamaIlceForm d = (tr.com.rentenix.sndk.genel.subeAtama.SubeAtamaIlceForm) o; %>
<tr><td><input type="hidden" name="ilceKodu" form="<%= name %>" value="<%= d.getIlceKodu() %>"><%= StringEscapeUtils.escapeHtml(d.getIlceAdi()) %></td>
<td><input type="text" name="ilceSube" form="<%= name %>" value="<%= d.getSube() == null ? "" : d.getSube() %>"></td></tr><%
		} %></table><%
	} %>
</body></html>
