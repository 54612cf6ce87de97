/*
 * Builds a rich-text editor by rendering a textarea through HTMLTextareaInput and appending a
 * script that calls rte(...) on the element selected by '#' plus the style id. Width and height
 * are passed only when positive. The css file and the globals rte_toolbar and html_toolbar are
 * always named, so the page must define both.
 */
package tr.com.rentenix.tag.form;

import javax.servlet.jsp.PageContext;

public class HTMLRichTextInput extends BaseHtmlInput implements HTMLInput {

	@Override
	public StringBuffer htmlOutputWithValue(InputTypePropertyInterface propertyInterface,
											String property,
											String styleId,
											Object val,
											PageContext pageContext,
											String inputPrefix) {

		StringBuffer bf = new HTMLTextareaInput().htmlOutputWithValue(propertyInterface, property, styleId, val, pageContext, inputPrefix);

		bf.append("<script>");
		// For example, style id "notes" with width 600 and height 0 gives $('#notes').rte({css:
		// ['default.css'],width: 600,controls_rte: rte_toolbar,controls_html: html_toolbar});
		bf.append(new StringBuilder("$('#").append(styleId).append("').rte({").toString());
		bf.append("css: ['default.css'],");
		if (propertyInterface.width() > 0) {
			bf.append("width: ").append(propertyInterface.width()).append(",");
		}
		if (propertyInterface.height() > 0) {
			bf.append("height: ").append(propertyInterface.height()).append(",");
		}
		bf.append("controls_rte: rte_toolbar,");
		bf.append("controls_html: html_toolbar");
		bf.append("});");
		bf.append("</script>");

		return bf;
	}

}
