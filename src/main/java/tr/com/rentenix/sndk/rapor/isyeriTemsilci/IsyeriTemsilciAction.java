/*
 * Builds the workplace-representative list as an .xlsx file from a bundled template when the form
 * asks for "xlsx", and sends every other type to the inherited report path. ExcelRapor writes the
 * rows from the form's reportData() into the template's first sheet. A cursor callback adds a page
 * break wherever sube changes, and the workbook is then streamed to the response.
 */
package tr.com.rentenix.sndk.rapor.isyeriTemsilci;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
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

public class IsyeriTemsilciAction extends AgemCrudAction {
	public ActionForward report(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		if (form instanceof JasperParameterFormInterface) {
			final JasperParameterFormInterface p = (JasperParameterFormInterface) form;
			BufferedOutputStream out;
			// Only "xlsx" takes the template path here; "pdf" and "xls" go through super.report.
			if (!"xlsx".equals(((IsyeriTemsilciForm) p).getReportType()))
				return super.report(mapping, form, request, response);
			try {
				InputStream file = IsyeriTemsilciAction.class.getResourceAsStream("IsyeriTemsilcileri.xlsx");
				Workbook wb = WorkbookFactory.create(file);
				Sheet st = wb.getSheetAt(0);
				// Freezes the top row so the template's header stays visible while scrolling.
				st.createFreezePane(0, 1);
				// Excel columns follow this property list, which puts gorevTanim before cep
				// although the result class fetches cep first.
				ExcelRapor.report(wb, response, p.reportData(),
						IsyeriTemsilciResultForm.class,
						new String[] { "sube", "isyeriSgkNo", "isyeriUnvan", "adSoyad", "temsilci", "gorevTanim", "cep" },
						new String[] { "String", "String", "String", "String", "String", "String", "String" }, 1,
						new ExcelCursor() {
							// Relies on the query ordering rows by sube so that each branch forms
							// one run. If rows 1–3 are branch A and row 4 is B, the break goes at
							// row 3 and B opens a new printed page.
							public int execute(Workbook wb, Row r, Object pre,
									Object cur, int curRow) {
								IsyeriTemsilciResultForm curr = ((IsyeriTemsilciResultForm) cur);
								IsyeriTemsilciResultForm prev = ((IsyeriTemsilciResultForm) pre);
								// Row 1 is the first data row and has no previous record to
								// compare against; the call after the last row has no current one.
								if (curRow == 1 || cur == null)
									return 0;
								// page break whenever the branch changes
								if (!curr.getSube().equals(prev.getSube()))
									wb.getSheetAt(0).setRowBreak(curRow - 1);
								return 0;
							}
						}
						, true
				);

				// Headers are set before the workbook is written, since bytes sent to the client
				// commit the response.
				response.setHeader("Content-Disposition", "attachment; filename=" + p.filename() + ".xlsx");
				response.setContentType("application/xlsx");
				out = new BufferedOutputStream(response.getOutputStream()); 
				wb.write(out);

				file.close();
				out.close(); 	

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidFormatException e) {
				e.printStackTrace();
			}

			
		}
		// Null means no Struts forward follows; on the xlsx path the body has already been written
		// here.
		return null;
	}

	public void checkColumnLenght(Workbook wb, Row r,
			IsyeriTemsilciResultForm form) {
	}
}
