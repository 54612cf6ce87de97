<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// a role; its module and user type go into the hidden modulId / kullaniciTurId / kullaniciTurYetkiSec;
	// a saved role links to the rights it takes from each module (MODUL_LIST, KULLANICI_TUR_LIST)
	String name = formName(request);
	tr.com.rentenix.authorization.rol.RolForm form = (tr.com.rentenix.authorization.rol.RolForm) bean(request, name, formClass(request));
	Collection<?> moduller = (Collection<?>) request.getAttribute("MODUL_LIST");
	Collection<?> turler = (Collection<?>) request.getAttribute("KULLANICI_TUR_LIST"); %>
<agem:form name="<%= name %>" clazz="<%= form.getClass().getName() %>" properties="<%= properties(form.getClass()) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(form, name) %>
<script>function sayfaKaydet() { var f = document.forms['<%= name %>']; AgemForm.post(f, f.elements.rolId.value ? 'yetkiRolEdit' : 'yetkiRolAdd'); }</script>
<p>Modül: <select onchange="document.forms['<%= name %>'].elements.modulId.value = this.value"><option></option>
<%	for (Object m : moduller == null ? Collections.emptyList() : moduller) { Object id = PropertyUtils.getProperty(m, "id"); %><option value="<%= id %>"<%= String.valueOf(id).equals(String.valueOf(form.getModulId())) ? " selected" : "" %>><%= StringEscapeUtils.escapeHtml(String.valueOf(PropertyUtils.getProperty(m, "name"))) %></option><% } %></select>
Kullanıcı türü: <select onchange="var e = document.forms['<%= name %>'].elements; e.kullaniciTurId.value = this.value; e.kullaniciTurYetkiSec.value = this.options[this.selectedIndex].getAttribute('data-sec')"><option></option>
<%	for (Object t : turler == null ? Collections.emptyList() : turler) { Object id = PropertyUtils.getProperty(t, "id"); %><option value="<%= id %>" data-sec="<%= PropertyUtils.getProperty(t, "tur") %>"<%= String.valueOf(id).equals(String.valueOf(form.getKullaniciTurId())) ? " selected" : "" %>><%= StringEscapeUtils.escapeHtml(String.valueOf(PropertyUtils.getProperty(t, "name"))) %></option><% } %></select></p>
<%	if (form.getRolId() != null && moduller != null) { %><ul class="agem-moduller">
<%		for (Object m : moduller) { %><li><a href="yetkiRolYetkiSelect.do?rolIdParam=<%= form.getRolId() %>&amp;yetkiSecRolIdParam=<%= PropertyUtils.getProperty(m, "id") %>"><%= StringEscapeUtils.escapeHtml(String.valueOf(PropertyUtils.getProperty(m, "name"))) %></a></li><% } %>
</ul><%	} %>
</body></html>
