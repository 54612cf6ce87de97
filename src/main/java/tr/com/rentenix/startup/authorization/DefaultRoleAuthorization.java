/*
 * Checks whether the current user has a single role name; unlike the right and URL checks, the
 * name is not split. The user is taken from the session, the mobile request token or the thread
 * user context, and only the ADMIN user code grants every role.
 */
package tr.com.rentenix.startup.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import tr.com.rentenix.authorization.AuthorizationInterface;
import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;
import tr.com.rentenix.user.User;

public class DefaultRoleAuthorization implements AuthorizationInterface {

	@SuppressWarnings("rawtypes")
	@Override
	public boolean isAccessible(String _role, Collection<?> _list, HttpSession _sess) {

		boolean retVal = false;
		User user = null; 
		
		if (_sess != null) {
			
			user = (User) _sess.getAttribute("__C_USER");
			
		} else {
			
			try {
				/* MOBIL DA OLARAK ATA. KULLANICI VERISI BUL. */
				if (MobileUserContext.getServiceRequest() != null) {
					user = WebServiceUtil.getKullanici(MobileUserContext.getServiceRequest().getToken());
				} else {
					user = (User) UserContext.getContext().get("__C_USER");
				}
			} catch (Exception ex) {
				System.out.println("ERİŞİM DENETİMİ YAPILACAK OTURUM BİLGİSİ BULUNAMADI...");
				ex.printStackTrace();
				// Any failure while finding the user denies access.
				return false;
			}
			
		}

		if (user != null && AgemConstant.ADMIN.equals(user.getUserCode())) {
			retVal = true;
		} else {
			if (_list == null) {
				// The mobile context is tested for existence rather than for an active service
				// request, so it is used ahead of the session whenever it exists.
				if(MobileUserContext.getContext() != null) {
					_list = (Collection) MobileUserContext.getContext().get("__C_ROLES");
				} else if (_sess != null) {
					_list = (Collection) _sess.getAttribute("__C_ROLES");
				} else {
					_list = (Collection) UserContext.getContext().get("__C_ROLES");
				}
			}

			if (_list != null) {
				retVal = _list.contains(_role);
			}
		}

		return retVal;
	}
}
