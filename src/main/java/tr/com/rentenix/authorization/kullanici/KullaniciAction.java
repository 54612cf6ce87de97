package tr.com.rentenix.authorization.kullanici;

import tr.com.rentenix.common.action.AgemCrudAction;

//Action Tanimlamalari
public class KullaniciAction extends AgemCrudAction {

}
