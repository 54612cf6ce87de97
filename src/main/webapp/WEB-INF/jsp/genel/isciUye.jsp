<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// a worker's membership: its ids, then the membership and its person (uye.x, saved and deleted by
	// UyeService); the workplace (uye.isyeri.x) is left out: chosen by a search this page has no script
	// for, its SGK numbers marked mandatory would stop Kaydet
	String name = formName(request);
	String alanlar = properties(tr.com.rentenix.sndk.genel.isciUye.IsciUyeForm.class)
			+ properties(tr.com.rentenix.sndk.genel.uye.UyeForm.class, "uye.").replaceAll("uye\\.isyeri\\.[^,]*,", ""); %>
<agem:form name="<%= name %>" clazz="tr.com.rentenix.sndk.genel.isciUye.IsciUyeForm" properties="<%= alanlar %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(bean(request, name, tr.com.rentenix.sndk.genel.isciUye.IsciUyeForm.class), name) %>
<script>/* Yeni: a new membership of the same worker (UyeService's select gives the person with _YENI_KAYIT) */
function yeniKayit() { Agem.open('genel/isciUye/empty.do?_YENI_KAYIT=1&kisiId=' + AgemForm.form().elements.kisiId.value); }</script>
</body></html>
