package tr.com.rentenix.tag.form;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.plugin.ApplicationStartPlugIn;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

public abstract class BaseHtmlInput implements HTMLInput {
	/**
	 * Formats are cached per fraction digit count, e.g. 2 yields min and max two fractional digits
	 * using the application locale symbols; each call gets its own copy, as DecimalFormat is not thread-safe.
	 */
	protected static synchronized DecimalFormat getDecimalFormat(int fractionDigits) {
		DecimalFormat retVal = formatMap.get(new Integer(fractionDigits));
		if (retVal == null) {
			retVal = new DecimalFormat();
			retVal.setMinimumFractionDigits(fractionDigits);
			retVal.setMaximumFractionDigits(fractionDigits);
			retVal.setDecimalFormatSymbols(new DecimalFormatSymbols(ApplicationStartPlugIn.LOCALE));
			formatMap.put(fractionDigits, retVal);
		}
		return (DecimalFormat) retVal.clone();
	}

	private static final Map<Integer, DecimalFormat> formatMap = new HashMap<Integer, DecimalFormat>();

	/**
	 * A select's option label may carry entities (the &nbsp; indents of ApplicationScope's
	 * APP_UYELIK_*_PAR), so only its "<" is escaped.
	 */
	protected static String escapeLabel(String label) {
		return StringUtils.replace(label, "<", "&lt;");
	}

	
	/**
	 * Map-based beans are read by key, ARRAY inputs as string arrays, others through
	 * PropertyUtils; any read failure yields an empty value.
	 */
	public StringBuffer htmlOutput(InputTypePropertyInterface propInterface, String property, Object formBean, PageContext pageContext, String propertyPrefix) {
		Object value = "";
		try {
			if (formBean instanceof Map) {
				value = ((Map) formBean).get(property);
			} else {
				if (propInterface.htmlType() == InputTypeEnum.ARRAY) {
					String[] arrayValue = null;
					arrayValue = BeanUtils.getArrayProperty(formBean, property);
					// The input name is propertyPrefix followed by the property, or the property
					// alone when no prefix is given.
					return htmlOutputWithValue(propInterface, property,propertyPrefix == null?property:new StringBuilder(propertyPrefix).append(property).toString(), arrayValue, pageContext, propertyPrefix);
				}
				value = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(formBean, property);
			}
		} catch (Exception e) {
			value = "";
		}
	
		return htmlOutputWithValue(propInterface, property,propertyPrefix == null?property:new StringBuilder(propertyPrefix).append(property).toString(), value, pageContext, propertyPrefix);
	}


}
