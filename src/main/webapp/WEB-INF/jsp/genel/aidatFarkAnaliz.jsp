<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the dues record's union and workplace sides, and the lists of its lines: matched, on one side only, amounts apart
	Class<?> formClazz = formClass(request);
	String name = formName(request);
	String q = "aidatIdParam=" + PropertyUtils.getProperty(bean(request, name, formClazz), "aidatId"); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<ul>
<li><a href="genel/aidatSatirEslesen/list.do?<%= q %>">Eşleşen Kayıtlar</a></li>
<li><a href="genel/aidatSatirFark/list.do?<%= q %>&amp;satirTurParam=1">Sendika Listesinde Olup İşveren Listesinde Olmayanlar</a></li>
<li><a href="genel/aidatSatirFark/list.do?<%= q %>&amp;satirTurParam=2">İşveren Listesinde Olup Sendika Listesinde Olmayanlar</a></li>
<li><a href="genel/aidatSatirTutarFark/list.do?<%= q %>">Tutar Farkları</a></li>
</ul>
</body></html>
