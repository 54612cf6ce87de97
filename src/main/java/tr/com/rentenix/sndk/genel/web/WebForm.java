/*
 * Holds one row of the web page search result. WebParameterForm names it as resultClass, and its
 * order values 1–8 line up with the eight columns of that query, so field order and select order
 * must change together. The dates arrive as dd/mm/yyyy text, and sayfaTurLabel holds the
 * dictionary text for the numeric sayfaTur.
 */
package tr.com.rentenix.sndk.genel.web;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

public class WebForm extends AgemForm {

	private static final long serialVersionUID = -6326309381624865233L;
	
	@DBListResultAttribute(order = 1)
	private Long sayfaId;
	
	@DBListResultAttribute(order = 2)
	private String baslik;
	
	@DBListResultAttribute(order = 3)
	private String yayinBasTarih;

	@DBListResultAttribute(order = 4)
	private String yayinBitTarih;

	@DBListResultAttribute(order = 5)
	private String sayfaTurLabel;

	@DBListResultAttribute(order = 6)
	private String tarih;
	
	@DBListResultAttribute(order = 7)
	private Integer sayfaTur;
	
	@DBListResultAttribute(order = 8)
	private String dil;
	
	/**
	 * sayfaId serves as the row identity for the CRUD base classes.
	 */
	@Override
	public Object getId() {
		return this.sayfaId;
	}

	@Override
	public AgemForm renew() {
		return new WebForm();
	}

	@Override
	public void setId(Object id) {
		// Accepts any object whose toString is a decimal number, and null clears the id.
		// Non-numeric text throws NumberFormatException from the Long constructor.
		if(id == null) {
			this.sayfaId = null;
		} else {
			this.sayfaId = new Long(id.toString());
		}

	}

	public Long getSayfaId() {
		return sayfaId;
	}

	public void setSayfaId(Long sayfaId) {
		this.sayfaId = sayfaId;
	}

	public String getBaslik() {
		return baslik;
	}

	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}

	public String getYayinBasTarih() {
		return yayinBasTarih;
	}

	public void setYayinBasTarih(String yayinBasTarih) {
		this.yayinBasTarih = yayinBasTarih;
	}

	public String getYayinBitTarih() {
		return yayinBitTarih;
	}

	public void setYayinBitTarih(String yayinBitTarih) {
		this.yayinBitTarih = yayinBitTarih;
	}

	public String getSayfaTurLabel() {
		return sayfaTurLabel;
	}

	public void setSayfaTurLabel(String sayfaTurLabel) {
		this.sayfaTurLabel = sayfaTurLabel;
	}

	public String getTarih() {
		return tarih;
	}

	public void setTarih(String tarih) {
		this.tarih = tarih;
	}

	public Integer getSayfaTur() {
		return sayfaTur;
	}

	public void setSayfaTur(Integer sayfaTur) {
		this.sayfaTur = sayfaTur;
	}

	public String getDil() {
		return dil;
	}

	public void setDil(String dil) {
		this.dil = dil;
	}
	

}
