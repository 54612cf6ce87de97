/*
 * Struts CRUD action whose behavior is all inherited from AgemCrudAction.
 */
package tr.com.rentenix.authorization.rolYetki;

import tr.com.rentenix.common.action.AgemCrudAction;

public class RolYetkiAction extends AgemCrudAction {

}
