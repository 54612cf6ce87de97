/*
 * Holds one membership record and maps it to table S_UYE through field annotations, which also set
 * the order of list-query columns and how each field is drawn on the edit form. Entry and exit
 * dates are kept as day/month/year text and converted in SQL on read and write. validate() runs
 * the parent's checks first, then the membership rules, and returns the first failing message.
 * Along the way it writes derived exit and entry validity dates back into the record, so a caller
 * sees those values even when an error is returned. buttonList() picks the toolbar from the record
 * id and the user's rights, and getValue()/getInfo() give the mobile list text, read through the
 * nested worker form.
 */
package tr.com.rentenix.sndk.genel.uye;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;
import org.displaytag.model.MobileListObjectInterface;

import tr.com.rentenix.authorization.RightAuthorization;
import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.calisanBilgi.CalisanBilgiForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_UYE")
public class UyeForm extends AgemDefaultValidationForm implements FormWithButton, MobileListObjectInterface {

	private static final long serialVersionUID = -5347011324942320215L;

	/**
	 * Primary key, taken from sequence SEQ_UYE. getId/setId and buttonList all go through this
	 * field, and a null value marks a record that has not been saved yet.
	 */
	@DBAttribute(columnName = "UYE_ID", key = true, sequence = "SEQ_UYE")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Uye Id", htmlType = InputTypeEnum.HIDDEN)
	private Long uyeId;

	@DBAttribute(columnName = "KISI_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiId;

	/**
	 * In formatRead and formatWrite, $ marks where the column or bound value goes in the SQL
	 * fragment. Reads give day/month/year text, and writes go through to_timestamp with the given
	 * pattern.
	 */
	@DBAttribute(columnName = "GIRIS_BASVURU_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_timestamp($, 'dd/mm/yyyy HH24:MI')")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Başvuru Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120)
	private String girisBasvuruTarihi;

	@DBAttribute(columnName = "GIRIS_ONAY_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_timestamp($, 'dd/mm/yyyy HH24:MI')")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Onay Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120)
	private String girisOnayTarihi;

	@DBAttribute(columnName = "GIRIS_YK_KARAR_NO")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "YK Karar No", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 120)
	private String girisYkKararNo;

	@DBAttribute(columnName = "CIKIS_BASVURU_TARIHI", formatRead = "to_char($, 'dd/MM/yyyy')", formatWrite = "to_timestamp($, 'dd/mm/yyyy HH24:MI')")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Çekilme Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120)
	private String cikisBasvuruTarihi;

	/**
	 * Read-only form field with no column of its own. Its getter and setter both use
	 * cikisGecerlilikTarihi, so the form shows the stored exit validity date and can only fill it
	 * in while it is empty.
	 */
	@FormAttribute(label = "Geçerlilik Tarihi", htmlType = InputTypeEnum.DATE, dateButton = false, readonly = true, newLine = true, labelWidth = 100, width = 120)
	private String cikisGecerlilikHesaplananTarihi;

	/**
	 * Exit validity date. When exit reason 1 is set and this is empty, validate() derives it from
	 * the withdrawal date; for any other reason it copies that date.
	 */
	@DBListResultAttribute(order = 8)
	@DBAttribute(columnName = "CIKIS_GECERLILIK_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Geçerlilik Tarihi", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 100, width = 120)
	private String cikisGecerlilikTarihi;

	@DBAttribute(columnName = "CIKIS_NOTER_YEVMIYE_NO")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Noter Yev.Ref.No", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 120)
	private String cikisNoterYevmiyeNo;

	/**
	 * Exit reason code from dictionary APP_UYELIK_CIKIS_NEDENI_GIRIS, shown as a select that calls
	 * cikisNedeniDegisti() on click. validate() and getCikisNedeniAciklama() treat the value 1 as
	 * resignation.
	 */
	@DBAttribute(columnName = "CIKIS_NEDENI")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Nedeni", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_UYELIK_CIKIS_NEDENI_GIRIS", maxlength = 2, labelWidth = 100, width = 120, onClickFunction = "cikisNedeniDegisti()")
	@DictionaryAttribute(name = "APP_UYELIK_CIKIS_NEDENI_GIRIS")
	private Long cikisNedeni;
	/**
	 * Not persisted. getCikisNedeniAciklama() rebuilds it on every call, so anything assigned here
	 * is overwritten.
	 */
	private String cikisNedeniAciklama;

	/**
	 * Written only on insert (update = false), with its default supplied by SysDate. Later saves
	 * leave it unchanged.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Set on insert from SysUser and never updated afterwards.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Has no insert default; SysDate supplies its value on each update.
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
	 * Entry validity date. validate() may derive it when it is empty, and buttonList() uses
	 * whether it is filled to restrict the buttons for users without the uye.super right.
	 */
	@DBAttribute(columnName = "GIRIS_GECERLILIK_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Geçerlilik Tarihi", htmlType = InputTypeEnum.DATE, newLine = true, labelWidth = 100, width = 120)
	private String girisGecerlilikTarihi;

	/**
	 * Options come from the given SQL, which returns an id and a name per row of s_rakip_sendika.
	 */
	@DBAttribute(columnName = "SENDIKA_ID")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "Eski Sendika", htmlType = InputTypeEnum.SELECT, newLine = true, labelWidth = 100, width = 120, selectBoxSQL = "select rakip_sendika_id, ad from s_rakip_sendika")
	private Long sendikaId;

	/**
	 * Resignation date from the earlier union. validate() uses it to derive the entry validity
	 * date and requires the application date not to be earlier than it.
	 */
	@DBAttribute(columnName = "ISTIFA_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "İstifa Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120, newLine = true)
	private String istifaTarihi;

	/**
	 * Filled by UyeIsciOrganizer rather than by a column. getValue() and getInfo() read the
	 * person's name and TC number through it.
	 */
	@Organizer(clazz = UyeIsciOrganizer.class)
	private IsciForm isci;

	@Organizer(clazz = UyeIsyeriOrganizer.class)
	private IsyeriForm isyeri;

	/**
	 * Created here so a new form never holds null for the entry work-info object; the exit one
	 * below is set up the same way.
	 */
	private CalisanBilgiForm girisCalisanBilgi = new CalisanBilgiForm();

	private CalisanBilgiForm cikisCalisanBilgi = new CalisanBilgiForm();

	/**
	 * Button and STATIC label fields from here on have no column mapping. They exist only so the
	 * form layer renders them, and the button ones call the named script functions.
	 */
	@FormAttribute(label = "İşçiye Git", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "isciyeGit()")
	private String isciBtn;

	@FormAttribute(label = "Başvuru Bilgileri", htmlType = InputTypeEnum.STATIC, labelWidth = 400, newLine = true)
	private String basvuruBilgileriLabel;

	@FormAttribute(label = "Çalışma Bilgileri", htmlType = InputTypeEnum.STATIC, labelWidth = 200, newLine = true)
	private String calismaBilgileriLabel;

	@FormAttribute(label = "Onay Bilgileri", htmlType = InputTypeEnum.STATIC, labelWidth = 200, newLine = true)
	private String onayBilgileriLabel;

	@FormAttribute(label = "Çıkış Bilgileri", htmlType = InputTypeEnum.STATIC, labelWidth = 200, newLine = true)
	private String cikisBilgileriLabel;

	@FormAttribute(label = "Çalışma Kaydına Git", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "girisCalismaGit()", newLine = true)
	private String girisCalismaBtn;

	@FormAttribute(label = "Yenile", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "girisCalismaYenile(1)", newLine = true)
	private String girisCalismaYenileBtn;

	@FormAttribute(label = "Çalışma Kaydına Git", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "cikisCalismaGit()", newLine = true)
	private String cikisCalismaBtn;

	@FormAttribute(label = "Yenile", htmlType = InputTypeEnum.BUTTON, labelWidth = 0, width = 140, onClickFunction = "cikisCalismaYenile(1)", newLine = true)
	private String cikisCalismaYenileBtn;

	@DBAttribute(columnName = "GIRIS_ARSIV_REFERANS_NO")
	@DBListResultAttribute(order = 18)
	@FormAttribute(label = "Arşiv Ref.No", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 120, newLine = true)
	private String girisArsivReferansNo;

	@DBAttribute(columnName = "CIKIS_ARSIV_REFERANS_NO")
	@DBListResultAttribute(order = 19)
	@FormAttribute(label = "Arşiv Ref.No", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 120, newLine = true)
	private String cikisArsivReferansNo;

	@DBAttribute(columnName = "ISYERI_ID")
	@DBListResultAttribute(order = 20)
	@FormAttribute(label = "İşyeri", htmlType = InputTypeEnum.HIDDEN, labelWidth = 100, width = 120)
	private Long isyeriId;

	@DBAttribute(columnName = "ACIKLAMA")
	@DBListResultAttribute(order = 21)
	@FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 346, newLine = true)
	private String aciklama;

	/**
	 * List column only. It has no DBAttribute, so it is filled from list results and never saved.
	 */
	@DBListResultAttribute(order = 22)
	private String sendikaAdi;

	/**
	 * Plain holder with no mapping or form attribute; only its accessors touch it.
	 */
	private String hata;

	/**
	 * Hidden form field with no column. As an int it reads 0 when nothing is posted.
	 */
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private int calismaKaydiOlustur;

	@DBAttribute(columnName = "DOGRULAMA_KODU")
	@DBListResultAttribute(order = 23)
	@FormAttribute(label = "Doğrulama Kodu", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 120)
	private String dogrulamaKodu;

	@DBAttribute(columnName = "ISTIFA_NOT")
	@FormAttribute(label = "İstifa Not", htmlType = InputTypeEnum.HIDDEN)
	private String istifaNot;

	@DBAttribute(columnName = "BASVURU_NOT")
	@FormAttribute(label = "Başvuru Not", htmlType = InputTypeEnum.HIDDEN)
	private String basvuruNot;

	/**
	 * List-only value with no column mapping, like sendikaAdi.
	 */
	@DBListResultAttribute(order = 25)
	private String sube;

	/**
	 * List order 39 leaves a gap after 25. Each DBListResultAttribute order is set by hand, not
	 * counted from field position.
	 */
	@DBAttribute(columnName = "CIKIS_ACIKLAMA")
	@DBListResultAttribute(order = 39)
	@FormAttribute(label = "Çıkış Açıklama", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 346)
	private String cikisAciklama;

	@Override
	public Object getId() {
		// Returns the boxed key, so a caller gets null for an unsaved record.
		return uyeId;
	}

	@Override
	public AgemForm renew() {
		// Returns a fresh, empty instance. Nothing from this record is carried over.
		return new UyeForm();
	}

	@Override
	public void setId(Object id) {
		// Null clears the key. Any other object is parsed from its toString(), so a Long, an
		// Integer or a numeric String all work, while non-numeric text throws
		// NumberFormatException.
		if (id == null) {
			this.uyeId = null;
		} else {
			this.uyeId = new Long(id.toString());
		}
	}

	/**
	 * Built once per class and returned as the same instances by buttonList(), so every form
	 * shares them. A caller that changes a returned collection changes it for all records.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	private static Collection<Button> BUTTONS_YENI;
	private static Collection<Button> BUTTONS_YETKISIZ;

	static {
		// Each Button gets an id, a label, the client script run on click, and a path string. The
		// saved-record set offers save, delete and new.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "uyeKaydet()", "genel/uye/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "AgemForm.del('uyeId', 'genelUyeForm')", "genel/uye/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelUyeEmpty', {url: 'genel/uye/empty.do', refresh: true})", "genel/uye/empty"));

		// Set for unsaved records. Save here submits through AgemWM.submit with the add path
		// instead of uyeKaydet().
		BUTTONS_YENI = new ArrayList<Button>();
		BUTTONS_YENI.add(new Button("kaydetBtn", "Kaydet", "AgemWM.submit('uyeId')", "genel/uye/add"));
		BUTTONS_YENI.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelUyeEmpty', {url: 'genel/uye/empty.do', refresh: true})", "genel/uye/empty"));

		// Holds only the "Yeni" button, for locked records shown to users without the super right.
		BUTTONS_YETKISIZ = new ArrayList<Button>();
		BUTTONS_YETKISIZ.add(new Button("yeniBtn", "Yeni", "AgemWM.link('#genelUyeEmpty', {url: 'genel/uye/empty.do', refresh: true})", "genel/uye/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		// Checks run in order. A record with no id gets the add set even for users without the
		// right, because the lock check is never reached.
		if (AgemUtils.isEmpty(uyeId)) {
			return BUTTONS_YENI;
		} else if (!AgemUtils.isEmpty(getGirisGecerlilikTarihi()) && !RightAuthorization.getInstance().isAccessible("uye.super")) {
			return BUTTONS_YETKISIZ;
		}
		return BUTTONS;
	}

	@Override
	public String validate() {
		// The membership rules run only when the parent validation returned null. Each rule
		// returns at once, so the user sees one message per call.
		String s = super.validate();
		if (s == null) {
			// Üyelik başvuru tarihi veya çekilme tarihinden biri dolu olmalıdır
			if (AgemUtils.isEmpty(getGirisBasvuruTarihi()) && AgemUtils.isEmpty(getCikisBasvuruTarihi())) {
				// An empty form fails here before any date is derived, because neither application
				// date is set.
				return "Giriş Başvuru yada Çıkış Başvuru tarihinden birini giriniz!";
			}

			// Üyelik onay tarihi üyelik başvuru tarihinden küçük olamaz.
			if (!AgemUtils.isEmpty(getGirisOnayTarihi())) {
				if (!AgemUtils.isEmpty(getGirisBasvuruTarihi())) {
					// A negative compareDate means the first date is earlier. For example, an
					// application on day 10 and an approval on day 8 give a negative result and
					// this error.
					if (AgemUtils.compareDate(getGirisOnayTarihi(), getGirisBasvuruTarihi()) < 0) {
						return "Üyelik onay tarihi üyelik başvuru tarihi'nden küçük olamaz.\n";
					}
				}
			}

			// Çıkış Nedeni İstifa ise, geçerlilik tarihi otomatik hesaplatılır.
			// Çıkış nedeni alanı dolmuşsa, ama çıkış geçerlilik tarihi alanı boşsa, hesaplatılır
			if (!AgemUtils.isEmpty(getCikisNedeni()) && getCikisNedeni().equals(1L)) { // istifa
				if (AgemUtils.isEmpty(getCikisGecerlilikTarihi())) {
					// Resignation exit with no validity date: one month after the withdrawal date,
					// minus one day. A withdrawal on the 15th gives the 14th of the next month.
					// The value is written into the record before any later rule can fail.
					setCikisGecerlilikTarihi(AgemUtils.addDays(AgemUtils.addMonths(getCikisBasvuruTarihi(), 1), -1));
				}
			} else if (!AgemUtils.isEmpty(getCikisNedeni()) && AgemUtils.isEmpty(getCikisGecerlilikTarihi())) {
				// For any other reason the withdrawal date is copied as is. If that is empty too,
				// the validity date stays empty and the next rule rejects the record.
				setCikisGecerlilikTarihi(getCikisBasvuruTarihi());
			}

			// Çıkış nedeni alanı dolu ise, çıkış geçerlilik tarihi dolu olmalıdır
			if (AgemUtils.isEmpty(getCikisGecerlilikTarihi()) && !AgemUtils.isEmpty(getCikisNedeni())) {
				// Reached after the derivation above. For a reason other than 1, it fails only
				// when the withdrawal date was empty as well.
				return "Çıkış nedeni alanı girilmişse çıkış geçerlilik tarihi alanı da girilmelidir.\n";
			}

			// Çıkış geçerlilik tarihi alanı dolu ise, çıkış nedeni alanı dolu olmalıdır
			if (!AgemUtils.isEmpty(getCikisGecerlilikTarihi()) && AgemUtils.isEmpty(getCikisNedeni())) {
				// Covers a validity date typed in by hand with no reason chosen; the derivation
				// above never runs without a reason.
				return "Çıkış geçerlilik tarihi alanı girilmişse çıkış nedeni alanı da girilmelidir.\n";
			}

			// Çıkış nedeni istifa ise, çekilme tarihi alanı dolu olmalıdır.
			// Çekilme tarihi = üyeliğin çekilme başvuru tarihi
			if (!AgemUtils.isEmpty(getCikisNedeni()) && getCikisNedeni().equals(1L)) {
				// Runs after the derivation at the resignation branch, so an empty withdrawal date
				// is reported here even though a validity date may already have been attempted
				// from it.
				if (AgemUtils.isEmpty(getCikisBasvuruTarihi())) {
					return "Çekilme tarihi girilmelidir.\n";
				}
			}

			// Giriş geçerlilik tarihi boşsa, istifa tarihinden bir ay sonrası ile onay tarihinin büyüğü alınır.
			if (AgemUtils.isEmpty(getGirisGecerlilikTarihi())) {
				// Runs only when both the resignation and approval dates are set; otherwise the
				// entry validity date is left empty. The later of resignation plus one month and
				// approval is used. A resignation on the 1st and an approval on the 20th of the
				// same month give the 1st of the next month.
				if (!AgemUtils.isEmpty(getIstifaTarihi()) && !AgemUtils.isEmpty(getGirisOnayTarihi())) {
					setGirisGecerlilikTarihi(AgemUtils.max(AgemUtils.addMonths(getIstifaTarihi(), 1), getGirisOnayTarihi()));
				}
			}

			// Onay tarihi girilmişse yönetim kurulu karar no alanı girilmelidir.
			if (!AgemUtils.isEmpty(getGirisOnayTarihi())) {
				// An approval date alone does not pass: a board decision number must come with it.
				if (AgemUtils.isEmpty(getGirisYkKararNo())) {
					return "Onaylanmış üyelikler için, yönetim kurulu karar no (YK Karar No) alanı girilmelidir.\n";
				}
			}

			// Eski sendikadan istifa tarihi, yeni sendikaya başvurudan büyük olamaz.
			if (!AgemUtils.isEmpty(getIstifaTarihi())) {
				if (!AgemUtils.isEmpty(getGirisBasvuruTarihi())) {
					// An application that is earlier than the resignation, for example day 5
					// against resignation day 9, gives a negative comparison and this error.
					if (AgemUtils.compareDate(getGirisBasvuruTarihi(), getIstifaTarihi()) < 0) {
						return "Üyelik başvuru tarihi, eski sendika istifa tarihinden küçük olamaz...\n";
					}
				}
			}
		}
		// Here s is the parent's result: null when every rule passed, or the parent's own message
		// when the block above was skipped.
		return s;
	}

	/* Get - Set */

	public Long getUyeId() {
		return uyeId;
	}

	public void setUyeId(Long uyeId) {
		this.uyeId = uyeId;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public String getGirisBasvuruTarihi() {
		return girisBasvuruTarihi;
	}

	public void setGirisBasvuruTarihi(String girisBasvuruTarihi) {
		this.girisBasvuruTarihi = girisBasvuruTarihi;
	}

	public String getGirisOnayTarihi() {
		return girisOnayTarihi;
	}

	public void setGirisOnayTarihi(String girisOnayTarihi) {
		this.girisOnayTarihi = girisOnayTarihi;
	}

	public String getGirisYkKararNo() {
		return girisYkKararNo;
	}

	public void setGirisYkKararNo(String girisYkKararNo) {
		this.girisYkKararNo = girisYkKararNo;
	}

	public String getCikisBasvuruTarihi() {
		return cikisBasvuruTarihi;
	}

	public void setCikisBasvuruTarihi(String cikisBasvuruTarihi) {
		this.cikisBasvuruTarihi = cikisBasvuruTarihi;
	}

	public String getCikisGecerlilikTarihi() {
		return cikisGecerlilikTarihi;
	}

	public void setCikisGecerlilikTarihi(String cikisGecerlilikTarihi) {
		this.cikisGecerlilikTarihi = cikisGecerlilikTarihi;
	}

	public String getCikisNoterYevmiyeNo() {
		return cikisNoterYevmiyeNo;
	}

	public void setCikisNoterYevmiyeNo(String cikisNoterYevmiyeNo) {
		this.cikisNoterYevmiyeNo = cikisNoterYevmiyeNo;
	}

	public Long getCikisNedeni() {
		return cikisNedeni;
	}

	public void setCikisNedeni(Long cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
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

	public IsciForm getIsci() {
		return isci;
	}

	public void setIsci(IsciForm isci) {
		this.isci = isci;
	}

	public String getGirisGecerlilikTarihi() {
		return girisGecerlilikTarihi;
	}

	public void setGirisGecerlilikTarihi(String girisGecerlilikTarihi) {
		this.girisGecerlilikTarihi = girisGecerlilikTarihi;
	}

	public Long getSendikaId() {
		return sendikaId;
	}

	public void setSendikaId(Long sendikaId) {
		this.sendikaId = sendikaId;
	}

	public String getIstifaTarihi() {
		return istifaTarihi;
	}

	public void setIstifaTarihi(String istifaTarihi) {
		this.istifaTarihi = istifaTarihi;
	}

	public void setIsciBtn(String isciBtn) {
		this.isciBtn = isciBtn;
	}

	public String getIsciBtn() {
		return isciBtn;
	}

	public String getBasvuruBilgileriLabel() {
		return basvuruBilgileriLabel;
	}

	public void setBasvuruBilgileriLabel(String basvuruBilgileriLabel) {
		this.basvuruBilgileriLabel = basvuruBilgileriLabel;
	}

	public String getCalismaBilgileriLabel() {
		return calismaBilgileriLabel;
	}

	public void setCalismaBilgileriLabel(String calismaBilgileriLabel) {
		this.calismaBilgileriLabel = calismaBilgileriLabel;
	}

	public String getOnayBilgileriLabel() {
		return onayBilgileriLabel;
	}

	public void setOnayBilgileriLabel(String onayBilgileriLabel) {
		this.onayBilgileriLabel = onayBilgileriLabel;
	}

	public String getGirisArsivReferansNo() {
		return girisArsivReferansNo;
	}

	public void setGirisArsivReferansNo(String girisArsivReferansNo) {
		this.girisArsivReferansNo = girisArsivReferansNo;
	}

	public String getCikisArsivReferansNo() {
		return cikisArsivReferansNo;
	}

	public void setCikisArsivReferansNo(String cikisArsivReferansNo) {
		this.cikisArsivReferansNo = cikisArsivReferansNo;
	}

	public String getGirisCalismaBtn() {
		return girisCalismaBtn;
	}

	public void setGirisCalismaBtn(String girisCalismaBtn) {
		this.girisCalismaBtn = girisCalismaBtn;
	}

	public String getGirisCalismaYenileBtn() {
		return girisCalismaYenileBtn;
	}

	public void setGirisCalismaYenileBtn(String girisCalismaYenileBtn) {
		this.girisCalismaYenileBtn = girisCalismaYenileBtn;
	}

	public String getCikisCalismaBtn() {
		return cikisCalismaBtn;
	}

	public void setCikisCalismaBtn(String cikisCalismaBtn) {
		this.cikisCalismaBtn = cikisCalismaBtn;
	}

	public String getCikisCalismaYenileBtn() {
		return cikisCalismaYenileBtn;
	}

	public void setCikisCalismaYenileBtn(String cikisCalismaYenileBtn) {
		this.cikisCalismaYenileBtn = cikisCalismaYenileBtn;
	}

	public String getCikisBilgileriLabel() {
		return cikisBilgileriLabel;
	}

	public void setCikisBilgileriLabel(String cikisBilgileriLabel) {
		this.cikisBilgileriLabel = cikisBilgileriLabel;
	}

	public String getCikisGecerlilikHesaplananTarihi() {
		// Returns the stored exit validity date, not the field of its own name. The read-only form
		// field therefore always shows the real value.
		return cikisGecerlilikTarihi;
	}

	public void setCikisGecerlilikHesaplananTarihi(String cikisGecerlilikHesaplananTarihi) {
		// Only fills an empty exit validity date, so a posted value from the read-only field
		// cannot overwrite a stored one.
		if (AgemUtils.isEmpty(this.cikisGecerlilikTarihi)) {
			this.cikisGecerlilikTarihi = cikisGecerlilikHesaplananTarihi;
		}
	}

	public String getHata() {
		return hata;
	}

	public void setHata(String hata) {
		this.hata = hata;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getCikisNedeniAciklama() {
		// Rebuilt from scratch on each call. If a reason is set, its text comes from the
		// application dictionary. With no reason but a validity date set, the text is "Diğer".
		// With neither set, it is empty.
		cikisNedeniAciklama = "";
		if (!AgemUtils.isEmpty(cikisNedeni)) {
			cikisNedeniAciklama = (String) AgemUtils.getValueFromDictionary(getCikisNedeni(), "APP_UYELIK_CIKIS_NEDENI_GIRIS", "application");
		} else if (AgemUtils.isEmpty(cikisGecerlilikTarihi)) {
			cikisNedeniAciklama = "";
		} else {
			cikisNedeniAciklama = "Diğer";
		}
		return cikisNedeniAciklama;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public String getSendikaAdi() {
		return sendikaAdi;
	}

	public void setSendikaAdi(String sendikaAdi) {
		this.sendikaAdi = sendikaAdi;
	}

	@Override
	public String getValue() {
		// Any exception from the chain, such as a null isci or person, turns into an empty name
		// instead of failing the list.
		try {
			return isci.getKisi().getAdSoyad();
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public String getInfo() {
		// Collects HTML lines for the mobile list entry and joins them with <br>. Only null values
		// are skipped, so an empty date string still adds a line with its label.
		Collection<String> s = new ArrayList<String>();
		try {
			// The TC number line is left out quietly when the worker or person lookup throws; the
			// date lines below are still added.
			if (isci.getKisi().getTckNo() != null) {
				s.add("TC Kimlik No: " + isci.getKisi().getTckNo());
			}
		} catch (Exception e) {
		}
		if (this.getGirisBasvuruTarihi() != null) {
			s.add("Başvuru Tarihi: " + this.getGirisBasvuruTarihi());
		}
		if (this.getGirisGecerlilikTarihi() != null) {
			s.add("Giriş Tarihi: " + this.getGirisGecerlilikTarihi());
		}
		if (this.getCikisGecerlilikTarihi() != null) {
			s.add("Çıkış Tarihi: " + this.getCikisGecerlilikTarihi());
		}
		// With no lines collected, the join gives an empty string.
		return StringUtils.join(s, "<br>");
	}

	public int getCalismaKaydiOlustur() {
		return calismaKaydiOlustur;
	}

	public void setCalismaKaydiOlustur(int calismaKaydiOlustur) {
		this.calismaKaydiOlustur = calismaKaydiOlustur;
	}

	public String getDogrulamaKodu() {
		return dogrulamaKodu;
	}

	public void setDogrulamaKodu(String dogrulamaKodu) {
		this.dogrulamaKodu = dogrulamaKodu;
	}

	public String getIstifaNot() {
		return istifaNot;
	}

	public void setIstifaNot(String istifaNot) {
		this.istifaNot = istifaNot;
	}

	public String getBasvuruNot() {
		return basvuruNot;
	}

	public void setBasvuruNot(String basvuruNot) {
		this.basvuruNot = basvuruNot;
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

	public CalisanBilgiForm getGirisCalisanBilgi() {
		return girisCalisanBilgi;
	}

	public void setGirisCalisanBilgi(CalisanBilgiForm girisCalisanBilgi) {
		this.girisCalisanBilgi = girisCalisanBilgi;
	}

	public CalisanBilgiForm getCikisCalisanBilgi() {
		return cikisCalisanBilgi;
	}

	public void setCikisCalisanBilgi(CalisanBilgiForm cikisCalisanBilgi) {
		this.cikisCalisanBilgi = cikisCalisanBilgi;
	}

	public String getCikisAciklama() {
		return cikisAciklama;
	}

	public void setCikisAciklama(String cikisAciklama) {
		this.cikisAciklama = cikisAciklama;
	}
}
