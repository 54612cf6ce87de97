/*
 * Contract for a service called with request parameters and the request, returning any result.
 */
package tr.com.rentenix.restful;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface RestGenericService {
	
	public  Object execute(Map<String, String> params, HttpServletRequest request);
	
}
