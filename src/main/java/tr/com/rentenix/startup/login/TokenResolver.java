/*
 * Turns an encrypted request token into session state. It makes sure an HTTP session exists and
 * binds the request and response to UserContext. It then decrypts the token with the key and IV
 * read from the servlet context init parameters "key" and "ivx", maps the JSON to SessionJsonForm
 * and passes it to LoginService. A failure in decryption, parsing or LoginService propagates as an
 * exception, and the filter chain is then never invoked.
 */
package tr.com.rentenix.startup.login;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;

public class TokenResolver implements tr.com.rentenix.filter.TokenResolver {

	@Override
	public void resolve(ServletRequest request, ServletResponse response, FilterChain chain, HttpSession session,
			ServletContext servletContext, String token) throws UnsupportedEncodingException, IOException,
			ServletException {

		((HttpServletRequest) request).getSession(true);
		UserContext.setContext(request, response);
		String json = AgemUtils.decrypt(token, servletContext.getInitParameter("key"),
				servletContext.getInitParameter("ivx"));
		ObjectMapper mapper = new ObjectMapper();
		// A fresh mapper with default settings, so malformed JSON or a property with no matching
		// SessionJsonForm setter makes readValue throw.
		SessionJsonForm f = mapper.readValue(json, SessionJsonForm.class);
		LoginService.getInstance().readSessionAttributes(session, f);
		// Reached only after the session attributes were read without error.
		chain.doFilter(request, response);
	}

}
