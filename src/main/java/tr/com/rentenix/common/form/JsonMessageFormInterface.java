package tr.com.rentenix.common.form;

/**
 * Message and error are kept as separate string fields.
 */
public interface JsonMessageFormInterface {

	public String getMessage();

	public void setMessage(String message);

	public String getError();

	public void setError(String error);

}
