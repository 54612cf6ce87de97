<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// rich text of a page, unit, person, help...: the text in a plain textarea, with the hidden
	// parameters of its operation (request attribute map: sayfaId, orgBirimId, ...)
	String name = formName(request);
	tr.com.rentenix.sndk.genel.metin.MetinForm form = (tr.com.rentenix.sndk.genel.metin.MetinForm) bean(request, name, tr.com.rentenix.sndk.genel.metin.MetinForm.class);
	Map<?, ?> map = (Map<?, ?>) request.getAttribute("map"); %>
<agem:form name="<%= name %>" clazz="tr.com.rentenix.sndk.genel.metin.MetinForm" properties="dosyaId,tur" action="genel/metin/add.do">
<%	if (map != null) for (Map.Entry<?, ?> e : map.entrySet()) { %><input type="hidden" name="<%= e.getKey() %>" value="<%= e.getValue() == null ? "" : StringEscapeUtils.escapeHtml(String.valueOf(e.getValue())) %>"><% } %>
<textarea name="metin" rows="20" cols="100"><%= form.getMetin() == null ? "" : StringEscapeUtils.escapeHtml(form.getMetin()) %></textarea>
</agem:form>
<%= buttonUrls(form, name) %>
</body></html>
