/*
 * Holds the filter and output choices of the branch dues report, and its annotations define the
 * SQL that fetches the dues rows for the chosen period and branches. reportData empties the
 * summary list and runs the query with this form as both parameter object and row cursor. As a
 * result, execute sees each AidatSubeResultForm in query order and folds it into one summary entry
 * per branch. getJrxmlParameters then passes that same list, the branch filter and a readable
 * period to the Jasper report, while exportType picks PDF or Excel from reportType.
 */
package tr.com.rentenix.sndk.rapor.aidatSube;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.jasper.JasperParameterObject;
import tr.com.rentenix.jasper.JasperReportTypeEnum;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.MerkezKullaniciYonetimi;
import tr.com.rentenix.sndk.rapor.RaporForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The $CONDITION$ marker takes the conditions built from the annotated fields. The ordering puts
 * the head-office branch first, then branches by name, then workplaces by title, which keeps each
 * branch's rows contiguous for execute and for the xlsx cursor. The thirteen select columns line
 * up with the order values in AidatSubeResultForm.
 */
@DBParameterObject(query = "SELECT   get_isyeri_sgk_kisa_no(isy.*),\n       isy.unvan,\n       coalesce(isv.ad,'BAĞIMSIZ'),\n       isv.kod,\n       sube.tanim,\n       sube.org_birim_id,\n             coalesce(aidat.isyeri_uye_sayi,0),\n             coalesce(aidat.isyeri_uye_tutar,0.0),\n             coalesce(aidat.isyeri_dayanisma_sayi,0),\n             coalesce(aidat.isyeri_dayanisma_tutar,0.0),\n             aidat.tahsilat_tarihi,\n             coalesce(aidat.tahsilat_tutar,0.0),\n             COALESCE(isy.mesai_suresi,7.5)\n        from s_isyeri isy\n        inner join s_aidat aidat on (aidat.isyeri_id = isy.isyeri_id)\n        left join s_isyeri mi on (mi.isyeri_id = COALESCE(isy.merkez_id,isy.isyeri_id))\n$CONDITION$", order = "case when sube.org_birim_tur_id = 'merkez' then 0 else 1 END, sube.tanim, isy.unvan", conditionPlaceIndicator = "$CONDITION$", conditionStartWith = DBParameterObject.ConditionStartTypeEnum.EMPTY, resultClass = AidatSubeResultForm.class)
public class AidatSubeForm extends RaporForm implements BDCursorInterface, FormWithButton {

  private static final long serialVersionUID = 5232888156926183616L;

  /**
   * This attribute carries the remaining joins and the where clause instead of a plain comparison.
   * Each $ is compared with 'yyyymm' strings for the membership start and exit months and for the
   * workplace's closing month. A missing date counts as today, or as far in the future for the
   * closing date.
   */
  @DBParameterAttribute(columnName = "", compare = "", format = "        left join s_isveren_sendika_uye isvu\n               on (isvu.isyeri_id = mi.isyeri_id\n              and $ between to_char(coalesce(isvu.uyelik_tarihi,CURRENT_DATE),'yyyymm')\n              and to_char(coalesce(isvu.cikis_tarihi,CURRENT_DATE),'yyyymm'))\n        left join s_isveren_sendika isv\n               on (isvu.isveren_sendika_id = isv.isveren_sendika_id)\n        left join s_org_birim merkez on (merkez.org_birim_tur_id = 'merkez')\n        left join s_org_birim sube\n               on (sube.org_birim_id = coalesce(isy.sube,merkez.org_birim_id))\n       where $ <= to_char(coalesce(isy.kan_kap_cik_tar,CURRENT_DATE+99999),'yyyymm')")
  private String donem;

  /**
   * An optional single-branch filter; the select offers a blank entry in addition to the session's
   * branch list.
   */
  @DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)")
  @FormAttribute(label = "Şube", htmlType = InputTypeEnum.SELECT, propertyInterface = MerkezKullaniciYonetimi.class, selectBoxContent = "SESSION_SUBE_LIST", selectBoxEmptyText = " ", labelWidth = 120, width = 150, newLine = true)
  private Long subeParam;

  /**
   * Defaults to the current month and year. setDonemParam overwrites both, and getDonem builds the
   * period string from them.
   */
  @FormAttribute(label = "Dönem Ay", htmlType = InputTypeEnum.HIDDEN)
  @DBParameterAttribute(columnName = "AIDAT.DONEM_AY")
  private Integer donemAyParam = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

  @FormAttribute(label = "Dönem Yıl", htmlType = InputTypeEnum.HIDDEN)
  @DBParameterAttribute(columnName = "AIDAT.DONEM_YIL")
  private Integer donemYilParam = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));

  /**
   * Limits rows to the permitted branches. The getter returns AsyaUtil's array, so the value
   * stored in this field is not what is read back.
   */
  @DBParameterAttribute(columnName = "coalesce(isy.sube,merkez.org_birim_id)", format = "($)", compare = "in")
  private Long[] subeYetkiParam;

  /**
   * Each value is the year followed by a month key from dictionary 5, listed newest first;
   * setDonemParam splits them apart again.
   */
  @FormAttribute(label = "Dönem Ay/Yil", htmlType = InputTypeEnum.SELECT, selectBoxSQL = "select distinct donem_yil || ay.key as deger, donem_yil || ' ' ||  ay.value   \n  from s_aidat a\n inner join x_sozluk ay on (ay.sozluk_id = 5 and ay.detay_id = a.donem_ay)\n order by deger desc", labelWidth = 120, width = 150, mandatory = true, newLine = true)
  private String donemParam;

  /**
   * The array alternates label and value, giving the values pdf, xls and xlsx.
   */
  @FormAttribute(label = "Rapor Türü", htmlType = InputTypeEnum.SELECT, selectBoxContentValues = { "PDF", "pdf", "Excel", "xls", "Excel Liste", "xlsx" }, labelWidth = 120, width = 150, mandatory = true, newLine = false)
  private String reportType;

  /**
   * Holds one entry per branch, namely that branch's first result row, whose *Sube fields serve as
   * the branch totals. It is rebuilt on every reportData call.
   */
  private ArrayList<AidatSubeResultForm> ozetList = new ArrayList<AidatSubeResultForm>();

  /**
   * Shared by all instances; the button submits the form to the report action path.
   */
  private static Collection<Button> BUTTONS = new ArrayList<Button>();
  static {
    BUTTONS.add(new Button("raporAlBtn", "Rapor Al", "Other.submitRaporForm()", "rapor/aidatSube/report"));
  }

  @Override
  public Collection<Button> buttonList() {
    return BUTTONS;
  }

  @Override
  public String filename() {
    // The second-resolution timestamp keeps successive downloads from sharing a name.
    return "aidatSubeListesi_" + AgemUtils.getDate("yyyyMMddHHmmss");
  }

  @Override
  public List<JasperParameterObject> getJrxmlParameters() {
    List<JasperParameterObject> list = super.getDefaultParams();

    JasperParameterObject obj = null;

    obj = new JasperParameterObject();
    obj.setName("SUBREPORT_DIR");
    obj.setValue("tr/com/rentenix/sndk/rapor/aidatSube/");
    obj.setType(1);
    list.add(obj);

    obj = new JasperParameterObject();
    obj.setName("ozetList");
    // The list is passed by reference, so the report sees whatever entries reportData has filled
    // into it.
    obj.setValue(ozetList);
    obj.setType(5);
    list.add(obj);

    obj = new JasperParameterObject();
    obj.setName("subeParam");
    obj.setValue(getSubeParam());
    obj.setType(0);
    list.add(obj);

    obj = new JasperParameterObject();
    obj.setName("donem");
    // The month name and year come from the parsed period fields.
    obj.setValue(AgemUtils.getAyAdi(getDonemAyParam()) + " - " + getDonemYilParam());
    obj.setType(1);
    list.add(obj);

    // Only the xls export turns pagination off.
    if ("xls".equals(reportType)) {
      obj = new JasperParameterObject();
      obj.setName("IS_IGNORE_PAGINATION");
      obj.setValue(true);
      obj.setType(5);
      list.add(obj);
    }

    return list;
  }

  @Override
  public String getReportFile() {
    return "tr/com/rentenix/sndk/rapor/aidatSube/AidatSube.jasper";
  }

  @Override
  public Object reportData() {
    // removeAll with the list itself empties it, so running the report again on the same form
    // starts with no branches.
    ozetList.removeAll(ozetList);
    // Passing this form as the cursor makes execute run once for each fetched row.
    return BDParameterizedList.getInstance().list(this, this);
  }

  @Override
  public boolean execute(Object item) {
    AidatSubeResultForm result = (AidatSubeResultForm) item;

    // Only the last entry is compared, which works because rows arrive grouped by branch; a branch
    // that reappears later would start a second entry.
    AidatSubeResultForm lastSube = ozetList.size() > 0 ? ozetList.get(ozetList.size() - 1) : null;

    // Adding the two counts unboxes both; the query coalesces them to 0, so neither is null here.
    result.setIsciSayisi(result.getIsverenUyeSayi() + result.getDaSayi());

    // same branch as the last summary entry: add this row to the branch totals
    if (lastSube != null && result.getSubeId().equals(lastSube.getSubeId())) {
      // Workplaces with no workers and no collection add nothing to an existing branch, but the
      // first row of a branch is counted even if it is zero.
      if (result.getIsciSayisi() > 0 || result.getTahsilatTutar() > 0) {
        // For example, rows with 5 workers, then 0 workers and no collection, then 3 workers leave
        // isyeriSayisi at 2 and isciSayisiSube at 8.
        lastSube.setIsyeriSayisi(lastSube.getIsyeriSayisi() + 1);

        int isciSayisiSube = lastSube.getIsciSayisiSube() + result.getIsciSayisi();
        lastSube.setIsciSayisiSube(isciSayisiSube);

        lastSube.setIsverenUyeSayiSube(lastSube.getIsverenUyeSayiSube() + result.getIsverenUyeSayi());
        lastSube.setDaSayiSube(lastSube.getDaSayiSube() + result.getDaSayi());

        lastSube.setIsverenUyeTutarSube(lastSube.getIsverenUyeTutarSube() + result.getIsverenUyeTutar());
        lastSube.setDaTutarSube(lastSube.getDaTutarSube() + result.getDaTutar());

        lastSube.setTahsilatTutarSube(lastSube.getTahsilatTutarSube() + result.getTahsilatTutar());
      }
    } else {
      // A new branch: this row becomes the summary entry and seeds the totals with its own values.
      result.setIsyeriSayisi(1);
      result.setIsciSayisiSube(result.getIsciSayisi());
      result.setIsverenUyeSayiSube(result.getIsverenUyeSayi());
      result.setDaSayiSube(result.getDaSayi());
      result.setIsverenUyeTutarSube(result.getIsverenUyeTutar());
      result.setDaTutarSube(result.getDaTutar());
      result.setTahsilatTutarSube(result.getTahsilatTutar());

      ozetList.add(result);
    }

    return true;
  }

  @Override
  public JasperReportTypeEnum exportType() {
    // Only "pdf" yields PDF; "xls" and any other value yield Excel.
    if ("pdf".equals(reportType))
      return JasperReportTypeEnum.PDF;

    return JasperReportTypeEnum.EXCEL;
  }

  public String getDonem() {
    // The month is left-padded to two digits, so month 3 gives the year followed by "03", matching
    // the 'yyyymm' strings in the SQL.
    return this.getDonemYilParam() + StringUtils.leftPad(this.getDonemAyParam().toString(), 2, '0');
  }

  public void setDonem(String donem) {
    this.donem = donem;
  }

  public Long getSubeParam() {
    return subeParam;
  }

  public void setSubeParam(Long subeParam) {
    this.subeParam = subeParam;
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

  public ArrayList<AidatSubeResultForm> getOzetList() {
    return ozetList;
  }

  public void setOzetList(ArrayList<AidatSubeResultForm> ozetList) {
    this.ozetList = ozetList;
  }

  public String getDonemParam() {
    return donemParam;
  }

  public void setDonemParam(String donemParam) {
    // The first four characters are the year and the remainder the month. A null value, or one of
    // four characters or fewer, throws before any field changes.
    this.setDonemAyParam(Integer.parseInt(donemParam.substring(4)));
    this.setDonemYilParam(Integer.parseInt(donemParam.substring(0, 4)));

    this.donemParam = donemParam;
  }

  public String getReportType() {
    return reportType;
  }

  public void setReportType(String reportType) {
    this.reportType = reportType;
  }
}
