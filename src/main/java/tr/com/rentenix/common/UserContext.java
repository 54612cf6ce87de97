/*
 * Each thread reads its own request, response and servlet context, which setContext stores as one
 * array. clear removes that array so a reused thread does not keep serving the last request's
 * objects. getContext wraps the current request's session in a live Map: get, put and remove go
 * straight to the session's attributes.
 */
package tr.com.rentenix.common;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Istegi, cevabi ve oturumu thread'e (ve onun baslattigi thread'lere) bagli tutar. getContext()
 * oturum niteliklerini bir Map olarak verir; "self" anahtari oturumun kendisidir.
 */
public class UserContext {

	/**
	 * Array slots are 0 request, 1 response, 2 servlet context; a thread started later copies the
	 * parent's array reference, and a later setContext in the parent does not reach it.
	 */
	private static final ThreadLocal<Object[]> context = new InheritableThreadLocal<Object[]>();

	public static void setContext(ServletRequest request, ServletResponse response, ServletContext servletContext) {
		context.set(new Object[] { request, response, servletContext });
	}

	public static void setContext(ServletRequest request, ServletResponse response) {
		// getSession() creates a session when none exists, so this overload always leaves the
		// request with one; a non-HTTP request gets a null servlet context.
		setContext(request, response, request instanceof HttpServletRequest ? ((HttpServletRequest) request).getSession().getServletContext() : null);
	}

	public static void clear() {
		context.remove();
	}

	public static ServletRequest getRequest() {
		Object[] c = context.get();
		return c == null ? null : (ServletRequest) c[0];
	}

	public static ServletResponse getResponse() {
		Object[] c = context.get();
		return c == null ? null : (ServletResponse) c[1];
	}

	public static ServletContext getServletContext() {
		Object[] c = context.get();
		return c == null ? null : (ServletContext) c[2];
	}

	public static Map<Object, Object> getContext() {
		if (!(getRequest() instanceof HttpServletRequest))
			return null;
		final HttpSession session;
		try {
			// getSession() creates the session if needed, so merely reading the context map opens
			// a session for the request.
			session = ((HttpServletRequest) getRequest()).getSession();
		} catch (IllegalStateException e) {
			// a thread started by a request that has ended (background export): no session any more
			return null;
		}
		return new AbstractMap<Object, Object>() {
			@Override
			public Object get(Object key) {
				// Any key other than "self" is turned into a String, so get(5) reads the attribute
				// named "5".
				return "self".equals(key) ? session : session.getAttribute(String.valueOf(key));
			}

			@Override
			public Object put(Object key, Object value) {
				// The old value comes from get, so put("self", x) returns the session itself while
				// storing an attribute named "self".
				Object old = get(key);
				session.setAttribute(String.valueOf(key), value);
				return old;
			}

			@Override
			public Object remove(Object key) {
				Object old = get(key);
				session.removeAttribute(String.valueOf(key));
				return old;
			}

			@Override
			public Set<Map.Entry<Object, Object>> entrySet() {
				// A snapshot copy: editing its entries does not touch the session, and "self" is
				// absent, so AbstractMap's containsKey("self") and size, which walk this set, do
				// not count it.
				Map<Object, Object> m = new java.util.HashMap<Object, Object>();
				for (String name : Collections.list(session.getAttributeNames()))
					m.put(name, session.getAttribute(name));
				return m.entrySet();
			}
		};
	}
}
