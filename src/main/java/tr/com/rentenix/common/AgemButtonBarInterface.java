/*
 * Contract for button bar renderers: the HTML for one button, plus optional markup placed before
 * the buttons.
 */
package tr.com.rentenix.common;

import tr.com.rentenix.tag.form.Button;

public interface AgemButtonBarInterface {

	public StringBuffer buttonBarHtml(Button button);
	
	public StringBuffer beforeButtons();
	
}
