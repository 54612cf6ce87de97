package tr.com.rentenix.db.connection;

import java.sql.Connection;

/**
 * <p>Veritabanı bağlantısı için yaratılan interface
 * </p>
 */
public interface DBConnectionInterface {
	/**
	 * Source of raw connections; DBConnectionFactory wraps the result and sets autocommit.
	 */
	public Connection getConnection(); 
}
