package tr.com.rentenix.sndk.rapor;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * 1. paginsiz rapor listelerinde grupla baslik yazdirmak icin.
 * Arada baska bir rapor kolonu olmasi gerekiyor.
 * 
 * 2. execute methodunda raporun icerigi degistirilebilir. Buraya kadar
 * olan hucrelere yapilan degisiklik aktariliyor.
 */
public interface ExcelCursor
{
	/**
	 * 
	 * @param workbook
	 * @param row
	 *            satir icin yeni olusturulan satir
	 * @param prevObj
	 *            Bir onceki obje
	 * @param obj
	 *            suanki obje
	 * @param rowIndex
	 *            suanki satir
	 * @return kac satir eklendyse o dondurulmeli
	 */
	public int execute(Workbook workbook, Row row, Object prevObj, Object obj, int rowIndex);
}
