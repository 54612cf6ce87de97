<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the form with the fields of the record it carries without an organizer (the contact, the
	// identity), as iletisim.tel, kimlik.x ...; also the page of orgBirimHaber, orgKisiIletisim,
	// orgKisiKimlik and sayfa
	Class<?> formClazz = formClass(request);
	String name = formName(request);
	if (formClazz != null) {
		StringBuilder alanlar = new StringBuilder(properties(formClazz));
		for (Field f : formClazz.getDeclaredFields()) {
			if (AgemForm.class.isAssignableFrom(f.getType()) && !f.isAnnotationPresent(FormAttribute.class) && !f.isAnnotationPresent(Organizer.class)) {
				for (String p : properties(f.getType()).split(",")) alanlar.append(f.getName()).append('.').append(p).append(',');
			}
		} %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= alanlar.toString() %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, formClazz), name) %>
<%	} else if (message(request) != null) { %><p class="agem-message"><%= message(request) %></p><% } %>
</body></html>
