/*
 * Serves the monthly branch performance report. For the "xlsx" report type it fills an Excel
 * template from the classpath and streams it as a download; for any other type it defers to the
 * inherited Jasper report. The form's reportData rows go to ExcelRapor.report together with the
 * property names and types to write and an anonymous ExcelCursor that keeps running sums per
 * branch. When the branch changes, or when the cursor is called with no current row, it writes a
 * bold totals row, adds a page break and restarts its sums. The workbook is then written to the
 * response.
 */
package tr.com.rentenix.sndk.rapor.aylikSubePerformans;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.jasper.JasperParameterFormInterface;
import tr.com.rentenix.sndk.rapor.ExcelCursor;
import tr.com.rentenix.sndk.rapor.ExcelRapor;

public class AylikSubePerformansAction extends AgemCrudAction{
	
	@Override
	public ActionForward report(final ActionMapping mapping,final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) {
		
		// Any other form type skips both paths and reaches the final return null, so nothing is
		// written to the response.
		if(form instanceof JasperParameterFormInterface){
			final JasperParameterFormInterface p = (JasperParameterFormInterface) form;
			
			// The form must be an AylikSubePerformansForm here or the cast throws
			// ClassCastException. Only "xlsx" (the "Excel Liste" choice) takes the template path;
			// "pdf", "xls" and null go to the inherited Jasper report.
			if(!"xlsx".equals(((AylikSubePerformansForm)p).getReportType()))
				return super.report(mapping, form, request, response);
			
			try {
				// The template name is resolved relative to this class's package on the classpath.
				final InputStream file = AylikSubePerformansAction.class.getResourceAsStream("AylikSubePerformansListesi.xlsx");
				final Workbook wb = WorkbookFactory.create(file);
				final Sheet worksheet = wb.getSheetAt(0);
				// Freezes the first three rows and no columns, so the template's header rows stay
				// visible while scrolling.
				worksheet.createFreezePane(0, 3);				
				
				// The two arrays pair by index: 20 result properties and their 20 types, three
				// String then seventeen Long. A new column must be added to both arrays at the
				// same position.
				ExcelRapor.report(
					wb, response,
					p.reportData(),
					AylikSubePerformansResult.class, new String[] {
						"isyeriSgkNo",
						"isyeriUnvan",
						"subeTanim",
						"isciSayisi",
						"uyeDonemBasi",
						"uyeDonemSonu",
						"dayanismaAidati",
						"ek3",
						"nakil",
						"uyeGirisToplam",
						"uyeCikisCekilme",
						"uyeCikisOlum",
						"uyeCikisEmeklilik",
						"uyeCikisDiger",
						"uyeCikisToplam",
						"calisanCikisIstifa",
						"calisanCikisCikarilan",
						"calisanCikisNakil",
						"calisanCikisDiger",
						"calisanCikisToplam"
					}, new String[]{
						"String",
						"String",
						"String",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long",
						"Long"
					}, 3, new ExcelCursor() {
						// Number of result rows in the current branch, shown beside the label on
						// the totals row. This and the sums below live in the anonymous cursor, so
						// they persist across every call for one report and start at zero.
						private Long isyeriSayisi = 0L;
						// Running sums for the current branch, one per Long property, in the same
						// order as zero-based entries 3 to 19 of the field-name list.
						private Long isciSayisi = 0L, donemBasiUyeSayisi=0L, donemSonuUyeSayisi=0L, dayanismaAidati=0L, EK3=0L, girisNakil=0L, uyelikGirisToplam=0L, cekilme=0L, olum=0L, emeklilik=0L, digerUyelikCikis=0L, uyelikCikisToplam=0L, istifa=0L, cikarilan=0L, cikisNakil=0L, cikisDiger=0L, toplamCikis=0L;
						// On a branch change, writes the branch totals row and resets them; otherwise accumulates the row.
						public int execute(final Workbook wb, final Row row, Object pre, Object cur, int curRow) {
							AylikSubePerformansResult curr = (AylikSubePerformansResult) cur;
							AylikSubePerformansResult prev = (AylikSubePerformansResult) pre;
							
							// The first call has no previous row, so its row simply starts the
							// totals of the first branch; the call after the last row has no
							// current row and writes the totals of the last branch.
							if(cur!=null || pre!=null){
								// Branch ids are Long objects, so equals compares by value; a null
								// getSube on the current row throws here. Only neighbouring rows
								// are compared, so rows must arrive sorted by branch, or one
								// branch produces several totals rows.
								if(pre!=null && (cur==null || !curr.getSube().equals(prev.getSube()))){
									// A new style and font are created for every totals row
									// written.
									final CellStyle style = wb.createCellStyle();
									Font titleFont = wb.createFont();
									titleFont.setFontHeightInPoints((short)10);
									titleFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
									style.setFont(titleFont);
									style.setBorderBottom((short)4);
									style.setBorderTop((short)4);
									style.setAlignment(CellStyle.ALIGN_RIGHT);
																		
									// Column 0 stays empty; column 1 holds the label and column 2
									// the number of workplace rows counted for the branch.
									row.createCell(1).setCellStyle(style);
									row.getCell(1).setCellValue("GENEL TOPLAM");
									
									row.createCell(2).setCellStyle(style);
									row.getCell(2).setCellValue("Sayısı: "+isyeriSayisi);
									
									// Columns 3 to 19 hold the sums in the same order as
									// zero-based entries 3 to 19 of the field-name list, so each
									// total sits at the same index as its detail values.
									row.createCell(3).setCellStyle(style);
									row.getCell(3).setCellValue(isciSayisi);
									
									row.createCell(4).setCellStyle(style);
									row.getCell(4).setCellValue(donemBasiUyeSayisi);
									
									row.createCell(5).setCellStyle(style);
									row.getCell(5).setCellValue(donemSonuUyeSayisi);
									
									row.createCell(6).setCellStyle(style);
									row.getCell(6).setCellValue(dayanismaAidati);
									
									row.createCell(7).setCellStyle(style);
									row.getCell(7).setCellValue(EK3);
									
									row.createCell(8).setCellStyle(style);
									row.getCell(8).setCellValue(girisNakil);
									
									row.createCell(9).setCellStyle(style);
									row.getCell(9).setCellValue(uyelikGirisToplam);
									
									row.createCell(10).setCellStyle(style);
									row.getCell(10).setCellValue(cekilme);
									
									row.createCell(11).setCellStyle(style);
									row.getCell(11).setCellValue(olum);
									
									row.createCell(12).setCellStyle(style);
									row.getCell(12).setCellValue(emeklilik);
									
									row.createCell(13).setCellStyle(style);
									row.getCell(13).setCellValue(digerUyelikCikis);
									
									row.createCell(14).setCellStyle(style);
									row.getCell(14).setCellValue(uyelikCikisToplam);
									
									row.createCell(15).setCellStyle(style);
									row.getCell(15).setCellValue(istifa);
									
									row.createCell(16).setCellStyle(style);
									row.getCell(16).setCellValue(cikarilan);
									
									row.createCell(17).setCellStyle(style);
									row.getCell(17).setCellValue(cikisNakil);
									
									row.createCell(18).setCellStyle(style);
									row.getCell(18).setCellValue(cikisDiger);
									
									row.createCell(19).setCellStyle(style);
									row.getCell(19).setCellValue(toplamCikis);
									
									// Page break at this row, so each branch's block ends its
									// printed page.
									wb.getSheetAt(0).setRowBreak(curRow);
									isyeriSayisi = 0L;
									// After a branch change the totals reset to zero, and the row
									// that triggered the change starts the new totals.
									isciSayisi = donemBasiUyeSayisi=donemSonuUyeSayisi=dayanismaAidati=EK3=girisNakil=uyelikGirisToplam=cekilme=olum=emeklilik=digerUyelikCikis=uyelikCikisToplam=istifa=cikarilan=cikisNakil=cikisDiger=toplamCikis=0L;
									// With pre null the branch test above fails, so this recursive
									// call goes straight to accumulation. Example: rows A1, A2, B1
									// give counts 1 and 2 for branch A; on B1 the totals row shows
									// 2, the reset zeroes everything, and this call brings the
									// count to 1 with B1's values.
									execute(wb, row, null, cur, curRow);
									// Returns 1 when row was filled with totals; the accumulate
									// path returns 0.
									return 1;
								} else {
									// Each += unboxes the getter's Long, so any null count throws
									// NullPointerException. uyeGirisToplam comes from
									// getUyeGirisToplam, which computes ek3 + nakil instead of
									// reading a column.
									isyeriSayisi++;
									isciSayisi += curr.getIsciSayisi();
									donemBasiUyeSayisi += curr.getUyeDonemBasi();
									donemSonuUyeSayisi += curr.getUyeDonemSonu();
									dayanismaAidati += curr.getDayanismaAidati();
									EK3 += curr.getEk3();
									girisNakil += curr.getNakil();
									uyelikGirisToplam += curr.getUyeGirisToplam();
									cekilme += curr.getUyeCikisCekilme();
									olum += curr.getUyeCikisOlum();
									emeklilik += curr.getUyeCikisEmeklilik();
									digerUyelikCikis += curr.getUyeCikisDiger();
									uyelikCikisToplam += curr.getUyeCikisToplam();
									istifa += curr.getCalisanCikisIstifa();
									cikarilan += curr.getCalisanCikisCikarilan();
									cikisNakil += curr.getCalisanCikisNakil();
									cikisDiger += curr.getCalisanCikisDiger();
									toplamCikis += curr.getCalisanCikisToplam();
								}
							}
							return 0;
						}
					}, true
				);
				
				// Headers are set after ExcelRapor.report has run and before this method writes to
				// the output stream; the filename comes from the form's timestamped name.
				response.setHeader("Content-Disposition", "attachment; filename=" + p.filename()+".xlsx");
				response.setContentType("application/xlsx");
				final BufferedOutputStream out = new BufferedOutputStream(response.getOutputStream());
				wb.write(out);
				file.close();
				out.close();
			} catch (FileNotFoundException e1) {
				// Read, parse and write errors are only printed; the method then returns null, the
				// same as on success.
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidFormatException e) {
				e.printStackTrace();
			}
		}

		// A null forward means Struts renders no further view. It is returned after the file is
		// written, after a caught exception, and when the form is not a
		// JasperParameterFormInterface.
		return null;
	}
	
}
