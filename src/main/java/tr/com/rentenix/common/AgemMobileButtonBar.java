/*
 * Renders a form button as an anchor for every client except NOT_MOBILE. The anchor has a fixed
 * inline width and float plus data-role, data-theme and data-mini attributes. A hidden button
 * gives an empty buffer, and beforeButtons returns null.
 */
package tr.com.rentenix.common;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.authorization.UrlAuthorization;
import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.form.Button;

public class AgemMobileButtonBar implements AgemButtonBarInterface {

	@Override
	public StringBuffer buttonBarHtml(Button button) {
		if (button.getClient() == ClientEnum.NOT_MOBILE) {
			return new StringBuffer();
		}
		StringBuffer bf;
		String tag = "a";
		// Used by both branches and placed right after the tag name.
		String mobile = " style=\"width: 100px; float: right; margin: .4em .2em\" data-theme=\"b\" data-role=\"button\" data-mini=\"true\"";
		// Returns empty whenever the URL is set and not accessible. Without a URL, the right is
		// checked instead.
		if (AgemUtils.isEmpty(button.getURL()) || !UrlAuthorization.getInstance().isAccessible(button.getURL())) {
			if (!AgemUtils.isEmpty(button.getURL())) {
				return new StringBuffer();
			} else if (!AgemUtils.isEmpty(button.getRight()) && !RightAuthorization.getInstance().isAccessible(button.getRight())) {
				return new StringBuffer();
			}
			bf = new StringBuffer(new StringBuilder("<").append(tag).append(mobile).append(" type=\"button\" onclick=\"").toString());
			bf.append(button.getOnclick());
			bf.append("\" id=\"");
			bf.append(button.getId());
			bf.append("\">");
			bf.append(button.getLabel());
			bf.append(new StringBuilder("</").append(tag).append(">").toString());
			return bf;
		} else {
			// URL set and accessible: the button is rendered without checking the right.
			bf = new StringBuffer(new StringBuilder("<").append(tag).append(mobile).append(" type=\"button\" onclick=\"").toString());
			bf.append(button.getOnclick());
			bf.append("\" id=\"");
			bf.append(button.getId());
			bf.append("\">");
			bf.append(button.getLabel());
			bf.append(new StringBuilder("</").append(tag).append(">").toString());
			return bf;
		}
	}

	@Override
	public StringBuffer beforeButtons() {
		// Nothing is placed before mobile buttons; callers get null, not an empty buffer.
		return null;
	}
}
