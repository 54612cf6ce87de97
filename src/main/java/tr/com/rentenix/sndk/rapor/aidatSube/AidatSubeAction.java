/*
 * Builds the branch-grouped dues list as an .xlsx download from a workbook template stored beside
 * the class, and passes every other report type to the inherited report handling. The form
 * supplies the period for the page header and the data rows. ExcelRapor writes each row's listed
 * properties and calls the anonymous ExcelCursor with the previous and current row. Across those
 * calls the cursor keeps running sums for the current branch. Whenever the branch name changes, it
 * writes a bold totals row followed by a page break, so the rows must arrive sorted by branch.
 */
package tr.com.rentenix.sndk.rapor.aidatSube;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Header;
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

public class AidatSubeAction extends AgemCrudAction {

  public void ozetList(int currentRow, Workbook wb){}

  @Override
  public ActionForward report(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) {

    // A form that is not a JasperParameterFormInterface gets no output and falls through to the
    // null forward at the end.
    if (form instanceof JasperParameterFormInterface) {
      JasperParameterFormInterface jasperForm = (JasperParameterFormInterface) form;

      // The form must be an AidatSubeForm here, or the cast throws ClassCastException. Any report
      // type other than "xlsx", such as pdf or xls, goes through the inherited Jasper path.
      if (!"xlsx".equals(((AidatSubeForm) jasperForm).getReportType()))
        return super.report(mapping, form, request, response);

      try {

        // The template is looked up relative to this class's package, so AidatListesi.xlsx must
        // sit beside the class on the classpath. Only its first sheet is written to.
        InputStream file = AidatSubeAction.class.getResourceAsStream("AidatListesi.xlsx");

        Workbook wb = WorkbookFactory.create(file);
        // Freezing at row 2 keeps the two header rows in view while scrolling, and no columns are
        // frozen.
        wb.getSheetAt(0).createFreezePane(0, 2);

        Header header = wb.getSheetAt(0).getHeader();
        // The month is shown as its number, so month 3 gives "3", a space, the year, and " Aidat
        // Listesi".
        header.setCenter(((AidatSubeForm) jasperForm).getDonemAyParam() + " "
            + ((AidatSubeForm) jasperForm).getDonemYilParam() + " Aidat Listesi");

        // data rows start after the two header rows
        ExcelRapor.report(wb, response, jasperForm.reportData(), AidatSubeResultForm.class,
            new String[] { "isyeriSgkNo", "isyeriUnvan", "sube", "isverenKod", "isverenUyeSayi",
                "isverenUyeTutar", "daSayi", "daTutar", "toplamSayi", "toplamTutar",
                "tahsilatTarih", "tahsilatTutar", "beklenenTutar" },
            new String[] { "String", "String", "String", "String", "Integer", "Double", "Integer",
                "Double", "Integer", "Double", "String", "Double", "Double" },
            2, new ExcelCursor(){
          // The counters live in this cursor instance, so they persist between calls and belong to
          // a single export. isyeriSayisi lags by one: a branch's first row is never counted here,
          // and the pre-increment adds it when the totals are written. For example, a branch of
          // three rows counts 0, 1, 2 and prints 3.
          private int isyeriSayisi = 0;
          private int uyeSayiToplam = 0;
          private double uyeTutarToplam = 0d;
          private int daSayiToplam = 0;    
          private double daTutarToplam = 0d;
          private int toplamSayi = 0;      
          private double toplamTutar = 0d; 
          private double tahsilatTutarToplam = 0d; 
          private double beklenenTutarToplam = 0d; 

          // Adds one row's amounts to the running branch sums; the row count is kept separately.
          // Null amounts count as zero so that a missing value cannot throw while unboxing.
          private void topla(AidatSubeResultForm r) {
            uyeSayiToplam += r.getIsverenUyeSayi() == null ? new Integer(0) : r.getIsverenUyeSayi();
            uyeTutarToplam += r.getIsverenUyeTutar() == null ? new Double(0d) : r.getIsverenUyeTutar();
            daSayiToplam += r.getDaSayi() == null ? new Integer(0) : r.getDaSayi();
            daTutarToplam += r.getDaTutar() == null ? new Double(0d) : r.getDaTutar();
            // The combined count and amount are recomputed from the running sums on each call
            // rather than accumulated, so they stay equal to the member sum plus the solidarity
            // sum.
            toplamSayi = uyeSayiToplam + daSayiToplam;
            toplamTutar = uyeTutarToplam + daTutarToplam;
            tahsilatTutarToplam += r.getTahsilatTutar() == null ? new Double(0d) : r.getTahsilatTutar();
          }

          @Override
          public int execute(Workbook wb, Row row, Object pre, Object cur, int curRow) {
            // Both casts assume the list holds AidatSubeResultForm rows; a null pre or cur simply
            // casts to null.
            AidatSubeResultForm curr = (AidatSubeResultForm) cur;
            AidatSubeResultForm prev = (AidatSubeResultForm) pre;
            // The first row has no predecessor, so it is only summed; nothing is written until a
            // second row arrives. The call after the last row has no current row and writes the
            // totals of the last branch.
            if(pre == null && cur != null){
              topla(curr);
            }
            if(pre != null){
              // branch changed: write the branch totals row and reset the counters
              if(cur == null || !curr.getSube().equals(prev.getSube())){
                
                // Every totals row gets a newly built style: 10-point bold, dotted top and bottom
                // borders, right aligned, applied to columns 1 through 11.
                CellStyle style = wb.createCellStyle(); 
                Font font = wb.createFont();
                font.setFontHeightInPoints((short)10);
                font.setBoldweight(Font.BOLDWEIGHT_BOLD);
                style.setFont(font);
                style.setBorderBottom(CellStyle.BORDER_DOTTED);
                style.setBorderTop(CellStyle.BORDER_DOTTED);
                style.setAlignment(CellStyle.ALIGN_RIGHT);
                // The column indexes match positions in the property-name array above. Columns 4
                // to 9 hold the member, solidarity and combined counts and amounts, and column 11
                // holds the collected amount. Columns 2 and 10 (branch name and collection date)
                // receive only the style.
                row.createCell(1).setCellStyle(style);
                // Pre-incrementing adds the branch's first row, which was summed but not counted.
                row.getCell(1).setCellValue("Sayısı: " + ++isyeriSayisi);
                row.createCell(2).setCellStyle(style);
                row.createCell(3).setCellStyle(style);
                row.getCell(3).setCellValue("Toplam: ");
                row.createCell(4).setCellStyle(style);
                row.getCell(4).setCellValue(uyeSayiToplam);  
                row.createCell(5).setCellStyle(style);
                row.getCell(5).setCellValue(uyeTutarToplam); 
                row.createCell(6).setCellStyle(style);                
                row.getCell(6).setCellValue(daSayiToplam);    
                row.createCell(7).setCellStyle(style);
                row.getCell(7).setCellValue(daTutarToplam);   
                row.createCell(8).setCellStyle(style);                
                row.getCell(8).setCellValue(toplamSayi);      
                row.createCell(9).setCellStyle(style);
                row.getCell(9).setCellValue(toplamTutar);     
                row.createCell(10).setCellStyle(style);
                row.createCell(11).setCellStyle(style);
                row.getCell(11).setCellValue(tahsilatTutarToplam);

                // All counters are cleared after the totals row is written, and the current row's
                // own values then start the new branch.
                isyeriSayisi = 0;
                uyeSayiToplam = 0;
                uyeTutarToplam = 0d; 
                daSayiToplam = 0;    
                daTutarToplam = 0d; 
                toplamSayi = 0;      
                toplamTutar = 0d; 
                tahsilatTutarToplam = 0d; 
                beklenenTutarToplam = 0d;

                // On the final call cur is null, so nothing is summed into the cleared counters.
                if(cur != null)
                  topla(curr);

                // The break after the totals row starts the next branch on a new printed page.
                wb.getSheetAt(0).setRowBreak(curRow);

                // Returns 1 only when this row received totals; every other path returns 0.
                return 1;
              } else {
                // Another row of the same branch is both counted and summed.
                isyeriSayisi++;
                topla(curr);
              }
            }
            return 0;
          }
        }, true);

        // The headers are set before the workbook is written to the response stream.
        response.setHeader("Content-Disposition",
            "attachment; filename=" + jasperForm.filename() + ".xlsx");
        response.setContentType("application/xlsx");

        BufferedOutputStream out = new BufferedOutputStream(response.getOutputStream());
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
    // A null forward leaves Struts nothing to render; on the xlsx path the response has already
    // been written here.
    return null;
  }
}
