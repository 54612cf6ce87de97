/*
 * JSP tag that writes an opening element named by type when the access check passes, lets the body
 * render, and closes the element in doEndTag. The element carries id, title, onclick and href
 * attributes taken from the tag's own values.
 */
package tr.com.rentenix.tag.access;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import tr.com.rentenix.common.AgemUtils;

public class ButtonTag extends AccessTag {

	private static final long serialVersionUID = -1348838726944532961L;
	private String styleId;
	private String title;
	private String href;
	private String onclick;
	private String type;

	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * Overrides the parent without consulting not, so the element appears only for sessions with
	 * access.
	 */
	public int doStartTag() throws JspException {
		if (this.isAccessible()) {
			StringBuffer bf = new StringBuffer();
			bf.append("<").append(this.type).append(" ");
			if ("button".equals(this.type)) {
				// A button element gets an explicit type attribute.
				bf.append("type=\"button\" ");
			}
			if (!AgemUtils.isEmpty(this.styleId)) {
				bf.append("id=\"").append(this.styleId).append("\" ");
			}
			if (!AgemUtils.isEmpty(this.title)) {
				bf.append(" title=\"").append(this.title).append("\" ");
			}
			if (!AgemUtils.isEmpty(this.onclick)) {
				bf.append(" onclick=\"").append(this.onclick).append("\" ");
			}
			if (!AgemUtils.isEmpty(this.href)) {
				bf.append(" href=\"").append(this.href).append("\"");
			}
			// With neither onclick nor href set, the access URL becomes the link: type "a" with
			// URL "/car/list.do" gives an anchor whose href is "/car/list.do".
			if (AgemUtils.isEmpty(this.onclick)
					&& AgemUtils.isEmpty(this.href)) {
				bf.append(" href=\"");
				bf.append(this.getURL()).append("\" ");				
			}
			bf.append(">");
			try {
				this.pageContext.getOut().print(bf.toString());
				return EVAL_BODY_INCLUDE;
			} catch (IOException e) {
				// Write failures surface as unchecked exceptions, not as JspException.
				throw new RuntimeException(e);
			}
		} else
			return SKIP_BODY;
	}

	/**
	 * The closing tag is written only when accessible, matching the opening element of doStartTag.
	 */
	public int doEndTag() throws JspException {
		// isAccessible is evaluated again here, not remembered from doStartTag.
		if (!this.isAccessible())
			return EVAL_BODY_INCLUDE;
		StringBuffer bf = new StringBuffer();
		bf.append("</").append(this.type).append(">");
		try {
			this.pageContext.getOut().print(bf.toString());
			return EVAL_BODY_INCLUDE;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
