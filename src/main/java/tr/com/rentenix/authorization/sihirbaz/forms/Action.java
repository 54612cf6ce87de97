/*
 * Plain holder for an action row's actionId, url and tanim, with getters and setters only; nothing
 * is checked, and every field starts as null.
 */
package tr.com.rentenix.authorization.sihirbaz.forms;

/**
 * x_action satiri (ActionSync).
 */
public class Action {

	private Long actionId;
	private String url;
	private String tanim;
	
	public Long getActionId() {
		return actionId;
	}
	public void setActionId(Long actionId) {
		this.actionId = actionId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTanim() {
		return tanim;
	}
	public void setTanim(String tanim) {
		this.tanim = tanim;
	}
	
}
