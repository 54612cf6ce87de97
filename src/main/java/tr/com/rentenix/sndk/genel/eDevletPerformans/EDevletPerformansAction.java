/*
 * Handles the list request by filling a PagedList from the request's paging values and the
 * submitted form. It then asks EDevletPerformansService for the result, exposes it as the
 * collection attribute and forwards to success.
 */
package tr.com.rentenix.sndk.genel.eDevletPerformans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.NoForwardException;
import tr.com.rentenix.common.form.PagedList;

public class EDevletPerformansAction extends AgemCrudAction{
	
	@Override
	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		PagedList pagedList = new PagedList();
		pagedList.getPagingParams(request);
		pagedList.setParameters(form);
		
		try {
			EDevletPerformansService service = new EDevletPerformansService();
			request.setAttribute("collection", service.list(pagedList, request));
		} catch (AgemServiceException ase) {
			// On a service error or any other error, the unfilled paged list is still exposed so
			// the page can render, and the message is set as the error.
			request.setAttribute("collection", pagedList);
			setError(ase.getMessage(), request);
		} catch (NoForwardException nfe) {
			// NoForwardException returns null, so no forward follows.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("collection", pagedList);
			setError(e.getMessage(), request);
		}
		return mapping.findForward("success");
		
	}
}
