/*
 * Checks whether the current user may reach a URL, accepting several URLs separated by spaces,
 * semicolons or commas and granting access if any one passes.
 */
package tr.com.rentenix.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.user.User;

public class DefaultUrlAuthorization  implements AuthorizationInterface{

	
	@Override
	@SuppressWarnings("unchecked")
	public boolean isAccessible(String url,Collection<?> list, HttpSession session){
		String[] urls = StringUtils.split(url, " ;,");
		boolean retVal = false;
		if(urls.length>1){
			for(String u: urls){
				// Each token recurses into the single-URL branch; for "/a,/b" a match on "/a"
				// returns true before "/b" is tried.
				retVal = isAccessible(u,list,session);
				if(retVal){
					return retVal;
				}
			}
		}else{
			User user = null;
			if(session != null){
				user = (User)session.getAttribute("__C_USER");
			}else{
				try{
					user = (User)UserContext.getContext().get("__C_USER");
				}catch(Exception e){
					System.out.println("ERİŞİM DENETİMİ YAPILACAK OTURUM BİLGİSİ BULUNAMADI...");
					e.printStackTrace();
					return false;
				}
			}
			if(user !=null && AgemConstant.ADMIN.equals(user.getUserCode())){
				retVal = true;
			}else{
				if(list == null){
					if(session!=null){
						// Permitted URLs come from the "__C_ACTIONS" attribute unless the caller
						// passed its own list.
						list = (Collection<UrlAuthorization>) session.getAttribute("__C_ACTIONS");
					}else{
						list = (Collection<UrlAuthorization>) UserContext.getContext().get("__C_ACTIONS");
					}
				}
				if(list != null){
					// Membership is left to the collection's contains, so matching is exact for a
					// collection of strings.
					retVal = list.contains(url);
				}
			}
		}
		return retVal;
	}
	
}
