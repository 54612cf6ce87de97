package tr.com.rentenix.jasper;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRExportProgressMonitor;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.util.JRStyledTextUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Esc command exporter class for epson printers
 *
 */
public class JREscExporter extends net.sf.jasperreports.engine.JRAbstractExporter {

	//
	// Constructor
	//
	public JREscExporter(){
		super(DefaultJasperReportsContext.getInstance());
	}

	/**
	 * The character Writer to write to.
	 */
	protected Writer writer;

	/**
	 * Each page is printed to a separate buffer in case an exception occurs; if
	 * there was an exception during page export, those pages are not printed at
	 * all.
	 */
	protected StringBuffer[] pageBuffer;

	protected JRExportProgressMonitor progressMonitor;


	//
	// Default values
	//
	private boolean escp24pin = false;

	protected static final char ESC = 0x1B;
	protected static final char SI = 0x0F;
	protected static final char DC2 = 0x12;
	protected static final char P = 0x50; // 10 chars per inch : 17 cpi (Shift In mode)
	protected static final char M = 0x4D; // 12 char per inch : 20 cpi (Shift In mode)
	protected static final char g = 0x67; // 15 char per inch
	protected static final char E = 0x45; // set emphasized
	protected static final char F = 0x46; // cancel emphasized

	@Override
	public void exportReport() throws JRException
	{
		progressMonitor = (JRExportProgressMonitor)parameters.get(JRExporterParameter.PROGRESS_MONITOR);
		setOffset();
		setInput();

		if (!isModeBatch) { setPageRange();	}

		writer = (Writer)parameters.get(JRExporterParameter.OUTPUT_WRITER);

		if (writer != null)
		{
			try
			{
				exportReportToPageBuffer();

				for (int i = 0; i < pageBuffer.length; i++) {
					writer.write(pageBuffer[i].toString());
					getInitialPageBuffer(1);
					writer.flush();
				}
			}
			catch (IOException e)
			{
				throw new JRException("Error writing to writer : " + jasperPrint.getName(), e);
			}
			finally
			{
				if (writer != null)
				{
					try { writer.close(); }
					catch(IOException e) { }
				}
			}
		}
	}


	/**
	 * Export report to page buffer.
	 * @throws JRException
	 */
	private void exportReportToPageBuffer() throws JRException {

		List<StringBuffer> buffers = new ArrayList<StringBuffer>();

		for (int reportIndex = 0; reportIndex < jasperPrintList.size(); reportIndex++)
		{
			setJasperPrint(jasperPrintList.get(reportIndex));

			List<JRPrintPage> pages = jasperPrint.getPages();
			pageBuffer = new StringBuffer[pages.size()];

			if (pages != null && pages.size() > 0)
			{
				if (isModeBatch)
				{
					startPageIndex = 0;
					endPageIndex = pages.size() - 1;
				}

				for (int i = startPageIndex; i <= endPageIndex; i++)
				{
					if (Thread.interrupted()) { throw new JRException("Current thread interrupted."); }
					// each page printed to a separate buffer, in case an
					// exception occurs
					pageBuffer[i] = getInitialPageBuffer(i);
					lastVerticalPosition = 0;
					exportPage(pages.get(i), pageBuffer[i]);
					pageBuffer[i].append(advanceVertical(jasperPrint.getPageHeight()));
					buffers.add(pageBuffer[i]);
				}
			}
		}
		pageBuffer = buffers.toArray(new StringBuffer[buffers.size()]);
	}

	/**
	 * export page
	 * @param page
	 * @param pageBuffer
	 */
	private void exportPage(JRPrintPage page, StringBuffer pageBuffer) {

		List<JRPrintElement> elements = page.getElements();

		exportElements(elements, pageBuffer);

		if (progressMonitor != null)
		{
			progressMonitor.afterPageExport();
		}
	}

	private class ExtendedText
	{
		JRPrintText element;
		String text;
		int y;
		public ExtendedText(JRPrintText element, String text, int y)
		{
			this.element = element;
			this.text = text;
			this.y = y;
		}
	}

	private void exportElements(List<JRPrintElement> elements, StringBuffer pageBuffer) {

		Collections.sort(elements, new Comparator<JRPrintElement>() {

			@Override
			public int compare(JRPrintElement o1,
					JRPrintElement o2) {

				return o1.getY() > o2.getY() ? +1 : o1.getY() < o2.getY() ? -1 : o1.getX() > o2.getX() ? +1 : -1;
			}

		});

		List<ExtendedText> extendedTexts = new ArrayList<JREscExporter.ExtendedText>();

		for (int i = 0; i < elements.size(); i++)
		{
			Object element = elements.get(i);

			if (element instanceof JRPrintText)
			{
				JRPrintText text = (JRPrintText)element;

				String[] texts = getExtendedTexts(text);

				text.setText(texts[0]);

				if (texts.length > 1)
				{
					for (int j = 1; j < texts.length; j++)
					{
						int y = nextLine(text.getY(), j);

						if (y > ((JRPrintText)element).getY() + ((JRPrintText)element).getHeight())
						{
							break;
						}

						putExtended(extendedTexts, new ExtendedText((JRPrintText)element, texts[j], y));
					}
				}

				exportExtendedTexts(extendedTexts, text, pageBuffer);

				exportText(text, pageBuffer);
			}
		}

		exportExtendedTexts(extendedTexts, null, pageBuffer);
	}

	private void exportExtendedTexts(List<ExtendedText> extendedTexts, JRPrintText current, StringBuffer pageBuffer)
	{
		int i = 0;

		for (ExtendedText extendedText : extendedTexts)
		{
			if (current != null && extendedText.y > current.getY())
			{
				break;
			}

			JRPrintText elem = extendedText.element;

			int _y = elem.getY();
			String _text = JRStyledTextUtil.getInstance(jasperReportsContext).getTruncatedText(elem);

			elem.setY(extendedText.y);
			elem.setText(extendedText.text);

			exportText(elem, pageBuffer);

			elem.setY(_y);
			elem.setText(_text);

			i++;
		}

		while (i-- > 0)
		{
			extendedTexts.remove(0);
		}
	}

	private void putExtended(List<ExtendedText> extendedTexts, ExtendedText elem)
	{
		int i = 0;

		for (ExtendedText extendedText : extendedTexts)
		{
			if (extendedText.y > elem.y)
			{
				extendedTexts.add(i, elem);
				return;
			}

			if (extendedText.y == elem.y
					&& extendedText.y > elem.y)
			{
				extendedTexts.add(i, elem);
				return;
			}

			i++;
		}

		extendedTexts.add(elem);
	}

	private String[] getExtendedTexts(JRPrintText element)
	{
		int chars = 0;
		int cpi = element.getFontSize();
		double width = element.getWidth() / 72D;

		if (cpi == 1 || cpi == 2 || cpi == 3)
        {
            int size = cpi == 1 ? 10 : cpi == 2 ? 12 : 15;
            chars = (int) (width * size);
        }
        else if (cpi == 4)
        {
            chars = (int) (width * 17.10D);
        }
        else if (cpi == 5)
        {
            chars = (int) (width * 20D);
        }

		String text = JRStyledTextUtil.getInstance(jasperReportsContext).getTruncatedText(element);

		if (chars > 0 && text.length() > chars)
		{
			String[] texts = new String[(text.length() / chars) + (text.length() % chars == 0 ? 0 : 1)];

			for (int i = 0; i < texts.length; i++)
			{
				texts[i] = text.substring(i * chars, Math.min(i * chars + chars, text.length()));
			}

			return texts;
		}
		else
		{
			return new String[] { text };
		}
	}

	/**
	 * export textes
	 * @param element
	 * @param pageBuffer
	 */
	private void exportText(JRPrintText element, StringBuffer pageBuffer) {

		String text = JRStyledTextUtil.getInstance(jasperReportsContext).getTruncatedText(element);
		int cpi = element.getFontSize();
		double width = element.getWidth() / 72D;
		text = formatText(text, element.getX(), element.getY(), cpi, width, element.getHorizontalAlignmentValue(), element.getStyle() != null && element.getStyle().isBold() != null && element.getStyle().isBold().booleanValue());
		pageBuffer.append(text);
	}


	//
	// Movement states
	//
	private int lastVerticalPosition = 0;


	//
	// Text printer control characters
	//
	protected static final char CR = '\r';		// Carriage Return
	protected static final char $ = '$';		// absolute horizontal position


	/**
	 * prepares output format
	 * @param text
	 * @param x
	 * @param y
	 * @param cpi
	 * @param width
	 * @param horizontalAlignEnum
	 * @param bold
	 * @return
	 */
	protected String formatText(String text, int x, int y, int cpi, double width, HorizontalAlignEnum horizontalAlignEnum, boolean bold) {

		int chars = 0;
		String prefix = String.valueOf(ESC); /** the sequence of characters which sets the size of the printed text */
		String suffix = "";

		if (cpi == 1 || cpi == 2 || cpi == 3)
        {
            int size = cpi == 1 ? 10 : cpi == 2 ? 12 : 15;
            chars = (int) (width * size);
            prefix += (size == 10 ? P : size == 12 ? M : g);

        }
        else if (cpi == 4)
        {
            chars = (int) (width * 17.10D);
            prefix += P;
            prefix += SI;
            suffix = DC2 + suffix;

        }
        else if (cpi == 5)
        {
            chars = (int) (width * 20D);
            prefix += M;
            prefix += SI;
            suffix = DC2 + suffix;
        }

		if (text.length() > chars) { text = text.substring(0, chars); }

		if (HorizontalAlignEnum.RIGHT == horizontalAlignEnum)
		{
			text = StringUtils.leftPad(text, chars, ' ');
		}
		else if (HorizontalAlignEnum.CENTER == horizontalAlignEnum)
		{
			text = StringUtils.center(text, chars, ' ');
		}

		if (bold)
		{
			prefix += String.valueOf(ESC) + E;
			suffix = String.valueOf(ESC) + F + suffix;
		}
		text = optimizeTurkishChars(text);

		String verticalCommand = advanceVertical(y);
		String horizontalCommand = absoluteHorizontal(x);
		return verticalCommand + horizontalCommand + prefix + text + suffix + CR;
	}

	
	/**
	 * find next line position
	 * @param y
	 * @param i
	 * @return
	 */
	private int nextLine(int y, int i)
	{
		return y + (20 * i);
	}


	/**
	 * Generate command sequence for absolute horizontal movement.
	 *
	 * @param x - absolute position to move to, in JR coordinates
	 * @return stream of command characters
	 */
	protected String absoluteHorizontal(int x) {

		StringBuffer stream = new StringBuffer("");	// output characters

		// NOTE: printer interprets first byte as low-order, 2nd byte as high-order
		double inches = (double)x / 72D;
		int units_low = ((int)(inches * 60) % 256);		// low byte, retained
		int units_high = ((int)(inches * 60) / 256);	// high byte, retained

		// full command
		stream.append(ESC);
		stream.append('$');
		stream.append((char)units_low);
		stream.append((char)units_high);

		return stream.toString();
	}

	/**
	 * Maximum advance 9-pin mode
	 */
	private static int MAX_ADVANCE_9PIN = 216;

	/**
	 * Maximum advance 24-pin mode
	 */
	private static int MAX_ADVANCE_24PIN = 180;

	/**
	 * Maximum units to advance
	 */
	private static int MAX_UNITS = 127;

	/**
	 * Move down some given amount
	 */

	protected static final char J = 0x4A;

	protected static final char O = 0x4F;
	protected static final char Q = 0x51;

	protected static final char l = 0x6C;

	protected String advanceVertical(int y) {

		StringBuffer stream = new StringBuffer("");	// out going character stream

		// what we need to move
		int _y = y - lastVerticalPosition;

		// don't do null moves
		if (_y == 0) { return ""; }

		lastVerticalPosition = y;
		char n; // store units of advance

		// Convert distance to inches
		double inches = _y / 72D;

		// Distance to move, in printer units
		int units = (int)(inches * getVerticalPerInch());

		// issue ESC J n commands for each chunk of MAX_UNITS
		while (units > 0) {

			if (units > MAX_UNITS) { n = (char)MAX_UNITS; }
			else { n = (char)units; }
			stream.append(ESC);
			stream.append(J);
			stream.append(n);
			units -= MAX_UNITS;
		}
		return stream.toString();
	}


	/**
	 * Depending on flag (24-pin vs. 9-pin mode), return vertical per inch
	 * @return
	 * @see isEscp24pin()
	 */
	protected double getVerticalPerInch() {
		return escp24pin ? MAX_ADVANCE_24PIN : MAX_ADVANCE_9PIN;
	}


	/**
	 * Initial string for buffer. On first page, it will contain resets; on
	 * subsequent pages, it will only define margins and other
	 * possibly-unchanging parameters.
	 * @param i Page index
	 * @return Initial text for page
	 */
	protected StringBuffer getInitialPageBuffer(int i) {

		String marginCommands =  "" + CR + ESC + (char)(0x00) + (char)(0x00);

		return (i == 0) ? new StringBuffer(ESC + "@" + DC2 + marginCommands) : new StringBuffer(marginCommands);
	}

	public String getExporterKey(){ return "ONER"; }

	@Override
	protected void setOffset() {

		globalOffsetX = 0;
		globalOffsetY = 0;

		super.setOffset(true);
	}

	/**
	 * @return the escp24pin
	 */
	public boolean isEscp24pin() {
		return escp24pin;
	}

	/**
	 * @param escp24pin the escp24pin to set
	 */
	public void setEscp24pin(boolean escp24pin) {
		this.escp24pin = escp24pin;
	}

	protected String optimizeTurkishChars(String text) {

		return StringUtils.replaceEach(text,
				new String[] { "", "", "", "", "", "", "", "", "", "", "", "" },
				new String[] { }
				);
	}
}
