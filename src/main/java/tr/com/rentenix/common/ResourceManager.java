/*
 * Keeps one process-wide connection source in two static fields, and each init leaves exactly one
 * of them set. getConnection reads the DataSource first and falls back to the driver settings.
 */
package tr.com.rentenix.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Veri kaynagini tutar. init bir JNDI adi ("java:comp/env/jdbc/asya") ya da
 * "surucu|url|kullanici|parola" alir; getConnection o kaynaktan baglanti verir.
 */
public class ResourceManager {

	private static DataSource dataSource;
	private static String[] driverParams;

	public static synchronized void init(String source) throws NamingException {
		if (source != null && source.indexOf('|') > -1) {
			// The -1 limit keeps trailing empty parts, so "d|u|k|" still gives four elements and
			// an empty password reaches index 3 instead of throwing.
			driverParams = source.split("\\|", -1);
			dataSource = null;
			try {
				// A driver class that cannot be loaded fails init at once as an unchecked
				// exception, not later at getConnection.
				Class.forName(driverParams[0]);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		} else {
			dataSource = (DataSource) new InitialContext().lookup(source);
			driverParams = null;
		}
	}

	public static Connection getConnection() throws NamingException {
		try {
			if (dataSource != null)
				return dataSource.getConnection();
			// Reached only when init has never run, because each branch of init sets one of the
			// two fields.
			if (driverParams == null)
				throw new NamingException("ResourceManager.init was not called");
			return DriverManager.getConnection(driverParams[1], driverParams[2], driverParams[3]);
		} catch (SQLException e) {
			// Connection failures from either source reach callers as unchecked exceptions, not as
			// SQLException.
			throw new RuntimeException(e);
		}
	}
}
