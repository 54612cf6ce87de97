/*
 * Draws one bold 12-point text string onto a new ARGB canvas, optionally filled with a background
 * colour and rotated by the form's angle, then writes the result as PNG to the given stream;
 * colours come from six-digit hex strings.
 */
package tr.com.rentenix.image;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import tr.com.rentenix.common.AgemUtils;

public class AgemImageUtil {

	public static void createImage(AgemImageForm image, OutputStream os) {

		// Width and height must be positive, or the BufferedImage constructor throws.
		BufferedImage bimg = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);

		Graphics2D gr = bimg.createGraphics();

		// Without a background colour the ARGB canvas stays fully transparent in the PNG.
		if (!AgemUtils.isEmpty(image.getBackgroundColor())) {
			gr.setBackground(getColor(image.getBackgroundColor()));
			gr.clearRect(0,0,image.getWidth(),image.getHeight());
		}
		
		gr.setColor(getColor(image.getColor()));
		gr.setFont(new Font(image.getFont(),Font.BOLD,12));

		int translationHorizontal = 10;
		// The text baseline sits 10 px from the left; for example, a height of 50 gives 50 - 40/2
		// = 30.
		int translationVertical = image.getHeight()-(image.getHeight()-10)/2;
		gr.translate(translationHorizontal,translationVertical);
		gr.rotate(Math.toRadians(-image.getAngle()));
		gr.drawString(image.getImgStr(),0,0);
		// Undoing the rotation and then the translation, in reverse order, restores the original
		// transform.
		gr.rotate(Math.toRadians(image.getAngle()));
		gr.translate(-translationHorizontal,-translationVertical);

		gr.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		try {
			gr.drawImage(bimg, null, 0, 0);
			ImageIO.write(bimg, "PNG", os);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses an "RRGGBB" hex string; unparsable parts stay 0.
	 */
	private static Color getColor(String fontColor) {

		int r=0,g=0,b=0;

		try {

			r = Integer.parseInt(fontColor.substring(0,2), 16);
			g = Integer.parseInt(fontColor.substring(2,4), 16);
			b = Integer.parseInt(fontColor.substring(4,6), 16);

		} catch (Exception e) { }

		return new Color(r,g,b);
	}
}
