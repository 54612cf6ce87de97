package tr.com.rentenix.email;

import java.io.InputStream;

/**
 * Describes a mail attachment: its content (getStream()), its file name and
 * the type of the stream data (getMimeType()).
 */
public interface EPostaAttachment {

	/**
	 * Read once, in full, when the mail is built.
	 */
	InputStream getStream();

	String getMimeType();

	String getFileName();

}
