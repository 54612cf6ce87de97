package tr.com.rentenix.db.dbms;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

/**
 * This class provides Oracle specific database operations.
 */
public class OracleDBMS implements DBMSInterface {

	/**
	 * Initialize database specific operations for Oracle.
	 */
	public void init() {
		// Oracle pages by wrapping the query, so the prefix goes before and the end goes after the
		// user SQL. The end takes two bind parameters, upper row bound first, then lower.
		BDBase.SEQUENCE_NEXTVAL_QUERY = "select $$SEQUENCE_NAME$$.nextval from dual";
		BDBase.PAGING_SQL_PREFIX = "select * from (select QX.*, rownum as QX_SIRA from ( ";
		BDBase.PAGING_SQL_END = " ) QX where rownum <= ?) where QX_SIRA > ?";
	}
	
	/**
	 * Set pagination parameters for a PreparedStatement from the @pageObject.
	 */
	public int setPaginationParameters(PreparedStatement pstmt, int startIndex, PagedList pageObject) throws SQLException {
		return this.setPaginationParameters(pstmt, startIndex, pageObject.getPageNumber(), pageObject.getPageSize());
	}

	/**
	 * If there is a unique key constraint violation; get the related message. 
	 */
	public RuntimeException getSQLExceptionMessage(SQLException e) {
		return null;
	}

	/**
	 * Return database name. 
	 */
	public DatabaseTypes getDatabaseName() {
		return DatabaseTypes.ORACLE;
	}

	/**
	 * Set pagination parameters for a PreparedStatement.
	 */
	public int setPaginationParameters(PreparedStatement pstmt, int startIndex, int pageNo, int size) throws SQLException {
		// The bind order matches PAGING_SQL_END: first the upper rownum bound, then the exclusive
		// lower bound. For page 3 of size 10 this binds 30 and 20, giving rows 21 to 30.
		pstmt.setInt(startIndex++, pageNo * size);
		pstmt.setInt(startIndex++, (pageNo - 1) * size);
		return startIndex;
	}

	/**
	 * Return necessary pagination parameters for the given @pageNo and @pageSize.
	 */
	public int[] getPagedParameters(int pageNo, int pageSize) {
		// Pages are 1-based. For page 2 of size 25 this gives {50, 25}, so rows 26 to 50 are
		// returned.
		return new int[]{(pageNo * pageSize), ((pageNo - 1) * pageSize)};
	}

	/**
	 * Prepare a SQL to get paged data from the database.
	 */
	public String preparePagedSql(String sql, int pageNo, int pageSize) {
		// The bounds are inlined as literals here instead of bound, so the returned SQL has no
		// placeholders for paging.
		int[] p = getPagedParameters(pageNo, pageSize);
		return new StringBuilder("select * from (select QX.*, rownum as QX_SIRA from ( ").append(sql)
			.append(" ) QX where rownum <= ").append(p[0]).append(") where QX_SIRA > ").append(p[1]).toString();
	}
}
