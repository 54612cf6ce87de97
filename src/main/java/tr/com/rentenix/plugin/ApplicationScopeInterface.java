/*
 * Startup hook that supplies dictionary data and extra scripts and stylesheets for page heads.
 */
package tr.com.rentenix.plugin;

import java.util.Map;

import javax.servlet.ServletContext;

public interface ApplicationScopeInterface {

	public Map<?, ?> getDictionaryMap();

	public void init(ServletContext scontext, ApplicationStartPlugIn plugin);

	public String[] getExtraJavascipts();

	public String[] getExtraCss();

}
