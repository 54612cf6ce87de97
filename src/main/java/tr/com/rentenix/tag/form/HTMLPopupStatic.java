/*
 * Renders nothing for a popup field in static mode: a new empty buffer is returned whatever the
 * arguments are.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

public class HTMLPopupStatic extends BaseHtmlInput implements HTMLInput {

	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String inputPrefix) {
		return new StringBuffer();
	}


}
