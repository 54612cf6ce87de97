package tr.com.rentenix.file;

/**
 * Raised when an uploaded file cannot be parsed; row and column tell where (-1 when unknown).
 */
public class FileParseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int row;
	private int column;

	/**
	 * Unchecked, so callers need not declare it; -1 marks an unknown row or column.
	 */
	public FileParseException(String message, int row, int column) {
		super(message);
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
