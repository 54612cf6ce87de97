/*
 * Holds one row of the branch workplace query: each annotated field takes the select column at its
 * order position. It also carries a per-branch workplace count, which IsyeriSubeForm.execute sets
 * on summary entries.
 */
package tr.com.rentenix.sndk.rapor.isyeriSube;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriSubeResultForm {

	@DBListResultAttribute(order=1)
	private String isyeriSgkNo;
	
	@DBListResultAttribute(order=2)
	private String isyeriUnvan;
	
	/**
	 * Employer union name, or 'BAĞIMSIZ' when the head workplace has no membership covering today.
	 */
	@DBListResultAttribute(order=3)
	private String isverenAd;
	
	@DBListResultAttribute(order=4)
	private String isverenKod;
	
	@DBListResultAttribute(order=5)
	private String sube;
	
	/**
	 * Org unit id, which is the 'merkez' unit for a workplace without its own sube;
	 * IsyeriSubeForm.execute groups on this value.
	 */
	@DBListResultAttribute(order=6)
	private Long subeId;
	
	/**
	 * Not mapped from the query; it stays 0 unless execute sets it, which it does only on rows
	 * added to ozetList.
	 */
	private Integer isyeriSayisi=0;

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
	
	public void setIsyeriSayisi(Integer isyeriSayisi) {
		this.isyeriSayisi = isyeriSayisi;
	}
	
	public Integer getIsyeriSayisi() {
		return isyeriSayisi;
	}

	public Long getSubeId() {
		return subeId;
	}

	public void setSubeId(Long subeId) {
		this.subeId = subeId;
	}

	
}
