/*
 * Holds one dues row for a worker: the person id, the period month and year, the dues type code,
 * the amount and the workplace id, with the workplace itself carried as a nested IsyeriForm. The
 * result-order numbers on the first six fields follow the select list of the query declared on
 * IsciAidatParameterForm, which names this class as its result. getTurAciklama turns the type code
 * into a display label.
 */
package tr.com.rentenix.sndk.genel.isciAidat;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.sndk.genel.isyeri.CommonIsyeriMandatoryOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class IsciAidatForm extends AgemForm implements AgemRowClassInterface{
	private static final long serialVersionUID = 2941957073804501172L;
	@DBListResultAttribute(order=1)
	private Long kisiId;
	/**
	 * The month is a number looked up in the APP_AYLAR dictionary, while the year stays a plain
	 * number.
	 */
	@DBListResultAttribute(order=2)
	@DictionaryAttribute(name="APP_AYLAR")
	private Long donemAy;
	@DBListResultAttribute(order=3)
	private Long donemYil;
	@DBListResultAttribute(order=4)
	private String tur;
	@DBListResultAttribute(order=5)
	@DoubleFormatAttribute
	private Double tutar;
	@DBListResultAttribute(order=6)
	private String isyeriId;
	/**
	 * Tied to isyeriId as its parent property, with insert, update and delete all switched off for
	 * it, and CommonIsyeriMandatoryOrganizer attached as its organizer.
	 */
	@DBOne2One(parentProperty="isyeriId", insert=false, update=false, delete=false)
	@Organizer(clazz=CommonIsyeriMandatoryOrganizer.class)
	private IsyeriForm isyeri;

	/**
	 * Only the exact string "2" yields "Dayanışma Aidatı"; null, empty or any other code falls to
	 * "Üye Aidatı".
	 */
	public String getTurAciklama(){
		if("2".equals(tur)){
			return "Dayanışma Aidatı";
		}else{
			return "Üye Aidatı";
		}
	}
	
	/**
	 * The row identity is the person id, not a key of the dues line itself.
	 */
	@Override
	public Object getId() {
		return kisiId;
	}

	@Override
	public AgemForm renew() {
		return new IsciAidatForm();
	}

	/**
	 * Any object is turned into text and parsed as a Long, so Integer 42 becomes 42L while a
	 * non-numeric value throws NumberFormatException; null clears the id.
	 */
	@Override
	public void setId(Object id) {
		if(id==null){
			kisiId=null;
		}else{
			kisiId=new Long(id.toString());
		}
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public Long getDonemAy() {
		return donemAy;
	}

	public void setDonemAy(Long donemAy) {
		this.donemAy = donemAy;
	}

	public Long getDonemYil() {
		return donemYil;
	}

	public void setDonemYil(Long donemYil) {
		this.donemYil = donemYil;
	}

	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	public String getIsyeriId() {
		return isyeriId;
	}

	public void setIsyeriId(String isyeriId) {
		this.isyeriId = isyeriId;
	}

	public IsyeriForm getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}

	/**
	 * Supplies no row-specific style class for any row.
	 */
	@Override
	public String styleClass() {
		return null;
	}

	public Double getTutar() {
		return tutar;
	}

	public void setTutar(Double tutar) {
		this.tutar = tutar;
	}

}
