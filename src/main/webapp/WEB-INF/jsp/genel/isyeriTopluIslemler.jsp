<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// bulk operations page of a workplace: the workplace main puts in genelIsyeriForm
	tr.com.rentenix.sndk.genel.isyeri.IsyeriForm isyeri = (tr.com.rentenix.sndk.genel.isyeri.IsyeriForm) request.getAttribute("genelIsyeriForm");
	if (isyeri != null) { %>
<h2><%= StringEscapeUtils.escapeHtml(isyeri.getUnvan()) %> (<%= isyeri.getSgkNo() %>)</h2>
<%	} else if (message(request) != null) { %><p class="agem-message"><%= message(request) %></p><% } %>
</body></html>
