/*
 * A service exception that carries only a message.
 */
package tr.com.rentenix.sndk.genel.aidat;

import tr.com.rentenix.common.exception.AgemServiceException;

public class IsletmeTekAidatException extends AgemServiceException {

	public IsletmeTekAidatException(String message) {
		super(message);
	}
}
