<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the search form, the approval form (date, decision no, archive no) and the applications, each
	// with a box that posts its uyeId with the approval form; after approving, each row's result (hata)
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<script>/* Listele: the search form posts to the screen's list (its action is the search or list the page came from) */
function listele() { AgemForm.submit(null, '<%= name %>'); }</script>
<agem:form name="genelUyeOnayForm" clazz="tr.com.rentenix.sndk.genel.uyeOnay.UyeOnayForm" properties="<%= properties(tr.com.rentenix.sndk.genel.uyeOnay.UyeOnayForm.class) %>" action="genel/uyeOnay/add.do"/>
<input type="hidden" name="forward" value="list" form="genelUyeOnayForm">
<%	Object liste = request.getAttribute("collection");
	List<?> satirlar = liste instanceof PaginatedList ? ((PaginatedList) liste).getList() : null;
	if (satirlar != null && !satirlar.isEmpty()) { %><table id="liste"><tr><th></th><th>Ad Soyad</th><th>Başvuru Tarihi</th><th>Onay Tarihi</th><th></th></tr><%
		for (Object o : satirlar) {
			tr.com.rentenix.sndk.genel.uye.UyeForm u = (tr.com.rentenix.sndk.genel.uye.UyeForm) o; %>
<tr><td><input type="checkbox" name="uyeId" form="genelUyeOnayForm" value="<%= u.getUyeId() == null ? "" : u.getUyeId() %>"></td><td><%= StringEscapeUtils.escapeHtml(u.getValue()) %></td>
<td><%= u.getGirisBasvuruTarihi() == null ? "" : u.getGirisBasvuruTarihi() %></td><td><%= u.getGirisOnayTarihi() == null ? "" : u.getGirisOnayTarihi() %></td><td><%= u.getHata() == null ? "" : u.getHata() %></td></tr><%
		} %></table><%
	} %>
</body></html>
