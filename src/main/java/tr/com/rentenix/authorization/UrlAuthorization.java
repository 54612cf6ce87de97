/*
 * Lazily created singleton routing URL checks to AgemConstant.URL_AUTHORIZATION, captured once
 * when the first getInstance call builds the instance.
 */
package tr.com.rentenix.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.AgemConstant;

public class UrlAuthorization {
	private static UrlAuthorization instance = null;
	private AuthorizationInterface auth = null;

	private UrlAuthorization() {
	}

	public static UrlAuthorization getInstance() {
		if (instance == null) {
			instance = new UrlAuthorization();
			instance.auth = AgemConstant.URL_AUTHORIZATION;
		}
		return instance;
	}

	public boolean isAccessible(String url,HttpSession session) {
		return isAccessible(url,null,session);
	}
	/**
	 * Without a session the delegate must find the user and permitted URLs through its other
	 * source, UserContext in the default implementation.
	 */
	public boolean isAccessible(String url) {
		return isAccessible(url,null,null);
	}
	public boolean isAccessible(String url,Collection<?> list, HttpSession session) {
		return auth.isAccessible(url,list,session);
	}
	
}
