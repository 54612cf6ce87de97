/*
 * Maps one row of S_NESNE_DOSYA, which links a file (dosya_id) to an object identified by
 * nesne_kod and nesne_id, with a position (sira) and audit columns. The annotations drive the
 * database layer: DBAttribute maps columns, key and sequence, DBListResultAttribute gives each
 * value's place in a list result, and FormAttribute renders every mapped field as a hidden input.
 * The audit columns are filled from SysDate and SysUser defaults on insert or update. tanim has no
 * column and is read only at list position 10, which lines up with the tenth column of the query
 * in NesneDosyaParameterForm.
 */
package tr.com.rentenix.sndk.genel.nesneDosya;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Dosya işlemleri
 * 
 */
@DBObject(tableName = "S_NESNE_DOSYA")
public class NesneDosyaForm extends AgemForm {

	private static final long serialVersionUID = -6326309381624862346L;
	
	//Primary key
	@DBAttribute(columnName = "nesne_dosya_id", key=true, sequence = "SEQ_NESNE_DOSYA")
	@DBListResultAttribute(order=1)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long nesneDosyaId;
	@DBAttribute(columnName = "nesne_kod")
	@DBListResultAttribute(order=2)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private String nesneKod;
	@DBAttribute(columnName = "nesne_id")
	@DBListResultAttribute(order=3)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long nesneId;
	@DBAttribute(columnName = "dosya_id")
	@DBListResultAttribute(order=4)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long dosyaId;
	/**
	 * Display position among one object's files; NesneDosyaService.edit rewrites it from the
	 * submitted order, and the list query sorts by it.
	 */
	@DBAttribute(columnName = "sira")
	@DBListResultAttribute(order=5)
	@FormAttribute(label = "", htmlType = InputTypeEnum.HIDDEN)
	private Long sira;
	
	//Sistem alanları
	@DBAttribute(columnName = "EKLEME_TARIHI", update = false, insertDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 6)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;
	/**
	 * Filled from SysUser on insert only; update=false keeps the first value through later edits.
	 */
	@DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 7)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;
	/**
	 * Refreshed from SysDate on every update and moved through to_char/to_timestamp, so any value
	 * set by hand must use the 'dd/mm/yyyy hh24:mi:ss' format.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 8)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 9)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;
	/**
	 * Not written to S_NESNE_DOSYA; it comes only from the list result, where the query supplies
	 * the file's tanim or its fileName.
	 */
	@DBListResultAttribute(order = 10)
	private String tanim;
	

	
	@Override
	public Object getId() {
		return nesneDosyaId;
	}

	@Override
	public AgemForm renew() {
		// Returns a blank instance with all fields null, not a copy of this one.
		return new NesneDosyaForm();
	}

	@Override
	public void setId(Object id) {
		if (id == null) {
			nesneDosyaId = null;
		} else {
			// Parses through toString, so both the Long 42 and the string "42" give 42; a
			// non-numeric id throws NumberFormatException.
			nesneDosyaId = new Long(id.toString());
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
