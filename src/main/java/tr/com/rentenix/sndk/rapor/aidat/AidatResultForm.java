/*
 * Holds one row of a dues report. Fourteen fields are tied to result columns by the order value on
 * each DBListResultAttribute. The other fields are left to other code through their setters. The
 * two totals are not read from a field but worked out on each call from the member and da pairs,
 * with a missing part counted as zero.
 */
package tr.com.rentenix.sndk.rapor.aidat;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class AidatResultForm {

	/**
	 * Order values run 1 to 14 with no gaps or repeats; they tie each field to a position in the
	 * result, so they must change together with the column list of the query that fills this
	 * class.
	 */
	@DBListResultAttribute(order=1)
	private String isyeriSgkNo;

	@DBListResultAttribute(order=2)
	private String isyeriUnvan;

	@DBListResultAttribute(order=3)
	private Long merkezId;

	@DBListResultAttribute(order=4)
	private Long isyeriId;

	@DBListResultAttribute(order=5)
	private String isverenAd;

	@DBListResultAttribute(order=6)
	private String isverenKod;

	@DBListResultAttribute(order=7)
	private String sube;

	@DBListResultAttribute(order=8)
	private Integer isverenUyeSayi;

	@DBListResultAttribute(order=9)
	private Double isverenUyeTutar;

	@DBListResultAttribute(order=10)
	private Integer daSayi;

	@DBListResultAttribute(order=11)
	private Double daTutar;

	@DBListResultAttribute(order=12)
	private String tahsilatTarih;

	@DBListResultAttribute(order=13)
	private Double tahsilatTutar;

	@DBListResultAttribute(order=14)
	private Double mesaiSure;

	/**
	 * These fields have no order value, so they are outside the column mapping and start null
	 * until a setter is called.
	 */
	private Integer isciSayisi;
	private Double beklenenTutar;
	private Integer toplamSayi;
	private Double toplamTutar;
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

	public Double getMesaiSure() {
		return mesaiSure;
	}

	public void setMesaiSure(Double mesaiSure) {
		this.mesaiSure = mesaiSure;
	}

	public Integer getIsciSayisi() {
		return isciSayisi;
	}

	public void setIsciSayisi(Integer isciSayisi) {
		this.isciSayisi = isciSayisi;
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

	public Integer getDaSayi() {
		return daSayi;
	}

	public void setDaSayi(Integer daSayi) {
		this.daSayi = daSayi;
	}

	public Double getDaTutar() {
		return daTutar;
	}

	public void setDaTutar(Double daTutar) {
		this.daTutar = daTutar;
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

	public Double getBeklenenTutar() {
		return beklenenTutar;
	}

	public void setBeklenenTutar(Double beklenenTutar) {
		this.beklenenTutar = beklenenTutar;
	}

	/**
	 * Worked out on every call from isverenUyeSayi and daSayi, with null read as 0, so it never
	 * returns null; 4 members and a null da count give 4.
	 */
	public Integer getToplamSayi() {
		return (isverenUyeSayi == null ? 0 : isverenUyeSayi) +
			   (daSayi == null ? 0 : daSayi);
	}

	public void setToplamSayi(Integer toplamSayi) {
		this.toplamSayi = toplamSayi;
	}

	/**
	 * Same rule for amounts: 120.5 and null give 120.5, and both null give 0.0.
	 */
	public Double getToplamTutar() {
		return (isverenUyeTutar == null ? 0.0 : isverenUyeTutar) +
			   (daTutar == null ? 0.0 : daTutar);
	}

	public void setToplamTutar(Double toplamTutar) {
		this.toplamTutar = toplamTutar;
	}

}
