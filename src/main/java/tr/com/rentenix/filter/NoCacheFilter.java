package tr.com.rentenix.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class NoCacheFilter implements Filter {

	String[] NO_FILTER_URIS = {"*"};
	
	public NoCacheFilter() {}

	public void init(FilterConfig filterConfig) throws ServletException {
		// Entries are separated by semicolons. A "*" entry ends the scan, so entries listed after
		// it never exempt anything.
		NO_FILTER_URIS = StringUtils.splitByWholeSeparator(filterConfig.getInitParameter("noFilterURIs"), ";");
	}

	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain chain) throws IOException, ServletException {
		// Once the response is known to be HTTP, the request is cast to HttpServletRequest without
		// a check.
		if (resp instanceof HttpServletResponse && !isCachable((HttpServletRequest)req)) {
			HttpServletResponse response = (HttpServletResponse) resp;
			response.setHeader("Expires", "0");
			response.setHeader("Pragma", "no-cache");
			response.setHeader("Cache-Control", "no-cache");
		}
		chain.doFilter(req, resp);
	}
	
	private boolean isCachable(HttpServletRequest request){
		try {
			for (String uri : NO_FILTER_URIS) {
				if("*".equals(uri))
					return false;
				// This is a substring match: an entry "report" exempts "/app/report.do".
				if(StringUtils.contains(request.getRequestURI(), uri))
					return true;
			}
		} catch (Exception e) {
		}
		
		// Also reached when noFilterURIs was not configured and the array is null, so in that case
		// every response gets the no-cache headers.
		return false;
	}

	public void destroy() {}

}
