<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the organisation tree: the root unit (request attribute kokBirim); children come as jstree
	// JSON from list.do, a click on a name selects the node for the form below, whose add,
	// rename, move and remove post to the screen and show the JSON it answers
	tr.com.rentenix.sndk.genel.organizasyon.OrganizasyonForm kok = (tr.com.rentenix.sndk.genel.organizasyon.OrganizasyonForm) request.getAttribute("kokBirim");
	Map<?, ?> turler = (Map<?, ?>) application.getAttribute("C_ORG_BIRIM_TURLERI"); %>
<ul id="agac"><li id="b<%= kok.getOrgBirimId() %>"><a href="javascript:orgAc(<%= kok.getOrgBirimId() %>)">[+]</a> <a href="javascript:orgSec(<%= kok.getOrgBirimId() %>,'<%= kok.getOrgBirimTurId() %>')"><%= StringEscapeUtils.escapeHtml(kok.getTanim()) %></a></li></ul>
<form name="orgForm">Birim <input name="orgBirimId" size="5"> Tür <select name="orgBirimTurId"><%
	if (turler != null) for (Object t : turler.values()) { %><option value="<%= PropertyUtils.getProperty(t, "baseOrgBirimTurId") %>"><%= PropertyUtils.getProperty(t, "tanim") %></option><% } %></select>
Üst birim <input name="ustOrgBirimId" size="5"> Tanım <input name="tanim"> T.C. Kimlik No <input name="tcKimlikNo" size="11">
Referans <input name="referansId" size="5"> <select name="moveType"><option>inside</option><option>before</option><option>after</option></select>
<button type="button" onclick="orgIslem('add.do?json=1')">Ekle</button> <button type="button" onclick="orgIslem('edit.do?type=updateNodeLabel')">Adını Değiştir</button>
<button type="button" onclick="orgIslem('edit.do?type=moveNode')">Taşı</button> <button type="button" onclick="orgIslem('delete.do?json=1')">Sil</button></form>
<pre id="sonuc"></pre>
<script>
function orgSec(id, tip) { var f = document.forms.orgForm; f.orgBirimId.value = f.ustOrgBirimId.value = id; f.orgBirimTurId.value = tip; }
function orgAc(id) {
	var acik = document.getElementById('b' + id).querySelector('ul');
	if (acik) return acik.remove();
	fetch('genel/organizasyon/list.do?ustOrgBirimIdParam=' + id).then(function (r) { return r.text(); }).then(function (t) {
		var ul = document.createElement('ul'), a = t.trim() ? JSON.parse(t) : [];
		a.forEach(function (n) {
			var li = document.createElement('li'), s = n.attr;
			li.id = 'b' + s.id;
			li.innerHTML = (n.children ? '<a href="javascript:orgAc(' + s.id + ')">[+]</a> ' : '') + '<a href="javascript:orgSec(' + s.id + ',\'' + s.birimTip + '\')"></a> <a href="genel/'
				+ (s.birimTip == 'kisi' ? 'orgKisi' : 'orgBirim') + '/select.do?id=' + s.id + '">&rarr;</a>';
			li.getElementsByTagName('a')[n.children ? 1 : 0].textContent = s.tanim;
			ul.appendChild(li);
		});
		document.getElementById('b' + id).appendChild(ul);
	});
}
function orgIslem(u) {
	var f = document.forms.orgForm, d = new URLSearchParams(new FormData(f));
	d.append('birimId', f.orgBirimId.value);
	fetch('genel/organizasyon/' + u, {method: 'POST', body: d}).then(function (r) { return r.text(); }).then(function (t) { document.getElementById('sonuc').textContent = t; });
}
</script>
</body></html>
