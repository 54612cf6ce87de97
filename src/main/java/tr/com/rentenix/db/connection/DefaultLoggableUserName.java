/*
 * Gives the user name for database logging, read from UserContext's "__C_USER" entry.
 */
package tr.com.rentenix.db.connection;

import java.util.Map;

import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.user.User;

public class DefaultLoggableUserName implements LoggableUserNameInterface {
	
	@Override
	public String userName() {
		String userName = "system"; //varsayılan olarak isim bu.
		Map<Object,Object> context = UserContext.getContext();
		Object _c_user = null;
		if (context != null){
			_c_user = context.get("__C_USER");
		}
		if (_c_user != null){
			// A missing context, a missing entry or a non-User value leaves the name as "system".
			User user = _c_user instanceof User ? (User)_c_user : null;
			if (user != null){
				userName = user.getUserName();
			}
		}
				
		return userName;
	}
}
