/*
 * Module configuration that keeps a side store of form beans built at lookup time. On freeze it
 * installs the wildcard matcher and wires it back to itself, so that matcher can read form beans
 * here and add new ones.
 */
package tr.com.rentenix.struts;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;

public class AgemModuleConfigImp extends ModuleConfigImpl {

	private static final long serialVersionUID = 13423435435L;
	private Map<String, FormBeanConfig> formBeans = new HashMap<String,FormBeanConfig>();

    /**
     * Construct a ModuleConfigImpl.
     *
     * @param config ModuleConfig prefix.
     */
    public AgemModuleConfigImp(String config) {
        super(config);
    }


  public FormBeanConfig findFormBeanConfig(String name) {
    FormBeanConfig fbc = null;
    // Declared beans win; the side store is only a fallback, so a built bean never hides a
    // declared one of the same name.
    fbc = super.findFormBeanConfig(name);
    if(fbc == null){
      fbc= formBeans.get(name);
    }
    return fbc;
  }


  /**
     * Freeze the configuration of this application module.
     */
    public void freeze() {
        super.freeze();
        AgemActionConfigMatcher matcher = new AgemActionConfigMatcher(findActionConfigs());
        matcher.setModuleConfigImp(this);
        // Assigned after super.freeze, so this matcher is the one left in the inherited field.
        super.matcher = matcher;
    }
  /**
   * Example: "UPPERcar" becomes "Car"; a null input comes back as null.
   */
  public static String convertParam(String str) {
  	int s = StringUtils.indexOf(str, "UPPER");
  	while(s > -1){
  		int e = s + 5;
  		char c = str.charAt(e);
  		String rep = String.valueOf(c).toUpperCase(Locale.ENGLISH);
  		str = StringUtils.replace(str, "UPPER" + c,rep);
  		s = StringUtils.indexOf(str, "UPPER");
  	}
  	return str;
  }

	protected void putFormBeanConfig(String name, FormBeanConfig formBeanConfig) {
		// A later bean with the same name replaces the earlier one.
		formBeans.put(name, formBeanConfig);
	}

	protected FormBeanConfig getFormBeanConfig(String name) {
		return formBeans.get(name);
	}

}
