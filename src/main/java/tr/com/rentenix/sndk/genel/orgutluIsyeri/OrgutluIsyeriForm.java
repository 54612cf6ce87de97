/*
 * Maps one row of S_ORGUTLU_ISYERI to an AgemForm. Each field's DBAttribute names its column, and
 * DBListResultAttribute gives its position among list result columns. The four audit columns are
 * declared as text and converted with to_char/to_timestamp in the pattern day/month/year
 * hours(24):minutes:seconds. Insert or update defaults come from SysDate and SysUser. getId, setId
 * and renew give the generic form machinery the key and a blank copy.
 */
package tr.com.rentenix.sndk.genel.orgutluIsyeri;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;

@DBObject(tableName = "S_ORGUTLU_ISYERI")
public class OrgutluIsyeriForm extends AgemForm {

    private static final long serialVersionUID = -6326309381624862346L;

    /**
     * Primary key, drawn from SEQ_ORGUTLU_ISYERI for new rows. Order 1 matches the first column
     * selected by OrgutluIsyeriParameterForm's query, and the other orders follow that query's
     * column order up to 11.
     */
    @DBAttribute(key = true, columnName = "orgutlu_isyeri_id", sequence = "SEQ_ORGUTLU_ISYERI")
    @DBListResultAttribute(order = 1)
    private Long              orgutluIsyeriId;
    @DBAttribute(columnName = "isyeri_id")
    @DBListResultAttribute(order = 2)
    private Long              isyeriId;
    @DBAttribute(columnName = "logo_dosya_id")
    @DBListResultAttribute(order = 3)
    private Long              logoDosyaId;
    @DBAttribute(columnName = "UNVAN")
    @DBListResultAttribute(order = 4)
    private String            unvan;
    /**
     * Held as a string, so a value written here must follow the dd/mm/yyyy hh24:mi:ss pattern that
     * to_timestamp expects. update = false leaves it out of updates, and SysDate supplies it on
     * insert.
     */
    @DBAttribute(columnName = "EKLEME_TARIHI", update = false, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", insertDefaultValueClass = SysDate.class)
    @DBListResultAttribute(order = 5)
    private String            eklemeTarihi;
    /**
     * Set from SysUser on insert only; update = false keeps the first value.
     */
    @DBAttribute(columnName = "EKLEYEN", update = false, insertDefaultValueClass=SysUser.class)
    @DBListResultAttribute(order = 6)
    private String            ekleyen;
    /**
     * Unlike EKLEME_TARIHI, this column has no update = false, and SysDate supplies it on each
     * update.
     */
    @DBAttribute(columnName = "SON_GUNLEME_TARIHI", formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')", updateDefaultValueClass=SysDate.class)
    @DBListResultAttribute(order = 7)
    private String            sonGunlemeTarihi;
    @DBAttribute(columnName = "SON_GUNLEYEN", updateDefaultValueClass=SysUser.class)
    @DBListResultAttribute(order = 8)
    private String            sonGunleyen;
	/**
	 * Position in the list. OrgutluIsyeriService.edit rewrites it from 0 upward, and the parameter
	 * form's query orders by it.
	 */
	@DBAttribute(columnName = "sira")
	@DBListResultAttribute(order = 9)
	private Integer sira;
	@DBAttribute(columnName = "ISYERI_TUR")
	@DBListResultAttribute(order = 10)
	private String    isyeriTur;
	@DBAttribute(columnName = "isveren_sendika_id")
	@DBListResultAttribute(order = 11)
	private Long isverenSendikaId;
	/**
	 * Returns the key that setId fills, or null when none is set.
	 */
	@Override
	public Object getId() {
		return this.orgutluIsyeriId;
	}

	/**
	 * Gives the framework a fresh, empty instance of the same type.
	 */
	@Override
	public AgemForm renew() {
		return new OrgutluIsyeriForm();
	}
	@Override
	public void setId(Object id) {
		// A null id clears the key. Any other value is parsed from its toString, so a Long, an
		// Integer or the string "42" all give 42L. A non-numeric value throws
		// NumberFormatException.
		if (id == null) {
			this.orgutluIsyeriId = null;
		} else {
			this.orgutluIsyeriId = new Long(id.toString());
		}
	}

	public Long getOrgutluIsyeriId() {
		return orgutluIsyeriId;
	}
	public void setOrgutluIsyeriId(Long orgutluIsyeriId) {
		this.orgutluIsyeriId = orgutluIsyeriId;
	}
	public Long getIsyeriId() {
		return isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
	public Long getLogoDosyaId() {
		return logoDosyaId;
	}
	public void setLogoDosyaId(Long logoDosyaId) {
		this.logoDosyaId = logoDosyaId;
	}
	public String getUnvan() {
		return unvan;
	}
	public void setUnvan(String unvan) {
		this.unvan = unvan;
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
	public Integer getSira() {
		return sira;
	}
	public void setSira(Integer sira) {
		this.sira = sira;
	}
	public String getIsyeriTur() {
		return isyeriTur;
	}
	public void setIsyeriTur(String isyeriTur) {
		this.isyeriTur = isyeriTur;
	}
	public Long getIsverenSendikaId() {
		return isverenSendikaId;
	}
	public void setIsverenSendikaId(Long isverenSendikaId) {
		this.isverenSendikaId = isverenSendikaId;
	}
}
