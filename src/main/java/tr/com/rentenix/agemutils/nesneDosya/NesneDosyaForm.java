/*
 * Maps one row of X_NESNE_DOSYA, which links an object (nesne_kod plus nesne_id) to a dosya_id and
 * gives it a sort position sira. The DBAttribute annotations give each column name, the key with
 * its sequence, and the values filled in by default on insert or update. The DBListResultAttribute
 * orders give each value's position in list results, and these match the ten columns selected in
 * NesneDosyaParameterForm's query. getId and setId expose nesneDosyaId as the generic id that
 * AgemForm works with.
 */
package tr.com.rentenix.agemutils.nesneDosya;

import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * 	Nesne Dosyaları formu
 * 	
 */
@DBObject(tableName = "X_NESNE_DOSYA")
public class NesneDosyaForm extends AgemForm {

    private static final long serialVersionUID = -6326309381624862346L;
	
	/**
	 * Primary key, taken from SEQ_NESNE_DOSYA when a row is inserted.
	 */
	@DBAttribute(columnName = "nesne_dosya_id", key = true, sequence = "SEQ_NESNE_DOSYA")
    @DBListResultAttribute(order = 1)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long nesneDosyaId;
	
	@DBAttribute(columnName = "nesne_kod")
    @DBListResultAttribute(order = 2)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private String nesneKod;
	
	@DBAttribute(columnName = "nesne_id")
    @DBListResultAttribute(order = 3)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long nesneId;
	
	@DBAttribute(columnName = "dosya_id")
    @DBListResultAttribute(order = 4)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long dosyaId;
	
	/**
	 * Position of the file among its object's files. NesneDosyaService.edit rewrites it as 0, 1, 2
	 * and so on from the posted order, and the list query sorts by it.
	 */
	@DBAttribute(columnName = "sira")
    @DBListResultAttribute(order = 5)
    @FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sira;
	
	/**
	 * Kept as text in dd/mm/yyyy hh24:mi:ss, such as 05/03/2021 14:07:09, and converted by to_char
	 * on read and to_timestamp on write. It is filled from SysDate on insert and never updated.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
    @DBListResultAttribute(order = 6)
    @FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	
	/**
	 * Filled from SysUser on insert and, with update = false, left unchanged on later edits.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
    @DBListResultAttribute(order = 7)
    @FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;
	
	/**
	 * Unlike the insert pair above, this date is refilled from SysDate on each update and uses the
	 * same text format.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
    @DBListResultAttribute(order = 8)
    @FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
    @DBListResultAttribute(order = 9)
    @FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;
	
	/**
	 * Has no DBAttribute, so it is not a column of X_NESNE_DOSYA. It is filled only in list
	 * results, from dosya.tanim, the tenth column of the joined query.
	 */
	@DBListResultAttribute(order = 10)
	private String tanim;

	public Object getId() {
		return this.nesneDosyaId;
	}
	
	public AgemForm renew() {
		return new NesneDosyaForm();
	}
	
	/**
	 * Accepts any id whose toString is a decimal number, so Integer 42 and "42" both give 42L.
	 * Text such as "abc" throws NumberFormatException.
	 */
	public void setId(Object id) {
		if (id == null) {
			this.nesneDosyaId = null;
		} else {
			this.nesneDosyaId = new Long(id.toString());
		}
	}

	public Long getNesneDosyaId() {
		return nesneDosyaId;
	}

	public void setNesneDosyaId(Long nesneDosyaId) {
		this.nesneDosyaId = nesneDosyaId;
	}

	public String getNesneKod() {
		return nesneKod;
	}

	public void setNesneKod(String nesneKod) {
		this.nesneKod = nesneKod;
	}

	public Long getNesneId() {
		return nesneId;
	}

	public void setNesneId(Long nesneId) {
		this.nesneId = nesneId;
	}

	public Long getDosyaId() {
		return dosyaId;
	}

	public void setDosyaId(Long dosyaId) {
		this.dosyaId = dosyaId;
	}

	public Long getSira() {
		return sira;
	}

	public void setSira(Long sira) {
		this.sira = sira;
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

	public String getTanim() {
		return tanim;
	}

	public void setTanim(String tanim) {
		this.tanim = tanim;
	}
	 
}
