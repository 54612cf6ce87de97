/*
 * Unchecked error that Parser.getInstance throws for an unhandled extension. Its message includes
 * the file name.
 */
package tr.com.rentenix.file;

public class UnsupportedFileException extends RuntimeException {

	private static final long serialVersionUID = -4929807428499107693L;
	
	public UnsupportedFileException(String fileName) {
		super("Desteklenmeyen dosya uzantısı. Dosya Adı : " + fileName);
	}

}
