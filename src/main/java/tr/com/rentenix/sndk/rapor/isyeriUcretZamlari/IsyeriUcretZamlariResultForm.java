/*
 * Holds one row of the wage report, with fields filled by position from the query's ten columns;
 * getKod builds the displayed code from the two code parts.
 */
package tr.com.rentenix.sndk.rapor.isyeriUcretZamlari;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriUcretZamlariResultForm {

	/**
	 * The order values 1 to 10 follow the select list in IsyeriUcretZamlariForm, so adding or
	 * moving a column there means renumbering here.
	 */
	@DBListResultAttribute(order=1)
	private Long sozlesmeId;
	@DBListResultAttribute(order=2)
	private String sozlesmeBasTarih;
	@DBListResultAttribute(order=3)
	private String sozlesmeBitTarih;
	@DBListResultAttribute(order=4)
	private String taraf;
	@DBListResultAttribute(order=5)
	private String kod1;
	@DBListResultAttribute(order=6)
	private String kod2;
	@DBListResultAttribute(order=7)
	private String anlasilanDeger;
	@DBListResultAttribute(order=8)
	private Long donemYil;
	/**
	 * Holds the month text from the dictionary join rather than the month number; it is null when
	 * the contract has no period.
	 */
	@DBListResultAttribute(order=9)
	private String donemAy;
	@DBListResultAttribute(order=10)
	private String sube;
	
	public String getKod1() {
		return kod1;
	}

	public void setKod1(String kod1) {
		this.kod1 = kod1;
	}

	public String getKod2() {
		return kod2;
	}

	public void setKod2(String kod2) {
		this.kod2 = kod2;
	}

	public String getTaraf() {
		return taraf;
	}

	public void setTaraf(String taraf) {
		this.taraf = taraf;
	}
	
	public Long getSozlesmeId() {
		return sozlesmeId;
	}

	public void setSozlesmeId(Long sozlesmeId) {
		this.sozlesmeId = sozlesmeId;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public String getSozlesmeBasTarih() {
		return sozlesmeBasTarih;
	}

	public void setSozlesmeBasTarih(String sozlesmeBasTarih) {
		this.sozlesmeBasTarih = sozlesmeBasTarih;
	}

	public String getSozlesmeBitTarih() {
		return sozlesmeBitTarih;
	}

	public void setSozlesmeBitTarih(String sozlesmeBitTarih) {
		this.sozlesmeBitTarih = sozlesmeBitTarih;
	}

	public String getAnlasilanDeger() {
		return anlasilanDeger;
	}

	public void setAnlasilanDeger(String anlasilanDeger) {
		this.anlasilanDeger = anlasilanDeger;
	}

	public Long getDonemYil() {
		return donemYil;
	}

	public void setDonemYil(Long donemYil) {
		this.donemYil = donemYil;
	}

	public String getDonemAy() {
		return donemAy;
	}

	public void setDonemAy(String donemAy) {
		this.donemAy = donemAy;
	}

	public String getKod() {
		// Employer union rows have a null KOD2, so they show KOD1 unchanged, and only workplace
		// rows get the joined form.
		if(AgemUtils.isEmpty(kod2)){
			return kod1 ;
		}else{
			// Pads KOD1 to 7 digits and KOD2 to 3 digits with leading zeros and joins them with a
			// dot, e.g. 1234 and 34 give 0001234.034; a longer value is kept whole, not cut.
			return StringUtils.join(new String[]{	StringUtils.leftPad(kod1,
															7, "0"),
												StringUtils.leftPad(kod2, 3,
															"0") }, ".");
		}
	}
}
