/*
 * Holds one row of S_SOZLESME_ISYERI, keyed by SOZLESME_ID and ISYERI_ID, plus details of the
 * joined S_ISYERI row that only list queries fill. SozlesmeIsyeriParameterForm produces these rows
 * from its select. Audit columns take default values from SysDate and SysUser on insert or update.
 * All dates travel as formatted strings that SQL converts with to_char and with to_timestamp or
 * to_date.
 */
package tr.com.rentenix.sndk.genel.sozlesmeIsyeri;

import tr.com.rentenix.common.AgemDefaultValidationForm;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * Fields with DBAttribute are the columns of this table. Fields with only DBListResultAttribute
 * come from list results, and their order values 1 to 19 match the column positions in the
 * SozlesmeIsyeriParameterForm select list.
 */
@DBObject(tableName = "S_SOZLESME_ISYERI")
public class SozlesmeIsyeriForm extends AgemDefaultValidationForm {
	private static final long serialVersionUID = 2941957073801231172L;

	/**
	 * Both key columns identify a row, but getId and setId cover only isyeriId, so sozlesmeId must
	 * be set through its own setter.
	 */
	@DBAttribute(columnName = "SOZLESME_ID", key = true)
	@DBListResultAttribute(order = 1)
	private Long sozlesmeId;

	@DBAttribute(columnName = "ISYERI_ID", key = true)
	@DBListResultAttribute(order = 2)
	private Long isyeriId;

	/**
	 * These S_ISYERI details carry no DBAttribute and so map to no S_SOZLESME_ISYERI column; the
	 * list query copies them from the joined S_ISYERI row.
	 */
	@DBListResultAttribute(order = 3)
	private String unvan;
	@DBListResultAttribute(order = 4)
	private Long sgkM;
	@DBListResultAttribute(order = 5)
	private Long sgkIskolu;
	@DBListResultAttribute(order = 6)
	private Long sgkYeniSubeKod;
	@DBListResultAttribute(order = 7)
	private Long sgkEskiSubeKod;
	@DBListResultAttribute(order = 8)
	private Long sgkSiraNo;
	@DBListResultAttribute(order = 9)
	private Long sgkIlKod;
	@DBListResultAttribute(order = 10)
	private Long sgkIlceKod;
	@DBListResultAttribute(order = 11)
	private Long sgkKontrolNo;
	@DBListResultAttribute(order = 12)
	private Long sgkAraciKod;
	/**
	 * Tied to the session-scoped dictionary SESSION_SUBE_LIST; the list query reads it from
	 * ISYERI.SUBE.
	 */
	@DBListResultAttribute(order = 13)
	@DictionaryAttribute(name = "SESSION_SUBE_LIST", scope = "session")
	private String sube;

	/**
	 * Set from SysDate on insert and never updated. It is held as text in dd/mm/yyyy hh24:mi:ss
	 * form, read with to_char and written with to_timestamp, and hidden on the form.
	 */
	@DBAttribute(columnName = "EKLEME_TARIHI", insertDefaultValueClass = SysDate.class,
			update = false, formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 14)
	@FormAttribute(label = "Ekleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String eklemeTarihi;

	/**
	 * Filled from SysUser on insert only, since update is false.
	 */
	@DBAttribute(columnName = "EKLEYEN", insertDefaultValueClass = SysUser.class, update = false)
	@DBListResultAttribute(order = 15)
	@FormAttribute(label = "Ekleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String ekleyen;

	/**
	 * Refreshed from SysDate on each update, in the same text format as eklemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEME_TARIHI", updateDefaultValueClass = SysDate.class,
			formatRead = "to_char($, 'dd/mm/yyyy hh24:mi:ss')",
			formatWrite = "to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order = 16)
	@FormAttribute(label = "Son Gunleme Tarihi", htmlType = InputTypeEnum.HIDDEN)
	private String sonGunlemeTarihi;

	/**
	 * Refreshed from SysUser on each update, alongside sonGunlemeTarihi.
	 */
	@DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass = SysUser.class)
	@DBListResultAttribute(order = 17)
	@FormAttribute(label = "Son Gunleyen", htmlType = InputTypeEnum.HIDDEN, maxlength = 255)
	private String sonGunleyen;

	/**
	 * Holds a date only, in dd/mm/yyyy form. In list results it is the eighteenth column, aliased
	 * KATILMA_TAR, and it falls back to S_SOZLESME.BASLANGIC_TARIHI when the link row has no
	 * KATILMA_TARIHI.
	 */
	@DBAttribute(columnName = "KATILMA_TARIHI",
                 formatRead = "to_char($, 'dd/mm/yyyy')",
                 formatWrite = "to_date($, 'dd/mm/yyyy')")
	@FormAttribute(label = "Katılma Tarihi", htmlType = InputTypeEnum.DATE, width = 100, dateButton = false)
	@DBListResultAttribute(order = 18)
	private String katilmaTarihi;
	
	/**
	 * A list-only flag: the query yields 'E' when an S_SOZLESME_ISYERI row exists for the pair,
	 * and null when the left join found none.
	 */
	@DBListResultAttribute(order = 19)
	private String secili;

	/* getter - setter start */

	@Override
	public Object getId() {
		return this.isyeriId;
	}

	@Override
	public AgemForm renew() {
		return new SozlesmeIsyeriForm();
	}

	/**
	 * Null clears isyeriId. Anything else is parsed from its toString, so Integer 42 or "42" both
	 * give 42L, and a non-numeric value throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if (id == null) {
			this.isyeriId = null;
		} else {
			this.isyeriId = new Long(id.toString());
		}
	}

	public Long getSozlesmeId() {
		return sozlesmeId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public String getUnvan() {
		return unvan;
	}

	public Long getSgkM() {
		return sgkM;
	}

	public Long getSgkIskolu() {
		return sgkIskolu;
	}

	public Long getSgkYeniSubeKod() {
		return sgkYeniSubeKod;
	}

	public Long getSgkEskiSubeKod() {
		return sgkEskiSubeKod;
	}

	public Long getSgkSiraNo() {
		return sgkSiraNo;
	}

	public Long getSgkIlKod() {
		return sgkIlKod;
	}

	public Long getSgkIlceKod() {
		return sgkIlceKod;
	}

	public Long getSgkKontrolNo() {
		return sgkKontrolNo;
	}

	public Long getSgkAraciKod() {
		return sgkAraciKod;
	}

	public String getEklemeTarihi() {
		return eklemeTarihi;
	}

	public String getEkleyen() {
		return ekleyen;
	}

	public String getSonGunlemeTarihi() {
		return sonGunlemeTarihi;
	}

	public String getSonGunleyen() {
		return sonGunleyen;
	}

	public String getSecili() {
		return secili;
	}

	public void setSozlesmeId(Long sozlesmeId) {
		this.sozlesmeId = sozlesmeId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public void setSgkM(Long sgkM) {
		this.sgkM = sgkM;
	}

	public void setSgkIskolu(Long sgkIskolu) {
		this.sgkIskolu = sgkIskolu;
	}

	public void setSgkYeniSubeKod(Long sgkYeniSubeKod) {
		this.sgkYeniSubeKod = sgkYeniSubeKod;
	}

	public void setSgkEskiSubeKod(Long sgkEskiSubeKod) {
		this.sgkEskiSubeKod = sgkEskiSubeKod;
	}

	public void setSgkSiraNo(Long sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	public void setSgkIlKod(Long sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}

	public void setSgkIlceKod(Long sgkIlceKod) {
		this.sgkIlceKod = sgkIlceKod;
	}

	public void setSgkKontrolNo(Long sgkKontrolNo) {
		this.sgkKontrolNo = sgkKontrolNo;
	}

	public void setSgkAraciKod(Long sgkAraciKod) {
		this.sgkAraciKod = sgkAraciKod;
	}

	public void setEklemeTarihi(String eklemeTarihi) {
		this.eklemeTarihi = eklemeTarihi;
	}

	public void setEkleyen(String ekleyen) {
		this.ekleyen = ekleyen;
	}

	public void setSonGunlemeTarihi(String sonGunlemeTarihi) {
		this.sonGunlemeTarihi = sonGunlemeTarihi;
	}

	public void setSonGunleyen(String sonGunleyen) {
		this.sonGunleyen = sonGunleyen;
	}

	public void setSecili(String secili) {
		this.secili = secili;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}
	
	/**
	 * Builds the short SGK number from sgkSiraNo followed by sgkIlKod via
	 * AgemUtils.getFormatedString, using the numeric flags and lengths that IsyeriForm defines for
	 * them; no field backs it.
	 */
	public String getSgkKisaNo()
	{
		return AgemUtils.getFormatedString(this, new String[] {"sgkSiraNo", "sgkIlKod"}, IsyeriForm.SGK_KISA_PROPS_NUMERIC, IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}

	public String getKatilmaTarihi() {
		return katilmaTarihi;
	}

	public void setKatilmaTarihi(String katilmaTarihi) {
		this.katilmaTarihi = katilmaTarihi;
	}

	/* getter - setter end */

}
