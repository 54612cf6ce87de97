/*
 * Holds the settings for one mobile web service action: either a service class with a parameter or
 * form class, an action name and optional property and request attribute lists, or a dictionary
 * map key with properties. The service-based constructors fill in defaults, AgemCrudService.class
 * when no service class is given and "list" when no action name is given, while the setters store
 * values exactly as passed with no defaults. getServiceInstance and getParameterInstance build
 * fresh objects from the stored classes by reflection on each call.
 */
package tr.com.rentenix.sndk.ws.mobile.impl;

import tr.com.rentenix.common.AgemCrudService;

public class WebServiceAction {

	/**
	 * Non-null after any service-based constructor; it stays null for an action built from a
	 * dictionary map key, or after setServiceClass(null).
	 */
	private Class<?> serviceClass;
	private Class<?> parameterClass;
	private String[] properties;
	private String[] requestAttributes ;
	private String dictMap;
	private boolean useUserIdAsParam;
	private String userIdPropName;
	private String actionName;

	/**
	 * Leaves useUserIdAsParam false and userIdPropName null; only the seven-argument constructor
	 * sets those two.
	 */
	public WebServiceAction(Class<?> serviceClass, Class<?> parameterClass) {
		this.serviceClass = serviceClass == null ? AgemCrudService.class
				: serviceClass;
		this.parameterClass = parameterClass;
		this.actionName = "list";
		this.properties = null;
		this.requestAttributes = null;
	}

	public WebServiceAction(Class<?> serviceClass, Class<?> parameterClass,
			String actionName) {
		this.serviceClass = serviceClass == null ? AgemCrudService.class
				: serviceClass;
		this.parameterClass = parameterClass;
		this.actionName = actionName == null ? "list" : actionName;
		this.properties = null;
		this.requestAttributes = null;
	}

	public WebServiceAction(Class<?> serviceClass, Class<?> parameterClass,
			String actionName, String[] properties) {
		this.serviceClass = serviceClass == null ? AgemCrudService.class
				: serviceClass;
		this.parameterClass = parameterClass;
		this.actionName = actionName == null ? "list" : actionName;
		this.properties = properties;
		this.requestAttributes = null;

	}

	public WebServiceAction(Class<?> serviceClass, Class<?> parameterClass,
			String actionName, String[] properties, String[] requestAttributes) {
		this.serviceClass = serviceClass == null ? AgemCrudService.class
				: serviceClass;
		this.parameterClass = parameterClass;
		this.actionName = actionName == null ? "list" : actionName;
		this.properties = properties;
		this.requestAttributes = requestAttributes;
	}

	// Action served from a dictionary map rather than a service class
	public WebServiceAction(String dictMap, String[] properties) {
		// serviceClass, parameterClass, actionName and userIdPropName all stay null here, so such
		// an action must not be asked for a service instance.
		this.dictMap = dictMap;
		this.properties = properties;
	}

	public WebServiceAction(Class<?> serviceClass, Class<?> parameterClass,
			String actionName, String[] properties, String[] requestAttributes,
			boolean useUserIdAsParam, String userIdPropName) {
		this.serviceClass = serviceClass == null ? AgemCrudService.class
				: serviceClass;
		this.parameterClass = parameterClass;
		this.actionName = actionName == null ? "list" : actionName;
		this.properties = properties;
		this.requestAttributes = requestAttributes;
		this.useUserIdAsParam = useUserIdAsParam;
		// Only this constructor defaults userIdPropName, to "kullaniciId" when null is passed.
		this.userIdPropName = userIdPropName == null ? "kullaniciId"
				: userIdPropName;
	}

	public Class<?> getServiceClass() {
		return serviceClass;
	}

	public void setServiceClass(Class<?> serviceClass) {
		this.serviceClass = serviceClass;
	}

	public Class<?> getParameterClass() {
		return parameterClass;
	}

	public void setParameterClass(Class<?> parameterClass) {
		this.parameterClass = parameterClass;
	}

	public Object getServiceInstance() throws InstantiationException,
			IllegalAccessException {
		// Class.newInstance needs an accessible no-argument constructor and returns a new object
		// on every call, so no state carries over between calls.
		return serviceClass.newInstance();
	}

	public Object getParameterInstance() throws InstantiationException,
			IllegalAccessException {
		// A null parameterClass yields null instead of an exception, as for an action registered
		// with no parameter class.
		return parameterClass == null ? null : parameterClass.newInstance();
	}

	public String[] getProperties() {
		return properties;
	}

	public void setProperties(String[] properties) {
		this.properties = properties;
	}

	public String getDictMap() {
		return dictMap;
	}

	public void setDictMap(String dictMap) {
		this.dictMap = dictMap;
	}

	public boolean isUseUserIdAsParam() {
		return useUserIdAsParam;
	}

	public void setUseUserIdAsParam(boolean useUserIdAsParam) {
		this.useUserIdAsParam = useUserIdAsParam;
	}

	public String getUserIdPropName() {
		return userIdPropName;
	}

	public void setUserIdPropName(String userIdPropName) {
		this.userIdPropName = userIdPropName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String[] getRequestAttributes() {
		return requestAttributes;
	}

	public void setRequestAttributes(String[] requestAttributes) {
		this.requestAttributes = requestAttributes;
	}

}
