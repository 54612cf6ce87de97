package tr.com.rentenix.sndk.genel.uyeIstifadanDonus;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBListResultAttribute;

/**
 * One row of the resignation-return query; each field's order matches the position of its column
 * in the select list of UyeIstifadanDonusParameterForm.
 */
public class UyeIstifadanDonusForm extends AgemForm {

	private static final long serialVersionUID = -7144224580323991077L;

	@DBListResultAttribute(order=1)
	private Long uyeId;
	
	@DBListResultAttribute(order=2)
	private Long kisiId;
	
	@DBListResultAttribute(order=3)
	private String dogrulamaKodu;
	
	@DBListResultAttribute(order=4)
	private String girisBasvuruTarihi;
	
	@DBListResultAttribute(order=5)
	private String girisOnayTarihi;
	
	@DBListResultAttribute(order=6)
	private String girisGecerlilikTarihi;
	
	@DBListResultAttribute(order=7)
	private String cikisBasvuruTarihi;
	
	@DBListResultAttribute(order=8)
	private String cikisGecerlilikTarihi;
	
	@DBListResultAttribute(order=9)
	private String tckNo;
	
	@DBListResultAttribute(order=10)
	private String ad;
	
	@DBListResultAttribute(order=11)
	private String soyad;

	/**
	 * The row is identified by kisiId, not uyeId, so two membership rows of the same person share
	 * an id here.
	 */
	@Override
	public Object getId() {
		return kisiId;
	}

	@Override
	public void setId(Object id) {
		if (id == null) {
			kisiId = null;
		} else {
			// The id is parsed from its string form, so a non-numeric value throws
			// NumberFormatException.
			kisiId = new Long(id.toString());
		}
		
	}

	@Override
	public AgemForm renew() {
		return new UyeIstifadanDonusForm();
	}

	/**
	 * @return the uyeId
	 */
	public Long getUyeId() {
		return uyeId;
	}

	/**
	 * @param uyeId the uyeId to set
	 */
	public void setUyeId(Long uyeId) {
		this.uyeId = uyeId;
	}

	/**
	 * @return the kisiId
	 */
	public Long getKisiId() {
		return kisiId;
	}

	/**
	 * @param kisiId the kisiId to set
	 */
	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	/**
	 * @return the dogrulamaKodu
	 */
	public String getDogrulamaKodu() {
		return dogrulamaKodu;
	}

	/**
	 * @param dogrulamaKodu the dogrulamaKodu to set
	 */
	public void setDogrulamaKodu(String dogrulamaKodu) {
		this.dogrulamaKodu = dogrulamaKodu;
	}

	/**
	 * @return the girisBasvuruTarihi
	 */
	public String getGirisBasvuruTarihi() {
		return girisBasvuruTarihi;
	}

	/**
	 * @param girisBasvuruTarihi the girisBasvuruTarihi to set
	 */
	public void setGirisBasvuruTarihi(String girisBasvuruTarihi) {
		this.girisBasvuruTarihi = girisBasvuruTarihi;
	}

	/**
	 * @return the girisOnayTarihi
	 */
	public String getGirisOnayTarihi() {
		return girisOnayTarihi;
	}

	/**
	 * @param girisOnayTarihi the girisOnayTarihi to set
	 */
	public void setGirisOnayTarihi(String girisOnayTarihi) {
		this.girisOnayTarihi = girisOnayTarihi;
	}

	/**
	 * @return the cikisBasvuruTarihi
	 */
	public String getCikisBasvuruTarihi() {
		return cikisBasvuruTarihi;
	}

	/**
	 * @param cikisBasvuruTarihi the cikisBasvuruTarihi to set
	 */
	public void setCikisBasvuruTarihi(String cikisBasvuruTarihi) {
		this.cikisBasvuruTarihi = cikisBasvuruTarihi;
	}

	/**
	 * @return the cikisGecerlilikTarihi
	 */
	public String getCikisGecerlilikTarihi() {
		return cikisGecerlilikTarihi;
	}

	/**
	 * @param cikisGecerlilikTarihi the cikisGecerlilikTarihi to set
	 */
	public void setCikisGecerlilikTarihi(String cikisGecerlilikTarihi) {
		this.cikisGecerlilikTarihi = cikisGecerlilikTarihi;
	}

	/**
	 * @return the tckNo
	 */
	public String getTckNo() {
		return tckNo;
	}

	/**
	 * @param tckNo the tckNo to set
	 */
	public void setTckNo(String tckNo) {
		this.tckNo = tckNo;
	}

	/**
	 * @return the ad
	 */
	public String getAd() {
		return ad;
	}

	/**
	 * @param ad the ad to set
	 */
	public void setAd(String ad) {
		this.ad = ad;
	}

	/**
	 * @return the soyad
	 */
	public String getSoyad() {
		return soyad;
	}

	/**
	 * @param soyad the soyad to set
	 */
	public void setSoyad(String soyad) {
		this.soyad = soyad;
	}

	/**
	 * @return the girisGecerlilikTarihi
	 */
	public String getGirisGecerlilikTarihi() {
		return girisGecerlilikTarihi;
	}

	/**
	 * @param girisGecerlilikTarihi the girisGecerlilikTarihi to set
	 */
	public void setGirisGecerlilikTarihi(String girisGecerlilikTarihi) {
		this.girisGecerlilikTarihi = girisGecerlilikTarihi;
	}

	/**
	 * A null part is joined as an empty string, so a missing soyad leaves a trailing space, e.g.
	 * "Ali ".
	 */
	public String getAdSoyad() {
		return StringUtils.join(new String[]{ad, soyad}, " ");
	}
	
	public void setAdSoyad(String adSoyad) {
		// Only the last space splits the name: "Ali Veli Kaya" gives ad "Ali Veli" and soyad
		// "Kaya".
		if (adSoyad != null && adSoyad.indexOf(" ") > -1) {
			adSoyad = StringUtils.trimToEmpty(adSoyad);
			this.ad = StringUtils.trimToEmpty(StringUtils.substringBeforeLast(adSoyad, " "));
			this.soyad = StringUtils.trimToEmpty(StringUtils.substringAfterLast(adSoyad, " "));
		} else {
			// With no space, or null, the whole value goes to ad and soyad keeps its previous
			// value.
			this.ad = adSoyad;
		}
	}
}
