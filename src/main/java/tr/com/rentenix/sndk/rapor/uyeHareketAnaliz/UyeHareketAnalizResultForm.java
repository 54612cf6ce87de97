/*
 * Holds one row of the report: for a single day, the number of distinct members with an entry
 * application, the number with an exit application, and the day as dd/mm/yyyy text.
 */
package tr.com.rentenix.sndk.rapor.uyeHareketAnaliz;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class UyeHareketAnalizResultForm {

	/**
	 * These three fields have no result-column annotation, so they keep their initial 0 unless a
	 * setter is called.
	 */
	private Integer calisanUyeler = 0;
	
	private Integer issizUyeler = 0;
	
	private Integer uyeSayisi = 0;
	
	/**
	 * Order values 1 to 3 line up with the query's girisler, cikislar and to_char date columns.
	 * The query coalesces both counts to 0, so a day with only exits gives girisler 0.
	 */
	@DBListResultAttribute(order=1)
	private Integer girisler = 0;
	
	@DBListResultAttribute(order=2)
	private Integer cikislar = 0;
	
	@DBListResultAttribute(order=3)
	private String tarih;

	public Integer getCalisanUyeler() {
		return calisanUyeler;
	}

	public void setCalisanUyeler(Integer calisanUyeler) {
		this.calisanUyeler = calisanUyeler;
	}

	public Integer getIssizUyeler() {
		return issizUyeler;
	}

	public void setIssizUyeler(Integer issizUyeler) {
		this.issizUyeler = issizUyeler;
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

	public String getTarih() {
		return tarih;
	}

	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
}
