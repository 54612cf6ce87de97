/*
 * Answers the list request through the inherited CRUD handling and, for map requests, turns that
 * result into an Excel download. On that path super.list is called only for the request attributes
 * it sets, "liste" and "ozet". The liste rows go into a bundled workbook template, the formula
 * cells are recalculated, then the date and three ozet values are written. The workbook is
 * streamed back as harita.xls, and null is returned so Struts forwards nowhere.
 */
package tr.com.rentenix.sndk.genel.istatistik;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.action.AgemCrudAction;

public class IstatistikAction extends AgemCrudAction {
	
	@Override
	public ActionForward list(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
			final HttpServletResponse response) throws Exception {
		// Only harita=1 with json not equal to 1 takes the Excel path; every other combination
		// returns the normal forward.
		if (!"1".equals(AgemUtils.getRequestParameter("harita")) || "1".equals(AgemUtils.getRequestParameter("json"))) {
			return super.list(mapping, form, request, response);
		}
		// The forward is discarded here; the call runs only to fill the request attributes read
		// below.
		super.list(mapping, form, request, response);
		@SuppressWarnings("unchecked")
		Collection<IstatistikListeForm> liste = (Collection<IstatistikListeForm>) request.getAttribute("liste");
		@SuppressWarnings("unchecked")
		final List<HaritaDegerForm> ozet = (List<HaritaDegerForm>) request.getAttribute("ozet");
		excel(request, response, liste, ozet);
		return null;
	}
	
	private void excel(final HttpServletRequest request, final HttpServletResponse response,
			Collection<IstatistikListeForm> liste, List<HaritaDegerForm> ozet) throws InvalidFormatException, IOException {
		// The template is read from the classpath beside this class, and index 2 is its third
		// sheet.
		final Workbook workbook = WorkbookFactory.create(this.getClass().getResourceAsStream("uye_harita.xls"));
		Sheet sheet = workbook.getSheetAt(2);
		// Data rows start at row index 3. The template must already define those rows and cells,
		// because POI's getRow and getCell return null for undefined ones.
		int r = 3;
		for (final IstatistikListeForm f : liste) {
			final Row row = sheet.getRow(r);
			row.getCell(1).setCellValue(f.getIl_kodu());
			row.getCell(2).setCellValue(new HSSFRichTextString(f.getIl_adi()));
			row.getCell(3).setCellValue(f.getToplam_isci());
			row.getCell(4).setCellValue(f.getOi_isci());
			row.getCell(5).setCellValue(f.getToplam_uye_csgb());
			row.getCell(6).setCellValue(f.getOi_uye_csgb());
			// The ratio is oi_uye_csgb / oi_isci * 100, rounded to 0 places, so 45 of 120 gives
			// 37.5 before rounding. A zero oi_isci writes 0 instead of dividing.
			row.getCell(7).setCellValue(
					(f.getOi_isci() != 0) ? (int) AgemUtils.round(Double.valueOf(f.getOi_uye_csgb().doubleValue() / f.getOi_isci().doubleValue() * 100.0), 0) : 0);
			r++;
		}
		// Setting cell values does not refresh cached formula results. Row 1 and row r, the row
		// just past the last data row, are re-evaluated so the saved file shows current totals.
		FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
		Row row = sheet.getRow(1);
		evaluator.evaluate(row.getCell(3));
		evaluator.evaluate(row.getCell(4));
		evaluator.evaluate(row.getCell(5));
		row = sheet.getRow(r);
		evaluator.evaluate(row.getCell(3));
		evaluator.evaluate(row.getCell(4));
		evaluator.evaluate(row.getCell(5));
		evaluator.evaluate(row.getCell(6));
		evaluator.evaluate(row.getCell(7));

		row = sheet.getRow(0);
		row.getCell(0).setCellValue(new Date());
		// write the first three summary values
		if (ozet.size() > 2) {
			// Rows 86 to 88 of column 2 receive the first three ozet deger values; nothing is
			// written when ozet has fewer than three entries.
			row = sheet.getRow(86);
			row.getCell(2).setCellValue(ozet.get(0).getDeger());
			row = sheet.getRow(87);
			row.getCell(2).setCellValue(ozet.get(1).getDeger());
			row = sheet.getRow(88);
			row.getCell(2).setCellValue(ozet.get(2).getDeger());
		}

		response.setContentType("application/vnd.ms-excel");
		final String filename = "harita.xls";
		// The attachment disposition makes the browser save the stream as harita.xls rather than
		// display it.
		response.setHeader("Content-Disposition", new StringBuilder("attachment;filename=\"").append(filename).append("\"").toString());
		workbook.write(response.getOutputStream());
	}
}
