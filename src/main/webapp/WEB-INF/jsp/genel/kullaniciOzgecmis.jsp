<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the user's CV: the rich text (metin) as a text area, its size from the request attribute map
	String name = formName(request);
	tr.com.rentenix.sndk.genel.kullaniciOzgecmis.KullaniciOzgecmisForm f = (tr.com.rentenix.sndk.genel.kullaniciOzgecmis.KullaniciOzgecmisForm) bean(request, name, tr.com.rentenix.sndk.genel.kullaniciOzgecmis.KullaniciOzgecmisForm.class); %>
<agem:form name="<%= name %>" clazz="<%= f.getClass().getName() %>" properties="dosyaId,tur" action='<%= path(request) + ".do" %>'>
<textarea name="metin" rows="20" cols="80"><%= StringEscapeUtils.escapeHtml(f.getMetin() == null ? "" : f.getMetin()) %></textarea>
</agem:form>
<%= buttonUrls(f, name) %>
</body></html>
