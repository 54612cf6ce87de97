<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the rights of a module (yetkiSecRolIdParam) and whether the role (rolIdParam) has each: a
	// button gives or takes one (yetkiRolYetkiEdit with ekle=true/false)
	List<?> yetkiler = (List<?>) request.getAttribute("collection");
	String rolIdParam = StringEscapeUtils.escapeHtml(request.getParameter("rolIdParam"));
	String modulParam = StringEscapeUtils.escapeHtml(request.getParameter("yetkiSecRolIdParam")); %>
<p><a href="yetkiRolSelect.do?id=<%= rolIdParam %>">Rol</a></p>
<% if (message(request) != null) { %><p class="agem-message"><%= message(request) %></p><% } %>
<table class="agem-yetkiler">
<%	for (Object o : yetkiler == null ? Collections.emptyList() : yetkiler) {
		tr.com.rentenix.authorization.rolYetki.RolYetkiForm y = (tr.com.rentenix.authorization.rolYetki.RolYetkiForm) o;
		boolean secili = y.getSecili() != null && y.getSecili() == 1; %>
<tr><td><%= StringEscapeUtils.escapeHtml(y.getYetkiTanim()) %></td><td><form method="post" action="yetkiRolYetkiEdit.do">
<input type="hidden" name="ekle" value="<%= !secili %>"><input type="hidden" name="rolId" value="<%= y.getRolId() %>"><input type="hidden" name="yetkiId" value="<%= y.getYetkiId() %>">
<input type="hidden" name="yetkiRolId" value="<%= y.getYetkiRolId() == null ? "" : y.getYetkiRolId() %>"><input type="hidden" name="rolIdParam" value="<%= rolIdParam %>"><input type="hidden" name="yetkiSecRolIdParam" value="<%= modulParam %>">
<button type="submit"><%= secili ? "Çıkar" : "Ver" %></button></form></td></tr>
<%	} %>
</table>
</body></html>
