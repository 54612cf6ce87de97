<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the dues wizard: file (those added here, aidatSihirbazi), sheet and column mapping, then the
	// file's rows (columns A..O) after list.do
	tr.com.rentenix.sndk.genel.aidatSihirbazi.AidatSihirbaziForm form = (tr.com.rentenix.sndk.genel.aidatSihirbazi.AidatSihirbaziForm) request.getAttribute("genelAidatSihirbaziForm");
	Object p = request.getAttribute("genelAidatSihirbaziParameterForm");
	if (form == null) {
		form = new tr.com.rentenix.sndk.genel.aidatSihirbazi.AidatSihirbaziForm();
		form.reset(null, request);
		if (p != null) {
			for (String k : new String[] { "dosyaId", "sheetNo", "eslestirme" }) {
				if (PropertyUtils.getProperty(p, k) != null) PropertyUtils.setProperty(form, k, PropertyUtils.getProperty(p, k));
			}
		}
		request.setAttribute("genelAidatSihirbaziForm", form);
	}
	String e = "eslestirme.";
	String alanlar = "dosyaId,sheetNo,dosyaEkleBtn," + e + "tckNo," + e + "ad," + e + "soyad," + e + "tutar," + e + "tur," + e + "girisTarihi," + e + "cikisTarihi," + e + "cikisNedeni,"
			+ e + "ucretsizIzinde," + e + "satirBas," + e + "satirTire," + e + "satirBit," + e + "isyeriId," + e + "unvan," + e + "sgkKisaNo," + e + "donemAy," + e + "donemYil";
	%>
<agem:form name="genelAidatSihirbaziForm" clazz="<%= form.getClass().getName() %>" properties="<%= alanlar %>" action="genel/aidatSihirbazi/list.do"/>
<%= buttonUrls(form, "genelAidatSihirbaziForm") %>
<script>Agem.NESNE = { kod: 'aidatSihirbazi', id: 0 };
(function (e) { e.dosyaId.onchange = e.sheetNo.onchange = function () { AgemForm.post(AgemForm.form(), 'genel/aidatSihirbazi/list.do'); }; })(document.forms.genelAidatSihirbaziForm.elements);</script>
<%	Object rows = request.getAttribute("collection");
	List<?> satirlar = rows instanceof PaginatedList ? ((PaginatedList) rows).getList() : null;
	if (satirlar != null && !satirlar.isEmpty()) { %>
<table class="agem-satirlar"><tr><th>#</th><% for (char c = 'A'; c <= 'O'; c++) { %><th><%= c %></th><% } %></tr>
<%		int i = 0;
		for (Object r : satirlar) { %><tr><td><%= ++i %></td><% for (int k = 1; k <= 15; k++) { Object v = PropertyUtils.getProperty(r, "prop" + k); %><td><%= v == null ? "" : StringEscapeUtils.escapeHtml(String.valueOf(v)) %></td><% } %></tr>
<%		} %></table>
<%	} %>
</body></html>
