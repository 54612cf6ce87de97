package tr.com.rentenix.startup.password;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;

public class PasswordAction extends AgemCrudAction {
	@Override
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// The parent update catches a validation error and returns the failure forward with the
		// error set, so the success message is set only for the success forward.
		ActionForward f = super.update(mapping, form, request, response);
		if (f != null && "success".equals(f.getName()))
			setMessage("Parolanız başarı ile değiştirilmiştir.", request, true);
		return f;
	}
}
