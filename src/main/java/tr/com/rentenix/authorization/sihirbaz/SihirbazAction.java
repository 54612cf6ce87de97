/*
 * Struts CRUD action that keeps the inherited flow but supplies SihirbazService as its service.
 */
package tr.com.rentenix.authorization.sihirbaz;

import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemService;
import tr.com.rentenix.common.action.AgemCrudAction;

public class SihirbazAction extends AgemCrudAction {

	/**
	 * Builds a new instance on every call, whatever the mapping or method.
	 */
	@Override
	protected AgemService getService(ActionMapping mapping, String method) throws InstantiationException, IllegalAccessException {
		return new SihirbazService();
	}
}
