/*
 * Maps one row of table S_ISYERI to a form bean through annotations: @DBAttribute drives
 * persistence, @FormAttribute drives the rendered inputs, and @DBListResultAttribute drives list
 * columns. The SGK number is stored as nine separate numeric columns. Several accessor pairs
 * rebuild those nine fields as a string array, dotted formatted strings, or one 26-digit run, and
 * parse them back. The helper arrays SGK_PROPS, SGK_PROP_LENGTHS and SGK_PROPS_NUMERIC tie those
 * views to the fields. Button sets are static and shared, and the one returned depends only on
 * whether isyeriId is set.
 */
package tr.com.rentenix.sndk.genel.isyeri;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionMapping;
import org.displaytag.model.MobileListObjectInterface;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.NoJSON;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_ISYERI")
public class IsyeriForm extends AgemDefaultValidationForm implements FormWithButton, MobileListObjectInterface {
	/**
	 * Underscore groups of 1, 4, 2, 2, 7, 3, 2, 2 and 3 match SGK_PROP_LENGTHS index by index, 26
	 * slots in all.
	 */
	public static final String SGK_SICIL_NO_FORMAT = "_.____.__.__._______.___.__.__.___";
	/**
	 * The 7 and 3 slot groups match SGK_KISA_PROP_LENGTHS, the sira no and il kod parts.
	 */
	public static final String SGK_KISA_SICIL_NO_FORMAT = "_______.___";
	private static final long serialVersionUID = -8598970943726076861L;

	/**
	 * Primary key filled from sequence seq_isyeri on insert. While it is empty, buttonList offers
	 * the new-record buttons and getId returns null.
	 */
	@DBAttribute(columnName = "ISYERI_ID", sequence = "seq_isyeri", key = true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN, width = 80, labelWidth = 120)
	private Long isyeriId;

	@DBAttribute(columnName = "MERKEZ_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Merkez Id", htmlType = InputTypeEnum.HIDDEN)
	private Long merkezId;

	/**
	 * First of the nine SGK parts. Each part's maxlength equals its entry in SGK_PROP_LENGTHS, so
	 * a width change must be made in both places.
	 */
	@DBAttribute(columnName = "SGK_M")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Sgk M", mobileLabel = "İşyeri SGK No", htmlType = InputTypeEnum.INTEGER, maxlength = 1, client = ClientEnum.MOBILE, mobileFloat = "left", mobileWidth = 15, placeHolder = "M")
	private Long sgkM;

	@DBAttribute(columnName = "SGK_ISKOLU")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Sgk Iskolu", htmlType = InputTypeEnum.INTEGER, maxlength = 4, client = ClientEnum.MOBILE, mobileFloat = "left", mobileWidth = 50, placeHolder = "İşkolu")
	private Long sgkIskolu;

	/**
	 * Defaults to 1, so a fresh form already carries this part. getIsyeriSgkNoBitisik on a new
	 * instance therefore gives "000000101" followed by 17 zeros.
	 */
	@DBAttribute(columnName = "SGK_YENI_SUBE_KOD")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Sgk Yeni Şube Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 2, client = ClientEnum.MOBILE, mobileFloat = "left", mobileWidth = 30, placeHolder = "Y.Şb")
	private Long sgkYeniSubeKod = 1L;

	/**
	 * Defaults to 1 like the new branch code, for the same reason.
	 */
	@DBAttribute(columnName = "SGK_ESKI_SUBE_KOD")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Sgk Eski Şube Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 2, client = ClientEnum.MOBILE, mobileFloat = "left", mobileWidth = 30, placeHolder = "E.Şb")
	private Long sgkEskiSubeKod = 1L;

	@DBAttribute(columnName = "SGK_SIRA_NO")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Sgk Sıra No", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 7, client = ClientEnum.MOBILE, mobileFloat = "left", mobileWidth = 80, placeHolder = "Sıra No")
	private Long sgkSiraNo;

	@DBAttribute(columnName = "SGK_IL_KOD")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Sgk İl Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 3, client = ClientEnum.MOBILE, mobileFloat = "left", mobileWidth = 50, placeHolder = "İl Kodu")
	private Long sgkIlKod;

	@DBAttribute(columnName = "SGK_ILCE_KOD")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Sgk Ilce Kod", htmlType = InputTypeEnum.INTEGER, maxlength = 2, client = ClientEnum.MOBILE, mobileFloat = "left", mobileWidth = 30, placeHolder = "İlçe")
	private Long sgkIlceKod;

	@DBAttribute(columnName = "SGK_KONTROL_NO")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Sgk Kont. No", htmlType = InputTypeEnum.INTEGER, maxlength = 2, client = ClientEnum.MOBILE, mobileFloat = "left", mobileWidth = 40, placeHolder = "Kntl")
	private Long sgkKontrolNo;

	/**
	 * Defaults to 0, which leftPad renders as "000" in the 26-digit string and which keeps the
	 * mandatory field filled.
	 */
	@DBAttribute(columnName = "SGK_ARACI_KOD")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Sgk Aracı Kodu", mandatory = true, htmlType = InputTypeEnum.INTEGER, maxlength = 3, client = ClientEnum.MOBILE, mobileWidth = 40, placeHolder = "Arc")
	private Long sgkAraciKod = 0L;
	
	/**
	 * Form-only button field with no DB mapping. A click runs the client function
	 * isciSayisiDuzenle().
	 */
	@FormAttribute(label = "Düzenle", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 65, newLine = true, onClickFunction = "isciSayisiDuzenle()")
	private String duzenleBtn;
	
	/**
	 * Field names read by reflection-style helpers in AgemUtils. Position i here pairs with
	 * position i in the lengths and numeric arrays, so reordering one array without the others
	 * scrambles every SGK view.
	 */
	public static final String[] SGK_PROPS = { "sgkM", "sgkIskolu", "sgkYeniSubeKod", "sgkEskiSubeKod", "sgkSiraNo",
			"sgkIlKod", "sgkIlceKod", "sgkKontrolNo", "sgkAraciKod" };
	public static final int[] SGK_PROP_LENGTHS = { 1, 4, 2, 2, 7, 3, 2, 2, 3 };
	public static final int[] SGK_PROPS_NUMERIC = { 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	/**
	 * Short view covers only sira no and il kod, so setSgkKisaNo leaves the other seven parts
	 * untouched.
	 */
	public static final String[] SGK_KISA_PROPS = { "sgkSiraNo", "sgkIlKod" };
	public static final int[] SGK_KISA_PROP_LENGTHS = { 7, 3 };
	public static final int[] SGK_KISA_PROPS_NUMERIC = { 1, 1 };

	/**
	 * Short view plus aracı kod, used only by getSgkKisaNoExcel.
	 */
	public static final String[] SGK_KISA_ARACI_PROPS = { "sgkSiraNo", "sgkIlKod", "sgkAraciKod" };

	public static final int[] SGK_KISA_ARACI_PROP_LENGTHS = { 7, 3, 3 };
	public static final int[] SGK_KISA_ARACI_PROPS_NUMERIC = { 1, 1, 1 };

	/**
	 * The accessors work on the nine SGK fields instead of this field, so the array is a view of
	 * them. arrayInputLengths and arrayInputNumeric repeat SGK_PROP_LENGTHS and SGK_PROPS_NUMERIC
	 * and must stay in step with them.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.ARRAY, arrayInputLengths = { 1, 4, 2, 2, 7, 3, 2, 2, 3}, arrayInputLabels = { "M", "İşkolu", "Yeni<br>Şube", "Eski<br>Şube", "Sıra No", "İl<br>Kod", "İlçe<br>Kod", "Kont.<br>No", "Aracı<br>No"}, arrayInputNumeric = { 1, 1, 1, 1, 1, 1, 1, 1, 1 }, arrayInputMandatory = {false, false, true, true, true, true, false, false, true }, labelWidth = 0, width = 400, newLine = true, propertyInterface = IsyeriProperty.class)
	private String[] isyeriSGKNo;

	/**
	 * Like sgkKisaNo and sgkKisaNoExcel, this field is not read by its getter, which rebuilds the
	 * value from the nine SGK parts.
	 */
	private String sgkNo;
	private String sgkKisaNo;
	private String sgkKisaNoExcel;

	/**
	 * formatWrite wraps the bound value in upper(), so the column is uppercased in SQL whatever
	 * case the form sends.
	 */
	@DBAttribute(columnName = "UNVAN", formatWrite = "upper($)")
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "İşyeri Ünvanı", htmlType = InputTypeEnum.TEXT, maxlength = 255, top = 56, width = 245, mandatory = true, propertyInterface = IsyeriProperty.class)	
	private String unvan;

	@DBAttribute(columnName = "ILETISIM_ID")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "Iletisim Id", htmlType = InputTypeEnum.HIDDEN)
	private Long iletisimId;

	/**
	 * fixlength 10 asks the form layer for exactly ten characters, and the column is text so
	 * leading zeros survive.
	 */
	@DBAttribute(columnName = "VERGI_NO")
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "Vergi No", htmlType = InputTypeEnum.TEXT, maxlength = 10, labelWidth = 120, fixlength = 10, width = 120, fieldSetFloat = "left", fieldSetWidth = 48)
	private String vergiNo;

	@DBAttribute(columnName = "VERGI_DAIRESI")
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Vergi Dairesi", htmlType = InputTypeEnum.TEXT, maxlength = 50, labelWidth = 120, width = 180, newLine = true, fieldSetWidth = 48)
	private String vergiDairesi;

	@DBAttribute(columnName = "CALISAN_SAYISI")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "İşçi Sayısı", htmlType = InputTypeEnum.INTEGER, maxlength = 5, labelWidth = 120, width = 107, fieldSetWidth = 48)
	private Long calisanSayisi;
	
	@FormAttribute(label = "Aktif Çalışan Sayısı", htmlType = InputTypeEnum.HIDDEN)
	private Long aktifCalisanSayisi;
	
	/**
	 * Mandatory select filled from the APP_MAAS_GUNU list.
	 */
	@DBAttribute(columnName = "MAAS_GUNU")
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "Maaş Günü", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_MAAS_GUNU", mandatory = true, maxlength = 2, labelWidth = 120, width = 120, fieldSetFloat = "left", fieldSetWidth = 48)
	private Long maasGunu;

	/**
	 * Filled from SysDate only on insert and skipped on update. It travels as text in dd/mm/yyyy
	 * hh24:mi:ss and is converted by to_char/to_timestamp on each side.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 18)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	@DBAttribute(columnName = "ACIKLAMA")
	@DBListResultAttribute(order = 19)
	@FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXTAREA, maxlength = 255, labelWidth = 120, width = 550, newLine = true)
	private String aciklama;

	/**
	 * Filled from SysUser only on insert and never rewritten on update.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 20)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * updateDefaultValueClass refills this on every update, so a value posted from the form is not
	 * what gets stored.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 21)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	/**
	 * Refilled with SysUser on every update, paired with sonGunlemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 22)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * Options come from the session-scoped SESSION_SUBE_LIST. This value is also the parent key
	 * for the birim one-to-one link and the argument of the authority check in getSecilebilir.
	 */
	@DBListResultAttribute(order = 23)
	@DBAttribute(columnName = "SUBE")
	@FormAttribute(label = "Şube", htmlType = InputTypeEnum.SELECT, selectBoxContent = "SESSION_SUBE_LIST", propertyInterface = MerkezKullaniciYonetimiIsyeriProperty.class, mandatory = false, labelWidth = 120, width = 120)
	@DictionaryAttribute(name = "SESSION_SUBE_LIST", scope = "session")
	private Long sube;

	/**
	 * The checkbox posts "1" when ticked. Reads go through getOrgutlu, which maps -1 and null.
	 */
	@DBListResultAttribute(order = 24)
	@DBAttribute(columnName = "ORGUTLU")
	@FormAttribute(label = "Örgütlü İşyeri", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 104, width = 10, propertyInterface = IsyeriProperty.class, fieldSetFloat = "left", mobileWidth = 48, mobileLabel="Örgütlenme Bilgileri")
	private Integer orgutlu;

	@DBListResultAttribute(order = 25)
	@DBAttribute(columnName = "ISYERI_TUR")
	@FormAttribute(label = "Kamu/Özel", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_ISYERI_TUR", labelWidth = 120, width = 60, newLine = false, fieldSetWidth = 48)
	@DictionaryAttribute(name = "APP_ISYERI_TUR")
	private String isyeriTur;

	/**
	 * Date kept as dd/mm/yyyy text and converted with to_char/to_date.
	 */
	@DBListResultAttribute(order = 26)
	@DBAttribute(columnName = "ORGUTLENME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "", mobileLabel="Örgütlenme Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 5, width = 120, newLine = true, fieldSetWidth = 48)
	private String orgutlenmeTarihi;

	/**
	 * canzero lets 0 be entered as a valid value.
	 */
	@DBListResultAttribute(order = 27)
	@DBAttribute(columnName = "CALISAN_ARSIV_SIRA_NO")
	@FormAttribute(label = "Son Çalışan Arşiv No", htmlType = InputTypeEnum.INTEGER, labelWidth = 120, width = 93, canzero = true, newLine = true)	
	private Long calisanArsivSiraNo;

	/**
	 * Options come from the embedded query: id plus tanim, sorted by tanim.
	 */
	@DBListResultAttribute(order = 28)
	@DBAttribute(columnName = "ISYERI_KATEGORI_ID")
	@FormAttribute(label = "Kategori", htmlType = InputTypeEnum.SELECT, labelWidth = 120, width = 120, selectBoxSQL = "select isyeri_kategori_id,tanim ad from s_isyeri_kategori order by 2", fieldSetFloat = "left", fieldSetWidth = 48)
	private Long isyeriKategoriId;

	/**
	 * Display-only value read through a join to S_ISYERI_KATEGORI on ISYERI_KATEGORI_ID. It
	 * reflects the stored isyeriKategoriId, not an edit made on this form.
	 */
	@DBListResultAttribute(order = 31)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	@DBAttribute(columnName = "TANIM", displayField = true, displayFieldJoinTable = "S_ISYERI_KATEGORI", displayFieldJoinCondition = "ISYERI_KATEGORI_ID=ISYERI_KATEGORI_ID")
	private String isyeriKategori;

	@DBListResultAttribute(order = 29)
	@DBAttribute(columnName = "ISLETME_TEK_AIDAT")
	@FormAttribute(label = "İşletme Tek Aidat", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 100, width = 10, propertyInterface = IsyeriProperty.class, newLine = true)
	private Integer isletmeTekAidat;
	
	@DBListResultAttribute(order = 30)
	@DBAttribute(columnName = "KISA_AD")
	@FormAttribute(label = "Kısa Ad", htmlType=InputTypeEnum.TEXT, top=56, maxlength = 255, width = 110, labelWidth = 65, newLine = true)
	private String kisaAd;

	/**
	 * Contact child linked through iletisimId.
	 */
	@DBOne2One(parentProperty = "iletisimId")
	private IletisimForm iletisim;

	/**
	 * Joined from sube to the unit's orgBirimId with insert, update and delete all off, so saving
	 * this form never writes the unit.
	 */
	@DBOne2One(parentProperty = "sube", childProperty = "orgBirimId", delete = false, update = false, insert = false)
	private OrgBirimForm birim;

	@DBAttribute(columnName = "kan_kap_al_tar", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date(?, 'dd/mm/yyyy')")
	@FormAttribute(label = "Kan. Kap. Alınış", htmlType = InputTypeEnum.DATE, labelWidth = 120, width = 124, mobileLabel = "Kanun Kapsamına Alınış", fieldSetFloat = "left", fieldSetWidth = 47)
	private String kanunKapsaminaAlinisTarihi;

	@DBAttribute(columnName = "kan_kap_cik_tar", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date(?, 'dd/mm/yyyy')")
	@FormAttribute(label = "Kan. Kap. Çıkış", htmlType = InputTypeEnum.DATE, labelWidth = 116, width = 120, newLine = true, mobileLabel = "Kanun Kapsamından Çıkış", fieldSetWidth = 47)
	private String kanunKapsamidanCikisTarihi;

	@DBAttribute(columnName = "mesai_suresi")
	private Double mesaiSuresi = 7.5;

	/**
	 * Read-only name joined from X_ILCE on both the ilçe and il codes. The ilçe code alone would
	 * not pick a single row there.
	 */
	@FormAttribute(label = "İlçe / İl", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 100)
	@DBAttribute(columnName = "ILCE_ADI", displayField = true, displayFieldJoinTable = "X_ILCE", displayFieldJoinCondition = "SGK_ILCE_KOD=ILCE_KODU,SGK_IL_KOD=IL_KODU")
	private String ilceAdi;

	@FormAttribute(label = "", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 100, labelWidth = 5)
	@DBAttribute(columnName = "IL_ADI", displayField = true, displayFieldJoinTable = "X_IL", displayFieldJoinCondition = "SGK_IL_KOD=IL_KODU")
	private String ilAdi;

	/**
	 * Read-only text joined from X_SOZLUK on SGK_M and a fixed SOZLUK_ID.
	 */
	@FormAttribute(label = "Mahiyet", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 428, newLine = true)
	@DBAttribute(columnName = "VALUE", displayField = true, displayFieldJoinTable = "X_SOZLUK", displayFieldJoinCondition = "SGK_M=DETAY_ID,[33]=SOZLUK_ID")
	private String mahiyet;

	/**
	 * Read-only text joined from S_NACE_KOD on the işkolu part of the SGK number.
	 */
	@FormAttribute(label = "Nace Kod", htmlType = InputTypeEnum.TEXT, readonly = true, maxlength = 255, width = 428, newLine = true)
	@DBAttribute(columnName = "ACIKLAMA", displayField = true, displayFieldJoinTable = "S_NACE_KOD", displayFieldJoinCondition = "SGK_ISKOLU=NACE_KOD")
	private String naceKod;
	
	/**
	 * Its accessors split and rebuild the nine SGK fields and do not read this field.
	 */
	private String isyeriSgkNoBitisik;
	
	/**
	 * Hidden flag with no DB mapping, so its value comes from the caller.
	 */
	@FormAttribute(label = "Çalışanı var", htmlType = InputTypeEnum.HIDDEN)
	private boolean calisaniVar;

	@FormAttribute(label = "Merkez", htmlType = InputTypeEnum.HIDDEN)
	private boolean merkez; 
	
	/**
	 * Generic key accessor used through the AgemForm contract, backed by isyeriId.
	 */
	public Object getId() {
		return isyeriId;
	}

	/**
	 * Returns a fresh instance, so the field defaults (1, 1, 0 and 7.5) apply again.
	 */
	public AgemForm renew() {
		return new IsyeriForm();
	}

	/**
	 * Converts any id through toString, so Long 42, Integer 42 and "42" all store 42L. Text that
	 * is not a whole number throws NumberFormatException.
	 */
	public void setId(Object id) {
		if (id == null) {
			this.isyeriId = null;
		} else {
			this.isyeriId = new Long(id.toString());
		}
	}

	/**
	 * Static and shared by every instance. buttonList returns these same collections, so a change
	 * made by any caller is seen everywhere.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;
	static {
		// The saved-record set offers five buttons, with Kaydet bound to genel/isyeri/edit. The
		// new-record set below keeps only Kaydet and Yeni, with Kaydet bound to genel/isyeri/add.
		BUTTONS.add(new Button("csgbBtn", "ÇSGB", "csgbyeGit()", "genel/isyeri/select", ClientEnum.NOT_MOBILE));
		BUTTONS.add(new Button("dosyaEkleBtn", "Dosya Ekle", "dosyaEkle()", "genel/isyeri/edit", ClientEnum.NOT_MOBILE));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('isyeriId', 'genelIsyeriForm')", "genel/isyeri/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "sil()", "genel/isyeri/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelIsyeriEmpty', {url: 'genel/isyeri/empty.do', refresh: true})", "genel/isyeri/empty"));
		
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('isyeriId', 'genelIsyeriForm')", "genel/isyeri/add"));
		BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelIsyeriEmpty', {url: 'genel/isyeri/empty.do', refresh: true})", "genel/isyeri/empty"));
	}

	/**
	 * Picks the button set from isyeriId alone. An empty id (a new record) gets BUTTONS_YENI, and
	 * any other id gets BUTTONS.
	 */
	public Collection<Button> buttonList() {
		if (AgemUtils.isEmpty(this.isyeriId)) {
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

	public Long getMerkezId() {
		return merkezId;
	}

	public void setMerkezId(Long merkezId) {
		this.merkezId = merkezId;
	}

	public Long getSgkM() {
		return sgkM;
	}

	public void setSgkM(Long sgkM) {
		this.sgkM = sgkM;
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

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public Long getIletisimId() {
		return iletisimId;
	}

	public void setIletisimId(Long iletisimId) {
		this.iletisimId = iletisimId;
	}

	public Long getMaasGunu() {
		return maasGunu;
	}

	public void setMaasGunu(Long maasGunu) {
		this.maasGunu = maasGunu;
	}

	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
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
	 * Hidden from JSON. It builds one string per SGK part from the nine fields. Note that the
	 * numeric and lengths arrays are passed in the opposite order to the setter's call.
	 */
	@JsonIgnore
	public String[] getIsyeriSGKNo() {
		return AgemUtils.getArrayProperties(this, SGK_PROPS, SGK_PROPS_NUMERIC, SGK_PROP_LENGTHS);
	}

	
	/**
	 * Writes each array slot back into the matching SGK field by position in SGK_PROPS.
	 */
	@JsonIgnore
	public void setIsyeriSGKNo(String[] isyeriSGKNo) {
		AgemUtils.setPropertiesFromArrayInput(this, isyeriSGKNo, SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC);
	}

	/**
	 * Formatted form of all nine parts, also used by getInfo.
	 */
	public String getSgkNo() {
		return AgemUtils.getFormatedString(this, SGK_PROPS, SGK_PROPS_NUMERIC, SGK_PROP_LENGTHS);
	}
	
	/**
	 * Parses a formatted string back into all nine parts using the same lengths.
	 */
	public void setSgkNo(String sgkNo) {
		AgemUtils.setPropertiesFromFormatedString(this, sgkNo, SGK_PROPS, SGK_PROP_LENGTHS, SGK_PROPS_NUMERIC);
	}

	/**
	 * Formatted form of sira no and il kod only.
	 */
	public String getSgkKisaNo() {
		return AgemUtils.getFormatedString(this, SGK_KISA_PROPS, SGK_KISA_PROPS_NUMERIC, SGK_KISA_PROP_LENGTHS);
	}

	public String getSgkKisaNoExcel() {
		// The literal "&nbsp;" is always prefixed, even when the number parts are empty.
		return "&nbsp;" + AgemUtils.getFormatedString(this, SGK_KISA_ARACI_PROPS, SGK_KISA_ARACI_PROPS_NUMERIC, SGK_KISA_ARACI_PROP_LENGTHS);
	}
	
	/**
	 * Sets only sgkSiraNo and sgkIlKod, so the remaining seven parts keep their earlier values.
	 */
	public void setSgkKisaNo(String sgkNo) {
		AgemUtils.setPropertiesFromFormatedString(this, sgkNo, SGK_KISA_PROPS, SGK_KISA_PROP_LENGTHS, SGK_KISA_PROPS_NUMERIC);
	}

	public IletisimForm getIletisim() {
		return iletisim;
	}

	public void setIletisim(IletisimForm iletisim) {
		this.iletisim = iletisim;
	}

	/**
	 * Delegates unchanged to the parent reset.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
	}

	/**
	 * The record's text value is the unvan, and getInfo adds the SGK number prefixed with "SGK No:
	 * ".
	 */
	public String getValue() {
		return unvan;
	}

	public String getInfo() {
		return "SGK No: " + getSgkNo();
	}

	public Long getSgkIskolu() {
		return sgkIskolu;
	}

	public void setSgkIskolu(Long sgkIskolu) {
		this.sgkIskolu = sgkIskolu;
	}

	public String getVergiNo() {
		return vergiNo;
	}

	public void setVergiNo(String vergiNo) {
		this.vergiNo = vergiNo;
	}

	public String getVergiDairesi() {
		return vergiDairesi;
	}

	public void setVergiDairesi(String vergiDairesi) {
		this.vergiDairesi = vergiDairesi;
	}

	public Long getSube() {
		return sube;
	}

	public void setSube(Long sube) {
		this.sube = sube;
	}

	/**
	 * Stored -1 reads as null, unset reads as 0, and anything else reads unchanged, for example 1
	 * reads as 1. The setter stores the raw value, so -1 survives until read.
	 */
	public Integer getOrgutlu() {
		if (orgutlu != null && orgutlu == -1)
			return null;
		return orgutlu == null ? 0 : orgutlu;
	}

	public void setOrgutlu(Integer orgutlu) {
		this.orgutlu = orgutlu;
	}

	/**
	 * Returns "Örgütlü" only when getOrgutlu yields 1, and "" otherwise, including the null from
	 * -1. It is excluded from JSON.
	 */
	@NoJSON
	public String getOrgutluAciklama() {
		if (Integer.valueOf(1).equals(getOrgutlu()))
			return "Örgütlü";
		return "";
	}

	public String getIsyeriTur() {
		return isyeriTur;
	}

	public void setIsyeriTur(String isyeriTur) {
		this.isyeriTur = isyeriTur;
	}

	public OrgBirimForm getBirim() {
		return birim;
	}

	public void setBirim(OrgBirimForm birim) {
		this.birim = birim;
	}

	public String getKanunKapsaminaAlinisTarihi() {
		return kanunKapsaminaAlinisTarihi;
	}

	public void setKanunKapsaminaAlinisTarihi(String kanunKapsaminaAlinisTarihi) {
		this.kanunKapsaminaAlinisTarihi = kanunKapsaminaAlinisTarihi;
	}

	public String getKanunKapsamidanCikisTarihi() {
		return kanunKapsamidanCikisTarihi;
	}

	public void setKanunKapsamidanCikisTarihi(String kanunKapsamidanCikisTarihi) {
		this.kanunKapsamidanCikisTarihi = kanunKapsamidanCikisTarihi;
	}

	public Long getAktifCalisanSayisi() {
		return aktifCalisanSayisi;
	}

	public void setAktifCalisanSayisi(Long aktifCalisanSayisi) {
		this.aktifCalisanSayisi = aktifCalisanSayisi;
	}

	public Double getMesaiSuresi() {
		return mesaiSuresi;
	}

	public void setMesaiSuresi(Double mesaiSuresi) {
		this.mesaiSuresi = mesaiSuresi;
	}

	public String getIlceAdi() {
		return ilceAdi;
	}

	public void setIlceAdi(String ilceAdi) {
		this.ilceAdi = ilceAdi;
	}

	public String getIlAdi() {
		return ilAdi;
	}

	public void setIlAdi(String ilAdi) {
		this.ilAdi = ilAdi;
	}

	public String getMahiyet() {
		return mahiyet;
	}

	public void setMahiyet(String mahiyet) {
		this.mahiyet = mahiyet;
	}

	public String getNaceKod() {
		return naceKod;
	}

	public void setNaceKod(String naceKod) {
		this.naceKod = naceKod;
	}

	public String getOrgutlenmeTarihi() {
		return orgutlenmeTarihi;
	}

	public Long getCalisanArsivSiraNo() {
		return calisanArsivSiraNo;
	}

	public void setCalisanArsivSiraNo(Long calisanArsivSiraNo) {
		this.calisanArsivSiraNo = calisanArsivSiraNo;
	}
	public void setOrgutlenmeTarihi(String orgutlenmeTarihi) {
		this.orgutlenmeTarihi = orgutlenmeTarihi;
	}
	/**
	 * Returns the branch-authority check for sube only when a user context exists and the request
	 * attribute secilebilirKurma is not "1". In every other case it returns null.
	 */
	public Integer getSecilebilir() {
		if (UserContext.getContext() != null && !"1".equals(AgemUtils.getRequestAttribute("secilebilirKurma")))
		return AsyaUtil.getInstance().subeyeYetkiliMi(sube);
		else return null;
	}
	
	/**
	 * Input that is null, empty, not all digits or not exactly 26 characters is silently ignored,
	 * and the previous nine values stay.
	 */
	public void setIsyeriSgkNoBitisik(String isyeriSicilNo){
		
		// Slices at offsets 0, 1, 5, 7, 9, 16, 19, 21, 23 and 26, matching SGK_PROP_LENGTHS.
		// parseLong drops leading zeros, so "01" becomes 1 and "0000" becomes 0.
		if (!AgemUtils.isEmpty(isyeriSicilNo) && StringUtils.isNumeric(isyeriSicilNo) && isyeriSicilNo.length() == 26) {
			sgkM = Long.parseLong(StringUtils.substring(isyeriSicilNo, 0, 1));
			sgkIskolu = Long.parseLong(StringUtils.substring(isyeriSicilNo, 1, 5));
			sgkYeniSubeKod  =  Long.parseLong(StringUtils.substring(isyeriSicilNo, 5, 7));
			sgkEskiSubeKod  = Long.parseLong( StringUtils.substring(isyeriSicilNo,7, 9));
			sgkSiraNo = Long.parseLong(StringUtils.substring(isyeriSicilNo,9, 16));
			sgkIlKod  = Long.parseLong(StringUtils.substring(isyeriSicilNo,16, 19));
			sgkIlceKod  = Long.parseLong(StringUtils.substring(isyeriSicilNo,19, 21));
			sgkKontrolNo  = Long.parseLong(StringUtils.substring(isyeriSicilNo,21, 23));
			sgkAraciKod  = Long.parseLong(StringUtils.substring(isyeriSicilNo,23, 26));
		}
	}
	
	// 26-digit SGK number without separators; missing parts are zero-filled
	public String getIsyeriSgkNoBitisik() {		
		// Each null part becomes zeros and each set part is left-padded to its width. leftPad
		// never truncates and sgkM is not padded, so an over-wide value makes the result longer
		// than 26 characters, and the setter then rejects it. Within range, the setter reverses
		// this getter.
		String bitisik = (sgkM == null ? "0" : sgkM.toString())
				+ (sgkIskolu == null ? "0000" : StringUtils.leftPad(sgkIskolu.toString(),4,"0"))
				+ (sgkYeniSubeKod == null ? "00" : StringUtils.leftPad(sgkYeniSubeKod.toString(),2,"0"))
				+ (sgkEskiSubeKod == null ? "00" : StringUtils.leftPad(sgkEskiSubeKod.toString(),2,"0"))
				+ (sgkSiraNo == null ? "0000000" : StringUtils.leftPad(sgkSiraNo.toString(),7,"0"))
				+ (sgkIlKod == null ? "000" : StringUtils.leftPad(sgkIlKod.toString(),3,"0"))
				+ (sgkIlceKod == null ? "00" : StringUtils.leftPad(sgkIlceKod.toString(),2,"0"))
				+ (sgkKontrolNo == null ? "00" : StringUtils.leftPad(sgkKontrolNo.toString(),2,"0"))
				+ (sgkAraciKod == null ? "000" : StringUtils.leftPad(sgkAraciKod.toString(),3,"0"));
		
		return bitisik;
	}

	public Long getIsyeriKategoriId() {
		return isyeriKategoriId;
	}
	public void setIsyeriKategoriId(Long isyeriKategoriId) {
		this.isyeriKategoriId = isyeriKategoriId;
	}

	public String getDuzenleBtn() {
		return duzenleBtn;
	}

	public void setDuzenleBtn(String duzenleBtn) {
		this.duzenleBtn = duzenleBtn;
	}

	public Long getCalisanSayisi() {
		return calisanSayisi;
	}

	public void setCalisanSayisi(Long calisanSayisi) {
		this.calisanSayisi = calisanSayisi;
	}

	/**
	 * The checkbox stores "1" when ticked and is persisted in ISLETME_TEK_AIDAT.
	 */
	public Integer getIsletmeTekAidat() {
		return isletmeTekAidat;
	}

	public void setIsletmeTekAidat(Integer isletmeTekAidat) {
		this.isletmeTekAidat = isletmeTekAidat;
	}
	
	/**
	 * Filled from the category join and not written back.
	 */
	public String getIsyeriKategori() {
		return isyeriKategori;
	}

	public void setIsyeriKategori(String isyeriKategori) {
		this.isyeriKategori = isyeriKategori;
	}

	public boolean isCalisaniVar() {
		return calisaniVar;
	}

	public void setCalisaniVar(boolean calisaniVar) {
		this.calisaniVar = calisaniVar;
	}

	/**
	 * Hidden and not mapped to a column, so it is set only by the caller.
	 */
	public boolean isMerkez() {
		return merkez;
	}

	public void setMerkez(boolean merkez) {
		this.merkez = merkez;
	}

	public String getKisaAd() {
		return kisaAd;
	}

	public void setKisaAd(String kisaAd) {
		this.kisaAd = kisaAd;
	}
}
