/*
 * Answers an authorization query for one user. The admin user gets a single "*" entry whatever
 * type is asked for. Otherwise the type string picks the user's roles, rights or actions from
 * LoginBD. Any other type leaves the list empty, and the result is returned in the same PagedList.
 */
package tr.com.rentenix.sndk.ws.auth;

import java.util.ArrayList;
import java.util.List;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.startup.kullanici.KullaniciForm;
import tr.com.rentenix.startup.login.LoginBD;

public class AuthService extends AgemCrudService {

	@Override
	public PagedList list(PagedList p) {
		AuthParameterForm f = (AuthParameterForm)p.getParameters();
		KullaniciForm k = LoginBD.getInstance().getKullanici(f.getKullaniciId());
		
		List<Object> l = new ArrayList<Object>();
		
		if (AgemConstant.ADMIN.equals(k.getKullaniciAdi())) {
			l.add("*");
		}
		else if ("roles".equals(f.getTur())) {
			l.addAll(LoginBD.getInstance().getRolList(k));
		}
		else if ("rights".equals(f.getTur())) {
			l.addAll(LoginBD.getInstance().getRightList(k));
		}
		else if ("actions".equals(f.getTur())) {
			l.addAll(LoginBD.getInstance().getActionList(k));
		}
		
		p.setList(l);
		return p;
	}

}
