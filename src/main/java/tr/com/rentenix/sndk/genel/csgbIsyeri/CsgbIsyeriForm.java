/*
 * Holds one workplace record from the S_ISYERI_CSGB table, read and written through the field
 * annotations, and serves both as an edit form and as a list row. The workplace SGK number is kept
 * as nine separate numeric parts, and the parallel SGK_* arrays turn them into an input array, a
 * dotted formatted string or a two-part short number. Several display fields are filled by joins
 * to lookup tables and to S_ISYERI, matched on five of those SGK parts. Whether that S_ISYERI
 * match yields an id decides which button set buttonList returns.
 */
package tr.com.rentenix.sndk.genel.csgbIsyeri;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Collection;

import org.displaytag.tags.RowObjectInterface;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.NoJSON;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Declares the table that the DB-annotated fields map to; fields marked displayField come from the
 * joined tables named on each field instead.
 */
@DBObject(tableName = "S_ISYERI_CSGB")
public class CsgbIsyeriForm extends AgemForm implements FormWithButton, RowObjectInterface {

	/**
	 * Mask for the full SGK number; its underscore groups are 1, 4, 2, 2, 7, 3, 2, 2 and 3 long,
	 * the same as SGK_PROP_LENGTHS, so changing one means changing the other.
	 */
	public static final String SGK_SICIL_NO_FORMAT = "_.____.__.__._______.___.__.__.___";
	/**
	 * Mask for the short number: a 7-digit group and a 3-digit group, matching
	 * SGK_KISA_PROP_LENGTHS.
	 */
	public static final String SGK_KISA_SICIL_NO_FORMAT = "_______.___";

	private static final long serialVersionUID = -5919542884782634472L;

	/**
	 * Static, so every instance shares this list and buttonList hands out this same collection,
	 * not a copy.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	/**
	 * Button set used when no S_ISYERI row matched, filled once in the static block below.
	 */
	private static Collection<Button> BUTTONS_YENI;

	static {
		// Each Button takes an id, a visible label, a JavaScript call and a path string.
		BUTTONS.add(new Button("isyerineGitBtn", "İşyerine Git", "isyerineGit()", "genel/csgbIsyeri/edit"));
		// The submit call names isyeriIdSendika as its argument, so this button belongs with the
		// set shown only once that id has a value.
		BUTTONS.add(new Button("guncelleBtn", "Güncelle", "AgemWM.submit('isyeriIdSendika', 'genelCsgbIsyeriForm')", "genel/csgbIsyeri/edit"));

		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("ekleBtn", "Ekle", "ekle()", "genel/csgbIsyeri/add"));
	}

	/**
	 * Primary key; new ids are drawn from the named sequence.
	 */
	@DBAttribute(columnName = "ISYERI_ID", sequence = "seq_isyeri_csgb", key = true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN, newLine = true, width = 80, labelWidth = 120)
	private Long isyeriId;

	@DBAttribute(columnName = "SGK_M")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Sgk M", htmlType = InputTypeEnum.INTEGER, maxlength = 1)
	private Long sgkM;

	@DBAttribute(columnName = "SGK_ISKOLU")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Sgk Iskolu", htmlType = InputTypeEnum.INTEGER, maxlength = 4)
	private Long sgkIskolu;

	/**
	 * Defaults to 1, so a new form already fills this part when the SGK number is built or shown.
	 */
	@DBAttribute(columnName = "SGK_YENI_SUBE_KOD")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Sgk Yeni Şube Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 2)
	private Long sgkYeniSubeKod = 1L;

	/**
	 * Defaults to 1, like the new branch code above.
	 */
	@DBAttribute(columnName = "SGK_ESKI_SUBE_KOD")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Sgk Eski Şube Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 2)
	private Long sgkEskiSubeKod = 1L;

	@DBAttribute(columnName = "SGK_SIRA_NO")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Sgk Sıra No", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 7)
	private Long sgkSiraNo;

	@DBAttribute(columnName = "SGK_IL_KOD")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Sgk İl Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 3)
	private Long sgkIlKod;

	@DBAttribute(columnName = "SGK_ILCE_KOD")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Sgk Ilce Kod", htmlType = InputTypeEnum.INTEGER, maxlength = 2)
	private Long sgkIlceKod;

	@DBAttribute(columnName = "SGK_KONTROL_NO")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Sgk Kont. No", htmlType = InputTypeEnum.INTEGER, maxlength = 2)
	private Long sgkKontrolNo;

	/**
	 * Defaults to 0, so this mandatory part has a value even before the user types one.
	 */
	@DBAttribute(columnName = "SGK_ARACI_KOD")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Sgk Aracı Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 3)
	private Long sgkAraciKod = 0L;

	/**
	 * Order matters: index i here pairs with index i in SGK_PROP_LENGTHS and SGK_PROPS_NUMERIC,
	 * and with the group order of SGK_SICIL_NO_FORMAT and the array input labels.
	 */
	public static final String[] SGK_PROPS = new String[] { "sgkM", "sgkIskolu", "sgkYeniSubeKod", "sgkEskiSubeKod", "sgkSiraNo", "sgkIlKod",
			"sgkIlceKod", "sgkKontrolNo", "sgkAraciKod" };

	/**
	 * Digit count of each part, equal to the maxlength on the matching field (sgkM 1, sgkIskolu 4,
	 * up to sgkAraciKod 3).
	 */
	public static final int[] SGK_PROP_LENGTHS = new int[] { 1, 4, 2, 2, 7, 3, 2, 2, 3 };

	/**
	 * A flag per part, all set to 1; the array must keep the same length as SGK_PROPS.
	 */
	public static final int[] SGK_PROPS_NUMERIC = new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	/**
	 * The short number uses only the sequence number and the province code, in that order.
	 */
	public static final String[] SGK_KISA_PROPS = { "sgkSiraNo", "sgkIlKod" };

	public static final int[] SGK_KISA_PROP_LENGTHS = new int[] { 7, 3 };

	public static final int[] SGK_KISA_PROPS_NUMERIC = new int[] { 1, 1 };

	/**
	 * The input lengths, labels, numeric flags and mandatory flags repeat the SGK_* arrays by
	 * index; the mandatory flags are true exactly where the field itself is mandatory (new branch,
	 * old branch, sequence, province, intermediary). The field carries no DB mapping; its getter
	 * and setter read and write the nine part fields.
	 */
	@FormAttribute(label = "", arrayInputLengths = { 1, 4, 2, 2, 7, 3, 2, 2, 3 }, arrayInputLabels = { "M", "İşkolu", "Yeni<br>Şube", "Eski<br>Şube",
			"Sıra No", "İl<br>Kod", "İlçe<br>Kod", "Kont.<br>No", "Aracı<br>No" }, htmlType = InputTypeEnum.ARRAY, arrayInputNumeric = { 1, 1, 1, 1, 1, 1, 1,
					1, 1 }, arrayInputMandatory = { false, false, true, true, true, true, false, false, true }, labelWidth = 0, width = 400, readonly = true,
					newLine = true, propertyInterface = CsgbIsyeriProperty.class)
	private String[] isyeriSGKNo;

	private String sgkNo;

	private String sgkKisaNo;

	/**
	 * The value is passed through upper($) when written, so it is stored upper-cased whatever the
	 * user entered.
	 */
	@DBAttribute(columnName = "UNVAN", formatWrite = "upper($)")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, top = 56, width = 440, newLine = true, mandatory = true, propertyInterface = CsgbIsyeriProperty.class)
	private String unvan;

	@DBAttribute(columnName = "ADRES")
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Adres", htmlType = InputTypeEnum.TEXTAREA, readonly = true, maxlength = 1000, width = 482, newLine = true)
	private String adres;

	@DBAttribute(columnName = "TEL")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "Telefon", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 117)
	private String tel;

	@DBAttribute(columnName = "FAKS")
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "Faks", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 118, newLine = true)
	private String faks;

	@DBAttribute(columnName = "ISCI_SAYISI")
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "ÇSGB Çalışan Sayısı", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 50)
	@DoubleFormatAttribute(precision = 0)
	private Long calisanSayisi;

	@DBAttribute(columnName = "UYE_SAYISI")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "ÇSGB Üye Sayısı", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 50, newLine = true)
	@DoubleFormatAttribute(precision = 0)
	private Long uyeSayisi;

	/**
	 * Filled from SysDate on insert and never updated; stored as a timestamp but handled here as a
	 * 'dd/mm/yyyy hh24:mi:ss' string in both directions.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Filled from SysUser on insert and excluded from updates.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 18)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Refreshed from SysDate on each update, using the same string format as eklemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 19)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	/**
	 * Refreshed from SysUser on each update.
	 */
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 20)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * District name from X_ILCE; the join matches on both the district code and the province code.
	 */
	@FormAttribute(label = "İlçe / İl", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 100)
	@DBListResultAttribute(order = 21)
	@DBAttribute(columnName = "ILCE_ADI", displayField = true, displayFieldJoinTable = "X_ILCE", displayFieldJoinCondition = "SGK_ILCE_KOD=ILCE_KODU,SGK_IL_KOD=IL_KODU")
	private String ilceAdi;

	/**
	 * Province name from X_IL, joined on the province code alone.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 100, newLine = true)
	@DBListResultAttribute(order = 22)
	@DBAttribute(columnName = "IL_ADI", displayField = true, displayFieldJoinTable = "X_IL", displayFieldJoinCondition = "SGK_IL_KOD=IL_KODU")
	private String ilAdi;

	/**
	 * Looked up in X_SOZLUK by sgkM, with SOZLUK_ID also fixed to a constant in the join
	 * condition.
	 */
	@FormAttribute(label = "Mahiyet", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 361, newLine = true)
	@DBListResultAttribute(order = 23)
	@DBAttribute(columnName = "VALUE", displayField = true, displayFieldJoinTable = "X_SOZLUK", displayFieldJoinCondition = "SGK_M=DETAY_ID,[33]=SOZLUK_ID")
	private String mahiyet;

	/**
	 * Description from S_NACE_KOD joined on the sector code.
	 */
	@FormAttribute(label = "Nace Kod", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 361, newLine = true)
	@DBListResultAttribute(order = 24)
	@DBAttribute(columnName = "ACIKLAMA", displayField = true, displayFieldJoinTable = "S_NACE_KOD", displayFieldJoinCondition = "SGK_ISKOLU=NACE_KOD")
	private String naceKod;

	/**
	 * Id of the S_ISYERI row whose sequence, province, old branch, new branch and intermediary
	 * codes equal this record's; sgkM, sector, district and check number take no part in the
	 * match. It stays null when no row matches, which makes buttonList offer the add button.
	 */
	@DBListResultAttribute(order = 25)
	@FormAttribute(label = "Isyeri Id Sendika", htmlType = InputTypeEnum.HIDDEN, newLine = true, width = 80, labelWidth = 120)
	@DBAttribute(columnName = "ISYERI_ID", displayField = true, displayFieldJoinTable = "S_ISYERI", displayFieldJoinCondition = "SGK_SIRA_NO = SGK_SIRA_NO, SGK_IL_KOD = SGK_IL_KOD, SGK_ESKI_SUBE_KOD = SGK_ESKI_SUBE_KOD,SGK_YENI_SUBE_KOD = SGK_YENI_SUBE_KOD,SGK_ARACI_KOD = SGK_ARACI_KOD")
	private Long isyeriIdSendika;

	/**
	 * Uses the same five-part join as isyeriIdSendika; the S_ISYERI fields keep identical
	 * conditions so they all describe one row.
	 */
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 361, newLine = true)
	@DBListResultAttribute(order = 26)
	@DBAttribute(columnName = "UNVAN", displayField = true, displayFieldJoinTable = "S_ISYERI", displayFieldJoinCondition = "SGK_SIRA_NO = SGK_SIRA_NO, SGK_IL_KOD = SGK_IL_KOD, SGK_ESKI_SUBE_KOD = SGK_ESKI_SUBE_KOD,SGK_YENI_SUBE_KOD = SGK_YENI_SUBE_KOD,SGK_ARACI_KOD = SGK_ARACI_KOD")
	private String unvanSendika;

	@DBListResultAttribute(order = 27)
	@FormAttribute(label = "Çalışan Sayısı", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 50, newLine = true)
	@DBAttribute(columnName = "CALISAN_SAYISI", displayField = true, displayFieldJoinTable = "S_ISYERI", displayFieldJoinCondition = "SGK_SIRA_NO = SGK_SIRA_NO, SGK_IL_KOD = SGK_IL_KOD, SGK_ESKI_SUBE_KOD = SGK_ESKI_SUBE_KOD,SGK_YENI_SUBE_KOD = SGK_YENI_SUBE_KOD,SGK_ARACI_KOD = SGK_ARACI_KOD")
	private Long calisanSayisiSendika;

	/**
	 * Joined from S_ISYERI like the fields above; it may be null, which getOrgutlu turns into 0.
	 */
	@DBListResultAttribute(order = 28)
	@FormAttribute(label = "Örgütlü", htmlType = InputTypeEnum.CHECKBOX, maxlength = 255, labelWidth = 130, width = 200, newLine = true)
	@DBAttribute(columnName = "ORGUTLU", displayField = true, displayFieldJoinTable = "S_ISYERI", displayFieldJoinCondition = "SGK_SIRA_NO = SGK_SIRA_NO, SGK_IL_KOD = SGK_IL_KOD, SGK_ESKI_SUBE_KOD = SGK_ESKI_SUBE_KOD,SGK_YENI_SUBE_KOD = SGK_YENI_SUBE_KOD,SGK_ARACI_KOD = SGK_ARACI_KOD")
	private Integer orgutlu;

	/**
	 * Has no DB mapping here, only a list order and form layout, so it is set only through its
	 * setter.
	 */
	@FormAttribute(label = "Adres(1)", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 361, newLine = true)
	@DBListResultAttribute(order = 29)
	private String adres1Sendika;

	@FormAttribute(label = "Adres(2)", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 361, newLine = true)
	@DBListResultAttribute(order = 30)
	private String adres2Sendika;

	@FormAttribute(label = "Telefon", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 117)
	@DBListResultAttribute(order = 31)
	private String telSendika;

	@FormAttribute(label = "Faks", htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 117, newLine = true)
	@DBListResultAttribute(order = 32)
	private String faksSendika;

	/**
	 * Shown with two decimals; it has no column mapping.
	 */
	@DBListResultAttribute(order = 33)
	@DoubleFormatAttribute(precision = 2)
	private Double oran;

	@DBListResultAttribute(order = 34)
	private String subeAdi;

	/**
	 * Date-only column converted with 'dd/mm/yyyy', with no time part unlike the audit dates.
	 */
	@DBAttribute(columnName = "kan_kap_al_tar", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Kan. Kap. Alınış", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 112, mobileLabel = "Kanun Kapsamına Alınış",
			fieldSetFloat = "left", fieldSetWidth = 47.0, readonly = true)
	@DBListResultAttribute(order = 35)
	private String kanunKapsaminaAlinisTarihi;

	/**
	 * Its options come from the session list named in selectBoxContent; it is not persisted by
	 * this class.
	 */
	@FormAttribute(label = "Şube", mandatory = true, htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", labelWidth = 130,
			width = 200, newLine = true)
	private Long sube;

	private Long kontrol;

	@Override
	public Object getId() {
		// The record id is the S_ISYERI_CSGB key.
		return getIsyeriId();
	}

	@Override
	public void setId(Object id) {
		// Empty input clears the key; anything else goes through toString, so both Long 42 and
		// "42" give 42, while non-numeric text makes the Long constructor throw
		// NumberFormatException.
		if (AgemUtils.isEmpty(id)) {
			setIsyeriId(null);
		} else {
			setIsyeriId(new Long(id.toString()));
		}
	}

	@Override
	public AgemForm renew() {
		// A fresh instance carries the field defaults (branch codes 1, intermediary 0) and none of
		// this one's values.
		return new CsgbIsyeriForm();
	}

	@Override
	public Collection<Button> buttonList() {
		// No matching S_ISYERI id gives the add button; otherwise it gives go-to-workplace and
		// update.
		if (AgemUtils.isEmpty(isyeriIdSendika)) {
			return BUTTONS_YENI;
		}
		return BUTTONS;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public Long getSgkM() {
		return sgkM;
	}

	public void setSgkM(Long sgkM) {
		this.sgkM = sgkM;
	}

	public Long getSgkIskolu() {
		return sgkIskolu;
	}

	public void setSgkIskolu(Long sgkIskolu) {
		this.sgkIskolu = sgkIskolu;
	}

	public Long getSgkYeniSubeKod() {
		return sgkYeniSubeKod;
	}

	public void setSgkYeniSubeKod(Long sgkYeniSubeKod) {
		this.sgkYeniSubeKod = sgkYeniSubeKod;
	}

	public Long getSgkEskiSubeKod() {
		return sgkEskiSubeKod;
	}

	public void setSgkEskiSubeKod(Long sgkEskiSubeKod) {
		this.sgkEskiSubeKod = sgkEskiSubeKod;
	}

	public Long getSgkSiraNo() {
		return sgkSiraNo;
	}

	public void setSgkSiraNo(Long sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	public Long getSgkIlKod() {
		return sgkIlKod;
	}

	public void setSgkIlKod(Long sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}

	public Long getSgkIlceKod() {
		return sgkIlceKod;
	}

	public void setSgkIlceKod(Long sgkIlceKod) {
		this.sgkIlceKod = sgkIlceKod;
	}

	public Long getSgkKontrolNo() {
		return sgkKontrolNo;
	}

	public void setSgkKontrolNo(Long sgkKontrolNo) {
		this.sgkKontrolNo = sgkKontrolNo;
	}

	public Long getSgkAraciKod() {
		return sgkAraciKod;
	}

	public void setSgkAraciKod(Long sgkAraciKod) {
		this.sgkAraciKod = sgkAraciKod;
	}

	@JsonIgnore
	public String[] getIsyeriSGKNo() {
		// Builds one string per SGK part in SGK_PROPS order, using the numeric flags and lengths
		// by index.
		return AgemUtils.getArrayProperties(this, SGK_PROPS, SGK_PROPS_NUMERIC, SGK_PROP_LENGTHS);
	}

	@JsonIgnore
	public void setIsyeriSGKNo(String[] isyeriSGKNo) {
		// Splits the array back into the nine part fields; this call takes lengths before numeric
		// flags, the reverse of the getter's argument order.
		AgemUtils.setPropertiesFromArrayInput(this, isyeriSGKNo, SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC);
	}

	public String getSgkNo() {
		// Built from the nine parts on each call.
		return AgemUtils.getFormatedString(this, SGK_PROPS, SGK_PROPS_NUMERIC, SGK_PROP_LENGTHS);
	}

	public void setSgkNo(String sgkNo) {
		// Parses a formatted number back into the nine part fields, using the same parallel
		// arrays.
		AgemUtils.setPropertiesFromFormatedString(this, sgkNo, SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC);
	}

	public String getSgkKisaNo() {
		// Derived from sgkSiraNo and sgkIlKod, using the 7- and 3-digit lengths.
		return AgemUtils.getFormatedString(this, SGK_KISA_PROPS, SGK_KISA_PROPS_NUMERIC, SGK_KISA_PROP_LENGTHS);
	}

	public void setSgkKisaNo(String sgkKisaNo) {
		this.sgkKisaNo = sgkKisaNo;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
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

	public String getFaks() {
		return faks;
	}

	public void setFaks(String faks) {
		this.faks = faks;
	}

	public Long getCalisanSayisi() {
		return calisanSayisi;
	}

	public void setCalisanSayisi(Long calisanSayisi) {
		this.calisanSayisi = calisanSayisi;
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

	@Override
	public boolean addToList() {
		// Returns false for every instance of this class.
		return false;
	}

	public String getValue() {
		// The workplace title serves as the display value.
		return unvan;
	}

	public String getInfo() {
		// Prefixes the full formatted SGK number from getSgkNo.
		return new StringBuilder("İşyeri SGK No: ").append(getSgkNo()).toString();
	}

	public void setIlceAdi(String ilceAdi) {
		this.ilceAdi = ilceAdi;
	}

	public String getIlceAdi() {
		return ilceAdi;
	}

	public void setIlAdi(String ilAdi) {
		this.ilAdi = ilAdi;
	}

	public String getIlAdi() {
		return ilAdi;
	}

	public String getIlIlce() {
		// Each missing name becomes "-": a null district with province "X" gives "- / X", and both
		// null give "- / -".
		return new StringBuilder(ilceAdi == null ? "-" : ilceAdi).append(" / ").append(ilAdi == null ? "-" : ilAdi).toString();
	}

	public String getMahiyet() {
		return mahiyet;
	}

	public void setMahiyet(String mahiyet) {
		this.mahiyet = mahiyet;
	}

	public void setNaceKod(String naceKod) {
		this.naceKod = naceKod;
	}

	public String getNaceKod() {
		return naceKod;
	}

	public Long getIsyeriIdSendika() {
		return isyeriIdSendika;
	}

	public void setIsyeriIdSendika(Long isyeriIdSendika) {
		this.isyeriIdSendika = isyeriIdSendika;
	}

	public String getUnvanSendika() {
		return unvanSendika;
	}

	public void setUnvanSendika(String unvanSendika) {
		this.unvanSendika = unvanSendika;
	}

	public String getAdres1Sendika() {
		return adres1Sendika;
	}

	public void setAdres1Sendika(String adres1Sendika) {
		this.adres1Sendika = adres1Sendika;
	}

	public String getAdres2Sendika() {
		return adres2Sendika;
	}

	public void setAdres2Sendika(String adres2Sendika) {
		this.adres2Sendika = adres2Sendika;
	}

	public String getTelSendika() {
		return telSendika;
	}

	public void setTelSendika(String telSendika) {
		this.telSendika = telSendika;
	}

	public String getFaksSendika() {
		return faksSendika;
	}

	public void setFaksSendika(String faksSendika) {
		this.faksSendika = faksSendika;
	}

	public void setCalisanSayisiSendika(Long calisanSayisiSendika) {
		this.calisanSayisiSendika = calisanSayisiSendika;
	}

	public Long getCalisanSayisiSendika() {
		return calisanSayisiSendika;
	}

	public Integer getOrgutlu() {
		// A null joined value reads as 0, so callers can unbox the result without a null check.
		return orgutlu == null ? 0 : orgutlu;
	}

	public void setOrgutlu(Integer orgutlu) {
		this.orgutlu = orgutlu;
	}

	@NoJSON
	public String getOrgutluAciklama() {
		// Only the value 1 yields the label; 0, null (read as 0) and any other number give an
		// empty string.
		if (getOrgutlu() == 1) {
			return "Örgütlü";
		}
		return "";
	}

	public Long getUyeSayisi() {
		return uyeSayisi;
	}

	public void setUyeSayisi(Long uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
	}

	public Double getOran() {
		return oran;
	}

	public void setOran(Double oran) {
		this.oran = oran;
	}

	public String getSubeAdi() {
		return subeAdi;
	}

	public void setSubeAdi(String subeAdi) {
		this.subeAdi = subeAdi;
	}

	public String getKanunKapsaminaAlinisTarihi() {
		return kanunKapsaminaAlinisTarihi;
	}

	public void setKanunKapsaminaAlinisTarihi(String kanunKapsaminaAlinisTarihi) {
		this.kanunKapsaminaAlinisTarihi = kanunKapsaminaAlinisTarihi;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}

	public Long getKontrol() {
		return kontrol;
	}

	public void setKontrol(Long kontrol) {
		this.kontrol = kontrol;
	}
}
