/*
 * Maps one aidat record onto table S_AIDAT, and its annotations describe how each field is read,
 * written, listed and rendered as a form input. Stored columns hold a count and an amount for the
 * sendika side and for the isyeri side, each split into uye and dayanisma parts. Derived getters
 * add each side's two parts and subtract the sendika side from the isyeri side. Some fields have
 * no column and exist only for list results or form widgets such as buttons, hidden flags and a
 * file selector. The toolbar that buttonList returns depends on whether aidatId is empty, and the
 * related IsyeriForm is reached through isyeriId.
 */
package tr.com.rentenix.sndk.genel.aidat;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageValidationForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriMandatoryOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.NoJSON;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Every DBAttribute column below belongs to S_AIDAT; fields without DBAttribute carry no column of
 * this table.
 */
@DBObject(tableName = "S_AIDAT")
public class AidatForm extends JsonMessageValidationForm implements FormWithButton {

    private static final long serialVersionUID = -5890291583195264239L;
    /**
     * Primary key, drawn from sequence SEQ_AIDAT; getId and setId go through this field, and
     * buttonList uses its emptiness to pick a toolbar.
     */
    @DBAttribute(columnName = "AIDAT_ID", key = true, sequence = "SEQ_AIDAT")
    @DBListResultAttribute(order = 1)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long aidatId;
    /**
     * Declared with update = false, and it is also the parentProperty through which the isyeri
     * relation is resolved.
     */
    @DBAttribute(columnName = "ISYERI_ID", update = false)
    @DBListResultAttribute(order = 2)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long isyeriId;
    /**
     * Held as text: the column is read through to_char with a dd/mm/yyyy mask and written back
     * through to_date with the same mask, so the string must keep day/month/year order with
     * slashes or the database conversion fails.
     */
    @DBAttribute(columnName = "TAHSILAT_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 3)
    @FormAttribute(label = "Tahsilat Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 80, width = 100)
    private String tahsilatTarihi;
    @DBAttribute(columnName = "TAHSILAT_TUTAR")
    @DBListResultAttribute(order = 4)
    @FormAttribute(label = "Tahsilat Tutar", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, newLine = true, labelWidth = 80, width = 100)
    @DoubleFormatAttribute
    private Double tahsilatTutar;
    /**
     * The four sendika columns from here on are rendered readonly, while the four isyeri columns
     * starting at ISYERI_UYE_SAYI are editable and go through AidatProperty.
     */
    @DBAttribute(columnName = "SENDIKA_UYE_SAYI")
    @DBListResultAttribute(order = 5)
    @FormAttribute(label = "Üye Sayı", htmlType = InputTypeEnum.INTEGER, maxlength = 6, labelWidth = 80, width = 100, readonly = true)
    private Integer sendikaUyeSayi;
    @DBAttribute(columnName = "SENDIKA_UYE_TUTAR")
    @DBListResultAttribute(order = 6)
    @FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, labelWidth = 80, width = 100, readonly = true)
    @DoubleFormatAttribute
    private Double sendikaUyeTutar;
    @DBAttribute(columnName = "SENDIKA_DAYANISMA_SAYI")
    @DBListResultAttribute(order = 7)
    @FormAttribute(label = "DA Sayı", htmlType = InputTypeEnum.INTEGER, maxlength = 6, labelWidth = 80, width = 100, readonly = true)
    private Integer sendikaDayanismaSayi;
    @DBAttribute(columnName = "SENDIKA_DAYANISMA_TUTAR")
    @DBListResultAttribute(order = 8)
    @FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, labelWidth = 80, width = 100, readonly = true)
    @DoubleFormatAttribute
    private Double sendikaDayanismaTutar;
    @DBAttribute(columnName = "ISYERI_UYE_SAYI")
    @DBListResultAttribute(order = 9)
    @FormAttribute(label = "Üye Sayı", htmlType = InputTypeEnum.INTEGER, maxlength = 6, labelWidth = 80, width = 100, propertyInterface = AidatProperty.class)
    private Integer isyeriUyeSayi;
    @DBAttribute(columnName = "ISYERI_UYE_TUTAR")
    @DBListResultAttribute(order = 10)
    @FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, labelWidth = 80, width = 100, propertyInterface = AidatProperty.class)
    @DoubleFormatAttribute
    private Double isyeriUyeTutar;
    @DBAttribute(columnName = "ISYERI_DAYANISMA_SAYI")
    @DBListResultAttribute(order = 11)
    @FormAttribute(label = "DA Sayı", htmlType = InputTypeEnum.INTEGER, maxlength = 6, labelWidth = 80, width = 100, propertyInterface = AidatProperty.class)
    private Integer isyeriDayanismaSayi;
    @DBAttribute(columnName = "ISYERI_DAYANISMA_TUTAR")
    @DBListResultAttribute(order = 12)
    @FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, labelWidth = 80, width = 100, propertyInterface = AidatProperty.class)
    @DoubleFormatAttribute
    private Double isyeriDayanismaTutar;
    /**
     * The period bounds use the same dd/mm/yyyy conversion as the collection date, are readonly on
     * the form and are declared update = false.
     */
    @DBAttribute(columnName = "DONEM_BAS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')", update = false)
    @DBListResultAttribute(order = 13)
    @FormAttribute(label = "Dönem Başlama Tarihi", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 120, width = 100, readonly = true)
    private String donemBasTarihi;
    @DBAttribute(columnName = "DONEM_BIT_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')", update = false)
    @DBListResultAttribute(order = 14)
    @FormAttribute(label = "Dönem Bitiş Tarihi", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 120, width = 100, readonly = true)
    private String donemBitTarihi;
    /**
     * No column is mapped; the value is a list-result field tied to the session-scoped dictionary
     * SESSION_SUBE_LIST.
     */
    @DBListResultAttribute(order = 15)
    @DictionaryAttribute(name = "SESSION_SUBE_LIST", scope = "session")
    private String sube;
    /**
     * Gets its insert value from SysDate through insertDefaultValueClass and is declared update =
     * false; the mask includes hh24:mi:ss, so the time of day survives the trip to text and back.
     */
    @DBAttribute(columnName = "EKLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass = SysDate.class, update = false)
    @DBListResultAttribute(order = 16)
    @FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
    private String eklemeTarihi;
    /**
     * Gets its insert value from SysUser and, like the insert date, is declared update = false.
     */
    @DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
    @DBListResultAttribute(order = 17)
    @FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN)
    private String ekleyen;
    /**
     * These two audit fields differ from the insert pair: they take defaults from SysDate and
     * SysUser through updateDefaultValueClass and stay updatable.
     */
    @DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
    @DBListResultAttribute(order = 18)
    @FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN, newLine = true, labelWidth = 120, width = 200)
    private String sonGunlemeTarihi;
    @DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
    @DBListResultAttribute(order = 19)
    @FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN)
    private String sonGunleyen;
    /**
     * Month and year of the period are mandatory select boxes filled from APP_AYLAR and
     * APP_YILLAR, both declared update = false, and enableOnSubmit is passed as a raw attribute on
     * the input.
     */
    @DBAttribute(columnName = "DONEM_AY", update = false)
    @DBListResultAttribute(order = 20)
    @FormAttribute(label = "Dönem Ay", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_AYLAR", maxlength = 2, labelWidth = 80, width = 100, mandatory = true, propertyInterface = AidatProperty.class, attributes = "enableOnSubmit='true'")
    @DictionaryAttribute(name = "APP_AYLAR")
    private Integer donemAy;
    @DBAttribute(columnName = "DONEM_YIL", update = false)
    @DBListResultAttribute(order = 21)
    @FormAttribute(label = "Dönem Yıl", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_YILLAR", maxlength = 4, newLine = true, labelWidth = 80, width = 100, mandatory = true, propertyInterface = AidatProperty.class, attributes = "enableOnSubmit='true'")
    private Integer donemYil;
    /**
     * subeMetin, adres and tel appear only in list results, at positions 22 to 24, and have no
     * column in S_AIDAT.
     */
    @DBListResultAttribute(order = 22)
    private String subeMetin;
    @DBListResultAttribute(order = 23)
    private String adres;
    @DBListResultAttribute(order = 24)
    private String tel;
    
    /**
     * Resolved from isyeriId with insert, update and delete all switched off, so the IsyeriForm is
     * attached for reading only, with CommonIsyeriMandatoryOrganizer as its organizer.
     */
    @DBOne2One(parentProperty = "isyeriId", delete = false, update = false, insert = false)
    @Organizer(clazz = CommonIsyeriMandatoryOrganizer.class)
    private IsyeriForm isyeri;

    /**
     * These four form-only fields have no setters, and their getters below never return the field
     * values; each getter sums stored columns instead.
     */
    @FormAttribute(label = "Sayı", htmlType = InputTypeEnum.INTEGER, maxlength = 6, labelWidth = 50, width = 100, readonly = true)
    private Integer sendikaSayi;
    @FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, labelWidth = 50, width = 100, readonly = true)
    @DoubleFormatAttribute
    private Double sendikaTutar;
    /**
     * Its layout goes through AidatIsyeriSayiProperty, which pushes this input to a new line when
     * a saved record has more than one attached file.
     */
    @FormAttribute(label = "Sayı", htmlType = InputTypeEnum.INTEGER, maxlength = 6, labelWidth = 50, width = 100, readonly = true, propertyInterface = AidatIsyeriSayiProperty.class)
    private Integer isyeriSayi;
    @FormAttribute(label = "Tutar", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, labelWidth = 50, width = 100, readonly = true)
    @DoubleFormatAttribute
    private Double isyeriTutar;
    
    /**
     * tutarFark and sayiFark likewise have no setters, and their getters compute isyeri minus
     * sendika on each call.
     */
    @DoubleFormatAttribute
    private Double tutarFark;
    private Integer sayiFark;
    
    /**
     * Buttons are declared as String fields whose annotation carries the caption and the
     * client-side function that runs on click.
     */
    @FormAttribute(label = "Güncelle", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "sendikaGuncelle()", newLine = true)
    private String sendikaGuncelleBtn;
    @FormAttribute(label = "Yükle", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "isyeriListesiYukle()", newLine = true)
    private String isyeriListesiBtn;
    @FormAttribute(label = "Sil", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 70, onClickFunction = "isyeriListesiSil()")
    private String isverenListeSilBtn;

    /**
     * Hidden inputs; for zamDonemi, NoJSON sits on the getter rather than on the field.
     */
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private String zamDonemi;

    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private String isyeriListesiYuklenmisMi;
    
    /**
     * Options come from select box content EKLI_DOSYALAR, the same name that
     * AidatIsyeriSayiProperty uses as its request attribute key for this record's attached files.
     */
    @FormAttribute(label = "Aidat Dosya", htmlType = InputTypeEnum.SELECT, selectBoxContent = "EKLI_DOSYALAR", labelWidth = 80, width = 442, propertyInterface = AidatDosyaProperty.class)
    private Long dosyaId;
    
    @Override
    public Object getId() {
        return aidatId;
    }

    @Override
    public AgemForm renew() {
        return new AidatForm();
    }

    /**
     * Accepts any object whose toString is a decimal integer: Integer 42 becomes "42" and then
     * 42L. Null clears the key, and non-numeric text makes the Long constructor throw
     * NumberFormatException.
     */
    @Override
    public void setId(Object id) {
        if (id == null)
            aidatId = null;
        else
            aidatId = new Long(id.toString());
    }

    /**
     * This collection is shared by every AidatForm instance and returned as it is from buttonList,
     * so callers must treat it as read-only. Each Button takes an id, a caption, the JavaScript
     * run on click and a path.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();

    static {
        BUTTONS.add(new Button("aidatFarkAnalizBtn", "Aidat Fark Analizi", "aidatFarkAnalizi()",
                "genel/aidatFarkAnaliz/select"));
        BUTTONS.add(new Button("sayfaYenileBtn", "Yenile", "sayfaYenile()",
                "genel/aidat/select"));
        BUTTONS.add(new Button("dosyaYukleBtn", "Dosya Ekle", "dosyaEkle()",
                "genel/aidat/edit"));
        // Here save and file upload target genel/aidat/edit, and delete targets
        // genel/aidat/delete, while the new-form toolbar saves against genel/aidat/add.
        BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('aidatId', 'genelAidatForm')",
                "genel/aidat/edit"));
        BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('aidatId', 'genelAidatForm')",
                "genel/aidat/delete"));
        BUTTONS.add(new Button("yeniBtn", "Yeni",
                "AgemWM.link('#genelAidatEmpty', {url: 'genel/aidat/empty.do', refresh: true})",
                "genel/aidat/empty"));
    }

    /**
     * This toolbar holds only save and the new-record link, with no analysis, refresh, file or
     * delete actions.
     */
    private static Collection<Button> BUTTONS_YENI = new ArrayList<Button>();

    static {
        // This save call passes only the key name, while the edit-mode save also names
        // genelAidatForm.
        BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('aidatId')",
                "genel/aidat/add"));
        BUTTONS_YENI.add(new Button("yeniBtn", "Yeni",
                "AgemWM.link('#genelAidatEmpty', {url: 'genel/aidat/empty.do', refresh: true})",
                "genel/aidat/empty"));
    }

    @Override
    public Collection<Button> buttonList() {
        // The choice rests only on aidatId: a key that AgemUtils.isEmpty reports as empty gets
        // BUTTONS_YENI, and any other key gets BUTTONS.
        if (AgemUtils.isEmpty(aidatId))
            return BUTTONS_YENI;
        else
            return BUTTONS;
    }

    public Long getAidatId() {
        return aidatId;
    }

    public void setAidatId(Long aidatId) {
        this.aidatId = aidatId;
    }

    public Long getIsyeriId() {
        return isyeriId;
    }

    public void setIsyeriId(Long isyeriId) {
        this.isyeriId = isyeriId;
    }

    public String getTahsilatTarihi() {
        return tahsilatTarihi;
    }

    public void setTahsilatTarihi(String tahsilatTarihi) {
        this.tahsilatTarihi = tahsilatTarihi;
    }

    public Double getTahsilatTutar() {
        return tahsilatTutar;
    }

    public void setTahsilatTutar(Double tahsilatTutar) {
        this.tahsilatTutar = tahsilatTutar;
    }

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

    public IsyeriForm getIsyeri() {
        return isyeri;
    }

    public void setIsyeri(IsyeriForm isyeri) {
        this.isyeri = isyeri;
    }

    public String getSube() {
        return sube;
    }

    public void setSube(String sube) {
        this.sube = sube;
    }

    public String getDonemBasTarihi() {
        return donemBasTarihi;
    }

    public String getDonemBitTarihi() {
        return donemBitTarihi;
    }

    public void setDonemBasTarihi(String donemBasTarihi) {
        this.donemBasTarihi = donemBasTarihi;
    }

    public void setDonemBitTarihi(String donemBitTarihi) {
        this.donemBitTarihi = donemBitTarihi;
    }

    public Integer getSendikaUyeSayi() {
        return sendikaUyeSayi;
    }

    public Double getSendikaUyeTutar() {
        return sendikaUyeTutar;
    }

    public Integer getSendikaDayanismaSayi() {
        return sendikaDayanismaSayi;
    }

    public Double getSendikaDayanismaTutar() {
        return sendikaDayanismaTutar;
    }

    public Integer getIsyeriDayanismaSayi() {
        return isyeriDayanismaSayi;
    }

    public Double getIsyeriUyeTutar() {
        return isyeriUyeTutar;
    }

    public Integer getIsyeriUyeSayi() {
        return isyeriUyeSayi;
    }

    public Double getIsyeriDayanismaTutar() {
        return isyeriDayanismaTutar;
    }

    public void setSendikaUyeSayi(Integer sendikaUyeSayi) {
        this.sendikaUyeSayi = sendikaUyeSayi;
    }

    public void setSendikaUyeTutar(Double sendikaUyeTutar) {
        this.sendikaUyeTutar = sendikaUyeTutar;
    }

    public void setSendikaDayanismaSayi(Integer sendikaDayanismaSayi) {
        this.sendikaDayanismaSayi = sendikaDayanismaSayi;
    }

    public void setSendikaDayanismaTutar(Double sendikaDayanismaTutar) {
        this.sendikaDayanismaTutar = sendikaDayanismaTutar;
    }

    public void setIsyeriDayanismaSayi(Integer isyeriDayanismaSayi) {
        this.isyeriDayanismaSayi = isyeriDayanismaSayi;
    }

    public void setIsyeriUyeTutar(Double isyeriUyeTutar) {
        this.isyeriUyeTutar = isyeriUyeTutar;
    }

    public void setIsyeriUyeSayi(Integer isyeriUyeSayi) {
        this.isyeriUyeSayi = isyeriUyeSayi;
    }

    public void setIsyeriDayanismaTutar(Double isyeriDayanismaTutar) {
        this.isyeriDayanismaTutar = isyeriDayanismaTutar;
    }

    public Integer getDonemAy() {
        return donemAy;
    }

    public Integer getDonemYil() {
        return donemYil;
    }

    /**
     * Treats a missing count as zero, so this never returns null; for example, sendikaUyeSayi 12
     * with sendikaDayanismaSayi null gives 12.
     */
    public Integer getSendikaSayi() {
        return (sendikaUyeSayi != null ? sendikaUyeSayi : 0)
                + (sendikaDayanismaSayi != null ? sendikaDayanismaSayi : 0);
    }

    public Double getSendikaTutar() {
        // Uses the same null-as-zero sum for amounts; for example, 150.5 and null give 150.5.
        return (sendikaUyeTutar != null ? sendikaUyeTutar : 0d)
                + (sendikaDayanismaTutar != null ? sendikaDayanismaTutar : 0d);
    }
    
    /**
     * Mirrors getSendikaSayi, using the two isyeri count columns.
     */
    public Integer getIsyeriSayi() {
        return (isyeriUyeSayi != null ? isyeriUyeSayi : 0)
                + (isyeriDayanismaSayi != null ? isyeriDayanismaSayi : 0);
    }

    public Double getIsyeriTutar() {
        return (isyeriUyeTutar != null ? isyeriUyeTutar : 0d)
                + (isyeriDayanismaTutar != null ? isyeriDayanismaTutar : 0d);
    }

    /**
     * Recomputed from the four amount columns: isyeri 100.0 + 20.0 against sendika 90.0 + null
     * gives 30.0, and a negative result means the sendika side is larger.
     */
    public Double getTutarFark() {
        return getIsyeriTutar() - getSendikaTutar();
    }
    
    /**
     * Uses the same sign convention for counts: isyeri 10 + 2 against sendika 11 + null gives 1.
     */
    public Integer getSayiFark() {
        return getIsyeriSayi() - getSendikaSayi();
    }
    
    public void setDonemAy(Integer donemAy) {
        this.donemAy = donemAy;
    }

    public void setDonemYil(Integer donemYil) {
        this.donemYil = donemYil;
    }

    public String getSendikaGuncelleBtn() {
        return sendikaGuncelleBtn;
    }

    public String getIsyeriListesiBtn() {
        return isyeriListesiBtn;
    }

    public String getIsverenListeSilBtn() {
        return isverenListeSilBtn;
    }

    public void setSendikaGuncelleBtn(String sendikaGuncelleBtn) {
        this.sendikaGuncelleBtn = sendikaGuncelleBtn;
    }

    public void setIsyeriListesiBtn(String isyeriListesiBtn) {
        this.isyeriListesiBtn = isyeriListesiBtn;
    }

    public void setIsverenListeSilBtn(String isverenListeSilBtn) {
        this.isverenListeSilBtn = isverenListeSilBtn;
    }

    @NoJSON
    public String getZamDonemi() {
        return zamDonemi;
    }

    public void setZamDonemi(String zamDonemi) {
        this.zamDonemi = zamDonemi;
    }

    public String getIsyeriListesiYuklenmisMi() {
        return isyeriListesiYuklenmisMi;
    }

    public void setIsyeriListesiYuklenmisMi(String isyeriListesiYuklenmisMi) {
        this.isyeriListesiYuklenmisMi = isyeriListesiYuklenmisMi;
    }

    public Long getDosyaId() {
        return dosyaId;
    }

    public void setDosyaId(Long dosyaId) {
        this.dosyaId = dosyaId;
    }

    public String getSubeMetin() {
        return subeMetin;
    }

    public void setSubeMetin(String subeMetin) {
        this.subeMetin = subeMetin;
    }

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
