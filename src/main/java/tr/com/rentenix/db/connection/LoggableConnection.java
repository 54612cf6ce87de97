/*
 * A connection is registered with DBConnectionControl when the wrapper is built and unregistered
 * only in close, so each wrapper needs exactly one close call. Only the single-argument
 * prepareStatement returns a wrapped statement. Every other method passes straight to the driver
 * connection, so the statements it returns, and any commit or rollback, get no extra bookkeeping.
 * The timeout limit is one static value shared by every instance.
 */
package tr.com.rentenix.db.connection;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.apache.log4j.Logger;

/**
 * Baglantiyi sarar: acilisini ve kapanisini DBConnectionControl'e bildirir, MAX_DB_C_TIMEOUT
 * milisaniyeden uzun acik kalan baglantiyi loglar, hazirladigi ifadeleri LoggablePreparedStatement
 * ile sarar.
 */
public class LoggableConnection implements Connection {

	/**
	 * Public and not final: a change applies to the next close of every connection. The check is
	 * strictly greater, so exactly 10000 ms is not logged.
	 */
	public static int MAX_DB_C_TIMEOUT = 10000;
	private static Logger logger = Logger.getLogger("connection.log");

	/**
	 * The driver connection that receives every call this class does not handle itself.
	 */
	final Connection conn;
	/**
	 * Taken when the wrapper is built, so the measured time starts at wrapping, not at the
	 * driver's connect.
	 */
	private final long opened = System.currentTimeMillis();

	public LoggableConnection(Connection conn) {
		this.conn = conn;
		// The only matching remove is in close, so a wrapper dropped without close is never
		// unregistered by this class.
		DBConnectionControl.add("DB_C", this);
	}

	public void close() throws SQLException {
		// Unregistering and logging come before conn.close, so both happen even if the driver
		// close throws. Example: closed 12500 ms after wrapping, 12500 > 10000, so "Connection
		// 12500 ms acik kaldi." is logged.
		DBConnectionControl.remove("DB_C", this);
		long time = System.currentTimeMillis() - opened;
		if (time > MAX_DB_C_TIMEOUT)
			logger.warn("Connection " + time + " ms acik kaldi.");
		// close has no guard: a second call unregisters and may log again, then calls conn.close
		// again.
		conn.close();
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		// The only overload that wraps. It hands the statement this wrapper rather than conn.
		return new LoggablePreparedStatement(this, sql, true);
	}

	/**
	 * abort bypasses close, so the wrapper is neither unregistered nor timed.
	 */
	public void abort(Executor executor) throws SQLException {
		conn.abort(executor);
	}

	public void clearWarnings() throws SQLException {
		conn.clearWarnings();
	}

	public void commit() throws SQLException {
		conn.commit();
	}

	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		return conn.createArrayOf(typeName, elements);
	}

	public Blob createBlob() throws SQLException {
		return conn.createBlob();
	}

	public Clob createClob() throws SQLException {
		return conn.createClob();
	}

	public NClob createNClob() throws SQLException {
		return conn.createNClob();
	}

	public SQLXML createSQLXML() throws SQLException {
		return conn.createSQLXML();
	}

	/**
	 * Returns the driver's own statement, not a wrapped one.
	 */
	public Statement createStatement() throws SQLException {
		return conn.createStatement();
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return conn.createStatement(resultSetType, resultSetConcurrency);
	}

	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return conn.createStruct(typeName, attributes);
	}

	public boolean getAutoCommit() throws SQLException {
		return conn.getAutoCommit();
	}

	public String getCatalog() throws SQLException {
		return conn.getCatalog();
	}

	public Properties getClientInfo() throws SQLException {
		return conn.getClientInfo();
	}

	public String getClientInfo(String name) throws SQLException {
		return conn.getClientInfo(name);
	}

	public int getHoldability() throws SQLException {
		return conn.getHoldability();
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		return conn.getMetaData();
	}

	public int getNetworkTimeout() throws SQLException {
		return conn.getNetworkTimeout();
	}

	public String getSchema() throws SQLException {
		return conn.getSchema();
	}

	public int getTransactionIsolation() throws SQLException {
		return conn.getTransactionIsolation();
	}

	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return conn.getTypeMap();
	}

	public SQLWarning getWarnings() throws SQLException {
		return conn.getWarnings();
	}

	public boolean isClosed() throws SQLException {
		return conn.isClosed();
	}

	public boolean isReadOnly() throws SQLException {
		return conn.isReadOnly();
	}

	public boolean isValid(int timeout) throws SQLException {
		return conn.isValid(timeout);
	}

	/**
	 * Asks the driver connection, so the answer describes conn rather than this wrapper.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return conn.isWrapperFor(iface);
	}

	public String nativeSQL(String sql) throws SQLException {
		return conn.nativeSQL(sql);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return conn.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return conn.prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	/**
	 * Callable statements are never wrapped, whichever prepareCall overload is used.
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		return conn.prepareCall(sql);
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		return conn.prepareStatement(sql, columnIndexes);
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		return conn.prepareStatement(sql, columnNames);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return conn.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return conn.prepareStatement(sql, resultSetType, resultSetConcurrency);
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		return conn.prepareStatement(sql, autoGeneratedKeys);
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		conn.releaseSavepoint(savepoint);
	}

	/**
	 * Transaction calls pass straight through; the open-time check in close does not depend on
	 * them.
	 */
	public void rollback() throws SQLException {
		conn.rollback();
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		conn.rollback(savepoint);
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		conn.setAutoCommit(autoCommit);
	}

	public void setCatalog(String catalog) throws SQLException {
		conn.setCatalog(catalog);
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		conn.setClientInfo(name, value);
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		conn.setClientInfo(properties);
	}

	public void setHoldability(int holdability) throws SQLException {
		conn.setHoldability(holdability);
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		conn.setNetworkTimeout(executor, milliseconds);
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		conn.setReadOnly(readOnly);
	}

	public Savepoint setSavepoint() throws SQLException {
		return conn.setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		return conn.setSavepoint(name);
	}

	public void setSchema(String schema) throws SQLException {
		conn.setSchema(schema);
	}

	public void setTransactionIsolation(int level) throws SQLException {
		conn.setTransactionIsolation(level);
	}

	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		conn.setTypeMap(map);
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Unwraps the driver connection, never this wrapper, even when the requested type is
		// LoggableConnection.
		return conn.unwrap(iface);
	}

}
