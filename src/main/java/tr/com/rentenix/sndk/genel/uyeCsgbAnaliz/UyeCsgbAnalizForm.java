/*
 * Maps one row of s_csgb_fark_analiz, which holds one user's comparison counts for one workplace.
 * DataPrepareThread writes these rows, and the query on UyeCsgbAnalizParameterForm reads them
 * back. The DBListResultAttribute orders 1 to 16 line up with that query's 16 select columns by
 * position. Fields carrying a DBAttribute are persisted; unvan is filled only from the join and
 * log has no mapping.
 */
package tr.com.rentenix.sndk.genel.uyeCsgbAnaliz;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

@DBObject(tableName = "s_csgb_fark_analiz")
public class UyeCsgbAnalizForm extends AgemForm {
	
	private static final long serialVersionUID = 5715698022945760502L;
	
	/**
	 * Key column tied to the named sequence; DataPrepareThread never sets this field itself.
	 */
	@DBAttribute(columnName = "csgb_fark_analiz_id", key = true, sequence = "seq_csgb_fark_analiz")
	@DBListResultAttribute(order = 1)
	private Long csgbFarkAnalizId;
	
	@DBAttribute(columnName = "isyeri_id")
	@DBListResultAttribute(order = 2)
	private Long isyeriId;
	
	/**
	 * Scopes rows per user: the service deletes by this column before regenerating, and the list
	 * query filters on it.
	 */
	@DBAttribute(columnName = "kullanici_id")
	@DBListResultAttribute(order = 3)
	private Long kullaniciId;
	
	@DBAttribute(columnName = "isyeri_sgk_no")
	@DBListResultAttribute(order = 4)
	private String isyeriSgkNo;
	
	@DBAttribute(columnName = "sube")
	@DBListResultAttribute(order = 5)
	private String subeAdi;

	/**
	 * No column in this table; result position 6 reads i.unvan from the joined workplace table.
	 */
	@DBListResultAttribute(order = 6)
	private String unvan;

	/**
	 * Filled from list type "0" count.
	 */
	@DBAttribute(columnName = "eslesen")
	@DBListResultAttribute(order = 7)
	private Long eslesen;

	/**
	 * Filled from list type "3" count.
	 */
	@DBAttribute(columnName = "uye_sndk_fazlasi")
	@DBListResultAttribute(order = 8)
	private Long uyeSndkFazlasi;

	/**
	 * Filled from list type "4" count; with the other three difference counts it decides whether a
	 * row is skipped when differences-only is requested.
	 */
	@DBAttribute(columnName = "uye_csgb_fazlasi")
	@DBListResultAttribute(order = 9)
	private Long uyeCsgbFazlasi;
	
	/**
	 * Filled from list type "1" count.
	 */
	@DBAttribute(columnName = "isci_sndk_fazlasi")
	@DBListResultAttribute(order = 10)
	private Long isciSndkFazlasi;

	/**
	 * Filled from list type "2" count.
	 */
	@DBAttribute(columnName = "isci_csgb_fazlasi")
	@DBListResultAttribute(order = 11)
	private Long isciCsgbFazlasi;
	
	/**
	 * DataPrepareThread never sets this field, so its inserted rows leave it null.
	 */
	@DBAttribute(columnName = "nakil")
	@DBListResultAttribute(order = 12)
	private Long nakil;
	
	/**
	 * Set from SysDate on insert and excluded from updates; the $ placeholder wraps the value in
	 * to_char or to_timestamp with the dd/mm/yyyy hh24:mi:ss pattern.
	 */
	@DBAttribute(columnName = "ekleme_tarihi", update = false, insertDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 13)
	private String eklemeTarihi;
	
	/**
	 * Filled from SysUser on insert only.
	 */
	@DBAttribute(columnName = "ekleyen", update = false, insertDefaultValueClass = SysUser.class)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	@DBListResultAttribute(order = 14)
	private String ekleyen;

	/**
	 * Filled from SysDate on update, using the same string format as the insert date.
	 */
	@DBAttribute(columnName = "gunleme_tarihi", updateDefaultValueClass = SysDate.class, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	@DBListResultAttribute(order = 15)
	private String gunlemeTarihi;
	
	/**
	 * Filled from SysUser on each update.
	 */
	@DBAttribute(columnName = "gunleyen", updateDefaultValueClass = SysUser.class)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	@DBListResultAttribute(order = 16)
	private String gunleyen;
	
	/**
	 * No annotations, so it is neither stored nor part of list results.
	 */
	private String log;
	
	public Object getId() {
		return this.csgbFarkAnalizId;
	}

	public AgemForm renew() {
		return new UyeCsgbAnalizForm();
	}

	/**
	 * Parses the id's string form into a Long, so Integer 42 becomes 42L; null clears the key, and
	 * non-numeric text throws NumberFormatException.
	 */
	public void setId(Object id) {
		if (id == null){
			this.csgbFarkAnalizId = null;
		}else{
			this.csgbFarkAnalizId = new Long(id.toString());
		}			
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getSubeAdi() {
		return subeAdi;
	}

	

	public void setSubeAdi(String subeAdi) {
		this.subeAdi = subeAdi;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public Long getEslesen() {
		return eslesen;
	}

	public void setEslesen(Long eslesen) {
		this.eslesen = eslesen;
	}

	public Long getUyeSndkFazlasi() {
		return uyeSndkFazlasi;
	}

	public void setUyeSndkFazlasi(Long uyeSndkFazlasi) {
		this.uyeSndkFazlasi = uyeSndkFazlasi;
	}
	public Long getUyeCsgbFazlasi() {
		return uyeCsgbFazlasi;
	}

	public void setUyeCsgbFazlasi(Long uyeCsgbFazlasi) {
		this.uyeCsgbFazlasi = uyeCsgbFazlasi;
	}

	public Long getIsciSndkFazlasi() {
		return isciSndkFazlasi;
	}

	public void setIsciSndkFazlasi(Long isciSndkFazlasi) {
		this.isciSndkFazlasi = isciSndkFazlasi;
	}

	public Long getIsciCsgbFazlasi() {
		return isciCsgbFazlasi;
	}

	public void setIsciCsgbFazlasi(Long isciCsgbFazlasi) {
		this.isciCsgbFazlasi = isciCsgbFazlasi;
	}

	public Long getNakil() {
		return nakil;
	}
	public void setNakil(Long nakil) {
		this.nakil = nakil;
	}

	public String getIsyeriSgkNo() {
		return isyeriSgkNo;
	}

	public void setIsyeriSgkNo(String isyeriSgkNo) {
		this.isyeriSgkNo = isyeriSgkNo;
	}

	public Long getCsgbFarkAnalizId() {
		return csgbFarkAnalizId;
	}

	public void setCsgbFarkAnalizId(Long csgbFarkAnalizId) {
		this.csgbFarkAnalizId = csgbFarkAnalizId;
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
	public String getGunlemeTarihi() {
		return gunlemeTarihi;
	}
	public void setGunlemeTarihi(String gunlemeTarihi) {
		this.gunlemeTarihi = gunlemeTarihi;
	}
	public String getGunleyen() {
		return gunleyen;
	}
	public void setGunleyen(String gunleyen) {
		this.gunleyen = gunleyen;
	}
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
}
