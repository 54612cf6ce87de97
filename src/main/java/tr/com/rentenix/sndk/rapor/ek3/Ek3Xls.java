/*
 * Fills the second sheet of the ek3.xls template with the person's ID number and name and writes
 * the workbook to the servlet response as an attachment. The template is read from the file, the
 * data row is fetched from the form, and the headers are set before the body is written. The input
 * stream is closed in the finally block.
 */
package tr.com.rentenix.sndk.rapor.ek3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import tr.com.rentenix.common.AgemUtils;

public class Ek3Xls {
	public static void hazirla(File file, Ek3Form report, HttpServletResponse response) {
		FileInputStream fis=null;
		try {

			fis = new FileInputStream(file);
			Ek3ResultForm data = (Ek3ResultForm) report.reportData();

			response.setHeader("Content-Disposition","attachment; filename="+report.filename()+"."+report.exportType().toString());
			response.setContentType("application/"+report.exportType().toString());
			Workbook wb = new HSSFWorkbook(fis);
			Sheet sheet = wb.getSheetAt(1);
			Row row = sheet.getRow(0);
			Cell cell;
			// each digit of the ID number goes into its own cell
			if(!AgemUtils.isEmpty(data.getTckNo()))
			for (int i = 1; i <= 11; i++) {
				cell = row.getCell(i);
				String x = StringUtils.substring(data.getTckNo(), i-1, i);
				if (!AgemUtils.isEmpty(x))
					cell.setCellValue(Double.parseDouble(x));			
			}

			row = sheet.getRow(1);
			cell = row.getCell(1);
			cell.setCellValue(data.getAdSoyad());

			wb.write(response.getOutputStream());
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}			
		}
	}

}
