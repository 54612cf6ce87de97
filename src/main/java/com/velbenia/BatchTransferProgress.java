package com.velbenia;

/**
 * Told about each file of a folder transfer (getFolder/sendFolder): start, error, completion.
 */
public interface BatchTransferProgress {

	public void transferStart(String filePath);

	/**
	 * Gets the path of the file that failed and the cause of that failure.
	 */
	public void transferError(String filePath, Throwable ex);

	public void transferComplete(String filePath);
}
