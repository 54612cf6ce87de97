/*
 * Property reader for BeanUtils that fills null form properties. When a value is null and its
 * declared type is an AgemForm subtype, a new instance is made with the no-argument constructor,
 * set on the bean and returned. One privately constructed instance is shared through getInstance.
 */
package tr.com.rentenix.plugin;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtilsBean;

import tr.com.rentenix.common.form.AgemForm;

public class AgemPropertyUtilsBean extends PropertyUtilsBean {

	@Override
	public Object getNestedProperty(Object bean, String name) throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException {
		Object value = super.getNestedProperty(bean, name);
		if (value == null) {
			try {
				Class<?> clazz = this.getPropertyType(bean, name);
				if (AgemForm.class.isAssignableFrom(clazz)) {
					value = clazz.newInstance();
					this.setProperty(bean, name, value);
				}
			} catch (InstantiationException e) {

			}
		}
		return value;
	}

	private AgemPropertyUtilsBean() {
	}

	private static PropertyUtilsBean INSTANCE = new AgemPropertyUtilsBean();

	public static PropertyUtilsBean getInstance() {
		return AgemPropertyUtilsBean.INSTANCE;
	}
}
