<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// survey of a web page: the survey, its options (secenekler[i], two empty rows for new ones)
	// and the page it belongs to (request parameter sayfaId)
	String name = formName(request);
	tr.com.rentenix.sndk.genel.sayfaAnket.SayfaAnketForm form = (tr.com.rentenix.sndk.genel.sayfaAnket.SayfaAnketForm) bean(request, name, tr.com.rentenix.sndk.genel.sayfaAnket.SayfaAnketForm.class);
	List<Object> secenekler = new ArrayList<Object>(form.getSecenekler());
	secenekler.add(new tr.com.rentenix.sndk.genel.sayfaAnket.SayfaAnketSecenekForm());
	secenekler.add(new tr.com.rentenix.sndk.genel.sayfaAnket.SayfaAnketSecenekForm());
	String sayfaId = request.getParameter("sayfaId"); %>
<agem:form name="<%= name %>" clazz="tr.com.rentenix.sndk.genel.sayfaAnket.SayfaAnketForm" properties="<%= properties(form.getClass()) %>" action='<%= path(request) + ".do" %>'>
<input type="hidden" name="sayfaId" value="<%= sayfaId == null ? "" : StringEscapeUtils.escapeHtml(sayfaId) %>">
<table id="secenekler"><tr><th>Sıra</th><th>Metin</th><th>Seçilme Sayısı</th></tr>
<%	for (int i = 0; i < secenekler.size(); i++) {
		Object s = secenekler.get(i);
		Object sira = PropertyUtils.getProperty(s, "sira"), metin = PropertyUtils.getProperty(s, "secenekMetin"), sayi = PropertyUtils.getProperty(s, "sayiHidden"); %>
<tr><td><input name="secenekler[<%= i %>].sira" value="<%= sira == null ? "" : sira %>" size="3"></td><td><input name="secenekler[<%= i %>].secenekMetin" value="<%= metin == null ? "" : StringEscapeUtils.escapeHtml(String.valueOf(metin)) %>" size="50"></td><td><%= sayi == null ? "" : sayi %><input type="hidden" name="secenekler[<%= i %>].sayiHidden" value="<%= sayi == null ? "" : sayi %>"></td></tr>
<%	} %></table>
</agem:form>
<%= buttonUrls(form, name) %>
</body></html>
