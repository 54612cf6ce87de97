/*
 * Holds four values of one result row: worker and member counts as Long, and a date and a ratio
 * kept as already formatted text, each with a plain getter and setter.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

public class YetkiAnaliziProjeksiyonResult {

	private Long isciSayisi;
	private Long uyeSayisi;
	private String tarih;
	private String oran;
	
	public Long getIsciSayisi() {
		return isciSayisi;
	}
	public void setIsciSayisi(Long isciSayisi) {
		this.isciSayisi = isciSayisi;
	}
	public Long getUyeSayisi() {
		return uyeSayisi;
	}
	public void setUyeSayisi(Long uyeSayisi) {
		this.uyeSayisi = uyeSayisi;
	}
	public String getTarih() {
		return tarih;
	}
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
	public String getOran() {
		return oran;
	}
	public void setOran(String oran) {
		this.oran = oran;
	}
	

}
