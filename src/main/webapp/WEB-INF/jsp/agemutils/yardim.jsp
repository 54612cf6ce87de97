<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// a help text (agemutils/yardim/static.do?yardimSozcuk=...): its description and its rich text
	Object yardim = request.getAttribute(formName(request));
	Object metin = request.getAttribute(tr.com.rentenix.agemutils.yardim.YardimService.C_YARDIM_METIN); %>
<% if (yardim != null) { %><h2><%= StringEscapeUtils.escapeHtml(String.valueOf(PropertyUtils.getProperty(yardim, "aciklama"))) %></h2><% } %>
<div class="agem-yardim"><%= metin == null ? "" : metin %></div>
<% if (message(request) != null) { %><p class="agem-message"><%= message(request) %></p><% } %>
</body></html>
