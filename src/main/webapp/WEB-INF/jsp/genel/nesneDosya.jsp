<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// files attached to a record (nesneKodParam, nesneIdParam): the note for its kind (request
	// attribute bilgi), then each file in its order with its download link
	Object bilgi = request.getAttribute("bilgi");
	Object liste = request.getAttribute("collection");
	List<?> dosyalar = liste instanceof PaginatedList ? ((PaginatedList) liste).getList() : (List<?>) liste;
	if (bilgi != null) { %><p class="agem-message"><%= StringEscapeUtils.escapeHtml(String.valueOf(bilgi)) %></p><% } %>
<ul id="dosyalar"><%	if (dosyalar != null) for (Object d : dosyalar) { %>
<li><a href="genel/dosya/get.do?dosyaId=<%= PropertyUtils.getProperty(d, "dosyaId") %>"><%= StringEscapeUtils.escapeHtml(String.valueOf(PropertyUtils.getProperty(d, "tanim"))) %></a></li><% } %></ul>
</body></html>
