/*
 * Keeps one display message per request under AGEM_MESSAGE, stored either on a passed
 * HttpServletRequest or through the AgemUtils request attribute helpers. Before storing, newlines
 * are removed and single quotes are escaped with a backslash. Errors are wrapped in an agem-error
 * span and also set the AGEM_HATA flag, which getError checks before returning the message. By
 * default a message never replaces an existing one, while an error does.
 */
package tr.com.rentenix.common;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class AgemMessageUtils {

	/**
	 * Message Attribute ekle
	 * 
	 * @param message
	 * @param request
	 * @param override
	 */
	public static void setMessage(String message, HttpServletRequest request, boolean override) {
		// Example: it's followed by a newline and ok is stored as it\'sok.
		message = StringUtils.replace(message, "\n", "");
		message = StringUtils.replace(message, "'", "\\'");
		if (request.getAttribute(AgemConstant.AGEM_MESSAGE) == null || override) {
			request.setAttribute(AgemConstant.AGEM_MESSAGE, message);
		}
	}

	/**
	 * Message Attribute ekle
	 * 
	 * @param message
	 *            mesaj
	 * @param request
	 */
	public static void setMessage(String message, HttpServletRequest request) {
		setMessage(message, request, false);
	}

	/**
	 * Message Attribute ekle
	 * 
	 * @param message
	 *            mesaj
	 * @param override
	 */
	public static void setMessage(String message, boolean override) {
		message = StringUtils.replace(message, "\n", "");
		message = StringUtils.replace(message, "'", "\\'");
		if (AgemUtils.getRequestAttribute(AgemConstant.AGEM_MESSAGE) == null || override) {
			AgemUtils.putRequestAttribute(AgemConstant.AGEM_MESSAGE, message);
		}
	}

	/**
	 * Message Attribute ekle
	 * 
	 * @param message
	 *            mesaj
	 */
	public static void setMessage(String message) {
		setMessage(message, false);
	}

	/**
	 * Mesajı al.
	 * 
	 * @return mesaj
	 */
	public static String getMessage() {
		return (String) AgemUtils.getRequestAttribute(AgemConstant.AGEM_MESSAGE);
	}

	/**
	 * Mesajı al.
	 * 
	 * @param request
	 * @return mesaj
	 */
	public static String getMessage(HttpServletRequest request) {
		return (String) request.getAttribute(AgemConstant.AGEM_MESSAGE);
	}

	/**
	 * Hata Attribute ekle
	 * 
	 * @param message
	 *            mesaj
	 */
	public static void setError(String message, HttpServletRequest request, boolean override) {
		message = StringUtils.replace(message, "\n", "");
		message = StringUtils.replace(message, "'", "\\'");
		// The flag is set even when an existing message is kept, so getError then returns that
		// kept text, unwrapped if it came from setMessage.
		request.setAttribute(AgemConstant.AGEM_HATA, "1");
		if (request.getAttribute(AgemConstant.AGEM_MESSAGE) == null || override) {
			request.setAttribute(AgemConstant.AGEM_MESSAGE, new StringBuilder("<span class=\"agem-error\">").append(message).append("</span>").toString());
		}
	}

	/**
	 * Hata Attribute ekle
	 * 
	 * @param message
	 *            mesaj
	 */
	public static void setError(String message, HttpServletRequest request) {
		// Errors override by default, unlike setMessage.
		setError(message, request, true);
	}

	/**
	 * Hata Attribute ekle
	 * 
	 * @param message
	 *            mesaj
	 */
	public static void setError(String message, boolean override) {
		message = StringUtils.replace(message, "\n", "");
		message = StringUtils.replace(message, "'", "\\'");
		AgemUtils.putRequestAttribute(AgemConstant.AGEM_HATA, "1");
		if (AgemUtils.getRequestAttribute(AgemConstant.AGEM_MESSAGE) == null || override) {
			AgemUtils.putRequestAttribute(AgemConstant.AGEM_MESSAGE, new StringBuilder("<span class=\"agem-error\">").append(message).append("</span>").toString());
		}
	}

	/**
	 * Hata Attribute ekle
	 * 
	 * @param message
	 *            mesaj
	 */
	public static void setError(String message) {
		setError(message, true);
	}

	public static String getError() {
		// Without the AGEM_HATA flag this returns null, even if a plain message is stored.
		if (AgemUtils.getRequestAttribute(AgemConstant.AGEM_HATA) != null) {
			return (String) AgemUtils.getRequestAttribute(AgemConstant.AGEM_MESSAGE);
		}
		return null;
	}

	public static String getError(HttpServletRequest request) {
		if (request.getAttribute(AgemConstant.AGEM_HATA) != null) {
			return (String) request.getAttribute(AgemConstant.AGEM_MESSAGE);
		}
		return null;
	}

}
