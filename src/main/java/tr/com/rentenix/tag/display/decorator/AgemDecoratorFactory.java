/*
 * Chooses the displaytag decorators for columns and tables. A column with no decorator name gets
 * one picked from annotations on the field stored in the page attribute "_OBJECT_COLUMN_". A table
 * whose decorator lookup returns nothing falls back to AgemTableDecorator.
 */
package tr.com.rentenix.tag.display.decorator;

import java.lang.reflect.Field;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringUtils;
import org.displaytag.decorator.DefaultDecoratorFactory;
import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.decorator.TableDecorator;
import org.displaytag.exception.DecoratorInstantiationException;

import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

public class AgemDecoratorFactory extends DefaultDecoratorFactory {

	public DisplaytagColumnDecorator loadColumnDecorator(PageContext pageContext, String decorator) throws DecoratorInstantiationException {
		// Only a blank name triggers the annotation lookup. DictionaryAttribute is checked first,
		// so a field carrying both annotations becomes a dictionary column. A non-Field or
		// unannotated attribute gets the standard decorator.
		if (StringUtils.isBlank(decorator)) {
			Object field = pageContext.getAttribute("_OBJECT_COLUMN_");
			if (field instanceof Field && ((Field) field).isAnnotationPresent(DictionaryAttribute.class))
				return new AgemDictionaryColumnDecorator(((Field) field).getAnnotation(DictionaryAttribute.class));
			else if (field instanceof Field && ((Field) field).isAnnotationPresent(DoubleFormatAttribute.class))
				return new AgemDoubleFormatColumnDecorator(((Field) field).getAnnotation(DoubleFormatAttribute.class));
			return new AgemStandartColumnDecorator();
		}
		return super.loadColumnDecorator(pageContext, decorator);
	}

	public TableDecorator loadTableDecorator(PageContext pageContext, String decorator) throws DecoratorInstantiationException {
		TableDecorator dec = super.loadTableDecorator(pageContext, decorator);
		if (dec == null)
			return new AgemTableDecorator();
		else
			return dec;
	}
}
