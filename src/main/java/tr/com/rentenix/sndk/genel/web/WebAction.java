/*
 * Handles the web page list and streams an XML export through WebService instead when the request
 * has xml=1.
 */
package tr.com.rentenix.sndk.genel.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;

public class WebAction extends AgemCrudAction 
{
	@Override
	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		if ("1".equals(request.getParameter("xml"))) {
			WebService service = new WebService();
			service.xml(response, request, form);
			// A null forward tells Struts the response has already been written.
			return null;
		}
		
		return super.list(mapping, form, request, response);
	}
}
