/*
 * Lazily created singleton routing role checks to AgemConstant.ROLE_AUTHORIZATION, which is read
 * once when the first getInstance call builds it.
 */
package tr.com.rentenix.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.AgemConstant;

public class RoleAuthorization {
	private static RoleAuthorization instance = null;
	private AuthorizationInterface auth = null;

	private RoleAuthorization() {
	}

	public static RoleAuthorization getInstance() {
		if (instance == null) {
			instance = new RoleAuthorization();
			instance.auth = AgemConstant.ROLE_AUTHORIZATION;
		}
		return instance;
	}

	/**
	 * A null list lets the delegate load the stored role collection itself.
	 */
	public boolean isAccessible(String role,HttpSession session) {
		return isAccessible(role,null,session);
	}
	public boolean isAccessible(String role) {
		return isAccessible(role,null,null);
	}
	/**
	 * Every overload ends here, passing its arguments to the delegate unchanged.
	 */
	public boolean isAccessible(String role,Collection<?> list, HttpSession session) {
		return auth.isAccessible(role,list,session);
	}
	
}
