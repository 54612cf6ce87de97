<%@ page contentType="application/json; charset=UTF-8" trimDirectiveWhitespaces="true" import="org.displaytag.pagination.PaginatedList,tr.com.rentenix.common.AgemUtils"
%><%	// the answer to another installation (istatistik select/list with json): {"results": rows}
	Object o = request.getAttribute("collection");
	if (o instanceof PaginatedList) o = ((PaginatedList) o).getList();
	out.print("{\"results\": " + AgemUtils.jsObject(o) + "}");
%>
