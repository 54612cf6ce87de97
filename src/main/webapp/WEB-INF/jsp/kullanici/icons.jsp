<%@ include file="/WEB-INF/jsp/common.jspf" %><%@ page import="tr.com.rentenix.sndk.kullanici.icon.IconForm" %>
<%-- kullanici/icons: every desktop icon, the user's own shortcuts checked with their names; saving (kullanici/icons/edit)
     adds the checked, renames the kept and removes the unchecked shortcuts --%>
<form name="kullaniciIconsForm" action="kullanici/icons/edit.do" method="post">
<table id="liste"><thead><tr><th></th><th>Simge</th><th>Kısa Yol</th></tr></thead><tbody>
<%	int i = 0;
	for (Object o : (Collection<?>) request.getAttribute("collection")) {
		IconForm icon = (IconForm) o;
		String p = "icons[" + i++ + "]."; %>
<tr><td><input type="checkbox" name="<%= p %>secili" value="1"<%= icon.getSecili() != null ? " checked" : "" %>>
<input type="hidden" name="<%= p %>iconId" value="<%= icon.getIconId() %>">
<% if (icon.getKullaniciIconId() != null) { %><input type="hidden" name="<%= p %>kullaniciIconId" value="<%= icon.getKullaniciIconId() %>"><% } %></td>
<td><img src="<%= StringEscapeUtils.escapeHtml(icon.getIcon()) %>" alt=""></td>
<td><input type="text" name="<%= p %>name" value="<%= StringEscapeUtils.escapeHtml(icon.getName()) %>" maxlength="100"></td></tr>
<%	} %>
</tbody></table>
<button type="submit" id="kaydetBtn">Kaydet</button>
</form>
</body></html>
