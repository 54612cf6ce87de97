/*
 * Describes one S_KISI_DIGER row keyed by kisiId. The row has ten free text slots, five date slots
 * carried as dd/mm/yyyy text, five whole-number slots and four audit columns. The annotations tell
 * the database layer how to read and write each column, tell the list view its column order, and
 * tell the form renderer how to draw the field. All twenty slot fields hand their label and input
 * type to KisiDigerInputProperty, which can hide a slot or turn it into a select box. getId and
 * setId expose kisiId as the generic key, renew gives a blank instance, and buttonList supplies
 * the shared save and delete buttons.
 */
package tr.com.rentenix.sndk.genel.kisiDiger;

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

/**
 * The table name here and the column names below must match the database; the list result orders
 * run from 1 to 25 without gaps, in the same order as the fields.
 */
@DBObject(tableName = "S_KISI_DIGER")
public class KisiDigerForm extends AgemDefaultValidationForm implements FormWithButton {
    private static final long serialVersionUID = 5385661339002004937L;

    /**
     * The only field flagged as key, so getId and setId both go through it; it is drawn as a
     * hidden input, so it stays in the form without being shown.
     */
    @DBAttribute(columnName = "KISI_ID", key = true)
    @DBListResultAttribute(order = 1)
    @FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private Long kisiId;

    /**
     * metin01 to metin10 differ only in column, order and label. KisiDigerInputProperty keys its
     * lookup on the base label and compares it with stored sutun values. If a label no longer
     * matches any sutun, that slot is rendered hidden.
     */
    @DBAttribute(columnName = "METIN01")
    @DBListResultAttribute(order = 2)
    @FormAttribute(label = "metin01", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin01;

    @DBAttribute(columnName = "METIN02")
    @DBListResultAttribute(order = 3)
    @FormAttribute(label = "metin02", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin02;

    @DBAttribute(columnName = "METIN03")
    @DBListResultAttribute(order = 4)
    @FormAttribute(label = "metin03", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin03;

    @DBAttribute(columnName = "METIN04")
    @DBListResultAttribute(order = 5)
    @FormAttribute(label = "metin04", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin04;

    @DBAttribute(columnName = "METIN05")
    @DBListResultAttribute(order = 6)
    @FormAttribute(label = "metin05", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin05;

    @DBAttribute(columnName = "METIN06")
    @DBListResultAttribute(order = 7)
    @FormAttribute(label = "metin06", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin06;

    @DBAttribute(columnName = "METIN07")
    @DBListResultAttribute(order = 8)
    @FormAttribute(label = "metin07", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin07;

    @DBAttribute(columnName = "METIN08")
    @DBListResultAttribute(order = 9)
    @FormAttribute(label = "metin08", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin08;

    @DBAttribute(columnName = "METIN09")
    @DBListResultAttribute(order = 10)
    @FormAttribute(label = "metin09", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin09;

    @DBAttribute(columnName = "METIN10")
    @DBListResultAttribute(order = 11)
    @FormAttribute(label = "metin10", htmlType = InputTypeEnum.TEXT, maxlength = 255, newLine = true, labelWidth = 150,
        width = 300, propertyInterface = KisiDigerInputProperty.class)
    private String metin10;

    /**
     * Kept as a String: formatRead wraps the column in to_char and formatWrite in to_date, both
     * with the dd/mm/yyyy pattern. Text written back must follow that pattern, or to_date rejects
     * it.
     */
    @DBAttribute(columnName = "TARIH01", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 12)
    @FormAttribute(label = "tarih01", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 150, width = 300,
        propertyInterface = KisiDigerInputProperty.class)
    private String tarih01;

    @DBAttribute(columnName = "TARIH02", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 13)
    @FormAttribute(label = "tarih02", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 150, width = 300,
        propertyInterface = KisiDigerInputProperty.class)
    private String tarih02;

    @DBAttribute(columnName = "TARIH03", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 14)
    @FormAttribute(label = "tarih03", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 150, width = 300,
        propertyInterface = KisiDigerInputProperty.class)
    private String tarih03;

    @DBAttribute(columnName = "TARIH04", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 15)
    @FormAttribute(label = "tarih04", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 150, width = 300,
        propertyInterface = KisiDigerInputProperty.class)
    private String tarih04;

    @DBAttribute(columnName = "TARIH05", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 16)
    @FormAttribute(label = "tarih05", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 150, width = 300,
        propertyInterface = KisiDigerInputProperty.class)
    private String tarih05;

    /**
     * The input allows 22 characters, but a Long holds at most 19 digits. Values above
     * 9223372036854775807 therefore cannot be held in this field.
     */
    @DBAttribute(columnName = "SAYI01")
    @DBListResultAttribute(order = 17)
    @FormAttribute(label = "sayi01", htmlType = InputTypeEnum.INTEGER, maxlength = 22, newLine = true,
        labelWidth = 150, width = 300, propertyInterface = KisiDigerInputProperty.class)
    private Long sayi01;

    @DBAttribute(columnName = "SAYI02")
    @DBListResultAttribute(order = 18)
    @FormAttribute(label = "sayi02", htmlType = InputTypeEnum.INTEGER, maxlength = 22, newLine = true,
        labelWidth = 150, width = 300, propertyInterface = KisiDigerInputProperty.class)
    private Long sayi02;

    @DBAttribute(columnName = "SAYI03")
    @DBListResultAttribute(order = 19)
    @FormAttribute(label = "sayi03", htmlType = InputTypeEnum.INTEGER, maxlength = 22, newLine = true,
        labelWidth = 150, width = 300, propertyInterface = KisiDigerInputProperty.class)
    private Long sayi03;

    @DBAttribute(columnName = "SAYI04")
    @DBListResultAttribute(order = 20)
    @FormAttribute(label = "sayi04", htmlType = InputTypeEnum.INTEGER, maxlength = 22, newLine = true,
        labelWidth = 150, width = 300, propertyInterface = KisiDigerInputProperty.class)
    private Long sayi04;

    @DBAttribute(columnName = "SAYI05")
    @DBListResultAttribute(order = 21)
    @FormAttribute(label = "sayi05", htmlType = InputTypeEnum.INTEGER, maxlength = 22, newLine = true,
        labelWidth = 150, width = 300, propertyInterface = KisiDigerInputProperty.class)
    private Long sayi05;

    /**
     * Declares SysDate as its insert default and update = false, so the creation time set on the
     * first save is kept. The timestamp pattern adds hh24:mi:ss to the day, month and year.
     */
    @DBAttribute(columnName = "EKLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass = SysDate.class, update = false)
    @DBListResultAttribute(order = 22)
    @FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String eklemeTarihi;

    /**
     * Mirrors eklemeTarihi: SysUser is the insert default and the column is declared update =
     * false.
     */
    @DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
    @DBListResultAttribute(order = 23)
    @FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
    private String ekleyen;

    /**
     * Unlike the creation pair, this declares only an update default, from SysDate, and keeps
     * update enabled. Saving an existing row therefore takes its value from SysDate.
     */
    @DBAttribute(columnName = "SON_GUNLEME_TARIHI",
        updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
    @DBListResultAttribute(order = 24)
    @FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String sonGunlemeTarihi;

    /**
     * Same arrangement as sonGunlemeTarihi, but the update default comes from SysUser.
     */
    @DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
    @DBListResultAttribute(order = 25)
    @FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255, newLine = true, labelWidth = 120, width = 200)
    private String sonGunleyen;

    /**
     * Returns kisiId boxed as Object, or null while it is unset.
     */
    @Override
    public Object getId() {
        return kisiId;
    }

    @Override
    public AgemForm renew() {
        return new KisiDigerForm();
    }

    /**
     * Accepts any key type by going through its text form; null clears the key instead of being
     * parsed.
     */
    @Override
    public void setId(Object id) {
        if (id == null) {
            kisiId = null;
        } else {
            // Parses toString(), so an Integer 42 or the String "42" both become 42L. Text such as
            // "abc" or "4.2" throws NumberFormatException.
            kisiId = new Long(id.toString());
        }
    }

    /**
     * Static and shared by every KisiDigerForm; it is filled once, when the class loads.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();

    static {
        // The script string repeats the field name kisiId and the form name genelKisiDigerForm, so
        // renaming the field means editing both button scripts as well.
        BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('kisiId', 'genelKisiDigerForm')", "genel/kisiDiger/add"));
        // The delete button calls AgemForm.del rather than AgemWM.submit and carries the
        // genel/kisiDiger/delete path instead of the add path.
        BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('kisiId', 'genelKisiDigerForm')",
            "genel/kisiDiger/delete"));
    }

    /**
     * Returns the shared static collection itself, not a copy, so changes made through it show up
     * for every instance.
     */
    @Override
    public Collection<Button> buttonList() {
        return BUTTONS;
    }

    public Long getKisiId() {
        return kisiId;
    }

    public void setKisiId(Long kisiId) {
        this.kisiId = kisiId;
    }

    public String getMetin01() {
        return metin01;
    }

    public void setMetin01(String metin01) {
        this.metin01 = metin01;
    }

    public String getMetin02() {
        return metin02;
    }

    public void setMetin02(String metin02) {
        this.metin02 = metin02;
    }

    public String getMetin03() {
        return metin03;
    }

    public void setMetin03(String metin03) {
        this.metin03 = metin03;
    }

    public String getMetin04() {
        return metin04;
    }

    public void setMetin04(String metin04) {
        this.metin04 = metin04;
    }

    public String getMetin05() {
        return metin05;
    }

    public void setMetin05(String metin05) {
        this.metin05 = metin05;
    }

    public String getMetin06() {
        return metin06;
    }

    public void setMetin06(String metin06) {
        this.metin06 = metin06;
    }

    public String getMetin07() {
        return metin07;
    }

    public void setMetin07(String metin07) {
        this.metin07 = metin07;
    }

    public String getMetin08() {
        return metin08;
    }

    public void setMetin08(String metin08) {
        this.metin08 = metin08;
    }

    public String getMetin09() {
        return metin09;
    }

    public void setMetin09(String metin09) {
        this.metin09 = metin09;
    }

    public String getMetin10() {
        return metin10;
    }

    public void setMetin10(String metin10) {
        this.metin10 = metin10;
    }

    /**
     * Returns the stored text, not a parsed date; after a read it is in the dd/mm/yyyy form
     * produced by to_char.
     */
    public String getTarih01() {
        return tarih01;
    }

    public void setTarih01(String tarih01) {
        this.tarih01 = tarih01;
    }

    public String getTarih02() {
        return tarih02;
    }

    public void setTarih02(String tarih02) {
        this.tarih02 = tarih02;
    }

    public String getTarih03() {
        return tarih03;
    }

    public void setTarih03(String tarih03) {
        this.tarih03 = tarih03;
    }

    public String getTarih04() {
        return tarih04;
    }

    public void setTarih04(String tarih04) {
        this.tarih04 = tarih04;
    }

    public String getTarih05() {
        return tarih05;
    }

    public void setTarih05(String tarih05) {
        this.tarih05 = tarih05;
    }

    public Long getSayi01() {
        return sayi01;
    }

    public void setSayi01(Long sayi01) {
        this.sayi01 = sayi01;
    }

    public Long getSayi02() {
        return sayi02;
    }

    public void setSayi02(Long sayi02) {
        this.sayi02 = sayi02;
    }

    public Long getSayi03() {
        return sayi03;
    }

    public void setSayi03(Long sayi03) {
        this.sayi03 = sayi03;
    }

    public Long getSayi04() {
        return sayi04;
    }

    public void setSayi04(Long sayi04) {
        this.sayi04 = sayi04;
    }

    public Long getSayi05() {
        return sayi05;
    }

    public void setSayi05(Long sayi05) {
        this.sayi05 = sayi05;
    }

    /**
     * Holds timestamp text in the dd/mm/yyyy hh24:mi:ss pattern from formatRead; the column itself
     * is declared update = false.
     */
    public String getEklemeTarihi() {
        return eklemeTarihi;
    }

    public void setEklemeTarihi(String eklemeTarihi) {
        this.eklemeTarihi = eklemeTarihi;
    }

    public String getEkleyen() {
        return ekleyen;
    }

    public void setEkleyen(String ekleyen) {
        this.ekleyen = ekleyen;
    }

    /**
     * Holds timestamp text in the same pattern as eklemeTarihi.
     */
    public String getSonGunlemeTarihi() {
        return sonGunlemeTarihi;
    }

    public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
        this.sonGunlemeTarihi = sonGunlemeTarihi;
    }

    public String getSonGunleyen() {
        return sonGunleyen;
    }

    public void setSonGunleyen(String sonGunleyen) {
        this.sonGunleyen = sonGunleyen;
    }

}
