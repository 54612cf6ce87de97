/*
 * Holds one row of the representative query, and its order values 1 to 7 line up with the seven
 * selected columns in turn: order 6, cep, takes il.cep and order 7, gorevTanim, takes og.tanim.
 * The Excel path reads the fields by property name, and the page-break cursor compares sube
 * between neighbouring rows.
 */
package tr.com.rentenix.sndk.rapor.isyeriTemsilci;

import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class IsyeriTemsilciResultForm 
{	
    @DBListResultAttribute(order=1)
    private String sube;
	@DBListResultAttribute(order=2)
    private String isyeriSgkNo;
	@DBListResultAttribute(order=3)
	private String isyeriUnvan;
	@DBListResultAttribute(order=4)
	private String adSoyad;
	/**
	 * Holds 'Baş Temsilci', 'Temsilci' or null, from the query's CASE on sendika_temsilci.
	 */
	@DBListResultAttribute(order=5)
	private String temsilci;
	@DBListResultAttribute(order=6)
	private String cep;
	/**
	 * Null when the left joins find no open org duty for the person.
	 */
	@DBListResultAttribute(order=7)
	private String gorevTanim;
	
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



	public String getSube() {
		return sube;
	}



	public void setSube(String sube) {
		this.sube = sube;
	}



	public String getAdSoyad() {
		return adSoyad;
	}



	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}



	public String getTemsilci() {
		return temsilci;
	}



	public void setTemsilci(String temsilci) {
		this.temsilci = temsilci;
	}



	public String getCep() {
		return cep;
	}



	public void setCep(String cep) {
		this.cep = cep;
	}



	public String getGorevTanim() {
		return gorevTanim;
	}



	public void setGorevTanim(String gorevTanim) {
		this.gorevTanim = gorevTanim;
	}





	
	
}
