/*
 * Gives one attribute and parameter API that works for both servlet requests and mobile service
 * calls. Each method asks UserContext for the current HttpServletRequest and, when there is none,
 * falls back to the map held by MobileUserContext. On that mobile path, attributes and parameters
 * share one map, and the action name is derived from the type of the service request instead of a
 * request attribute.
 */
package tr.com.rentenix.sndk.common;

import javax.servlet.http.HttpServletRequest;

import tr.com.rentenix.common.AgemRequestInterface;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.sndk.ws.mobile.BaseServiceRequest;
import tr.com.rentenix.sndk.ws.mobile.ListConnectedDevicesRequestType;
import tr.com.rentenix.sndk.ws.mobile.QueryRequestType;

/**
 * Genel istek islemleri.
 * 
 */
public class AgemRequestImpl implements AgemRequestInterface {

	@Override
	public void putRequestAttribute(String attributeName, Object obj) {
		// A null request marks a mobile service call; the value then goes into the mobile context
		// map, where the parameter getters below can also read it.
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		if (request == null) {
			MobileUserContext.getContext().put(attributeName, obj);
		} else {
			request.setAttribute(attributeName, obj);
		}
	}
	
	@Override
	public void removeRequestAttribute(String attributeName) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		if (request == null) {
			MobileUserContext.getContext().remove(attributeName);
		} else {
			request.removeAttribute(attributeName);
		}
	}

	@Override
	public Object getRequestAttribute(String attributeName) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		if (request == null) {
			return MobileUserContext.getContext().get(attributeName);
		} else {
			return request.getAttribute(attributeName);
		}
	}

	@Override
	public String getRequestParameter(String parameterName) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		if (request == null) {
			// Any object stored under the key is returned through its toString; a missing key
			// gives null.
			Object obj = MobileUserContext.getContext().get(parameterName);
			if (obj != null) {
				return MobileUserContext.getContext().get(parameterName).toString();
			}
			return null;
		} else {
			return request.getParameter(parameterName);
		}
	}

	@Override
	public String[] getRequestParameterValues(String parameterName) {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		if (request == null) {
			// The stored value must already be a String array, otherwise this cast throws
			// ClassCastException; a missing key gives null.
			return (String[]) MobileUserContext.getContext().get(parameterName); 
		} else {
			return request.getParameterValues(parameterName); 
		}
	}
	
	@Override
	public String getRequestActionName() {
		HttpServletRequest request = (HttpServletRequest) UserContext.getRequest();
		if (request == null) {
			// QueryRequestType carries its own action, a connected-devices listing counts as the
			// list action, and any other service request, or none, yields null.
			BaseServiceRequest baseReq = MobileUserContext.getServiceRequest();
			if (baseReq instanceof QueryRequestType) {
				return ((QueryRequestType) baseReq).getAction();
			} else if (baseReq instanceof ListConnectedDevicesRequestType) {
				return "list";
			}
			return null;
		} else {
			// On the web path the action name is read from the request attribute stored under
			// __C_REQUEST_ACTION_NAME.
			return (String) AgemUtils.getRequestAttribute("__C_REQUEST_ACTION_NAME");
		}
	}

	@Override
	public String getRequestPackageName() {
		return null;
	}
	
	
}
