/*
 * Deletes a worker's contact record, then reloads the same form so the page redisplays with an
 * empty contact section.
 */
package tr.com.rentenix.sndk.genel.isciIletisim;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;

public class IsciIletisimAction extends AgemCrudAction {

	@Override
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		ActionForward ret = super.delete(mapping, form, request, response);
		try {
			// Reloads the person's data into the form. InstantiationException and
			// IllegalAccessException from getService are only printed, so the reset below still
			// runs.
			getService(mapping).select((AgemForm)form);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		IsciIletisimForm f = (IsciIletisimForm)form;
		// Select leaves the form's contact untouched when the person no longer has one, so the
		// deleted contact is replaced with a blank form here.
		f.setIletisim(new IletisimForm());
		request.setAttribute(mapping.getAttribute(), form);
		return ret;
	}
	

}
