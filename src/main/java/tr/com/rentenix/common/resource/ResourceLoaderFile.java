package tr.com.rentenix.common.resource;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class ResourceLoaderFile implements ResourceLoaderInterface {

	/**
	 * Loads properties file. The files should be in resource bundle format and
	 * in naming messages_<<lang>>.properties format.
	 * 
	 * @param lang
	 *            Language to load resource file.
	 * @return Object[][] messages list.
	 * @see {@link:ResourceLoaderInterface}
	 */
	@Override
	public Object[][] load(String lang) {
		Object[][] data = null;

		try {
			Properties prop = new Properties();

			// A null language looks for "messages_.properties"; the class loader resolves from the
			// classpath root, and the class-relative lookup then tries this package's directory.
			InputStream resource = getClass()
					.getClassLoader()
					.getResourceAsStream(
							"messages_"
									+ (lang != null ? lang : "")
									+ ".properties");
			if (resource == null) {
				resource = ResourceLoaderFile.class
						.getResourceAsStream("messages_"
								+ (lang != null ? lang : "")
								+ ".properties");
			}

			// If neither lookup finds the file, prop.load fails on the null stream and the catch
			// turns that into a RuntimeException.
			prop.load(resource);
			data = new Object[prop.size()][2];
			Enumeration<Object> propKeys = prop.keys();
			int i = 0;
			// Property order follows the hash table rather than the file, which is fine because
			// lookups are by key.
			while (propKeys.hasMoreElements()) {
				String key = (String) propKeys.nextElement();
				String value = prop.getProperty(key);
				data[i][0] = key;
				data[i][1] = value;
				i++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException("Error in loading resources...");
		}
		return data;
	}
}
