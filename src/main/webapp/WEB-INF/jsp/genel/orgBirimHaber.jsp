<%@ include file="/WEB-INF/jsp/genel/orgBirimIletisim.jsp" %>
