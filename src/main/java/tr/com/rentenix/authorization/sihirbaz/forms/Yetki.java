/*
 * Plain holder for one yetki row (yetkiId, tanim, kod and sira), with getters and setters only;
 * every field starts as null.
 */
package tr.com.rentenix.authorization.sihirbaz.forms;

/**
 * x_yetki satiri (YetkiSync).
 */
public class Yetki {

	private Long yetkiId;
	private String tanim;
	private String kod;
	/**
	 * Held as text, so ordering it as a string puts "10" before "9".
	 */
	private String sira;
	
	public Long getYetkiId() {
		return yetkiId;
	}
	public void setYetkiId(Long yetkiId) {
		this.yetkiId = yetkiId;
	}
	public String getTanim() {
		return tanim;
	}
	public void setTanim(String tanim) {
		this.tanim = tanim;
	}
	public String getKod() {
		return kod;
	}
	public void setKod(String kod) {
		this.kod = kod;
	}
	public String getSira() {
		return sira;
	}
	public void setSira(String sira) {
		this.sira = sira;
	}
	
}
