<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%@ include file="/WEB-INF/jsp/table.jspf" %>
</body></html>
