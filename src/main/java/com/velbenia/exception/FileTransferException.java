package com.velbenia.exception;

/**
 * Raised by FileTransferClient when a transfer fails; wraps the cause or carries a message.
 */
public class FileTransferException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileTransferException(String message) {
		super(message);
	}

	/**
	 * Wraps a lower-level failure so callers see one checked exception type.
	 */
	public FileTransferException(Throwable cause) {
		super(cause);
	}
}
