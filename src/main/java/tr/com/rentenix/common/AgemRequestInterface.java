/*
 * Access to the current request: attributes, parameters by name or as all their values, and the
 * current action and package names.
 */
package tr.com.rentenix.common;

public interface AgemRequestInterface {

	void putRequestAttribute(String string, Object vo);

	void removeRequestAttribute(String string);

	Object getRequestAttribute(String string);

	String getRequestParameter(String string);

	String[] getRequestParameterValues(String string);

	String getRequestActionName();

	String getRequestPackageName();

}
