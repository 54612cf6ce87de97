/*
 * Decides whether the current user holds a right, where one string may name several rights
 * separated by spaces, semicolons or commas. Each part is checked on its own through a recursive
 * call, and the first one granted wins. The user comes from the HTTP session, the mobile request
 * token or the thread's user context; admin users pass every check, others need the right in the
 * given list or in the stored __C_RIGHTS collection.
 */
package tr.com.rentenix.startup.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.authorization.AuthorizationInterface;
import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;
import tr.com.rentenix.user.User;

public class DefaultRightAuthorization implements AuthorizationInterface {

	@SuppressWarnings("rawtypes")
	@Override
	public boolean isAccessible(String right, Collection<?> _list, HttpSession _sess) {

		/*
		 * bi ekran icin birden fazla yetki verilebilir( ",; "karakterlerinden biri ile
		 * ayrilarak)
		 */
		boolean retVal = false;
		String[] rights = StringUtils.split(right, " ;,");

		/*
		 * boyut 1'den buyuk yani birden fazla yetki var ise tekrar gercek control icin
		 * kendimizi cagiralim
		 */
		if (rights.length > 1) {
			for (String r : rights) {
				retVal = isAccessible(r, _list, _sess);

				// bulduk ve hak var, artik donelim
				if (retVal) {
					break;
				}
			}

			return retVal;
		}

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

		// A user counts as admin by the ADMIN user code or by the user name admin in any letter
		// case.
		if (user != null && (AgemConstant.ADMIN.equals(user.getUserCode()) || "admin".equalsIgnoreCase(user.getUserName()))) {
			retVal = true;
		} else {
			if (_list == null) {
				// With no list given, the rights come from the mobile context when a mobile
				// request is active, else from the session, else from the thread context.
				if(MobileUserContext.getServiceRequest()!= null) {
					_list = (Collection) MobileUserContext.getContext().get("__C_RIGHTS");
				} else if (_sess != null) {
					_list = (Collection) _sess.getAttribute("__C_RIGHTS");
				} else {
					_list = (Collection) UserContext.getContext().get("__C_RIGHTS");
				}
			}

			if (_list != null) {
				retVal = _list.contains(right);
			}
		}

		return retVal;
	}
}
