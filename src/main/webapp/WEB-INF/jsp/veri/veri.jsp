<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// veri/veriIsyeri, veriIsciCalisanUye, veriDetayliIsci: the edit page, where a file added with
	// "Yeni Dosya Ekle" is attached to the screen's list (nesne_kod <screen>Listesi) its select box offers
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<script>Agem.NESNE = {kod: '<%= path(request).split("/")[1] %>Listesi', id: '1'};</script>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	if (message(request) != null) { %><p class="agem-message"><%= message(request) %></p><% } %>
</body></html>
