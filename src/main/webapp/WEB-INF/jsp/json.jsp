<%@ page contentType="application/json; charset=UTF-8" trimDirectiveWhitespaces="true" import="org.apache.struts.Globals,org.apache.struts.action.ActionMapping,org.displaytag.pagination.PaginatedList,tr.com.rentenix.common.AgemUtils"
%><%
	// the json attribute (set by the action, or the form for ?json requests), else the listed rows
	// (autocomplete), else the mapping's form bean (file store actions)
	Object o = request.getAttribute("json");
	if (o == null) o = request.getAttribute("collection");
	if (o instanceof PaginatedList) o = ((PaginatedList) o).getList();
	ActionMapping m = (ActionMapping) request.getAttribute(Globals.MAPPING_KEY);
	if (o == null && m != null && m.getAttribute() != null) o = request.getAttribute(m.getAttribute());
	out.print(AgemUtils.jsObject(o));
%>
