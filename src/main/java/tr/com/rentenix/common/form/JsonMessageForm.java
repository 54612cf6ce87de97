package tr.com.rentenix.common.form;

/**
 * Sonucunu JSON ile donen formlarin temeli: bir mesaj ve bir hata metni tasir.
 */
public abstract class JsonMessageForm extends AgemForm implements JsonMessageFormInterface {

	private static final long serialVersionUID = 1L;

	private String message;
	/**
	 * Both message and error stay null until they are set.
	 */
	private String error;

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getError() {
		return error;
	}

	@Override
	public void setError(String error) {
		this.error = error;
	}
}
