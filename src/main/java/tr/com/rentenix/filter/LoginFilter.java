/*
 * Requires a logged-in session user for every request that is not on the exempt list. A request
 * with no session user but with a token parameter is handed to the configured TokenResolver, which
 * then handles the response and the chain. Other unauthenticated requests are forwarded to the
 * login page. init must run first: it builds the exempt set, reads loginPage and tokenParam, and
 * creates the resolver by reflection.
 */
package tr.com.rentenix.filter;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import tr.com.rentenix.user.User;

public class LoginFilter implements Filter {

	private Collection<String> noFilterURIs = null;
	protected FilterConfig filterConfig = null;
	private String loginPage = null;
	private String tokenParam = "token";
	private TokenResolver tokenResolver = null;

	public void init(FilterConfig filterConfig) throws ServletException {
		// noFilterURIs is required. Entries for actions are written without ".do".
		StringTokenizer st = new StringTokenizer(
				filterConfig.getInitParameter("noFilterURIs"), ";");
		this.noFilterURIs = new HashSet<String>();
		while (st.hasMoreTokens()) {
			this.noFilterURIs.add(st.nextToken());
		}

		// Same context attribute as AccessFilter, so the later init overwrites the earlier one.
		filterConfig.getServletContext().setAttribute("__NO_FILTER_URIS",this.noFilterURIs);

		this.filterConfig = filterConfig;
		this.loginPage = filterConfig.getInitParameter("loginPage");

		// Falls back to the parameter name "token" when none is configured.
		if (filterConfig.getInitParameter("tokenParam") != null) {
			tokenParam = filterConfig.getInitParameter("tokenParam");
		}

		String resolver = filterConfig.getInitParameter("tokenResolver");
		if (resolver != null) {
			try {
				// The class needs a public no-argument constructor. Any caught failure is only
				// printed, which leaves tokenResolver null and disables token login.
				Class<?> clazz = Class.forName(resolver);
				tokenResolver = (TokenResolver) clazz.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpSession session = ((HttpServletRequest) request).getSession();
		String requestURI = ((HttpServletRequest) request).getRequestURI();
		/* /context/action.do ==> action.do */
		if (requestURI.indexOf("/", 2) != -1) {
			// Unlike AccessFilter, this keeps the ".do" suffix, which isNoFilterURI removes when
			// it checks the set.
			requestURI = requestURI.substring(requestURI.indexOf("/", 2) + 1);
		}

		if (isNoFilterURI(requestURI)) {
			chain.doFilter(request, response);
		} else {
			Object userObj = session.getAttribute("__C_USER");
			// Token login is tried only when the session has no user. On this path the filter
			// itself never calls chain.
			if (userObj == null && request.getParameter(tokenParam) != null && tokenResolver != null) {
				String token = request.getParameter(tokenParam);
				request.setAttribute("REQ_TOKEN", token);
				tokenResolver.resolve(request, response, chain, session, this.filterConfig.getServletContext(), token);
			} else if (userObj != null && userObj instanceof User) {
				chain.doFilter(request, response);
			} else {
				RequestDispatcher rd = this.filterConfig.getServletContext().getRequestDispatcher(loginPage);
				rd.forward(request, response);
			}
		}
	}

	public void destroy() {
		this.filterConfig = null;
	}

	private boolean isNoFilterURI(String requestURI) {
		if (requestURI.endsWith(".do")) {
			// "login.do" is looked up as "login". Any other URI, such as "style.css", must appear
			// whole in the set.
			return noFilterURIs.contains(requestURI.substring(0, requestURI.length() - 3));
		} else {
			return noFilterURIs.contains(requestURI.substring(0, requestURI.length()));
		}
	}
}
