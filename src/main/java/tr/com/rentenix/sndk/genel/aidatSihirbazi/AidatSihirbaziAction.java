/*
 * Extends the standard list action for the aidat wizard. It sets the parameter form's directory
 * from DosyaService.dizin, using the servlet context init parameter x_dosya_path_type. It then
 * delegates to the inherited list. When the request carries a csv parameter, the "sonuc" request
 * attribute is also exposed as "json".
 */
package tr.com.rentenix.sndk.genel.aidatSihirbazi;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.agemutils.dosya.DosyaService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.common.exception.AgemServiceException;

public class AidatSihirbaziAction extends AgemCrudAction {

	public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		try {
			AidatSihirbaziParameterForm p = (AidatSihirbaziParameterForm) form;
			p.setDizin(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), null));
			ActionForward ret = super.list(mapping, form, request, response);
			// Only the presence of the csv parameter is checked; its value does not matter.
			if (AgemUtils.getRequestParameter("csv") != null)
				request.setAttribute("json", request.getAttribute("sonuc"));
			return ret;
		} catch (Exception e) {
			if (e instanceof AgemServiceException)
				throw e;
			else
				return null;
		}

	}

}
