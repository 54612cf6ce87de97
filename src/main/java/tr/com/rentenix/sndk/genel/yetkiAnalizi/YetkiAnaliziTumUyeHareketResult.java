/*
 * Holds one row of the all-member-movements list: a person, their membership dates and exit data,
 * and the workplace. YetkiAnaliziTumUyeHareketleriImpl fills it from its query, through a
 * property-name array that names these fields. kisiId also serves as the form id.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import tr.com.rentenix.common.form.AgemForm;

public class YetkiAnaliziTumUyeHareketResult extends AgemForm {
	
	private Long kisiId;
	/**
	 * The list cursor sets this to null on each later row of the same person, so only the first
	 * row shows it.
	 */
	private Long tckNo;
	private String adSoyad;
	private String isyeriSgkNo;
	private String isyeri;
	private String eskiSendika;
	/**
	 * This and the other date fields hold text the query has already formatted with to_char as
	 * dd/mm/yyyy, not date objects.
	 */
	private String istifaTarihi;
	private String girisBasvuruTarihi;
	private String girisOnayTarihi;
	private String cikisTarihi;
	private String cikisNedeni;
	private String sube;
	/**
	 * Not a query column: the list cursor sets it to a running count per person, and to null on
	 * that person's repeated rows.
	 */
	private Long siraNo;
	private String dogrulamaKodu;
	
	@Override
	public Object getId() {
		return this.kisiId;
	}

	@Override
	public void setId(Object id) {
		if (id == null) {
			this.kisiId = null;
		} else {
			this.kisiId = new Long(id.toString());
		}		
	}

	@Override
	public AgemForm renew() {
		return new YetkiAnaliziResult();
	}

	public Long getKisiId() {
		return kisiId;
	}

	public void setKisiId(Long kisiId) {
		this.kisiId = kisiId;
	}

	public Long getTckNo() {
		return tckNo;
	}

	public void setTckNo(Long tckNo) {
		this.tckNo = tckNo;
	}

	public String getAdSoyad() {
		return adSoyad;
	}

	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}

	public String getIsyeriSgkNo() {
		return isyeriSgkNo;
	}

	public void setIsyeriSgkNo(String isyeriSgkNo) {
		this.isyeriSgkNo = isyeriSgkNo;
	}

	public String getEskiSendika() {
		return eskiSendika;
	}

	public void setEskiSendika(String eskiSendika) {
		this.eskiSendika = eskiSendika;
	}

	public String getIstifaTarihi() {
		return istifaTarihi;
	}

	public void setIstifaTarihi(String istifaTarihi) {
		this.istifaTarihi = istifaTarihi;
	}

	public String getGirisBasvuruTarihi() {
		return girisBasvuruTarihi;
	}

	public void setGirisBasvuruTarihi(String girisBasvuruTarihi) {
		this.girisBasvuruTarihi = girisBasvuruTarihi;
	}

	public String getGirisOnayTarihi() {
		return girisOnayTarihi;
	}

	public void setGirisOnayTarihi(String girisOnayTarihi) {
		this.girisOnayTarihi = girisOnayTarihi;
	}

	public String getCikisTarihi() {
		return cikisTarihi;
	}

	public void setCikisTarihi(String cikisTarihi) {
		this.cikisTarihi = cikisTarihi;
	}

	public String getCikisNedeni() {
		return cikisNedeni;
	}

	public void setCikisNedeni(String cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public Long getSiraNo() {
		return siraNo;
	}

	public void setSiraNo(Long siraNo) {
		this.siraNo = siraNo;
	}

	public String getIsyeri() {
		return isyeri;
	}

	public void setIsyeri(String isyeri) {
		this.isyeri = isyeri;
	}

	public String getDogrulamaKodu() {
		return dogrulamaKodu;
	}

	public void setDogrulamaKodu(String dogrulamaKodu) {
		this.dogrulamaKodu = dogrulamaKodu;
	}
}
