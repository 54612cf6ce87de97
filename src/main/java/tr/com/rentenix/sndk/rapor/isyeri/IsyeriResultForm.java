/*
 * Holds one workplace row. The seven annotated fields take the query's select columns by position,
 * from get_isyeri_sgk_kisa_no at 1 to sube.tanim at 7, while isyeriTur has no annotation and is
 * set only by IsyeriForm.execute.
 */
package tr.com.rentenix.sndk.rapor.isyeri;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriResultForm {
	@DBListResultAttribute(order=1)
	private String isyeriSgkNo;

	@DBListResultAttribute(order=2)
	private String isyeriUnvan;
	
	@DBListResultAttribute(order=3)
	private Long merkezId;

	@DBListResultAttribute(order=4)
	private Long isyeriId;
	
	/**
	 * For branch rows, execute overwrites this field and isverenKod with empty strings.
	 */
	@DBListResultAttribute(order=5)
	private String isverenAd;
	
	@DBListResultAttribute(order=6)
	private String isverenKod;
	
	@DBListResultAttribute(order=7)
	private String sube;
	
	/**
	 * 1 for a head office that no branch row has followed yet, 2 once a branch row follows it, 0
	 * for a branch; it stays null until execute handles the row.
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
	
}
