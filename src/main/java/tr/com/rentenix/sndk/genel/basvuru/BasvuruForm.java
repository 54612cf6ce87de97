/*
 * Maps one row of the S_BASVURU table onto a form bean, with field annotations giving column
 * mapping, list-result column order and how each field is rendered on the form. Besides plain
 * accessors, it derives display values from shared state: getSonlanmaTarihi loads the end date at
 * most once through BasvuruSurecService, getKalanGun counts the days left until it, getGecikme and
 * getKritikGecikme turn that count into flags, and styleClass turns the flags into a row CSS
 * class. buttonList chooses between two static button sets depending on whether basvuruId is set,
 * so one class serves both the new-record and the edit screens.
 */
package tr.com.rentenix.sndk.genel.basvuru;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.basvuruSurec.BasvuruSurecService;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.startup.constant.Constant;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_BASVURU")
public class BasvuruForm extends AgemDefaultValidationForm implements FormWithButton, AgemRowClassInterface {
    private static final long serialVersionUID = 2941957073804501172L;

    /**
     * Primary key filled from SEQ_BASVURU; while it is null the record counts as new, which
     * decides the buttons offered and whether the end date is looked up.
     */
    @DBAttribute(columnName = "BASVURU_ID", key = true, sequence = "SEQ_BASVURU")
    @DBListResultAttribute(order = 1)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long basvuruId;
    
    @DBAttribute(columnName = "ISYERI_ID")
    @DBListResultAttribute(order = 2)
    @FormAttribute(label = "İsyeri", htmlType = InputTypeEnum.HIDDEN)
    private Long isyeriId;
    
    @DBAttribute(columnName = "ISVEREN_SENDIKA_ID")
    @DBListResultAttribute(order = 3)
    @FormAttribute(label = "İşveren Sendikası", htmlType = InputTypeEnum.SELECT,
        selectBoxContent = "C_SESSION_ISVEREN_SENDIKA_LIST", labelWidth = 150, width = 300)
    private Long isverenSendikaId;
    
    /**
     * Kept as a dd/mm/yyyy string in Java; the to_char and to_date templates convert it in SQL, so
     * a value in any other layout fails on write.
     */
    @DBAttribute(columnName = "BASVURU_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')",
        formatWrite = "to_date($, 'dd/mm/yyyy')")
    @DBListResultAttribute(order = 4)
    @FormAttribute(label = "Başvuru Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 150,
        width = 100, mandatory = true, newLine = true)
    private String basvuruTarihi;
    
    /**
     * update = false keeps form edits from overwriting the stored decision; getKarar reports a
     * null value as "0".
     */
    @DBAttribute(columnName = "KARAR", update = false)
    @DBListResultAttribute(order = 5)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    @DictionaryAttribute(name = "APP_BASVURU_KARAR")
    private String karar;
    
    /**
     * Has no column mapping; its getter returns karar, so this read-only select shows the stored
     * decision without a separate field being loaded.
     */
    @FormAttribute(label = "Başvuru Durumu", htmlType = InputTypeEnum.SELECT, labelWidth = 150,
        width = 200, readonly = true, newLine = true, selectBoxContent = "APP_BASVURU_KARAR")
    private String kararDurum;
    
    /**
     * Filled from SysDate on insert and excluded from updates, so it keeps the creation time, with
     * seconds, in the to_timestamp format.
     */
    @DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false,
        formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
    @DBListResultAttribute(order = 6)
    @FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
    private String eklemeTarihi;
    
    @DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
    @DBListResultAttribute(order = 7)
    @FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN)
    private String ekleyen;
    
    /**
     * Refreshed from SysDate and SysUser on each update, unlike the insert-only pair above.
     */
    @DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class,
        formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
    @DBListResultAttribute(order = 8)
    @FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
    private String sonGunlemeTarihi;
    
    @DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
    @DBListResultAttribute(order = 9)
    @FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN)
    private String sonGunleyen;
    
    /**
     * Read from the database and shown as static text; update = false means form changes never
     * reach the column.
     */
    @DBAttribute(columnName = "DURUM", update = false)
    @DBListResultAttribute(order = 10)
    @FormAttribute(label = "T.İ.S. Prosedürü Aşama", htmlType = InputTypeEnum.STATIC, labelWidth = 150,
        width = 400, newLine = true)
    private String durum;
    
    @DBAttribute(columnName = "SOZLESME_ID")
    @DBListResultAttribute(order = 11)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long sozlesmeId;

    @DBAttribute(columnName = "ONCEKI_SOZLESME_ID")
    @DBListResultAttribute(order = 12)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
    private Long oncekiSozlesmeId;
    
    /**
     * Display-only value joined from S_ISVEREN_SENDIKA on ISVEREN_SENDIKA_ID; getTaraf prefers the
     * linked workplace title when one is loaded.
     */
    @DBAttribute(columnName = "AD", displayField = true, displayFieldJoinCondition = "ISVEREN_SENDIKA_ID=ISVEREN_SENDIKA_ID",
        displayFieldJoinTable = "S_ISVEREN_SENDIKA")
    @DBListResultAttribute(order = 13)
    private String taraf;
    
    /**
     * This and the list-only fields after it carry no column mapping, so they hold values only
     * when a list query fills them.
     */
    @DBListResultAttribute(order = 14)
    private String kod1;

    @DBListResultAttribute(order = 15)
    private String kod2;

    @DBListResultAttribute(order = 16)
    @DictionaryAttribute(name = "SESSION_SUBE_LIST", scope = "session")
    private String sube;

    @DBListResultAttribute(order = 17)
    private String sozlesmeTarihi;

    @DBListResultAttribute(order = 18)
    private String sonlanmaTarihi;
    
    /**
     * Threshold in days used by getKritikGecikme; null disables the critical flag.
     */
    @DBListResultAttribute(order = 19)
    private Integer kritikSure;
    
    /**
     * "0" makes getKalanGun count calendar days; any other value, including null, counts working
     * days.
     */
    @DBListResultAttribute(order = 20)
    private String gecerlilikGunSayma;

    private Integer kalanGun;
    
    /**
     * Loaded through isyeriId with insert, update and delete all off, so saving this form never
     * writes the workplace.
     */
    @DBOne2One(parentProperty = "isyeriId", delete = false, update = false, insert = false)
    @Organizer(clazz = CommonIsyeriOrganizer.class)
    private IsyeriForm isyeri;

    /**
     * Description joined from S_SOZLESME on SOZLESME_ID; the autocomplete hands the picked
     * contract to setSozlesme, which pairs it with sozlesmeId.
     */
    @FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE,
        maxlength = 34, labelWidth = 150, width = 400, newLine = true,
       attributes = "acMinchars='99' resetValue=''", label = "Sonraki Sözleşme",
       acCallbackJSFunc = "setSozlesme", acParameterName = "aciklamaParam", acUrl = "function:prepareSozlesmeUrl"
    )
    @DBAttribute(columnName = "ACIKLAMA", displayField = true, displayFieldJoinCondition = "SOZLESME_ID=SOZLESME_ID",
        displayFieldJoinTable = "S_SOZLESME")
    private String sozlesmeAciklama;

    /**
     * Same lookup as above but joined through ONCEKI_SOZLESME_ID, so both fields read column
     * ACIKLAMA from different contract rows.
     */
    @FormAttribute(htmlType = InputTypeEnum.AUTOCOMPLETE,
            maxlength = 34, labelWidth = 150, width = 400, newLine = true,
           attributes = "acMinchars='99' resetValue=''", label = "Önceki Sözleşme",
           acCallbackJSFunc = "setOncekiSozlesme", acParameterName = "aciklamaParam", acUrl = "function:prepareOncekiSozlesmeUrl"
        )
        @DBAttribute(columnName = "ACIKLAMA", displayField = true, displayFieldJoinCondition = "ONCEKI_SOZLESME_ID=SOZLESME_ID",
            displayFieldJoinTable = "S_SOZLESME")
        private String oncekiSozlesmeAciklama;

    
    @DBAttribute(columnName = "YETKI_NOT")
    @DBListResultAttribute(order = 21)
    @FormAttribute(label = "Yetki Not", htmlType = InputTypeEnum.TEXT,
        maxlength = 20, labelWidth = 150, width = 175, fieldSetWidth = 48, newLine = false)
    private String yetkiNot;

    @DBListResultAttribute(order = 22)
    private String isletme;
    
    /**
     * Options come straight from the SQL query on s_rakip_sendika, value rakip_sendika_id and
     * label ad.
     */
    @DBAttribute(columnName = "YETKILI_SENDIKA_ID")
    @DBListResultAttribute(order = 23)
    @FormAttribute(label = "Yetkili Sendika", htmlType = InputTypeEnum.SELECT, mandatory = false, newLine = true, labelWidth = 100, width = 120,
        selectBoxSQL = "select rakip_sendika_id, ad from s_rakip_sendika")
    private Long yetkiliSendikaId;

    @Override
    public Object getId() {
        return basvuruId;
    }

    @Override
    public AgemForm renew() {
        return new BasvuruForm();
    }
    
    @Override
    public void setId(Object id) {
        // A null id clears the key; otherwise the id's text is parsed, so 42 or "42" gives 42L and
        // non-numeric text throws NumberFormatException.
        if (id == null) {
            basvuruId = null;
        } else {
            basvuruId = new Long(id.toString());
        }
    }

    /**
     * Buttons for an existing record; the collection is static and returned as is, so every
     * instance shares it and changes to it affect all forms.
     */
    private static Collection<Button> BUTTONS = new ArrayList<Button>();
    
    static {
        BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle", "dosyaEkle()", "genel/basvuru/edit"));
        BUTTONS.add(new Button("oncekiSozlesmeBtn", "Önceki Sözleşme", "oncekiSozlesmeKaydi()", "genel/sozlesme/select"));
        BUTTONS.add(new Button("sozlesmeBtn", "Sonraki Sözleşme", "sozlesmeKaydi()", "genel/sozlesme/select"));
        BUTTONS.add(new Button("kaydetBtn", "Kaydet", "sayfaKaydet()", "genel/basvuru/edit"));
        BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('basvuruId', 'genelBasvuruForm')", "genel/basvuru/delete"));
        BUTTONS.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelBasvuruEmpty', {url: 'genel/basvuru/empty.do', refresh: true})", "genel/basvuru/empty"));
        BUTTONS.add(new Button("yenileBtn", "Yenile", "sayfaYenile()", "genel/basvuru/select"));
    }

    /**
     * New-record buttons: only save, which submits to the add action, and the reset link, since
     * file, contract and delete actions need a saved key.
     */
    private static Collection<Button> BUTTONS_YENI;
    
    static {
        BUTTONS_YENI = new ArrayList<Button>();
        BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('basvuruId', 'genelBasvuruForm')", "genel/basvuru/add"));
        BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelBasvuruEmpty', {url: 'genel/basvuru/empty.do', refresh: true})", "genel/basvuru/empty"));
    }

    @Override
    public Collection<Button> buttonList() {
        // Whether basvuruId counts as empty is left to AgemUtils.isEmpty; an empty key selects the
        // new-record set.
        if (AgemUtils.isEmpty(basvuruId)) {
            return BUTTONS_YENI;
        }
        return BUTTONS;
    }

    public Long getBasvuruId() {
        return basvuruId;
    }

    public void setBasvuruId(Long basvuruId) {
        this.basvuruId = basvuruId;
    }

    public Long getIsyeriId() {
        return isyeriId;
    }

    public void setIsyeriId(Long isyeriId) {
        this.isyeriId = isyeriId;
    }

    public String getBasvuruTarihi() {
        return basvuruTarihi;
    }

    public void setBasvuruTarihi(String basvuruTarihi) {
        this.basvuruTarihi = basvuruTarihi;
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
    
    public Long getIsverenSendikaId() {
        return isverenSendikaId;
    }

    public void setIsverenSendikaId(Long isverenSendikaId) {
        this.isverenSendikaId = isverenSendikaId;
    }

    public void setTaraf(String taraf) {
        this.taraf = taraf;
    }
    
    public String getKarar() {
        // A missing decision is reported as "0", so callers never get null here.
        return karar == null ? "0" : karar;
    }

    public void setKarar(String karar) {
        this.karar = karar;
    }
    
    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getTaraf() {
        // A loaded workplace with an id wins over the joined union name; without one the stored
        // taraf is returned.
        if (isyeri != null && isyeri.getIsyeriId() != null) {
            return isyeri.getUnvan();
        }
        return taraf;
    }

    /**
     * Returns the raw karar, so unlike getKarar it can be null.
     */
    public String getKararDurum() {
        return karar;
    }
    
    public String getSonTarihAciklama() {
        // Calling getSonlanmaTarihi here may trigger the one-time service lookup; with no end date
        // the message is an empty string.
        if (getSonlanmaTarihi() != null) {
            return new StringBuilder("Başvurunun durumu ").append(getSonlanmaTarihi()).append(" tarihine kadar değişmelidir.").toString();
        }
        return "";
    }

    public Integer getKalanGun() {
        // Nothing in this class assigns kalanGun, so each call recomputes the count from today's
        // date and it can change between calls; the Saturday constant is passed through to the
        // working-day count.
        if (this.kalanGun == null && getSonlanmaTarihi() != null) {
            if ("0".equals(gecerlilikGunSayma)) {
                return AgemUtils.daysBetween(AgemUtils.getDate(), getSonlanmaTarihi());
            } else {
                return AgemUtils.workingDaysBetween(AgemUtils.getDate(), getSonlanmaTarihi(), Constant.C_CUMARTESI_IS_GUNU);
            }
        }
        return this.kalanGun;
    }
    
    public String getGecikme() {
        // A negative count means the end date has passed and gives "1"; getKalanGun is called
        // twice and may compute twice.
        if (getKalanGun() != null && getKalanGun().intValue() < 0) {
            return "1";
        }
        return "0";
    }

    public String getKritikGecikme() {
        // Critical means 0 <= days left < kritikSure: with kritikSure 5, 3 days gives "1", 5 gives
        // "0", and -1 gives "0" because that case is reported by getGecikme instead.
        if (getKalanGun() != null && getKritikSure() != null && getKalanGun().intValue() > -1 && getKalanGun().intValue() < getKritikSure().intValue()) {
            return "1";
        }
        return "0";
    }

    public void setSonlanmaTarihi(String sonlanmaTarihi) {
        this.sonlanmaTarihi = sonlanmaTarihi;
    }

    /**
     * Marks that the service lookup has run, so a lookup that yields no end date is not repeated
     * on every getter call.
     */
    private boolean _isSonlanmaSecildi = false;

    public String getSonlanmaTarihi() {
        // Only saved records are looked up, and only once per instance; a value set through
        // setSonlanmaTarihi skips the lookup.
        if (this.sonlanmaTarihi == null && getBasvuruId() != null && ! _isSonlanmaSecildi) {
            // The end date is taken from the latest process state that
            // BasvuruSurecService.sonDurum returns for this application.
            this.sonlanmaTarihi = BasvuruSurecService.sonDurum(getBasvuruId()).getSonlanmaTarihi();
            _isSonlanmaSecildi = true;
        }
        return sonlanmaTarihi;
    }

    @Override
    public String displayTableJSONAttributes() {
        // Returns the fixed string "#id#" for every row.
        return "#id#";
    }

    @Override
    public String styleClass() {
        // Overdue is checked first, so a row at -2 days gets "gecikme" even when the critical test
        // would also apply; rows with neither flag get no class.
        if ("1".equals(getGecikme())) {
            return "gecikme";
        }
        if ("1".equals(getKritikGecikme())) {
            return "uyari";
        }
        return "";
    }

    public Long getSozlesmeId() {
        return sozlesmeId;
    }
    
    public void setSozlesmeId(Long sozlesmeId) {
        this.sozlesmeId = sozlesmeId;
    }
    
    public String getSozlesmeAciklama() {
        return sozlesmeAciklama;
    }
    
    public void setSozlesmeAciklama(String sozlesmeAciklama) {
        this.sozlesmeAciklama = sozlesmeAciklama;
    }

    public String getKod1() {
        return kod1;
    }

    public String getKod2() {
        return kod2;
    }

    public void setKod1(String kod1) {
        this.kod1 = kod1;
    }

    public void setKod2(String kod2) {
        this.kod2 = kod2;
    }
    
    public String getKod() {
        // When a union is set, kod1 is returned alone; otherwise kod1 and kod2 are formatted
        // together using IsyeriForm's numeric flags and field lengths.
        if (getIsverenSendikaId() != null) {
            return getKod1();
        }
        return AgemUtils.getFormatedString(this, new String[]{"kod1", "kod2"}, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
    }

    public String getSube() {
        return sube;
    }

    public void setSube(String sube) {
        this.sube = sube;
    }

    /**
     * The application date serves as the value text of this record.
     */
    public String getValue() {
        return basvuruTarihi;
    }

    public String getInfo() {
        // Uses the taraf field directly rather than getTaraf, so the workplace title is not used
        // here, and a null taraf is appended as the text "null".
        return new StringBuilder("Taraf : ").append(taraf).toString();
    }
    public String getSozlesmeTarihi() {
        return sozlesmeTarihi;
    }
    public void setSozlesmeTarihi(String sozlesmeTarihi) {
        this.sozlesmeTarihi = sozlesmeTarihi;
    }
    public Integer getKritikSure() {
        return kritikSure;
    }
    public void setKritikSure(Integer kritikSure) {
        this.kritikSure = kritikSure;
    }
    public String getGecerlilikGunSayma() {
        return gecerlilikGunSayma;
    }
    public void setGecerlilikGunSayma(String gecerlilikGunSayma) {
        this.gecerlilikGunSayma = gecerlilikGunSayma;
    }
    public Long getOncekiSozlesmeId() {
        return oncekiSozlesmeId;
    }
    public String getOncekiSozlesmeAciklama() {
        return oncekiSozlesmeAciklama;
    }
    public void setOncekiSozlesmeId(Long oncekiSozlesmeId) {
        this.oncekiSozlesmeId = oncekiSozlesmeId;
    }
    public void setOncekiSozlesmeAciklama(String oncekiSozlesmeAciklama) {
        this.oncekiSozlesmeAciklama = oncekiSozlesmeAciklama;
    }
    public String getYetkiNot() {
        return yetkiNot;
    }
    public void setYetkiNot(String yetkiNot) {
        this.yetkiNot = yetkiNot;
    }
    public String getIsletme() {
        return isletme;
    }
    public void setIsletme(String isletme) {
        this.isletme = isletme;
    }
    public Long getYetkiliSendikaId() {
        return yetkiliSendikaId;
    }
    public void setYetkiliSendikaId(Long yetkiliSendikaId) {
        this.yetkiliSendikaId = yetkiliSendikaId;
    }
}
