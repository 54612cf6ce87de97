/*
 * Holds one row of the branch membership report together with the running totals for its branch.
 * The first eight fields receive the query's columns in the order given by DBListResultAttribute.
 * The last three are filled only by UyeSubeForm.execute on the first row of each branch, which
 * serves as that branch's summary.
 */
package tr.com.rentenix.sndk.rapor.uyeSube;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class UyeSubeResultForm {
	/**
	 * The order values follow the select list: SGK short number, title, employer union name, code,
	 * branch name, branch id, male count, female count.
	 */
	@DBListResultAttribute(order = 1)
	private String isyeriSgkNo;
	
	@DBListResultAttribute(order = 2)
	private String isyeriUnvan;
	
	@DBListResultAttribute(order = 3)
	private String isverenAd;
	
	@DBListResultAttribute(order = 4)
	private String isverenKod;
	
	@DBListResultAttribute(order = 5)
	private String sube;
	
	/**
	 * Compared with equals by UyeSubeForm.execute to decide whether a row continues the current
	 * branch summary.
	 */
	@DBListResultAttribute(order = 6)
	private Long subeId;
	
	/**
	 * Filled from a count, so the database gives zero, not null, for a workplace with no members.
	 */
	@DBListResultAttribute(order = 7)
	private Integer erkekUyeSayisi;
	
	@DBListResultAttribute(order = 8)
	private Integer kadinUyeSayisi;
	
	/**
	 * Workplace count for the branch; meaningful only on summary rows, and 0 on the rest.
	 */
	private Integer isyeriSayisi = 0;
	
	/**
	 * Running sums across the branch's workplaces, seeded from this row's own counts and then
	 * added to.
	 */
	private Integer erkekUyeSayisiSube = 0;
	
	private Integer kadinUyeSayisiSube = 0;
	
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

	public Integer getErkekUyeSayisi() {
		return erkekUyeSayisi;
	}

	public void setErkekUyeSayisi(Integer erkekUyeSayisi) {
		this.erkekUyeSayisi = erkekUyeSayisi;
	}

	public Integer getKadinUyeSayisi() {
		return kadinUyeSayisi;
	}

	public void setKadinUyeSayisi(Integer kadinUyeSayisi) {
		this.kadinUyeSayisi = kadinUyeSayisi;
	}

	public Integer getErkekUyeSayisiSube() {
		return erkekUyeSayisiSube;
	}

	public void setErkekUyeSayisiSube(Integer erkekUyeSayisiSube) {
		this.erkekUyeSayisiSube = erkekUyeSayisiSube;
	}

	public Integer getKadinUyeSayisiSube() {
		return kadinUyeSayisiSube;
	}

	public void setKadinUyeSayisiSube(Integer kadinUyeSayisiSube) {
		this.kadinUyeSayisiSube = kadinUyeSayisiSube;
	}
}
