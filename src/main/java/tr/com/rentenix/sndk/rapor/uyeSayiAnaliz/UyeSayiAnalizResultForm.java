/*
 * Holds one report row, the member count, entries and exits for a period, mapped from query
 * columns in the order the annotations give. Counts start at zero, so a row built from a period
 * alone shows zeros.
 */
package tr.com.rentenix.sndk.rapor.uyeSayiAnaliz;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class UyeSayiAnalizResultForm {

	@DBListResultAttribute(order = 1)
	private Integer uyeSayisi=0;

	@DBListResultAttribute(order = 2)
	private Integer girisler=0;

	@DBListResultAttribute(order = 3)
	private Integer cikislar=0;

	@DBListResultAttribute(order = 4)
	private String donem;
	
	public UyeSayiAnalizResultForm() {}
	public UyeSayiAnalizResultForm(String donem){
		this.donem=donem;
	}
	
	public String getDonem() {
		return donem;
	}

	/**
	 * Expects at least six characters in yyyymm form and stores the year, a space and the month
	 * name; the constructor stores the period unformatted.
	 */
	public void setDonem(String donem) {
		
		this.donem = donem.substring(0,4)+" "+AgemUtils.getAyAdi(donem.substring(4));
	}

	public Integer getUyeSayisi() {
		return uyeSayisi;
	}

	public void setUyeSayisi(Integer uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
	}

	public Integer getGirisler() {
		return girisler;
	}

	public void setGirisler(Integer girisler) {
		this.girisler = girisler;
	}

	public Integer getCikislar() {
		return cikislar;
	}

	public void setCikislar(Integer cikislar) {
		this.cikislar = cikislar;
	}

}
