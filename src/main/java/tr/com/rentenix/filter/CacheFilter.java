/*
 * Adds fixed response headers, taken from its own init parameters, to cacheable requests and then
 * continues the chain. A request is cacheable when its URI does not end in ".do", or when it does
 * and matches a filterURIs entry.
 */
package tr.com.rentenix.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class CacheFilter implements Filter {
	
	private String[][] replyHeaders = { new String[0] };
	String[] FILTER_URIS = {"*"};
	
	/**
	 * Every init parameter except filterURIs becomes a header pair. For example, a parameter
	 * Cache-Control=max-age=3600 adds exactly that header.
	 */
	public void init(FilterConfig config) {
		Enumeration<?> e = config.getInitParameterNames();
		ArrayList<String[]> tmp = new ArrayList<String[]>();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			String value = config.getInitParameter(key);
			if("filterURIs".equals(key))
				continue;
			
			String[] reply = { key, value };
			tmp.add(reply);
		}
		// If filterURIs is missing, the split yields null. The loop in isCachable then throws, the
		// exception is swallowed, and .do requests get no headers.
		FILTER_URIS = StringUtils.splitByWholeSeparator(config.getInitParameter("filterURIs"), ";");
		replyHeaders = new String[tmp.size()][2];
		tmp.toArray(replyHeaders);
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		
		if (this.isCachable(request)) {
			for (int n = 0; n < replyHeaders.length; n++) {
				httpResponse.addHeader(replyHeaders[n][0], replyHeaders[n][1]);
			}
		}
		chain.doFilter(request, response);
	}

	private boolean isCachable(ServletRequest request){
		try {
			HttpServletRequest req = (HttpServletRequest)request;
			// Non-.do URIs, such as static files, always get the headers.
			if(req.getRequestURI().endsWith(".do")){
				for (String uri : FILTER_URIS) {
					// "*" matches every .do request. Other entries match as substrings of the full
					// URI.
					if("*".equals(uri))
						return true;
					if(StringUtils.contains(req.getRequestURI(), uri))
						return true;
				}
				
				return false;
			}else{
				return true;
			}
		} catch (Exception e) {
		}
		
		return false;
	}
	
	public void destroy() {
	}

}
