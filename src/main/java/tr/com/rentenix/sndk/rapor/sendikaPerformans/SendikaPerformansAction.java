/*
 * Produces the union performance report. When the form asks for "xlsx", the report is built with
 * Apache POI from a spreadsheet template kept beside this class; any other report type goes to the
 * inherited report method. On the xlsx path the template is loaded and its top three rows are
 * frozen. The form's report data, the result field names and their types go to ExcelRapor together
 * with an anonymous ExcelCursor. That cursor keeps running totals per branch in its own fields and
 * writes a bold subtotal row with a page break each time the branch changes. The finished workbook
 * is then streamed to the response as an attachment.
 */
package tr.com.rentenix.sndk.rapor.sendikaPerformans;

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
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.jasper.JasperParameterFormInterface;
import tr.com.rentenix.sndk.rapor.ExcelCursor;
import tr.com.rentenix.sndk.rapor.ExcelRapor;

public class SendikaPerformansAction extends AgemCrudAction {
	
	@Override
	public ActionForward report(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		if(form instanceof JasperParameterFormInterface)
		{
			final JasperParameterFormInterface p = (JasperParameterFormInterface)form;
			
			if(!"xlsx".equals(((SendikaPerformansForm)p).getReportType()))
				return super.report(mapping, form, request, response);
			
			try {
				// The name has no leading slash, so the template is looked up relative to this
				// class's package on the classpath.
				InputStream file = SendikaPerformansAction.class.getResourceAsStream("SendikaPerformansListesi.xlsx");
				Workbook wb = WorkbookFactory.create(file);
				
				// No columns are frozen, and the first three rows stay visible while the sheet
				// scrolls.
				wb.getSheetAt(0).createFreezePane(0, 3);
				
				// The name and type arrays are parallel, with 20 entries each. The cursor writes
				// subtotal cells 3 to 19 in the same order as entries 3 to 19 here, so a new
				// column has to be added at the same position in both arrays and in the cursor.
				ExcelRapor.report(wb, 
						response, 
						p.reportData(), 
						SendikaPerformansResult.class, 
						new String[] {"isyeriSgkNo",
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
								},
						new String[] {"String",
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
								},
						3,
						new ExcelCursor() {

							// These totals belong to the branch now being summed and persist
							// across execute calls on this single cursor instance. isyeriSayisi
							// counts records rather than summing a field.
							private Long isyeriSayisi = 0L;
							private Long isciSayisi = 0L;
							private Long donemBasiUyeSayisi = 0L;
							private Long donemSonuUyeSayisi = 0L;
							private Long dayanismaAidati = 0L;
							private Long EK3 = 0L;
							private Long girisNakil = 0L;
							private Long uyelikGirisToplam = 0L;
							
							private Long cekilme = 0L;
							private Long olum = 0L;
							private Long emeklilik = 0L;
							private Long digerUyelikCikis = 0L;
							private Long uyelikCikisToplam = 0L;
							
							private Long istifa = 0L;
							private Long cikarilan = 0L;
							private Long cikisNakil = 0L;
							private Long cikisDiger = 0L;
							private Long toplamCikis = 0L;
							
							// pre is the previous record and cur is the current one. The return
							// value is the number of extra rows this call used before the current
							// record.
							public int execute(Workbook wb,Row row, Object pre, Object cur, int curRow) {
								SendikaPerformansResult curr = (SendikaPerformansResult) cur;
								SendikaPerformansResult prev = (SendikaPerformansResult) pre;
								
								// No subtotal is possible for the first row, which has no
								// predecessor, so it is only added to the totals; the call after
								// the last row has no current row and writes the subtotal of the
								// last branch.
								if(cur == null && pre == null)
									return 0;
								
								int used = 0;
								// branch changed: write the branch subtotal row and reset the totals
								if(pre != null && (cur == null || !curr.getSube().equals(prev.getSube())))
								{
									// A new style and a new font are added to the workbook for
									// every branch change, not once per report.
									CellStyle style = wb.createCellStyle();
									Font titleFont = wb.createFont();
									titleFont.setFontHeightInPoints((short)10);
									titleFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
									style.setFont(titleFont);
									style.setBorderBottom((short)4);
									style.setBorderTop((short)4);
									style.setAlignment(CellStyle.ALIGN_RIGHT);
									
									row.createCell(1).setCellStyle(style);
									// Cells 0 and 2 of the subtotal row carry text. The numeric
									// totals start at column 3.
									row.getCell(1).setCellValue("ŞUBE TOPLAM");
									
									row.createCell(2).setCellStyle(style);
									// Shows the record count as text. For example, a branch with
									// three records gives "Sayısı: 3".
									row.getCell(2).setCellValue("Sayısı: "+isyeriSayisi);
									
									row.createCell(3).setCellStyle(style);
									// The Long unboxes and widens to double, so the totals are
									// stored as numeric cells.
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
									
									// Adds a page break after the subtotal row, so each branch
									// starts on a new printed page.
									wb.getSheetAt(0).setRowBreak(curRow);
									
									// The totals are cleared only after they have been written, so
									// the next branch starts from zero.
									isyeriSayisi = 0L;
									isciSayisi = 0L;
									donemBasiUyeSayisi = 0L;
									donemSonuUyeSayisi = 0L;
									dayanismaAidati = 0L;
									EK3 = 0L;
									girisNakil = 0L;
									uyelikGirisToplam = 0L;
									
									cekilme = 0L;
									olum = 0L;
									emeklilik = 0L;
									digerUyelikCikis = 0L;
									uyelikCikisToplam = 0L;
									
									istifa = 0L;
									cikarilan = 0L;
									cikisNakil = 0L;
									cikisDiger = 0L;
									toplamCikis = 0L;
									// Returning 1 appears to tell ExcelRapor that a row was used
									// for the subtotal; the current record is then added to the
									// reset totals below.
									used = 1;
									// After the last record cur is null, so the method returns
									// before the accumulation below would dereference it.
									if(cur == null)
										return used;
								}
								
								// Example: branch A has records with isciSayisi 10 and 5, then a
								// branch B record arrives. A's subtotal row shows 15 and "Sayısı:
								// 2", and the totals then restart from B's record.
								isyeriSayisi += 1;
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
								// Returns 0 for an ordinary record and 1 when a subtotal row was
								// written before this one.
								return used;
							}
						},
						true);	

				// The download name comes from the form's filename() with ".xlsx" appended.
				response.setHeader("Content-Disposition","attachment; filename="+p.filename()+".xlsx");
				response.setContentType("application/xlsx");
				BufferedOutputStream out = new BufferedOutputStream(response.getOutputStream());
				// The whole workbook is written to the servlet output stream. The streams are
				// closed only on this success path.
				wb.write(out);
				file.close();
				out.close();
			} catch (FileNotFoundException e1) {
				// These failures are printed and not reported to the client, and the method then
				// falls through to return null.
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidFormatException e) {
				e.printStackTrace();
			}
		}
		
		
		// A null ActionForward tells Struts not to forward anywhere, since the response has been
		// written here or the form was not handled.
		return null;
	}
}
