/*
 * Describes one workplace category row of table S_ISYERI_KATEGORI, used both for storage and for
 * drawing the screen. The field annotations give each property its column, its place in list
 * results and its input widget. The key comes from sequence SEQ_ISYERI_KATEGORI. Four hidden audit
 * fields record who created and last changed the row, and when. getId and setId expose the key to
 * the generic form handling, renew supplies a blank instance, and buttonList hands the page the
 * shared save, delete and new buttons.
 */
package tr.com.rentenix.sndk.genel.isyeriKategori;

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

@DBObject(tableName = "S_ISYERI_KATEGORI")
public class IsyeriKategoriForm extends AgemDefaultValidationForm implements FormWithButton {

	private static final long serialVersionUID = -4654384501888809666L;
	
	/**
	 * The key is kept as a hidden input, not left out, so it is posted back with the form. The
	 * save button passes this field's name to AgemForm.submit.
	 */
	@DBAttribute(columnName = "ISYERI_KATEGORI_ID", key=true, sequence="SEQ_ISYERI_KATEGORI")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Isyeri Kategori Id", htmlType = InputTypeEnum.HIDDEN)
	private Long  isyeriKategoriId;

	@DBAttribute(columnName = "TANIM")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Tanım", htmlType = InputTypeEnum.TEXT, maxlength = 20, labelWidth = 80, width = 160, mandatory =true)
	private String  tanim;

	/**
	 * Creation stamp: it is left out of updates and filled from SysDate on insert. It is read and
	 * written with the same dd/mm/yyyy hh24:mi:ss pattern, so the text shown on screen can be
	 * stored back unchanged.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update =false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String  eklemeTarihi;

	@DBAttribute(columnName = "EKLEYEN", update =false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String  ekleyen;

	/**
	 * Unlike the creation fields, this one can be updated and takes its default from SysDate on
	 * update, so it tracks each edit.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String  sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String  sonGunleyen;

	
	@Override
	public Object getId() {
		return isyeriKategoriId;
	}

	@Override
	public AgemForm renew() {
		return new IsyeriKategoriForm();
	}
	@Override
	public void setId(Object id) {
		if (id ==null) {
			isyeriKategoriId = null;
		}
		else {
			// Goes through the id's string form, so any numeric id type works: Integer 7 becomes
			// "7" and then 7L. Text that is not a whole number throws NumberFormatException.
			isyeriKategoriId = new Long(id.toString());
		}
	}

	/**
	 * One static list shared by every instance and returned as is by buttonList, so anything added
	 * to it appears on all category forms.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	static{
			BUTTONS.add(new Button("kaydetBtn", "Kaydet",  "AgemForm.submit('isyeriKategoriId', 'genelIsyeriKategoriForm')", "genel/isyeriKategori/add"));
			BUTTONS.add(new Button("silBtn", "Sil",  "sil()", "genel/isyeriKategori/sil"));
			BUTTONS.add(new Button("yeniBtn", "Yeni",  "yeniKayit()", "genel/isyeriKategori/empty"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Long getIsyeriKategoriId() {
		return isyeriKategoriId;
	}

	public void setIsyeriKategoriId(Long isyeriKategoriId) {
		this.isyeriKategoriId = isyeriKategoriId;
	}

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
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
