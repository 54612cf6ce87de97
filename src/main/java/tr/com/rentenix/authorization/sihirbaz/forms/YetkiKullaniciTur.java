/*
 * Row bean for x_yetki_kullanici_tur that links a yetki id to a kullanici tur id and carries a
 * calistirabilir value. YetkiKullaniciTurSync uses yetkiKullaniciTurId as the key.
 */
package tr.com.rentenix.authorization.sihirbaz.forms;

public class YetkiKullaniciTur {

	private Long yetkiKullaniciTurId;
	private Long kullaniciTurId;
	private Long yetkiId;
	/**
	 * This is the only String property in the bean, so SyncService quotes it in generated SQL and
	 * writes the three Long ids bare.
	 */
	private String calistirabilir;
	
	public Long getYetkiKullaniciTurId() {
		return yetkiKullaniciTurId;
	}
	public void setYetkiKullaniciTurId(Long yetkiKullaniciTurId) {
		this.yetkiKullaniciTurId = yetkiKullaniciTurId;
	}
	public Long getKullaniciTurId() {
		return kullaniciTurId;
	}
	public void setKullaniciTurId(Long kullaniciTurId) {
		this.kullaniciTurId = kullaniciTurId;
	}
	public Long getYetkiId() {
		return yetkiId;
	}
	public void setYetkiId(Long yetkiId) {
		this.yetkiId = yetkiId;
	}
	public String getCalistirabilir() {
		return calistirabilir;
	}
	public void setCalistirabilir(String calistirabilir) {
		this.calistirabilir = calistirabilir;
	}
	
}
