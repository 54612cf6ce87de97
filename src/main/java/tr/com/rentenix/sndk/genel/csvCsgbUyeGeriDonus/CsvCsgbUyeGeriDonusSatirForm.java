/*
 * Holds one row of list results plus display values derived from it. The seventeen annotated
 * fields are filled by position, and adSoyad and aciklama have no such annotation. The getters
 * join or split the name, format the SGK short number, build an id, and look up a reason text in
 * one of two dictionaries chosen by durumKod. No call order is needed, because each derived value
 * is computed from the current fields on every call.
 */
package tr.com.rentenix.sndk.genel.csvCsgbUyeGeriDonus;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;

public class CsvCsgbUyeGeriDonusSatirForm extends AgemForm {
	private static final long serialVersionUID = 129552436971952109L;

	/**
	 * The order values 1 to 17 bind each annotated field to a position in list results, so
	 * reordering or renumbering them shifts which value lands in which field.
	 */
	@DBListResultAttribute(order = 1)
	private Long tckNo;

	@DBListResultAttribute(order = 2)
	private String ad;

	@DBListResultAttribute(order = 3)
	private String soyad;

	@DBListResultAttribute(order = 4)
	private String basvuruTarihi;

	@DBListResultAttribute(order = 5)
	private String onayTarihi;

	/**
	 * The raw codes "2" and "3" of this field also pick the dictionary in
	 * getCikisRedNedeniAciklama.
	 */
	@DBListResultAttribute(order = 6)
	@DictionaryAttribute(name = "APP_CSGB_GERI_DONUS_DURUM")
	private String durumKod;

	@DBListResultAttribute(order = 7)
	private String cikisTarihi;

	@DBListResultAttribute(order = 8)
	private String cikisRedNedeni;

	@DBListResultAttribute(order = 9)
	private String subeAdi;

	@DBListResultAttribute(order = 10)
	private Integer sgkSiraNo;

	@DBListResultAttribute(order = 11)
	private Integer sgkIlKod;

	@DBListResultAttribute(order = 12)
	private String unvan;

	@DBListResultAttribute(order = 13)
	private Long kisiId;

	@DBListResultAttribute(order = 14)
	private String ilAdi;

	@DBListResultAttribute(order = 15)
	private String ilceAdi;

	@DBListResultAttribute(order = 16)
	private Long uyeId;

	@DBListResultAttribute(order = 17)
	private String dogrulamaKodu;

	private String adSoyad;

	private String aciklama;

	public String getAdSoyad() {
		// Commons-lang join writes null elements as empty strings, so ad "Ali" with soyad null
		// gives "Ali ".
		return StringUtils.join(new Object[] { ad, soyad }, " ");
	}

	public void setAdSoyad(String adSoyad) {
		// Expects parseAdSoyad to return at least two entries: the first goes to ad and the second
		// to soyad.
		String[] str = AsyaUtil.getInstance().parseAdSoyad(adSoyad);
		this.setAd(str[0]);
		this.setSoyad(str[1]);
	}

	public String getSgkKisaNo() {
		// Formats sgkSiraNo then sgkIlKod using the numeric flags and length table shared with
		// IsyeriForm.
		return AgemUtils.getFormatedString(this, new String[] { "sgkSiraNo", "sgkIlKod" }, IsyeriForm.SGK_KISA_PROPS_NUMERIC,
				IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}

	@Override
	public Object getId() {
		// A present kisiId wins; otherwise the id is a string, so callers can get either a Long or
		// a String.
		if (this.kisiId != null)
			return this.kisiId;
		// Separators stay even when parts are missing: tckNo 123, ad "Ali" and soyad null give
		// "t123&Ali&", and all null gives "t&&".
		return "t" + (this.tckNo != null ? this.tckNo.toString() : "") + (this.ad != null ? "&" + this.ad.toString() : "&") + (this.soyad != null ? "&" + this.soyad.toString() : "&");
	}

	/**
	 * The argument is ignored, so getId always reflects the current fields.
	 */
	@Override
	public void setId(Object id) {
	}

	@Override
	public AgemForm renew() {
		// Returns a new empty instance; no field values are carried over.
		return new CsvCsgbUyeGeriDonusSatirForm();
	}

	public String getIlIlceAdi() {
		// ilAdi "Ankara" with ilceAdi null gives "Ankara/", and both null give "/".
		return (ilAdi != null ? ilAdi + "/" : "/") + (ilceAdi != null ? ilceAdi : "");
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

	public String getBasvuruTarihi() {
		return basvuruTarihi;
	}

	public String getOnayTarihi() {
		return onayTarihi;
	}

	public String getDurumKod() {
		return durumKod;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public String getAciklama() {
		return aciklama;
	}

	public String getSubeAdi() {
		return subeAdi;
	}

	public Integer getSgkSiraNo() {
		return sgkSiraNo;
	}

	public Integer getSgkIlKod() {
		return sgkIlKod;
	}

	public String getUnvan() {
		return unvan;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public String getIlAdi() {
		return ilAdi;
	}

	public String getIlceAdi() {
		return ilceAdi;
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

	public void setBasvuruTarihi(String basvuruTarihi) {
		this.basvuruTarihi = basvuruTarihi;
	}

	public void setOnayTarihi(String onayTarihi) {
		this.onayTarihi = onayTarihi;
	}

	public void setDurumKod(String durumKod) {
		this.durumKod = durumKod;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public String getCikisRedNedeni() {
		return cikisRedNedeni;
	}

	public void setCikisRedNedeni(String cikisRedNedeni) {
		this.cikisRedNedeni = cikisRedNedeni;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public void setSubeAdi(String subeAdi) {
		this.subeAdi = subeAdi;
	}

	public void setSgkSiraNo(Integer sgkSiraNo) {
		this.sgkSiraNo = sgkSiraNo;
	}

	public void setSgkIlKod(Integer sgkIlKod) {
		this.sgkIlKod = sgkIlKod;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public void setIlAdi(String ilAdi) {
		this.ilAdi = ilAdi;
	}

	public void setIlceAdi(String ilceAdi) {
		this.ilceAdi = ilceAdi;
	}

	public String getCikisRedNedeniAciklama() {
		// Code "3" looks up cikisRedNedeni in the first dictionary and "2" in the second, both in
		// the "application" scope; any other code, null included, falls through to the empty
		// string.
		if ("3".equals(this.getDurumKod()))
			return (String) AgemUtils.getValueFromDictionary(this.getCikisRedNedeni(), "APP_UYELIK_GERI_DONUS_CIKIS_NEDENI_PAR", "application");
		else if ("2".equals(this.getDurumKod()))
			return (String) AgemUtils.getValueFromDictionary(this.getCikisRedNedeni(), "APP_CSGB_GERI_DONUS_RED", "application");
		return "";
	}

	public Long getUyeId() {
		return uyeId;
	}

	public void setUyeId(Long uyeId) {
		this.uyeId = uyeId;
	}

	public String getDogrulamaKodu() {
		return dogrulamaKodu;
	}

	public void setDogrulamaKodu(String dogrulamaKodu) {
		this.dogrulamaKodu = dogrulamaKodu;
	}

	public String getInfo() {
		// A null tckNo is concatenated as the text "null".
		return "T.C. Kimlik No: " + this.getTckNo();
	}

	public String getValue() {
		// Unlike getAdSoyad, nulls appear as "null" here, e.g. "Ali null".
		return ad + " " + soyad;
	}

}
