/*
 * Holds one row of the report query, with fields 1 to 9 filled in column order, plus fields that
 * execute in UyeIsverenForm computes. Every row keeps its own member counts. Rows that execute
 * adds to ozetList also carry their union's workplace, isletme and male and female member totals.
 * isyeriTur records how execute classified the row.
 */
package tr.com.rentenix.sndk.rapor.uyeIsveren;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class UyeIsverenResultForm {

	/**
	 * order is the column's position in the select list of UyeIsverenForm's query: 1 is
	 * get_isyeri_sgk_kisa_no and 9 is kadinUye. Reordering the query's columns means renumbering
	 * these.
	 */
	@DBListResultAttribute(
			order = 1)
	private String isyeriSgkNo;

	@DBListResultAttribute(
			order = 2)
	private String isyeriUnvan;

	/**
	 * Null for a head office or standalone workplace. For a branch it is the head office's
	 * isyeriId, which execute compares with lastIsyeri.
	 */
	@DBListResultAttribute(
			order = 3)
	private Long merkezId;

	@DBListResultAttribute(
			order = 4)
	private Long isyeriId;

	@DBListResultAttribute(
			order = 5)
	private String isverenAd;

	/**
	 * Coalesced in the query, so it is never null. execute compares it with equals to decide where
	 * one ozetList entry ends.
	 */
	@DBListResultAttribute(
			order = 6)
	private String isverenKod;

	@DBListResultAttribute(
			order = 7)
	private String sube;

	/**
	 * Distinct current members counted under 'E', including members with no cinsiyet.
	 */
	@DBListResultAttribute(
			order = 8)

	private Integer erkekUyeSayisi;

	@DBListResultAttribute(
			order = 9)

	private Integer kadinUyeSayisi;

	// Sorgudan gelmeyen, hesaplanan alanlar
	private Integer isyeriTur;
	/**
	 * Starting at 0 lets execute add to these counts without meeting null; they hold totals only
	 * on ozetList entries.
	 */
	private Integer isyeriSayisi = 0;
	private Integer isletmeSayisi = 0;

	private Integer erkekUyeSayisiSendika = 0;
	private Integer kadinUyeSayisiSendika = 0;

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

	public Long getMerkezId() {
		return merkezId;
	}

	public void setMerkezId(Long merkezId) {
		this.merkezId = merkezId;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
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

	/**
	 * 0 for a branch, 1 for a row counted as a workplace, and 2 for a head office that has had a
	 * branch after it; null until execute has handled the row.
	 */
	public Integer getIsyeriTur() {
		return isyeriTur;
	}

	public void setIsyeriTur(Integer isyeriTur) {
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

	public Integer getErkekUyeSayisiSendika() {
		return erkekUyeSayisiSendika;
	}

	public void setErkekUyeSayisiSendika(Integer erkekUyeSayisiSendika) {
		this.erkekUyeSayisiSendika = erkekUyeSayisiSendika;
	}

	public Integer getKadinUyeSayisiSendika() {
		return kadinUyeSayisiSendika;
	}

	public void setKadinUyeSayisiSendika(Integer kadinUyeSayisiSendika) {
		this.kadinUyeSayisiSendika = kadinUyeSayisiSendika;
	}

}
