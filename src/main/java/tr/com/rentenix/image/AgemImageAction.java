/*
 * Struts action that renders the form's image fields as a PNG straight into the HTTP response
 * body; returning null tells Struts the response is complete, so no forward is followed.
 */
package tr.com.rentenix.image;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AgemImageAction extends Action {

	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {

		AgemImageForm image = (AgemImageForm)actionForm;

		AgemImageUtil.createImage(image, response.getOutputStream());

		return null;
	}
}
