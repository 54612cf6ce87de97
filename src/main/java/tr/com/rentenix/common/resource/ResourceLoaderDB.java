package tr.com.rentenix.common.resource;

import java.util.List;

import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;

public class ResourceLoaderDB implements ResourceLoaderInterface {

	/**
	 * Loads messages of the given language from the x_message table.
	 * 
	 * @param lang
	 *            Language to load messages for, "tr" if null.
	 * @return Object[][] messages list.
	 * @see {@link:ResourceLoaderInterface}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object[][] load(String lang) {
		// A null language falls back to "tr", whatever default the manager has.
		if (lang == null) {
			lang = "tr";
		}
		Object[][] data = null;
		List<DictForm> resource = null;
		try {
			resource = (List<DictForm>) BDBase.queryForList(
					new Object[] { lang }, new String[] { "value", "label" },
					"select key, message from x_message where lang = ?",
					DictForm.class, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException("Error in loading resources...");
		}

		// Rows come back in query order, with each key in column 0 and its message in column 1, as
		// ResourceMessages expects.
		data = new Object[resource.size()][2];
		int i = 0;
		for (DictForm r : resource) {
			data[i][0] = r.getValue();
			data[i++][1] = r.getLabel();
		}

		return data;
	}
}
