/*
 * Makes BeanUtils use the shared AgemPropertyUtilsBean, which fills null form-typed properties
 * while reading properties.
 */
package tr.com.rentenix.plugin;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;

public class AgemBeanUtilsBean extends BeanUtilsBean {
	@Override
	public PropertyUtilsBean getPropertyUtils() {
		return AgemPropertyUtilsBean.getInstance();
	}
}
