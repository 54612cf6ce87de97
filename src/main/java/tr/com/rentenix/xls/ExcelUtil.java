/*
 * Writes text, numbers and formulas into cells of an old-format (HSSF) Excel sheet, and builds the
 * cell styles those writes use. Cells are addressed by zero-based row and column indexes, by
 * column letters, or by "B-5" style strings with a one-based row. Each string form is turned into
 * indexes by the findColumn converters before the index-based writers run. Most writers create any
 * missing row or cell first. copyArea and getMergedAreasAt work as a pair: the second collects
 * merged-region indexes inside a source block, and the first copies that block's styles, optional
 * values and merged regions to a new position.
 */
package tr.com.rentenix.xls;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.hssf.util.Region;

import tr.com.rentenix.common.AgemUtils;

public class ExcelUtil {

	/**
	 * Widens an int column index to short and gives its letter name; indexes past 701 ("ZZ") do
	 * not fit the two-letter scheme.
	 */
	public static String findColumn(int satir) {
		return findColumn( (short) satir);
	}
	
	// Converts a column letter address ("A".."ZZ") to a zero-based column index
	public static short findColumn(String adr) {
		// Subtracting 64 maps 'A' to 1, so each letter counts from 1; a two-letter address gives
		// first*26 + second - 1, e.g. "AB" gives 1*26 + 2 - 1 = 27, and "ZZ" gives 701.
		int b = adr.charAt(0) - 64;
		int e = 0;
		if (adr.length() == 2) {
			e = adr.charAt(1) - 64;
			e = b * 26 + e - 1;
		} else {
			e = b - 1;
		}
		return (short) e;
	}

	/**
	 * Inverse of the letter-to-index converter: 0 gives "A", 25 gives "Z", 26 gives 26/26+64 = 'A'
	 * and 0+65 = 'A', so "AA", and 27 gives "AB".
	 */
	public static String findColumn(short satir) {
		char b, e;
		b = (char) (satir / 26 + 64);
		e = (char) (satir % 26 + 65);
		if (satir < 26)
			return String.valueOf(e);
		else
			return new StringBuilder(String.valueOf(b)).append(String.valueOf(e)).toString();
	}

	/**
	 * Blank or null text is skipped entirely, so an existing cell keeps its old value and style;
	 * otherwise the row and cell are created as needed and the style is applied after the value.
	 */
	public static void putStringToExcel(HSSFSheet sheet, String pString, int satir, String pcol, HSSFCellStyle style) {
		if (pString == null) {
			return;
		}
		if (pString.trim().equals("")) {
			return;
		}

		
		HSSFRow row = sheet.getRow(satir);
		if (row == null) {
			row = sheet.createRow(satir);
		}
		HSSFCell cell = row.getCell(findColumn(pcol));
		if (cell == null) {
			cell = row.createCell(findColumn(pcol));
		}

		HSSFRichTextString cv = new HSSFRichTextString(pString);
		cell.setCellValue(cv);
		cell.setCellStyle(style);
	}
	
	/**
	 * Unlike the letter-based overload, an empty or blank string is written here, so it replaces
	 * whatever the cell held.
	 */
	public static void putStringToExcel(HSSFSheet sheet, String pString, int satir, short sutun, HSSFCellStyle style) {
		if (pString == null) {
			return;
		}
		
		HSSFRow row = sheet.getRow(satir);
		if (row == null) {
			row = sheet.createRow(satir);
		}
		HSSFCell cell = row.getCell(sutun);
		if (cell == null) {
			cell = row.createCell(sutun);
		}
		
		cell.setCellStyle(style);
		HSSFRichTextString cv = new HSSFRichTextString(pString);
		cell.setCellValue(cv);
		
	}
	
	/**
	 * Expects the row and the cell to exist already, since neither is created here; blank formulas
	 * are ignored.
	 */
	public static void putFormulaToExcel(HSSFSheet sheet, String pString, int satir, short sutun) {
		if (pString == null) {
			return;
		}
		if (pString.trim().equals("")) {
			return;
		}
		
		HSSFRow row = sheet.getRow(satir);
		HSSFCell cell = row.getCell(sutun);
		cell.setCellFormula(pString);
	}
	
	/**
	 * Parses the text as a double, so a non-numeric string throws NumberFormatException; null
	 * leaves the cell unchanged.
	 */
	public static void putDoubleToExcel(HSSFCell cell, String pString) {
		if (pString != null) {
			cell.setCellValue(Double.parseDouble(pString));
		}
	}
	
	/**
	 * The style is applied even when the value is null, which leaves a styled but empty cell.
	 */
	public static void putDoubleToExcel(HSSFSheet sheet, Double pDouble, int satir, String p, HSSFCellStyle cellStyle) {
		HSSFRow row = sheet.getRow(satir);
		if (row == null) {
			row = sheet.createRow(satir);
		}
		HSSFCell cell = row.getCell(findColumn(p));
		if (cell == null) {
			cell = row.createCell(findColumn(p));
		}
		cell.setCellStyle(cellStyle);		
		if (pDouble != null) {
			cell.setCellValue(pDouble.doubleValue());
		}
	}
	
	/**
	 * Creates a missing cell but expects the row itself to exist already.
	 */
	public static void putDoubleToExcel(HSSFSheet sheet, Double pDouble, int satir, short sutun, HSSFCellStyle cellStyle) {
		HSSFRow row = sheet.getRow(satir);
		HSSFCell cell = row.getCell(sutun);
		if (cell == null) {
			cell = row.createCell(sutun);
		}
		cell.setCellStyle(cellStyle);
		if (pDouble != null) {
			cell.setCellValue(pDouble.doubleValue());
		}
	}

	/**
	 * Every cell in the rectangle is created before the region is added, so each position can be
	 * styled later; the top-left cell is returned because it holds the value the merged area
	 * shows.
	 */
	public static HSSFCell merge(HSSFSheet sheet, int row1, short col1, int row2, short col2) {
		for (int r = row1; r <= row2; r++) {
			HSSFRow inRow = sheet.getRow(r);
			if (inRow == null) {
				inRow = sheet.createRow(r);
			}
			for (short c = col1; c <= col2; c++) {
				HSSFCell inCell = inRow.getCell(c);
				if (inCell == null) {
					inRow.createCell(c);
				}
			}
		}

		sheet.addMergedRegion(new Region(row1, col1, row2, col2));
		HSSFRow inRow = sheet.getRow(row1);
		return inRow.getCell(col1);
	}	

	/**
	 * Only the style changes; a cell created here stays empty.
	 */
	public static void setStyle(HSSFSheet sheet, int row1, short col1,HSSFCellStyle style){
		
		
		HSSFRow inRow = sheet.getRow(row1);
		if (inRow == null) {
			inRow = sheet.createRow(row1);
		}
			HSSFCell inCell = inRow.getCell(col1);
				if (inCell == null) {
					inCell = inRow.createCell(col1);
				}
		
		inCell.setCellStyle(style);
	}
	
	// Copies styles (and optionally values) of a cell area and its merged regions to the target position
	public static void copyArea(HSSFSheet sheet,
			String col1, int row1,
			String col2, int row2,
			String targetCol, int targetRow,			
			String[] mergedAreas,
			boolean copyValues) {
		
		// Column letters become zero-based indexes, and the three one-based row numbers are
		// decremented so all positions are zero-based from here on.
		int srcStartCol = (int) findColumn(col1);
		int srcEndCol = (int) findColumn(col2);
		int trgCol = (int) findColumn(targetCol);
		row1--;
		row2--;
		targetRow--;
		
		for (int row = row1; row <= row2; row++) {
			HSSFRow inRow = sheet.getRow(row);
			// The target row keeps the same offset from targetRow as the source row has from row1,
			// e.g. copying rows 3..4 to row 10 maps source index 2 to 9 and 3 to 10.
			HSSFRow outRow = sheet.getRow(row - row1 + targetRow);
			if (outRow == null) {
				outRow = sheet.createRow(row - row1 + targetRow);
			}
			
			// The target row is still created when the source row is missing, but nothing is
			// copied into it and its height is left as is.
			if (inRow == null) continue;
			outRow.setHeight(inRow.getHeight());
			for (int col = srcStartCol; col <= srcEndCol; col++) {
				HSSFCell inCell = inRow.getCell(col);				
				if (inCell == null) continue;
				HSSFCell outCell = outRow.getCell(col - srcStartCol + trgCol);
				if (outCell == null) {
					outCell = outRow.createCell(col - srcStartCol + trgCol);
				}
				outCell.setCellStyle(inCell.getCellStyle());
				 if (copyValues) {
					// Formula, number and rich text are each tried on their own; a getter or
					// setter that fails for this cell's type is skipped, and a later success
					// overwrites an earlier one.
					try {
						outCell.setCellFormula(inCell.getCellFormula());
					} catch (Exception e) {}
					try {
						outCell.setCellValue(inCell.getNumericCellValue());
					} catch (Exception e) {}
					try {
						outCell.setCellValue(inCell.getRichStringCellValue());
					} catch (Exception e) {}
				 }
			}
		}
		// The entries are sheet merged-region indexes as text, normally from getMergedAreasAt;
		// each region is shifted by the same column and row offset as the cells.
		for (int i = 0; mergedAreas != null && i < mergedAreas.length; i++) {
			// for each merged region of output range			
			Region reg = sheet.getMergedRegionAt(Integer.parseInt(mergedAreas[i]));
			int dx = trgCol - srcStartCol;
			int dy = targetRow - row1;
			sheet.addMergedRegion(new Region(
					reg.getRowFrom() + dy,
					(short) (reg.getColumnFrom() + dx),
					reg.getRowTo() + dy,
					(short) (reg.getColumnTo() + dx)));
		}
	}
	
	/**
	 * Takes column letters and one-based rows and returns the indexes, as strings, of merged
	 * regions lying wholly inside that block; a region that only crosses its edge is left out.
	 */
	public static String[] getMergedAreasAt(HSSFSheet orgSheet, String col1, int row1,String col2, int row2) {

			int startColIndex = (int) findColumn(col1);
			int endColIndex = (int) findColumn(col2);

			row1--;
			row2--;
			
			String mergedAreaNos = "";
			for (int i = 0; i < orgSheet.getNumMergedRegions(); i++) {
				Region reg = orgSheet.getMergedRegionAt(i);
				if (reg.getColumnFrom() <= endColIndex && reg.getColumnFrom() >= startColIndex
						&& reg.getColumnTo() <= endColIndex && reg.getColumnTo() >= startColIndex
						&& reg.getRowFrom() <= row2 && reg.getRowFrom() >= row1
						&& reg.getRowTo() <= row2 && reg.getRowTo() >= row1) {
					// Builds a list such as "0,3,"; StringUtils.split drops the empty token after
					// the trailing comma, giving ["0", "3"], and gives an empty array when nothing
					// matched.
					mergedAreaNos += i + ",";
				}
			}			
			return StringUtils.split(mergedAreaNos, ",");
	}

	/**
	 * The row is created before the break is set, so a break can be placed on a row that has no
	 * content yet.
	 */
	public static void pageBreak(HSSFSheet orgSheet, int row) {

		HSSFRow inRow = orgSheet.getRow(row);
		if (inRow == null) {
			inRow = orgSheet.createRow(row);
		}
		orgSheet.setRowBreak(row);
	}
	
	public static void putStringToExcel(HSSFSheet sheet, String pstring ,String xy, HSSFCellStyle style) {
		// The address is split once on "-", so "C-12" writes to column C at row index 11.
		String[] s = StringUtils.split(xy,"-",2);
		putStringToExcel(sheet, pstring, Integer.parseInt(s[1]) - 1, s[0], style);
	}

	public static void putDoubleToExcel(HSSFSheet orgSheet, Double pdouble ,String xy, HSSFCellStyle cellStyle) {
		String[] s = StringUtils.split(xy,"-",2);
		putDoubleToExcel(orgSheet, pdouble, Integer.parseInt(s[1]) - 1, s[0], cellStyle);
	}

	public static void putFormulaToExcel(HSSFSheet orgSheet, String formula ,String xy) {
		String[] s = StringUtils.split(xy,"-",2);
		putFormulaToExcel(orgSheet, formula, Integer.parseInt(s[1]) - 1, findColumn(s[0]));
	}

	/**
	 * Right footer text: font size 10, two line breaks, then the current page over the total page
	 * count, as in "3 / 7".
	 */
	public static void setFooterProperties(HSSFSheet workSheet) {
		HSSFFooter footer = workSheet.getFooter();
		footer.setRight(new StringBuilder(String.valueOf(
	              HSSFFooter.fontSize((short) 10)))
	              .append("\n\n")
	              .append(HSSFFooter.page())
	              .append(" / ")
	              .append(HSSFFooter.numPages()).toString());
	}

	public static String getCellValue(HSSFRow row, short sutun) {
		
		HSSFCell c = row.getCell(sutun);
		if (c == null) return null;
		
		// A text cell is first read as a date and formatted with AgemUtils.date2String; if that
		// read throws, its plain string content is returned.
		if (c.getCellType() == HSSFCell.CELL_TYPE_STRING) {
			try {
                                Date v = c.getDateCellValue();				
				return AgemUtils.date2String(v);									
			} catch (Exception e) {							
				return c.getRichStringCellValue().getString();				
			}
		}
		
		if (c.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
            double v = c.getNumericCellValue();
            // BigDecimal.valueOf reads the double's shortest decimal form, so 0.1 comes back as "0.1";
            // a whole number keeps its plain digits ("5", not "5.0").
            BigDecimal b = BigDecimal.valueOf(v).stripTrailingZeros();
			return b.toPlainString();			
		}
		// Blank, boolean, formula and error cells all give null.
		return null;
	}
	
	public static void clearCellValue(HSSFSheet orgSheet, int satir, String sutun) {
		HSSFRow row = orgSheet.getRow(satir);
		if (row == null) {
			row = orgSheet.createRow(satir);
		}
		HSSFCell cell = row.getCell(findColumn(sutun));
		if (cell == null) {
			cell = row.createCell(findColumn(sutun));
		}
		// An empty rich text value clears the content but keeps the cell and its style.
		cell.setCellValue(new HSSFRichTextString());
	}
	
	/**
	 * Each call creates a new style and font in the workbook, so callers should reuse the result
	 * rather than call it once per cell.
	 */
	public static HSSFCellStyle getHeaderCellStyle(HSSFWorkbook wb) {
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setBorderBottom(HSSFCellStyle.BORDER_THICK);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

		HSSFPalette palette = wb.getCustomPalette();
		// Redefines palette slot 50 for the whole workbook, so any other style using index 50
		// shows this color too.
		palette.setColorAtIndex((short) 50, (byte) -20, (byte) -23, (byte) -40);
		style.setFillForegroundColor((short) 50);
		style.setWrapText(true);

		HSSFFont font = wb.createFont();
		font.setFontName("Tahoma");
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		// Font height is given in twentieths of a point, so 10 * 20 = 200 means 10 point.
		font.setFontHeight((short) (10 * 20));
		font.setColor(HSSFColor.BLACK.index);
		style.setFont(font);

		return style;
	}
	
	public static HSSFCellStyle getTextCellStyle(HSSFWorkbook wb) {
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

		style.setFillForegroundColor(HSSFColor.WHITE.index);
		style.setWrapText(true);

		HSSFFont font = wb.createFont();
		font.setFontName("Tahoma");
		font.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
		font.setFontHeight((short) (9 * 20));
		font.setColor(HSSFColor.BLACK.index);
		style.setFont(font);

		return style;
	}	
	
	public static HSSFCellStyle getNumberCellStyle(HSSFWorkbook wb, String formatstring) {
		HSSFCellStyle style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

		style.setFillForegroundColor(HSSFColor.WHITE.index);
		style.setWrapText(true);

		HSSFFont font = wb.createFont();
		font.setFontName("Calibri");
		font.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
		font.setFontHeight((short) (10 * 20));
		font.setColor(HSSFColor.BLACK.index);
		// getFormat returns the index of the format string, adding it to the workbook if it is not
		// there yet.
		HSSFDataFormat df = wb.createDataFormat();
		style.setDataFormat(df.getFormat(formatstring));		
		style.setFont(font);

		return style;
	}	

}
