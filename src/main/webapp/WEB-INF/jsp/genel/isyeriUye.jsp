<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// membership evaluation of a workplace: the form, then its members and workers and those of
	// the workplaces linked to it (isyeriUyeDetay) with the total row (the Excel request has it
	// in the list already)
	String name = formName(request);
	tr.com.rentenix.sndk.genel.isyeriUye.IsyeriUyeForm f = (tr.com.rentenix.sndk.genel.isyeriUye.IsyeriUyeForm) bean(request, name, tr.com.rentenix.sndk.genel.isyeriUye.IsyeriUyeForm.class); %>
<agem:form name="<%= name %>" clazz="tr.com.rentenix.sndk.genel.isyeriUye.IsyeriUyeForm" properties="<%= properties(f.getClass()) %>" action='<%= path(request) + ".do" %>'/>
<%= buttonUrls(f, name) %>
<script>/* Rapor Al, Rapor Al(Detaylı): the report of the button's URL for the chosen workplace at the chosen date */
function raporAl() { var f = AgemForm.form(), e = f.elements; Agem.open(AgemForm.buttonUrl(f) + '.do?isyeriIdParam=' + e.isyeriId.value + '&tarihParam=' + encodeURIComponent(e.degerlendirmeTarihi.value)); }</script>
<%	if (f.getIsyeriUyeDetay() != null) {
		List<Object> rows = new ArrayList<Object>(f.getIsyeriUyeDetay());
		if (!"1".equals(request.getParameter("excel"))) rows.add(f.getToplam()); %>
<display:table name="<%= rows %>" id="isyeriUyeDetay" export="true" requestURI='<%= "/" + path(request) + ".do" %>'>
<display:column property="subeAdi" title="Şube"/><display:column property="sgkKisaNo" title="SGK No"/><display:column property="unvan" title="Ünvan"/>
<display:column property="isciSayisi" title="İşçi Sayısı"/><display:column property="uyeSayisi" title="Üye Sayısı"/><display:column property="oran" title="Oran"/>
</display:table>
<%	} %>
</body></html>
