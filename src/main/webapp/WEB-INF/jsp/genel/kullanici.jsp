<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the user's own page: the person record of the logged-in user (kullaniciKisi)
	tr.com.rentenix.sndk.genel.kisi.KisiForm kisi = (tr.com.rentenix.sndk.genel.kisi.KisiForm) request.getAttribute("kullaniciKisi");
	if (kisi != null) { %>
<h2><%= StringEscapeUtils.escapeHtml(kisi.getAdSoyad()) %></h2><p>T.C. Kimlik No: <%= kisi.getTckNo() %></p>
<%	} %>
</body></html>
