/*
 * Holds one row of the workplace-union query plus fields that IsyeriIsverenForm.execute fills in.
 * The DBListResultAttribute order values follow the SELECT column positions, so the SGK short
 * number is column 1 and the branch name is column 7. Adding or moving a column means renumbering
 * these.
 */
package tr.com.rentenix.sndk.rapor.isyeriIsveren;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriIsverenResultForm {

	@DBListResultAttribute( order = 1 )
	private String isyeriSgkNo;

	@DBListResultAttribute( order = 2 )
	private String isyeriUnvan;

	@DBListResultAttribute( order = 3 )
	private Long merkezId;

	@DBListResultAttribute( order = 4 )
	private Long isyeriId;

	/**
	 * 'BAĞIMSIZ' when the head office has no current union membership. execute gives branches
	 * their head office's value.
	 */
	@DBListResultAttribute( order = 5 )
	private String isverenAd;

	/**
	 * ' ' when there is no union, never null, since execute calls equals on it.
	 */
	@DBListResultAttribute( order = 6 )
	private String isverenKod;

	@DBListResultAttribute( order = 7 )
	private String sube;

	/**
	 * Not read from the database. It is set in execute: 0 for a branch, 1 for a head office
	 * without branches (or a branch listed without its head office), and 2 for a head office with
	 * branches.
	 */
	private Integer isyeriTur;
	
	/**
	 * Both start at 0 so execute can add to them. They carry totals only on the rows execute puts
	 * into ozetList and stay 0 on the rest.
	 */
	private Integer isyeriSayisi = 0;
	private Integer isletmeSayisi = 0;

	public String getIsyeriSgkNo() {
		return isyeriSgkNo;
	}

	public void setIsyeriSgkNo( String isyeriSgkNo ) {
		this.isyeriSgkNo = isyeriSgkNo;
	}

	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}

	public void setIsyeriUnvan( String isyeriUnvan ) {
		this.isyeriUnvan = isyeriUnvan;
	}

	public Long getMerkezId() {
		return merkezId;
	}

	public void setMerkezId( Long merkezId ) {
		this.merkezId = merkezId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId( Long isyeriId ) {
		this.isyeriId = isyeriId;
	}

	public String getIsverenAd() {
		return isverenAd;
	}

	public void setIsverenAd( String isverenAd ) {
		this.isverenAd = isverenAd;
	}

	public String getIsverenKod() {
		return isverenKod;
	}

	public void setIsverenKod( String isverenKod ) {
		this.isverenKod = isverenKod;
	}

	public String getSube() {
		return sube;
	}

	public void setSube( String sube ) {
		this.sube = sube;
	}

	public Integer getIsyeriTur() {
		return isyeriTur;
	}

	public void setIsyeriTur( Integer isyeriTur ) {
		this.isyeriTur = isyeriTur;
	}

	public Integer getIsyeriSayisi() {
		return isyeriSayisi;
	}

	public void setIsyeriSayisi(Integer isyeriSayisi) {
		this.isyeriSayisi = isyeriSayisi;
	}

	public Integer getIsletmeSayisi() {
		return isletmeSayisi;
	}

	public void setIsletmeSayisi(Integer isletmeSayisi) {
		this.isletmeSayisi = isletmeSayisi;
	}
	
}
