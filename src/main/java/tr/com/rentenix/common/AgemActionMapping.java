package tr.com.rentenix.common;

import org.apache.struts.action.ActionMapping;

/**
 * Struts mapping with extra per-action settings, all kept as strings. The defaults below apply
 * when the config gives no value.
 */
public class AgemActionMapping extends ActionMapping {

	private static final long serialVersionUID = -5574472135277066982L;

	/**
	 * Flags are plain strings, so "yes"/"no" and "true"/"false" are not interchangeable; keep each
	 * one's spelling as it is.
	 */
	private String doLog = "yes";

	/**
	 * Name of the method to call when the mapping gives none.
	 */
	private String method = "handle";

	private String doAuthorizationCheck = "yes";

	private String setNullToNumeric = "no";

	private String utils = "false";

	public AgemActionMapping() {
		super();
	}

	/**
	 * @return the doLog
	 */
	public String getDoLog() {
		return doLog;
	}

	/**
	 * @param doLog
	 *            the doLog to set
	 */
	public void setDoLog(String doLog) {
		this.doLog = doLog;
	}

	/**
	 * @return the doAuthorizationCheck
	 */
	public String getDoAuthorizationCheck() {
		return doAuthorizationCheck;
	}

	/**
	 * @param doAuthorizationCheck
	 *            the doAuthorizationCheck to set
	 */
	public void setDoAuthorizationCheck(String doAuthorizationCheck) {
		this.doAuthorizationCheck = doAuthorizationCheck;
	}

	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @param method
	 *            the method to set
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * @return the setNullToNumeric
	 */
	public String getSetNullToNumeric() {
		return setNullToNumeric;
	}

	/**
	 * @param setNullToNumeric
	 *            the setNullToNumeric to set
	 */
	public void setSetNullToNumeric(String setNullToNumeric) {
		this.setNullToNumeric = setNullToNumeric;
	}

	/**
	 * @return the utils
	 */
	public String getUtils() {
		return utils;
	}

	/**
	 * @param utils
	 *            the utils to set
	 */
	public void setUtils(String utils) {
		this.utils = utils;
	}

}
