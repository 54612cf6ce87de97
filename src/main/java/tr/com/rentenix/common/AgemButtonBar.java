/*
 * Renders one form button as an HTML button element, or as an empty buffer when the button should
 * not appear. A button aimed at MOBILE clients gives an empty buffer. So does a button whose set
 * URL is rejected by the URL authorization, or whose set right is rejected by the right
 * authorization. Otherwise onclick, id and label are written as given, with the label as the
 * element's text.
 */
package tr.com.rentenix.common;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.authorization.UrlAuthorization;
import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.form.Button;

public class AgemButtonBar implements AgemButtonBarInterface {

	@Override
	public StringBuffer buttonBarHtml(Button button) {
		if (button.getClient() == ClientEnum.MOBILE) {
			return new StringBuffer();
		}
		StringBuffer bf;
		String tag = "button";
		// A button whose URL is set but not accessible comes out as an empty buffer.
		if (!AgemUtils.isEmpty(button.getURL()) && !UrlAuthorization.getInstance().isAccessible(button.getURL())) {
			if (!AgemUtils.isEmpty(button.getURL())) {
				return new StringBuffer();
			} else if (!AgemUtils.isEmpty(button.getRight()) && !RightAuthorization.getInstance().isAccessible(button.getRight())) {
				return new StringBuffer();
			}
			bf = new StringBuffer(new StringBuilder("<").append(tag).append(" type=\"button\" onclick=\"").toString());
			bf.append(button.getOnclick());
			bf.append("\" id=\"");
			bf.append(button.getId());
			bf.append("\">");
			bf.append(button.getLabel());
			bf.append(new StringBuilder("</").append(tag).append(">").toString());
			return bf;
		} else {
			// Reached when no URL is set or the URL is accessible; a set right must still pass the
			// right authorization.
			if (!AgemUtils.isEmpty(button.getRight()) && !RightAuthorization.getInstance().isAccessible(button.getRight())) {
				return new StringBuffer();
			}
			bf = new StringBuffer(new StringBuilder("<").append(tag).append(" type=\"button\" onclick=\"").toString());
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
		// Nothing is placed before this bar's buttons; callers get null, not an empty buffer.
		return null;
	}
}
