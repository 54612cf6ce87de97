/*
 * Formats Double column values to the fixed number of decimals given by a DoubleFormatAttribute,
 * using the separators of ApplicationStartPlugIn.LOCALE. When the current export type is listed as
 * non-formatted, Double and Long values pass through raw instead. The export type is read from the
 * request parameter that displaytag's ParamEncoder builds for table id "liste" and name "e".
 */
package tr.com.rentenix.tag.display.decorator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.ObjectUtils;
import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;
import org.displaytag.util.ParamEncoder;

import tr.com.rentenix.plugin.ApplicationStartPlugIn;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

public class AgemDoubleFormatColumnDecorator implements DisplaytagColumnDecorator {

	private DoubleFormatAttribute doubleFormatAttribute;

	/**
	 * One instance is shared by all decorators, so each use holds its lock while the precision and
	 * symbols are reset and the value is formatted.
	 */
	private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat();

	public AgemDoubleFormatColumnDecorator(DoubleFormatAttribute doubleFormatAttribute) {
		this.doubleFormatAttribute = doubleFormatAttribute;
	}

	@Override
	public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum media) throws DecoratorException {

		ServletRequest req = pageContext.getRequest();
		MediaTypeEnum exportType = null;

		// A missing request, or any exception while reading the parameter, means EXCEL. A code
		// that MediaTypeEnum.fromCode does not resolve to a type falls back to HTML.
		if (req != null) {
			try {
				ParamEncoder paramEncoder = new ParamEncoder("liste");
				String tmp = paramEncoder.encodeParameterName("e");
				String expType = req.getParameter(tmp);
				Integer expTypeInt = null;
				if (expType != null) {
					try {
						expTypeInt = Integer.parseInt(expType);
					} catch (Exception e) {
					}
				}
				exportType = (MediaTypeEnum) ObjectUtils.defaultIfNull(MediaTypeEnum.fromCode(expTypeInt), MediaTypeEnum.HTML);
			} catch (Exception e) {
				exportType = MediaTypeEnum.EXCEL;
			}
		} else exportType = MediaTypeEnum.EXCEL;

		Object val = columnValue;

		Set<String> set = new HashSet();
		for (String type : doubleFormatAttribute.nonFormatedExportTypes())
			set.add(type);

		// Bu disa aktarim turleri icin deger bicimlendirilmeden dondurulur
		if (set.contains(exportType.getName())) {
			if (val != null && val instanceof Double)
				return val;
			else if (val != null && val instanceof Long)
				return val;
			else
				return ObjectUtils.toString(val);
		}

		if (columnValue == null)
			return "&nbsp;";

		if (val != null && val instanceof Double) {

			synchronized (NUMBER_FORMAT) {
				NUMBER_FORMAT.setMinimumFractionDigits(doubleFormatAttribute.precision());
				NUMBER_FORMAT.setMaximumFractionDigits(doubleFormatAttribute.precision());
				NUMBER_FORMAT.setDecimalFormatSymbols(new DecimalFormatSymbols(ApplicationStartPlugIn.LOCALE));

				// Rounds half up at the given precision before formatting. For precision 2,
				// 3.14159 gives round(314.159) = 314, then 3.14, which is printed with exactly 2
				// fraction digits.
				val = (double) Math.round((((Double) val).doubleValue() + 0.000000000000000001) * Math.pow(10, doubleFormatAttribute.precision())) / Math.pow(10, doubleFormatAttribute.precision());

				return NUMBER_FORMAT.format(val);
			}
		}

		else if (val != null && val instanceof Double)
			return val;
		else if (val != null && val instanceof Long)
			return val;
		else
			return val.toString();
	}

}
