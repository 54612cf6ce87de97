package tr.com.rentenix.db.dbms;

/**
 * Desteklenen veritabani turleri.
 */
public enum DatabaseTypes {
	/**
	 * Renaming or reordering the constants changes what valueOf and ordinal return.
	 */
	ORACLE, POSTGRESQL
}
