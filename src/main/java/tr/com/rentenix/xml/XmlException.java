package tr.com.rentenix.xml;

/**
 * Unchecked wrapper for a write error of XmlWriter.
 */
public class XmlException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The cause is kept, so callers can reach the original write error through getCause.
	 */
	public XmlException(Throwable cause) {
		super(cause);
	}
}
