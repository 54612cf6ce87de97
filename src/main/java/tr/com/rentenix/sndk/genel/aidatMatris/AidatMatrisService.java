/*
 * Builds an aidat matrix from the inherited list query and writes it to the HTTP response as an
 * .xlsx workbook. list copies the form into an IsciAidatListesiParameterForm, keeps either the
 * single-period or the period-range parameters, and runs the query. AidatMatrisUtil.matris then
 * groups the rows and fills alanlar with the column keys. toExcel uses those keys to lay out two
 * header rows and one count/amount column pair per key.
 */
package tr.com.rentenix.sndk.genel.aidatMatris;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Footer;
import org.apache.poi.ss.usermodel.Header;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.NoForwardException;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.isciAidatListesi.IsciAidatListesiParameterForm;
import tr.com.rentenix.tag.display.ExcelExportPropInterface;

/**
 * Builds an aidat matrix from the shared list query and streams it to the HTTP response as an
 * .xlsx download; list ends with NoForwardException, so no page follows the file.
 */
public class AidatMatrisService extends AgemCrudService {
	@Override
	public PagedList list(PagedList form) {
		AidatMatrisParameterForm p = (AidatMatrisParameterForm) form.getParameters();
		IsciAidatListesiParameterForm par = new IsciAidatListesiParameterForm();
		try {
			// Copies the same-named properties into the list form; if the copy throws, the trace
			// is printed and the method goes on with whatever was copied.
			BeanUtilsBean.getInstance().copyProperties(par, p);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Report type "2" keeps only the begin/end range parameters; any other value keeps only
		// the single-period ones, so the query is never bound by both. The same check later makes
		// the matrix columns come from the "donem" property instead of amount bands.
		if ("2".equals(p.getRaporTurParam())) {
			par.setDonemParam(null);
			par.setDonemAyParam(null);
			par.setDonemYilParam(null);
		} else {
			par.setDonemBasParam(null);
			par.setDonemBitParam(null);
		}
		form.setParameters(par);
		form.setPageSize(-1);
		form = super.list(form);

		Collection<String> alanlar = new ArrayList<String>();
		String tur = p.getTurParam();
		// turParam holds one or two property names separated by '-', ',' or space;
		// "unvan-sgkKisaNo" gives ["unvan", "sgkKisaNo"], the first labelling each matrix row and
		// the optional second filling a second label column.
		String[] d = StringUtils.split(tur, "-, ");
		// alanlar starts empty and is filled by matris with the sorted column keys plus "Toplam ",
		// which toExcel needs to size and fill the columns.
		List<AidatMatrisResult> list = AidatMatrisUtil.matris(form.getList(), d[0], d.length > 1 ? d[1] : null,
				"2".equals(p.getRaporTurParam()) ? "donem" : null, alanlar, p.getTutarAralik());
		toExcel(list, p, alanlar);

		// the workbook has been written to the response, so no page is forwarded to
		throw new NoForwardException();
	}

	/**
	 * Maps a turParam value to the titles of its label columns, joined by '-'; toExcel splits the
	 * value to get one or two titles.
	 */
	private static final Map<String, String> HEADER1 = new HashMap<String, String>();

	static {
		HEADER1.put("unvan-sgkKisaNo", "İşyeri-SGK No");
		HEADER1.put("merkezUnvan-merkezSgkNo", "İşyeri/İşletme-SGK No");
		HEADER1.put("sube", "Şube");
		HEADER1.put("kategori", "Kategori");
		HEADER1.put("kisaAd", "Kısa Ad");
		HEADER1.put("ilAdi", "İl");
	}

	private void toExcel(List<AidatMatrisResult> list, AidatMatrisParameterForm p, Collection<String> alanlar) {
		// The streaming workbook keeps at most 1000 rows in memory and flushes older ones to
		// temporary files, which dispose removes at the end.
		Workbook wb = new SXSSFWorkbook(1000);
		Sheet sheet = wb.createSheet("-");
		int rowNum = 0;
		int colNum = 0;
		Row xlsRow = sheet.createRow(rowNum++);
		CellStyle headerStyle = wb.createCellStyle();
		headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		headerStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
		headerStyle.setFillBackgroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
		headerStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		headerStyle.setBorderBottom(CellStyle.BORDER_THIN);
		Font bold = wb.createFont();
		bold.setBoldweight(Font.BOLDWEIGHT_BOLD);
		bold.setColor(IndexedColors.DARK_RED.getIndex());
		headerStyle.setFont(bold);
		headerStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
		headerStyle.setAlignment(CellStyle.ALIGN_CENTER);
		// "unvan-sgkKisaNo" maps to "İşyeri-SGK No" and splits into ["İşyeri", "SGK No"], while
		// "sube" yields one title. The number of titles decides whether a second label column
		// exists.
		String[] d = StringUtils.split(HEADER1.get(p.getTurParam()), "-");
		
		Collection<String> headers = new ArrayList<String>();
		headers.add("#");
		headers.add(d[0]);
		if (d.length > 1)
			headers.add(d[1]);
		
		// In the first header row the "#" and label columns get only an empty styled cell; their
		// titles go in the second row beneath.
		for (String columnHeader : headers) {
			Cell cell = xlsRow.createCell(colNum);
			cell.setCellValue("");
			cell.setCellStyle(headerStyle);
			colNum++;
		}
		// each field spans two columns (count and amount)
		for (String columnHeader : alanlar) {
			Cell cell = xlsRow.createCell(colNum);
			cell.setCellValue(columnHeader);
			cell.setCellStyle(headerStyle);
			sheet.addMergedRegion(new CellRangeAddress(0, 0, colNum, colNum + 1));
			colNum++;
			colNum++;
		}

		colNum = 0;
		xlsRow = sheet.createRow(rowNum++);
		
		// With titles "#", "İşyeri", "SGK No" and two keys, row 0 reads blank, blank, blank, key1
		// (merged over columns 3-4), key2 (columns 5-6), and row 1 reads #, İşyeri, SGK No, Adet,
		// Tutar, Adet, Tutar.
		for (String columnHeader : headers) {
			Cell cell = xlsRow.createCell(colNum++);
			cell.setCellValue(columnHeader);
			cell.setCellStyle(headerStyle);
		}
		for (String columnHeader : alanlar) {
			Cell cell = xlsRow.createCell(colNum);
			cell.setCellValue("Adet");
			cell.setCellStyle(headerStyle);
			colNum++;
			cell = xlsRow.createCell(colNum);
			cell.setCellValue("Tutar");
			cell.setCellStyle(headerStyle);
			colNum++;
		}

		CellStyle normalStyle = wb.createCellStyle();
		normalStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		normalStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
		normalStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		normalStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		normalStyle.setBorderBottom(CellStyle.BORDER_THIN);
		normalStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
		Font normal = wb.createFont();
		normal.setBoldweight(Font.BOLDWEIGHT_NORMAL);
		normal.setColor(IndexedColors.BLACK.getIndex());
		normalStyle.setFont(normal);
		normalStyle.setAlignment(CellStyle.ALIGN_LEFT);

		CellStyle rightStyle = wb.createCellStyle();
		rightStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		rightStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
		rightStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		rightStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		rightStyle.setBorderBottom(CellStyle.BORDER_THIN);
		rightStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
		rightStyle.setFont(normal);
		rightStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		
		DataFormat fmt = wb.createDataFormat();
		// numberStyle[i] formats numbers with i decimal places
		XSSFCellStyle numberStyle[] = new XSSFCellStyle[10];
		for (int i = 0; i < numberStyle.length; i++) {
			numberStyle[i] = (XSSFCellStyle) wb.createCellStyle();
			numberStyle[i].setFillPattern(CellStyle.SOLID_FOREGROUND);
			numberStyle[i].setFillForegroundColor(IndexedColors.WHITE.getIndex());
			numberStyle[i].setFillBackgroundColor(IndexedColors.WHITE.getIndex());
			numberStyle[i].setBottomBorderColor(IndexedColors.BLACK.getIndex());
			numberStyle[i].setBorderBottom(CellStyle.BORDER_THIN);
			numberStyle[i].setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
			numberStyle[i].setFont(normal);
			numberStyle[i].setAlignment(CellStyle.ALIGN_RIGHT);
			if (i == 0) {
				numberStyle[i].setDataFormat(fmt.getFormat("#,##0"));
			} else {
				// For i = 2 the pattern becomes "#,##0.00"; index 0 has no decimal part, so it
				// gets "#,##0".
				numberStyle[i].setDataFormat(fmt.getFormat("#,##0." + StringUtils.repeat("0", i)));
			}
		}
		for (int n = 0; n < headers.size() + alanlar.size() * 2; n++) {
			try {
				sheet.autoSizeColumn(n++);
				sheet.setColumnWidth(n, (short) (sheet.getColumnWidth(n) * 1.2));
			} catch (Exception ignored) {
			}
		}
		// The parameter form supplies the page header and footer texts, sheet name, paper size,
		// orientation and fit-to-width settings.
		ExcelExportPropInterface prop = p;
		Header header = sheet.getHeader();
		header.setLeft(prop.header(1));
		header.setCenter(prop.header(2));
		header.setRight(prop.header(3));
		Footer footer = sheet.getFooter();
		footer.setLeft(prop.footer(1));
		footer.setCenter(prop.footer(2));
		footer.setRight(prop.footer(3));
		wb.setSheetName(0, prop.sheetName());
		// Rows 0 to repeatedHeaderRow()-1 repeat on each printed page and the same count of top
		// rows is frozen; a value of 2 covers exactly the two header rows written above.
		wb.setRepeatingRowsAndColumns(0, -1, -1, 0, prop.repeatedHeaderRow() - 1);
		sheet.createFreezePane(0, prop.repeatedHeaderRow());
		sheet.getPrintSetup().setPaperSize(prop.pageSize());
		if (prop.landscape())
			sheet.getPrintSetup().setLandscape(true);
		if (prop.fitWidth()) {
			sheet.setFitToPage(true);
			// A fit height of 0 with a fit width of 1 prints the sheet one page wide and as many
			// pages tall as needed.
			sheet.getPrintSetup().setFitHeight((short) 0);
			sheet.getPrintSetup().setFitWidth((short) 1);
		}

		Cell cell;
		int i = 0;
		// Data rows start at row 2, and i is the 1-based serial shown in column 0. The Diğer and
		// TOPLAM rows come last from matris, so they are numbered too.
		for (AidatMatrisResult result : list) {
			i++;
			xlsRow = sheet.createRow(rowNum++);
			cell = xlsRow.createCell(0);
			cell.setCellValue(i);
			cell.setCellStyle(numberStyle[0]);
			cell = xlsRow.createCell(1);
			cell.setCellStyle(normalStyle);
			cell.setCellValue(result.getEtiket1());
			int c = 2;
			// A second label cell is written whenever the report has a second label column; a
			// missing label is written as "" so the row stays aligned.
			if (headers.size() > 2) {
				cell = xlsRow.createCell(2);
				cell.setCellStyle(normalStyle);
				cell.setCellValue(result.getEtiket2() != null ? result.getEtiket2() : "");
				c = 3;
			}
			for (String alan : alanlar) {
				cell = xlsRow.createCell(c);
				cell.setCellStyle(numberStyle[0]);
				// A key with no count or amount for this row leaves its cell styled but empty
				// rather than writing 0; amounts use the two-decimal style.
				Integer adet = result.getAdet().get(alan);
				if (adet != null) {
					cell.setCellValue(adet.intValue());
				}
				c++;
				cell = xlsRow.createCell(c);
				cell.setCellStyle(numberStyle[2]);
				Double tutar = result.getTutar().get(alan);
				if (tutar != null) {
					cell.setCellValue(tutar.doubleValue());
				}
				c++;
			}
		}
		int n = 0;
		while (n < headers.size() + alanlar.size() * 2) {
			sheet.autoSizeColumn(n++);
			sheet.setColumnWidth(n, (short) (sheet.getColumnWidth(n) * 1.2));
			i++;
		}
		try {
			// The response comes from UserContext, and the file name is fixed. An IOException
			// while writing is only printed, and the finally block disposes the streamed workbook
			// even then.
			HttpServletResponse response = (HttpServletResponse) UserContext.getResponse();
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-Disposition", "attachment;filename=\"aidat_matrisi.xlsx\"");
			wb.write(response.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			((SXSSFWorkbook) wb).dispose();
		}
	}

}
