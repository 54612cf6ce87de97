/*
 * Struts form bean for a text image request: Struts copies request parameters into these
 * properties by name through the setters. No value is checked or converted here, so the colour
 * strings stay in whatever form the request sent.
 */
package tr.com.rentenix.image;

import org.apache.struts.action.ActionForm;

/**
 * Text image request: the text, its font, colour ("RRGGBB"), background colour, angle in degrees and the image size.
 */
public class AgemImageForm extends ActionForm {

	private static final long serialVersionUID = 1L;

	private String imgStr;
	private String font;
	private String color;
	private String backgroundColor;
	/**
	 * The int fields are 0 when the request does not set them, and no range is enforced, so a zero
	 * or negative size passes through unchanged.
	 */
	private int angle;
	private int width;
	private int height;

	public String getImgStr() {
		return imgStr;
	}
	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}
	public String getFont() {
		return font;
	}
	public void setFont(String font) {
		this.font = font;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public int getAngle() {
		return angle;
	}
	public void setAngle(int angle) {
		this.angle = angle;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
