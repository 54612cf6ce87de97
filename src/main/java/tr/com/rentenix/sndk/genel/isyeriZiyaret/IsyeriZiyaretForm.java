/*
 * Holds one row of S_ISYERI_ZIYARET, with annotations that tie each field to a column, a list
 * position and a form input. The list query in IsyeriZiyaretParameterForm returns instances of
 * this class. IsyeriZiyaretService.add fills isyeriAdi and sube from the s_isyeri row before
 * passing the form to the inherited add. Dates and timestamps are kept as strings and converted by
 * the to_char and to_date or to_timestamp masks in each column's annotation. The audit columns
 * take their values from SysDate and SysUser rather than from user input, and one static button
 * list is shared by every instance.
 */
package tr.com.rentenix.sndk.genel.isyeriZiyaret;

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
 * Binds the class to table S_ISYERI_ZIYARET; FormWithButton is met by buttonList below.
 */
@DBObject(tableName = "S_ISYERI_ZIYARET")
public class IsyeriZiyaretForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -4654384501888809666L;

	/**
	 * Primary key, drawn from sequence SEQ_ISYERI_ZIYARET on insert; getId and setId read and
	 * write this same field, and the Kaydet and Sil scripts name it as isyeriZiyaretId.
	 */
	@DBAttribute(columnName = "ISYERI_ZIYARET_ID", key = true, sequence = "SEQ_ISYERI_ZIYARET")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Isveren ZIYARET Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriZiyaretId;

	/**
	 * Key of the s_isyeri row this visit belongs to; IsyeriZiyaretService.add throws
	 * AgemServiceException when it is null, and IsyeriZiyaretParameterForm filters lists by the
	 * same column.
	 */
	@DBAttribute(columnName = "ISYERI_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;

	/**
	 * Copied from s_isyeri.unvan by IsyeriZiyaretService.add, so on insert any value posted in
	 * this hidden input is replaced.
	 */
	@DBAttribute(columnName = "ISYERI_ADI")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Isyeri Adı", htmlType = InputTypeEnum.HIDDEN)
	private String isyeriAdi;

	/**
	 * Set by IsyeriZiyaretService.add to the sube of the linked IsyeriForm, and stays null when
	 * that row has none.
	 */
	@DBAttribute(columnName = "SUBE")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Şube", htmlType = InputTypeEnum.HIDDEN)
	private Long sube;

	/**
	 * Checkbox held as a String whose ticked value is "1", not a Boolean.
	 */
	@DBAttribute(columnName = "FAALIYET_RAPORU")
	@FormAttribute(label = "Faaliyet Raporu", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 180, width = 20, newLine = true)
	@DBListResultAttribute(order = 5)
	private String faaliyetRaporu;

	/**
	 * Each of the five free-text fields from here through ziyaretFaaliyeti shares the same input
	 * limit of 255 characters and the same sizes, label width 180 and input width 326.
	 */
	@DBAttribute(columnName = "ZIYARET_EDENLER")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Ziyaret Edenler", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String ziyaretEdenler;

	@DBAttribute(columnName = "GORUSULEN_KISILER")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Görüşülen Kişiler", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String gorusulenKisiler;

	@DBAttribute(columnName = "GORUSULEN_KONULAR")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Görüşülen Konular", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String gorusulenKonular;

	@DBAttribute(columnName = "ZIYARETIN_AMACI")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Ziyaretin Amacı", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String ziyaretinAmaci;

	@DBAttribute(columnName = "ZIYARET_FAALIYETI")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Ziyaret Faaliyeti", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 180, width = 326, newLine = true)
	private String ziyaretFaaliyeti;

	/**
	 * Same 255 limit as the text fields above, but rendered as a textarea with width 506.
	 */
	@DBAttribute(columnName = "ACIKLAMA")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXTAREA, maxlength = 255, labelWidth = 180, width = 506, newLine = true)
	private String aciklama;

	/**
	 * Kept as dd/mm/yyyy text: the column is read through to_char and written through to_date with
	 * that mask, so a value must match it to be stored; the field is mandatory.
	 */
	@DBAttribute(columnName = "ZIYARET_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Ziyaret Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 180, width = 120, mandatory = true)
	private String ziyaretTarihi;

	/**
	 * Free text rather than a time type, with no format conversion; IsyeriZiyaretService writes it
	 * into the log after Süre.
	 */
	@DBAttribute(columnName = "GIDIS_SAATI")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "Gidiş/Dönüş Saati", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 120, width = 80, newLine = true, mandatory = true)
	private String gidisSaati;

	/**
	 * Insert-only: update = false keeps it out of updates and SysDate supplies the value on
	 * insert; it is read back as dd/mm/yyyy hh24:mi:ss text.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Same insert-only rule as eklemeTarihi, with the value taken from SysUser.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Unlike eklemeTarihi this column stays updatable and takes its value from SysDate on update,
	 * using the same timestamp mask.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	/**
	 * Paired with sonGunlemeTarihi, filled from SysUser on update.
	 */
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/*****************************************************************
	 * @see AgemForm#getId()
	 ****************************************************************/
	@Override
	public Object getId() {
		// Returns the key itself, which is null until it is set or loaded.
		return isyeriZiyaretId;
	}

    /*****************************************************************
     * @see AgemForm#renew()
     ****************************************************************/
    @Override
    public AgemForm renew() {
        // Hands back a blank instance with every field null, not a copy of this one.
        return new IsyeriZiyaretForm();
    }

    /*****************************************************************
     * @see AgemForm#setId(java.lang.Object)
     ****************************************************************/
    @Override
    public void setId(Object id) {
        // Accepts any object whose toString is a decimal long, e.g. the String "42" and the
        // Integer 42 both become 42L; a non-numeric string makes new Long throw
        // NumberFormatException.
        if (id == null)
            this.isyeriZiyaretId = null;
        else
            this.isyeriZiyaretId = new Long(id.toString());
    }

	/**
	 * Built once when the class loads and shared by every instance; buttonList returns this same
	 * collection, so adding to it changes the buttons of all instances.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();

	static {
		// Each Button takes an id, a label, a JavaScript call and a path under
		// genel/isyeriZiyaret; Kaydet and Sil both name the key field isyeriZiyaretId and the form
		// genelIsyeriZiyaretForm.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('isyeriZiyaretId', 'genelIsyeriZiyaretForm')", "genel/isyeriZiyaret/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('isyeriZiyaretId', 'genelIsyeriZiyaretForm')", "genel/isyeriZiyaret/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/isyeriZiyaret/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIsyeriZiyaretId() {
		return isyeriZiyaretId;
	}

	public void setIsyeriZiyaretId(Long isyeriZiyaretId) {
		this.isyeriZiyaretId = isyeriZiyaretId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getZiyaretEdenler() {
		return ziyaretEdenler;
	}

	public void setZiyaretEdenler(String ziyaretEdenler) {
		this.ziyaretEdenler = ziyaretEdenler;
	}

	public String getGorusulenKisiler() {
		return gorusulenKisiler;
	}

	public void setGorusulenKisiler(String gorusulenKisiler) {
		this.gorusulenKisiler = gorusulenKisiler;
	}

	public String getGorusulenKonular() {
		return gorusulenKonular;
	}

	public void setGorusulenKonular(String gorusulenKonular) {
		this.gorusulenKonular = gorusulenKonular;
	}

	public String getZiyaretinAmaci() {
		return ziyaretinAmaci;
	}

	public void setZiyaretinAmaci(String ziyaretinAmaci) {
		this.ziyaretinAmaci = ziyaretinAmaci;
	}

	public String getZiyaretFaaliyeti() {
		return ziyaretFaaliyeti;
	}

	public void setZiyaretFaaliyeti(String ziyaretFaaliyeti) {
		this.ziyaretFaaliyeti = ziyaretFaaliyeti;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public String getZiyaretTarihi() {
		return ziyaretTarihi;
	}

	public void setZiyaretTarihi(String ziyaretTarihi) {
		this.ziyaretTarihi = ziyaretTarihi;
	}

	public String getGidisSaati() {
		return gidisSaati;
	}

	public void setGidisSaati(String gidisSaati) {
		this.gidisSaati = gidisSaati;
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

	/**
	 * Holds the unvan that IsyeriZiyaretService.add copied from s_isyeri at insert time.
	 */
	public String getIsyeriAdi() {
		return isyeriAdi;
	}

	public void setIsyeriAdi(String isyeriAdi) {
		this.isyeriAdi = isyeriAdi;
	}

	public String getFaaliyetRaporu() {
		return faaliyetRaporu;
	}

	public void setFaaliyetRaporu(String faaliyetRaporu) {
		this.faaliyetRaporu = faaliyetRaporu;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}
}
