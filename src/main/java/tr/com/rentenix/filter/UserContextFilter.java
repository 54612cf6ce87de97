/*
 * Sets a per-request UserContext from the request, response and servlet context before the rest of
 * the chain, then clears it once the chain returns, logging both steps when enabled.
 */
package tr.com.rentenix.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;

import tr.com.rentenix.common.UserContext;

public class UserContextFilter implements Filter {
	private boolean log = false;
	private static Logger logger = Logger.getLogger(UserContextFilter.class);

	private ServletContext servletContext = null;

	public void init(FilterConfig filterConfig) throws ServletException {
		// Logging is on only for the exact init value "true".
		log = "true".equals(filterConfig.getInitParameter("log"));
		servletContext = filterConfig.getServletContext();
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// Set before chain.doFilter so downstream code sees this request's context.
		UserContext.setContext(request, response, servletContext);
		if (log)
			logger.info("ThreadLocale (UserContext setup OK.)");
		chain.doFilter(request, response);
		// Cleared after the chain returns, so the thread does not carry this request's context
		// into later work.
		UserContext.clear();
		if (log)
			logger.info("ThreadLocale (UserContext was cleared)");
	}

	public void destroy() {
	}
}
