/*
 * Serves the Ek-3 report: when an ek3.xls template exists in the directory DosyaService resolves
 * from the x_dosya_path_type context parameter, Ek3Xls streams a filled copy; otherwise the
 * inherited report handling runs.
 */
package tr.com.rentenix.sndk.rapor.ek3;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.startup.dosya.DosyaService;

public class Ek3Action extends AgemCrudAction {
	@Override
	public ActionForward report(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response) {
		String dizin = DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), "*");
		File file = new File(dizin + File.separator + "ek3.xls");
		// fill the excel template if present, otherwise fall back to the jasper report
		if(file.exists()){
			Ek3Xls.hazirla(file,(Ek3Form) form, response);
			// Returning null tells Struts not to forward, because Ek3Xls has already written the
			// response body.
			return null;
		}
		return super.report(mapping, form, request, response);
	}
}
