/*
 * Holds one row of the outgoing-document query: each field's order value is the position of the
 * select column it receives, from EVRAK_ID at 1 to the coalesced ILISIGI at 7.
 */
package tr.com.rentenix.sndk.rapor.gidenEvrak;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class GidenEvrakResultForm {
	@DBListResultAttribute(order=1)
	private Long evrakId;

	@DBListResultAttribute(order=2)
	private String evrakTarihi;
	
	@DBListResultAttribute(order=3)
	private String konu;
	
	@DBListResultAttribute(order=4)
	private String kimden;
	
	@DBListResultAttribute(order=5)
	private Long siraNo;

	@DBListResultAttribute(order=6)
	private String cinsi;
	
	/**
	 * The query replaces a missing ILISIGI with 0 before the value reaches this field.
	 */
	@DBListResultAttribute(order=7)
	private String ilisigi;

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

	public String getIlisigi() {
		return ilisigi;
	}

	public void setIlisigi(String ilisigi) {
		this.ilisigi = ilisigi;
	}
	
}
