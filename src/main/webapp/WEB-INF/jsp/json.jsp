<%@ page contentType="application/json; charset=UTF-8" trimDirectiveWhitespaces="true" import="org.displaytag.pagination.PaginatedList,tr.com.rentenix.common.AgemUtils"
%><%
	// the json attribute (set by the action, or the form for ?json requests); autocomplete gives the listed rows
	Object o = request.getAttribute("json");
	if (o == null) {
		o = request.getAttribute("collection");
		if (o instanceof PaginatedList) o = ((PaginatedList) o).getList();
	}
	out.print(AgemUtils.jsObject(o));
%>
