/*
 * Carries one person's membership record as a form object, with identity, name, membership start
 * and end dates, exit reason, exit application date, archive reference, branch and workplace
 * fields, all dates kept as text. The form's generic id is the person key, so getId and setId read
 * and write kisiId. renew hands back a fresh empty instance of the same type.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import tr.com.rentenix.common.form.AgemForm;

public class YetkiAnaliziResult extends AgemForm{
	
	/**
	 * Person key; it doubles as the form id through getId and setId.
	 */
	private Long kisiId;
	private Long tckNo;
	private String adSoyad;
	private String uyeBasTarih;
	private String uyeBitTarih;
	private String cikisNedeni;
	private String arsivRefNo;
	private String sube;
	private String isyeriSgkNo;
	private String isyeriUnvan;
	private String cikisBasvuruTarihi;
	private String dogrulama;
	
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
	public String getUyeBasTarih() {
		return uyeBasTarih;
	}
	public void setUyeBasTarih(String uyeBasTarih) {
		this.uyeBasTarih = uyeBasTarih;
	}
	public String getUyeBitTarih() {
		return uyeBitTarih;
	}
	public void setUyeBitTarih(String uyeBitTarih) {
		this.uyeBitTarih = uyeBitTarih;
	}
	public String getCikisNedeni() {
		return cikisNedeni;
	}
	public void setCikisNedeni(String cikisNedeni) {
		this.cikisNedeni = cikisNedeni;
	}
	public String getArsivRefNo() {
		return arsivRefNo;
	}
	public void setArsivRefNo(String arsivRefNo) {
		this.arsivRefNo = arsivRefNo;
	}
	public String getSube() {
		return sube;
	}
	public void setSube(String sube) {
		this.sube = sube;
	}
	public String getIsyeriSgkNo() {
		return isyeriSgkNo;
	}
	public void setIsyeriSgkNo(String isyeriSgkNo) {
		this.isyeriSgkNo = isyeriSgkNo;
	}
	public String getIsyeriUnvan() {
		return isyeriUnvan;
	}
	public void setIsyeriUnvan(String isyeriUnvan) {
		this.isyeriUnvan = isyeriUnvan;
	}
	@Override
	public Object getId() {
		return kisiId;
	}
	@Override
	public void setId(Object id) {
		// A null id clears the key. Any other value goes through its text form, so an Integer 42
		// or the string "42" both give 42L, and non-numeric text throws NumberFormatException.
		if(id == null)
			kisiId = null;
		else
			kisiId = new Long(id.toString());
	}
	@Override
	public AgemForm renew() {
		return new YetkiAnaliziResult();
	}
	public String getCikisBasvuruTarihi() {
		return cikisBasvuruTarihi;
	}
	public void setCikisBasvuruTarihi(String cikisBasvuruTarihi) {
		this.cikisBasvuruTarihi = cikisBasvuruTarihi;
	}
	public String getDogrulama() {
		return dogrulama;
	}
	public void setDogrulama(String dogrulama) {
		this.dogrulama = dogrulama;
	}

}
