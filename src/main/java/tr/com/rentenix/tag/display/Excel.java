package tr.com.rentenix.tag.display;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.displaytag.Messages;
import org.displaytag.exception.BaseNestableJspTagException;
import org.displaytag.exception.SeverityEnum;
import org.displaytag.export.BinaryExportView;
import org.displaytag.model.Column;
import org.displaytag.model.ColumnIterator;
import org.displaytag.model.HeaderCell;
import org.displaytag.model.Row;
import org.displaytag.model.RowIterator;
import org.displaytag.model.TableModel;

import tr.com.rentenix.common.HTML2Text;

/**
 * Excel is used to export table data as an Excel (xls) workbook.
 */
public class Excel implements BinaryExportView {

  /**
   * table model to export.
   */
  private TableModel model;

  /**
   * should the full list be exported or only the current page?
   */
  private boolean    exportFull;

  /**
   * include headers?
   */
  private boolean    header;

  /**
   * should values be formatted according to decorators?
   */
  private boolean    decorated;

  /**
   * Set by each doExport call to the single sheet of that workbook.
   */
  private HSSFSheet  sheet;

  
  /**
   * @see org.displaytag.export.ExportView#setParameters(org.displaytag.model.TableModel, boolean, boolean,
   *      boolean)
   */
  public void setParameters(TableModel tableModel, boolean exportFullList, boolean includeHeader, boolean decorateValues) {
    this.model = tableModel;
    this.exportFull = exportFullList;
    this.header = includeHeader;
    this.decorated = decorateValues;
  }

  /**
   * get mime type.
   * 
   * @return mime type
   */
  public String getMimeType() {
    return "application/vnd.ms-excel"; //$NON-NLS-1$
  }

  /**
   * Called by <code>DisplayTable</code> to generate excel content.
   * 
   * @param out
   *        OutputStream to write to
   * 
   * @throws JspException
   *         generic exception for errors during export
   */
  @SuppressWarnings("deprecation")
  public void doExport(OutputStream out) throws JspException {
    try {
      HSSFWorkbook wb = new HSSFWorkbook();
      // The one sheet always has the fixed name "-".
      sheet = wb.createSheet("-");
      int rowNum = 0;
      int colNum = 0;
      // With headers on, row 0 holds the titles and data starts at row 1; otherwise data starts at
      // row 0.
      if (this.header) {
        HSSFRow xlsRow = sheet.createRow(rowNum++);

        HSSFCellStyle headerStyle = wb.createCellStyle();

        headerStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        headerStyle.setFillForegroundColor((short) 22);
        headerStyle.setFillBackgroundColor((short) 22);
        headerStyle.setBottomBorderColor((short) 8);
        headerStyle.setBorderBottom((short) 5);
        HSSFFont bold = wb.createFont();
        bold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        bold.setColor((short) 16);
        headerStyle.setFont(bold);

        headerStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
        headerStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);

        Iterator iterator = model.getHeaderCellList().iterator();
        xlsRow.setHeightInPoints((short) 17);                 //set row-height
        
        while (iterator.hasNext()) {
          HeaderCell headerCell = (HeaderCell) iterator.next();
          String columnHeader = headerCell.getTitle();
                    
          // HTML in a title is reduced to text; when that gives null, the capitalized bean
          // property name is used.
          columnHeader = HTML2Text.convert(columnHeader);
          if (columnHeader == null) {
            columnHeader = StringUtils.capitalize(headerCell.getBeanPropertyName());
          }
          HSSFCell cell = xlsRow.createCell(colNum++);
          cell.setCellValue(columnHeader);
          cell.setCellStyle(headerStyle);
        }
      }

      HSSFCellStyle normalStyle = wb.createCellStyle();

      normalStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
      normalStyle.setFillForegroundColor((short) 9);
      normalStyle.setFillBackgroundColor((short) 9);
      normalStyle.setBottomBorderColor((short) 8);
      normalStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);

      HSSFFont bold = wb.createFont();
      bold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
      bold.setColor((short) 8);

      normalStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

      
      // exportFull decides whether every row or only the current page's rows are written.
      RowIterator rowIterator = this.model.getRowIterator(this.exportFull);
      while (rowIterator.hasNext()) {
        Row row = rowIterator.next();
        HSSFRow xlsRow = sheet.createRow(rowNum++);
        // colNum restarts for each row so data cells line up under the header cells from column 0.
        colNum = 0;
        // Columns come in header cell list order, matching the header row.
        ColumnIterator columnIterator = row.getColumnIterator(this.model.getHeaderCellList());
        xlsRow.setHeightInPoints((short) 17);                 //set row-height
        
        while (columnIterator.hasNext()) {
          Column column = columnIterator.nextColumn();
          
          Object value = column.getValue(this.decorated);
          
          HSSFCell cell = xlsRow.createCell(colNum++);
          
          // Numbers become numeric cells, Date and Calendar become date cells; other values are
          // tried as numbers first, so text "12.5" becomes 12.5 but "12,5" stays text. A null
          // value fails in toString, is caught, and reaches escapeColumnValue, which returns null.
          if( value instanceof Number) {
              Number num=(Number)value;
              cell.setCellValue( num.doubleValue() );
          }else if( value instanceof Date ) {
              cell.setCellValue((Date)value);
          }else if( value instanceof Calendar) {
              cell.setCellValue((Calendar)value);
          }else {
              // numeric text is written as a number, anything else as escaped text
              try {
                  cell.setCellValue(Double.parseDouble(value.toString()));
              }catch(Exception e) {
                  cell.setCellValue(this.escapeColumnValue(value));
              }
          }
          
          cell.setCellStyle(normalStyle);
        }
      }
      // Runs only when headers are written, once per header cell; the iterator only bounds the
      // loop and n is the column index.
      if(header) {
        short n=0;
        Iterator iterator = model.getHeaderCellList().iterator();
        while(iterator.hasNext()) {
          // The width is first raised by a factor of 1.2, e.g. 2000 to 2400, then autoSizeColumn
          // runs on the same column.
          sheet.setColumnWidth(n,(short)(sheet.getColumnWidth(n)*1.2));
          sheet.autoSizeColumn(n++);
          iterator.next();
        }
      }

      // The workbook is built fully in memory and written in one go, so a failure before this
      // point writes nothing to out.
      wb.write(out);

    } catch (Exception e) {
      // will be caught by the tag and rethrown as a nestable exception
      throw new ExcelGenerationException(e);
    }
  }

  /**
   * Return a String without tabs and carriage returns suitable for export to text formats. If more than one row was
   * specified in the table tag the multiple values will still appear on the same column.
   * 
   * @param rawValue
   *        value
   * @return escaped value
   */
  protected String escapeColumnValue(Object rawValue) {
    // null in gives null out, not an empty string.
    if (rawValue == null) {
      return null;
    }

    String returnString = ObjectUtils.toString(rawValue);
    // Escaping makes tab and CR visible as the text \t and \r so they can be replaced: "a\tb"
    // becomes "a    b" and a CR becomes one space, while \n is restored by the unescape.
    returnString = StringEscapeUtils.escapeJava(StringUtils.trimToEmpty(returnString));
    returnString = StringUtils.replace(StringUtils.trim(returnString), "\\t", "    "); //$NON-NLS-1$ //$NON-NLS-2$
    returnString = StringUtils.replace(StringUtils.trim(returnString), "\\r", " "); //$NON-NLS-1$ //$NON-NLS-2$
    returnString = StringEscapeUtils.unescapeJava(returnString);
    returnString = HTML2Text.convert(returnString);
    return returnString;
  }

  /**
   * Wrapper for generic exceptions raised during generation of excel documents in the real export method.
   */
  static class ExcelGenerationException extends BaseNestableJspTagException {

    /**
     * serialversionUID field.
     */
    private static final long serialVersionUID = 899149338534L;

    /**
     * Constructor ExcelGenerationException.
     * 
     * @param cause
     *        Exception
     */
    public ExcelGenerationException(Throwable cause) {
      super(Excel.class, Messages.getString("ExcelView.errorexporting"), cause); //$NON-NLS-1$
    }

    /**
     * @see org.displaytag.exception.BaseNestableJspTagException#getSeverity()
     */
    public SeverityEnum getSeverity() {
      return SeverityEnum.ERROR;
    }

  }

}
