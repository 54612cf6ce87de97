package tr.com.rentenix.db.connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <p>Veritabanı bağlantısının alınması ve kapatılması.
 * Gerekirse bağlantı ve statement'lar loglanabilir nesnelerle sarılıyor.
 * </p> 
 *
 */

public class DBConnectionFactory {
	/**
	 * Off until a servlet turns it on; when on, every connection is wrapped for tracking.
	 */
	private boolean logConnection = false;
	private boolean logStatements = true;
	private DBConnectionInterface connectionInterface = null;
	
	
	/**
	 * <p>Kendi instance'i
	 * </p>
	 */
	private static DBConnectionFactory instance = new DBConnectionFactory();
	/**
	 * Singleton; use getInstance.
	 */
	private DBConnectionFactory(){}
	
	/**
	 * <p>Kendi instance'ini veren method
	 * </p>
	 */
	public static DBConnectionFactory getInstance()
	{
		return instance;
	}
	
	public void setConnectionInterface(DBConnectionInterface connectionInterface){
		this.connectionInterface = connectionInterface;
	}
	
	
	/**
	 * <p>autoCommit true olan db connection verir.
	 * </p> 
	 */
	public Connection getConnection()
	{
		return getConnection(true);
	}

	/**
	 * <p>Verilen autoCommit değeri ile db connection verir.
	 */
	public Connection getConnection(boolean autoCommit){
		Connection conn;
		// setConnectionInterface must be called first, otherwise this throws NullPointerException.
		conn = connectionInterface.getConnection();

		if (logConnection){
			conn = new LoggableConnection(conn);
		}


		try {
			conn.setAutoCommit(autoCommit);
		} 
		catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("DBConnectionFactory.getInstance().getConnection(autoCommit)");
		}

		return conn;
	}

	/**
	 * <p>resultset kapatmak için geldik ise,
	 */
	public void close(ResultSet rs)
	{
		closeAll(null, null, rs);
	}

	/**
	 * <p>statement kapatmak için geldik ise,
	 */
	public void close(Statement stmt)
	{
		this.closeAll(null, stmt, null);
	}

	/**
	 * <p>connection kapatmak için geldik ise,
	 */
	public void close(Connection connection)
	{
		this.closeAll(connection, null, null);
	}

	/**
	 * <p>connection ve statement'ı kapatmayı deniyoruz.
	 */
	public void closeAll(Connection connection, Statement stmt)
	{
		this.closeAll(connection, stmt, null);
	}

	/**
	 * <p> tüm 3 nesneyi kapatmayı deniyoruz.
	 */
	public void closeAll(Connection connection, Statement stmt, ResultSet rs){
		// Closes in reverse order of opening: result set, statement, connection. If an earlier
		// close fails, the later objects are left open.
		try {
			if (rs != null){
				rs.close();
			}
			if(stmt != null){
				stmt.close();
			}
			if(connection != null){
				// kapatmadan önce autoCommit varsayılan değerine döndürülüyor
				connection.setAutoCommit(true);
				connection.close();
			}
		} 
		catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("DBConnectionFactory.getInstance().closeAll");
		}
	}

	public void rollback(Connection con){
		try {
			// A null connection is ignored here, unlike commit; so is one in auto-commit mode, which
			// the driver refuses to roll back (as it refuses to commit it).
			if (con != null && !con.getAutoCommit())
				con.rollback();
		} 
		catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("DBConnectionFactory.getInstance().rollback");
		}
	}

	public void commit(Connection con){
		try {
			if (!con.getAutoCommit())
				con.commit();
		} 
		catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("DBConnectionFactory.getInstance().commit");
		}
	}

	public void logConnection(boolean doLog){
		logConnection = doLog;
	}

	public PreparedStatement getPreparedStatement(Connection connection, String query)
	throws SQLException{
		// The statement is wrapped only when statement logging is on and connection logging is
		// off; with connection logging on, the wrapped connection already prepares the statement.
		if (!logStatements || logConnection){
			return connection.prepareStatement(query);
		}
		return new LoggablePreparedStatement(connection, query, logConnection);
	}

	public void logSqlStatements(boolean doLog){
		this.logStatements = doLog;
	}
}
