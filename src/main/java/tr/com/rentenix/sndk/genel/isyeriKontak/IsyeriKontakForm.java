/*
 * Describes one contact person of a workplace, stored in S_ISYERI_KONTAK and shown as an editing
 * form. Besides name, surname and title, each contact points to its workplace through isyeriId, to
 * a category code picked from a lookup list, and to a separate communication record through
 * iletisimId. That record is held as a nested IletisimForm, whose layout
 * IsyeriKontakIletisimOrganizer arranges. Four hidden audit fields record creation and last
 * change. getId and setId expose the key drawn from a sequence, and the shared buttons save,
 * delete or clear the form.
 */
package tr.com.rentenix.sndk.genel.isyeriKontak;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_ISYERI_KONTAK")
public class IsyeriKontakForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -4654384501888809666L;
	/**
	 * Key drawn from SEQ_ISYERI_KONTAK. It is hidden so it is posted back, and both the save and
	 * delete buttons name this field.
	 */
	@DBAttribute(columnName = "ISYERI_KONTAK_ID", key=true, sequence="SEQ_ISYERI_KONTAK")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Isveren Kontak Id", htmlType = InputTypeEnum.HIDDEN)
	private Long  isyeriKontakId;

	/**
	 * Links the contact to its workplace. It is hidden, so the value is carried through the page
	 * rather than typed in.
	 */
	@DBAttribute(columnName = "ISYERI_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long  isyeriId;

	/**
	 * Name and surname are the only mandatory inputs. newLine on the surname starts a new row in
	 * the layout.
	 */
	@DBAttribute(columnName = "AD")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Ad", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 100, mandatory = true)
	private String  adi;

	@DBAttribute(columnName = "SOYAD")
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Soyad", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 100, newLine = true, mandatory = true)
	private String  soyad;

	@DBAttribute(columnName = "UNVAN")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Ünvan", htmlType = InputTypeEnum.TEXT, maxlength = 255, labelWidth = 80, width = 100 )
	private String  unvan;

	/**
	 * Foreign key of the communication record. The nested iletisim field below names this property
	 * as its parent link.
	 */
	@DBAttribute(columnName = "ILETISIM_ID")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Iletisim Id", htmlType = InputTypeEnum.HIDDEN)
	private Long  iletisimId;

	/**
	 * Creation stamp: left out of updates and filled from SysDate on insert. The same dd/mm/yyyy
	 * hh24:mi:ss pattern is used for reading and writing, so the text shown converts back exactly.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update =false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String  eklemeTarihi;

	@DBAttribute(columnName = "EKLEYEN", update =false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String  ekleyen;

	/**
	 * Last-change pair: these two fields take their defaults on update from SysDate and SysUser,
	 * so they track each edit.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String  sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 10)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String  sonGunleyen;

	/**
	 * The drop-down options come from the key, value query on s_sendika_sozluk, sorted by value.
	 * The field is a Long, so the selected key has to be numeric to bind.
	 */
	@DBAttribute(columnName = "KATEGORI_ID")
	@DBListResultAttribute(order = 11)
	@FormAttribute(label = "Kategori", newLine = true, htmlType = InputTypeEnum.SELECT, selectBoxSQL ="select key, value from s_sendika_sozluk where sozluk_id = 3 order by value asc", maxlength = 255, labelWidth = 80, width = 102)
	private Long kategori;

	/**
	 * Child record joined one to one through iletisimId. It is laid out by
	 * IsyeriKontakIletisimOrganizer, which in turn lays out its district part through
	 * IsyeriKontakIletisimIlceOrganizer.
	 */
	@DBOne2One(parentProperty = "iletisimId")
	@Organizer(formOrganizerClazz = IsyeriKontakIletisimOrganizer.class )
	private IletisimForm  iletisim;
	
	@Override
	public Object getId() {
		return isyeriKontakId;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriKontakForm();
	}
	@Override
	public void setId(Object id) {
		if (id ==null) {
			isyeriKontakId = null;
		}
		else {
			// Parses the id's string form: Integer 12 becomes "12" and then 12L. Text that is not
			// a number throws NumberFormatException.
			isyeriKontakId = new Long(id.toString());
		}
	}

	/**
	 * Static list shared by all instances and returned directly by buttonList. The delete button
	 * calls kayitSil with the key field and form name, and posts to the delete path.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static{
			BUTTONS.add(new Button("kaydetBtn", "Kaydet",  "AgemForm.submit('isyeriKontakId', 'genelIsyeriKontakForm')", "genel/isyeriKontak/add"));
			BUTTONS.add(new Button("silBtn", "Sil",  "kayitSil('isyeriKontakId', 'genelIsyeriKontakForm')", "genel/isyeriKontak/delete"));
			BUTTONS.add(new Button("yeniBtn", "Yeni",  "yeniKayit()", "genel/isyeriKontak/empty"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIsyeriKontakId() {
		return isyeriKontakId;
	}

	public void setIsyeriKontakId(Long isyeriKontakId) {
		this.isyeriKontakId = isyeriKontakId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getAdi() {
		return adi;
	}

	public void setAdi(String adi) {
		this.adi = adi;
	}

	public String getSoyad() {
		return soyad;
	}

	public void setSoyad(String soyad) {
		this.soyad = soyad;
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

	public void setIletisim(IletisimForm iletisim) {
		this.iletisim = iletisim;
	}

	public IletisimForm getIletisim() {
		return iletisim;
	}

	public Long getKategori() {
		return kategori;
	}

	public void setKategori(Long kategori) {
		this.kategori = kategori;
	}


	
	
}
