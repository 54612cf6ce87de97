/*
 * Holds one report row. Each order value matches a position in ZamFarkForm's select list, so
 * tckNo, adSoyad, tutar and the earlier record's amount must stay in the query's column order.
 */
package tr.com.rentenix.sndk.rapor.zamFark;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class ZamFarkResultForm {
	@DBListResultAttribute(order = 1)
	private Long tckNo;
	
	@DBListResultAttribute(order = 2)
	private String adSoyad;
	
	@DBListResultAttribute(order = 3)
	private Double tutar;
	
	/**
	 * Amount from the a2 record, the earlier period.
	 */
	@DBListResultAttribute(order = 4)
	private Double oncekiTutar;
	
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
	public Double getTutar() {
		return tutar;
	}
	public void setTutar(Double tutar) {
		this.tutar = tutar;
	}
	public Double getOncekiTutar() {
		return oncekiTutar;
	}
	public void setOncekiTutar(Double oncekiTutar) {
		this.oncekiTutar = oncekiTutar;
	}
	
	
}
