/*
 * Supplies PostgreSQL-specific SQL pieces for the DB layer. init stores a nextval query template
 * and an OFFSET/LIMIT suffix in BDBase's static fields. The paging methods turn a 1-based page
 * number and a page size into an offset and a row count, which are either bound to a statement or
 * written into the SQL text.
 */
package tr.com.rentenix.db.dbms;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import tr.com.rentenix.common.exception.AgemSqlException;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

/**
 * This class provides Postgre SQL specific database operations.
 */
public class PostgreSqlDBMS implements DBMSInterface {

	public void init() {
		BDBase.SEQUENCE_NEXTVAL_QUERY = "select nextval('$$SEQUENCE_NAME$$')";
		BDBase.PAGING_SQL_PREFIX = "";
		BDBase.PAGING_SQL_END = " offset ? limit ?";
	}

	public int setPaginationParameters(PreparedStatement pstmt, int startIndex, PagedList pageObject) throws SQLException {
		return this.setPaginationParameters(pstmt, startIndex, pageObject.getPageNumber(), pageObject.getObjectsPerPage());
	}

	/**
	 * Binds the offset and then the limit, in the order of " offset ? limit ?". Page 3 with size
	 * 20 binds 40 and 20 and returns startIndex + 2 for the next parameter.
	 */
	public int setPaginationParameters(PreparedStatement pstmt, int startIndex, int pageNo, int size) throws SQLException {
		pstmt.setInt(startIndex++, (pageNo - 1) * size);
		pstmt.setInt(startIndex++, size);
		return startIndex;
	}

	public String preparePagedSql(String sql, int pageNo, int pageSize) {
		int[] p = this.getPagedParameters(pageNo, pageSize);
		return new StringBuilder().append(sql)
			.append(" offset ").append(p[0])
			.append("  limit ").append(p[1]).toString();
	}

	public AgemSqlException getSQLExceptionMessage(SQLException e) {
		return null;
	}

	public DatabaseTypes getDatabaseName() {
		return DatabaseTypes.POSTGRESQL;
	}

	public int[] getPagedParameters(int pageNo, int pageSize) {
		return new int[] {((pageNo - 1) * pageSize), pageSize};
	}
}
