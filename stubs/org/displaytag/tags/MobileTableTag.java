/*
 * Stand-in for the patched displaytag TableTag the project was built against: displaytag 1.2's TableTag
 * plus setMobile/unsetMobile. It keeps the flag only; the table is rendered by displaytag as usual.
 */
package org.displaytag.tags;

public class MobileTableTag extends TableTag {

	private static final long serialVersionUID = 1L;

	private boolean mobile;

	public void setMobile() {
		mobile = true;
	}

	public void unsetMobile() {
		mobile = false;
	}

	public boolean isMobile() {
		return mobile;
	}
}
