/*
 * Row bean for x_yetki_rol that links a yetki id to a rol id. YetkiRolSync uses yetkiRolId as the
 * key, and SyncService reads it through the getters.
 */
package tr.com.rentenix.authorization.sihirbaz.forms;

public class YetkiRol {

	private Long yetkiRolId;
	private Long rolId;
	private Long yetkiId;
	
	public Long getYetkiRolId() {
		return yetkiRolId;
	}
	public void setYetkiRolId(Long yetkiRolId) {
		this.yetkiRolId = yetkiRolId;
	}
	public Long getRolId() {
		return rolId;
	}
	public void setRolId(Long rolId) {
		this.rolId = rolId;
	}
	public Long getYetkiId() {
		return yetkiId;
	}
	public void setYetkiId(Long yetkiId) {
		this.yetkiId = yetkiId;
	}
	
}
