<%	// the transfer or bulk exit of a workplace's employees, with its result (R_TRANSFER_MESSAGE) as its message
	if (request.getAttribute("R_TRANSFER_MESSAGE") != null) tr.com.rentenix.common.AgemMessageUtils.setMessage(String.valueOf(request.getAttribute("R_TRANSFER_MESSAGE")), request, true);
%><%@ include file="/WEB-INF/jsp/edit.jsp" %>
