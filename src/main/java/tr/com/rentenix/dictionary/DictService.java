/*
 * Starts and stops dictionary loading through DictBD and looks up dictionary lists and labels from
 * the servlet context. init calls DictBD's init, then read, then setConstants twice, so the lists
 * exist before constants are filled from them. The get methods reach the servlet context through
 * the HttpSession stored as "self" in the current UserContext. They read the list named by dict,
 * and the keyed forms return the label of the first entry whose value matches the key.
 */
package tr.com.rentenix.dictionary;

import java.util.Collection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.plugin.ApplicationScopeInterface;

/**
 * Get dictionary list from database by using DictBD mehtods
 */
public class DictService {

	private static final Logger logger = Logger.getLogger(DictService.class.getName());

	private static DictService instance;

	private DictService() {
	}

	public static DictService getInstance() {
		if (instance == null) {
			instance = new DictService();
		}
		return instance;
	}

	public void init(Class<?> clazz, ApplicationScopeInterface appScope, String constantAttributeName, String applicationId, ServletContext context) {
		DictBD bd = DictBD.getInstance();
		bd.init(appScope);
		bd.read(applicationId, context);
		// Failures while filling AgemConstant from the C_PARAMETERS list, or the given class from
		// its own list, are printed and swallowed, so startup continues and still logs success.
		try {
			bd.setConstants(AgemConstant.class, (Collection<?>) context.getAttribute("C_PARAMETERS"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bd.setConstants(clazz, (Collection<?>) context.getAttribute(constantAttributeName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger.info("Dictionary service was started     [OK]");
	}

	public void destroy() {
		DictBD bd = DictBD.getInstance();
		bd.destroy();
		logger.info("Dictionary service was stoped      [OK]");
	}

	public Collection<?> get(String dict) {
		return (Collection<?>) ((HttpSession) UserContext.getContext().get("self")).getServletContext().getAttribute(dict);
	}

	public String get(String dict, String key) {
		if (key == null) {
			return "";
		}
		Collection<?> col = (Collection<?>) ((HttpSession) UserContext.getContext().get("self")).getServletContext().getAttribute(dict);

		for (Object object : col) {
			DictForm dictForm = (DictForm) object;
			if (key.equals(dictForm.getValue())) {
				return dictForm.getLabel();
			}
		}
		// An empty string is returned both for a null key and for a key that no entry matches.
		return "";
	}

	public String get(String dict, Long key) {
		if (key == null) {
			return "";
		}
		Collection<?> col = (Collection<?>) ((HttpSession) UserContext.getContext().get("self")).getServletContext().getAttribute(dict);

		for (Object object : col) {
			DictForm dictForm = (DictForm) object;
			// The number is compared as its decimal text, so key 42L matches an entry whose value
			// is "42".
			if (String.valueOf(key).equals(dictForm.getValue())) {
				return dictForm.getLabel();
			}
		}
		return "";
	}

	public String get(String dict, Integer key) {
		if (key == null) {
			return "";
		}
		Collection<?> col = (Collection<?>) ((HttpSession) UserContext.getContext().get("self")).getServletContext().getAttribute(dict);

		for (Object object : col) {
			DictForm dictForm = (DictForm) object;
			if (String.valueOf(key).equals(dictForm.getValue())) {
				return dictForm.getLabel();
			}
		}
		return "";
	}
}
