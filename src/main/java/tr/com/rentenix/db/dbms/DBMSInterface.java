package tr.com.rentenix.db.dbms;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import tr.com.rentenix.common.form.PagedList;

/**
 * This interface provides basic operations to manage database specific operations.
 */
public interface DBMSInterface {

	/**
	 * Initialize database specific parameters on application initialization time.
	 */
	public void init();
	
	/**
	 * Set pagination parameters into the @pstmt.
	 * @param pstmt
	 * @param startIndex
	 * @param pL
	 * @return
	 */
	public int setPaginationParameters(PreparedStatement pstmt, int startIndex, PagedList pL) throws SQLException;
	
	/**
	 * Set pagination parameters into the @pstmt.
	 * @param pstmt
	 * @param startIndex
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws SQLException
	 */
	public int setPaginationParameters(PreparedStatement pstmt, int startIndex, int pageNo, int pageSize) throws SQLException;
	
	/**
	 * Return necessary pagination parameters for the given @pageNo and @pageSize
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public int[] getPagedParameters(int pageNo, int pageSize);
	
	/**
	 * Prepare a SQL to get paged data from the database. 
	 * @param sql
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public String preparePagedSql(String sql, int pageNo, int pageSize);
	
	/**
	 * If there is a unique key constraint violation; get the related message. 
	 * @param e
	 * @return
	 */
	public RuntimeException getSQLExceptionMessage(SQLException e);
	
	/**
	 * Return database name.
	 * @return
	 */
	public DatabaseTypes getDatabaseName();

}
