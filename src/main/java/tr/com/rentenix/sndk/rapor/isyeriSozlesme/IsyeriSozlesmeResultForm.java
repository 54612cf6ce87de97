/*
 * Holds one row of the workplace-agreement query and the workplace kind that
 * IsyeriSozlesmeForm.execute assigns. The DBListResultAttribute order values match SELECT column
 * positions 1 to 9, so the two date columns must stay last in both places unless every number is
 * shifted.
 */
package tr.com.rentenix.sndk.rapor.isyeriSozlesme;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriSozlesmeResultForm {

	@DBListResultAttribute( order = 1 )
	private String isyeriSgkNo;

	@DBListResultAttribute( order = 2 )
	private String isyeriUnvan;

	@DBListResultAttribute( order = 3 )
	private Long merkezId;

	@DBListResultAttribute( order = 4 )
	private Long isyeriId;

	/**
	 * 'BAĞIMSIZ' here and '' in the code when the head office has no union on the date. execute
	 * blanks both on branches.
	 */
	@DBListResultAttribute( order = 5 )
	private String isverenAd;

	@DBListResultAttribute( order = 6 )
	private String isverenKod;

	@DBListResultAttribute( order = 7 )
	private String sube;

	/**
	 * Text already formatted dd/mm/yyyy by to_char. It is null when no agreement matched, which
	 * execute reads as a head office without an agreement.
	 */
	@DBListResultAttribute( order = 8 )
	private String sozlesmeBasTarih;

	@DBListResultAttribute( order = 9 )
	private String sozlesmeBitTarih;

	/**
	 * Not read from the database: execute sets 1 for a kept head office, 2 once a branch follows
	 * it, and 0 for a branch.
	 */
	private Integer isyeriTur;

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

	public Long getMerkezId() {
		return merkezId;
	}

	public void setMerkezId( Long merkezId ) {
		this.merkezId = merkezId;
	}

	public Integer getIsyeriTur() {
		return isyeriTur;
	}

	public void setIsyeriTur( Integer isyeriTur ) {
		this.isyeriTur = isyeriTur;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId( Long isyeriId ) {
		this.isyeriId = isyeriId;
	}

	public String getSozlesmeBasTarih() {
		return sozlesmeBasTarih;
	}

	public void setSozlesmeBasTarih( String sozlesmeBasTarih ) {
		this.sozlesmeBasTarih = sozlesmeBasTarih;
	}

	public String getSozlesmeBitTarih() {
		return sozlesmeBitTarih;
	}

	public void setSozlesmeBitTarih( String sozlesmeBitTarih ) {
		this.sozlesmeBitTarih = sozlesmeBitTarih;
	}
	
	

}
