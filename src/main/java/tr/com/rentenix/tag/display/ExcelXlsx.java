/*
 * Exports a displaytag table to an .xlsx workbook through Apache POI's streaming workbook. The
 * workbook goes either straight to the response or, when the parameters are a FileXlsxExport, into
 * a background job that later requests poll. setParameters must run first, because
 * doExportStandart reads the stored model and flags. doExport reads the "collection" request
 * attribute; for a file export it registers a job in the static CURRENT_POS_TABLE, starts a
 * FileExportHelper thread once data is prepared, and answers later requests with a progress page,
 * a progress record or the finished file from the temp directory. Other lists go to a report's own
 * workbook or to doExportStandart, which writes the header row, typed cells, column widths and
 * print setup, while progress travels through the job entry's state and current position, shared
 * between request threads and the writer thread.
 */
package tr.com.rentenix.tag.display;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringEscapeUtils;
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
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.displaytag.Messages;
import org.displaytag.exception.BaseNestableJspTagException;
import org.displaytag.exception.SeverityEnum;
import org.displaytag.export.BinaryExportView;
import org.displaytag.model.Column;
import org.displaytag.model.ColumnIterator;
import org.displaytag.model.HeaderCell;
import org.displaytag.model.RowIterator;
import org.displaytag.model.TableModel;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.HTML2Text;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

/**
 * Keeps per-export settings in fields, and FileExportHelper runs on its enclosing instance, so
 * that instance's model feeds the background file.
 */
public class ExcelXlsx implements BinaryExportView {

	/**
	 * Its header cells set the column order and its rows supply the values; setParameters sets it
	 * before any export.
	 */
	private TableModel model;
	/**
	 * Read only in the displaytag row branch, where it chooses the full list over the current
	 * page; the AgemList branch always reads the full list.
	 */
	private boolean exportFull;
	/**
	 * Controls both the header row and the column-width pass at the end of doExportStandart.
	 */
	private boolean header;
	/**
	 * Chooses whether column values pass through displaytag decorators; annotated number columns
	 * re-read the undecorated value regardless.
	 */
	private boolean decorated;
	/**
	 * Each doExportStandart call reassigns it, so it refers to the sheet of the latest workbook
	 * built by this instance.
	 */
	private Sheet sheet;

	/**
	 * @see org.displaytag.export.ExportView#setParameters(TableModel,
	 *      boolean, boolean, boolean)
	 */
	public void setParameters(TableModel tableModel, boolean exportFullList,
			boolean includeHeader, boolean decorateValues) {
		this.model = tableModel;
		this.exportFull = exportFullList;
		this.header = includeHeader;
		this.decorated = decorateValues;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.displaytag.export.BinaryExportView#getMimeType()
	 */
	public String getMimeType() {
		// Reads the same request attribute as doExport, so both agree on whether this is a
		// file-export request.
		Object requestValue = AgemUtils.getRequestAttribute("collection");
		if(requestValue != null && requestValue instanceof PagedList) {
			PagedList pagedList = (PagedList) requestValue;
			boolean fileExport = pagedList != null && pagedList.getParameters() instanceof FileXlsxExport;
			if(fileExport) {
				FileXlsxExport rapor = (FileXlsxExport) pagedList.getParameters();
				// Query and progress-page requests get "-" because doExport writes text for them
				// rather than a workbook; only a download, or any non-file export, reports the
				// Excel type.
				if(!"download".equals(rapor.getOperation())) {
					return "-";
				}
			}
		}
		return "application/vnd.ms-excel";
	}

	/**
	 * Static and shared by all requests and writer threads, keyed by the random file name made in
	 * doExport; an entry lives from the first request until its download removes it.
	 */
	public static Hashtable<String, FileXlsxExport> CURRENT_POS_TABLE = new Hashtable<String, FileXlsxExport>();

	/**
	 * Returns null for a name that was never registered or has already been downloaded.
	 */
	public static FileXlsxExport getReport(String filename) {
		return CURRENT_POS_TABLE.get(filename);
	}

	public void doExportStandart(OutputStream out, FileXlsxExport rapor, ExcelExportPropInterface prop) throws JspException {
		// Keeps 1000 rows in memory and flushes older ones to temporary files, so written rows
		// cannot be revisited; dispose in finally removes those files.
		Workbook wb = new SXSSFWorkbook(1000);
		try {

			sheet = wb.createSheet("-");

			int rowNum = 0;
			int colNum = 0;

			// When present, the header is row 0, which shifts every data row and every row-number
			// value down by one.
			if (this.header) {
				Row xlsRow = sheet.createRow(rowNum++);
				CellStyle headerStyle = wb.createCellStyle();
				headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				headerStyle
						.setFillForegroundColor(IndexedColors.GREY_25_PERCENT
								.getIndex());
				headerStyle
						.setFillBackgroundColor(IndexedColors.GREY_25_PERCENT
								.getIndex());
				headerStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
				headerStyle.setBorderBottom(CellStyle.BORDER_THIN);
				Font bold = wb.createFont();
				bold.setBoldweight(Font.BOLDWEIGHT_BOLD);
				bold.setColor(IndexedColors.DARK_RED.getIndex());
				headerStyle.setFont(bold);
				headerStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				headerStyle.setAlignment(CellStyle.ALIGN_CENTER);
				Iterator iterator = model.getHeaderCellList().iterator();
				xlsRow.setHeightInPoints(17);
				// The optional "#" column comes first, so every later column index is one higher
				// when it is printed.
				if(prop != null && prop.printRowNum()) {
					Cell cell = xlsRow.createCell(colNum++);
					cell.setCellValue("#");
					cell.setCellStyle(headerStyle);
				}
				while (iterator.hasNext()) {
					HeaderCell headerCell = (HeaderCell) iterator.next();

					String columnHeader = headerCell.getTitle();

					// Titles may hold HTML, so they are reduced to text before going into the
					// cell.
					columnHeader = HTML2Text.convert(columnHeader);

					// Falls back to the bean property name when conversion yields null, e.g.
					// property "amount" becomes "Amount".
					if (columnHeader == null) {
						columnHeader = StringUtils.capitalize(headerCell.getBeanPropertyName());
					}
					Cell cell = xlsRow.createCell(colNum++);
					cell.setCellValue(columnHeader);
					cell.setCellStyle(headerStyle);
				}
			}
			CellStyle normalStyle = wb.createCellStyle();
			normalStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			normalStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
			normalStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
			normalStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
			normalStyle.setBorderBottom(CellStyle.BORDER_THIN);
			normalStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			Font normal = wb.createFont();
			normal.setBoldweight(Font.BOLDWEIGHT_NORMAL);
			normal.setColor(IndexedColors.BLACK.getIndex());
			normalStyle.setFont(normal);
			normalStyle.setAlignment(CellStyle.ALIGN_LEFT);
			// Looks the same as normalStyle but is right-aligned; used for numbers with no
			// declared precision.
			CellStyle rightStyle = wb.createCellStyle();
			rightStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			rightStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
			rightStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
			rightStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
			rightStyle.setBorderBottom(CellStyle.BORDER_THIN);
			rightStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
			rightStyle.setFont(normal);
			rightStyle.setAlignment(CellStyle.ALIGN_RIGHT);
			DataFormat fmt = wb.createDataFormat();
			// One number style per decimal precision (index = digits after the separator)
			XSSFCellStyle[] styles = new XSSFCellStyle[10];
			// Index i gives i zeros after the point, so 0 gives "#,##0" and 2 gives "#,##0.00"; a
			// precision outside 0 to 9 would index past the array and end the export with an
			// exception.
			for(int i = 0;i<styles.length;i++) {
				styles[i] = (XSSFCellStyle) wb.createCellStyle();
				styles[i].setFillPattern(CellStyle.SOLID_FOREGROUND);
				styles[i].setFillForegroundColor(IndexedColors.WHITE.getIndex());
				styles[i].setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				styles[i].setBottomBorderColor(IndexedColors.BLACK.getIndex());
				styles[i].setBorderBottom(CellStyle.BORDER_THIN);
				styles[i].setVerticalAlignment(CellStyle.VERTICAL_CENTER);
				styles[i].setFont(normal);
				styles[i].setAlignment(CellStyle.ALIGN_RIGHT);
				if(i == 0)
					styles[i].setDataFormat(fmt.getFormat("#,##0"));
				else
					styles[i].setDataFormat(fmt.getFormat("#,##0."+StringUtils.repeat("0", i)));
			}
			// An AgemList is read bean by bean from the full list, bypassing displaytag's rows,
			// its decorators and the exportFull flag.
			if (model.getRowListFull() instanceof AgemList) {
				Iterator it = model.getRowListFull().iterator();
				while (it.hasNext()) {
					Object obj = it.next();
					Row xlsRow = sheet.createRow(rowNum++);
					colNum = 0;

					if(rapor != null) {
						// rowNum is already incremented here, so the position counts rows written
						// including the header; with a header, the first data row reports 2.
						rapor.setCurrentPosition(rowNum);
					}

					Iterator columnIterator = model.getHeaderCellList().iterator();
					xlsRow.setHeightInPoints(17);
					if(prop != null && prop.printRowNum()) {
						Cell cell = xlsRow.createCell(colNum++);
						cell.setCellStyle(styles[0]);
						// Sequence number: with a header the first data row gets 1, without one it
						// gets 0.
						cell.setCellValue(rowNum - 1);
					}
					while (columnIterator.hasNext()) {
						HeaderCell headerCell = (HeaderCell) columnIterator.next();
						Integer doublePrecission = null;
						// BeanUtils returns the property converted to a String; this call sits
						// outside the inner try, so its failures abort the whole export.
						Object value = BeanUtilsBean.getInstance().getProperty(obj, headerCell.getBeanPropertyName());
						try {
							if (!AgemUtils.isEmpty(value)) {
								// Only a field carrying DoubleFormatAttribute becomes a number;
								// any failure in the lookup or the parse is swallowed and the
								// value stays as read.
								Field field = AgemUtils.getDeclaredField(obj.getClass(), headerCell.getBeanPropertyName(), true);
								if(field.isAnnotationPresent(DoubleFormatAttribute.class)) {
									DoubleFormatAttribute doubleFormatAttribute = field.getAnnotation(DoubleFormatAttribute.class);
									doublePrecission = doubleFormatAttribute.precision();
									value = (AgemUtils.string2Double((String) value));
								}
							}
						} catch (Exception e) {
							// dokunma
						}
						Cell cell = xlsRow.createCell(colNum++);
						// A declared precision selects the matching decimal style; a null number
						// leaves the cell styled but blank.
						if(value instanceof Number || doublePrecission != null) {
							Number num = (Number) value;
							if(doublePrecission == null)
								cell.setCellStyle(rightStyle);
							else
								cell.setCellStyle(styles[doublePrecission]);
							if(num != null)
								cell.setCellValue(num.doubleValue());
						} else {
							// Dates and calendars keep their type but use the plain style, which
							// sets no date format.
							if(value instanceof java.util.Date) {
								cell.setCellStyle(normalStyle);
								cell.setCellValue((java.util.Date) value);
							} else if(value instanceof Calendar) {
								cell.setCellStyle(normalStyle);
								cell.setCellValue((Calendar) value);
							} else {
								cell.setCellStyle(normalStyle);
								// Text passes through escapeColumnValue, which turns tabs into
								// spaces and strips HTML; a null value leaves the cell empty.
								String val = escapeColumnValue(value);
								if(val != null)
									cell.setCellValue(val);
							}
						}
					}
				}
			} else {
				// exportFull picks either the full list or only the current page.
				RowIterator rowIterator = model.getRowIterator(this.exportFull);

				while (rowIterator.hasNext()) {
					org.displaytag.model.Row row = rowIterator.next();
					Row xlsRow = sheet.createRow(rowNum++);
					colNum = 0;

					if(rapor != null) {
						rapor.setCurrentPosition(rowNum);
					}

					ColumnIterator columnIterator = row.getColumnIterator(model.getHeaderCellList());
					xlsRow.setHeightInPoints(17);
					if(prop != null && prop.printRowNum()) {
						Cell cell = xlsRow.createCell(colNum++);
						cell.setCellStyle(styles[0]);
						cell.setCellValue(rowNum - 1);
					}
					while (columnIterator.hasNext()) {
						Column column = columnIterator.nextColumn();
						Integer doublePrecission = null;

						Object value = column.getValue(this.decorated);
						// Set when the field lookup or the conversion throws, e.g. when no
						// matching declared field exists; it enables the digits-only fallback
						// below.
						boolean noField = false;
						try {
							if (!AgemUtils.isEmpty(value)) {
								Field field = AgemUtils.getDeclaredField(row.getObject().getClass(), column.getHeaderCell().getBeanPropertyName(), true);
								if(field.isAnnotationPresent(DoubleFormatAttribute.class)) {
									DoubleFormatAttribute doubleFormatAttribute = field.getAnnotation(DoubleFormatAttribute.class);
									doublePrecission = doubleFormatAttribute.precision();
									// Re-reads the undecorated value so that decorator formatting
									// does not reach the parse.
									value = column.getValue(false);
									if(value != null) {
										if(value instanceof String) {
											// Turkish-style grouping is normalized here:
											// "1.234,56" loses its dots to give "1234,56", then
											// the comma becomes a point to give "1234.56", parsed
											// as 1234.56; swapping the two steps would strip the
											// decimal point too.
											value = StringUtils.replace((String) value, ".", "");
											value = StringUtils.replace((String) value, ",", ".");
											value = (AgemUtils.string2Double((String) value));
										} else if(!(value instanceof Number)) {
											value = value.toString();
											value = StringUtils.replace((String) value, ".", "");
											value = StringUtils.replace((String) value, ",", ".");
											value = (AgemUtils.string2Double((String) value));
										}
									}
								}
							}
						} catch (Exception e) {
							// dokunma
							noField = true;
						}
						Cell cell = xlsRow.createCell(colNum++);
						if(value instanceof Number || doublePrecission != null) {
							Number num = (Number) value;
							if(doublePrecission == null)
								cell.setCellStyle(rightStyle);
							else
								cell.setCellStyle(styles[doublePrecission]);
							if(num != null)
								cell.setCellValue(num.doubleValue());
						} else {
							if(value instanceof java.util.Date) {
								cell.setCellStyle(normalStyle);
								cell.setCellValue((java.util.Date) value);
							} else if(value instanceof Calendar) {
								cell.setCellStyle(normalStyle);
								cell.setCellValue((Calendar) value);
							} else {
								// isNumeric accepts digits only, so the ",." separator is never
								// present, substringAfterLast returns an empty string and
								// styles[0] applies; "1250" becomes the number 1250 shown with no
								// decimals.
								if(noField && value != null && value instanceof String && StringUtils.isNumeric((String) value)) {
									int n = StringUtils.substringAfterLast((String) value, ",.").length();
									cell.setCellStyle(styles[n]);
									cell.setCellValue(Double.parseDouble((String) value));
								} else {
									cell.setCellStyle(normalStyle);
									String val = escapeColumnValue(value);
									if(val != null)
										cell.setCellValue(val);
								}
							}
						}
					}
				}
			}

			// Runs only when there is a header; sizing is attempted once per header cell plus once
			// for the "#" column, and any failure is ignored so widths cannot stop the export.
			if (this.header) {

				short n = 0;
				Iterator iterator = model.getHeaderCellList().iterator();
				while (iterator.hasNext()) {
					try {
						sheet.autoSizeColumn(n++);
						sheet.setColumnWidth(n, (short) (sheet.getColumnWidth(n) * 1.2));
					} catch (Exception e) {
						// dokunma!
					}
					iterator.next();
				}
				if(prop != null && prop.printRowNum()) {
					try {
						sheet.autoSizeColumn(n++);
						sheet.setColumnWidth(n, (short) (sheet.getColumnWidth(n) * 1.2));
					} catch (Exception e) {
						// dokunma!
					}
				}
			}
			// Without prop, the sheet keeps the default name "-" and gets no print settings.
			if(prop != null) {
				Header header = sheet.getHeader();
				// Positions 1, 2 and 3 map to left, center and right, for the header and the
				// footer alike.
				header.setLeft(prop.header(1));
				header.setCenter(prop.header(2));
				header.setRight(prop.header(3));

				Footer footer = sheet.getFooter();
				footer.setLeft(prop.footer(1));
				footer.setCenter(prop.footer(2));
				footer.setRight(prop.footer(3));

				wb.setSheetName(0, prop.sheetName());
				// Rows 0 through repeatedHeaderRow()-1 print on every page and no columns repeat,
				// so a value of 1 repeats just the header row.
				wb.setRepeatingRowsAndColumns(0, -1, -1, 0, prop.repeatedHeaderRow() - 1); // affects only the first sheet

				// Freeze Panes
				sheet.createFreezePane( 0, prop.repeatedHeaderRow() );
				sheet.getPrintSetup().setPaperSize(prop.pageSize());
				if(prop.landscape()) {
					sheet.getPrintSetup().setLandscape(true);
				}
				// A fit height of 0 leaves the number of pages down unbounded, while the width is
				// squeezed onto one page.
				if(prop.fitWidth()) {
					sheet.setFitToPage(true);
					sheet.getPrintSetup().setFitHeight((short) 0);
					sheet.getPrintSetup().setFitWidth((short) 1);
				}
			}
			wb.write(out);
		} catch (Exception e) {

			// Any failure, including a bad precision index or a bean property error, reaches the
			// caller as a single ExcelGenerationException.
			throw new ExcelGenerationException(e);
		} finally {
			((SXSSFWorkbook) wb).dispose();
		}
	}

	/**
	 * Wraps export failures with displaytag's standard export error message and ERROR severity.
	 */
	static class ExcelGenerationException extends BaseNestableJspTagException {

		public ExcelGenerationException(Throwable cause) {
			super(ExcelXlsx.class, Messages
					.getString("ExcelView.errorexporting"), cause);
		}

		/**
		 * @see org.displaytag.exception.BaseNestableJspTagException#getSeverity()
		 */
		public SeverityEnum getSeverity() {
			return SeverityEnum.ERROR;
		}

		private static final long serialVersionUID = 899149338534L;

	}
	@Override
	public void doExport(OutputStream out) throws IOException, JspException {
		try {
			// The cast fails for an attribute that is not a PagedList; that exception lands in the
			// final catch, which falls back to a plain export.
			PagedList pagedList = (PagedList) AgemUtils.getRequestAttribute("collection");
			boolean fileExport = pagedList != null && pagedList.getParameters() instanceof FileXlsxExport;
			OutputStream output = out;
			// File exports answer every request from the job table and return before any direct
			// export.
			if(fileExport) {
				FileXlsxExport rapor = (FileXlsxExport) pagedList.getParameters();
				// An empty operation starts a new job: SecureRandom draws a 10-character name from
				// the 36 uppercase letters and digits, the name becomes both table key and file
				// name, and data preparation starts in its own thread.
				if (AgemUtils.isEmpty(rapor.getOperation())) {
					String random = RandomStringUtils.random(10, 0, 36, false, false, "QWERTYUIOPASDFGHJKLZXCVBNM0123456789".toCharArray(), new SecureRandom());
					rapor.setFilename(random);
					CURRENT_POS_TABLE.put(random, rapor);
					// The progress maximum is twice this size, one half for data preparation and
					// one for writing.
					rapor.setSize(1000);
					rapor.dataPrepareThread(null).start();
				}
				// Dosyayı şimdi oluşturmaya başlayalım.
				if(CURRENT_POS_TABLE.get(rapor.getFilename()) != null && CURRENT_POS_TABLE.get(rapor.getFilename()).getState() == 1) {
					// Moving to state 2 before starting the writer keeps later requests, which now
					// see state 2, from starting another; the position resets so the writer's rows
					// count from zero.
					CURRENT_POS_TABLE.get(rapor.getFilename()).setState(2);
					CURRENT_POS_TABLE.get(rapor.getFilename()).setCurrentPosition(0);

					Thread thread = new FileExportHelper(CURRENT_POS_TABLE.get(rapor.getFilename()));
					thread.start();
				}

				if("query".equals(rapor.getOperation())) {
					Writer writer = new BufferedWriter(new OutputStreamWriter(output));
					// From state 2 on, the first half counts as done: size 1000, state 2 and
					// position 300 give v 1300 of max 2000.
					int position = CURRENT_POS_TABLE.get(rapor.getFilename()).getCurrentPosition();
					if(CURRENT_POS_TABLE.get(rapor.getFilename()).getState() > 1) {
						position += CURRENT_POS_TABLE.get(rapor.getFilename()).getSize();
					}
					// state  progress
					writer.write("{'state': '" + encodeState(Integer.toString(CURRENT_POS_TABLE.get(rapor.getFilename()).getState())) + "', 'max':" + (CURRENT_POS_TABLE.get(rapor.getFilename()).getSize() * 2) + ", 'v': " + position + "}");
					writer.flush();
					writer.close();
				} else if("download".equals(rapor.getOperation())) {
					// The throwaway temp file only locates the temp directory, the same one
					// FileExportHelper writes to.
					File tmp = File.createTempFile("agem_dt_", "xlsx");
					tmp.delete();
					File tmpDir = tmp.getParentFile();
					// Güvenlik kontrolü
					if(StringUtils.containsAny(rapor.getFilename(), File.separator)) {
						throw new RuntimeException("Tehlikeli girisim.");
					}

					// The separator check keeps the name inside the temp directory; a missing
					// file, e.g. before the writer finishes, throws and falls into the final
					// catch.
					File file = new File(tmpDir.getAbsolutePath() + File.separator + rapor.getFilename() + ".xlsx");
					InputStream input = new FileInputStream(file);
					byte[] buffer = new byte[1024];
					int n;
					while(( n =input.read(buffer)) != -1) {
						output.write(buffer, 0, n);
					}
					input.close();
					// The export's entry goes with its download; the file stays, so the link still serves it.
					CURRENT_POS_TABLE.remove(rapor.getFilename());

					// State 4 has no message of its own in encodeState, so it shows the fallback
					// text.
					rapor.setState(4);
				} else {
					// Progress page: the base tag lets the relative script paths resolve, and the
					// file name is handed to the page's scripts for refreshing and downloading.
					String base = AgemUtils.getHtmlBase(null);
					Writer writer = new BufferedWriter(new OutputStreamWriter(output));
					writer.write("<html>\n");
					writer.write("<head>\n");
					writer.write("<base id=\"base_id\" href=\"" + base + "\">");
					writer.write("<style type=\"text/css\">\n");
					writer.write(".pc {width: 50%; height: 20px;top:20px;}\n");
					writer.write("</style>\n");
					writer.write("</head>\n");
					writer.write("<body bgcolor=\"#efefef\">");
					writer.write("<script type=\"text/javascript\" src=\"agem/agemjs/Excel.js\"></script>");
					writer.write("<script type=\"text/javascript\" src=\"agem/jquery/js/jquery-1.5.1.js?v1.00\"></script> \n");
					writer.write("<div style=\"text-align:center; font-size: 12pt; font-family: Arial, Tahoma, Helvetica, Arial, Verdana;\">\n");
					writer.write("<span id='state'>" + encodeState(Integer.toString(CURRENT_POS_TABLE.get(rapor.getFilename()).getState())) + "</span><br/>\n");
					writer.write("<span style='display: none' id='download_link'>İndirmek için <a href=\"javascript:indir('" + rapor.getFilename() + "')" + "\">buraya</a> tıklayınız.<br></span>\n");
					writer.write("<SCRIPT>yenile('" + rapor.getFilename() + "');</SCRIPT>");

					int position = CURRENT_POS_TABLE.get(rapor.getFilename()).getCurrentPosition();
					if(CURRENT_POS_TABLE.get(rapor.getFilename()).getState() > 1) {
						position += CURRENT_POS_TABLE.get(rapor.getFilename()).getSize();
					}
					// Uses the same progress arithmetic as the query response.
					writer.write("<br><progress id=\"prog\" class=\"pc\" max=\"" + (CURRENT_POS_TABLE.get(rapor.getFilename()).getSize() * 2) + "\" value=\"" + position + "\"></progress>\n");
					writer.write("</div>\n");
					writer.write("</body></html>\n");
					writer.flush();
					writer.close();
				}
				return;
			}
			// A report object builds its own workbook from the request's parameter and list,
			// skipping the standard layout.
			if(pagedList != null && pagedList.getParameters() instanceof ParameterWithRapor) {
				ParameterWithRapor parameterWithRapor = (ParameterWithRapor) pagedList.getParameters();
				Rapor rapor = parameterWithRapor.rapor();
				rapor.setParameter(parameterWithRapor.getParameter());
				rapor.setList(pagedList.getList());
				rapor.createWorkbook().write(out);
			} else {
				ExcelExportPropInterface prop = null;
				if(pagedList != null && pagedList.getParameters() instanceof ExcelExportPropInterface) {
					prop = (ExcelExportPropInterface) pagedList.getParameters();
				}
				doExportStandart(out, null, prop);
			}
		} catch (Exception e) {
			// On any failure the stack trace is printed and a plain export, with no print settings
			// or progress, is attempted on the same stream.
			e.printStackTrace();
			doExportStandart(out, null, null);
		}
	}

	/**
	 * Inner rather than static, so run() calls doExportStandart on the enclosing instance with the
	 * model and flags of the request that started it.
	 */
	private class FileExportHelper extends Thread {

		private FileXlsxExport rapor;

		/**
		 * On success the file is closed and the state moves to 3; on an exception the trace is
		 * printed and the state stays at 2.
		 */
		public void run() {
			try {
				File tmp = File.createTempFile("agem_dt_", "xlsx");
				tmp.delete();
				File tmpDir = tmp.getParentFile();

				File file = new File(tmpDir.getAbsolutePath() + File.separator + rapor.getFilename() + ".xlsx");
				FileOutputStream out = new FileOutputStream(file);

				ExcelExportPropInterface prop = null;
				// The job doubles as print settings only when it also implements
				// ExcelExportPropInterface.
				if(rapor instanceof ExcelExportPropInterface) {
					prop = (ExcelExportPropInterface) rapor;
				}
				doExportStandart(out, rapor, prop);


				out.close();
				rapor.setState(3);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JspException e) {
				e.printStackTrace();
			}
		}

		public FileExportHelper(FileXlsxExport rapor) {
			this.rapor = rapor;
		}
	}

	/**
	 * Maps an export state code to its status message.
	 */
	private String encodeState(String state) {
		// Codes 0 to 3 each have a status message; any other code, including the 4 set after a
		// download, gets the error text.
		if("0".equals(state))
			return "Veriler hazırlanıyor...";
		else if("1".equals(state))
			return "Veriler hazırlandı.";
		else if("2".equals(state))
			return "Rapor hazırlanıyor...";
		else if("3".equals(state))
			return "Rapor hazırlandı.";
		else
			return "Hata oluştu.";
	}

	/**
	 * Returns null for null input, so the caller leaves the cell empty.
	 */
	protected String escapeColumnValue (Object rawValue){
		if (rawValue == null){
			return null;
		}

		String returnString = ObjectUtils.toString(rawValue);

		//to preserve XHTML compatible source we should at least escape tabs
		// and line breaks, we should'n use StringEscapeUtils.escapeHtml
		returnString = StringEscapeUtils.escapeJava(StringUtils.trimToEmpty(returnString));
		// escapeJava turns a tab into the two characters backslash and t, which are replaced
		// before unescapeJava restores the other escapes: "a\tb\r\nc" becomes "a    b " followed
		// by a real line break and "c".
		returnString = StringUtils.replace(StringUtils.trim(returnString), "\\t", "    "); // replace \t escape sequence with 4 spaces
		returnString = StringUtils.replace(StringUtils.trim(returnString), "\\r", " "); // replace \r escape sequence with a space
		returnString = StringEscapeUtils.unescapeJava(returnString);
		// HTML markup is converted last, after the escaping round trip.
		returnString = HTML2Text.convert(returnString);
		return returnString;
	}

}
