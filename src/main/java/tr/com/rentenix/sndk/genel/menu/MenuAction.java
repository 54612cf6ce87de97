/*
 * Handles the menu list request: it builds a MenuForm with uygulamaId 2 and passes it to BDSelect
 * with "order by sira". It stores the result as the request attribute "collection" and forwards to
 * "success".
 */
package tr.com.rentenix.sndk.genel.menu;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.startup.menu.MenuForm;

public class MenuAction extends AgemCrudAction {

	@Override
	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		MenuForm m = new MenuForm();
		m.setUygulamaId(2);
		request.setAttribute("collection", BDSelect.getInstance().list(m, "order by sira"));
		return mapping.findForward("success");
	}
}
