/*
 * Defines the parameters and data source of a report that lists workplaces with their dues figures
 * for one month and year. The annotated query supplies twelve columns per workplace; the fields
 * tagged with DBParameterAttribute add filters on branch, month and year. reportData hands this
 * form to BDParameterizedList both as the parameter holder and as the BDCursorInterface whose
 * execute receives each SozlesmeResultForm row. execute derives worker count and wages for each
 * row and sets its row type, carrying lastIsyeri from one call to the next, so rows must arrive in
 * the query's order. reportType chooses PDF or Excel output, and Excel also turns off pagination.
 */
package tr.com.rentenix.sndk.rapor.sozlesme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The inner join on s_aidat drops any workplace with no dues row. The alias mi resolves to the
 * headquarters, or to the workplace itself when merkez_id is null. An employer union membership
 * counts only if today lies between its start and exit dates, and a null date leaves that end
 * open. Without a current membership the employer name becomes 'BAĞIMSIZ'. Workplaces whose
 * kan_kap_cik_tar is before today are excluded. The ORDER BY sorts by mi.unvan and puts the
 * headquarters (merkez_id null, key 0) ahead of its branches, which execute relies on.
 */
@DBParameterObject(
   resultClass=SozlesmeResultForm.class, 
   query="SELECT   get_isyeri_sgk_kisa_no(isy.*),\n" +
         "           isy.unvan,\n" +
         "           isy.merkez_id,\n" +
         "           isy.isyeri_id,\n" + 
         "           coalesce(isv.ad,'BAĞIMSIZ'),\n" + 
         "           coalesce(isv.kod,' '),\n" + 
         "           sube.tanim,\n" + 
         "           coalesce(aidat.isyeri_uye_sayi,0),\n" + 
         "           coalesce(aidat.isyeri_dayanisma_sayi,0),\n" +
         "           coalesce(aidat.isyeri_uye_tutar,0.0),\n" +
         "           coalesce(aidat.isyeri_dayanisma_tutar,0.0),\n" + 
         "           COALESCE(isy.mesai_suresi,7.5)\n" + 
         "      from s_isyeri isy\n" + 
         "      inner join s_aidat aidat on (aidat.isyeri_id = isy.isyeri_id)\n" + 
         "      left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n" +
         "      left join s_isveren_sendika_uye isvu\n" +  
         "             on (isvu.isyeri_id = mi.isyeri_id\n" + 
         "            and CURRENT_DATE between coalesce(isvu.uyelik_tarihi,CURRENT_DATE)\n" + 
         "            and coalesce(isvu.cikis_tarihi,CURRENT_DATE))\n" + 
         "      left join s_isveren_sendika isv\n" +
         "             on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n" + 
         "      left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n" +
         "      left join s_org_birim sube\n" +  
         "             on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n" +
         "     where CURRENT_DATE <= coalesce(isy.kan_kap_cik_tar,CURRENT_DATE)",
   order="mi.unvan, case when isy.merkez_id is null then 0 else 1 END asc, isy.unvan, isy.isyeri_id"
)
public class SozlesmeForm extends RaporForm
      implements BDCursorInterface, FormWithButton {
   
   private static final long serialVersionUID = 5232888156926183616L;
   
   // An "in" comparison against an array of branch ids. getSubeYetkiParam returns AsyaUtil's
   // branch array rather than this field, so a value stored through the setter is not what the
   // getter returns.
   @DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)", format = "($)", compare = "in")
   private Long[] subeYetkiParam;

   // Set to the current month when the form is constructed. It filters AIDAT.DONEM_AY, so only
   // dues rows for that month match.
   @FormAttribute(label = "Dönem Ay", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth = 80, width = 100, mandatory = true, newLine = true)
   @DBParameterAttribute(columnName = "AIDAT.DONEM_AY")
   private Integer donemAyParam = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

   // Set to the current year when the form is constructed. It filters AIDAT.DONEM_YIL.
   @FormAttribute(label = "Dönem Yıl", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", maxlength = 4, labelWidth = 80, width = 100, mandatory = true, newLine = true)
   @DBParameterAttribute(columnName = "AIDAT.DONEM_YIL")
   private Integer donemYilParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

   @FormAttribute(label = "Rapor Al", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 80, onClickFunction = "Other.submitRaporForm()")
   private String raporAlBtn;

   // Holds the option value "pdf" or "xls", not the label. It is null until a value is set.
   @FormAttribute(label = "Rapor Türü", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = { "PDF", "pdf", "Excel", "xls" }, labelWidth = 80, width = 100, mandatory = true, newLine = false)
   private String reportType;

   // A single static list shared by every instance. buttonList hands it back directly.
   private static Collection<Button> BUTTONS = new ArrayList<>();
   static {
      BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/sozlesme/report"));
   }
   
   @Override
   public Collection<Button> buttonList() {
      return BUTTONS;
   }

   @Override
   public String filename() {
      // The prefix followed by the current time formatted as yyyyMMddHHmmss, so the name changes
      // every second. No extension is added here.
      return new StringBuilder("sozlesmeIsyeriListesi_").append(AgemUtils.getDate("yyyyMMddHHmmss")).toString();
   }

   @Override
   public List<JasperParameterObject> getJrxmlParameters() {

      // Starts from the base class's default parameters and appends to that list.
      List<JasperParameterObject> list = super.getDefaultParams();

      JasperParameterObject obj = new JasperParameterObject();
      obj.setName("donem");
      // Joins AgemUtils' month name for the selected month, " - " and the year, giving for example
      // a value ending in " - " plus the four-digit year.
      obj.setValue(new StringBuilder().append(AgemUtils.getAyAdi(getDonemAyParam())).append(" - ").append(getDonemYilParam()).toString());
      obj.setType(1);
      list.add(obj);
      
      // Added only for Excel output. IS_IGNORE_PAGINATION = true makes JasperReports fill one
      // continuous page instead of splitting the data across pages.
      if("xls".equals(reportType)) {
         obj = new JasperParameterObject();
         obj.setName("IS_IGNORE_PAGINATION");
         obj.setValue(true);
         obj.setType(5);
         list.add(obj);
      }
      
      return list;
   }

   @Override
   public JasperReportTypeEnum exportType() {
      // Only the exact value "pdf" selects PDF. Any other value, including null, falls through to
      // Excel.
      if ("pdf".equals(reportType)) {
         return JasperReportTypeEnum.PDF;
      }
      return JasperReportTypeEnum.EXCEL;
   }
   
   @Override
   public String getReportFile() {
      return "tr/com/rentenix/sndk/rapor/sozlesme/Sozlesme.jrxml";
   }
   
   @Override
   public Object reportData() {
      return BDParameterizedList.getInstance().list(this, this);
   }
   
   // The most recent headquarters row seen by execute. It lives in the instance between calls, and
   // nothing in this class resets it.
   private SozlesmeResultForm lastIsyeri = null;
   
   @Override
   public boolean execute(Object o) {
      SozlesmeResultForm result = (SozlesmeResultForm)o;
      
      Long merkezId = result.getMerkezId();
      
      Double mesaiSure = result.getMesaiSure();
      // A fallback in case the value arrives null. The query already replaces a missing value with
      // 7.5.
      result.setMesaiSure(mesaiSure != null ? mesaiSure : 7.5);
      // Both counts are coalesced to 0 in the query, so unboxing does not meet null when rows come
      // from it.
      result.setIsciSayisi(result.getIsverenUye() + result.getDa());
      // The zero check avoids dividing by zero. With 8 members and 2 solidarity payers (10
      // workers) and amounts 1500.0 + 300.0, the daily wage is 1800 / 10 = 180.0.
      result.setGunlukUcret(
          result.getIsciSayisi() == 0 ? 0.0 
        : (result.getIsverenUyeTutar() + result.getDaTutar()) / (double)result.getIsciSayisi()
      );
      // Continuing the example, 180.0 / 7.5 hours gives an hourly wage of 24.0.
      result.setSaatlikUcret(result.getGunlukUcret()/result.getMesaiSure());
      // A month counts as 30 days: 180.0 * 30 = 5400.0.
      result.setAylikUcret(result.getGunlukUcret()*30D);
      // rows come ordered headquarters first: a branch marks the preceding headquarters as 2
      if(merkezId != null) {
         if (lastIsyeri != null) {
            lastIsyeri.setIsyeriTur(2);
         }
         result.setIsyeriTur(0);
      }else {
         result.setIsyeriTur(1);
         lastIsyeri = result;
      }
      
      return true;
   }
   
   public Long[] getSubeYetkiParam() {
      return AsyaUtil.getInstance().getYetkiSubeArray();
   }
   public void setSubeYetkiParam(Long[] subeYetkiParam) {
      this.subeYetkiParam = subeYetkiParam;
   }
   public Integer getDonemAyParam() {
      return donemAyParam;
   }
   public void setDonemAyParam(Integer donemAyParam) {
      this.donemAyParam = donemAyParam;
   }
   public Integer getDonemYilParam() {
      return donemYilParam;
   }
   public void setDonemYilParam(Integer donemYilParam) {
      this.donemYilParam = donemYilParam;
   }
   public String getRaporAlBtn() {
      return raporAlBtn;
   }
   public void setRaporAlBtn(String raporAlBtn) {
      this.raporAlBtn = raporAlBtn;
   }
   public String getReportType() {
      return reportType;
   }
   public void setReportType(String reportType) {
      this.reportType = reportType;
   }

}
