<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// constraint error for the admin: the message and the x_sql_exception record to write for it
	Object sqlForm = request.getAttribute("sqlExceptionForm");
	if (sqlForm != null) { %>
<agem:form name="sqlExceptionForm" clazz="<%= sqlForm.getClass().getName() %>" properties="<%= properties(sqlForm.getClass()) %>" action="sqlException/add.do"/>
<%= buttonUrls(sqlForm, "sqlExceptionForm") %>
<%	} else if (message(request) != null) { %><p class="agem-message"><%= message(request) %></p><% } %>
</body></html>
