package tr.com.rentenix.authorization.sihirbaz.forms;

/**
 * Describes x_rol for SyncService, mapping its six columns by position to Rol bean properties,
 * with rol_id as the key that rows are matched and deleted by.
 */
public class RolSync implements Sync{
	public String[] properties() {
		return new String[]{"rolId", "tanim", "kod", "ustRolId", "tur", "sira"};
	}
	public String tableName() {
		return "x_rol";
	}
	public String[] columns() {
		return new String[] {"rol_id", "tanim", "kod", "ust_rol_id", "tur", "sira"};
	}
	/**
	 * Rows with tur equal to '2' are left out on both sides, so they never produce an insert,
	 * update or delete statement.
	 */
	public String where() {
		return "where tur <> '2'";
	}
	public Long getObjectKey(Object o) {
		Rol rol = (Rol) o;
		return rol.getRolId();
	}
	public String primaryKeyColumn() {
		return "rol_id";
	}
	public Class<?> objectClass() {
		return Rol.class;
	}

}
