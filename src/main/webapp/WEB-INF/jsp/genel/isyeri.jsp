<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// workplace: its fields and its contact record (iletisim.x, saved with it), then its sub-screens
	String name = formName(request);
	String alanlar = properties(tr.com.rentenix.sndk.genel.isyeri.IsyeriForm.class)
			+ properties(tr.com.rentenix.sndk.genel.iletisim.IletisimForm.class).replaceAll("([^,]+)", "iletisim.$1"); %>
<agem:form name="<%= name %>" clazz="tr.com.rentenix.sndk.genel.isyeri.IsyeriForm" properties="<%= alanlar %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, tr.com.rentenix.sndk.genel.isyeri.IsyeriForm.class), name) %>
<%= altEkranlar(request, bean(request, name, tr.com.rentenix.sndk.genel.isyeri.IsyeriForm.class)) %>
</body></html>
