/*
 * Builds a date picture by drawing three part images over a background image and saving the result
 * as one file in the same directory. The public methods choose vertical or horizontal layout and
 * format, and each ends in createDateImage. createDateImage turns the date into file names, and
 * concatImages reads, stacks and writes the images. No state is shared between calls, but an
 * output file that already exists is never rebuilt.
 */
package tr.com.rentenix.sndk.common;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;

public class ImageUtil {

	/**
	 * 'e:/sil/t/' dizini altina asagidaki isimlendirmelere gore resimleri yukleyiniz.
	 * temel arka plan.
	 * bg + ay.
	 *
     * y + gun.
     * a + ay.
     * g + yil.
	 */
	public static void createVerticalDateImage(String date){
		createVerticalDateImage(date, "png");
	}

	/**
	 * IOException from reading or writing is only printed, so callers never learn that the image
	 * was not made.
	 */
	public static void createVerticalDateImage(String date, String formatName) {
		try{
			String baseDir = getBaseDir(true);
			createDateImage(baseDir, date, formatName, true);
		}catch(IOException e){
			e.printStackTrace();
		}

	}

	public static void createHorizontalDateImage(String date){
		createHorizontalDateImage(date, "png");
	}

	public static void createHorizontalDateImage(String date, String formatName) {
		try{
			String baseDir = getBaseDir(false);
			createDateImage(baseDir, date, formatName, false);
		}catch(IOException e){
			e.printStackTrace();
		}

	}

	/**
	 * The vertical flag does not change the result; both layouts read from and write to the same
	 * fixed directory.
	 */
	private static String getBaseDir(boolean vertical){
		return "e:/sil/t/";
	}

	/**
	 * The background depends only on getTarihAy. The three parts use prefixes y, a and g: vertical
	 * pairs y with getTarihGun and g with getTarihYil, while horizontal swaps them.
	 */
	private static void createDateImage(String baseDir, String date, String formatName, boolean vertical) throws IOException{
		File bg = new File(baseDir + "bg" + AgemUtils.getTarihAy(date) + "." + formatName);

		File[] files = null;
		if(vertical){
			files = new File[3];
			files[0] = new File(baseDir + "y" + AgemUtils.getTarihGun(date) + "." + formatName);
			files[1] = new File(baseDir + "a" + AgemUtils.getTarihAy(date) + "." + formatName);
			files[2] = new File(baseDir + "g" + AgemUtils.getTarihYil(date) + "." + formatName);
		}else{
			files = new File[3];
			files[0] = new File(baseDir + "g" + AgemUtils.getTarihGun(date) + "." + formatName);
			files[1] = new File(baseDir + "a" + AgemUtils.getTarihAy(date) + "." + formatName);
			files[2] = new File(baseDir + "y" + AgemUtils.getTarihYil(date) + "." + formatName);
		}

		// The output name is the date with its slashes removed, e.g. "05/03/2021" with png gives
		// baseDir + "05032021.png".
		concatImages(bg, files, formatName, baseDir + StringUtils.replace(date, "/", ""), vertical);
	}

	private static void concatImages(File bg, File[] files, String formatName, String finalImagePath, boolean vertical) throws IOException{
		File finalImageFile = new File(finalImagePath + "." + formatName);
		// An existing output file counts as already built, so changed source images have no effect
		// until that file is deleted.
		if(finalImageFile.exists()) return;

		// ImageIO.read returns null when no reader fits the file, and the getWidth call below then
		// throws an uncaught NullPointerException.
		BufferedImage bgImg = ImageIO.read(bg);

		// The canvas always takes the background's size, so anything stacked past its edge is
		// clipped.
		BufferedImage finalImage =  new BufferedImage(bgImg.getWidth(), bgImg.getHeight(), BufferedImage.TYPE_INT_ARGB);
		finalImage.createGraphics().drawImage(bgImg, 0, 0, null);

		int width = 0;
		int height = 0;

		// Each part starts where the previous one ended. For example, vertical parts of heights
		// 40, 30 and 50 go at y = 0, 40 and 70, all at x = 0.
		for(int i = 0;i < files.length;i++){
			BufferedImage img = ImageIO.read(files[i]);

			boolean imageDrawn = finalImage.createGraphics().drawImage(img, width, height, null);
			if (!imageDrawn) {
				System.out.println("Problems drawing "+(i+1)+". image("+files[i].getAbsolutePath()+")");
			}

			if(vertical){
				height+=img.getHeight();
			}else{
				width+=img.getWidth();
			}
		}

		// ImageIO.write returns false when no writer exists for formatName, and then no file is
		// created.
		boolean written = ImageIO.write(finalImage, formatName, finalImageFile);
		if (!written) {
			System.out.println("Problems drawing final image");
		}
	}

}
