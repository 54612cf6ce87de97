/*
 * Checks one role name for the current user without splitting it, taking the user and the role
 * collection from the HTTP session when given, else from UserContext.
 */
package tr.com.rentenix.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.user.User;

public class DefaultRoleAuthorization  implements AuthorizationInterface{

	
	@Override
	@SuppressWarnings("unchecked")
	public boolean isAccessible(String role,Collection<?> list, HttpSession session){
		boolean retVal = false;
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
		// A user whose code equals AgemConstant.ADMIN passes every role check regardless of the
		// collection.
		if(user !=null && AgemConstant.ADMIN.equals(user.getUserCode())){
			retVal =  true;
		}else{
			if(list == null){
				if(session!=null){
					list = (Collection<RoleAuthorization>) session.getAttribute("__C_ROLES");
				}else{
					list = (Collection<RoleAuthorization>) UserContext.getContext().get("__C_ROLES");
				}
			}
			// With no collection found in either source, the result stays false.
			if(list != null){
				retVal = list.contains(role);
			}
		}
		return retVal;
	}
	
}
