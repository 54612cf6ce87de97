<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// a worker's employments: the entry form the list prepares (genelIsciCalisanForm, the employment
	// record it carries as calisan.x), then the list
	Object giris = request.getAttribute("genelIsciCalisanForm");
	if (giris != null) { %>
<agem:form name="genelIsciCalisanForm" clazz="tr.com.rentenix.sndk.genel.isciCalisan.IsciCalisanForm" properties='<%= "kisiId,calisanId," + properties(tr.com.rentenix.sndk.genel.calisan.CalisanForm.class).replaceAll("([^,]+)", "calisan.$1") %>' action="genel/isciCalisan/add.do"/>
<%= buttonUrls(giris, "genelIsciCalisanForm") %>
<%	} %>
<%@ include file="/WEB-INF/jsp/table.jspf" %>
</body></html>
