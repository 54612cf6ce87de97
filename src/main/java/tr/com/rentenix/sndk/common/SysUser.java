/*
 * Resolves the acting user name. It uses the web UserContext's "__C_USER" KullaniciForm first,
 * then the user that WebServiceUtil finds for the mobile request token, and otherwise returns
 * null.
 */
package tr.com.rentenix.sndk.common;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class SysUser implements DBDefaultValueInterface {

	@Override
	public Object getValue(Object object) {
		if (UserContext.getContext() != null) {
			// A web context that lacks "__C_USER" makes this cast-and-call throw
			// NullPointerException.
			return ((KullaniciForm) UserContext.getContext().get("__C_USER")).getKullaniciAdi();
		} else if(MobileUserContext.getServiceRequest() != null) {
			return WebServiceUtil.getKullanici(MobileUserContext.getServiceRequest().getToken()).getKullaniciAdi();
		}
		return null;
	}

	public Object getValue() {
		return getValue(null);
	}
}
