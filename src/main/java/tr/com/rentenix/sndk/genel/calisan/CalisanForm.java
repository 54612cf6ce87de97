/*
 * Binds one row of table S_CALISAN to a web form, with each private field carrying a column
 * mapping, a list-result position and an input description, and plain getters and setters moving
 * values in and out. The linked person and workplace are held as nested IsciForm and IsyeriForm
 * objects. They are joined through kisiId and isyeriId and laid out by the organizer classes
 * beside this one. validate() runs the inherited checks, then sets the exit reason from the exit
 * date and compares the entry and exit dates. A static button list is shared by all instances, and
 * two text getters build the display strings of a list entry from the nested person data.
 */
package tr.com.rentenix.sndk.genel.calisan;

import java.util.ArrayList;
import java.util.Collection;

import org.displaytag.model.MobileListObjectInterface;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isci.IsciOne2One;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * The table name here and the column names on the fields are what the persistence annotations work
 * from.
 */
@DBObject(tableName = "S_CALISAN")
public class CalisanForm extends AgemDefaultValidationForm implements FormWithButton, MobileListObjectInterface {

	private static final long serialVersionUID = -4590139643161971611L;

	/**
	 * Primary key; the annotation names SEQ_CALISAN as the source of new values, and getId/setId
	 * expose this same field under the generic id contract.
	 */
	@DBAttribute(key = true, sequence = "SEQ_CALISAN", columnName = "CALISAN_ID")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Calisan Id", htmlType = InputTypeEnum.HIDDEN)
	private Long calisanId;

	/**
	 * Hidden key that the isci one-to-one below uses as its parent property.
	 */
	@DBAttribute(columnName = "KISI_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "İşçi", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiId;

	/**
	 * Mandatory hidden key through which the isyeri one-to-one is joined; the visible workplace
	 * inputs are declared in CalisanIsyeriOrganizer.
	 */
	@DBAttribute(columnName = "ISYERI_ID")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "İşyeri", htmlType = InputTypeEnum.HIDDEN, mandatory = true)
	private Long isyeriId;

	/**
	 * Held as text: the read template runs the column through to_char and the write template
	 * through to_date, both with dd/mm/yyyy, so a value looks like 05/03/2021.
	 */
	@DBAttribute(columnName = "GIRIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Giriş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120, mandatory = true)
	private String girisTarihi;

	/**
	 * Same dd/mm/yyyy text form as the entry date; validate() fills a missing exit reason when
	 * this is set, clears the reason when it is empty, and compares it with the entry date.
	 */
	@DBAttribute(columnName = "CIKIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Çıkış Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 100, width = 120, newLine = true)
	private String cikisTarihi;

	@DBAttribute(columnName = "UNVAN")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Ünvan", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 100, width = 120)
	private String unvan;

	/**
	 * Two decimal places are declared for both the input and the display format.
	 */
	@DBAttribute(columnName = "AIDAT")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Aidat", htmlType = InputTypeEnum.DOUBLE, precision = 2, maxlength = 18, labelWidth = 100, width = 120)
	@DoubleFormatAttribute(precision = 2)
	private Double aidat;

	/**
	 * The check box posts 1 when ticked; reads go through getDayanismaAidati, which maps null to 0
	 * and -1 to null.
	 */
	@DBAttribute(columnName = "DAYANISMA_AIDATI")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Dayanışma Aidati", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 125, width = 20)
	private Long dayanismaAidati;

	@DBAttribute(columnName = "SENDIKA_TEMSILCI")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Temsilci", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_SENDIKA_TEMSILCI", maxlength = 2, labelWidth = 100, width = 120)
	private Long sendikaTemsilci;

	/**
	 * Audit column: given a default from SysDate on insert, left out of updates, and carried as
	 * text with seconds, e.g. 05/03/2021 14:07:09.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", update = false, insertDefaultValueClass = SysDate.class)
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Given a default from SysUser on insert and, like the insert date, not written by an update.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Gets its default from SysDate on update and uses the same timestamp text form as the insert
	 * date.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", updateDefaultValueClass = SysDate.class)
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * Uses the same APP_CALISMA_CIKIS_NEDENI list that getCikisNedeniAciklama looks up; validate()
	 * sets it to 1 or null depending on the exit date.
	 */
	@DBAttribute(columnName = "CIKIS_NEDENI")
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "İşten Çıkış Nedeni", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_CALISMA_CIKIS_NEDENI", labelWidth = 100, width = 200, newLine = true)
	private Integer cikisNedeni;

	/**
	 * Stored as text, so the ticked value is the string 1, unlike dayanismaAidati, which is a
	 * Long.
	 */
	@DBAttribute(columnName = "UCRETSIZ_IZINDE")
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Raporlu/Ü.siz İzinli/Askı", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 125, width = 20)
	private String ucretsizIzinde;

	@DBAttribute(columnName = "KAPSAM_DISI")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "Kapsam Dışı", htmlType = InputTypeEnum.CHECK, checkedValue = "1", labelWidth = 100, width = 20, newLine = true)
	private String kapsamDisi;

	/**
	 * Ticking posts M; the write template coalesce($,'D') stores D whenever the value is null.
	 */
	@DBAttribute(columnName = "MEVSIMLIK_DAIMI", formatWrite = "coalesce($,'D')")
	@FormAttribute(label = "Geçici/Mevsimlik", htmlType = InputTypeEnum.CHECK, checkedValue = "M", labelWidth = 100, width = 20, newLine = true)
	@DBListResultAttribute(order = 17)
	private String mevsimlikDaimi;

	/**
	 * Has a list position but no column or form annotation; getInfo prints - for it when it is
	 * null.
	 */
	@DBListResultAttribute(order = 18)
	private String uyelikTarihi;

	@DBAttribute(columnName = "ACIKLAMA")
	@DBListResultAttribute(order = 19)
	@FormAttribute(label = "Açıklama", htmlType = InputTypeEnum.TEXT, maxlength = 500, newLine = true, labelWidth = 100, width = 425)
	private String aciklama;

	/**
	 * Nested person record joined on kisiId, declared to be inserted with this row but not updated
	 * or deleted through it, with IsciOne2One named as the one-to-one and CalisanIsciOrganizer
	 * giving its field layout.
	 */
	@DBOne2One(parentProperty = "kisiId", insert = true, update = false, delete = false, one2one = IsciOne2One.class)
	@Organizer(clazz = CalisanIsciOrganizer.class)
	private IsciForm isci;

	/**
	 * Joined on isyeriId for reading only, since insert, update and delete are all off;
	 * getCalisanIsyeriYetki reads its sube.
	 */
	@DBOne2One(parentProperty = "isyeriId", insert = false, update = false, delete = false)
	@Organizer(clazz = CalisanIsyeriOrganizer.class)
	private IsyeriForm isyeri;

	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Integer calisanIsyeriYetki;

	/**
	 * Returns calisanId as an Object, the same value getCalisanId gives.
	 */
	@Override
	public Object getId() {
		return calisanId;
	}

	@Override
	public AgemForm renew() {
		return new CalisanForm();
	}

	@Override
	public void setId(Object id) {
		if (id == null)
			calisanId = null;
		else
			calisanId = new Long(id.toString());
	}

	/**
	 * Static, so every instance shares this one list; buttonList hands out the list itself, and
	 * any change made through it is seen by all forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<>();
	static {
		// Buttons come back in the order they are added here. Each gets an id, a label, a
		// JavaScript call and a path string, and the go-to and delete calls pass the property
		// names kisiId and calisanId as text.
		BUTTONS.add(new Button("raporBtn", "Rapor Al", "raporAl()", "genel/isci/select"));
		BUTTONS.add(new Button("isciyeGitBtn", "İşçiye Git", "isciyeGit('kisiId')", "genel/isci/select"));
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "kaydet()", "genel/calisan/edit"));
		BUTTONS.add(new Button("silBtn", "Sil", "kayitSil('calisanId')", "genel/calisan/delete"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/calisan/empty"));
	}

	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	/**
	 * @return the id
	 */
	public Long getCalisanId() {
		return calisanId;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setCalisanId(Long id) {
		this.calisanId = id;
	}

	/**
	 * @return the kisiId
	 */
	public Long getKisiId() {
		return kisiId;
	}

	/**
	 * @param isciId
	 *            the kisiId to set
	 */
	public void setKisiId(Long isciId) {
		this.kisiId = isciId;
	}

	/**
	 * @return the isyeriId
	 */
	public Long getIsyeriId() {
		return isyeriId;
	}

	/**
	 * @param isyeriId
	 *            the isyeriId to set
	 */
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	/**
	 * @return the girisTarihi
	 */
	public String getGirisTarihi() {
		return girisTarihi;
	}

	/**
	 * @param girisTarihi
	 *            the girisTarihi to set
	 */
	public void setGirisTarihi(String girisTarihi) {
		this.girisTarihi = girisTarihi;
	}

	/**
	 * @return the cikisTarihi
	 */
	public String getCikisTarihi() {
		return cikisTarihi;
	}

	/**
	 * @param cikisTarihi
	 *            the cikisTarihi to set
	 */
	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	/**
	 * @return the unvan
	 */
	public String getUnvan() {
		return unvan;
	}

	/**
	 * @param unvan
	 *            the unvan to set
	 */
	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	/**
	 * @return the aidat
	 */
	public Double getAidat() {
		return aidat;
	}

	/**
	 * @param aidat
	 *            the aidat to set
	 */
	public void setAidat(Double aidat) {
		this.aidat = aidat;
	}

	/**
	 * @return the dayanismaAidati
	 */
	public Long getDayanismaAidati() {
		// -1 is turned into null before the null default applies, so a stored null reads as 0, -1
		// reads as null, and any other value, e.g. 1, passes through.
		if (dayanismaAidati != null && dayanismaAidati == -1) {
			return null;
		}
		return dayanismaAidati == null ? 0l : dayanismaAidati;
	}

	/**
	 * @param dayanismaAidati
	 *            the dayanismaAidati to set
	 */
	public void setDayanismaAidati(Long dayanismaAidati) {
		this.dayanismaAidati = dayanismaAidati;
	}

	/**
	 * @return the sendikaTemsilci
	 */
	public Long getSendikaTemsilci() {
		return sendikaTemsilci;
	}

	/**
	 * @param sendikaTemsilci
	 *            the sendikaTemsilci to set
	 */
	public void setSendikaTemsilci(Long sendikaTemsilci) {
		this.sendikaTemsilci = sendikaTemsilci;
	}

	/**
	 * @return the eklemeTarihi
	 */
	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	/**
	 * @param eklemeTarihi
	 *            the eklemeTarihi to set
	 */
	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	/**
	 * @return the ekleyen
	 */
	public String getEkleyen() {
		return ekleyen;
	}

	/**
	 * @param ekleyen
	 *            the ekleyen to set
	 */
	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	/**
	 * @return the sonGunlemeTarihi
	 */
	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	/**
	 * @param sonGunlemeTarihi
	 *            the sonGunlemeTarihi to set
	 */
	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	/**
	 * @return the sonGunleyen
	 */
	public String getSonGunleyen() {
		return sonGunleyen;
	}

	/**
	 * @param sonGunleyen
	 *            the sonGunleyen to set
	 */
	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}

	public IsciForm getIsci() {
		return isci;
	}

	public void setIsci(IsciForm isci) {
		this.isci = isci;
	}

	public Integer getCikisNedeni() {
		return cikisNedeni;
	}

	public void setCikisNedeni(Integer cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}

	public String getUcretsizIzinde() {
		return ucretsizIzinde;
	}

	public void setUcretsizIzinde(String ucretsizIzinde) {
		this.ucretsizIzinde = ucretsizIzinde;
	}

	public String getKapsamDisi() {
		return kapsamDisi;
	}

	public void setKapsamDisi(String kapsamDisi) {
		this.kapsamDisi = kapsamDisi;
	}

	public String getUyelikTarihi() {
		return uyelikTarihi;
	}

	public void setUyelikTarihi(String uyelikTarihi) {
		this.uyelikTarihi = uyelikTarihi;
	}

	@Override
	public String validate() {
		// The inherited message, if any, is what gets returned, and the date comparison below runs
		// only when that message is empty; the exit-reason adjustments happen either way.
		String result = super.validate();
		// Eğer çıkış tarihi boş değilse ve çıkış nedeni boş ise çıkış nedeni
		// 1 olacak...
		if (!AgemUtils.isEmpty(getCikisTarihi()) && AgemUtils.isEmpty(getCikisNedeni())) {
			setCikisNedeni(1);
		}
		// Eğer çıkış tarihi boş ise çıkış nedeni boş olacak...
		if (AgemUtils.isEmpty(getCikisTarihi())) {
			setCikisNedeni(null);
		}
		// Both dates must be present; compareDate receives entry then exit, and a positive result
		// returns the fixed message in place of the empty inherited one.
		if (AgemUtils.isEmpty(result) && !AgemUtils.isEmpty(getCikisTarihi()) && !AgemUtils.isEmpty(getGirisTarihi()) && AgemUtils.compareDate(getGirisTarihi(), getCikisTarihi()) > 0)
			return "İşçinin isten çıkış tarihi giriş tarihinden küçük olamaz...";
		return result;
	}

	public Integer getCalisanIsyeriYetki() {
		// Worked out on every call from the nested isyeri's sube through AsyaUtil; without a
		// loaded isyeri it reports 0.
		if (isyeri != null) {
			return AsyaUtil.getInstance().subeyeYetkiliMi(isyeri.getSube());
		}
		return 0;
	}

	/**
	 * Incoming values are dropped, so a posted form value cannot replace the getter's computed
	 * result.
	 */
	public void setCalisanIsyeriYetki(Integer value) {
		// Do Nothing
	}

	public String getCikisNedeniAciklama() {
		// Looks the code up in the application-scope APP_CALISMA_CIKIS_NEDENI dictionary, the same
		// list the select box uses; an empty code yields the fixed text Diğer. validate() leaves
		// the code empty when there is no exit date.
		if (!AgemUtils.isEmpty(cikisNedeni))
			return (String) AgemUtils.getValueFromDictionary(getCikisNedeni(), "APP_CALISMA_CIKIS_NEDENI", "application");
		return "Diğer";
	}

	public String getMevsimlikDaimi() {
		return mevsimlikDaimi;
	}

	public void setMevsimlikDaimi(String mevsimlikDaimi) {
		this.mevsimlikDaimi = mevsimlikDaimi;
	}

	public String getValue() {
		// Any exception, such as isci or its kisi being null, gives an empty string instead.
		try {
			return isci.getKisi().getAdSoyad();
		} catch (Exception e) {
			return "";
		}
	}

	public String getInfo() {
		// Builds an HTML fragment with <br> separators. For example, with entry 01/02/2020 and no
		// exit or membership date, the date part reads <br>Giriş Tarihi: 01/02/2020<br>Çıkış
		// Tarihi: -<br>Üyelik Tarihi: -.
		String result = "";
		try {
			// The identity segment is added only when isci, its kisi and tckNo are all present;
			// otherwise the result starts directly with <br>.
			if (isci.getKisi().getTckNo() != null)
				result += "TC Kimlik No: " + isci.getKisi().getTckNo().toString();
		} catch (Exception e) {
			// No Operation
		}
		try {
			result += "<br>Giriş Tarihi: " + getGirisTarihi();
			// Exit and membership dates print - when null.
			result += "<br>Çıkış Tarihi: " + (getCikisTarihi() == null ? "-" : getCikisTarihi());
			result += "<br>Üyelik Tarihi: " + (getUyelikTarihi() == null ? "-" : getUyelikTarihi());
		} catch (Exception e) {
			// No Operation
		}
		return result;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

}
