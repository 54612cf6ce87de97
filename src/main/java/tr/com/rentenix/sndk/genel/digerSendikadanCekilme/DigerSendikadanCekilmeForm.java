/*
 * Holds one record of a person leaving another union, together with its workplace, and describes
 * how that record is shown on screen and stored in the S_ISTIFA_DIGER table. The field annotations
 * tie each value to a table column, a list-result position and an input widget. The nested isyeri
 * form is filled through DigerSendikadanCekilmeIsyeriOrganizer when search results are read.
 * validate() runs the inherited checks first and then adds a name check. buttonList() hands out
 * one static button set that all instances share.
 */
package tr.com.rentenix.sndk.genel.digerSendikadanCekilme;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.uye.UyeCikisIsyeriOrganizer;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * Inherits validation from AgemDefaultValidationForm and exposes its save, delete and new actions
 * through FormWithButton.
 */
@DBObject(tableName = "S_ISTIFA_DIGER")
public class DigerSendikadanCekilmeForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -5570415097697384590L;
	
	/**
	 * The key comes from SEQ_ISTIFA_DIGER. The list-result orders 1 to 14 on the mapped fields
	 * match the first 14 columns, in order, of the select in DigerSendikadanCekilmeParameterForm,
	 * so the two must be changed together.
	 */
	@DBAttribute(columnName = "ISTIFA_DIGER_ID", key = true, sequence = "SEQ_ISTIFA_DIGER")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "İstifa Diğer Id", htmlType = InputTypeEnum.HIDDEN)
	private Long istifaDigerId;
	/**
	 * The number is held as a Long with at most 11 input characters. It shares the setKisi
	 * callback and kisi URL function with adSoyad, so choosing a person from either autocomplete
	 * goes through the same callback.
	 */
	@DBAttribute(columnName = "TCK_NO")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.AUTOCOMPLETE, labelWidth = 100, mandatory = true, maxlength = 11, width = 120, attributes = " acWidth=220 ", acCallbackJSFunc = "setKisi", acUrl = "function:prepareKisiUrl()", acParameterName = "function:prepareTCKimlikNoParameterName()")
	private Long tckNo;
	@DBAttribute(columnName = "AD_SOYAD")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Ad Soyad", mandatory = true, htmlType = InputTypeEnum.AUTOCOMPLETE, maxlength = 255, labelWidth = 70, width = 105, acCallbackJSFunc = "setKisi", attributes = " acWidth=220 ", acUrl = "function:prepareKisiUrl()", acParameterName = "function:prepareAdSoyadParameterName()")
	private String adSoyad;
	@DBAttribute(columnName = "CINSIYET")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Cinsiyet", htmlType = InputTypeEnum.SELECT, mandatory = true, selectBoxContent = "APP_CINSIYET_KISA", labelWidth = 0, width = 40)
	private String cinsiyet;
	/**
	 * Dates are kept as dd/mm/yyyy text and converted with to_char on read and to_date on write,
	 * so any other text layout will not convert.
	 */
	@DBAttribute(columnName = "CEKILME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Çekilme Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, mandatory = true, width = 120)
	private String cekilmeTarihi;
	/**
	 * Read-only on screen and, unlike cekilmeTarihi, not mandatory.
	 */
	@DBAttribute(columnName = "GECERLILIK_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Geçerlilik Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120, newLine = true, readonly = true)
	private String gecerlilikTarihi;
	@DBAttribute(columnName = "NOTER_YEVMIYE_NO")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Noter Yev. No", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 120)
	private String noterYevmiyeNo;
	@DBAttribute(columnName = "ARSIV_REFERANS_NO")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Arşiv Ref. No", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 120)
	private String arsivReferansNo;
	@DBAttribute(columnName = "ISYERI_ID")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "İşyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;
	/**
	 * Options come from s_rakip_sendika, with rakip_sendika_id as the stored value and ad as the
	 * shown text.
	 */
	@DBAttribute(columnName = "ESKI_SENDIKA_ID")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Eski Sendika", htmlType = InputTypeEnum.SELECT, mandatory = true, newLine = true, labelWidth = 100, width = 120, selectBoxSQL = "select rakip_sendika_id, ad from s_rakip_sendika")
	private Long eskiSendikaId;
	/**
	 * update = false and a SysDate insert default mark this column to be set on insert and left
	 * unchanged on update. Timestamps keep seconds through the hh24:mi:ss pattern.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	/**
	 * Uses the same pattern as eklemeTarihi, with the inserting user supplied by SysUser.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;
	/**
	 * Carries an update default only, so it is filled when a row is updated, paired with
	 * sonGunleyen below.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;
	/**
	 * Has no DBAttribute. It is filled from the joined workplace columns and is arranged for the
	 * form by UyeCikisIsyeriOrganizer.
	 */
	@Organizer(formOrganizerClazz = UyeCikisIsyeriOrganizer.class, dbOrganizerClazz = DigerSendikadanCekilmeIsyeriOrganizer.class)
	private IsyeriForm isyeri;
	/**
	 * This and the following fields carry only FormAttribute, so they drive static labels, buttons
	 * and hidden inputs and are not mapped to table columns.
	 */
	@FormAttribute(label = "Çıkış Bilgileri", htmlType = InputTypeEnum.STATIC, labelWidth = 200, newLine = true)
	private String cikisBilgileriLabel;
	@FormAttribute(label = "Çalışma Bilgileri", htmlType = InputTypeEnum.STATIC, labelWidth = 200, newLine = true)
	private String calismaBilgileriLabel;
	@FormAttribute(label = "İşçiye Git", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "isciyeGit()")
	private String isciBtn;
	@FormAttribute(label = "EK6 Yükle", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "ek6Yukle()", newLine = true)
	private String ek6YukleBtn;
	@FormAttribute(label = "Çalışma Kaydına Git", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "girisCalismaGit()", newLine = true)
	private String cikisCalismaBtn;
	@FormAttribute(label = "Yenile", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "cikisCalismaYenile(1)", newLine = true)
	private String cikisCalismaYenileBtn;
	@FormAttribute(label = "İşe Giriş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120, readonly = true)
	private String cikisIseGirisTarihi;
	/**
	 * A primitive int with an empty label, so it reads 0 until it is set.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private int calismaKaydiOlustur;
	
	@Override
	public Object getId() {
		return istifaDigerId;
	}
	
	/**
	 * Returns a blank instance of this form, with no fields copied from the current one.
	 */
	@Override
	public AgemForm renew() {
		return new DigerSendikadanCekilmeForm();
	}
	
	@Override
	public void setId(Object id) {
		// Converts through toString, so a Long, an Integer or a numeric String such as "42" all
		// give 42L. Non-numeric text throws NumberFormatException, and null clears the key.
		if(id != null) {
			istifaDigerId = new Long(id.toString());
		}
		else {
			istifaDigerId = null;
		}
	}
	
	
	/**
	 * A static collection filled once, so every instance's buttonList() returns this same object.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();  
	static {
		// Kaydet and Yeni point to the same add path. Only Sil uses the sil path.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "kaydet()", "genel/digerSendikadanCekilme/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "sil()", "genel/digerSendikadanCekilme/sil"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/digerSendikadanCekilme/add"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIstifaDigerId() {
		return istifaDigerId;
	}

	public void setIstifaDigerId(Long istifaDigerId) {
		this.istifaDigerId = istifaDigerId;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public String getCinsiyet() {
		return cinsiyet;
	}

	public void setCinsiyet(String cinsiyet) {
		this.cinsiyet = cinsiyet;
	}

	public String getCekilmeTarihi() {
		return cekilmeTarihi;
	}

	public void setCekilmeTarihi(String cekilmeTarihi) {
		this.cekilmeTarihi = cekilmeTarihi;
	}

	public String getGecerlilikTarihi() {
		return gecerlilikTarihi;
	}

	public void setGecerlilikTarihi(String gecerlilikTarihi) {
		this.gecerlilikTarihi = gecerlilikTarihi;
	}

	public String getNoterYevmiyeNo() {
		return noterYevmiyeNo;
	}

	public void setNoterYevmiyeNo(String noterYevmiyeNo) {
		this.noterYevmiyeNo = noterYevmiyeNo;
	}

	public String getArsivReferansNo() {
		return arsivReferansNo;
	}

	public void setArsivReferansNo(String arsivReferansNo) {
		this.arsivReferansNo = arsivReferansNo;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public Long getEskiSendikaId() {
		return eskiSendikaId;
	}

	public void setEskiSendikaId(Long eskiSendikaId) {
		this.eskiSendikaId = eskiSendikaId;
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

	public String getAdSoyad() {
		return adSoyad;
	}

	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}

	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}

	public String getCikisBilgileriLabel() {
		return cikisBilgileriLabel;
	}

	public void setCikisBilgileriLabel(String cikisBilgileriLabel) {
		this.cikisBilgileriLabel = cikisBilgileriLabel;
	}

	public String getCalismaBilgileriLabel() {
		return calismaBilgileriLabel;
	}

	public void setCalismaBilgileriLabel(String calismaBilgileriLabel) {
		this.calismaBilgileriLabel = calismaBilgileriLabel;
	}

	public String getIsciBtn() {
		return isciBtn;
	}

	public void setIsciBtn(String isciBtn) {
		this.isciBtn = isciBtn;
	}

	public String getEk6YukleBtn() {
		return ek6YukleBtn;
	}

	public void setEk6YukleBtn(String ek6YukleBtn) {
		this.ek6YukleBtn = ek6YukleBtn;
	}

	public String getCikisCalismaYenileBtn() {
		return cikisCalismaYenileBtn;
	}

	public void setCikisCalismaYenileBtn(String cikisCalismaYenileBtn) {
		this.cikisCalismaYenileBtn = cikisCalismaYenileBtn;
	}

	public String getCikisCalismaBtn() {
		return cikisCalismaBtn;
	}

	public void setCikisCalismaBtn(String cikisCalismaBtn) {
		this.cikisCalismaBtn = cikisCalismaBtn;
	}

	public String getCikisIseGirisTarihi() {
		return cikisIseGirisTarihi;
	}

	public void setCikisIseGirisTarihi(String cikisIseGirisTarihi) {
		this.cikisIseGirisTarihi = cikisIseGirisTarihi;
	}

	public int getCalismaKaydiOlustur() {
		return calismaKaydiOlustur;
	}

	public void setCalismaKaydiOlustur(int calismaKaydiOlustur) {
		this.calismaKaydiOlustur = calismaKaydiOlustur;
	}
	
	/**
	 * The name check only runs when the inherited validation returned nothing, so inherited
	 * messages take priority.
	 */
	@Override
	public String validate() {
		String s = super.validate();
		// The full name must contain a space. "Ahmet" fails with the surname message, while "Ahmet
		// Yilmaz" passes.
		if(AgemUtils.isEmpty(s) && !adSoyad.contains(" ")) {
			return "Soyad alanını giriniz!";
		}
		return s;
	}
	
}
