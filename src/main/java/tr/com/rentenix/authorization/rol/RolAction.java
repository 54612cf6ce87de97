/*
 * Action for role pages, all behaviour inherited from AgemCrudAction.
 */
package tr.com.rentenix.authorization.rol;

import tr.com.rentenix.common.action.AgemCrudAction;

public class RolAction extends AgemCrudAction {
}
