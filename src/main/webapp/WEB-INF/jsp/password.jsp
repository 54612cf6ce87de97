<%@ include file="/WEB-INF/jsp/common.jspf" %>
<agem:form name="passwordForm" clazz="tr.com.rentenix.startup.password.PasswordForm" properties="<%= properties(tr.com.rentenix.startup.password.PasswordForm.class) %>" action="password.do" label="Parola Değiştir"/>
</body></html>
