<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// worker: the person and worker fields (the workplace, employment and membership organizers are
	// list columns only), its sub-screens, then its memberships and employments
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="tr.com.rentenix.sndk.genel.isci.IsciForm" properties="kisiId,kisi.ad,kisi.soyad,kisi.tckNo,kisi.unvan,sgkNo,cinsiyet,aciklama" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, tr.com.rentenix.sndk.genel.isci.IsciForm.class), name) %>
<%= altEkranlar(request, bean(request, name, tr.com.rentenix.sndk.genel.isci.IsciForm.class)) %>
<%	if (request.getAttribute("gecersizTckNo") != null) { %><p class="agem-message"><%= request.getAttribute("gecersizTckNo") %></p><% } %>
<%@ include file="/WEB-INF/jsp/genel/isciBilgileri.jspf" %>
</body></html>
