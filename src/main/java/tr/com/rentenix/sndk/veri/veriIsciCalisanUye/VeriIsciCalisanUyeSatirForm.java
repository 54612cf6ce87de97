/*
 * Holds one row of worker data as plain strings, dates included, plus a boolean flag. No parsing
 * or validation happens here, and each property is set and read on its own through its accessor
 * pair.
 */
package tr.com.rentenix.sndk.veri.veriIsciCalisanUye;

public class VeriIsciCalisanUyeSatirForm {

	private String isyeriSicilNo;
	private String tckNo;
	private String adSoyad;
	private String anaAdi;
	private String babaAdi;
	private String dogumYeri;
	/**
	 * The date fields stay as unparsed text, so any format check, conversion or comparison has to
	 * happen in the caller.
	 */
	private String dogumTarihi;
	private String iseBaslamaTarihi;
	private String uyelikTarihi;
	/**
	 * A primitive boolean, so it starts false until setBulundu is called and can never be null,
	 * unlike the String fields, which start null.
	 */
	private boolean bulundu;
	
	public String getIsyeriSicilNo() {
		return isyeriSicilNo;
	}

	public String getTckNo() {
		return tckNo;
	}

	public String getAdSoyad() {
		return adSoyad;
	}

	public String getAnaAdi() {
		return anaAdi;
	}

	public String getBabaAdi() {
		return babaAdi;
	}

	public String getDogumYeri() {
		return dogumYeri;
	}

	public String getDogumTarihi() {
		return dogumTarihi;
	}

	public String getIseBaslamaTarihi() {
		return iseBaslamaTarihi;
	}

	public String getUyelikTarihi() {
		return uyelikTarihi;
	}

	public void setIsyeriSicilNo(String isyeriSicilNo) {
		this.isyeriSicilNo = isyeriSicilNo;
	}

	public void setTckNo(String tckNo) {
		this.tckNo = tckNo;
	}

	public void setAdSoyad(String adSoyad) {
		this.adSoyad = adSoyad;
	}

	public void setAnaAdi(String anaAdi) {
		this.anaAdi = anaAdi;
	}

	public void setBabaAdi(String babaAdi) {
		this.babaAdi = babaAdi;
	}

	public void setDogumYeri(String dogumYeri) {
		this.dogumYeri = dogumYeri;
	}

	public void setDogumTarihi(String dogumTarihi) {
		this.dogumTarihi = dogumTarihi;
	}

	public void setIseBaslamaTarihi(String iseBaslamaTarihi) {
		this.iseBaslamaTarihi = iseBaslamaTarihi;
	}

	public void setUyelikTarihi(String uyelikTarihi) {
		this.uyelikTarihi = uyelikTarihi;
	}

	public boolean isBulundu() {
		return bulundu;
	}

	public void setBulundu(boolean bulundu) {
		this.bulundu = bulundu;
	}
}
