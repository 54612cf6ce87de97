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
<script>/* a listed person clicked is the member saved (with the open membership of the row): hidden fields of the form that the
   save reads (uye.isci.kisi.x), and the person whose employment Yenile finds */
document.querySelectorAll('#liste tbody tr').forEach(function (tr) {
	tr.onclick = function () {
		var f = document.forms.genelUyeKayitForm, d = AgemTable.DATA['d-' + tr.id.substring(4)], k = d.kisi, v = { 'uye.uyeId': d.uye.uyeId,
			'uye.kisiId': k.kisiId, 'uye.isci.kisiId': k.kisiId, 'uye.isci.kisi.tckNo': k.tckNo, 'uye.isci.kisi.ad': k.ad, 'uye.isci.kisi.soyad': k.soyad };
		for (var n in v) {
			if (!f.elements[n]) f.appendChild(Object.assign(document.createElement('input'), { type: 'hidden', name: n }));
			f.elements[n].value = v[n] || '';
		}
		document.querySelectorAll('#liste tbody tr').forEach(function (x) { x.style.fontWeight = x == tr ? 'bold' : ''; });
	};
});</script>
<%	} %>
</body></html>
