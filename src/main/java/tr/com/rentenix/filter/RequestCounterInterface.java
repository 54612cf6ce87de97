/*
 * Common doFilter contract that lets RequestCounterFilter swap its counting delegate without
 * changing its own doFilter.
 */
package tr.com.rentenix.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public interface RequestCounterInterface {

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException;

}
