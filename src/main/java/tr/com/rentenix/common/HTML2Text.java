package tr.com.rentenix.common;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Plain text of an HTML fragment (tags removed, entities decoded), e.g. for Excel cells and headers.
 */
public class HTML2Text {

	public static String convert(String html) {
		if (html == null) {
			return null;
		}
		// Tags are removed before unescaping, so an encoded "&lt;b&gt;" stays as the text "<b>".
		return StringEscapeUtils.unescapeHtml(html.replaceAll("<[^>]*>", ""));
	}
}
