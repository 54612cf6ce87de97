<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// application user of a person: the person (kisi.x), the user (kullanici.x) and the roles to
	// grant (tumRolList, checked when in rolList)
	String name = formName(request);
	Object f = bean(request, name, tr.com.rentenix.sndk.genel.kisiKullanici.KisiKullaniciForm.class);
	Collection<?> roller = (Collection<?>) request.getAttribute("rolList");
	List<?> tumRoller = (List<?>) request.getAttribute("tumRolList");
	String alanlar = properties(tr.com.rentenix.sndk.genel.kisi.KisiForm.class).replaceAll("([^,]+)", "kisi.$1")
			+ properties(tr.com.rentenix.startup.kullanici.KullaniciForm.class).replaceAll("([^,]+)", "kullanici.$1"); %>
<agem:form name="<%= name %>" clazz="<%= f.getClass().getName() %>" properties="<%= alanlar %>" action='<%= path(request) + ".do" %>'>
<%	for (Object o : tumRoller == null ? new ArrayList<Object>() : tumRoller) {
		tr.com.rentenix.authorization.rol.RolForm rol = (tr.com.rentenix.authorization.rol.RolForm) o; %>
<label><input type="checkbox" name="rolId" value="<%= rol.getRolId() %>"<%= roller != null && roller.contains(rol.getRolId()) ? " checked" : "" %>> <%= StringEscapeUtils.escapeHtml(rol.getTanim()) %></label>
<%	} %>
</agem:form>
<%= buttonUrls(f, name) %>
</body></html>
