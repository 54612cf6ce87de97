/*
 * Row bean for x_yetki_action that links one yetki id to one action id. YetkiActionSync uses
 * yetkiActionId as the key, and SyncService reads the properties by name through getters.
 */
package tr.com.rentenix.authorization.sihirbaz.forms;

public class YetkiAction {

	private Long yetkiActionId;
	private Long actionId;
	private Long yetkiId;
	
	public Long getYetkiActionId() {
		return yetkiActionId;
	}
	public void setYetkiActionId(Long yetkiActionId) {
		this.yetkiActionId = yetkiActionId;
	}
	public Long getActionId() {
		return actionId;
	}
	public void setActionId(Long actionId) {
		this.actionId = actionId;
	}
	public Long getYetkiId() {
		return yetkiId;
	}
	public void setYetkiId(Long yetkiId) {
		this.yetkiId = yetkiId;
	}
	
}
