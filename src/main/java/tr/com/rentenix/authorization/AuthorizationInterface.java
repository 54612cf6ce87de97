/*
 * Contract for deciding whether a right, role or URL is accessible.
 */
package tr.com.rentenix.authorization;

import java.util.Collection;

import javax.servlet.http.HttpSession;

public interface AuthorizationInterface {
	public boolean isAccessible(String right,Collection<?> list, HttpSession session);
}
