/*
 * Turns annotated fields of each displayed row into editable HTML inputs when the output is HTML.
 * A field with FormAttribute gets an input class chosen from its htmlType, is given an indexed
 * form property name, and is rendered with its current value. A per-property counter kept in the
 * page context numbers the rows from 0. All other media and fields are returned unchanged.
 */
package tr.com.rentenix.tag.display.decorator;

import java.lang.reflect.Field;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringUtils;
import org.displaytag.decorator.RowAwareColumnDecorator;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.HTMLInput;
import tr.com.rentenix.tag.form.InputTypePropertyInterface;

public class AgemGridColumnDecorator extends RowAwareColumnDecorator {

	public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum mediaTypeEnum) throws DecoratorException {
		Object retVal = columnValue;
		
		if (mediaTypeEnum == MediaTypeEnum.HTML) {
			HTMLInput elem = null;
			Object row = super.getRowObject();
			String fieldName = super.getPropertyName();
			
			try {
				if (AgemUtils.getDeclaredField(row.getClass(), fieldName, true).isAnnotationPresent(FormAttribute.class)) {
					Field field = AgemUtils.getDeclaredField(row.getClass(), fieldName, true);
					// The input class name is "tr.com.rentenix.tag.form.HTML" plus the capitalized
					// htmlType text plus "Input". It is loaded by reflection and cast to
					// HTMLInput.
					FormAttribute annotation = field.getAnnotation(FormAttribute.class);
					// Girdi sinifi, alanin html tipinden adiyla yuklenir
					elem = (HTMLInput) Class.forName("tr.com.rentenix.tag.form.HTML" + StringUtils.capitalize((annotation.htmlType() + "Input"))).newInstance();
					
					// Incrementing before reading makes n the index of the current row. The
					// counter starts at -1, so the first decorated row reads 0.
					increaseRowNum(pageContext);
					
					Integer n = (Integer) pageContext.getAttribute(getName());
					
					String prefix = "";
					// A prefix containing "#" has it replaced by the row index. Otherwise the
					// index is appended in brackets, so prefix "items" on row 2 gives "items[2]."
					// and the input name "items[2].fieldName".
					if (super.getPropertyPrefix() != null && !"".equals(super.getPropertyPrefix())) {
						if (StringUtils.indexOf(super.getPropertyPrefix(), "#") > -1)
							prefix = StringUtils.replace(super.getPropertyPrefix(), "#", n.toString());
						else prefix = super.getPropertyPrefix() + "[" + n.toString() + "].";
					}
					
					InputTypePropertyInterface propertyInterface = null;
		        	try {
						propertyInterface = (InputTypePropertyInterface) annotation.propertyInterface().newInstance();
						propertyInterface.setup(annotation, row, field);
					} catch (InstantiationException e1) {
						throw new RuntimeException(e1);
					} catch (IllegalAccessException e1) {
						throw new RuntimeException(e1);
					}
					
					retVal = elem.htmlOutputWithValue(propertyInterface, fieldName, prefix + fieldName, columnValue, pageContext, prefix);
					// Autocomplete and popup inputs carry a "rowNum: '#n#'" placeholder in their
					// StringBuffer output, which is filled with the row index here.
					if (InputTypeEnum.AUTOCOMPLETE.equals(annotation.htmlType()) || InputTypeEnum.POPUP.equals(annotation.htmlType())) {
						String rep = ((StringBuffer)retVal).toString();
						retVal = StringUtils.replace(rep, "rowNum: '#n#'", "rowNum: '" + n.toString() + "'");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new AgemServiceException("Beklenmedik hata olustur...");
			}
		}
		return retVal;
	}

	private String getName() {
		return "AGEM_" + super.getPropertyName() + "_RowNum";
	}
	
	private int increaseRowNum(PageContext pageContext) {
		String name = getName();
		Integer n = (Integer) pageContext.getAttribute(name);
		
		if (n == null) n = new Integer(-1);
		
		pageContext.setAttribute(name, new Integer(n.intValue() + 1));
		
		return n;
	}
}
