/*
 * Holds one row of an employee list read from a CSV file: tckNo and names, linked record ids, and
 * two parallel sets of status codes, one plain and one prefixed isveren. Row identity comes from
 * kisiId when it is set, and otherwise from a composite of tckNo and names, while equality and
 * hashing use tckNo alone. The Aciklama getters turn each stored code into a label through a named
 * dictionary. styleClass packs all six codes plus calisanId into one string for the table row
 * decorator.
 */
package tr.com.rentenix.sndk.genel.csvCalisanListesi;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.tag.display.decorator.AgemRowClassInterface;

public class CsvCalisanSatirForm extends AgemForm implements AgemRowClassInterface {

	private static final long serialVersionUID = -2913051964323174249L;

	private Long tckNo;
	private String ad;
	private String soyad;

	@Override
	public Object getId() {

		// A known kisiId wins; otherwise the id is built from the row data, so tckNo 12345, ad Ali
		// and soyad null give t12345&Ali&, with each name part keeping its & even when null.
		if (kisiId != null) return kisiId;

		return "t"+ (tckNo != null ? tckNo.toString() : "")
				+ (ad != null ? ("&" + ad.toString()) : "&")
				+ (soyad != null ? ("&" + soyad.toString()) : "&");

	}

	@Override
	public void setId(Object id) {

	}

	@Override
	public AgemForm renew() {
		return null;
	}

	private Long calisanId;
	private String girisTarihi;
	private String cikisTarihi;
	private String cikisNedeni;
	private String izinde;			//APP_UCRETSIZ_IZINDE
	private Long kisiId;
	private String mevsimlikDaimi;

	private String isverenCikisTarihi;
	private String isverenCikisNedeni;
	private String isverenIzinde;

	private String isverenMevsimlikDaimi;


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
	public Long getCalisanId() {
		return this.calisanId;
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
	@Override
	public boolean equals(Object obj) {

		// Two rows are equal only when both carry a non-null tckNo with the same numeric value;
		// names and ids play no part, and a row with a null tckNo equals no row.
		if (obj instanceof CsvCalisanSatirForm) {
			CsvCalisanSatirForm s = (CsvCalisanSatirForm)obj;
			if (s.getTckNo() != null  && this.getTckNo() != null &&
					s.getTckNo().longValue() == this.getTckNo().longValue()) {
				return true;
			}
			return false;
		}

		return false;
	}


	@Override
	public int hashCode() {
		// Hashes on tckNo to stay consistent with equals, and every row without a tckNo hashes to
		// 0.
		return this.getTckNo() != null ? this.getTckNo().hashCode() : 0;
	}


	private String adSoyad;
	public String getAdSoyad() {
		// Built from ad and soyad on each call, not from the adSoyad field; commons-lang join
		// renders a null part as empty, so ad Ali with no soyad gives "Ali ".
		return StringUtils.join(new Object[] { this.ad, this.soyad}, " ");
	}
	public void setAdSoyad(String adSoyad) {
		// The parsed array is read at indexes 0 and 1, so parseAdSoyad must return at least two
		// entries, and these overwrite ad and soyad.
		String[] adSoyadSplit =  AsyaUtil.getInstance().parseAdSoyad(adSoyad);


		this.setAd(adSoyadSplit[0]);
		this.setSoyad(adSoyadSplit[1]);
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
	 * Both izinde and isverenIzinde resolve through the same dictionary, so their labels come from
	 * one code set.
	 */
	public String getIzindeAciklama() {
		return (String)AgemUtils.getValueFromDictionary(this.izinde,"APP_UCRETSIZ_IZINDE", null);
	}
	public String getIsverenIzindeAciklama() {
		return (String)AgemUtils.getValueFromDictionary(this.isverenIzinde,"APP_UCRETSIZ_IZINDE", null);
	}
	public String getMevsimlikDaimiAciklama() {
		return (String)AgemUtils.getValueFromDictionary(this.mevsimlikDaimi,"APP_CALISAN_MEVSIMLIK_DAIMI", null);
	}
	public String getIsverenMevsimlikDaimiAciklama() {
		return (String)AgemUtils.getValueFromDictionary(this.isverenMevsimlikDaimi,"APP_CALISAN_MEVSIMLIK_DAIMI", null);
	}

	/**
	 * The result is cast to String, so the exit-reason dictionary must map codes to strings or a
	 * ClassCastException follows.
	 */
	public String getCikisNedeniAciklama() {
		return (String)AgemUtils.getValueFromDictionary(this.cikisNedeni,"APP_CALISMA_CIKIS_NEDENI", null);
	}
	public String getIsverenCikisNedeniAciklama() {
		return (String)AgemUtils.getValueFromDictionary(this.isverenCikisNedeni,"APP_CALISMA_CIKIS_NEDENI", null);
	}



	@Override
	public String styleClass() {
		// Null codes become empty so each code keeps its position: cikisNedeni 01, the other codes
		// null and calisanId 5 give calisanAttr01,,,,,calisanAttrCalisanId5CalisanId.
		return 
				   "calisanAttr"+ ((this.cikisNedeni == null ? "" : this.cikisNedeni)) + "," +
					((this.izinde == null ? "" : this.izinde)) + "," +
					((this.mevsimlikDaimi == null ? "" : this.mevsimlikDaimi)) + "," +
					
					((this.isverenCikisNedeni == null ? "" : this.isverenCikisNedeni)) + "," +
					((this.isverenIzinde == null ? "" : this.isverenIzinde)) + "," +
					((this.isverenMevsimlikDaimi == null ? "" : this.isverenMevsimlikDaimi)) + 
					"calisanAttrCalisanId" +
					((calisanId == null ? "" : calisanId)) + "CalisanId"; 
	}



}
