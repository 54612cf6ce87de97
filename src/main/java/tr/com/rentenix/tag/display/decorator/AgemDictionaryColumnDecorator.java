/*
 * Renders a column value through a lookup table found by name in the page, request, session or
 * application scope that a DictionaryAttribute names. Null or empty results become "&nbsp;" so
 * HTML cells keep their shape.
 */
package tr.com.rentenix.tag.display.decorator;

import java.util.Collection;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;

public class AgemDictionaryColumnDecorator implements DisplaytagColumnDecorator {

	DictionaryAttribute dictionaryAttribute;

	public AgemDictionaryColumnDecorator(DictionaryAttribute dictionaryAttribute) {
		this.dictionaryAttribute = dictionaryAttribute;
	}

	@Override
	public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum media) throws DecoratorException {
		if (columnValue == null)
			return "&nbsp;";

		// For a scope outside the four known ones, list stays the column value itself, so that
		// value falls through to its own toString below.
		Object list = columnValue;
		/**
		 * Elimizdeki değer, enum için gerçek değerdir. Beklediğimiz ise enum'un karşılığı olarak farklı bir değer... 
		 */
		if ("page".equals(dictionaryAttribute.scope()))
			list = pageContext.getAttribute(dictionaryAttribute.name());
		else
			if ("request".equals(dictionaryAttribute.scope()))
				list = pageContext.getRequest().getAttribute(dictionaryAttribute.name());
			else if ("session".equals(dictionaryAttribute.scope()))
				list = pageContext.getSession().getAttribute(dictionaryAttribute.name());
			else if ("application".equals(dictionaryAttribute.scope()))
				list = pageContext.getServletContext().getAttribute(dictionaryAttribute.name());

		if (list == null)
			return "&nbsp;";

		// Collections and maps are searched through AgemUtils with the raw column value. Any other
		// attribute type is returned as its string form without a lookup.
		if (list instanceof Collection) {
			Object v = AgemUtils.getValueFromCollection(columnValue, (Collection) list);
			return (v == null || AgemUtils.isEmpty(v)) ? "&nbsp;" : v;
		}
		else if (list instanceof Map) {
			Object v = AgemUtils.getValueFromMap(columnValue, (Map) list);
			return (v == null || AgemUtils.isEmpty(v)) ? "&nbsp;" : v;
		}
		return list.toString();
	}
	
}
