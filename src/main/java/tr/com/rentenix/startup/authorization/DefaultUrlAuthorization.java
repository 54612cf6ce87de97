/*
 * Decides whether the current user may call a URL, where one string can list several URLs
 * separated by spaces, semicolons or commas. Each URL is checked alone through a recursive call,
 * stopping at the first allowed one. Users with the ADMIN code or the name admin pass; others need
 * the exact URL in the given list or in the stored __C_ACTIONS collection.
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

public class DefaultUrlAuthorization implements AuthorizationInterface {

	@SuppressWarnings("rawtypes")
	@Override
	public boolean isAccessible(String _url, Collection<?> _list, HttpSession _sess) {

		/*
		 * bi url icin birden fazla yetki verilebilir( ",; "karakterlerinden biri ile
		 * ayrilarak)
		 */
		String[] urls = StringUtils.split(_url, " ;,");
		boolean retVal = false;

		/*
		 * boyut 1'den buyuk yani birden fazla url cagrimi var ise tekrar gercek control
		 * icin kendimizi cagiralim
		 */
		if (urls.length > 1) {
			for (String u : urls) {
				// The same list is passed to each call, so a null list is looked up again for
				// every URL.
				retVal = isAccessible(u, _list, _sess);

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

		if (user != null && (AgemConstant.ADMIN.equals(user.getUserCode()) || "admin".equalsIgnoreCase(user.getUserName()))) {
			retVal = true;
		} else {
			if (_list == null) {
				// The mobile context wins whenever it exists, then the session, then the thread
				// user context.
				if(MobileUserContext.getContext() != null) {
					_list = (Collection) MobileUserContext.getContext().get("__C_ACTIONS");
				} else if (_sess != null) {
					_list = (Collection) _sess.getAttribute("__C_ACTIONS");
				} else {
					_list = (Collection) UserContext.getContext().get("__C_ACTIONS");
				}
			}

			if (_list != null) {
				// Matching is exact string equality through contains, with no prefix or pattern
				// matching.
				retVal = _list.contains(_url);
			}
		}

		return retVal;
	}
}
