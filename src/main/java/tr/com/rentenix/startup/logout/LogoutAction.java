/*
 * Struts action that logs the logout, invalidates the current session, sets a confirmation message
 * and forwards to the "success" mapping.
 */
package tr.com.rentenix.startup.logout;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemAction;
import tr.com.rentenix.startup.log.LogEngine;

public class LogoutAction extends AgemAction {

	public ActionForward logout(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		LogEngine.log("ÇIKIŞ", "Kullanıcı oturumu sonlandırılmıştır.");
		String forward = "success";
		// getSession() creates a session if none exists, so there is always one to invalidate. Any
		// exception from invalidation is ignored so the user still gets the message and the
		// success forward.
		try {
			request.getSession().invalidate();
		} catch (Exception e) {
		}

		setMessage("Oturumunuz sonlandırılmıştır.", request);
		return mapping.findForward(forward);
	}

}
