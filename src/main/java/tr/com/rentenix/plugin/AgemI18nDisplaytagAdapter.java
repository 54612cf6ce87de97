/*
 * Lets Displaytag tables take their locale and texts from this application. Every request gets the
 * JVM default locale, and keys are looked up in AgemI18Util.
 */
package tr.com.rentenix.plugin;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.displaytag.localization.I18nResourceProvider;
import org.displaytag.localization.LocaleResolver;

public class AgemI18nDisplaytagAdapter implements LocaleResolver, I18nResourceProvider {

	public static final String UNDEFINED_KEY = "???";

	@Override
	public Locale resolveLocale(HttpServletRequest request) {
		return Locale.getDefault();
	}

	@Override
	public String getResource(String resourceKey, String defaultValue, Tag tag, PageContext pageContext) {
		// A null resource key falls back to the default value, which is then looked up as a key.
		String key = resourceKey != null ? resourceKey : defaultValue;
		return AgemI18Util.getInstance().getPropertyValue(key);
	}
}
