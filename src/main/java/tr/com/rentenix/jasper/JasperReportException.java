/*
 * The parser and the runner throw this unchecked wrapper around compile, fill, export and
 * stream-close failures; each constructor passes straight through to RuntimeException.
 */
package tr.com.rentenix.jasper;

public class JasperReportException extends RuntimeException {

	private static final long serialVersionUID = 3267931753299609374L;

	public JasperReportException() {
		super();
	}

	public JasperReportException(String message, Throwable cause) {
		super(message, cause);
	}

	public JasperReportException(String message) {
		super(message);
	}

	public JasperReportException(Throwable cause) {
		super(cause);
	}

}
