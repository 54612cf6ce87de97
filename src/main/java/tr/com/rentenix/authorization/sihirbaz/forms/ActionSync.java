/*
 * Maps x_action rows to Action beans for SyncService and compares every row with no filter.
 * properties and columns list the same fields in the same order, because SyncService pairs them by
 * index.
 */
package tr.com.rentenix.authorization.sihirbaz.forms;

public class ActionSync implements Sync{
	public String[] properties() {
		return new String[]{"actionId", "url", "tanim"};
	}
	public String tableName() {
		return "x_action";
	}
	public String[] columns() {
		return new String[] {"action_id", "url", "tanim"};
	}
	public String where() {
		return "";
	}
	public Long getObjectKey(Object o) {
		Action action = (Action) o;
		return action.getActionId();
	}
	public String primaryKeyColumn() {
		return "action_id";
	}
	public Class<?> objectClass() {
		return Action.class;
	}

}
