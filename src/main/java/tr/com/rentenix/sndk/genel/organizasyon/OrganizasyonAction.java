/*
 * Serves the organization-unit tree to the page, mostly by writing JSON into the response and
 * returning null instead of a forward. list searches units. insert and delete delegate to the
 * service and report through the form's error field. update moves or renames a node, picked by the
 * "type" request parameter, and writes a JSON status. select loads the root unit and forwards to
 * "success".
 */
package tr.com.rentenix.sndk.genel.organizasyon;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

public class OrganizasyonAction extends AgemCrudAction {

	@Override
	public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		OrganizasyonParameterForm frm = (OrganizasyonParameterForm) form;
		PagedList pagedList = new PagedList();
		pagedList.setParameters(form);
		// One page with Integer.MAX_VALUE rows, so every matching unit comes back unpaged.
		pagedList.setPageNumber(1);
		pagedList.setObjectsPerPage(Integer.MAX_VALUE);
		pagedList.setPageSize(Integer.MAX_VALUE);
		
		OrganizasyonService service = (OrganizasyonService) super.getService(mapping);
		
		// The query runs only when at least one of the three search parameters is set; with none
		// set, no query runs.
		if (frm.getOrgBirimIdParam() != null || frm.getTanimParam() != null || frm.getUstOrgBirimIdParam() != null)
			service.list(pagedList);
		
		// When only the parent id was given, the rows are written as tree JSON. When a name or
		// unit id was given, they are written in the search-results format. An empty list writes
		// nothing.
		if (!pagedList.getList().isEmpty() && frm.getTanimParam() == null && frm.getOrgBirimIdParam() == null)
			service.createJsonList(response, pagedList.getList());
		else if (!pagedList.getList().isEmpty())
			service.createSearchResults(response, pagedList.getList());
		return null;
	}

	@Override
	public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String sonuc = null;
		OrganizasyonForm frm = (OrganizasyonForm) form;
		try {
			// The service returns null on success or a message on a handled failure. A message is
			// turned into an exception so the catch block can put that text on the form, while any
			// other exception puts the generic message there.
			sonuc = ((OrganizasyonService) super.getService(mapping)).placeNodeForAdd(frm);

			if (sonuc!=null){
				throw new RuntimeException();
			}

			frm.setError(null);
		} catch (Exception e) {
			if (sonuc!=null){
				frm.setError(sonuc);
			} else {
				frm.setError("Beklenmedik bir hata oluştu...");
			}
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String type = request.getParameter("type");
		String sonuc = null;
		boolean hata = false;

		// An unknown or missing type runs nothing but still writes the success JSON.
		if ("moveNode".equals(type)) {
			String birimId = request.getParameter("birimId");
			String referansId = request.getParameter("referansId");
			String moveType = request.getParameter("moveType");

			try {
				// Missing or non-numeric birimId or referansId makes Long.parseLong throw, and
				// that is reported as the generic error.
				sonuc = ((OrganizasyonService) super.getService(mapping)).placeNodeForMove(Long.parseLong(birimId), Long.parseLong(referansId), moveType);

				if (sonuc!=null){
					hata = true;
				}
			} catch (Exception e) {
				hata = true;
				sonuc = "Beklenmedik bir hata oluştu...";
				e.printStackTrace();
			}
		} else if ("updateNodeLabel".equals(type)) {
			String birimId = request.getParameter("birimId");
			String birimTurId = request.getParameter("orgBirimTurId");
			String tanim = request.getParameter("tanim");

			try {
				((OrganizasyonService) super.getService(mapping)).updateNodeLabel(Long.parseLong(birimId), birimTurId, tanim);
			} catch (Exception e) {
				hata = true;
				sonuc = "Beklenmedik bir hata oluştu...";
				e.printStackTrace();
			}
		}

		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");

		try {
			PrintWriter writer = response.getWriter();
			
			// On error the reply is a one-element array with "@hata":"1" and the message.
			// Otherwise the reply carries the message spelled "sucess" as written.
			if (hata)
				writer.println(new StringBuilder("[{  \"@hata\" : \"1\", \"@message\":\"").append(sonuc).append("\" }]").toString());
			else
				writer.println("[{  \"@message\":\"sucess\"}]");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public ActionForward select(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// Loads the unit whose parent column is null. The parent is selected as a literal null,
		// and the five columns map in order onto the five named properties.
		OrganizasyonForm kokBirim = (OrganizasyonForm) BDBase.queryForObject(null, new String[] { "orgBirimId", "ustOrgBirimId", "tanim", "orgBirimTurId", "sira" }, "select org_birim_id, null, tanim, org_birim_tur_id, sira from s_org_birim where ust_org_birim_id is null", OrganizasyonForm.class, null);
		
		try {
			((OrganizasyonService)super.getService(mapping)).setOrganizasyonTurleri(request);
			kokBirim.setSonlananAltBirimler(((OrganizasyonService)super.getService(mapping)).sonlananAltBirimler(kokBirim));
			
			// Only when the setCollectionToRequest parameter is present are the root's direct
			// children loaded unpaged and placed on the request as "collection".
			if(AgemUtils.getRequestParameter("setCollectionToRequest") != null){
				OrganizasyonParameterForm frm = new OrganizasyonParameterForm();
				frm.setUstOrgBirimIdParam(kokBirim.getOrgBirimId());
				PagedList pagedList = new PagedList();
				pagedList.setParameters(frm);
				pagedList.setPageNumber(1);
				pagedList.setObjectsPerPage(Integer.MAX_VALUE);
				pagedList.setPageSize(Integer.MAX_VALUE);
				
				OrganizasyonService s = new OrganizasyonService();
				pagedList = s.list(pagedList);
				
				request.setAttribute("collection", pagedList);
			}
		} catch (Exception e) {
			// Any failure here becomes a RuntimeException, so the request fails instead of
			// forwarding without data.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		request.setAttribute("kokBirim", kokBirim);

		return mapping.findForward("success");
	}

	@Override
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		 OrganizasyonForm frm = (OrganizasyonForm) form;

		try {
			((OrganizasyonService) super.getService(mapping)).removeNode(frm);
			frm.setError(null);	
		} catch (Exception e) {
			frm.setError("Beklenmedik bir hata oluştu...");
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * search, empty and report do nothing, write no output and return null.
	 */
	@Override
	public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		return null;
	}

	@Override
	public ActionForward empty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		return null;
	}

	@Override
	public ActionForward report(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		return null;
	}
}
