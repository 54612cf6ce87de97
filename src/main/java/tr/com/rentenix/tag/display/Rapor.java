package tr.com.rentenix.tag.display;

import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Describes one sheet report. pageHeader and pageFooter take the current row offset and return the
 * offset to continue from, so rows stack in order.
 */
public interface Rapor {

	/**
	 * Tablo kolon genişliklerini belirlemek için kullanılır
	 */
	public int[] columnWidth();

	/**
	 * Footer alanındaki kolonlarda kullanılacak fonksiyonları belirler.
	 */
	public String[] pageFooterFunctions();

	/**
	 * Header alanındaki kolonlarda kullanılacak fonksiyonları belirler.
	 */
	public String[] pageHeaderFunctions();

	/**
	 * Apache POI Workbook objesini oluşturur
	 */
	public Workbook createWorkbook();

	/**
	 * Workbook objesini alır
	 */
	public Workbook getWorkbook();

	/**
	 * Stiller
	 */
	public CellStyle[] createCellStyles();

	/**
	 * Varsayılan font
	 */
	public Font createFont();

	/**
	 * Kolon başlığı fontu
	 */
	public Font createColumnHeaderFont();

	/**
	 * Üst alan (Header) fontu
	 */
	public Font createHeaderFont();

	/**
	 * Alt alan (Footer) fontu
	 */
	public Font createFooterFont();

	/**
	 * Her sayfada üstte yer alacak bilgiler
	 * @return Offset (Index)
	 */
	public int pageHeader(int offset, int pageNumber);

	/**
	 * Her sayfada altta yer alacak bilgiler
	 * @return Offset (Index)
	 */
	public int pageFooter(int offset, int pageNumber);

	/**
	 * Rapor bittikten sonra eklenecek satırlar
	 */
	public void afterReport(int offset);

	/**
	 * Workbook objesi için boş bir Sheet objesi döndürür
	 */
	public Sheet createSheet();

	/**
	 * Verilen Sheet objesi için boş bir Row objesi döndürür
	 */
	public Row createRow(int offset);

	/**
	 * Verilen Row objesi için boş bir Cell objesi döndürür
	 */
	public Cell createCell(Row row, int offset);

	/**
	 * Bazı özellik yapılarını yorumlamak için kullanılır
	 */
	public int[] usedPrecisions();

	/**
	 * Tablo kolon başlıkları
	 */
	public String[] columnHeaders();

	/**
	 * Varsayılan hücre stilleri
	 */
	public int[] columnDefaultCellStyles();

	/**
	 * Sayfa ismi
	 */
	public String sheetName();

	/**
	 * Row property names.
	 */
	public String[] properties();

	/**
	 * Receives the report parameter object.
	 */
	public void setParameter(Object parameter);

	/**
	 * Receives the rows to write, one object per table row.
	 */
	public void setList(List<Object> list);

	/**
	 * işaretlemek için ekstra column eklemek için
	 */
	public int columnHeaderSize();

}
