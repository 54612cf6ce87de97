package tr.com.rentenix.authorization.sihirbaz.forms;

/**
 * Maps x_yetki_rol rows to YetkiRol beans, matched on yetki_rol_id. Properties and columns are in
 * matching order for SyncService's index pairing.
 */
public class YetkiRolSync implements Sync{

	public String[] properties() {
		return new String[]{"yetkiRolId", "yetkiId", "rolId"};
	}
	public String tableName() {
		return "x_yetki_rol";
	}
	public String[] columns() {
		return new String[] {"yetki_rol_id", "yetki_id", "rol_id"};
	}
	public String where() {
		// Keeps only the links to roles that RolSync also compares, so links to roles with tur '2'
		// are skipped on both sides.
		return " where rol_id in (select rol_id from x_rol where tur <> '2')";
	}
	public Long getObjectKey(Object o) {
		YetkiRol yetkiRol = (YetkiRol) o;
		return yetkiRol.getYetkiRolId();
	}
	public String primaryKeyColumn() {
		return "yetki_rol_id";
	}
	public Class<?> objectClass() {
		return YetkiRol.class;
	}

}
