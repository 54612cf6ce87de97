<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the role wizard: the role, then for each level (okuma, degistirme, tumu, yetkili) the actions
	// under the path (URL after the path), the other actions (full URLs, comma separated) and the
	// user types (KULLANICI_TURLERI) of its right; choosing a role loads it
	String name = formName(request);
	Object form = bean(request, name, formClass(request));
	Collection<?> turler = (Collection<?>) request.getAttribute("KULLANICI_TURLERI");
	String[][] seviyeler = { { "okuma", "Okuma", "Okuma" }, { "degistirme", "Değiştirme", "Degistirme" }, { "tumu", "Tümü", "Tumu" }, { "yetkili", "Süper", "Yetkili" } }; %>
<agem:form name="<%= name %>" clazz="<%= form.getClass().getName() %>" properties="<%= properties(form.getClass()) %>" action="yetkiSihirbazAdd.do"/>
<script>
function kaydet() { AgemForm.post(document.forms['<%= name %>'], 'yetkiSihirbazAdd'); }
function sil() { if (confirm('Rol silinsin mi?')) AgemForm.post(document.forms['<%= name %>'], 'yetkiSihirbazDelete'); }
function toogle() {}
document.forms['<%= name %>'].elements.rolId.onchange = function () { location.href = 'yetkiSihirbazSelect.do?rolId=' + this.value; };
</script>
<table class="agem-sihirbaz">
<%	for (String[] s : seviyeler) {
		List<String> actions = new ArrayList<String>(Arrays.asList("list", "search", "select", "empty", "add", "edit", "delete", "main", "report"));
		String[] secili = (String[]) PropertyUtils.getProperty(form, s[0] + "Actions");
		for (String a : secili == null ? new String[0] : secili) if (!actions.contains(a)) actions.add(a);
		Long[] secTurler = (Long[]) PropertyUtils.getProperty(form, s[0] + "KullaniciTurleri");
		Object diger = PropertyUtils.getProperty(form, "diger" + s[2] + "Actions"); %>
<tr><th><%= s[1] %></th><td>
<%		for (String a : actions) { %><label><input type="checkbox" form="<%= name %>" name="<%= s[0] %>Actions" value="<%= StringEscapeUtils.escapeHtml(a) %>"<%= secili != null && Arrays.asList(secili).contains(a) ? " checked" : "" %>><%= StringEscapeUtils.escapeHtml(a) %></label> <% } %>
<br>Diğer: <input type="text" size="80" form="<%= name %>" name="diger<%= s[2] %>Actions" value="<%= diger == null ? "" : StringEscapeUtils.escapeHtml(String.valueOf(diger)) %>">
<%		for (Object t : turler == null ? Collections.emptyList() : turler) { Object v = PropertyUtils.getProperty(t, "value"); boolean on = false;
			for (Long l : secTurler == null ? new Long[0] : secTurler) on |= String.valueOf(l).equals(String.valueOf(v)); %><br><label><input type="checkbox" form="<%= name %>" name="<%= s[0] %>KullaniciTurleri" value="<%= v %>"<%= on ? " checked" : "" %>><%= StringEscapeUtils.escapeHtml(String.valueOf(PropertyUtils.getProperty(t, "label"))) %></label><% } %>
</td></tr>
<%	} %>
</table>
</body></html>
