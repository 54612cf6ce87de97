/*
 * Data of one button-bar button. HTML hands rendering to whichever bar is passed in. The shorter
 * constructors chain: a missing client becomes ClientEnum.ALL and a missing URL becomes null. None
 * of the constructors sets right, so getRight returns null unless it is assigned elsewhere.
 */
package tr.com.rentenix.tag.form;

import tr.com.rentenix.common.AgemButtonBarInterface;
import tr.com.rentenix.tag.anotations.ClientEnum;

/**
 * Formun dugme cubugundaki bir dugme: id, etiket, onclick betigi ve gereken yetki olarak URL.
 */
public class Button {

	protected String id;
	protected String label;
	protected String onclick;
	protected String URL;
	protected String right;
	protected ClientEnum client;

	public Button(String id, String label, String onclick, String URL, ClientEnum client) {
		this.id = id;
		this.label = label;
		this.onclick = onclick;
		this.URL = URL;
		this.client = client;
	}

	public Button(String id, String label, String onclick, String URL) {
		this(id, label, onclick, URL, ClientEnum.ALL);
	}

	public Button(String id, String label, String onclick) {
		this(id, label, onclick, null);
	}

	/**
	 * Dugmenin HTML'i, verilen dugme cubugu turune gore.
	 */
	public StringBuffer HTML(AgemButtonBarInterface buttonBar) {
		return buttonBar.buttonBarHtml(this);
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getOnclick() {
		return onclick;
	}

	public String getURL() {
		return URL;
	}

	public String getRight() {
		return right;
	}

	public ClientEnum getClient() {
		return client;
	}
}
