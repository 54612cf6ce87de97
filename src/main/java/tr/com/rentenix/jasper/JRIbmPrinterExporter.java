package tr.com.rentenix.jasper;

import net.sf.jasperreports.engine.type.HorizontalAlignEnum;

import org.apache.commons.lang.StringUtils;

public class JRIbmPrinterExporter extends JREscExporter {
	private static final char STX = 0x02;
	private static final char HORIZONTAL_POSITION_COMMAND = 0x64;

	@Override
	protected String formatText(String text, int x, int y, int cpi, double width, HorizontalAlignEnum horizontalAlignEnum, boolean bold) {
		int chars = 0;
		String prefix = "";
		String suffix = "";
		if (cpi == 1) {
			chars = (int) (width * 10);
			prefix += String.valueOf(DC2); // Exit Condensed
			suffix = String.valueOf(DC2);
		} else if (cpi == 2) {
			chars = (int) (width * 12);
			prefix += String.valueOf(DC2) + ESC + ":"; // Exit Condensed
			suffix = String.valueOf(DC2);
		} else if (cpi == 3 || cpi == 4) {
			chars = (int) (width * 17.1);
			prefix += String.valueOf(DC2) + SI; // Exit Condensed
			suffix = String.valueOf(DC2);
		} else if (cpi == 5) {
			chars = (int) (width * 20);
			prefix += String.valueOf(DC2) + String.valueOf(ESC) + ":" + ESC + SI; 
			suffix = String.valueOf(DC2);
		}
		if (text.length() > chars) {
			text = text.substring(0, chars);
		}
		if (HorizontalAlignEnum.RIGHT == horizontalAlignEnum) {
			text = StringUtils.leftPad(text, chars, ' ');
		} else if (HorizontalAlignEnum.CENTER == horizontalAlignEnum) {
			text = StringUtils.center(text, chars, ' ');
		}
		if (bold) {
			prefix += ESC + "E";
			suffix = ESC + "F" + suffix;
		}
		text = optimizeTurkishChars(text);
		String verticalCommand = advanceVertical(y);
		String horizontalCommand = absoluteHorizontal(x);
		
		
		return verticalCommand + horizontalCommand + prefix + text + suffix + '\r';
	}
	
	@Override
	protected StringBuffer getInitialPageBuffer(int pageIndex) {
		String str=String.valueOf('\r')+String.valueOf(ESC)+String.valueOf('\u0000')+String.valueOf('\u0000');
		return (pageIndex==0)?
				new StringBuffer(String.valueOf(ESC)+"?" + STX + DC2 +str):
					new StringBuffer(str);
	}

/**
 * sets IBM printer absolute horizontal position. The arguments passed has 72 pw to 1 inch ratio;
 * the printer position is given in 1/120 inch units.
 */
	@Override
	protected String absoluteHorizontal(int x) {
		StringBuffer stream = new StringBuffer("");
		double inches = (double)x/(double)72;
		int units_low = (int)(inches*120)%256;
		int units_high = (int)(inches*120)/256;
		stream.append(ESC);//ESC
		stream.append(HORIZONTAL_POSITION_COMMAND);//absolute horizontal position specifier
		stream.append((char)units_low);//lower increments of position
		stream.append((char)units_high);//higher increments of position
		return stream.toString();
	}

}
