/*
 * Replaces a null or empty-string value with "&nbsp;" in HTML output so the cell keeps its shape.
 * Exports and all other values pass through unchanged.
 */
package tr.com.rentenix.tag.display.decorator;

import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

public class AgemStandartColumnDecorator implements DisplaytagColumnDecorator {

	@Override
	public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum type) throws DecoratorException {
		if (type == MediaTypeEnum.HTML && ("".equals(columnValue) || columnValue == null))
			return "&nbsp;";
		return columnValue;
	}
	
}
