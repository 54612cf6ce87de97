/*
 * Holds one identity record for a person, mapped field by field to the S_KIMLIK table with the
 * person id KISI_ID as its key. Each field's annotations name its column, its position in list
 * results and how it is drawn on the form. Dates are kept as text, and SQL templates convert them
 * on read and write. getId and setId expose the key as a plain Object, and buttonList uses the
 * same key to choose between the buttons for a new record and those for a stored one.
 */
package tr.com.rentenix.sndk.genel.kimlik;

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
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_KIMLIK")
public class KimlikForm extends AgemDefaultValidationForm implements FormWithButton {

	/**
	 * Fixed serialization version; changing it makes instances serialized with the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = -3660270779988520200L;

	/**
	 * Primary key and the generic id behind getId and setId; it is drawn as a hidden input, so it
	 * travels with the form without being shown for editing.
	 */
	@DBAttribute(columnName = "KISI_ID", key = true)
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Kisi Id", htmlType = InputTypeEnum.HIDDEN)
	private Long kisiId;

	@Override
	public Object getId() {
		return this.getKisiId();
	}

	@Override
	public AgemForm renew() {
		// Returns a new instance with every instance field null, not a copy of this one.
		return new KimlikForm();
	}

	@Override
	public void setId(Object id) {
		// A null id clears the key instead of failing on toString.
		if (id == null) {
			this.kisiId = null;
		} else {
			// Any other id is parsed from its string form, so both a Long 7 and the String "7"
			// give 7L, while a non-numeric value such as "abc" throws NumberFormatException.
			this.kisiId = new Long(id.toString());
		}
	}

	@DBAttribute(columnName = "SERI")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Seri", htmlType = InputTypeEnum.TEXT, maxlength = 5, labelWidth = 80, width = 50)
	private String seri;

	@DBAttribute(columnName = "NO")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "No", htmlType = InputTypeEnum.TEXT, maxlength = 10, labelWidth = 40, width = 100, newLine = true)
	private String no;

	@DBAttribute(columnName = "BABA_ADI")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Baba Adı", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 150)
	private String babaAdi;

	@DBAttribute(columnName = "ANA_ADI")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Ana Adı", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 150, newLine = true)
	private String anaAdi;

	@DBAttribute(columnName = "DOGUM_YERI")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Doğum Yeri", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 150)
	private String dogumYeri;

	/**
	 * Kept as text: formatRead renders the DATE column as dd/mm/yyyy with to_char, and formatWrite
	 * parses the same pattern back with to_date, so values must follow it, e.g. 05/03/1990.
	 */
	@DBAttribute(columnName = "DOGUM_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Doğum Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 80, width = 150, newLine = true)
	private String dogumTarihi;

	/**
	 * Stored as a numeric code; the select box content is named by APP_MEDENI_HAL rather than
	 * listed here.
	 */
	@DBAttribute(columnName = "MEDENI_HALI")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Medeni Hali", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_MEDENI_HAL", maxlength = 22, labelWidth = 80, width = 150)
	private Long medeniHali;

	@DBAttribute(columnName = "DINI")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Dini", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 150, newLine = true)
	private String dini;

	/**
	 * Numeric code like medeniHali, with its select box content named by APP_KAN_GRUBU.
	 */
	@DBAttribute(columnName = "KAN_GRUBU")
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Kan Grubu", htmlType = InputTypeEnum.SELECT, selectBoxContent = "APP_KAN_GRUBU", maxlength = 22, labelWidth = 80, width = 150, newLine = true)
	private Long kanGrubu;

	@DBAttribute(columnName = "MAH_KOY")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Mahalle/Köy", htmlType = InputTypeEnum.TEXT, maxlength = 50, labelWidth = 80, width = 100)
	private String mahKoy;

	@DBAttribute(columnName = "CILT_NO")
	@DBListResultAttribute(order = 12)
	@FormAttribute(label = "Cilt No", htmlType = InputTypeEnum.TEXT, maxlength = 10, labelWidth = 80, width = 100)
	private String ciltNo;

	@DBAttribute(columnName = "AILE_SIRA_NO")
	@DBListResultAttribute(order = 13)
	@FormAttribute(label = "Aile Sıra No", htmlType = InputTypeEnum.TEXT, maxlength = 10, labelWidth = 80, width = 100, newLine = true)
	private String aileSiraNo;

	@DBAttribute(columnName = "VERILDIGI_YER")
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "Verildiği Yer", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 100)
	private String verildigiYer;

	@DBAttribute(columnName = "VERILIS_NEDENI")
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Veriliş Nedeni", htmlType = InputTypeEnum.TEXT, maxlength = 20, labelWidth = 80, width = 100)
	private String verilisNedeni;

	@DBAttribute(columnName = "KAYIT_NO")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "Kayıt No", htmlType = InputTypeEnum.TEXT, maxlength = 10, labelWidth = 80, width = 100, newLine = true)
	private String kayitNo;

	/**
	 * Uses the same dd/mm/yyyy text conversion as dogumTarihi.
	 */
	@DBAttribute(columnName = "VERILIS_TARIHI", formatRead = "to_char($, 'dd/mm/yyyy')", formatWrite = "to_date($, 'dd/mm/yyyy')")
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "Veriliş Tarihi", htmlType = InputTypeEnum.DATE, labelWidth = 80, width = 125, newLine = true)
	private String verilisTarihi;

	/**
	 * Insert-time audit column: its insert default comes from SysDate and it is declared with
	 * update = false. Unlike the plain dates, its pattern carries the time to the second,
	 * dd/mm/yyyy hh24:mi:ss, through to_char and to_timestamp.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class, update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 18)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Insert-time audit column whose insert default comes from SysUser; like eklemeTarihi it is
	 * declared with update = false.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 19)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Update-time counterpart of eklemeTarihi: its default comes from SysDate on update, and it
	 * has no update = false, so it stays updatable.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 20)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	/**
	 * Pairs with sonGunlemeTarihi, taking its update default from SysUser.
	 */
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 21)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * Shared by every instance; this set is for a record that already has a key: save through the
	 * edit path, delete, and open an empty form.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	/**
	 * Set for a record without a key: save through the add path and open an empty form, with no
	 * delete button.
	 */
	private static Collection<Button> BUTTONS_YENI;

	static {
		BUTTONS.add(new Button("kaydet", "Kaydet", "AgemForm.submit('kisiId', 'genelKimlikForm')", "genel/kimlik/edit"));
		BUTTONS.add(new Button("sil", "Sil", "AgemForm.del('kisiId', 'genelKimlikForm')", "genel/kimlik/delete"));
		BUTTONS.add(new Button("yeni", "Yeni", "Agem.open('kimlik/empty.do')", "genel/kimlik/empty"));

		BUTTONS_YENI = new ArrayList<Button>();
		// Unlike the save and delete scripts in BUTTONS, which pass both the key field name and
		// the form name genelKimlikForm, this save script passes only the key field name.
		BUTTONS_YENI.add(new Button("kaydet", "Kaydet", "AgemForm.submit('kisiId')", "genel/kimlik/add"));
		BUTTONS_YENI.add(new Button("yeni", "Yeni", "Agem.open('kimlik/empty.do')", "genel/kimlik/empty"));

	}

	@Override
	public Collection<Button> buttonList() {
		// The key alone decides the mode: an empty kisiId selects BUTTONS_YENI and any other value
		// selects BUTTONS. Both results are the shared static collections themselves, so a caller
		// that modifies the returned collection changes the buttons for every form.
		if (AgemUtils.isEmpty(this.getKisiId())) {
			return BUTTONS_YENI;
		}
		return BUTTONS;
	}

	public Long getKisiId() {
		return kisiId;
	}

	/**
	 * Sets the key directly as a Long, unlike setId, which takes any object and parses its string
	 * form.
	 */
	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public String getSeri() {
		return seri;
	}

	public void setSeri(String seri) {
		this.seri = seri;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getBabaAdi() {
		return babaAdi;
	}

	public void setBabaAdi(String babaAdi) {
		this.babaAdi = babaAdi;
	}

	public String getAnaAdi() {
		return anaAdi;
	}

	public void setAnaAdi(String anaAdi) {
		this.anaAdi = anaAdi;
	}

	public String getDogumYeri() {
		return dogumYeri;
	}

	public void setDogumYeri(String dogumYeri) {
		this.dogumYeri = dogumYeri;
	}

	public String getDogumTarihi() {
		return dogumTarihi;
	}

	public void setDogumTarihi(String dogumTarihi) {
		this.dogumTarihi = dogumTarihi;
	}

	public Long getMedeniHali() {
		return medeniHali;
	}

	public void setMedeniHali(Long medeniHali) {
		this.medeniHali = medeniHali;
	}

	public String getDini() {
		return dini;
	}

	public void setDini(String dini) {
		this.dini = dini;
	}

	public Long getKanGrubu() {
		return kanGrubu;
	}

	public void setKanGrubu(Long kanGrubu) {
		this.kanGrubu = kanGrubu;
	}

	public String getMahKoy() {
		return mahKoy;
	}

	public void setMahKoy(String mahKoy) {
		this.mahKoy = mahKoy;
	}

	public String getCiltNo() {
		return ciltNo;
	}

	public void setCiltNo(String ciltNo) {
		this.ciltNo = ciltNo;
	}

	public String getAileSiraNo() {
		return aileSiraNo;
	}

	public void setAileSiraNo(String aileSiraNo) {
		this.aileSiraNo = aileSiraNo;
	}

	public String getVerildigiYer() {
		return verildigiYer;
	}

	public void setVerildigiYer(String verildigiYer) {
		this.verildigiYer = verildigiYer;
	}

	public String getVerilisNedeni() {
		return verilisNedeni;
	}

	public void setVerilisNedeni(String verilisNedeni) {
		this.verilisNedeni = verilisNedeni;
	}

	public String getKayitNo() {
		return kayitNo;
	}

	public void setKayitNo(String kayitNo) {
		this.kayitNo = kayitNo;
	}

	public String getVerilisTarihi() {
		return verilisTarihi;
	}

	public void setVerilisTarihi(String verilisTarihi) {
		this.verilisTarihi = verilisTarihi;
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

}
