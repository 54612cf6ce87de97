/*
 * One row of the report query. Each field receives the query column at its order position, so
 * adding or moving a column in GelenEvrakForm's query means changing the order values here to
 * match.
 */
package tr.com.rentenix.sndk.rapor.gelenEvrak;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class GelenEvrakResultForm {
	@DBListResultAttribute(order=1)
	private Long evrakId;
	/**
	 * Already formatted as dd/mm/yyyy text by the query, not a date value.
	 */
	@DBListResultAttribute(order=2)
	private String evrakTarihi;
	/**
	 * Never null from the query: a missing number reads as "0".
	 */
	@DBListResultAttribute(order=3)
	private String evrakNo;
	@DBListResultAttribute(order=4)
	private String gelisTarihi;
	@DBListResultAttribute(order=5)
	private String konu;
	@DBListResultAttribute(order=6)
	private String kimden;
	@DBListResultAttribute(order=7)
	private Long siraNo;	
	@DBListResultAttribute(order=8)
	private String cinsi;
	@DBListResultAttribute(order=9)
	private Long birim;
	/**
	 * The query coalesces a missing value to 0 before it reaches this String field.
	 */
	@DBListResultAttribute(order=10)
	private String ilisigi;	
	/**
	 * Comes from the left-joined org unit name, so it is null when BIRIM has no matching unit.
	 */
	@DBListResultAttribute(order=11)
	private String birimAdi;

	public Long getEvrakId() {
		return evrakId;
	}


	public void setEvrakId(Long evrakId) {
		this.evrakId = evrakId;
	}

	public String getEvrakTarihi() {
		return evrakTarihi;
	}

	public void setEvrakTarihi(String evrakTarihi) {
		this.evrakTarihi = evrakTarihi;
	}


	public String getEvrakNo() {
		return evrakNo;
	}


	public void setEvrakNo(String evrakNo) {
		this.evrakNo = evrakNo;
	}


	public String getGelisTarihi() {
		return gelisTarihi;
	}


	public void setGelisTarihi(String gelisTarihi) {
		this.gelisTarihi = gelisTarihi;
	}


	public String getKonu() {
		return konu;
	}


	public void setKonu(String konu) {
		this.konu = konu;
	}


	public String getKimden() {
		return kimden;
	}


	public void setKimden(String kimden) {
		this.kimden = kimden;
	}


	public Long getSiraNo() {
		return siraNo;
	}


	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}


	public String getCinsi() {
		return cinsi;
	}


	public void setCinsi(String cinsi) {
		this.cinsi = cinsi;
	}


	public Long getBirim() {
		return birim;
	}


	public void setBirim(Long birim) {
		this.birim = birim;
	}


	public String getIlisigi() {
		return ilisigi;
	}


	public void setIlisigi(String ilisigi) {
		this.ilisigi = ilisigi;
	}

	public String getBirimAdi() {
		return birimAdi;
	}


	public void setBirimAdi(String birimAdi) {
		this.birimAdi = birimAdi;
	}
	
}
