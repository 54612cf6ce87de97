/*
 * Renders a hidden input by filling a one-line template with StringUtils.replaceEach: the id comes
 * from styleId, the name from the optional prefix plus property, the label from label(), and the
 * value is HTML-escaped.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class MobileHiddenInput extends BaseHtmlInput implements HTMLInput {

	/** #ID#- 1. input id<br>
	 #NAME#- 2. input name<br>
	 #LABEL#- 3. label <br>
	 #VALUE#- 4. value<br>
	 */
	private static final String SABLON = new StringBuilder().append("<input  id=\"#ID#\" label=\"#LABEL#\" name=\"#NAME#\" value=\"#VALUE#\" type=\"hidden\" />\n").toString();



	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix) {

		// here's just use the value
		String value = val == null ? "" : val.toString();

		value = StringEscapeUtils.escapeHtml(value);

		// A null val becomes "" before escaping and renders as value="". With prefix "row0." and
		// property "id", the name is row0.id.
		return new StringBuffer(StringUtils.replaceEach(MobileHiddenInput.SABLON, new String[] { "#ID#", "#NAME#", "#LABEL#", "#VALUE#", }, new String[] { styleId, propertyPrefix == null ? property : propertyPrefix + property, propertyInterface.label(), value }));
	}
}
