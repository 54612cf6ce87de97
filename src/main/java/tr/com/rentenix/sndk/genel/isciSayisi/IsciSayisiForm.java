/*
 * Maps one S_ISCI_SAYISI row: the İşçi Sayısı count for a workplace in a given year and month,
 * plus audit columns. The annotations bind each field to a column, a list position and a form
 * input. Yıl and Ay default to the current date's year and month when an instance is built. The
 * class-level button list is shared by every instance.
 */
package tr.com.rentenix.sndk.genel.isciSayisi;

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
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

@DBObject(tableName = "S_ISCI_SAYISI")
public class IsciSayisiForm extends AgemDefaultValidationForm implements FormWithButton {
	private static final long serialVersionUID = -4654384501888809666L;

	/**
	 * This is the key, and getId and setId read and write it. Its value comes from the
	 * seq_isci_sayisi sequence, and it stays hidden on the form.
	 */
	@DBAttribute(columnName = "ISCI_SAYISI_ID", key = true, sequence = "seq_isci_sayisi")
	@DBListResultAttribute(order = 1)
	@FormAttribute(label = "Isci Sayısı Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isciSayisiId;
	
	@DBAttribute(columnName = "ISYERI_ID")
	@DBListResultAttribute(order = 2)
	@FormAttribute(label = "Isyeri Id", htmlType = InputTypeEnum.HIDDEN)
	private Long isyeriId;

	/**
	 * Defaults to the current year at construction. It is marked update = false, so the period is
	 * set when the row is created.
	 */
	@DBAttribute(columnName = "YIL", update = false)
	@DBListResultAttribute(order = 3)
	@FormAttribute(label = "Yıl", htmlType = InputTypeEnum.SELECT, selectBoxContent="APP_YILLAR", maxlength = 4, labelWidth=80, width = 100, mandatory = true, newLine=true) 
	private Integer yil = new Integer(AgemUtils.getTarihYil(AgemUtils.getDate()));
	
	/**
	 * Defaults to the current month at construction. It is marked update = false like Yıl, and its
	 * choices come from APP_AYLAR.
	 */
	@DBAttribute(columnName = "AY", update = false)
	@DBListResultAttribute(order = 4)
	@FormAttribute(label = "Ay", htmlType = InputTypeEnum.SELECT, selectBoxContent="APP_AYLAR", maxlength = 2, labelWidth=80, width = 100, mandatory = true, newLine=true) @DictionaryAttribute(name = "APP_AYLAR") 
	private Integer ay = new Integer(AgemUtils.getTarihAy(AgemUtils.getDate()));

	@DBAttribute(columnName = "ISCI_SAYISI")
	@DBListResultAttribute(order = 5)
	@FormAttribute(label = "İşçi Sayısı", htmlType = InputTypeEnum.INTEGER, maxlength = 255, labelWidth=80, width = 100, newLine=true) 
	private Long isciSayisi;

	/**
	 * Held as text. It is read with to_char and written with to_timestamp in the same dd/mm/yyyy
	 * hh24:mi:ss pattern, so the string round-trips, and it is filled from SysDate on insert only.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Filled from SysUser on insert and marked update = false.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Filled from SysDate on update, using the same text pattern as the insert date.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	/**
	 * Filled from SysUser on update.
	 */
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	@Override
	public Object getId() {
		return this.isciSayisiId;
	}
	
	@Override
	public AgemForm renew() {
		return new IsciSayisiForm();
	}
	
	@Override
	public void setId(Object id) {
		// A null id clears the key. Anything else goes through toString, so "42" or an Integer 42
		// both give 42L, and non-numeric text throws NumberFormatException.
		if (id == null) this.isciSayisiId = null;
		else this. isciSayisiId = new Long(id.toString());
	}
	
	/**
	 * A static list, so every instance returns the same collection from buttonList.
	 */
	private static Collection<Button> BUTTONS = new ArrayList<Button>();
	
	static {
		// Save submits genelIsciSayisiForm with isciSayisiId as its key field, and posts to the
		// add path.
		BUTTONS.add(new Button("kaydetBtn", "Kaydet", "AgemForm.submit('isciSayisiId', 'genelIsciSayisiForm')" , "genel/isciSayisi/add"));
		BUTTONS.add(new Button("silBtn", "Sil", "sil()", "genel/isciSayisi/sil"));
		BUTTONS.add(new Button("yeniBtn", "Yeni", "yeniKayit()", "genel/isciSayisi/empty"));
	}
	
	@Override
	public Collection<Button> buttonList() {
		return BUTTONS;
	}

	public Integer getYil() {
		return yil;
	}
	
	public void setYil(Integer yil) {
		this.yil = yil;
	}
	public Integer getAy() {
		return ay;
	}
	
	public void setAy(Integer ay) {
		this.ay = ay;
	}
	public Long getIsciSayisi() {
		return isciSayisi;
	}
	
	public void setIsciSayisi(Long isciSayisi) {
		this.isciSayisi = isciSayisi;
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
	
	public Long getIsciSayisiId() {
		return isciSayisiId;
	}
	
	public void setIsciSayisiId(Long isciSayisiId) {
		this.isciSayisiId = isciSayisiId;
	}
	
	public Long getIsyeriId() {
		return isyeriId;
	}
	
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
}
