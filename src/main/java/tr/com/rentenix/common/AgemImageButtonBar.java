/*
 * Renders a form button as an icon-only div for non-mobile clients, with the label as its title
 * and a CSS icon class built from the button id. A button aimed at MOBILE clients, or whose set
 * URL or set right is not accessible, comes out as an empty buffer. beforeButtons returns a
 * prebuilt strip of fourteen disabled icons, created once when the class loads.
 */
package tr.com.rentenix.common;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.authorization.UrlAuthorization;
import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.form.Button;

public class AgemImageButtonBar implements AgemButtonBarInterface {

	/**
	 * Built once in the static block and returned as the same instance by every beforeButtons
	 * call, so callers must not append to it.
	 */
	private static final StringBuffer DISABELED_BUTTONS = new StringBuffer();

	@Override
	public StringBuffer buttonBarHtml(Button button) {
		if (button.getClient() == ClientEnum.MOBILE) {
			return new StringBuffer();
		}
		StringBuffer bf;
		String tag = "div";
		// A button whose URL is set but not accessible comes out empty.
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
			bf.append("\" title=\"");
			bf.append(button.getLabel());
			bf.append("\">");
			bf.append(new StringBuilder("</").append(tag).append(">").toString());
			return bf;
		} else {
			if (!AgemUtils.isEmpty(button.getRight()) && !RightAuthorization.getInstance().isAccessible(button.getRight())) {
				return new StringBuffer();
			}
			bf = new StringBuffer(new StringBuilder("<").append(tag).append(" type=\"button\" onclick=\"").toString());
			bf.append(button.getOnclick());
			bf.append("\" id=\"");
			bf.append(button.getId());
			// For id kaydetBtn this writes class="icon-kaydetBtn-32-siyah".
			bf.append("\" class=\"icon-");
			bf.append(button.getId()).append("-32-siyah");
			bf.append("\" title=\"");
			bf.append(button.getLabel());
			bf.append("\">");
			bf.append(new StringBuilder("</").append(tag).append(">").toString());
			return bf;
		}
	}

	@Override
	public StringBuffer beforeButtons() {
		return DISABELED_BUTTONS;
	}

	static {
		String[] buttons = { "kaydetBtn", "silBtn", "yeniBtn", "tamamlaBtn", "geriAlBtn", "temizleBtn", "listeBtn", "yazdirBtn", "yenileBtn", "geriBtn", "ileriBtn", "geri2Btn", "ileri2Btn", "raporBtn" };
		for (String button : buttons) {
			// For silBtn this appends <div class="icon-silBtn-32-beyaz
			// disabled-image-button"></div>.
			DISABELED_BUTTONS.append("<div class=\"icon-").append(button).append("-32-beyaz disabled-image-button\"></div>");
		}
	}

}
