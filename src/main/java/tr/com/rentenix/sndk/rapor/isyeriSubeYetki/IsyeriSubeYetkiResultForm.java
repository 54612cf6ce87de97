/*
 * Holds one row of the branch contract query. The eleven annotated fields take the select columns
 * by order position. The three fields without the annotation are not filled by the query and keep
 * their initial values unless set through their setters.
 */
package tr.com.rentenix.sndk.rapor.isyeriSubeYetki;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriSubeYetkiResultForm {

	@DBListResultAttribute(order=1)
	private String isyeriSgkNo;
	
	@DBListResultAttribute(order=2)
	private String isyeriUnvan;

	/**
	 * Null for a workplace with no merkez_id, which the query's join treats as its own head
	 * workplace.
	 */
	@DBListResultAttribute(order=3)
	private Long merkezId;
	
	/**
	 * IsyeriSubeYetkiForm.execute compares consecutive rows on this id.
	 */
	@DBListResultAttribute(order=4)
	private Long isyeriId;
	
	@DBListResultAttribute(order=5)
	private String isverenAd;
	
	/**
	 * An empty string, not null, when there is no current employer union membership; the name
	 * column then reads 'BAĞIMSIZ'.
	 */
	@DBListResultAttribute(order=6)
	private String isverenKod;
	
	@DBListResultAttribute(order=7)
	private String sube;

	/**
	 * dd/mm/yyyy text taken from the workplace's own contract covering today. Without one, it is
	 * the workplace's join date to the employer union's current contract, and null when neither
	 * applies.
	 */
	@DBListResultAttribute(order=8)
	private String sozlesmeBasTarih;

	/**
	 * End date in the same format: the workplace's own contract end, otherwise the union contract
	 * end but only when an s_sozlesme_isyeri row links the workplace, otherwise null.
	 */
	@DBListResultAttribute(order=9)
	private String sozlesmeBitTarih;
	
	/**
	 * Stored employee count, 0 when the column is null.
	 */
	@DBListResultAttribute(order=10)
	private Integer calisanSayisi = 0;
	
	/**
	 * Counts s_uye members valid today among employees currently at this workplace; it is 0 when
	 * none match.
	 */
	@DBListResultAttribute(order=11)
	private Integer uyeSayisi = 0;
	
	/**
	 * Neither this nor the next field is mapped from the query, so both stay 0 unless set through
	 * their setters.
	 */
	private Integer calisanSayisiIsletme = 0;
	private Integer uyeSayisiIsletme = 0;
	
	/**
	 * Not mapped and given no initial value, so it is null unless setIsyeriTur is called.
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
