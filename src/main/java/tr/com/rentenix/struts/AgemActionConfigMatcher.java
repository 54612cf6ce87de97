/*
 * Resolves Struts wildcard action paths into concrete action mappings and builds matching
 * form-bean definitions as it goes. A lookup first checks a per-path cache. On a miss, the
 * synchronized resolver clears its scratch maps and lets the inherited matcher call
 * convertActionConfig. It then picks a result, registers that result's staged form beans with the
 * module config and caches it. Conversion fills in the wildcard values, falls back to a generic
 * CRUD action when the type cannot be loaded, and adds a Mobile forward wherever a sibling JSP
 * exists on disk.
 */
package tr.com.rentenix.struts;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForward;
import org.apache.struts.config.ActionConfig;
import org.apache.struts.config.ActionConfigMatcher;
import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.ForwardConfig;

import tr.com.rentenix.common.AgemActionMapping;
import tr.com.rentenix.common.AgemUtils;

/**
 * Creates logical mapping of actions
 */
public class AgemActionConfigMatcher extends ActionConfigMatcher {
	private static final long serialVersionUID = 3983445030428107075L;
	/**
	 * Used to look up existing form beans and to register built ones, so setModuleConfigImp must
	 * be called before the first match.
	 */
	AgemModuleConfigImp moduleConfigImp = null;
  /**
   * Cache from request path to resolved mapping; only non-null results are stored, so a path that
   * matches nothing is resolved again on every call.
   */
  private Map<String, ActionConfig> paths = new HashMap<String, ActionConfig>();

  /**
   * Every mapping built by convertActionConfig during the current _match run, keyed by itself.
   */
  private Map<ActionConfig, ActionConfig> current = new HashMap<ActionConfig, ActionConfig>();

  /**
   * Form beans staged for each mapping built in the current run, keyed by converted bean name;
   * only the chosen mapping's entries reach the module config.
   */
  private Map<ActionConfig, Map<String, FormBeanConfig>> currentForms = new HashMap<ActionConfig, Map<String, FormBeanConfig>>();

  /**
   * The form-bean array is not kept; form beans are resolved through the module config instead.
   */
  public AgemActionConfigMatcher(ActionConfig[] configs, FormBeanConfig[] formBeanConfigs){
    super(configs);
  }

  public AgemActionConfigMatcher(ActionConfig[] configs){
    super(configs);
  }

  protected void setModuleConfigImp(AgemModuleConfigImp moduleConfigImp){
    this.moduleConfigImp = moduleConfigImp;
  }

  public ActionConfig match(String path) {
    ActionConfig config = paths.get(path);
    if(config == null){
      config = _match(config,path);
    }
    return config;
  }
  /**
   * Synchronized because current and currentForms are shared scratch state that
   * convertActionConfig fills during super.match; clearing them first keeps an earlier path's
   * candidates out.
   */
  private synchronized ActionConfig _match(ActionConfig config,String path){
    current.clear();
    currentForms.clear();
    config = super.match(path);
    // When more than one mapping was built, one whose mapping reports utils "true" replaces the
    // inherited result; if several do, the last one met in HashMap order wins.
    if(current.size() > 1){
      for (ActionConfig c : current.keySet()) {
        if ("true".equals(((AgemActionMapping)c).getUtils())){
          config = c;
        }
      }
    }
    // Only the chosen mapping's form beans are published, so a bean staged for a discarded
    // candidate stays unregistered.
    if(config != null){
      for (String f : currentForms.get(config).keySet()) {
        moduleConfigImp.putFormBeanConfig(f,currentForms.get(config).get(f));
      }
      paths.put(path,config);
      return config;
    }
    return config;

  }
  @SuppressWarnings({"unchecked", "unchecked"})
  protected ActionConfig convertActionConfig(String path, ActionConfig orig, Map vars) {
    // Convert ActionConfig itself
    ActionConfig config = null;
    try{
      // Cloning keeps the properties that are not converted below; any cloning failure yields null
      // instead of an exception.
      config =  (ActionConfig)BeanUtils.cloneBean(orig);
    }catch(Exception ex){
      return null;
    }
    config.setName(convertParam(orig.getName(), vars));
    // Must precede the form-bean checks, which write into currentForms.get(config).
    current.put(config,config);
    currentForms.put(config,new HashMap<String, FormBeanConfig>());

    // Example: name "{1}Form" with {1}="car" looks for "carForm" and, if it is missing, derives it
    // from the "{1}Form" template.
    checkFormBeanDefinition(config, orig.getName(), convertParam(orig.getName(), vars), vars);

    // Adds a leading slash, so "car/list" becomes "/car/list" and an empty path becomes "/".
    if (path.length() == 0 || path.charAt(0) != '/') {
        path = "/" + path;
    }
    config.setPath(path);

    config.setType(convertParam(orig.getType(), vars));
    if (config.getType() != null) {
      try {
        // A converted type that cannot be loaded falls back to the generic CRUD action; a null
        // type is left null.
        Class.forName(config.getType());
      } catch (ClassNotFoundException e) {
        config.setType("tr.com.rentenix.common.action.AgemCrudAction");
      }
    }

    config.setRoles(convertParam(orig.getRoles(), vars));
    config.setParameter(convertParam(orig.getParameter(), vars));
    config.setAttribute(convertParam(orig.getAttribute(), vars));

    checkFormBeanDefinition(config, orig.getAttribute(), convertParam(orig.getAttribute(), vars), vars);

    config.setForward(convertParam(orig.getForward(), vars));
    config.setInclude(convertParam(orig.getInclude(), vars));
    config.setInput(convertParam(orig.getInput(), vars));

    // Convert ForwardConfigs
    ForwardConfig[] fConfigs = orig.findForwardConfigs();
    for (int x = 0; x < fConfigs.length; x++) {

      ForwardConfig cfg = new ActionForward();
      cfg.setContextRelative(fConfigs[x].getContextRelative());
      cfg.setName(fConfigs[x].getName());
      cfg.setPath(
        convertParam(fConfigs[x].getPath(), vars));
      cfg.setRedirect(fConfigs[x].getRedirect());
      // Example: "/pages/car/list.jsp" checks for "pages/car/listMobile.jsp" under the context
      // real path and, if that file exists, adds a forward named with a "Mobile" suffix that
      // points to it.
      if(StringUtils.endsWith(cfg.getPath(),".jsp")){
	      String fileName = AgemUtils.getContextRealPath() + StringUtils.chomp(cfg.getPath(), ".jsp") + "Mobile.jsp";
	      if(new File(fileName).exists()){
		      ForwardConfig cfgMobile = new ActionForward();
		      cfgMobile.setContextRelative(cfg.getContextRelative());
		      cfgMobile.setName(cfg.getName() + "Mobile");
		      cfgMobile.setPath(StringUtils.chomp(cfg.getPath(), ".jsp") + "Mobile.jsp");
		      cfgMobile.setRedirect(cfg.getRedirect());
		      config.addForwardConfig(cfgMobile);
	      }
      }
      // Removing the original's entry first leaves the converted forward as the one held under
      // that name.
      config.removeForwardConfig( fConfigs[x] );
      config.addForwardConfig( cfg );
    }

    // Convert ExceptionConfigs
    ExceptionConfig[] exConfigs = orig.findExceptionConfigs();
    for (int x = 0; x < exConfigs.length; x++) {
      config.addExceptionConfig(exConfigs[x]);
    }

    // Prepare the converted ActionConfig
    config.freeze();
    return config;
  }
  /**
   * Does nothing for a null name. Builds a bean only when none exists under the converted name but
   * a template exists under the raw name, and stages it in currentForms so _match publishes it
   * only if this mapping is chosen.
   */
  private void checkFormBeanDefinition(ActionConfig config,String name,String convertParam,Map vars){
    if(name != null){
      FormBeanConfig fbc = null;
      fbc = moduleConfigImp.findFormBeanConfig(convertParam);
      if(fbc == null){
        FormBeanConfig template=moduleConfigImp.findFormBeanConfig(name);
        if(template != null){
          String type = template.getType();
          fbc = new FormBeanConfig();
          // Example: template type "x.{1}Form" with {1}="car" gives bean "carForm" of type
          // "x.carForm".
          fbc.setName(convertParam(name, vars));
          fbc.setType(convertParam(type, vars));
          currentForms.get(config).put(convertParam,fbc);
        }
      }
    }
  }

  @SuppressWarnings({"unchecked", "unchecked"})
  protected String convertParam(String val, Map vars) {
    if (val == null) return null;
    // Without a brace the value returns before the UPPER step, so any UPPER markers in it stay as
    // written.
    if (val.indexOf("{") == -1) return val;

    StringBuffer key = new StringBuffer("{0}");
    StringBuffer ret = new StringBuffer(val);
    Iterator i = vars.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry entry = (Map.Entry) i.next();
      // Only the key's first character is used, so the placeholder is always three characters
      // long, which the replace length of 3 relies on.
      key.setCharAt( 1, ((String)entry.getKey()).charAt(0) );
      String keyTmp = key.toString();
      int x = 0;
      String value = (String) entry.getValue();
      while ( (x = ret.toString().indexOf(keyTmp, x)) > -1) {
        ret.replace(x, x + 3, value);
        // Stepping past the inserted value keeps a value that contains the placeholder from being
        // replaced again.
        x += value.length();
      }
    }
    String str = ret.toString();
    int s = StringUtils.indexOf(str, "UPPER");
    while(s > -1){
    	int e = s + 5;
    	char c = str.charAt(e);
    	String rep = String.valueOf(c).toUpperCase(Locale.ENGLISH);
    	// Replaces every occurrence of this marker plus character at once, after which the search
    	// starts over from the beginning.
    	str = StringUtils.replace(str, "UPPER" + c,rep);
    	s = StringUtils.indexOf(str, "UPPER");
    }
    return str;
  }


}
