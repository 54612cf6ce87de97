package tr.com.rentenix.authorization.sihirbaz.forms;

/**
 * Maps x_yetki rows to Yetki beans for SyncService with no row filter, matching on yetki_id. The
 * four properties and columns are listed in the same order, since SyncService pairs them by
 * position.
 */
public class YetkiSync implements Sync{
	public String[] properties() {
		return new String[]{"yetkiId", "tanim", "kod", "sira"};
	}
	public String tableName() {
		return "x_yetki";
	}
	public String[] columns() {
		return new String[] {"yetki_id", "tanim", "kod", "sira"};
	}
	public String where() {
		return "";
	}
	public Long getObjectKey(Object o) {
		Yetki yetki = (Yetki) o;
		return yetki.getYetkiId();
	}
	public String primaryKeyColumn() {
		return "yetki_id";
	}
	public Class<?> objectClass() {
		return Yetki.class;
	}

}
