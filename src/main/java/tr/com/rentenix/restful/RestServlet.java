/*
 * Serves REST calls over HTTP. init loads the permission and action configuration once into a
 * static map. Each POST then builds a RestfulService from the path and JSON body, checks the
 * caller's IP and the requested path against that configuration, runs the service and writes its
 * result as JSON. The static map is shared by every instance and request, so doPost depends on
 * init having run.
 */
package tr.com.rentenix.restful;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tr.com.rentenix.common.RegularHashSet;
import tr.com.rentenix.common.UserContext;

@SuppressWarnings("unused")
public class RestServlet extends HttpServlet  {
	

	/**
	 * Assigned by each init call and read by every request; it holds the nested maps returned by
	 * RestConfigXMLReader.readXmltoMap.
	 */
	static Map<String, Map<String,Object> > actionMap ;
	private static final long serialVersionUID = 8481889845184517802L;
	
	public RestServlet() {
    	
    }

    public void init(ServletConfig config) throws ServletException {
    	String path = config.getInitParameter("config");
    	// The config init parameter is appended directly to the web application's real root path,
    	// so it names a file relative to that root.
    	actionMap = RestConfigXMLReader.readXmltoMap(config.getServletContext().getRealPath("/")+path);
    	super.init(config);
    }
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// Passes GET to HttpServlet's own doPost, not to this class's override, so a GET never
		// reaches the permission checks or the dispatch below.
		super.doPost(request,response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		UserContext.setContext(request, response, this.getServletContext());

		RestfulService rest = new RestfulService();
		rest = initService(request);
		// This remote address is what isUserAllowed compares against the configured IP sets.
		rest.setUserIp(request.getRemoteAddr());
		rest.setRestConfig(actionMap);
		
		Map <String,String> params = new HashMap<>();
		// Parameters are filled here from the JSON body read in initService. initRequest
		// fills them again for the request attributes.
		params = rest.fillParameter(request, rest.getJsonData());
		
		// The && short-circuits, so the path check runs only for an allowed IP, and initRequest
		// with its service lookup runs only after both checks pass.
		if(isUserAllowed(request, rest) && isMethodAllowed(request, rest)) {
			request = initRequest(request, rest);
			
			response.setContentType("application/json;charset=UTF-8");
			response.setStatus(HttpServletResponse.SC_OK);
			 
			Object form = rest.exec(request,response, this.getInitParameter("path"), params);

			// A null result leaves the body empty with status 200. With FAIL_ON_EMPTY_BEANS turned
			// off, a result that has no serializable properties is written as {} instead of
			// raising an error.
			if(form != null) response.getWriter().append(new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS).writeValueAsString(form)); 

		} else {
			response.setContentType("application/json;charset=UTF-8");
			// A denied call gets status 403 and no body.
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
		}
	}
	
	public RestfulService initService(HttpServletRequest request){
		RestfulService rest = new RestfulService();
		rest.setPath(request.getPathInfo());
		rest.setMethod(rest.getMethodName(rest.getPath()));
		
		try {
			// The whole body is kept, lines joined by newlines; an empty body leaves it null.
			// A read failure is printed and leaves the JSON data unset.
			BufferedReader reader = request.getReader();
			StringBuilder body = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (body == null) body = new StringBuilder(); else body.append('\n');
				body.append(line);
			}
			rest.setJsonData(body == null ? null : body.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rest;
	}
	
	/**
	 * Stores a REST marker and the parsed parameters as request attributes, then resolves the
	 * service object from the servlet's path init parameter and the request path.
	 */
	public HttpServletRequest initRequest(HttpServletRequest request, RestfulService rest){
		Map <String,String> params = new HashMap<>();
		params = rest.fillParameter(request, rest.getJsonData());
		request.setAttribute("__C_REST_REQUEST", "1");
		request.setAttribute("__C_REST_PARAMS_REQUEST_ATTR", params);
		rest.setService(rest.getServiceObject(request, rest.getPathInfo(this.getInitParameter("path"), request.getPathInfo())));
		
		return request;
	}
	
	public boolean isUserAllowed(HttpServletRequest request, RestfulService rest) {
		RegularHashSet allowedIps =  (RegularHashSet) rest.getRestConfig().get("permissions").get("allowed-ips");
		RegularHashSet deniedIps =  (RegularHashSet) rest.getRestConfig().get("permissions").get("denied-ips");

		// When denied-ips contains *, the caller passes only if allowed-ips contains its IP;
		// otherwise every caller passes unless denied-ips contains its IP.
		if (deniedIps.contains("*")) {
			if (allowedIps == null) {
				return false;
			} else {
				if (allowedIps.contains(rest.getUserIp()))
					return true;
				else
					return false;
			}
		} else {
			if (deniedIps.contains(rest.getUserIp())) {
				return false;
			} else {
				return true;
			}
		}		
	}
	
	public boolean isMethodAllowed(HttpServletRequest request, RestfulService rest) {
		RegularHashSet deniedOperations = (RegularHashSet) rest.getRestConfig().get("permissions").get("denied-operations");
		RegularHashSet allowedOperations = (RegularHashSet) rest.getRestConfig().get("permissions").get("allowed-operations");
		 
		// Applies the same rule as isUserAllowed to the request path: a * in denied-operations
		// means only paths found in allowed-operations pass.
		if (deniedOperations.contains("*")) {
			if (allowedOperations == null) {
				return false;
			} else {
				if (allowedOperations.contains(rest.getPath())) 
					return true;
				else 
					return false;
			}
		} else {
			if(deniedOperations.contains(rest.getPath()))
				return false;
			else 
				return true;
		}
	}
	
}
