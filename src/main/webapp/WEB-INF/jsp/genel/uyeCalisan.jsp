<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the count of open memberships whose employments the edit action looked at (attribute toplam) %>
<form name="genelUyeCalisanForm" action="genel/uyeCalisan/edit.do" method="post"><button type="submit">Çalışma Kayıtlarını Düzenle</button></form>
<%	if (request.getAttribute("toplam") != null) { %><p class="agem-message">Toplam: <%= request.getAttribute("toplam") %></p><% } %>
</body></html>
