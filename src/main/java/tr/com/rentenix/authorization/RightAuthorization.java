/*
 * Lazily created singleton that forwards right checks to the AuthorizationInterface held in
 * AgemConstant.RIGHT_AUTHORIZATION.
 */
package tr.com.rentenix.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.AgemConstant;

public class RightAuthorization {
	private static RightAuthorization instance = null;
	private AuthorizationInterface auth = null;

	private RightAuthorization() {
	}

	public static RightAuthorization getInstance() {
		if (instance == null) {
			instance = new RightAuthorization();
			// The delegate is captured once, when the first getInstance call creates the instance.
			instance.auth = AgemConstant.RIGHT_AUTHORIZATION;
		}
		return instance;
	}

	public boolean isAccessible(String right,HttpSession session) {
		return isAccessible(right,null,session);
	}
	/**
	 * With a null list and session, the default implementations read the user and rights from
	 * UserContext.
	 */
	public boolean isAccessible(String right) {
		return isAccessible(right,null,null);
	}
	public boolean isAccessible(String right,Collection<?> list, HttpSession session) {
		return auth.isAccessible(right,list,session);
	}

}
