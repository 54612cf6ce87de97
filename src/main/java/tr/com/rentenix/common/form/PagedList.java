/*
 * Carries one page of rows together with the paging, sorting and export settings that DisplayTag's
 * PaginatedList reads, and also serves as a Struts form. getPagingParams fills those settings
 * either from request parameters or from a supplied map. It resolves the page size from the value
 * already held, then the incoming parameter, then the session, then a constant default. It also
 * derives DisplayTag's encoded export parameter name, stores it on the request, and maps the
 * export code to a media type.
 */
package tr.com.rentenix.common.form;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ObjectUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionServletWrapper;
import org.apache.struts.upload.MultipartRequestHandler;
import org.displaytag.pagination.PaginatedList;
import org.displaytag.properties.MediaTypeEnum;
import org.displaytag.properties.SortOrderEnum;
import org.displaytag.util.ParamEncoder;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.AgemUtils;

public class PagedList<T> extends ActionForm implements PaginatedList {

	private static final long serialVersionUID = 2762387643764L;

	private List<T> list = new ArrayList<T>();

	/**
	 * Total row count across all pages, as DisplayTag expects, while list holds only the current
	 * page.
	 */
	private int fullListSize;

	private int objectsPerPage;

	private int pageNumber;

	private String searchId;

	private SortOrderEnum sortDirection;

	private String sortCriterion;

	private ActionForm parameters;

	/**
	 * Boxed so that null can mean not yet chosen; getPagingParams resolves it only while
	 * AgemUtils.isEmpty reports it empty.
	 */
	private Integer pageSize;

	/**
	 * Name of the DisplayTag media type, which is HTML unless a known export code was sent.
	 */
	private String exportType;

	private String exportAll;

	public int getFullListSize() {
		return this.fullListSize;
	}

	public void setFullListSize(int fullListSize) {
		this.fullListSize = fullListSize;
	}

	@Override
	public List<T> getList() {
		return this.list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getObjectsPerPage() {
		return this.objectsPerPage;
	}

	public void setObjectsPerPage(int objectsPerPage) {
		this.objectsPerPage = objectsPerPage;
	}

	public int getPageNumber() {
		return this.pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	@JsonIgnore
	public String getSearchId() {
		return this.searchId;
	}

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	public String getSortCriterion() {
		return this.sortCriterion;
	}

	public void setSortCriterion(String sortCriterion) {
		this.sortCriterion = sortCriterion;
	}

	public SortOrderEnum getSortDirection() {
		return this.sortDirection;
	}

	public void setSortDirection(SortOrderEnum sortDirection) {
		this.sortDirection = sortDirection;
	}

	public ActionForm getParameters() {
		return this.parameters;
	}

	public void setParameters(ActionForm parameters) {
		this.parameters = parameters;
	}

	public Integer getPageSize() {
		return this.pageSize;
	}

	/**
	 * Unboxes into objectsPerPage first, so a null argument throws NullPointerException before
	 * pageSize changes.
	 */
	public void setPageSize(Integer pageSize) {
		this.objectsPerPage = pageSize;
		this.pageSize = pageSize;
	}

	/**
	 * A dir that is absent or "asc" gives ascending order, and any value other than "desc" leaves
	 * the previous direction unchanged. A non-numeric page falls back to 1, but a non-numeric
	 * pageSize parameter throws NumberFormatException.
	 */
	public void getPagingParams(HttpServletRequest request) {
		String param = request.getParameter("dir");
		// Example: with no size held, no pageSize parameter and 50 in the session, the page shows
		// 50 rows.
		if (AgemUtils.isEmpty(this.pageSize)) {
			if (!AgemUtils.isEmpty(request.getParameter("pageSize"))) {
				this.pageSize = Integer.parseInt(request.getParameter("pageSize"));
			} else {
				if (!AgemUtils.isEmpty(request.getSession().getAttribute("pageSize"))) {
					this.pageSize = (Integer) request.getSession().getAttribute("pageSize");
				} else {
					this.pageSize = AgemConstant.PAGE_SIZE;
				}
			}
		}
		if (param == null || param.equals("asc")) {
			this.setSortDirection(SortOrderEnum.ASCENDING);
		} else if (param.equals("desc")) {
			this.setSortDirection(SortOrderEnum.DESCENDING);
		}
		param = request.getParameter("sort");
		this.setSortCriterion(param);
		// This overwrites any earlier objectsPerPage; an export-all request may raise it again
		// below.
		this.setObjectsPerPage(this.pageSize);
		int p = 1;
		String page = request.getParameter("page");
		if (page != null)
			try {
				// The page number is not range-checked, so 0 or negative values pass through as
				// given.
				p = Integer.parseInt(page);
			} catch (Exception e) {
			}
		this.setPageNumber(p);
		// DisplayTag'in export icin ihtiyac duydugu iki parametre:
		String exportId = request.getParameter("DISPLAYTAG_EXPORT_ID");
		// The encoded name depends on the table id, which is "liste" when DISPLAYTAG_EXPORT_ID is
		// absent.
		String exportParam = new ParamEncoder(exportId == null ? "liste" : exportId).encodeParameterName("e");
		request.setAttribute("DISPLAYTAG_EXPORT_PARAM", exportParam);

		String expType = request.getParameter(exportParam);
		Integer expTypeInt = null;
		if (expType != null) {
			try {
				expTypeInt = Integer.parseInt(expType);
			} catch (Exception e) {
			}
			;
		}

		// A code that failed to parse reaches fromCode as null, and a null result becomes HTML.
		MediaTypeEnum exportType = (MediaTypeEnum) ObjectUtils.defaultIfNull(MediaTypeEnum.fromCode(expTypeInt), MediaTypeEnum.HTML);
		this.setExportType(exportType.getName());
		param = request.getParameter("exportAll");
		// Exporting everything resets to page 1 with Integer.MAX_VALUE rows per page, so a
		// non-HTML export covers the whole result; exportAll=yes has no effect for HTML.
		if ("yes".equals(param) && !MediaTypeEnum.HTML.getName().equals(exportType.getName())) {
			this.setPageNumber(1);
			this.setObjectsPerPage(Integer.MAX_VALUE);
		}

	}

	/**
	 * Same resolution as the request overload but read from params; the request is still used for
	 * the session page size and the export attribute. The encoded export name is also put into
	 * params, so the map must accept put.
	 */
	public void getPagingParams(HttpServletRequest request, Map<String, String> params) {
		String param = params.get("dir");
		if (AgemUtils.isEmpty(this.pageSize)) {
			if (!AgemUtils.isEmpty(params.get("pageSize"))) {
				this.pageSize = Integer.parseInt(params.get("pageSize"));
			} else {
				if (!AgemUtils.isEmpty(request.getSession().getAttribute("pageSize"))) {
					this.pageSize = (Integer) request.getSession().getAttribute("pageSize");
				} else {
					this.pageSize = AgemConstant.PAGE_SIZE;
				}
			}
		}
		if (param == null || param.equals("asc")) {
			this.setSortDirection(SortOrderEnum.ASCENDING);
		} else if (param.equals("desc")) {
			this.setSortDirection(SortOrderEnum.DESCENDING);
		}
		param = params.get("sort");
		this.setSortCriterion(param);
		this.setObjectsPerPage(this.pageSize);
		int p = 1;
		String page = params.get("page");
		if (page != null)
			try {
				p = Integer.parseInt(page);
			} catch (Exception e) {
			}
		this.setPageNumber(p);
		// DisplayTag'in export icin ihtiyac duydugu iki parametre:
		String exportId = params.get("DISPLAYTAG_EXPORT_ID");
		String exportParam = new ParamEncoder(exportId == null ? "liste" : exportId).encodeParameterName("e");
		request.setAttribute("DISPLAYTAG_EXPORT_PARAM", exportParam);
		params.put("DISPLAYTAG_EXPORT_PARAM", exportParam);

		String expType = params.get(exportParam);
		Integer expTypeInt = null;
		if (expType != null) {
			try {
				expTypeInt = Integer.parseInt(expType);
			} catch (Exception e) {
			}
			;
		}

		MediaTypeEnum exportType = (MediaTypeEnum) ObjectUtils.defaultIfNull(MediaTypeEnum.fromCode(expTypeInt), MediaTypeEnum.HTML);
		this.setExportType(exportType.getName());
		param = params.get("exportAll");
		if ("yes".equals(param) && !MediaTypeEnum.HTML.getName().equals(exportType.getName())) {
			this.setPageNumber(1);
			this.setObjectsPerPage(Integer.MAX_VALUE);
		}
	}

	public String getExportType() {
		return this.exportType;
	}

	public void setExportType(String exportType) {
		this.exportType = exportType;
	}

	public String getExportAll() {
		return this.exportAll;
	}

	public void setExportAll(String exportAll) {
		this.exportAll = exportAll;
	}

	@Override
	@JsonIgnore
	public MultipartRequestHandler getMultipartRequestHandler() {

		return super.getMultipartRequestHandler();
	}

	@Override
	@JsonIgnore
	public ActionServletWrapper getServletWrapper() {

		return super.getServletWrapper();
	}
}
