<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the parameter form, then the matrix: a row per value of the row field (title in dikey), a
	// column per value of the column field (alanlar), the count in each cell
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<script>/* Listele, Temizle: the matrix's own list and search (the buttons' URLs are genel/uye's, the rights they need) */
function listele() { var f = AgemForm.form(); AgemForm.post(f, AgemForm.sibling(f, 'list')); }
function temizle() { Agem.open(AgemForm.sibling(AgemForm.form(), 'search')); }</script>
<%	Collection<?> alanlar = (Collection<?>) request.getAttribute("alanlar");
	Object matris = request.getAttribute("collection");
	if (alanlar != null && matris instanceof PaginatedList) { %><table class="agem-matris"><tr><th><%= request.getAttribute("dikey") %></th><%
		for (Object a : alanlar) { %><th><%= StringEscapeUtils.escapeHtml(String.valueOf(a)) %></th><% } %></tr><%
		for (Object o : ((PaginatedList) matris).getList()) {
			tr.com.rentenix.sndk.genel.uyeSayilariMatris.MatrisResult r = (tr.com.rentenix.sndk.genel.uyeSayilariMatris.MatrisResult) o; %>
<tr><td><%= StringEscapeUtils.escapeHtml(r.getEtiket()) %></td><%
			for (Object a : alanlar) { Integer n = r.getDeger().get(a); %><td><%= n == null ? "" : n %></td><% } %></tr><%
		} %></table><%
	} %>
</body></html>
