/*
 * Models one row of the difference list. Each field is filled from the query column at the
 * position given by its DBListResultAttribute order, from 1 to 25. Unprefixed fields such as
 * branch, SGK numbers, title and gender sit beside csgb-prefixed counterparts, so one row can show
 * both sides of a mismatch. Some getters derive display values instead of returning fields: the
 * full name, the two formatted short SGK numbers, and a row id that still works when kisiId is
 * absent.
 */
package tr.com.rentenix.sndk.genel.isyeriCsgbAnaliz;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.tag.anotations.DictionaryAttribute;

public class IsyeriCsgbAnalizSatirForm extends AgemForm {

	private static final long serialVersionUID = 129552436971952109L;

	/**
	 * The order value is the column position read into the field. Adding a column to the query
	 * means shifting every later order here to match.
	 */
	@DBListResultAttribute(order = 1)
	private Long isyeri_id;
	
	@DBListResultAttribute(order = 2)
	private Long calisan_id;

	@DBListResultAttribute(order = 3)
	private Long kisiId;

	@DBListResultAttribute(order = 4)
	private Long tckNo;

	@DBListResultAttribute(order = 5)
	private String ad;
	
	@DBListResultAttribute(order = 6)
	private String soyad;
	
	@DBListResultAttribute(order = 7)
	private String csgbCinsiyet;
	
	@DBListResultAttribute(order = 8)
	private String csgbUyelikTarihi;

	@DBListResultAttribute(order = 9)
	private String sendikaUyelikTarihi;

	@DBListResultAttribute(order = 10)
	private String subeAdi;

	@DBListResultAttribute(order = 11)
	private Integer sgkSiraNo;

	@DBListResultAttribute(order = 12)
	private Integer sgkIlKod;

	@DBListResultAttribute(order = 13)
	private String unvan;
	
	@DBListResultAttribute(order = 14)
	private String csgbSubeAdi;
	
	@DBListResultAttribute(order = 15)
	private Integer csgbSgkSiraNo;

	@DBListResultAttribute(order = 16)
	private Integer csgbSgkIlKod;

	@DBListResultAttribute(order = 17)
	private String csgbUnvan;

	@DBListResultAttribute(order = 18)
	private String noterYevmiyeNo;
	
	@DBListResultAttribute(order = 19)
	private String girisYkKararNo;

	@DBListResultAttribute(order = 20)
	private String girisArsivReferansNo;

	@DBListResultAttribute(order = 21)
	private Long uyeId;

	@DBListResultAttribute(order = 22)
	@DictionaryAttribute(name="APP_CSGB_GERI_DONUS_DURUM")
	private String csgbDonusDurumKod;

	@DBListResultAttribute(order = 23)
	private String csgbDonusAciklama;

	
	@DBListResultAttribute(order = 24)
	private String cinsiyet;
	
	@DBListResultAttribute(order = 25)
	private String dogrulamaKodu;
	

	private String adSoyad;
	
	/**
	 * Built from ad and soyad on each call; the adSoyad field is not used. Commons-lang join
	 * writes a null element as an empty string, so ad null with soyad "Y" gives " Y".
	 */
	public String getAdSoyad() {
		return StringUtils.join(new Object[]{ad,soyad}, " ");
	}
	

	/**
	 * Formats sgkSiraNo and sgkIlKod with the numeric flags and lengths that IsyeriForm defines
	 * for the short SGK number.
	 */
	public String getSgkKisaNo() {
		return AgemUtils.getFormatedString(this,new String[]{"sgkSiraNo","sgkIlKod"},IsyeriForm.SGK_KISA_PROPS_NUMERIC,IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}
	/**
	 * Applies the same formatting to the ÇSGB-side pair, so both short numbers share one layout
	 * and can be compared by eye.
	 */
	public String getCsgbSgkKisaNo() {
		return AgemUtils.getFormatedString(this,new String[]{"csgbSgkSiraNo","csgbSgkIlKod"},IsyeriForm.SGK_KISA_PROPS_NUMERIC,IsyeriForm.SGK_KISA_PROP_LENGTHS);
	}


	/**
	 * Prefers kisiId. Without it, the method builds a string key "t" + tckNo + "&" + ad + "&" +
	 * soyad, writing nothing for each null part but always keeping both separators. Example: tckNo
	 * 5, ad null and soyad "Y" give "t5&&Y". The result is a Long in one case and a String in the
	 * other, so callers must not assume one type.
	 */
	public Object getId() {
		if(kisiId != null) return kisiId;
		return "t" + (tckNo != null ? tckNo.toString() : "") + ( ad != null ? "&"+ad.toString() : "&") + (soyad != null ? "&"+soyad.toString() : "&");
	}

	/**
	 * Does nothing, because the id is always derived in getId.
	 */
	public void setId(Object id) {

	}

	/**
	 * Returns a new empty row for the framework to fill.
	 */
	public AgemForm renew() {
		return new IsyeriCsgbAnalizSatirForm();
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
	
	public String getCsgbCinsiyet() {
		return csgbCinsiyet;
	}

	public String getCsgbUyelikTarihi() {
		return csgbUyelikTarihi;
	}

	public String getSendikaUyelikTarihi() {
		return sendikaUyelikTarihi;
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

	public String getNoterYevmiyeNo() {
		return noterYevmiyeNo;
	}

	public String getGirisYkKararNo() {
		return girisYkKararNo;
	}

	public String getGirisArsivReferansNo() {
		return girisArsivReferansNo;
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


	/**
	 * The parameter is named cinsiyet, but it writes csgbCinsiyet; the separate cinsiyet field has
	 * its own setter.
	 */
	public void setCsgbCinsiyet(String cinsiyet) {
		this.csgbCinsiyet = cinsiyet;
	}


	public void setCsgbUyelikTarihi(String csgbUyelikTarihi) {
		this.csgbUyelikTarihi = csgbUyelikTarihi;
	}

	public void setSendikaUyelikTarihi(String sendikaUyelikTarihi) {
		this.sendikaUyelikTarihi = sendikaUyelikTarihi;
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

	public void setNoterYevmiyeNo(String noterYevmiyeNo) {
		this.noterYevmiyeNo = noterYevmiyeNo;
	}

	public void setGirisYkKararNo(String girisYkKararNo) {
		this.girisYkKararNo = girisYkKararNo;
	}

	public void setGirisArsivReferansNo(String girisArsivReferansNo) {
		this.girisArsivReferansNo = girisArsivReferansNo;
	}

	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public Long getUyeId() {
		return uyeId;
	}

	public void setUyeId(Long uyeId) {
		this.uyeId = uyeId;
	}

	public String getCsgbDonusDurumKod() {
		return csgbDonusDurumKod;
	}

	public void setCsgbDonusDurumKod(String csgbDonusDurumKod) {
		this.csgbDonusDurumKod = csgbDonusDurumKod;
	}

	public String getCsgbDonusAciklama() {
		return csgbDonusAciklama;
	}

	public void setCsgbDonusAciklama(String csgbDonusAciklama) {
		this.csgbDonusAciklama = csgbDonusAciklama;
	}


	public Long getIsyeri_id() {
		return isyeri_id;
	}


	public void setIsyeri_id(Long isyeri_id) {
		this.isyeri_id = isyeri_id;
	}


	public Long getCalisan_id() {
		return calisan_id;
	}


	public void setCalisan_id(Long calisan_id) {
		this.calisan_id = calisan_id;
	}


	public String getCsgbSubeAdi() {
		return csgbSubeAdi;
	}


	public void setCsgbSubeAdi(String csgbSubeAdi) {
		this.csgbSubeAdi = csgbSubeAdi;
	}


	public Integer getCsgbSgkSiraNo() {
		return csgbSgkSiraNo;
	}


	public void setCsgbSgkSiraNo(Integer csgbSgkSiraNo) {
		this.csgbSgkSiraNo = csgbSgkSiraNo;
	}


	public Integer getCsgbSgkIlKod() {
		return csgbSgkIlKod;
	}


	public void setCsgbSgkIlKod(Integer csgbSgkIlKod) {
		this.csgbSgkIlKod = csgbSgkIlKod;
	}


	public String getCsgbUnvan() {
		return csgbUnvan;
	}


	public void setCsgbUnvan(String csgbUnvan) {
		this.csgbUnvan = csgbUnvan;
	}


	public String getCinsiyet() {
		return cinsiyet;
	}


	public void setCinsiyet(String cinsiyet) {
		this.cinsiyet = cinsiyet;
	}


	public String getDogrulamaKodu() {
		return dogrulamaKodu;
	}


	public void setDogrulamaKodu(String dogrulamaKodu) {
		this.dogrulamaKodu = dogrulamaKodu;
	}
	
	
}
