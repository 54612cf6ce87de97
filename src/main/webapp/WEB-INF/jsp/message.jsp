<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// message forward, AccessFilter error page and RequestCounterFilter pages
	String text = message(request); %>
<p class="agem-message"><%= text != null ? text : "Sistem şu anda yoğun, lütfen daha sonra tekrar deneyiniz." %></p>
</body></html>
