package tr.com.rentenix.struts;

import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.ModuleConfigFactory;

/**
 * Factory that makes Struts modules use AgemModuleConfigImp, which in turn installs the wildcard
 * matcher above.
 */
public class AgemModuleConfigFactory extends ModuleConfigFactory {

  public AgemModuleConfigFactory() {
      super();
  }

  /**
   * Creates a new ModuleConfig with the given inputs.
   *
   * @param config module prefix
   */
  public ModuleConfig createModuleConfig(String config) {
      return (new AgemModuleConfigImp(config));
  }

}
