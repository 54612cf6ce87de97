package tr.com.rentenix.common.resource;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import tr.com.rentenix.common.UserContext;

/**
 * Responsible of the use of multi-language resource file framework
 * <b>IMPLEMENTATION INFO</b> This class is using widely ResourceBundle class,
 * please refer to ResourceBundle class to understand some little points
 * <b>SAMPLE USE</b>
 * <code>
 * 				<pre> 
 * 				public class Example{
 *					public static void main(String args[]){
 *						ResourceBundleManager.getInstance().setResourceLoader(new ResourceLoaderFile());
 *						System.out.println(ResourceBundleManager.getInstance().getBundle().getString("KK-ODEME-SIRASI"));
 *						ResourceBundleManager.getInstance().setLanguage("en");
 *						System.out.println(ResourceBundleManager.getInstance().getBundle().getString("KK-ODEME-SIRASI"));
 *						ResourceBundleManager.getInstance().setLanguage("tr");
 *						System.out.println(ResourceBundleManager.getInstance().getBundle().getString("KK-ODEME-SIRASI"));
 *					}
 *  			}
 * 				</pre>
 * </code>
 * <b>SESSION IMPLEMENTATION INFO</b> For managing sessions, we assume that 
 * <b>EVERY REQUEST</b> and <b>EVERY SESSION</b> is using one LANGUAGE. No support 
 * for mixed language support.
 */

public final class ResourceBundleManager {

	/**
	 * RESOURCE BUNDLE MANAGER Singleton Instance
	 * 
	 * @access private
	 */
	private static ResourceBundleManager instance = null;

	/**
	 * Loaded resource bundles, cached by language
	 * 
	 * @access private
	 */
	private Map<String, ResourceBundle> bundle = Collections.synchronizedMap(new HashMap<String, ResourceBundle>());

	/**
	 * RESOURCE LOADER INTERFACE implementors. Default implementation is done by
	 * RESOURCE LOADER FILE.
	 * 
	 * @access private
	 */
	private ResourceLoaderInterface[] resourceLoader;

	private String defaultLanguage = "tr";

	private ResourceBundleManager() {

	};

	/***
	 * This function should return singleton instance of the class
	 * 
	 * @access public
	 * @return ResourceBundleManager
	 */
	public static ResourceBundleManager getInstance() {
		// Lazy creation is unsynchronized, so two threads calling this at the same time on first
		// use could each build a separate instance.
		if (instance == null) {
			instance = new ResourceBundleManager();
		}
		return instance;
	}

	/**
	 * For setting default language for app
	 * @param lang 
	 * Sets default language to desired locale
	 */
	public void setDefaultLanguage(String lang) {
		defaultLanguage = lang;
	}
	
	/**
	 * This function should return instances of the resource loader
	 * 
	 * @return ResourceLoaderInterface[]
	 * @access public
	 */
	public ResourceLoaderInterface[] getResourceLoader() {
		return resourceLoader;
	}

	/**
	 * This function should set the resource loader implementation
	 * 
	 * @param resourceLoader
	 *            Implementor of the ResourceLoaderInterface
	 * @see {@link:ResourceLoaderInterface}
	 */
	public void setResourceLoader(ResourceLoaderInterface... resourceLoader) {
		this.resourceLoader = resourceLoader;
	}

	/**
	 * Returns resource bundle
	 * 
	 * @access public
	 * @return ResourceBundle
	 */
	public ResourceBundle getBundle() {
		return getBundle(null);
	}

	/***
	 * Set language for server.
	 * 
	 * <b>Multi-language support</b> If session object located by UserContext has
	 * not null value. an original language will be specified as local language
	 * and this could differ from another the user local language depending on
	 * activity session. In thas case please reset the language context by
	 * null.
	 * 
	 * @param lang
	 *            Required language to switch on it.
	 */
	public void setLanguage(String lang) {
		// With a current request the choice goes into that user's session only; without one it
		// changes the language for every caller that has no session value.
		if (UserContext.getRequest() != null) {
			((HttpServletRequest) UserContext.getRequest()).getSession()
					.setAttribute(C_SESSION_LOCALE, lang);
		} else {
			defaultLanguage = lang;
		}
	}

	/**
	 * Session attribute key holding the selected language
	 * @access public
	 */
	public static final String C_SESSION_LOCALE = "__C_SESSION_LOCALE";
	
	/***
	 * This function will return language of server.
	 * 
	 * <b>Multi-language support</b> If session object located by UserContext has
	 * not null value. an original language will be specified as local language
	 * and this could differ from another the user local language depending on
	 * activity session. In thas case please reset the language context by
	 * null.
	 * 
	 * @return Language in string
	 */
	public String getLanguage() {
		return getLanguage(null);
	}

	/***
	 * This function will return language of server.
	 * 
	 * <b>Multi-language support</b> If session object located by UserContext has
	 * not null value. an original language will be specified as local language
	 * and this could differ from another the user local language depending on
	 * activity session. In thas case please reset the language context by
	 * null.
	 * 
	 * @return Language in string
	 */
	@SuppressWarnings("unchecked")
	public String getLanguage(ServletRequest req) {
		String retVal = null;
		HttpSession session = null;
		if (req != null) {
			session = ((HttpServletRequest) req).getSession();
		}
		// With no request given, the session is taken from the "self" entry of UserContext's
		// context map.
		if (session == null && UserContext.getContext() != null) {
			session = (HttpSession) UserContext.getContext().get("self");
		}
		if (session != null) {
			retVal = (String) session.getAttribute(C_SESSION_LOCALE);
		}
		// A session with no stored language falls back to defaultLanguage, so later changes to the
		// default reach such sessions too.
		if (retVal == null) {
			retVal = defaultLanguage;
		}
		return retVal;
	}

	/***
	 * This function should return resource bundle according to the given
	 * language
	 * 
	 * @access public
	 * 
	 * @param lang
	 *            Language requested from bundle
	 * @return ResourceBundle
	 */
	public ResourceBundle getBundle(String lang) {
		ResourceBundle retVal = null;
		String language = null;
		// With no loader configured, a single ResourceLoaderFile is installed and kept for all
		// later calls.
		if (this.resourceLoader == null) {
			this.resourceLoader = new ResourceLoaderInterface[1];
			this.resourceLoader[0] = new ResourceLoaderFile();
		}
		if (lang != null) {
			language = lang;
		} else {
			language = getLanguage();
		}
		// Bundles are cached by language name and never evicted, so changing loaders after first
		// use has no effect on languages already loaded.
		retVal = bundle.get(language);
		if (retVal == null) {
			try {
				retVal = new ResourceMessages();
				for (int i = 0; i < resourceLoader.length; i++) {
					((ResourceMessages) retVal).loadMessages(
							this.resourceLoader[i], language);
				}
				// Only a bundle built without any loader failing is cached; on failure null is
				// returned and the next call tries loading again.
				bundle.put(language, retVal);
			} catch (Exception ex) {
				// Callers see null instead of the loader's exception, which is why the message
				// methods check for null.
				retVal = null;
			}
		}
		return retVal;
	}

	/**
	 * Returns formatted string, corresponding to label by language if any.
	 * 
	 * @param lang
	 *            Language to specify ResourceBundle class
	 * @param label
	 *            Label name to search in ResourceBundle class
	 * @param myparams
	 *            Parameters to format the label.
	 * @return String formatted and returned message.
	 */
	public String getMessageForLang(String lang, String label, Object... myparams) {
		String retVal = null;
		ResourceBundle rb = getBundle(lang);
		if (rb != null) {
			// getString throws MissingResourceException for an unknown label; the text is then
			// filled by MessageFormat, so "{0} kayıt" with 3 gives "3 kayıt".
			retVal = MessageFormat.format(rb.getString(label), myparams);
		}
		return retVal;
	}
	
	/**
	 * Returns formatted string, corresponding to label by language if any.
	 * 
	 * @param label
	 *            Label name to search in ResourceBundle class
	 * @param myparams
	 *            Parameters to format the label.
	 * @return String formatted and returned message.
	 */ 
	public String getMessage(String label, Object... myparams) {
		String retVal = null;
		ResourceBundle rb = getBundle();
		if (rb != null) {
			retVal = MessageFormat.format(rb.getString(label), myparams);
		}
		return retVal;
	}
}
