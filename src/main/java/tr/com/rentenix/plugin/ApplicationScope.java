/*
 * Fallback scope used when the configured class can't be loaded: an empty dictionary map, an init
 * that does nothing, and null for extra scripts and stylesheets.
 */
package tr.com.rentenix.plugin;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

public class ApplicationScope implements ApplicationScopeInterface {

	@Override
	public Map<?, ?> getDictionaryMap() {
		HashMap<?, ?> map = new HashMap<Object, Object>();
		return map;
	}

	@Override
	public void init(ServletContext scontext, ApplicationStartPlugIn plugin) {

	}

	@Override
	public String[] getExtraJavascipts() {
		return null;
	}

	@Override
	public String[] getExtraCss() {
		return null;
	}

}
