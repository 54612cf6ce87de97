/*
 * Holds one row of a CSV list of employees leaving work, pairing each worker's exit date, exit
 * reason, leave flag and seasonal/permanent value with an isveren counterpart. It also serves the
 * row to a table decorator. Row identity comes from kisiId or from a composite key, while equality
 * uses tckNo alone. The *Aciklama getters turn stored codes into dictionary text for display.
 * styleClass packs every code and calisanId into one CSS class string.
 */
package tr.com.rentenix.sndk.genel.csvIstenCikarmaListesi;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class CsvIstenCikarmaSatirForm extends AgemForm implements AgemRowClassInterface {

	private static final long serialVersionUID = -2913051964323174249L;

	/**
	 * Sole field read by equals; also the first part of the fallback key built in getId.
	 */
	private Long tckNo;	
	private String ad;
	private String soyad;
	private Long calisanId;
	
	private String girisTarihi;
	private String cikisTarihi;
	private String cikisNedeni;
	
	private String izinde;
	/**
	 * When set, this is the row id; when null, getId builds a composite key instead.
	 */
	private Long kisiId;
	private String mevsimlikDaimi;
	
	private String isverenCikisTarihi;
	private String isverenCikisNedeni;	
	private String isverenIzinde;
	private String isverenMevsimlikDaimi;
	
	
	/**
	 * Never read: getAdSoyad and setAdSoyad work on ad and soyad, not on this field.
	 */
	private String adSoyad;

	
	
	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getSoyad() {
		return soyad;
	}

	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	/**
	 * Returns kisiId if present; otherwise "t" + tckNo + "&" + ad + "&" + soyad, with each null
	 * part left empty but its "&" kept, e.g. tckNo 123, ad "Ali", soyad null gives "t123&Ali&".
	 */
	@Override
	public Object getId() {
		if(kisiId != null){
			return kisiId;
		}
		return "t" + (tckNo != null ? tckNo.toString() : "") + (ad != null ? "&" + ad.toString() : "&") + (soyad != null ? "&" + soyad.toString() : "&");
	}

	@Override
	public void setId(Object id) {
		//DO NOTHING		
	}

	@Override
	public AgemForm renew() {
		return null;
	}

	public Long getCalisanId() {
		return calisanId;
	}

	public void setCalisanId(Long calisanId) {
		this.calisanId = calisanId;
	}

	public String getGirisTarihi() {
		return girisTarihi;
	}

	public void setGirisTarihi(String girisTarihi) {
		this.girisTarihi = girisTarihi;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public String getIzinde() {
		return izinde;
	}

	public void setIzinde(String izinde) {
		this.izinde = izinde;
	}


	/**
	 * Two rows are equal only when both have a non-null tckNo with the same value; names and ids
	 * are ignored, and a row with null tckNo equals nothing, not even itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof CsvIstenCikarmaSatirForm){
			CsvIstenCikarmaSatirForm other = (CsvIstenCikarmaSatirForm)obj;
			
			if(other.getTckNo() != null &&  getTckNo() != null){
				if(other.getTckNo().longValue() == getTckNo().longValue()){
					return true;
				}
			}
			
		}			
		return false;
	}

	/**
	 * Commons Lang join writes null elements as empty strings, so ad "Ali" with soyad null gives
	 * "Ali ", and both null gives " ".
	 */
	public String getAdSoyad() {
		return StringUtils.join(new Object[]{ad,soyad}, " ");
	}

	/**
	 * Relies on parseAdSoyad returning an array of at least two elements; index 0 becomes ad and
	 * index 1 becomes soyad.
	 */
	public void setAdSoyad(String adSoyad) {
		String[] adSoyadParts = AsyaUtil.getInstance().parseAdSoyad(adSoyad);
		setAd(adSoyadParts[0]);
		setSoyad(adSoyadParts[1]);
	}
	
	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public String getCikisNedeni() {
		return cikisNedeni;
	}

	public void setCikisNedeni(String cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}

	public String getMevsimlikDaimi() {
		return mevsimlikDaimi;
	}

	public void setMevsimlikDaimi(String mevsimlikDaimi) {
		this.mevsimlikDaimi = mevsimlikDaimi;
	}

	public String getIsverenCikisTarihi() {
		return isverenCikisTarihi;
	}

	public String getIsverenCikisNedeni() {
		return isverenCikisNedeni;
	}

	public String getIsverenIzinde() {
		return isverenIzinde;
	}

	public String getIsverenMevsimlikDaimi() {
		return isverenMevsimlikDaimi;
	}

	public void setIsverenCikisTarihi(String isverenCikisTarihi) {
		this.isverenCikisTarihi = isverenCikisTarihi;
	}

	public void setIsverenCikisNedeni(String isverenCikisNedeni) {
		this.isverenCikisNedeni = isverenCikisNedeni;
	}

	public void setIsverenIzinde(String isverenIzinde) {
		this.isverenIzinde = isverenIzinde;
	}

	public void setIsverenMevsimlikDaimi(String isverenMevsimlikDaimi) {
		this.isverenMevsimlikDaimi = isverenMevsimlikDaimi;
	}
	
	/**
	 * Looks izinde up in the APP_UCRETSIZ_IZINDE dictionary; the sibling getters below do the same
	 * for their own code and dictionary.
	 */
	public String getIzindeAciklama() {
		return (String)AgemUtils.getValueFromDictionary(izinde, "APP_UCRETSIZ_IZINDE", null);
	}

	public String getIsverenIzindeAciklama() {
		return (String)AgemUtils.getValueFromDictionary(isverenIzinde, "APP_UCRETSIZ_IZINDE", null);
	}

	public String getMevsimlikDaimiAciklama() {
		return (String)AgemUtils.getValueFromDictionary(mevsimlikDaimi, "APP_CALISAN_MEVSIMLIK_DAIMI", null);
	}

	public String getIsverenMevsimlikDaimiAciklama() {
		return (String)AgemUtils.getValueFromDictionary(isverenMevsimlikDaimi, "APP_CALISAN_MEVSIMLIK_DAIMI", null);
	}

	public String getCikisNedeniAciklama() {
		return (String)AgemUtils.getValueFromDictionary(cikisNedeni, "APP_CALISMA_CIKIS_NEDENI", null);
	}

	public String getIsverenCikisNedeniAciklama() {
		return (String)AgemUtils.getValueFromDictionary(isverenCikisNedeni, "APP_CALISMA_CIKIS_NEDENI", null);
	}

	/**
	 * Nulls become empty text and the six codes are joined by five commas with no separator after
	 * the last, e.g. cikisNedeni "3", calisanId 5, rest null gives
	 * "calisanAttr3,,,,,calisanAttrCalisanId5CalisanId".
	 */
	@Override
	public String styleClass() {
		return "calisanAttr" + (cikisNedeni == null ? "" : cikisNedeni) + "," + 
				(izinde == null ? "" : izinde) + "," + 
				(mevsimlikDaimi == null ? "" : mevsimlikDaimi) + "," +
				(isverenCikisNedeni == null ? "" : isverenCikisNedeni) + "," +
				(isverenIzinde == null ? "" : isverenIzinde) + "," +
				(isverenMevsimlikDaimi == null ? "" : isverenMevsimlikDaimi) + 
				"calisanAttrCalisanId" + (calisanId == null ? "" : calisanId) + 
				"CalisanId";					
				 
	}

}
