/*
 * Lets a request through only if the session user is the admin, the action is exempt, or
 * UrlAuthorization grants the action to the session. Otherwise it forwards to the configured error
 * page with a message. init reads the exempt list, suffix, error page and log flag, and must run
 * before doFilter. With logging on, each non-exempt action is also checked against the x_action
 * table and logged.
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

import org.apache.log4j.Logger;

import tr.com.rentenix.authorization.UrlAuthorization;
import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.user.User;

public class AccessFilter implements Filter {

	private Collection<String> noFilterURIs = null;
	private String noFilterSuffix = null;
	protected FilterConfig filterConfig = null;
	private String errorPage = null;
	private boolean log = false;
	private static Logger logger = Logger.getLogger(AccessFilter.class);

	public void init(FilterConfig filterConfig) throws ServletException {
		// noFilterURIs is required. Its semicolon-separated entries are compared against action
		// names that have the path prefix and the last three characters removed, for example
		// "login".
		StringTokenizer st = new StringTokenizer(filterConfig
				.getInitParameter("noFilterURIs"), ";");
		this.noFilterURIs = new HashSet<String>();
		while (st.hasMoreTokens()) {
			this.noFilterURIs.add(st.nextToken());
		}
		
		log = "true".equals(filterConfig.getInitParameter("log"));
		
		this.filterConfig = filterConfig;
		this.errorPage = filterConfig.getInitParameter("errorPage");
		this.noFilterSuffix = filterConfig.getInitParameter("noFilterSuffix");

		// Writes the same context attribute as LoginFilter, so whichever filter initializes last
		// decides what the attribute holds.
		filterConfig.getServletContext().setAttribute("__NO_FILTER_URIS",this.noFilterURIs);
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpSession session = ((HttpServletRequest) request).getSession();
		String requestURI = ((HttpServletRequest) request).getRequestURI();
		/* /context/action.do ==> action.do */
		if (requestURI.indexOf("/", 2) != -1) {
			requestURI = requestURI.substring(requestURI.indexOf("/", 2) + 1);
		}

		/* .do cikar */
		requestURI = requestURI.substring(0, requestURI.length() - 3);

		if(log){
			if(!isNoFilter(requestURI)){
				// Runs one database query per logged request. A null result means no x_action row
				// has this url.
				if(BDBase.queryForObject(new Object[]{requestURI}, null, "select 1 from x_action where url = ? ", Integer.class, null) == null){
					logger.error(requestURI + " YETKI SISTEMINE ACTION OLARAK TANIMLANMAMIS !!!");
				}else{
					logger.info(requestURI);
				}
			}else{
				logger.info(requestURI + " NO FILTER URI !!!");
			}
		}

		User user = null;

		try {
			Object userObj = session.getAttribute("__C_USER");
			if (userObj != null && userObj instanceof User) {
				user = (User) userObj;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The admin user code skips every check, including the exempt list.
		if (user != null && AgemConstant.ADMIN.equals(user.getUserCode())) {
			chain.doFilter(request, response);
		} else if (yetkisiVarMi(session, requestURI)) {
			chain.doFilter(request, response);
		} else {
			System.out.println(requestURI + " yetkiniz yok.");
			// The message goes in request attribute "m" for the errorPage to show.
			request.setAttribute("m", "Bu işlemi yapmaya yetkiniz bulunmamaktadır.<br><br>Oturumunuz zaman aşamına uğramış olabilir. Tekrar giriş yapın.");
			RequestDispatcher rd = this.filterConfig.getServletContext().getRequestDispatcher(errorPage);
			rd.forward(request, response);
		}
	}

	public void destroy() {
		this.filterConfig = null;
	}

	private boolean yetkisiVarMi(HttpSession session, String requestURI) {
		// Exempt actions pass even without a session user.
		if (isNoFilter(requestURI))
			return true;
		
		/* yetki yoksa false */
		return UrlAuthorization.getInstance().isAccessible(requestURI, session);
	}

	private boolean isNoFilter(String requestURI){
		// An action is exempt if it is listed exactly or, when noFilterSuffix is configured, if it
		// ends with that suffix.
		if(noFilterURIs.contains(requestURI) || (this.noFilterSuffix != null && requestURI.endsWith(this.noFilterSuffix)))
			return true;
		
		return false;
	}
}
