/*
 * Holds one row of a workplace report: the first eleven fields carry DBListResultAttribute with
 * order numbers 1 to 11 in declaration order, and the last three fields carry no such attribute.
 * Each field is reached only through its own getter and setter, and no method reads or changes any
 * other field, so the class holds no rule tying one value to another.
 */
package tr.com.rentenix.sndk.rapor.isyeriYetki;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriYetkiResultForm {

	@DBListResultAttribute(order=1)
	private String isyeriSgkNo;
	@DBListResultAttribute(order=2)
	private String isyeriUnvan;
	@DBListResultAttribute(order=3)
	private Long   merkezId;
	@DBListResultAttribute(order=4)
	private Long   isyeriId;
	@DBListResultAttribute(order=5)
	private String isverenAd;
	@DBListResultAttribute(order=6)
	private String isverenKod;
	@DBListResultAttribute(order=7)
	private String sube;
	@DBListResultAttribute(order=8)
	private String sozlesmeBasTarih;
	@DBListResultAttribute(order=9)
	private String sozlesmeBitTarih;
	@DBListResultAttribute(order=10)
	private Integer calisanSayisi = 0;
	@DBListResultAttribute(order=11)
	private Integer uyeSayisi = 0;

	/**
	 * These two counts carry no DBListResultAttribute, so only their setters change them from the
	 * starting 0.
	 */
	private Integer calisanSayisiIsletme = 0;
	private Integer uyeSayisiIsletme     = 0;

	/**
	 * Unlike the counts, this has no starting value and reads null until setIsyeriTur is called.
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
	public Integer getCalisanSayisi() {
		return calisanSayisi;
	}
	public void setCalisanSayisi(Integer calisanSayisi) {
		this.calisanSayisi = calisanSayisi;
	}
	public Integer getUyeSayisi() {
		return uyeSayisi;
	}
	public void setUyeSayisi(Integer uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
	}
	public Integer getCalisanSayisiIsletme() {
		return calisanSayisiIsletme;
	}
	public void setCalisanSayisiIsletme(Integer calisanSayisiIsletme) {
		this.calisanSayisiIsletme = calisanSayisiIsletme;
	}
	public Integer getUyeSayisiIsletme() {
		return uyeSayisiIsletme;
	}
	public void setUyeSayisiIsletme(Integer uyeSayisiIsletme) {
		this.uyeSayisiIsletme = uyeSayisiIsletme;
	}
}
