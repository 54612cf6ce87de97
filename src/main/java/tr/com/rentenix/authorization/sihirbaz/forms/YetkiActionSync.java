package tr.com.rentenix.authorization.sihirbaz.forms;

/**
 * Maps x_yetki_action rows to YetkiAction beans with no row filter. Properties and columns are in
 * matching order, because SyncService pairs them by index when building update statements.
 */
public class YetkiActionSync implements Sync{

	public String[] properties() {
		return new String[]{"yetkiActionId", "yetkiId", "actionId"};
	}
	public String tableName() {
		return "x_yetki_action";
	}
	public String[] columns() {
		return new String[] {"yetki_action_id", "yetki_id", "action_id"};
	}
	public String where() {
		return "";
	}
	public Long getObjectKey(Object o) {
		YetkiAction yetkiAction = (YetkiAction) o;
		return yetkiAction.getYetkiActionId();
	}
	public String primaryKeyColumn() {
		return "yetki_action_id";
	}
	public Class<?> objectClass() {
		return YetkiAction.class;
	}

}
