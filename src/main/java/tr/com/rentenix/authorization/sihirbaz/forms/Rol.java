/*
 * Plain holder for one role row (rolId, tanim, kod, ustRolId, tur and sira), with getters and
 * setters only; no field is checked or defaulted.
 */
package tr.com.rentenix.authorization.sihirbaz.forms;

/**
 * x_rol satiri (RolSync).
 */
public class Rol {

	private Long rolId;
	private String tanim;
	private String kod;
	private Long ustRolId;
	private String tur;
	/**
	 * Kept as text rather than a number, so any string ordering of it puts "10" before "9".
	 */
	private String sira;
	
	public Long getRolId() {
		return rolId;
	}
	public void setRolId(Long rolId) {
		this.rolId = rolId;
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
	public Long getUstRolId() {
		return ustRolId;
	}
	public void setUstRolId(Long ustRolId) {
		this.ustRolId = ustRolId;
	}
	public String getTur() {
		return tur;
	}
	public void setTur(String tur) {
		this.tur = tur;
	}
	public String getSira() {
		return sira;
	}
	public void setSira(String sira) {
		this.sira = sira;
	}
	
}
