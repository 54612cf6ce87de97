/*
 * Holds one record of table S_EVRAK_DEFTER as a mutable form bean. The annotations on each field
 * declare its database column, its position in result lists and how it is drawn on the page.
 * getId, setId and renew let generic form code read the key, set it and get a blank copy without
 * knowing the concrete type. The static BUTTONS collection is shared by every instance and
 * supplies the save, delete and new actions through buttonList. Dates and audit values are kept as
 * strings, and SQL format templates convert them on the way in and out.
 */
package tr.com.rentenix.sndk.genel.gelenEvrakDefter;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_EVRAK_DEFTER")
public class GelenEvrakDefterForm extends AgemDefaultValidationForm implements FormWithButton {

  private static final long serialVersionUID = -4654384501888809666L;

  @DBAttribute(columnName = "EVRAK_DEFTER_ID", key = true, sequence = "SEQ_EVRAK_DEFTER")
  @DBListResultAttribute(order = 1)
  @FormAttribute(label = "Evrak Defter Id", htmlType = InputTypeEnum.HIDDEN)
  private Long evrakDefterId;

  /**
   * Exposes evrakDefterId as an untyped key so shared form code can handle this form like any
   * other AgemForm.
   */
  @Override
  public Object getId() {

    return evrakDefterId;
  }

  @Override
  public AgemForm renew() {

    // Returns a new instance with field defaults (tur is 0, the rest null); nothing from the
    // current object is carried over.
    return new GelenEvrakDefterForm();
  }

  @Override
  public void setId(Object id) {

    // Accepts any object and goes through toString, so an Integer 42 and the String "42" both
    // become 42L; null clears the key, and a non-numeric string throws NumberFormatException.
    if (id == null) {
      evrakDefterId = null;
    } else {
      evrakDefterId = new Long(id.toString());
    }
  }

  /**
   * Primitive int, so it is never null and starts at 0; the parameter form's query lists only rows
   * with tur=0, so records keeping this default appear in that list.
   */
  @DBAttribute(columnName = "TUR")
  @DBListResultAttribute(order = 2)
  @FormAttribute(label = "T\u00fcr", htmlType = InputTypeEnum.TEXT, maxlength = 1, newLine = true, labelWidth = 120, width = 200)
  private int tur = 0;

  @DBAttribute(columnName = "BASLIK")
  @DBListResultAttribute(order = 3)
  @FormAttribute(label = "Ba\u015fl\u0131k", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 220, newLine = true, mandatory = true)
  private String baslik;

  /**
   * The date is held as text in dd/mm/yyyy; in formatRead and formatWrite the $ marks where the
   * column or value goes, so the column is read through to_char and written back through to_date
   * with the same pattern.
   */
  @DBAttribute(columnName = "BASLANGIC_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
  @DBListResultAttribute(order = 4)
  @FormAttribute(label = "Ba\u015flang\u0131\u00e7 Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120, newLine = true, mandatory = true)
  private String baslangicTarihi;

  /**
   * Same dd/mm/yyyy round trip as the start date, but unlike it, not marked mandatory on the form.
   */
  @DBAttribute(columnName = "BITIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
  @DBListResultAttribute(order = 5)
  @FormAttribute(label = "Biti\u015f Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 120)
  private String bitisTarihi;

  /**
   * Names SysDate as the default on insert and sets update = false, so the creation timestamp is
   * declared as filled once and left out of updates; it uses a time-of-day pattern (hh24:mi:ss)
   * rather than date only.
   */
  @DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
  @FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
  private String eklemeTarihi;

  /**
   * Names SysUser as the insert default and excludes the column from updates, matching
   * eklemeTarihi.
   */
  @DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
  @FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
  private String ekleyen;

  /**
   * Declares SysDate as the default on every update, unlike the creation fields, which stay fixed
   * after insert.
   */
  @DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
  @FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
  private String sonGunlemeTarihi;

  @DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
  @FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
  private String sonGunleyen;

  // Formun butonlar\u0131
  private static Collection<Button> BUTTONS = new ArrayList<>();

  static {
    // Each Button takes an id, a label, a client-side script call and a path; save and delete pass
    // 'evrakDefterId' so the script knows which field carries the record key.
    BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('evrakDefterId', 'genelGelenEvrakDefterForm')",
        "genel/gelenEvrakDefter/add"));
    BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('evrakDefterId', 'genelGelenEvrakDefterForm')",
        "genel/gelenEvrakDefter/delete"));
    BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/gelenEvrakDefter/empty"));
  }

  @Override
  public Collection<Button> buttonList() {

    // Returns the static collection itself, so any change a caller makes to it affects every
    // instance of this form.
    return BUTTONS;
  }

  /**
   * @return the evrakDefterId
   */
  public Long getEvrakDefterId() {

    return evrakDefterId;
  }

  /**
   * @param evrakDefterId the evrakDefterId to set
   */
  public void setEvrakDefterId(Long evrakDefterId) {

    this.evrakDefterId = evrakDefterId;
  }

  /**
   * @return the tur
   */
  public int getTur() {

    return tur;
  }

  /**
   * @param tur the tur to set
   */
  public void setTur(int tur) {

    this.tur = tur;
  }

  /**
   * @return the baslik
   */
  public String getBaslik() {

    return baslik;
  }

  /**
   * @param baslik the baslik to set
   */
  public void setBaslik(String baslik) {

    this.baslik = baslik;
  }

  /**
   * @return the baslangicTarihi
   */
  public String getBaslangicTarihi() {

    return baslangicTarihi;
  }

  /**
   * @param baslangicTarihi the baslangicTarihi to set
   */
  public void setBaslangicTarihi(String baslangicTarihi) {

    this.baslangicTarihi = baslangicTarihi;
  }

  /**
   * @return the bitisTarihi
   */
  public String getBitisTarihi() {

    return bitisTarihi;
  }

  /**
   * @param bitisTarihi the bitisTarihi to set
   */
  public void setBitisTarihi(String bitisTarihi) {

    this.bitisTarihi = bitisTarihi;
  }

  /**
   * @return the eklemeTarihi
   */
  public String getEklemeTarihi() {

    return eklemeTarihi;
  }

  /**
   * @return the ekleyen
   */
  public String getEkleyen() {

    return ekleyen;
  }

  /**
   * @return the sonGunlemeTarihi
   */
  public String getSonGunlemeTarihi() {

    return sonGunlemeTarihi;
  }

  /**
   * @return the sonGunleyen
   */
  public String getSonGunleyen() {

    return sonGunleyen;
  }

  /**
   * @param eklemeTarihi the eklemeTarihi to set
   */
  public void setEklemeTarihi(String eklemeTarihi) {

    this.eklemeTarihi = eklemeTarihi;
  }

  /**
   * @param ekleyen the ekleyen to set
   */
  public void setEkleyen(String ekleyen) {

    this.ekleyen = ekleyen;
  }

  /**
   * @param sonGunlemeTarihi the sonGunlemeTarihi to set
   */
  public void setSonGunlemeTarihi(String sonGunlemeTarihi) {

    this.sonGunlemeTarihi = sonGunlemeTarihi;
  }

  /**
   * @param sonGunleyen the sonGunleyen to set
   */
  public void setSonGunleyen(String sonGunleyen) {

    this.sonGunleyen = sonGunleyen;
  }

}
