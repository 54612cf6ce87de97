<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// data fixes (uyeTutarsizlik, uyeIstifadanDonus, uyeligiDusenTemsilciler): for uyeTutarsizlik the kinds
	// to list (tutarsizlikParam), a button that runs the screen's fix (edit) on what is listed, then the list
	String tur = request.getParameter("tutarsizlikParam");
	boolean turlu = path(request).startsWith("genel/uyeTutarsizlik");
	if (turlu) {
		String[] turler = { "emekli", "Emekli olanlar", "olum", "Ölenler", "fazlaUyelik", "Fazla üyelikler", "12Aylik", "12 ay işsiz kalanlar",
				"gecersizTckNo", "Geçersiz T.C. kimlik no", "ciftCalismaKaydi", "Çift çalışma kaydı" };
		for (int i = 0; i < turler.length; i += 2) { %><a href="genel/uyeTutarsizlik/list.do?tutarsizlikParam=<%= turler[i] %>"><%= turler[i + 1] %></a> <% }
	}
	if (!turlu || tur != null) { %>
<form method="post" action='<%= sibling(path(request), "edit") %>.do'><input type="hidden" name="forward" value="list">
<%		if (turlu) { %><input type="hidden" name="tutarsizlikParam" value="<%= StringEscapeUtils.escapeHtml(tur) %>"><% }
		if ("ciftCalismaKaydi".equals(tur)) { %><label><input type="checkbox" name="ciftKayitTekeIndirParam" value="1">Farklı işyerlerindeki kayıtları teke indir</label><% } %>
<button type="submit">Düzelt</button></form>
<%	}
	if (message(request) != null) { %><p class="agem-message"><%= message(request) %></p><% } %>
<%@ include file="/WEB-INF/jsp/table.jspf" %>
</body></html>
