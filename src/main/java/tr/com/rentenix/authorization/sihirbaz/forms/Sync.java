/*
 * Describes one table to compare: its bean class, its bean properties paired by position with
 * columns, its primary key and its row filter.
 */
package tr.com.rentenix.authorization.sihirbaz.forms;

public interface Sync {
	
	public String [] properties();
	
	public String tableName();
	
	public String[] columns();
	
	public String where();
	
	public Long getObjectKey(Object o);
	
	public String primaryKeyColumn();

	Class<?> objectClass();
	
}
