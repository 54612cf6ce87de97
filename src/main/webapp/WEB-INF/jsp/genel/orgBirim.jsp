<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// an organisation unit: its place in the hierarchy (request attribute C_HIYERARSIDEKI_YER), then
	// its fields but the description's text, which the Açıklama button edits (genel/metin); a field
	// named aciklama would hide that button's function aciklama() inside the form; then its sub-screens
	String name = formName(request);
	Object yer = request.getAttribute("C_HIYERARSIDEKI_YER");
	if (yer != null) { %><p><%= StringEscapeUtils.escapeHtml(String.valueOf(yer)) %></p><% } %>
<agem:form name="<%= name %>" clazz="tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm" properties='<%= properties(tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm.class).replace("aciklama,", "") %>' action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm.class), name) %>
<%= altEkranlar(request, bean(request, name, tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm.class)) %>
</body></html>
