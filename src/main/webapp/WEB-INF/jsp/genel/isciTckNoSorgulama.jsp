<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the worker found by TC number, then its memberships and employments
	Class<?> formClazz = formClass(request);
	String name = formName(request); %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%@ include file="/WEB-INF/jsp/genel/isciBilgileri.jspf" %>
</body></html>
