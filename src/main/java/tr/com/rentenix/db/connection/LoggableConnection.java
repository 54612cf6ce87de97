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

	public static int MAX_DB_C_TIMEOUT = 10000;
	private static Logger logger = Logger.getLogger("connection.log");

	final Connection conn;
	private final long opened = System.currentTimeMillis();

	public LoggableConnection(Connection conn) {
		this.conn = conn;
		DBConnectionControl.add("DB_C", this);
	}

	public void close() throws SQLException {
		DBConnectionControl.remove("DB_C", this);
		long time = System.currentTimeMillis() - opened;
		if (time > MAX_DB_C_TIMEOUT)
			logger.warn("Connection " + time + " ms acik kaldi.");
		conn.close();
	}

	public PreparedStatement prepareStatement(String a0) throws SQLException {
		return new LoggablePreparedStatement(this, a0, true);
	}

	public void abort(Executor a0) throws SQLException {
		conn.abort(a0);
	}

	public void clearWarnings() throws SQLException {
		conn.clearWarnings();
	}

	public void commit() throws SQLException {
		conn.commit();
	}

	public Array createArrayOf(String a0, Object[] a1) throws SQLException {
		return conn.createArrayOf(a0, a1);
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

	public Statement createStatement() throws SQLException {
		return conn.createStatement();
	}

	public Statement createStatement(int a0, int a1, int a2) throws SQLException {
		return conn.createStatement(a0, a1, a2);
	}

	public Statement createStatement(int a0, int a1) throws SQLException {
		return conn.createStatement(a0, a1);
	}

	public Struct createStruct(String a0, Object[] a1) throws SQLException {
		return conn.createStruct(a0, a1);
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

	public String getClientInfo(String a0) throws SQLException {
		return conn.getClientInfo(a0);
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

	public boolean isValid(int a0) throws SQLException {
		return conn.isValid(a0);
	}

	public boolean isWrapperFor(Class<?> a0) throws SQLException {
		return conn.isWrapperFor(a0);
	}

	public String nativeSQL(String a0) throws SQLException {
		return conn.nativeSQL(a0);
	}

	public CallableStatement prepareCall(String a0, int a1, int a2, int a3) throws SQLException {
		return conn.prepareCall(a0, a1, a2, a3);
	}

	public CallableStatement prepareCall(String a0, int a1, int a2) throws SQLException {
		return conn.prepareCall(a0, a1, a2);
	}

	public CallableStatement prepareCall(String a0) throws SQLException {
		return conn.prepareCall(a0);
	}

	public PreparedStatement prepareStatement(String a0, int[] a1) throws SQLException {
		return conn.prepareStatement(a0, a1);
	}

	public PreparedStatement prepareStatement(String a0, String[] a1) throws SQLException {
		return conn.prepareStatement(a0, a1);
	}

	public PreparedStatement prepareStatement(String a0, int a1, int a2, int a3) throws SQLException {
		return conn.prepareStatement(a0, a1, a2, a3);
	}

	public PreparedStatement prepareStatement(String a0, int a1, int a2) throws SQLException {
		return conn.prepareStatement(a0, a1, a2);
	}

	public PreparedStatement prepareStatement(String a0, int a1) throws SQLException {
		return conn.prepareStatement(a0, a1);
	}

	public void releaseSavepoint(Savepoint a0) throws SQLException {
		conn.releaseSavepoint(a0);
	}

	public void rollback() throws SQLException {
		conn.rollback();
	}

	public void rollback(Savepoint a0) throws SQLException {
		conn.rollback(a0);
	}

	public void setAutoCommit(boolean a0) throws SQLException {
		conn.setAutoCommit(a0);
	}

	public void setCatalog(String a0) throws SQLException {
		conn.setCatalog(a0);
	}

	public void setClientInfo(String a0, String a1) throws SQLClientInfoException {
		conn.setClientInfo(a0, a1);
	}

	public void setClientInfo(Properties a0) throws SQLClientInfoException {
		conn.setClientInfo(a0);
	}

	public void setHoldability(int a0) throws SQLException {
		conn.setHoldability(a0);
	}

	public void setNetworkTimeout(Executor a0, int a1) throws SQLException {
		conn.setNetworkTimeout(a0, a1);
	}

	public void setReadOnly(boolean a0) throws SQLException {
		conn.setReadOnly(a0);
	}

	public Savepoint setSavepoint() throws SQLException {
		return conn.setSavepoint();
	}

	public Savepoint setSavepoint(String a0) throws SQLException {
		return conn.setSavepoint(a0);
	}

	public void setSchema(String a0) throws SQLException {
		conn.setSchema(a0);
	}

	public void setTransactionIsolation(int a0) throws SQLException {
		conn.setTransactionIsolation(a0);
	}

	public void setTypeMap(Map<String, Class<?>> a0) throws SQLException {
		conn.setTypeMap(a0);
	}

	public <T> T unwrap(Class<T> a0) throws SQLException {
		return conn.unwrap(a0);
	}

}
