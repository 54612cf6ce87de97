/*
 * Maps one person row of S_KISI for both the edit screen and list results. Each field's
 * annotations give its column, its list order and its input. Names are upper-cased on write, the
 * audit columns get defaults from SysDate and SysUser, and a one-to-one link pulls in the identity
 * record keyed by kisiId. Whether kisiId is empty picks the button set, so one class serves both
 * adding and editing. adSoyad is derived from ad and soyad in both directions.
 */
package tr.com.rentenix.sndk.genel.kisi;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * 
 * Genel Kişilerin tabloya kaydedildiği tablonun bean sınıfı.
 *
 */
@DBObject(tableName = "S_KISI")
public class KisiForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = 3227132971383190053L;

	@DBAttribute(columnName = "KISI_ID", key = true, sequence = "SEQ_KISI")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiId;

	/**
	 * upper($) is applied on write, so 'ali' is stored as 'ALI'.
	 */
	@DBAttribute(columnName = "AD", formatWrite = "upper($)")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Ad", mandatory = true, htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 100, labelWidth = 80)
	private String ad;

	@DBAttribute(columnName = "SOYAD", formatWrite = "upper($)")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Soyad", mandatory = true, htmlType = InputTypeEnum.TEXT, maxlength = 255, width = 100, labelWidth = 80, newLine = true)
	private String soyad;

	/**
	 * The autocomplete takes its URL and parameter name from client functions and calls setKisi on
	 * selection. maxlength 11 limits the typed digits, while the field itself is a Long.
	 */
	@DBAttribute(columnName = "TCK_NO")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "T.C. Kimlik No", htmlType = InputTypeEnum.AUTOCOMPLETE, labelWidth = 80, mandatory = true, maxlength = 11, width = 100,
			newLine = true, attributes = " acWidth=220 ", acCallbackJSFunc = "setKisi",
			acUrl  = "function:prepareKisiUrl()",
			acParameterName = "function:prepareTCKimlikNoParameterName()")

	private Long tckNo;

	@DBAttribute(columnName = "UNVAN")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Ünvan", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 100)
	private String unvan;

	/**
	 * update = false leaves this column and the next two out of updates.
	 */
	@DBAttribute(columnName = "ILETISIM_ID", update = false)
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Iletisim Id", htmlType = InputTypeEnum.HIDDEN)
	private Long iletisimId;

	@DBAttribute(columnName = "RESIM_ID", update = false)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Resim Id", htmlType = InputTypeEnum.HIDDEN)
	private Long resimId;

	@DBAttribute(columnName = "KULLANICI_ID", update = false)
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Kullanici Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kullaniciId;

	/**
	 * The insert value comes from SysDate, and the column is left out of updates. Reads and writes
	 * share the 'dd/mm/yyyy hh24:mi:ss' mask, so the text round-trips unchanged.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * This field and the next are filled from SysDate and SysUser on update, so they track the
	 * latest change while the pair above keeps the insertion.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;
	
	@DBOne2One(parentProperty = "kisiId", childFirst = false)
	private KimlikForm kimlik;

	/**
	 * This field has a FormAttribute but no DBAttribute, so it is an input but not a column. Its
	 * accessors work on ad and soyad, not on this field.
	 */
	@FormAttribute(label = "Ad Soyad", htmlType = InputTypeEnum.TEXT, mandatory = true, maxlength = 255)
	private String adSoyad;

	@Override
	public Object getId() {
		return kisiId;
	}

	@Override
	public AgemForm renew() {
		return new KisiForm();
	}

	/**
	 * A non-null id is parsed from its string form, so Long 42 or "42" both give 42. A non-numeric
	 * value throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			this.kisiId = null;
		} else {
			this.kisiId = new Long(id.toString());
		}
	}

	private static Collection<Button> BUTTONS = new ArrayList<>();
	/**
	 * This is the button set for an unsaved person: its save goes to 'genel/kisi/add', and it has
	 * no delete button.
	 */
	private static Collection<Button> BUTTONS_YENI = null;

	static {

		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('kisiId', 'genelKisiForm')" , "genel/kisi/edit"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('kisiId', 'genelKisiForm')", "genel/kisi/delete"));
		BUTTONS.add(new Button("yeni", "Yeni", "Agem.open('kisi/empty.do')", "genel/kisi/empty"));

		BUTTONS_YENI = new ArrayList<>();
		// genel.kisi.add ekleme modu demek
		// genel.kisi.edit normal degisiklik modu
		BUTTONS_YENI.add(new Button("kaydet", "Kaydet", "AgemForm.submit('kisiId')", "genel/kisi/add"));

		BUTTONS_YENI.add(new Button("yeni", "Yeni", "Agem.open('kisi/empty.do')", "genel/kisi/empty"));
		
	}

	/**
	 * When AgemUtils.isEmpty(kisiId) holds, the person is new and BUTTONS_YENI is returned;
	 * otherwise the full set with delete is returned. Both collections are static and shared by
	 * all instances.
	 */
	@Override
	public Collection<Button> buttonList() {
		if (AgemUtils.isEmpty(kisiId)) {
			// kisiId bos durumdayken sadece kaydet aktif edilmiş olduğu için, ilk defa kişi
			// ekleniyor...
			return BUTTONS_YENI;

		} else {
			// guncelleme modu.... buradaysa kisiId var.
			return BUTTONS;
		}
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getSoyad() {
		return soyad;
	}

	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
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

	public Long getResimId() {
		return resimId;
	}

	public void setResimId(Long resimId) {
		this.resimId = resimId;
	}

	public Long getKullaniciId() {
		return kullaniciId;
	}

	public void setKullaniciId(Long kullaniciId) {
		this.kullaniciId = kullaniciId;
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
	

	public KimlikForm getKimlik() {
		return kimlik;
	}

	public void setKimlik(KimlikForm kimlik) {
		this.kimlik = kimlik;
	}

	/**
	 * StringUtils.join writes null elements as empty text, so ad 'ALI' with a null soyad gives
	 * 'ALI ', and two nulls give ' '.
	 */
	public String getAdSoyad() {
		return StringUtils.join(new String[] { this.ad,  this.soyad }, " " );
	}

	/**
	 * Splits at the last space after trimming, so ' Ali Veli Kaya ' gives ad 'Ali Veli' and soyad
	 * 'Kaya'. Without a space, the input goes to ad untrimmed and soyad keeps its old value. The
	 * space test runs before the trim, so ' Ali' passes it, is trimmed to 'Ali', and yields ad
	 * 'Ali' and soyad ''.
	 */
	public void setAdSoyad(String adSoyad) {
		if (adSoyad != null && adSoyad.indexOf(" ") > -1) {
			adSoyad = StringUtils.trimToEmpty(adSoyad);
			this.ad = StringUtils.trimToEmpty(StringUtils.substringBeforeLast(adSoyad, " "));
			this.soyad = StringUtils.trimToEmpty(StringUtils.substringAfterLast(adSoyad, " "));
		} else {
			this.ad = adSoyad;
		}
	}
	
	public String getValue() {
		return getAdSoyad();
	}
	
	/**
	 * StringBuilder appends a null tckNo as the text null, which gives 'T.C. Kimlik No: null'.
	 */
	public String getInfo() {
		return new StringBuilder("T.C. Kimlik No: ").append(this.getTckNo()).toString();
	}

}
