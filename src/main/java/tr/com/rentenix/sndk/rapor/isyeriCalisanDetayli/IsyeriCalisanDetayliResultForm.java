/*
 * Holds one row of the workplace employee query. Each annotated field is filled from the select
 * column at the same position, plus a member count that only IsyeriCalisanDetayliForm.execute
 * sets. The first row of each workplace also serves as that workplace's header entry, so it
 * carries both employee and workplace values.
 */
package tr.com.rentenix.sndk.rapor.isyeriCalisanDetayli;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriCalisanDetayliResultForm {
	
	/**
	 * Null when the workplace has no employee on the date; execute then returns false for the row.
	 */
	@DBListResultAttribute(order=1)
	private Long calisanId;

	@DBListResultAttribute(order=2)
	private Long tckNo;
	
	@DBListResultAttribute(order=3)
	private String adSoyad;

	@DBListResultAttribute(order=4)
	private String girisTarihi;

	/**
	 * Start date of the membership valid on the report date, as dd/mm/yyyy. It is empty when the
	 * employee was not a member, and execute counts only non-empty values.
	 */
	@DBListResultAttribute(order=5)
	private String uyelikTarihi;

	/**
	 * 'DA' or null; set only for non-members whose dayanisma_aidati is 1.
	 */
	@DBListResultAttribute(order=6)
	private String da;

	/**
	 * Label derived from sendika_temsilci (2 and 1 map to two titles), null otherwise; a non-empty
	 * value puts the row into TEMSILCI_MAP.
	 */
	@DBListResultAttribute(order=7)
	private String sendikaTemsilci;
	
	@DBListResultAttribute(order=8)
	private String tel;
	
	@DBListResultAttribute(order=9)
	private String faks;
	
	@DBListResultAttribute(order=10)
	private String cep;
	
	@DBListResultAttribute(order=11)
	private String eposta;
	
	/**
	 * Key that execute uses to group rows and to index representatives.
	 */
	@DBListResultAttribute(order=12)
	private Long isyeriId;
	
	@DBListResultAttribute(order=13)
	private String sgkKisaNo;
	
	@DBListResultAttribute(order=14)
	private String unvan;

	@DBListResultAttribute(order=15)
	private String sube;

	/**
	 * Taken from the workplace record and coalesced to 0 in the query, not counted from the rows.
	 */
	@DBListResultAttribute(order=16)
	private Integer calisanSayisi;
	
	/**
	 * Exit date of the following membership if there is one, otherwise of the current one.
	 */
	@DBListResultAttribute(order=17)
	private String cikisTarihi;

	@DBListResultAttribute(order=18)
	private String cikisNedeni;
	
	/**
	 * Built as the following membership's resignation date, then " - ", then the competing union's
	 * name.
	 */
	@DBListResultAttribute(order=19)
	private String transfer;

	/**
	 * Not mapped from the query; starts at 0 and is incremented only on header entries.
	 */
	private Integer uyeSayisi = 0;
	
	public Long getCalisanId() {
		return calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public String getAdSoyad() {
		return adSoyad;
	}

	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}

	public String getGirisTarihi() {
		return girisTarihi;
	}

	public void setGirisTarihi(String girisTarihi) {
		this.girisTarihi = girisTarihi;
	}

	public String getUyelikTarihi() {
		return uyelikTarihi;
	}

	public void setUyelikTarihi(String uyelikTarihi) {
		this.uyelikTarihi = uyelikTarihi;
	}

	public String getDa() {
		return da;
	}

	public void setDa(String da) {
		this.da = da;
	}

	public String getSendikaTemsilci() {
		return sendikaTemsilci;
	}

	public void setSendikaTemsilci(String sendikaTemsilci) {
		this.sendikaTemsilci = sendikaTemsilci;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFaks() {
		return faks;
	}

	public void setFaks(String faks) {
		this.faks = faks;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getEposta() {
		return eposta;
	}

	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	public Long getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(Long isyeriId) {
		this.isyeriId = isyeriId;
	}

	public String getSgkKisaNo() {
		return sgkKisaNo;
	}

	public void setSgkKisaNo(String sgkKisaNo) {
		this.sgkKisaNo = sgkKisaNo;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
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

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public String getCikisNedeni() {
		return cikisNedeni;
	}

	public void setCikisNedeni(String cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}

	public String getTransfer() {
		return transfer;
	}

	public void setTransfer(String transfer) {
		this.transfer = transfer;
	}
}
