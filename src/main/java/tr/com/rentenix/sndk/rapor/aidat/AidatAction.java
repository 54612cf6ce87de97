/*
 * Serves the dues report. The "xlsx" option is built here from a bundled xlsx template filled
 * through ExcelRapor; every other report type goes to the inherited report path. The workbook gets
 * frozen header rows, a period title and a user and date footer. It is then written to the
 * response as an attachment.
 */
package tr.com.rentenix.sndk.rapor.aidat;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Header;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.jasper.JasperParameterFormInterface;
import tr.com.rentenix.sndk.rapor.ExcelRapor;

/**
 * Bu sinif excleye yazdirmak icindir.
 */
public class AidatAction extends AgemCrudAction
{
	@Override
	public ActionForward report(
								ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response)
	{
		if (form instanceof JasperParameterFormInterface)
		{
			JasperParameterFormInterface parameterForm = (JasperParameterFormInterface) form;
			// The form must be an AidatForm, because its report type picks the branch; "pdf" and
			// "xls" both go to super.report.
			if (!"xlsx".equals(((AidatForm) parameterForm).getReportType()))
			{ return super.report(mapping, form, request, response); }
			try
			{
				InputStream file = AidatAction.class.getResourceAsStream("AidatListesi.xlsx");
				Workbook wb = WorkbookFactory.create(file);
				// Freezes the first two template rows; data rows start at index 2 below them.
				wb.getSheetAt(0).createFreezePane(0, 2);

				Header header = wb.getSheetAt(0).getHeader();
				// For example, month 3 and year 2024 give the header "3 2024 Aidat Listesi"; the
				// month is shown as a number, not a name.
				header.setCenter(((AidatForm) parameterForm).getDonemAyParam()
									+ " "
									+ ((AidatForm) parameterForm).getDonemYilParam()
									+ " Aidat Listesi");

								// Property names and cell types are paired by position. A name
								// with no readable property on AidatResultForm is skipped, and
								// later values move one column left while still taking the next
								// type.
								ExcelRapor
										.report(
												wb,
												response,
												parameterForm.reportData(),
												AidatResultForm.class,
												// rapordaki
												// alan
												// isimleri
												new String[]
												{ "isyeriSgkNo",
													"isyeriUnvan",
													"sube",
													"isverenKod",
													"isverenUyeSayi",
													"isverenUyeTutar",
													"daSayi",
													"daTutar",
													"toplamSayi",
													"toplamTutar",
													"tahsilatTarih",
													"tahsilatTutar",
													"beklenenTutar" },
												// kolonlarin hucre tipleri
												new String[]
												{ "String",
													"String",
													"String",
													"String",
													"Integer",
													"Double",
													"Integer",
													"Double",
													"Integer",
													"Double",
													"String",
													"Double",
													"Double" },
												// rowStartIndex
												2,
												// cursorCallBack
												null,
												// putDateAndUser
												true);

				// The file name is filename() plus the .xlsx extension.
				response.setHeader("Content-Disposition",
						"attachment; filename=" + parameterForm.filename() + ".xlsx");
				response.setContentType("application/xlsx");
				BufferedOutputStream out = new BufferedOutputStream(response.getOutputStream());
				wb.write(out);

				file.close();
				out.close();
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (InvalidFormatException e)
			{
				e.printStackTrace();
			}

		}
		// Null is returned after the Excel path and for forms that are not
		// JasperParameterFormInterface, so no forward follows. I/O and format errors are only
		// printed.
		return null;
	}
}
