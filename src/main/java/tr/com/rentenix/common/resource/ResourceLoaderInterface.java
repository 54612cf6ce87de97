package tr.com.rentenix.common.resource;

/**
 * Each call must return a fresh array of key/value rows, or null when there is nothing to add.
 */
public interface ResourceLoaderInterface {
	/**
	 * Returns Object[][] array, with messages in it. All objects should be in
	 * string type. Object[][] format should be Object[i][0] = message label, 
	 * Object[i][1] = message itself.
	 * 
	 * @param lang
	 *            Language that will be transformed.
	 * @return Object[][] array in Object[][0] = message index, Object[][1] =
	 *         message itself. 
	 */
	public Object[][] load(String lang);
}
