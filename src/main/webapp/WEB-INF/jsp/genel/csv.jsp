<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%!
	static String esc(Object v) {
		return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A bean property as text, empty when the row has no such property or it is null. */
	static String deger(Object row, String p) {
		try {
			Object v = PropertyUtils.getProperty(row, p);
			return v == null ? "" : esc(v);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * One form a row posting the screen's edit: fields "name=property" (a row property, or after
	 * "|" another; @x takes the page form's x), with the page form's isyeriId and the islem.
	 */
	static String satirlar(Collection<?> rows, String baslik, String action, String islem, String alanlar, Object form) {
		StringBuilder b = new StringBuilder("<h3>").append(baslik).append(" (").append(rows.size()).append(")</h3>");
		for (Object row : rows) {
			String ad = deger(row, "adSoyad").length() > 0 ? deger(row, "adSoyad") : deger(row, "ad") + " " + deger(row, "soyad");
			b.append("<form method=\"post\" action=\"").append(action).append("\">").append(deger(row, "tckNo")).append(' ').append(ad).append(' ').append(deger(row, "isyeri")).append(' ').append(deger(row, "mesaj"))
					.append("<input type=\"hidden\" name=\"isyeriId\" value=\"").append(deger(form, "isyeriId")).append("\">");
			if (islem.length() > 0) b.append("<input type=\"hidden\" name=\"islem\" value=\"").append(islem).append("\">");
			for (String a : alanlar.split(",")) {
				String[] k = a.split("=");
				String v = "";
				for (String p : k[1].split("\\|")) {
					if (v.length() == 0) v = p.startsWith("@") ? deger(form, p.substring(1)) : deger(row, p);
				}
				b.append(' ').append(k[0]).append(" <input name=\"").append(k[0]).append("\" value=\"").append(v).append("\" size=\"10\">");
			}
			b.append(" <button type=\"submit\">Kaydet</button></form>");
		}
		return b.toString();
	}
%><%	// csv* screens: the form, the log of the background import, and the lists the service leaves
	// in the request, each row with a form for the screen's edit (its islem)
	Class<?> formClazz = formClass(request);
	String name = formName(request);
	Object form = bean(request, name, formClazz);
	String ekran = path(request).split("/")[1];
	String edit = "genel/" + ekran + "/edit.do";
	String kod = ekran.startsWith("csvCsgb") ? "csgb" + ekran.substring(7) : "csvCalisanListesi".equals(ekran) ? "calisanListesiId"
			: "csvCalisanListesiAktar".equals(ekran) ? "calisanListesiAktarId" : "csvIstenCikarmaListesi".equals(ekran) ? "istenCikarmaListesiId" : "tckNoSgkNoListesi";
	String nesneId = deger(form, "isyeriId"); %>
<script>Agem.NESNE = {kod: '<%= kod %>', id: '<%= nesneId.length() > 0 ? nesneId : "1" %>'};</script>
<%	if (formClazz != null) { %>
<agem:form name="<%= name %>" clazz="<%= formClazz.getName() %>" properties="<%= properties(formClazz) %>" action='<%= path(request) + ".do" %>' enctype="<%= enctype(formClazz) %>"/>
<%= buttonUrls(form, name) %>
<%= altEkranlar(request, form) %>
<%	}
	for (String k : new String[] { "log", "errors" }) {
		if (request.getAttribute(k) != null) { %><div id="<%= k %>"><%= request.getAttribute(k) %></div><% }
	}
	if (request.getAttribute("ESLESEN_LIST") != null) { %><%= satirlar((Collection<?>) request.getAttribute("ESLESEN_LIST"), "Eşleşen çalışanlar", edit, "1",
			"calisanId=calisanId,cikisTarihi=isverenCikisTarihi,cikisNedeni=isverenCikisNedeni,izinde=isverenIzinde,mevsimlikDaimi=isverenMevsimlikDaimi", form) %><% }
	if (request.getAttribute("SENDIKA_LIST") != null) { %><%= satirlar((Collection<?>) request.getAttribute("SENDIKA_LIST"), "Listede olmayan çalışanlar", edit, "2",
			"calisanId=calisanId,cikisTarihi=@cikisTarihi", form) %><% }
	if (request.getAttribute("ISYERI_LIST") != null) { %><%= satirlar((Collection<?>) request.getAttribute("ISYERI_LIST"), "Sistemde olmayan çalışanlar", edit, "3",
			"tckNo=tckNo,adSoyad=adSoyad,cinsiyet=cinsiyet,girisTarihi=girisTarihi|@girisTarihi,cikisTarihi=cikisTarihi,cikisNedeni=cikisNedeni,izinde=izinde,mevsimlikDaimi=mevsimlikDaimi", form) %><% }
	if (request.getAttribute("YUKLENEN") != null) { %><%= satirlar((Collection<?>) request.getAttribute("YUKLENEN"), "Aktarılacak çalışanlar", edit, "", "calisanId=calisanId", form) %><% }
	// csvIsyeri: the first lines of the file, a column mapping that fills nitelik, and its lines with their transfer
	Collection<?> ilkSatirlar = form != null && PropertyUtils.isReadable(form, "first10Records") ? (Collection<?>) PropertyUtils.getProperty(form, "first10Records") : null;
	if (ilkSatirlar != null && !ilkSatirlar.isEmpty()) {
		String[] nitelik = String.valueOf(PropertyUtils.getProperty(form, "nitelik")).split(";", -1); %>
<table id="liste"><tr><%	for (int i = 0; i < nitelik.length; i++) { %><th><select class="nitelik" onchange="var s=document.querySelectorAll('select.nitelik'),a=[];for(var i=0;i<s.length;i++)a.push(s[i].value);document.forms['<%= name %>'].elements['nitelik'].value=a.join(';')"><option></option><%
		for (String n : new String[] { "sube", "unvan", "isverenSendika", "sgkSiraNo", "sgkIlKod", "iletisimAdres1", "iletisimIlKodu", "iletisimIlceKodu" }) { %><option value="<%= n %>"<%= n.equals(nitelik[i]) ? " selected" : "" %>><%= tr.com.rentenix.sndk.genel.csvIsyeri.CsvIsyeriService.getNitelikLabel(n) %></option><% } %></select></th><% } %></tr>
<%		for (Object s : ilkSatirlar) { %><tr><% for (String d : String.valueOf(s).split(";", -1)) { %><td><%= esc(d) %></td><% } %></tr><% } %></table>
<a href="genel/csvIsyeri/list.do?csvIsyeriIdParam=<%= deger(form, "csvIsyeriId") %>">Satırlar</a>
<%	}
	Object toplu = request.getAttribute("collection");
	List<?> satir = toplu instanceof PaginatedList ? ((PaginatedList) toplu).getList() : (List<?>) toplu;
	if (satir != null && !satir.isEmpty() && satir.get(0) instanceof tr.com.rentenix.sndk.genel.csvIsyeri.CsvIsyeriDetayForm) {
		for (Object s : satir) { %>
<form method="post" action="genel/csvIsyeriAktar/edit.do"><%= deger(s, "deger") %> : <%= deger(s, "mesaj") %><input type="hidden" name="csvDetayId" value="<%= deger(s, "csvDetayId") %>"><%
			if ("0".equals(deger(s, "hata"))) { %> <button type="submit">Aktar</button><% } %></form>
<%		}
	} else { %>
<%@ include file="/WEB-INF/jsp/table.jspf" %>
<%	} %>
</body></html>
