/*
 * Decides whether the current user holds a right, taking the user and the right collection from
 * the HTTP session or, when no session is given, from UserContext.
 */
package tr.com.rentenix.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.user.User;

public class DefaultRightAuthorization  implements AuthorizationInterface{

	
	@Override
	public boolean isAccessible(String right,Collection<?> list, HttpSession session){
		boolean retVal = false;
		// Splits on spaces, semicolons and commas; with two or more tokens, e.g. "a;b", each is
		// checked recursively and the first granted one returns true.
		String[] rights = StringUtils.split(right, " ;,");
		
		if(rights.length>1){
			for(String r: rights){
				retVal = isAccessible(r,list,session);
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
					// A failure reading UserContext denies access instead of propagating.
					user = (User)UserContext.getContext().get("__C_USER");
				}catch(Exception e){
					System.out.println("ERİŞİM DENETİMİ YAPILACAK OTURUM BİLGİSİ BULUNAMADI...");
					e.printStackTrace();
					return false;
				}
			}
			if(user !=null && AgemConstant.ADMIN.equals(user.getUserCode())){
				retVal =  true;
			}else{
				// A caller-supplied list overrides the stored "__C_RIGHTS" collection.
				if(list==null){
					if(session!=null){
						list = (Collection<?>) session.getAttribute("__C_RIGHTS");
					}else{
						list = (Collection<?>) UserContext.getContext().get("__C_RIGHTS");
					}
				}
				if(list !=null){
					retVal = list.contains(right);
				}
			}
		}
		return retVal;
	}
	
}
