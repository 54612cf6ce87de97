<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the search form, then the messages, each with a box for mesajSil and, when mail settings exist
	// (no attribute linkOff), its subject linked to the reply screen
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	Object liste = request.getAttribute("collection");
	List<?> satirlar = liste instanceof PaginatedList ? ((PaginatedList) liste).getList() : null;
	if (satirlar != null && !satirlar.isEmpty()) { %><table id="liste"><tr><th></th><th>Konu</th><th>Gönderen</th><th>E-Posta</th><th>Tarih</th><th>İçerik</th></tr><%
		for (Object o : satirlar) {
			tr.com.rentenix.sndk.genel.webMesaj.WebMesajForm m = (tr.com.rentenix.sndk.genel.webMesaj.WebMesajForm) o;
			String konu = StringEscapeUtils.escapeHtml(m.getKonu()); %>
<tr><td><input type="checkbox" name="webMesajId" value="<%= m.getWebMesajId() %>"></td>
<td><%= request.getAttribute("linkOff") != null ? konu : "<a href=\"genel/webMesajCevap/select.do?webMesajId=" + m.getWebMesajId() + "\">" + konu + "</a>" %></td>
<td><%= StringEscapeUtils.escapeHtml(m.getIlgili()) %></td><td><%= StringEscapeUtils.escapeHtml(m.getEposta()) %></td><td><%= m.getTarih() %></td><td><%= StringEscapeUtils.escapeHtml(m.getIcerik()) %></td></tr><%
		} %></table><%
	} %>
</body></html>
