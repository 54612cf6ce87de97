package tr.com.rentenix.csv;

import tr.com.rentenix.file.FileParseException;

/**
 * Raised when a CSV or fixed-length file cannot be parsed; row and column tell where (-1 when unknown).
 */
public class CSVParseException extends FileParseException {

	private static final long serialVersionUID = 1L;

	/**
	 * Row and column pass straight to FileParseException; use -1 when unknown.
	 */
	public CSVParseException(String message, int row, int column) {
		super(message, row, column);
	}
}
