/*
 * Carries one row of the dues difference query. The eighteen annotated fields take the eighteen
 * select columns in order, and the five plain fields are filled later. AidatFarkForm.execute sets
 * the two worker counts and isyeriTur, and blanks isverenAd and isverenKod on branch rows. It can
 * also change isyeriTur on an earlier row when a later one arrives.
 */
package tr.com.rentenix.sndk.rapor.aidatFark;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class AidatFarkResultForm {

	/**
	 * Order values match the column positions of the AidatFarkForm query, with 1 being
	 * get_isyeri_sgk_kisa_no; adding or moving a select column needs the same change here.
	 */
	@DBListResultAttribute(order=1)
	private String isyeriSgkNo;

	@DBListResultAttribute(order=2)
	private String isyeriUnvan;

	@DBListResultAttribute(order=3)
	private Long merkezId;

	@DBListResultAttribute(order=4)
	private Long isyeriId;

	/**
	 * Holds 'BAĞIMSIZ' when no employer union membership is joined, and an empty string on branch
	 * rows after execute.
	 */
	@DBListResultAttribute(order=5)
	private String isverenAd;

	@DBListResultAttribute(order=6)
	private String isverenKod;

	@DBListResultAttribute(order=7)
	private String sube;

	/**
	 * Columns 8 to 11 come from the isyeri_* columns of s_aidat, coalesced to 0 or 0.0, so they
	 * arrive non-null despite the isveren names.
	 */
	@DBListResultAttribute(order=8)
	private Integer isverenUyeSayi;

	@DBListResultAttribute(order=9)
	private Double isverenUyeTutar;

	@DBListResultAttribute(order=10)
	private Integer isverenDaSayi;

	@DBListResultAttribute(order=11)
	private Double isverenDaTutar;

	/**
	 * Not coalesced in the query, so it stays null when the dues row has no tahsilat_tarihi.
	 */
	@DBListResultAttribute(order=12)
	private String tahsilatTarih;

	@DBListResultAttribute(order=13)
	private Double tahsilatTutar;

	/**
	 * Gets 7.5 when the workplace has no mesai_suresi.
	 */
	@DBListResultAttribute(order=14)
	private Double mesaiSure;

	/**
	 * Columns 15 to 18 come from the sendika_* columns of s_aidat, also coalesced to zero.
	 */
	@DBListResultAttribute(order=15)
	private Integer sendikaUyeSayi;

	@DBListResultAttribute(order=16)
	private Double sendikaUyeTutar;

	@DBListResultAttribute(order=17)
	private Integer sendikaDaSayi;

	@DBListResultAttribute(order=18)
	private Double sendikaDaTutar;

	/**
	 * Outside the column mapping. execute stores isverenUyeSayi plus isverenDaSayi here, and
	 * sendikaUyeSayi plus sendikaDaSayi in sendikaIsciSayisi.
	 */
	private Integer isverenIsciSayisi;
	private Double isverenBeklenenTutar;
	private Integer sendikaIsciSayisi;
	private Double sendikaBeklenenTutar;
	/**
	 * Set by execute to 1 for a stand-alone or head row, 2 for a head once a branch follows it,
	 * and 0 for a branch.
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

	public Integer getIsverenUyeSayi() {
		return isverenUyeSayi;
	}

	public void setIsverenUyeSayi(Integer isverenUyeSayi) {
		this.isverenUyeSayi = isverenUyeSayi;
	}

	public Double getIsverenUyeTutar() {
		return isverenUyeTutar;
	}

	public void setIsverenUyeTutar(Double isverenUyeTutar) {
		this.isverenUyeTutar = isverenUyeTutar;
	}

	public Integer getIsverenDaSayi() {
		return isverenDaSayi;
	}

	public void setIsverenDaSayi(Integer isverenDaSayi) {
		this.isverenDaSayi = isverenDaSayi;
	}

	public Double getIsverenDaTutar() {
		return isverenDaTutar;
	}

	public void setIsverenDaTutar(Double isverenDaTutar) {
		this.isverenDaTutar = isverenDaTutar;
	}

	public String getTahsilatTarih() {
		return tahsilatTarih;
	}

	public void setTahsilatTarih(String tahsilatTarih) {
		this.tahsilatTarih = tahsilatTarih;
	}

	public Double getTahsilatTutar() {
		return tahsilatTutar;
	}

	public void setTahsilatTutar(Double tahsilatTutar) {
		this.tahsilatTutar = tahsilatTutar;
	}

	public Double getMesaiSure() {
		return mesaiSure;
	}

	public void setMesaiSure(Double mesaiSure) {
		this.mesaiSure = mesaiSure;
	}

	public Integer getSendikaUyeSayi() {
		return sendikaUyeSayi;
	}

	public void setSendikaUyeSayi(Integer sendikaUyeSayi) {
		this.sendikaUyeSayi = sendikaUyeSayi;
	}

	public Double getSendikaUyeTutar() {
		return sendikaUyeTutar;
	}

	public void setSendikaUyeTutar(Double sendikaUyeTutar) {
		this.sendikaUyeTutar = sendikaUyeTutar;
	}

	public Integer getSendikaDaSayi() {
		return sendikaDaSayi;
	}

	public void setSendikaDaSayi(Integer sendikaDaSayi) {
		this.sendikaDaSayi = sendikaDaSayi;
	}

	public Double getSendikaDaTutar() {
		return sendikaDaTutar;
	}

	public void setSendikaDaTutar(Double sendikaDaTutar) {
		this.sendikaDaTutar = sendikaDaTutar;
	}

	public Integer getIsverenIsciSayisi() {
		return isverenIsciSayisi;
	}

	public void setIsverenIsciSayisi(Integer isverenIsciSayisi) {
		this.isverenIsciSayisi = isverenIsciSayisi;
	}

	public Double getIsverenBeklenenTutar() {
		return isverenBeklenenTutar;
	}

	public void setIsverenBeklenenTutar(Double isverenBeklenenTutar) {
		this.isverenBeklenenTutar = isverenBeklenenTutar;
	}

	public Integer getSendikaIsciSayisi() {
		return sendikaIsciSayisi;
	}

	public void setSendikaIsciSayisi(Integer sendikaIsciSayisi) {
		this.sendikaIsciSayisi = sendikaIsciSayisi;
	}

	public Double getSendikaBeklenenTutar() {
		return sendikaBeklenenTutar;
	}

	public void setSendikaBeklenenTutar(Double sendikaBeklenenTutar) {
		this.sendikaBeklenenTutar = sendikaBeklenenTutar;
	}

	/**
	 * Final only after the whole list has gone through execute, since a head's value can still
	 * move from 1 to 2 when its first branch arrives.
	 */
	public Integer getIsyeriTur() {
		return isyeriTur;
	}

	public void setIsyeriTur(Integer isyeriTur) {
		this.isyeriTur = isyeriTur;
	}

}
