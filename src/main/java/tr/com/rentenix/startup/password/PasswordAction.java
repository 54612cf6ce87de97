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
		// The success message is set only after the parent update returns, so a validation
		// exception thrown inside the save leaves it unset.
		ActionForward f = super.update(mapping, form, request, response);
		setMessage("Parolanız başarı ile değiştirilmiştir.", request, true);
		return f;
	}
}
