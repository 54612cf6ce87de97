/*
 * Reads an Excel workbook with Apache POI into rows of display strings and maps those rows onto
 * objects built by an ObjectFactory. The first call to readHeaders or parseFile loads the selected
 * sheets into dataList and can split off the first row as headers. Later calls on the same
 * instance reuse that cached data and ignore their input stream. The public parseFile walks the
 * cached rows, keeps a line range, formats each column and lets an optional Cursor filter the
 * results.
 */
package tr.com.rentenix.xls;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import tr.com.rentenix.common.Cursor;
import tr.com.rentenix.common.ObjectFactory;
import tr.com.rentenix.file.FileParseException;
import tr.com.rentenix.file.ParseColumnFormatter;
import tr.com.rentenix.file.Parser;

public class ExcelParser extends Parser {

	private Workbook workbook = null;
	private FormulaEvaluator evaluator = null;
	private DataFormatter formatter = null;
	private ArrayList<ArrayList<String>> dataList = null;
	/**
	 * Set once a parse succeeds and never reset, so one instance serves one file.
	 */
	private boolean parsedBefore = false;
	private String[] headers = null;
	private String[] sheets = null;

	/**
	 * iterates rows
	 */
	@SuppressWarnings("resource")
	private void parseFile(InputStream input, boolean readHeader,int sheetNumber) {
		try {
			// WorkbookFactory detects the file type itself, so it accepts both xls and xlsx
			// streams.
			this.workbook = WorkbookFactory.create(input);
			evaluator = workbook.getCreationHelper().createFormulaEvaluator();
			// Formulas that refer to other workbooks fall back to their cached results instead of
			// failing.
			evaluator.setIgnoreMissingWorkbooks(true);
			formatter = new DataFormatter(Locale.ENGLISH, true);
			dataList = new ArrayList<ArrayList<String>>();
			Sheet sheet = null;
			Row row = null;
			int lastRowNum = 0;
			
			int numSheets = this.workbook.getNumberOfSheets();
			sheets = new String[numSheets];
			for (int i = 0; i < numSheets; i++) {
			   sheets[i] = this.workbook.getSheetName(i);
			}
			
			// Sheet numbers are 1-based, and 0 means every sheet. A number beyond the sheet count
			// also falls back to all sheets. With three sheets, 2 reads only index 1, while 5
			// reads indices 0 to 2.
			if(sheetNumber > numSheets){
				sheetNumber = 0; // Default sheet number
			}
			
			int start = 0;
			int stop = 0;
			
			if(sheetNumber == 0){
				start = 0;
				stop = numSheets;
			}else{
				start = sheetNumber - 1;
				stop = sheetNumber;
			}
			
			for (int i = start; i < stop; i++) {
				sheet = this.workbook.getSheetAt(i);
				if (sheet.getPhysicalNumberOfRows() > 0) {
					lastRowNum = sheet.getLastRowNum();
					// Missing rows inside the range still go through rowToCSV and become empty
					// lists, so dataList positions follow sheet row numbers.
					for (int j = 0; j <= lastRowNum; j++) {
						row = sheet.getRow(j);
						rowToCSV(row);
					}
				}
			}

			if (this.dataList.size() == 0) {
				throw new RuntimeException("Dosya Boş");
			} else {
				// When several sheets are read, only the first collected row becomes the header;
				// header rows of later sheets stay in the data.
				if (readHeader) {
					ArrayList<String> headerRow = this.dataList.get(0);
					this.headers = new String[headerRow.size()];
					for (int k = 0; k < headerRow.size(); k++) {
						this.headers[k] = headerRow.get(k);
					}
					this.dataList.remove(0);
				}
			}
			this.parsedBefore = true;
		} catch (InvalidFormatException | IOException e) {
			e.printStackTrace();
			throw new RuntimeException("Excel dosyası okunamadı.", e);
		}
	}
	
	public String[] getSheets() {
		return this.sheets;
	}

	@Override
	public String[] readHeaders(InputStream input) {
		return readHeaders(input, 0);
	}
	
	public String[] readHeaders(InputStream input, int sheetNumber) {
		if (!parsedBefore) {
			parseFile(input, true, sheetNumber);
		}
		return this.headers;
	}
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public Collection<?> parseFile(InputStream input, ObjectFactory factory,String[] properties, int startLine, int endLine,
			String[] headers, Cursor cursor, ParseColumnFormatter formatter, int sheetNumber) {
		assert (properties != null && properties.length > 0);
		if (!parsedBefore) {
			parseFile(input, headers != null, sheetNumber);
		}
		boolean isHash = factory.getInstance() instanceof Map;
		Collection retVal = new ArrayList();
		int i = 0;
		if (headers != null) {
			i++;
		}

		int colCnt = 0;
		for (ArrayList<String> rows : dataList) {
			try {
				if (i >= startLine) {
					if (i > endLine) {
						return retVal;
					}
					Object o = factory.getInstance();
					for (colCnt = 0; colCnt < properties.length; colCnt++) {
						// Short rows are padded: properties past the end of the row receive null,
						// passed through the column formatter when one is given. Here formatter is
						// the parameter, not the DataFormatter field.
						if (colCnt < rows.size()) {
							if (formatter != null) {
								o = prepareItem(o, formatter.format(properties[colCnt], rows.get(colCnt)),
										properties[colCnt], isHash);
							} else {
								o = prepareItem(o, rows.get(colCnt), properties[colCnt], isHash);
							}
						} else {
							if (formatter != null) {
								o = prepareItem(o, formatter.format(properties[colCnt], null),properties[colCnt], isHash);
							} else {
								o = prepareItem(o, null, properties[colCnt], isHash);
							}
						}
					}
					// i also advances for rows the cursor rejects, so the range counts file lines,
					// not kept results.
					if (cursor == null || cursor.run(o)) {
						retVal.add(o);
					}
				}
				i++;
			} catch (RuntimeException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new FileParseException("Exceli Ayrıştırılırken hata oluştu.", i, colCnt + 1);
			}
		}
		
		return retVal;
	}
	
	private void rowToCSV(Row row) {
		Cell cell = null;
		int lastCellNum = 0;
		ArrayList<String> csvLine = new ArrayList<String>();
		DataFormat df = this.workbook.createDataFormat();

		/*
		 * CELL_TYPE_NUMERIC ( 0); CELL_TYPE_STRING ( 1); CELL_TYPE_FORMULA ( 2);
		 * CELL_TYPE_BLANK ( 3); CELL_TYPE_BOOLEAN ( 4); CELL_TYPE_ERROR ( 5);
		 */
		if (row != null) {
			// POI returns one past the last cell index here, so every column up to the last filled
			// one is visited and absent cells are kept as null placeholders.
			lastCellNum = row.getLastCellNum();
			for (int i = 0; i < lastCellNum; i++) {
				cell = row.getCell(i);
				if (cell == null) {
					csvLine.add(null);
				} else {
					if (cell.getCellType() != HSSFCell.CELL_TYPE_FORMULA) {
						// Handling Date format
						if ((cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) && (DateUtil.isCellDateFormatted(cell))) {
							double dv = evaluator.evaluate(cell).getNumberValue();
							Date date = HSSFDateUtil.getJavaDate(dv);
							String dateFmt = df.getFormat(cell.getCellStyle().getDataFormat());

							if ("m/d/yy h:mm".equals(dateFmt)) {
								SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
								csvLine.add(sdf.format(date));
							} else {
								SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
								csvLine.add(sdf.format(date));
							}
						} else {
							csvLine.add(formatter.formatCellValue(cell));
						}
					} else {
						// Formula cells are evaluated first, so their computed value is stored
						// rather than the formula text.
						csvLine.add(formatter.formatCellValue(cell, evaluator));
					}
				}
			}
		}
		this.dataList.add(csvLine);
	}

	@Override
	public Collection<?> parseFile(InputStream input, ObjectFactory factory, String[] properties, int startLine,
			int endLine, String[] headers, Cursor cursor, ParseColumnFormatter formatter) {
		return parseFile(input, factory, properties, startLine, endLine, headers, cursor, formatter, 0);
	}
}
