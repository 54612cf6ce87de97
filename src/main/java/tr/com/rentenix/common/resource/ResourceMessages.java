package tr.com.rentenix.common.resource;

import java.util.ListResourceBundle;

/**
 * Responsible of the resource loading process
 * <b>REMARK</b>
 * Because of ResourceBundle resource loading cannot be reset, In fact it
 * is not good to flush all data in class. User can pass all the data
 * in one time after creating ResouceMessages object.
 * 
 */
public final class ResourceMessages extends ListResourceBundle {

	/**
	 * Returns JAVA formatted resource object for ListResourceBundle
	 * 
	 * @access public
	 * @return Object[][] Resource map
	 */
	@Override
	public final Object[][] getContents() {
		// ListResourceBundle calls this on first lookup, so at least one loadMessages call has to
		// come before the bundle is used.
		if (messages == null){
			throw new RuntimeException("No resource is defined");
		}
		return messages;
	}

	/**
	 * @access private
	 */
	private Object[][] messages = null;

	/***
	 * Loads messages one by one to create cumulative messages map
	 * 
	 * @access public
	 * @param resourceLoader
	 *            Implementer of the ResourceLoaderInterface
	 * @see {@link:ResourceLoaderInterface}
	 */
	public void loadMessages(ResourceLoaderInterface resourceLoader,
			String lang) {
		Object[][] append = resourceLoader.load(lang);
		Object[][] newList = null;
		// The new size is the old row count plus the appended row count; for example 3 old rows
		// and 2 new rows give 5.
		int i, j, size = (messages != null ? messages.length : 0) + (append != null ? append.length : 0);
		if (size > 0) {
			newList = new Object[size][2];
			i = j = 0;
			if (messages != null) {
				for (i = 0; i < messages.length; i++) {
					newList[i][0] = messages[i][0];
					newList[i][1] = messages[i][1];
				}
			}
			if (append != null) {
				// After the first loop i equals the old length, so appended rows fill the slots
				// from i onward.
				for (j = i; j < size; j++) {
					newList[j][0] = append[j - i][0];
					newList[j][1] = append[j - i][1];
				}
			}
		}
		// If both sides are empty, messages stays null and the bundle will throw when first read.
		this.messages = newList;
	}
}
