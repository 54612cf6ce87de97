/*
 * Struts CRUD action whose two service overloads each return a new SyncService, whatever the
 * mapping or method name, so no service instance is shared between calls.
 */
package tr.com.rentenix.authorization.sihirbaz;

import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemService;
import tr.com.rentenix.common.action.AgemCrudAction;

public class SyncAction extends AgemCrudAction {

    @Override
    protected AgemService getService(ActionMapping mapping) throws InstantiationException, IllegalAccessException {
        return new SyncService();
    }

    @Override
    protected AgemService getService(ActionMapping mapping, String serviceMethodName) throws InstantiationException, IllegalAccessException {
        return new SyncService();
    }
}
