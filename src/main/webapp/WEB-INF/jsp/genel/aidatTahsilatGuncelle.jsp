<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the period and its collection file; after edit the count of updated dues (sonuclar) is the message.
	// Files are attached to the period (aidatTahsilat) and the list follows the chosen period.
	if (request.getAttribute("sonuclar") != null) tr.com.rentenix.common.AgemMessageUtils.setMessage(String.valueOf(request.getAttribute("sonuclar")), request, true);
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<script>Agem.NESNE = { kod: 'aidatTahsilat', get id() { return AgemForm.form().elements.donem.value; } };
AgemForm.form().elements.donem.onchange = function () { Agem.open('genel/aidatTahsilatGuncelle/empty.do?donem=' + this.value); };</script>
</body></html>
