/*
 * Holds one report row. The fourteen annotated fields take the SELECT columns of
 * AidatIsverenForm's query, their order numbers following the column order. The remaining fields
 * are filled by that form's execute(). The first row of each union doubles as the union's summary
 * in ozetList, carrying the Sendika totals and the workplace and business counts; on other rows
 * those totals stay null.
 */
package tr.com.rentenix.sndk.rapor.aidatIsveren;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class AidatIsverenResultForm {

	/**
	 * The order values must match the column positions in the SELECT; adding or moving a column
	 * means renumbering here.
	 */
	@DBListResultAttribute(order = 1)
	private String isyeriSgkNo;
	@DBListResultAttribute(order = 2)
	private String isyeriUnvan;
	@DBListResultAttribute(order = 3)
	private Long merkezId;
	/**
	 * Null for a head; execute() compares a branch's merkezId with the previous head's isyeriId.
	 */
	@DBListResultAttribute(order = 4)
	private Long isyeriId;
	@DBListResultAttribute(order = 5)
	private String isverenAd;
	/**
	 * Holds ' ' rather than null when the head belongs to no union, so execute() can call equals
	 * on it.
	 */
	@DBListResultAttribute(order = 6)
	private String isverenKod;
	@DBListResultAttribute(order = 7)
	private String sube;
	/**
	 * Orders 8 to 13 arrive coalesced to 0 or 0.0, except tahsilatTarih, which is null when there
	 * is no collection date.
	 */
	@DBListResultAttribute(order = 8)
	private Integer isverenUyeSayi;
	@DBListResultAttribute(order = 9)
	private Double isverenUyeTutar;
	@DBListResultAttribute(order = 10)
	private Integer daSayi;
	@DBListResultAttribute(order = 11)
	private Double daTutar;
	/**
	 * Text in dd/mm/yyyy form, as built by to_char in the query.
	 */
	@DBListResultAttribute(order = 12)
	private String tahsilatTarih;
	@DBListResultAttribute(order = 13)
	private Double tahsilatTutar;
	/**
	 * The workplace's stored mesai_suresi, 7.5 when none is stored.
	 */
	@DBListResultAttribute(order = 14)
	private Double mesaiSure;
	
	// sendika toplamlari
	private Integer daSayiSendika;
	/**
	 * Set only on ozetList entries; each is seeded from its row's own values, then raised by every
	 * later row of the same union.
	 */
	private Integer isverenUyeSayiSendika;
	private Double daTutarSendika;
	private Double isverenUyeTutarSendika;
	private Double tahsilatTutarSendika;
	
	// rapor icin kullanılan - donusturulen alanlar
	private Integer isciSayisi;
	/**
	 * Set in execute(): 1 is a head with no branches yet (or a branch listed without its head), 2
	 * is a head with branches, and 0 is a branch.
	 */
	private Integer isyeriTur;
	/**
	 * Starts at 0; a new summary sets it to 1, and a head that gains its first branch moves one
	 * from here to isletmeSayisi.
	 */
	private Integer isyeriSayisi = 0;;
	/**
	 * Counts heads that have branches; only execute()'s branch case raises it.
	 */
	private Integer isletmeSayisi = 0;
	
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
	public Double getMesaiSure() {
		return mesaiSure;
	}
	public void setMesaiSure(Double mesaiSure) {
		this.mesaiSure = mesaiSure;
	}
	/**
	 * Returns null on any row that never became an ozetList entry.
	 */
	public Integer getDaSayiSendika() {
		return daSayiSendika;
	}
	public void setDaSayiSendika(Integer daSayiSendika) {
		this.daSayiSendika = daSayiSendika;
	}
	public Integer getIsverenUyeSayiSendika() {
		return isverenUyeSayiSendika;
	}
	public void setIsverenUyeSayiSendika(Integer isverenUyeSayiSendika) {
		this.isverenUyeSayiSendika = isverenUyeSayiSendika;
	}
	public Double getDaTutarSendika() {
		return daTutarSendika;
	}
	public void setDaTutarSendika(Double daTutarSendika) {
		this.daTutarSendika = daTutarSendika;
	}
	public Double getIsverenUyeTutarSendika() {
		return isverenUyeTutarSendika;
	}
	public void setIsverenUyeTutarSendika(Double isverenUyeTutarSendika) {
		this.isverenUyeTutarSendika = isverenUyeTutarSendika;
	}
	public Double getTahsilatTutarSendika() {
		return tahsilatTutarSendika;
	}
	public void setTahsilatTutarSendika(Double tahsilatTutarSendika) {
		this.tahsilatTutarSendika = tahsilatTutarSendika;
	}
	public Integer getIsciSayisi() {
		return isciSayisi;
	}
	public void setIsciSayisi(Integer isciSayisi) {
		this.isciSayisi = isciSayisi;
	}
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
}
