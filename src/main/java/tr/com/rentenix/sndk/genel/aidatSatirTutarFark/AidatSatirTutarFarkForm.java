/*
 * Holds one row of the amount-mismatch query declared on AidatSatirTutarFarkParameterForm. Each
 * row pairs a type '1' aidat row with the type '2' row for the same aidat and TC number whose
 * amount differs. The list call fills the fields through the @DBListResultAttribute order values.
 * AidatSatirTutarFarkService then reads tutarIsyeri, calisanId and aidatSatirId from each row to
 * write the corrected amount back.
 */
package tr.com.rentenix.sndk.genel.aidatSatirTutarFark;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;

public class AidatSatirTutarFarkForm extends JsonMessageForm {

	private static final long serialVersionUID = -5890291583195264111L;

	/**
	 * The order values 1 to 12 match, one for one, the twelve columns of the SELECT in
	 * AidatSatirTutarFarkParameterForm, so a column added or moved there must be matched here.
	 */
	@DBListResultAttribute(order=1)
	private Long aidatSatirId;
	@DBListResultAttribute(order=2)
	private Long aidatId;
	@DBListResultAttribute(order=3)
	private String satirTur;
	@DBListResultAttribute(order=4)
	private Long kisiId;
	@DBListResultAttribute(order=5)
	private String ad;
	@DBListResultAttribute(order=6)
	private String soyad;
	@DBListResultAttribute(order=7)
	private Long tckNo;
	/**
	 * Amount of the type '1' row (SATIR.TUTAR), the side that is updated.
	 */
	@DBListResultAttribute(order=8) @DoubleFormatAttribute
	private Double tutarSendika;
	@DBListResultAttribute(order=9) @DictionaryAttribute(name="APP_AIDAT_TUR")
	private String turSendika;
	/**
	 * Amount of the paired type '2' row (tur2.TUTAR); the service copies this value onto both the
	 * employee record and the type '1' row.
	 */
	@DBListResultAttribute(order=10) @DoubleFormatAttribute
	private Double tutarIsyeri;
	@DBListResultAttribute(order=11) @DictionaryAttribute(name="APP_AIDAT_TUR")
	private String turIsyeri;
	/**
	 * Taken from the type '1' row and used as the key of the s_calisan update.
	 */
	@DBListResultAttribute(order=12)
    private Long calisanId;
	
	/**
	 * Identity is the type '1' row's id, the same id the service uses to update s_aidat_satir.
	 */
	@Override
	public Object getId() {
		return aidatSatirId;
	}

	@Override
	public AgemForm renew() {
		return new AidatSatirTutarFarkForm();
	}

	/**
	 * A null argument clears the id; any other value goes through toString into a Long, so "42"
	 * and the Integer 42 both give 42L, and non-numeric text throws NumberFormatException.
	 */
	@Override
	public void setId(Object id) {
		if(id == null) aidatSatirId = null;
		else aidatSatirId = new Long(id.toString());
	}
	public Long getAidatSatirId() {
		return aidatSatirId;
	}

	public Long getAidatId() {
		return aidatId;
	}

	public String getSatirTur() {
		return satirTur;
	}

	public String getAd() {
		return ad;
	}

	public String getSoyad() {
		return soyad;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setAidatSatirId(Long aidatSatirId) {
		this.aidatSatirId = aidatSatirId;
	}

	public void setAidatId(Long aidatId) {
		this.aidatId = aidatId;
	}

	public void setSatirTur(String satirTur) {
		this.satirTur = satirTur;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public Double getTutarSendika() {
		return tutarSendika;
	}

	public String getTurSendika() {
		return turSendika;
	}

	public Double getTutarIsyeri() {
		return tutarIsyeri;
	}

	public String getTurIsyeri() {
		return turIsyeri;
	}

	public void setTutarSendika(Double tutarSendika) {
		this.tutarSendika = tutarSendika;
	}

	public void setTurSendika(String turSendika) {
		this.turSendika = turSendika;
	}

	public void setTutarIsyeri(Double tutarIsyeri) {
		this.tutarIsyeri = tutarIsyeri;
	}

	public void setTurIsyeri(String turIsyeri) {
		this.turIsyeri = turIsyeri;
	}

	public Long getCalisanId() {
		return calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}
	
}
