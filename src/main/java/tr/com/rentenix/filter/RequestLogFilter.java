package tr.com.rentenix.filter;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.user.User;

/**
 * Logs one line per HTTP request with the context path, user name, remote address, URI and query,
 * skipping URIs listed in noFilterURIs.
 */
public class RequestLogFilter implements Filter {
	private Collection<String> noFilterURIs = null;
	protected FilterConfig filterConfig = null;

	private static Logger logger = Logger
			.getLogger("request.log");

	public RequestLogFilter() {
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		
		// noFilterURIs is a required parameter: a null value makes StringTokenizer throw
		// NullPointerException.
		StringTokenizer tokenizer = new StringTokenizer(
				filterConfig.getInitParameter("noFilterURIs"), ";");
		
		this.noFilterURIs = new HashSet<String>();

		while (tokenizer.hasMoreTokens()) {
			this.noFilterURIs.add(tokenizer.nextToken());
		}

		// set particular deployment specified uris
		filterConfig.getServletContext().setAttribute("__NO_FILTER_URIS", this.noFilterURIs);

		this.filterConfig = filterConfig;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {

		if (request instanceof HttpServletRequest) {
			// getSession() creates a session when none exists, so every filtered request ends up
			// with one.
			HttpSession session = ((HttpServletRequest) request).getSession();
			User user = null;
			try {
				Object obj = session.getAttribute("__C_USER");
				if (obj != null && obj instanceof User) {
					user = (User) obj;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			String requestURI = ((HttpServletRequest) request).getRequestURI();

			// Drops everything up to the first '/' at index 2 or later, e.g. "/ctx/app/x.do"
			// becomes "app/x.do".
			if (requestURI.indexOf("/", 2) != -1)
				requestURI = requestURI.substring(requestURI.indexOf("/", 2) + 1);

			String queryString = ((HttpServletRequest) request).getQueryString();

			if (!isNoFilterURI(requestURI)) {
				StringBuilder logStr = new StringBuilder();
				if (user == null)
					logStr.append("R [").append(AgemUtils.getContextPath()).append(".").append("----")
							.append("] (").append(request.getRemoteAddr()).append(") ");
				else
					logStr.append("R [").append(AgemUtils.getContextPath()).append(".").append(user.getUserName())
							.append("] (").append(request.getRemoteAddr()).append(") ");
				
				// The query is appended only when it is present and not the literal string "null".
				logStr.append(requestURI + ((!AgemUtils.isEmpty(queryString) && !"null".equals(queryString)) ? ("?" + queryString) : "")); 
				logger.info(logStr.toString());
			}
		}

		chain.doFilter(request, response);

	}

	public void destroy() {
		this.filterConfig = null;
	}

	// compares the URI without its three-character extension
	private boolean isNoFilterURI(String requestURI) {
		// A URI shorter than three characters makes substring throw.
		return noFilterURIs.contains(requestURI.substring(0, requestURI.length() - 3));
	}
}
