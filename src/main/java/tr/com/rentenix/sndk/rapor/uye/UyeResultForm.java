/*
 * Holds one row of the workplace member report, and also carries the four overall counts from
 * UyeForm's totals query. Fields tagged with DBListResultAttribute orders 1 to 9 take the row
 * query's columns in that order. The two Calisan counts are filled only by name from the totals
 * query, and isyeriTur is set afterwards by UyeForm.execute.
 */
package tr.com.rentenix.sndk.rapor.uye;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class UyeResultForm {
	
	@DBListResultAttribute(order = 1)
	private String isyeriSgkNo;
	
	@DBListResultAttribute(order = 2)
	private String isyeriUnvan;
	
	/**
	 * Null for a head office; a branch carries its head office's id, which UyeForm.execute uses to
	 * tell the two apart.
	 */
	@DBListResultAttribute(order = 3)
	private Long merkezId;
	
	@DBListResultAttribute(order = 4)
	private Long isyeriId;
	
	/**
	 * Filled from the employer union name, or BAĞIMSIZ when none is active today; UyeForm.execute
	 * clears it to empty on branch rows.
	 */
	@DBListResultAttribute(order = 5)
	private String isverenAd;
	
	@DBListResultAttribute(order = 6)
	private String isverenKod;
	
	@DBListResultAttribute(order = 7)
	private String sube;
	
	/**
	 * Distinct members per workplace, with a missing gender counted here; in the totals query it
	 * holds the overall count instead.
	 */
	@DBListResultAttribute(order = 8)
	private Long erkekUyeSayisi;
	
	@DBListResultAttribute(order = 9)
	private Long kadinUyeSayisi;
	
	/**
	 * Has no order attribute, so the row query leaves it null; only the totals query fills it.
	 */
	private Long erkekUyeSayisiCalisan;
	
	private Long kadinUyeSayisiCalisan;
	
	/**
	 * Not read from the database; only UyeForm.execute sets it, so it stays null on rows that
	 * never pass through execute, such as the totals row.
	 */
	private Integer isyeriTur;
	
	public String getIsyeriSgkNo() {
		return isyeriSgkNo;
	}
	public void setIsyeriSgkNo(String isyeriSgkNo) {
		this.isyeriSgkNo = isyeriSgkNo;
	}
	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}
	public void setIsyeriUnvan(String isyeriUnvan) {
		this.isyeriUnvan = isyeriUnvan;
	}
	public String getIsverenAd() {
		return isverenAd;
	}
	public void setIsverenAd(String isverenAd) {
		this.isverenAd = isverenAd;
	}
	public String getIsverenKod() {
		return isverenKod;
	}
	public void setIsverenKod(String isverenKod) {
		this.isverenKod = isverenKod;
	}
	public String getSube() {
		return sube;
	}
	public void setSube(String sube) {
		this.sube = sube;
	}
	public Long getMerkezId() {
		return merkezId;
	}
	public void setMerkezId(Long merkezId) {
		this.merkezId = merkezId;
	}
	public Integer getIsyeriTur() {
		return isyeriTur;
	}
	public void setIsyeriTur(Integer isyeriTur) {
		this.isyeriTur = isyeriTur;
	}
	public Long getIsyeriId() {
		return isyeriId;
	}
	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}
	public Long getKadinUyeSayisi() {
		return kadinUyeSayisi;
	}
	public void setKadinUyeSayisi(Long kadinUyeSayisi) {
		this.kadinUyeSayisi = kadinUyeSayisi;
	}
	public Long getErkekUyeSayisi() {
		return erkekUyeSayisi;
	}
	public void setErkekUyeSayisi(Long erkekUyeSayisi) {
		this.erkekUyeSayisi = erkekUyeSayisi;
	}
	public Long getErkekUyeSayisiCalisan() {
		return erkekUyeSayisiCalisan;
	}
	public void setErkekUyeSayisiCalisan(Long erkekUyeSayisiCalisan) {
		this.erkekUyeSayisiCalisan = erkekUyeSayisiCalisan;
	}
	public Long getKadinUyeSayisiCalisan() {
		return kadinUyeSayisiCalisan;
	}
	public void setKadinUyeSayisiCalisan(Long kadinUyeSayisiCalisan) {
		this.kadinUyeSayisiCalisan = kadinUyeSayisiCalisan;
	}
	
	

}
