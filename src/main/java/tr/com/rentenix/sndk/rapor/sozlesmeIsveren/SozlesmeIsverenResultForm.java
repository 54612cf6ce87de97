/*
 * Holds one row of the report query plus the figures that SozlesmeIsverenForm.execute derives from
 * it. The first row of each employer union also serves as that union's summary in the form's
 * ozetList. Fields marked with DBListResultAttribute are filled by select-column position, orders
 * 1 to 12, and execute fills the rest.
 */
package tr.com.rentenix.sndk.rapor.sozlesmeIsveren;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class SozlesmeIsverenResultForm {

	/**
	 * Order values must match the positions in the query's select list; the first column comes
	 * from get_isyeri_sgk_kisa_no.
	 */
	@DBListResultAttribute(order=1)
	private String isyeriSgkNo;
	@DBListResultAttribute(order=2)
	private String isyeriUnvan;
	@DBListResultAttribute(order=3)
	private Long merkezId;
	/**
	 * Compared with a later row's merkezId to attach a branch to the head workplace read just
	 * before it.
	 */
	@DBListResultAttribute(order=4)
	private Long isyeriId;
	@DBListResultAttribute(order=5)
	private String isverenAd;
	/**
	 * Never null from the query: a workplace without a current union reads ' ', and execute
	 * compares this value with equals.
	 */
	@DBListResultAttribute(order=6)
	private String isverenKod;
	@DBListResultAttribute(order=7)
	private String sube;
	/**
	 * The query turns missing counts into 0 and missing amounts into 0.0, so execute can unbox and
	 * add them without a null check.
	 */
	@DBListResultAttribute(order=8)
	private Integer isverenUye;
	@DBListResultAttribute(order=9)
	private Integer da;
	@DBListResultAttribute(order=10)
	private Double isverenUyeTutar;
	@DBListResultAttribute(order=11)
	private Double daTutar;
	/**
	 * This is read from the query; execute replaces a value of 0 or less with 7.5 before dividing
	 * by it.
	 */
	@DBListResultAttribute(order=12)
	private Double mesaiSure;

	//hesaplanan calisan bilgileri
	private Integer isciSayisi;
	/**
	 * Computed by execute for each row: daily is the dues total per worker, hourly is daily
	 * divided by mesaiSure, and monthly is daily times 30. isciSayisi is set alongside them as
	 * isverenUye plus da.
	 */
	private Double gunlukUcret;
	private Double saatlikUcret;
	private Double aylikUcret;

	/**
	 * The workplace type is 0 for a branch, 1 for a head workplace with no branches seen yet (or a
	 * branch listed without its head workplace), and 2 for a head workplace that has branches. It
	 * stays null until execute sets it.
	 */
	private Integer isyeriTur;
	/**
	 * These start at 0 and change only on summary rows. isyeriSayisi counts rows taken as
	 * stand-alone workplaces, and isletmeSayisi counts head workplaces found to have branches.
	 */
	private Integer isyeriSayisi =0;
	private Integer isletmeSayisi =0;	
	
	/**
	 * Set only on summary rows and null on the others: the union's worker total and the
	 * worker-weighted averages of the three wages.
	 */
	private Integer isciSayisiSendika;
	private Double gunlukUcretSendika;
	private Double saatlikUcretSendika;
	private Double aylikUcretSendika;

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
	 * Unboxed in execute's comparison with 1, so a head workplace row must have it set; execute
	 * sets it before the row can become lastIsyeri.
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
	public Integer getIsverenUye() {
		return isverenUye;
	}
	public void setIsverenUye(Integer isverenUye) {
		this.isverenUye = isverenUye;
	}
	public Integer getDa() {
		return da;
	}
	public void setDa(Integer da) {
		this.da = da;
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
	public Double getGunlukUcret() {
		return gunlukUcret;
	}
	public void setGunlukUcret(Double gunlukUcret) {
		this.gunlukUcret = gunlukUcret;
	}
	public Double getSaatlikUcret() {
		return saatlikUcret;
	}
	public void setSaatlikUcret(Double saatlikUcret) {
		this.saatlikUcret = saatlikUcret;
	}
	public Double getAylikUcret() {
		return aylikUcret;
	}
	public void setAylikUcret(Double aylikUcret) {
		this.aylikUcret = aylikUcret;
	}
	public Integer getIsciSayisiSendika() {
		return isciSayisiSendika;
	}
	public void setIsciSayisiSendika(Integer isciSayisiSendika) {
		this.isciSayisiSendika = isciSayisiSendika;
	}
	public Double getGunlukUcretSendika() {
		return gunlukUcretSendika;
	}
	public void setGunlukUcretSendika(Double gunlukUcretSendika) {
		this.gunlukUcretSendika = gunlukUcretSendika;
	}
	public Double getSaatlikUcretSendika() {
		return saatlikUcretSendika;
	}
	public void setSaatlikUcretSendika(Double saatlikUcretSendika) {
		this.saatlikUcretSendika = saatlikUcretSendika;
	}
	public Double getAylikUcretSendika() {
		return aylikUcretSendika;
	}
	public void setAylikUcretSendika(Double aylikUcretSendika) {
		this.aylikUcretSendika = aylikUcretSendika;
	}
	public Double getIsverenUyeTutar() {
		return isverenUyeTutar;
	}
	public void setIsverenUyeTutar(Double isverenUyeTutar) {
		this.isverenUyeTutar = isverenUyeTutar;
	}
	public Double getDaTutar() {
		return daTutar;
	}
	public void setDaTutar(Double daTutar) {
		this.daTutar = daTutar;
	}
}
