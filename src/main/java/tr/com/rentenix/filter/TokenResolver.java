/*
 * Declares one callback that receives the request, response, chain, session, servlet context and a
 * user name together in a single call.
 */
package tr.com.rentenix.filter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

public interface TokenResolver {

	public void resolve(ServletRequest request, ServletResponse response, FilterChain chain, HttpSession session,
			ServletContext ctx, String userName) throws UnsupportedEncodingException, IOException, ServletException;

}
