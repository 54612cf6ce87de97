/*
 * Unchecked exception that carries a numeric response code and a message for the mobile web
 * service. The one-argument constructor sets code 500, and getMessage returns the response
 * message.
 */
package tr.com.rentenix.sndk.ws.mobile.impl;

public class AsyaWsException extends RuntimeException {

	private static final long serialVersionUID = -572778724162974948L;

	/**
	 * Code the service uses whenever a session token cannot be validated.
	 */
	public static final int INVALID_TOKEN = 999;
	
	private int responseCode;
	private String responseMessage;
	
	public AsyaWsException(int responseCode, String responseMessage) {
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
	}
	
	public AsyaWsException(String responseMessage) {
		this.responseMessage = responseMessage;
		responseCode = 500;
	}
	
	public int getResponseCode() {
		return this.responseCode;
	}
	
	public String getResponseMessage() {
		return this.responseMessage;
	}
	
	@Override
	public String getMessage() {
		return getResponseMessage();
	}
	
}
