<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the announcement, and the branches it is meant for (secenekler, used when "Şube" is ticked):
	// a select each, plus an empty one to add a branch
	String name = formName(request);
	tr.com.rentenix.sndk.genel.duyuru.DuyuruForm form = (tr.com.rentenix.sndk.genel.duyuru.DuyuruForm) bean(request, name, formClass(request));
	List<Object> secenekler = new ArrayList<Object>(form.getSecenekler() == null ? Collections.emptyList() : form.getSecenekler());
	secenekler.add(null);
	Collection<?> subeler = (Collection<?>) session.getAttribute("SESSION_SUBE_LIST"); %>
<agem:form name="<%= name %>" clazz="<%= form.getClass().getName() %>" properties="<%= properties(form.getClass()) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(form, name) %>
<div id="secenekler">Şubeler:
<%	for (int i = 0; i < secenekler.size(); i++) {
		Object sube = secenekler.get(i) == null ? null : ((tr.com.rentenix.sndk.genel.duyuru.DuyuruSubeForm) secenekler.get(i)).getSube(); %>
<select name="secenekler[<%= i %>].sube" form="<%= name %>"><option></option><%
		for (Object b : subeler == null ? Collections.emptyList() : subeler) {
			Object id = PropertyUtils.getProperty(b, "orgBirimId"); %><option value="<%= id %>"<%= String.valueOf(id).equals(String.valueOf(sube)) ? " selected" : "" %>><%= StringEscapeUtils.escapeHtml(String.valueOf(PropertyUtils.getProperty(b, "tanim"))) %></option><% } %></select>
<%	} %></div>
</body></html>
