<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// Üye Kayıt after its workplace is chosen (list): the member form with the workplace the service put back
	// (genelUyeKayitForm), then the workplace's employees of today with their open memberships (rows without a link: the
	// screen's select does not take a listed person)
	tr.com.rentenix.sndk.genel.uyeKayit.UyeKayitForm kayit = (tr.com.rentenix.sndk.genel.uyeKayit.UyeKayitForm) request.getAttribute("genelUyeKayitForm");
	if (kayit == null) {
		kayit = new tr.com.rentenix.sndk.genel.uyeKayit.UyeKayitForm();
		kayit.reset(null, request);
		request.setAttribute("genelUyeKayitForm", kayit);
	} %>
<agem:form name="genelUyeKayitForm" clazz="<%= kayit.getClass().getName() %>" properties="<%= properties(kayit.getClass()) %>" action="genel/uyeKayit/add.do"/>
<%= buttonUrls(kayit, "genelUyeKayitForm") %>
<%	Object calisanlar = request.getAttribute("collection");
	List<?> satirlar = calisanlar instanceof PaginatedList ? ((PaginatedList) calisanlar).getList() : null;
	if (satirlar != null && !satirlar.isEmpty()) { %>
<agem:table name="collection" id="liste" requestURI="/genel/uyeKayit/list.do">
<%		for (String[] k : columns(satirlar.get(0))) { %><display:column property="<%= k[0] %>" title="<%= k[1] %>"/><% } %>
</agem:table>
<%	} %>
</body></html>
