<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// rich text of a help keyword: the text in a plain textarea, with the hidden parameters of its
	// operation (request attribute map: yardimId, width, height)
	String name = formName(request);
	tr.com.rentenix.agemutils.metin.MetinForm form = (tr.com.rentenix.agemutils.metin.MetinForm) bean(request, name, tr.com.rentenix.agemutils.metin.MetinForm.class);
	Map<?, ?> map = (Map<?, ?>) request.getAttribute("map"); %>
<agem:form name="<%= name %>" clazz="tr.com.rentenix.agemutils.metin.MetinForm" properties="dosyaId,tur" action="agemutils/metin/add.do">
<%	if (map != null) for (Map.Entry<?, ?> e : map.entrySet()) { %><input type="hidden" name="<%= e.getKey() %>" value="<%= e.getValue() == null ? "" : StringEscapeUtils.escapeHtml(String.valueOf(e.getValue())) %>"><% } %>
<textarea name="metin" rows="20" cols="100"><%= form.getMetin() == null ? "" : StringEscapeUtils.escapeHtml(form.getMetin()) %></textarea>
</agem:form>
<%= buttonUrls(form, name) %>
</body></html>
