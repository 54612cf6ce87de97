/*
 * Holds one row of the summary: the eight @DBListResultAttribute fields take the query's columns
 * in their order, and two getters derive display values. aidatTutar sums the uye and dayanisma
 * amounts, so in each row it equals uyeTutar plus dayanismaTutar. getDonem and getToplamSayi
 * compute their results from other fields instead of returning their own.
 */
package tr.com.rentenix.sndk.rapor.aidatTahsilat;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

/**
 * Aidat tahsilat ozet rapor listesi formudur.
 * 
 */
public class AidatTahsilatResultForm {

	/**
	 * Orders 1 to 8 follow the select list: the total amount, the collected amount, the year, the
	 * month, the two counts, then the two amounts.
	 */
	@DBListResultAttribute(order = 1)
	private Double aidatTutar;
	
	@DBListResultAttribute(order = 2)
	private Double tahsilatTutar;
	
	@DBListResultAttribute(order = 3)
	private Integer donemYil;
	
	@DBListResultAttribute(order = 4)
	private Integer donemAy;
	
	@DBListResultAttribute(order = 5)
	private Integer uyeSayisi;
	
	@DBListResultAttribute(order = 6)
	private Integer dayanismaSayisi;
	
	@DBListResultAttribute(order = 7)
	private Double uyeTutar;
	
	@DBListResultAttribute(order = 8)
	private Double dayanismaTutar; 
	
	/**
	 * Never returned by its getter; getToplamSayi adds the two counts instead.
	 */
	private Integer toplamSayi;
	
	private String donem;

	public Double getAidatTutar() {
		return aidatTutar;
	}

	public void setAidatTutar(Double aidatTutar) {
		this.aidatTutar = aidatTutar;
	}

	public Double getTahsilatTutar() {
		return tahsilatTutar;
	}

	public void setTahsilatTutar(Double tahsilatTutar) {
		this.tahsilatTutar = tahsilatTutar;
	}

	public Integer getDonemYil() {
		return donemYil;
	}

	public void setDonemYil(Integer donemYil) {
		this.donemYil = donemYil;
	}

	public Integer getDonemAy() {
		return donemAy;
	}

	public void setDonemAy(Integer donemAy) {
		this.donemAy = donemAy;
	}

	public String getDonem() {
		// Gives the year followed by the month name from AgemUtils and ignores the stored donem.
		return donemYil + " " + AgemUtils.getAyAdi(donemAy);
	}

	public void setDonem(String donem) {
		this.donem = donem;
	}

	public Integer getUyeSayisi() {
		return uyeSayisi;
	}

	public void setUyeSayisi(Integer uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
	}

	public Integer getDayanismaSayisi() {
		return dayanismaSayisi;
	}

	public void setDayanismaSayisi(Integer dayanismaSayisi) {
		this.dayanismaSayisi = dayanismaSayisi;
	}

	public Double getUyeTutar() {
		return uyeTutar;
	}

	public void setUyeTutar(Double uyeTutar) {
		this.uyeTutar = uyeTutar;
	}

	public Double getDayanismaTutar() {
		return dayanismaTutar;
	}

	public void setDayanismaTutar(Double dayanismaTutar) {
		this.dayanismaTutar = dayanismaTutar;
	}

	public Integer getToplamSayi() {
		// Auto-unboxing makes a null count throw NullPointerException; the query coalesces each
		// summed count to 0.
		return getUyeSayisi() + getDayanismaSayisi();
	}

	public void setToplamSayi(Integer toplamSayi) {
		this.toplamSayi = toplamSayi;
	}
	
}
