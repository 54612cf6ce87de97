/*
 * Holds one row of the paired aidat line listing built by the query in
 * AidatSatirEslesenParameterForm. Each DBListResultAttribute order picks the query column at that
 * position. The Sendika fields therefore take the tur1 line (satir_tur '1'), and the Isyeri fields
 * take the tur2 line (satir_tur '2') with the same aidat_id and tck_no. getId keys the row even
 * when kisiId is null. styleClass compares each Sendika/Isyeri pair to choose the row style.
 * isyeri is the property the parameter form names as its sub-result, from column 19 onward.
 */
package tr.com.rentenix.sndk.genel.aidatSatirEslesen;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.JsonMessageForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.genel.aidatFarkAnaliz.AidatFarkAnalizIsyeriOrganizer;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;
import tr.com.rentenix.tag.anotations.DoubleFormatAttribute;
import tr.com.rentenix.tag.anotations.Organizer;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class AidatSatirEslesenForm extends JsonMessageForm implements AgemRowClassInterface {

	private static final long serialVersionUID = -5890291583195264111L;
	
	@DBListResultAttribute(order = 1)
	private Long aidatId;
	
	@DBListResultAttribute(order = 2)
	private Long kisiId;
	
	@DBListResultAttribute(order = 3)
	private Long tckNo;
	
	@DBListResultAttribute(order = 4)
	private String ad;
	
	@DBListResultAttribute(order = 5)
	private String soyad;
	
	
	/**
	 * Orders 6 and 7 are tur1.AIDAT_SATIR_ID and tur2.AIDAT_SATIR_ID, the ids of the two lines
	 * joined into this row.
	 */
	@DBListResultAttribute(order = 6)
	private Long aidatSatirIdSendika;
	@DBListResultAttribute(order = 7)
	private Long aidatSatirIdIsyeri;
	
	
	
	/**
	 * tur1.TUTAR and tur2.TUTAR; either may be null, which styleClass treats as 0.0.
	 */
	@DBListResultAttribute(order = 8)
	@DoubleFormatAttribute
	private Double tutarSendika;	
	@DBListResultAttribute(order = 9)
	@DoubleFormatAttribute
	private Double tutarIsyeri;
	
	
	@DBListResultAttribute(order = 10)
	@DictionaryAttribute(name="APP_AIDAT_TUR")
	private String turSendika;	
	@DBListResultAttribute(order = 11)
	@DictionaryAttribute(name="APP_AIDAT_TUR")
	private String turIsyeri;
	
	

	/**
	 * The query already formats these as dd/mm/yyyy text, and only when the exit falls in the
	 * aidat's own period month and year; otherwise they are null. With donem_ay 3, an exit in
	 * month 3 of the period year is shown, while one in month 4 gives null.
	 */
	@DBListResultAttribute(order = 12)
	private String cikisTarihiSendika;	
	@DBListResultAttribute(order = 13)
	private String cikisTarihiIsyeri;
	
	
	/**
	 * Null under the same period rule as the exit dates, so a reason from another month never
	 * reaches this row.
	 */
	@DBListResultAttribute(order = 14)
	@DictionaryAttribute(name="APP_CALISMA_CIKIS_NEDENI")
	private String cikisNedeniSendika;	
	@DBListResultAttribute(order = 15)
	@DictionaryAttribute(name="APP_CALISMA_CIKIS_NEDENI")
	private String cikisNedeniIsyeri;
	
	
	@DBListResultAttribute(order = 16)
	@DictionaryAttribute(name="APP_UCRETSIZ_IZINDE")
	private String ucretsizIzindeSendika;	
	@DBListResultAttribute(order = 17)
	@DictionaryAttribute(name="APP_UCRETSIZ_IZINDE")
	private String ucretsizIzindeIsyeri;
	
	/**
	 * Taken from tur1.calisan_id only; there is no Isyeri counterpart.
	 */
	@DBListResultAttribute(order = 18)
	private Long calisanId;
	
	/**
	 * These carry no DBListResultAttribute, unlike the row columns above. They repeat the checkbox
	 * names of the parameter form.
	 */
	private String istenCikislarParam;
	private String ucretsizIzinParam;
	private String tutarFarkiParam;
	private String bildirimFarkiParam;
	private String aidatIdsString;
	
	/**
	 * Filled through the parameter form's subResultProperty "isyeri", which starts at query column
	 * 19 (ISYERI.ISYERI_ID).
	 */
	@Organizer(clazz = AidatFarkAnalizIsyeriOrganizer.class)
	private IsyeriForm isyeri;
	
	/**
	 * Order 24 is B.tanim aliased as sube, the org unit's text, not the ISYERI.SUBE id at column
	 * 25. It is null when the left outer join finds no S_ORG_BIRIM row.
	 */
	@DBListResultAttribute(order = 24)
	private String sube;
	
	
	
	/**
	 * Returns kisiId when it is present; otherwise it builds a string key from tckNo, ad and
	 * soyad. For example, tckNo 123, ad "A" and soyad null give "t123&A&". A null ad and an empty
	 * ad both yield a bare "&", so those rows share a key.
	 */
	@Override
	public Object getId() {
		  
		   if (kisiId != null) return kisiId;
	       return "t" +(tckNo!=null? tckNo.toString():"") + (ad!=null? "&" + ad.toString():"&") +  (soyad!=null? "&" + soyad.toString():"&") ;

	} 
	

	/**
	 * Gives a blank row instance with every field null.
	 */
	@Override
	public AgemForm renew()
	{
	    		 
		return new AidatSatirEslesenForm() ;
		 
	}
	
	/**
	 * Ignores its argument, since the id is always derived from the fields in getId.
	 */
	@Override
	public void setId(Object id) {

	}

	public Long getAidatId() {
		return aidatId;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public String getAd() {
		return ad;
	}

	public String getSoyad() {
		return soyad;
	}

	public Long getAidatSatirIdSendika() {
		return aidatSatirIdSendika;
	}

	public Long getAidatSatirIdIsyeri() {
		return aidatSatirIdIsyeri;
	}

	public Double getTutarSendika() {
		return tutarSendika;
	}

	public Double getTutarIsyeri() {
		return tutarIsyeri;
	}

	public String getTurSendika() {
		return turSendika;
	}

	public String getTurIsyeri() {
		return turIsyeri;
	}

	public String getCikisTarihiSendika() {
		return cikisTarihiSendika;
	}

	public String getCikisTarihiIsyeri() {
		return cikisTarihiIsyeri;
	}

	public String getCikisNedeniSendika() {
		return cikisNedeniSendika;
	}

	public String getCikisNedeniIsyeri() {
		return cikisNedeniIsyeri;
	}

	public String getUcretsizIzindeSendika() {
		return ucretsizIzindeSendika;
	}

	public String getUcretsizIzindeIsyeri() {
		return ucretsizIzindeIsyeri;
	}

	public void setAidatId(Long aidatId) {
		this.aidatId = aidatId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	public void setAidatSatirIdSendika(Long aidatSatirIdSendika) {
		this.aidatSatirIdSendika = aidatSatirIdSendika;
	}

	public void setAidatSatirIdIsyeri(Long aidatSatirIdIsyeri) {
		this.aidatSatirIdIsyeri = aidatSatirIdIsyeri;
	}

	public void setTutarSendika(Double tutarSendika) {
		this.tutarSendika = tutarSendika;
	}

	public void setTutarIsyeri(Double tutarIsyeri) {
		this.tutarIsyeri = tutarIsyeri;
	}

	public void setTurSendika(String turSendika) {
		this.turSendika = turSendika;
	}

	public void setTurIsyeri(String turIsyeri) {
		this.turIsyeri = turIsyeri;
	}

	public void setCikisTarihiSendika(String cikisTarihiSendika) {
		this.cikisTarihiSendika = cikisTarihiSendika;
	}

	public void setCikisTarihiIsyeri(String cikisTarihiIsyeri) {
		this.cikisTarihiIsyeri = cikisTarihiIsyeri;
	}

	public void setCikisNedeniSendika(String cikisNedeniSendika) {
		this.cikisNedeniSendika = cikisNedeniSendika;
	}

	public void setCikisNedeniIsyeri(String cikisNedeniIsyeri) {
		this.cikisNedeniIsyeri = cikisNedeniIsyeri;
	}

	public void setUcretsizIzindeSendika(String ucretsizIzindeSendika) {
		this.ucretsizIzindeSendika = ucretsizIzindeSendika;
	}

	public void setUcretsizIzindeIsyeri(String ucretsizIzindeIsyeri) {
		this.ucretsizIzindeIsyeri = ucretsizIzindeIsyeri;
	}


	public String getIstenCikislarParam() {
		return istenCikislarParam;
	}


	public String getUcretsizIzinParam() {
		return ucretsizIzinParam;
	}


	public String getTutarFarkiParam() {
		return tutarFarkiParam;
	}


	public String getBildirimFarkiParam() {
		return bildirimFarkiParam;
	}


	public void setIstenCikislarParam(String istenCikislarParam) {
		this.istenCikislarParam = istenCikislarParam;
	}


	public void setUcretsizIzinParam(String ucretsizIzinParam) {
		this.ucretsizIzinParam = ucretsizIzinParam;
	}


	public void setTutarFarkiParam(String tutarFarkiParam) {
		this.tutarFarkiParam = tutarFarkiParam;
	}


	public void setBildirimFarkiParam(String bildirimFarkiParam) {
		this.bildirimFarkiParam = bildirimFarkiParam;
	}


	public Long getCalisanId() {
		return calisanId;
	}


	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}


	/**
	 * Before each pair is compared, a null string becomes "" and a null amount becomes 0.0, so
	 * null against "" or null against 0.0 counts as equal. Double.equals compares exact values, so
	 * 100.0 against 100.01 differs. For example, turSendika "X" with turIsyeri null compares "X"
	 * to "" and yields "uyari"; when all five pairs match, the result is the empty class.
	 */
	@Override
	public String styleClass() {
		// rows where the union and employer values differ get the warning style
		if (!(getTurIsyeri()==null?"":getTurIsyeri()).equals((getTurSendika()==null?"":getTurSendika())) ||
				!(getTutarIsyeri()==null?new Double(0):getTutarIsyeri()).equals(getTutarSendika()==null?new Double(0):getTutarSendika()) ||
				!(getCikisNedeniIsyeri()==null?"":getCikisNedeniIsyeri()).equals((getCikisNedeniSendika()==null?"":getCikisNedeniSendika())) ||
				!(getCikisTarihiIsyeri()==null?"":getCikisTarihiIsyeri()).equals((getCikisTarihiSendika()==null?"":getCikisTarihiSendika())) ||
				!(getUcretsizIzindeIsyeri()==null?"":getUcretsizIzindeIsyeri()).equals((getUcretsizIzindeSendika()==null?"":getUcretsizIzindeSendika()))) 
			return "uyari";
		return "";
	}


	/**
	 * aidatIdsString is stored as given here, with no parsing, unlike the parameter form's
	 * version.
	 */
	public String getAidatIdsString() {
		return aidatIdsString;
	}


	public void setAidatIdsString(String aidatIdsString) {
		this.aidatIdsString = aidatIdsString;
	}


	public IsyeriForm getIsyeri() {
		return isyeri;
	}


	public void setIsyeri(IsyeriForm isyeri) {
		this.isyeri = isyeri;
	}


	public String getSube() {
		return sube;
	}


	public void setSube(String sube) {
		this.sube = sube;
	}

}
