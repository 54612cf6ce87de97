/*
 * Holds one announcement row, filled by result order: id, title, description, formatted date text
 * and the new flag. styleClass turns that flag into a row CSS class for the list display.
 */
package tr.com.rentenix.sndk.genel.duyuruListe;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class DuyuruListeForm extends AgemForm implements AgemRowClassInterface {
	private static final long serialVersionUID = 2941957073804123172L;

	@DBListResultAttribute(order = 1)
	private Long duyuruId;
	
	@DBListResultAttribute(order = 2)
	private String baslik;
	
	@DBListResultAttribute(order = 3)
	private String aciklama;
	
	@DBListResultAttribute(order = 4)
	private String tarih;
	
	/**
	 * Fifth result column: 1 marks an announcement shown after the user's last view.
	 */
	@DBListResultAttribute(order = 5)
	private Integer yeni;
	
	@Override
	public Object getId() {
		return this.duyuruId;
	}

	@Override
	public AgemForm renew() {
		return new DuyuruListeForm();
	}

	@Override
	public void setId(Object value) {
		// A null clears the id; any other value is parsed from its string form, so "42" and 42L
		// both give 42.
		if (value == null)
			this.duyuruId = null;
		else
			this.duyuruId = new Long(value.toString());
	}

	public Long getDuyuruId() {
		return duyuruId;
	}

	public String getBaslik() {
		return baslik;
	}

	public String getAciklama() {
		return aciklama;
	}

	public String getTarih() {
		return tarih;
	}

	public void setDuyuruId(Long duyuruId) {
		this.duyuruId = duyuruId;
	}

	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public void setTarih(String tarih) {
		this.tarih = tarih;
	}

	@Override
	public String styleClass() {
		
		// A null flag or any value other than 1 gives an empty class, so only unseen rows get
		// duyuru-yeni.
		if(this.yeni == null || this.yeni != 1){
			return "";
		}
		
		return "duyuru-yeni";
		
	}
	
}
