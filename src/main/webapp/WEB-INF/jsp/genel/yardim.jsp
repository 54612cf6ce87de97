<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// the help text of the keyword (static action: attribute YardimService.YARDIM_METIN, stored HTML) %>
<div class="agem-yardim"><%= request.getAttribute(tr.com.rentenix.sndk.genel.yardim.YardimService.C_YARDIM_METIN) != null ? request.getAttribute(tr.com.rentenix.sndk.genel.yardim.YardimService.C_YARDIM_METIN) : "" %></div>
</body></html>
