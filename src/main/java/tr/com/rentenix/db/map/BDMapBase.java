/*
 * Runs SQL queries and turns each result row into a map from property name to DBMapItem (property
 * name, type and read value), for single rows, whole lists, counts or one page of a sorted list.
 * The array-taking helpers first build a SelectMapQuery (parameters numbered from 1, return fields
 * keyed by column position) and then hand it to the SelectMapQuery overloads, which do the JDBC
 * work. Every method takes an optional Connection: when null, one is acquired and closed inside
 * the call; otherwise the caller's connection is used and left open. An optional BDCursorInterface
 * decides per row whether the mapped row is kept.
 */
package tr.com.rentenix.db.map;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemFactory;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.objects.QueryParameter;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;

public class BDMapBase {
	
	/**
	 * Created eagerly; all query methods are static, so this instance holds no state of its own.
	 */
	private static BDMapBase instance=new BDMapBase();
	
	protected BDMapBase() {}
	
	public static BDMapBase getInstance() {
		return instance;
	}
	

	/**
	 * The types array is indexed with the same positions as properties and must be at least as
	 * long; COUNT_SQL may be null, in which case a count query is derived from SQL.
	 */
	public static PagedList queryForPagedList(PagedList pagedList,
			Object[] parameters, String[] properties, String[] types,
			String SQL, String COUNT_SQL, Connection conn) {
		
		SelectMapQuery queryObj=new SelectMapQuery();		
		Map<Integer, QueryParameter> map = new HashMap<Integer, QueryParameter>();
		// Each parameter is bound at position i+1 and typed by its runtime simple class name; a
		// null has no class and is typed "String". For {5L, null} this gives 1 -> (5, "Long") and
		// 2 -> (null, "String").
		for(int i=0;parameters!=null && (i<parameters.length);i++)
			map.put(new Integer(i+1), new QueryParameter(parameters[i], (parameters[i]==null?"String":parameters[i].getClass().getSimpleName())));
		queryObj.setQueryParams(map);
		queryObj.setQuery(SQL);
		queryObj.setCountQuery(COUNT_SQL);
		
		Map<Object, DBMapItem> fields=new HashMap<Object, DBMapItem>();
		// Integer keys make the row mapping read by column position, so properties[0] receives
		// column 1, properties[1] column 2, and so on.
		for(int i=0;properties!=null && (i<properties.length);i++)
			try {
				fields.put(new Integer(i+1), new DBMapItem(properties[i], types[i]));
			} catch (SecurityException e) {
				throw new RuntimeException(e);
			}
		
		queryObj.setReturnFields(fields);	
		
		return queryForPagedList(pagedList, queryObj,conn);
	}
	
	public static List<?> queryForList(Object[] parameters, String[] properties, String[] types, String SQL, Class<?> clazz, Connection conn) {
		return queryForList(parameters, properties, types, SQL, clazz, null, conn);
	}
	
	/**
	 * Same mapping as queryForPagedList above, but every matching row is returned and the cursor,
	 * if given, filters the rows.
	 */
	public static List<?> queryForList(Object[] parameters, String[] properties, String[] types, String SQL, Class<?> clazz, BDCursorInterface cursor, Connection conn) {		
		SelectMapQuery queryObj=new SelectMapQuery();		
		Map<Integer, QueryParameter> map = new HashMap<Integer, QueryParameter>();
		for(int i=0;parameters!=null && (i<parameters.length);i++)
			map.put(new Integer(i+1), new QueryParameter(parameters[i], (parameters[i]==null?"String":parameters[i].getClass().getSimpleName())));
		queryObj.setQueryParams(map);
		queryObj.setQuery(SQL);
		
		Map<Object, DBMapItem> fields=new HashMap<Object, DBMapItem>();
		for(int i=0;properties!=null && (i<properties.length);i++)
			try {
				fields.put(new Integer(i+1), new DBMapItem(properties[i], types[i]));
			} catch (SecurityException e) {
				throw new RuntimeException(e);
			}
		
		queryObj.setReturnFields(fields);	
		
		return queryForList(queryObj,cursor, conn);
	}
	
	/**
	 * Returns the first row's map, or null when the query yields no row.
	 */
	public static Object queryForObject(Object[] parameters, String[] properties, String[] types, String SQL, Connection conn) {
		SelectMapQuery queryObj=new SelectMapQuery();		
		Map<Integer, QueryParameter> map = new HashMap<Integer, QueryParameter>();
		for(int i=0;parameters!=null && (i<parameters.length);i++)
			map.put(new Integer(i+1), new QueryParameter(parameters[i], (parameters[i]==null?"String":parameters[i].getClass().getSimpleName())));
		queryObj.setQueryParams(map);
		queryObj.setQuery(SQL);
		
		Map<Object, DBMapItem> fields=new HashMap<Object, DBMapItem>();
		for(int i=0;properties!=null && (i<properties.length);i++)
			try {
				fields.put(new Integer(i+1), new DBMapItem(properties[i], types[i]));
			} catch (SecurityException e) {
				throw new RuntimeException(e);
			}
		
		queryObj.setReturnFields(fields);	
		
		return queryForObject(queryObj,conn);
	}
	
	
	
	/**
	 * Only the first row is read; with no rows the method returns null rather than an empty map.
	 */
	public static Map<String,DBMapItem> queryForObject(SelectMapQuery queryObj, Connection conn) {

		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Map<String,DBMapItem> retVal = null;

		try {
			// When the caller passes a connection, closeAll below receives null for it, so only
			// the statement and result set are closed and the caller keeps ownership.
			connection = conn==null?DBConnectionFactory.getInstance().getConnection():conn;
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(
					connection, queryObj.getQuery());
			BDBase.setQueryParams(queryObj.getQueryParams(), pstmt);
			rset = pstmt.executeQuery();
			if (rset.next()) {
				retVal = new HashMap<String,DBMapItem>();
				for(Map.Entry<Object,DBMapItem> entry: queryObj.getReturnFields().entrySet()) {
					Object value=null;
					// String keys are read by column label, Integer keys by column position; each
					// value is stored under its property name, so two fields sharing a property
					// name leave only the one iterated last.
					if(entry.getKey() instanceof String)
						value=BDBase.getValueByName(rset, (String) entry.getKey(), entry.getValue().getType());
					else
						value=BDBase.getValueByIndex(rset, (Integer) entry.getKey(), entry.getValue().getType());
					retVal.put(entry.getValue().getPropertyName(), new DBMapItem(entry.getValue().getPropertyName(), entry.getValue().getType(), value));
				}
				return retVal;
			}

		} catch (Exception ex) {
			// The failure is printed, then unchecked exceptions are rethrown as they are and
			// checked ones wrapped with the original message.
			ex.printStackTrace();
			if (ex instanceof RuntimeException)
				throw (RuntimeException) ex;
			throw new RuntimeException(ex.getMessage(), ex);
		} finally {
			
			DBConnectionFactory.getInstance().closeAll(conn==null?connection:null, pstmt, rset);
		}
		return retVal;
	}
	
	public static List<?> queryForList(SelectMapQuery queryObj, Connection conn) {
		return queryForList(queryObj, null, conn);
	}

	public static List<?> queryForList(SelectMapQuery queryObj, BDCursorInterface cursor, Connection conn) {

		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		List<Object> retVal = new ArrayList<Object>();

		try {
			connection = conn==null?DBConnectionFactory.getInstance().getConnection():conn;
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(
					connection, queryObj.getQuery());
			BDBase.setQueryParams(queryObj.getQueryParams(), pstmt);
			rset = pstmt.executeQuery();
			while (rset.next()) {
				Map<String, DBMapItem> obj=new HashMap<String, DBMapItem>();
				for(Map.Entry<Object,DBMapItem> entry: queryObj.getReturnFields().entrySet()) {
					Object value=null;
					if(entry.getKey() instanceof String)
						value=BDBase.getValueByName(rset, (String) entry.getKey(), entry.getValue().getType());
					else
						value=BDBase.getValueByIndex(rset, (Integer) entry.getKey(), entry.getValue().getType());
					obj.put(entry.getValue().getPropertyName(), new DBMapItem(entry.getValue().getPropertyName(), entry.getValue().getType(), value));
				}
				// Each row is fully mapped before the cursor sees it; a false return drops that
				// row from the result.
				if(cursor!=null) {
					if(cursor.execute(obj))
						retVal.add(obj);
				}				
				else
					retVal.add(obj);
			}
			return retVal;

		} catch (AgemServiceException ase) {
			throw ase;
		} catch (Exception ex) {
			ex.printStackTrace();
			if (ex instanceof RuntimeException)
				throw (RuntimeException) ex;
			throw new RuntimeException(ex.getMessage(), ex);
		} finally {
			
			DBConnectionFactory.getInstance().closeAll(conn==null?connection:null, pstmt, rset);
		}
	}

	public static PagedList queryForPagedList(PagedList pagedList, SelectMapQuery queryObj, Connection conn) {
		return queryForPagedList(pagedList, queryObj, null, conn);
	}
	
	/**
	 * Runs two queries on one connection: a count that sets the list's full size, then, only when
	 * that size is above zero, the sorted and paged data query, whose rows become the list's
	 * contents.
	 */
	public static PagedList queryForPagedList(PagedList pagedList, SelectMapQuery queryObj, BDCursorInterface cursor, Connection conn) {

		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		List<Object> retVal = new ArrayList<Object>();

		try {
			connection = conn==null?DBConnectionFactory.getInstance().getConnection():conn;			
			// An explicit count query wins; otherwise BDBase derives one from the main query and
			// the global count setting.
			String countSQL=queryObj.getCountQuery()==null?BDBase.getCountSql(queryObj.getQuery(), queryObj.getGlobalCountQuery()):queryObj.getCountQuery();
			pstmt=DBConnectionFactory.getInstance().getPreparedStatement(connection, countSQL);
			BDBase.setQueryParams(queryObj.getQueryParams(), pstmt);
			rset=pstmt.executeQuery();
			// The full size is only updated when the count query returns a row.
			if(rset.next())
				pagedList.setFullListSize(rset.getInt(1));
			// With a zero count the data query is skipped, the page is reset to 1 and an empty
			// list is stored.
			if(pagedList.getFullListSize()>0){
				// The count statement and result set are closed here because the variables are
				// reused, and finally closes only the last ones they hold.
				rset.close();
				pstmt.close();
				String SQL = BDBase.PAGING_SQL_PREFIX
				+ BDBase.prepareOrder(
						queryObj.getQuery(),
						pagedList.getSortCriterion(),
						pagedList.getSortDirection(),
						pagedList.getParameters()) + BDBase.PAGING_SQL_END;
				pstmt=DBConnectionFactory.getInstance().getPreparedStatement(connection, SQL);
				BDBase.setQueryParams(queryObj.getQueryParams(), pstmt);
				// Pagination values are bound after the query's own parameters: with three query
				// parameters they start at index 4.
				int startIndex=queryObj.getQueryParams().size()+1;
				startIndex=BDBase.DBMS_INTERFACE.setPaginationParameters(pstmt, startIndex,pagedList);			
				rset = pstmt.executeQuery();
				
				while (rset.next()) {
					Map<String, DBMapItem> obj=new HashMap<String, DBMapItem>();
					for(Map.Entry<Object,DBMapItem> entry: queryObj.getReturnFields().entrySet()) {
						Object value=null;
						if(entry.getKey() instanceof String)
							value=BDBase.getValueByName(rset, (String) entry.getKey(), entry.getValue().getType());
						else
							value=BDBase.getValueByIndex(rset, (Integer) entry.getKey(), entry.getValue().getType());
						obj.put(entry.getValue().getPropertyName(), new DBMapItem(entry.getValue().getPropertyName(), entry.getValue().getType(), value));
					}
					if (cursor == null)
						retVal.add(obj);
					else {
						if (cursor.execute(obj))
							retVal.add(obj);
					}
				}
			}
			else
				pagedList.setPageNumber(1);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (ex instanceof RuntimeException)
				throw (RuntimeException) ex;
			throw new RuntimeException(ex.getMessage(), ex);
		} finally {
			
			DBConnectionFactory.getInstance().closeAll(conn==null?connection:null, pstmt, rset);
		}
		
		// A non-empty count but an empty page means the requested page lies past the available
		// rows, so the page is reset to 1 and both queries rerun. Page 1 is excluded so the
		// recursion stops, and cursor-filtered calls are excluded because the cursor may have
		// rejected every row.
		if(retVal.size()==0 && pagedList.getFullListSize()>0 && cursor==null && pagedList.getPageNumber()!=1) {
			pagedList.setPageNumber(1);
			return queryForPagedList(pagedList, queryObj, cursor, conn);
		}
		else
			pagedList.setList(retVal);
		
		return pagedList;
	}
	
	/**
	 * Runs only the count query and returns 0 when it yields no row.
	 */
	public static Long countQueryResults(SelectMapQuery queryObj, Connection conn) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		
		Long retVal=0L;

		try {
			connection = conn==null?DBConnectionFactory.getInstance().getConnection():conn;			
			String countSQL=queryObj.getCountQuery()==null?BDBase.getCountSql(queryObj.getQuery(), queryObj.getGlobalCountQuery()):queryObj.getCountQuery();
			pstmt=DBConnectionFactory.getInstance().getPreparedStatement(connection, countSQL);
			BDBase.setQueryParams(queryObj.getQueryParams(), pstmt);
			rset=pstmt.executeQuery();
			if(rset.next())
				retVal=rset.getLong(1);
		}catch (Exception ex) {
			ex.printStackTrace();
			if (ex instanceof RuntimeException)
				throw (RuntimeException) ex;
			throw new RuntimeException(ex.getMessage(), ex);
		} finally {
			DBConnectionFactory.getInstance().closeAll(conn==null?connection:null, pstmt, rset);
		}
		
		return retVal;
	}
	
	/**
	 * Adds the sort columns, or the table's default order when no criterion is given, to SQL. An
	 * ORDER BY already present at the end of the statement gets the new columns inserted in front
	 * of its existing ones; otherwise a new "order by" clause is appended.
	 */
	public static String prepareOrder(String SQL, String sortCriterion,
			SortOrderEnum sortDirection, DBMapTable table) {
		
		String sort = null;
		if (!"".equals(sortCriterion)
				&& sortCriterion != null)
			sort = sortCriterion;
		// toUpperCase uses the default locale, which under a Turkish locale turns "join" into the
		// dotted " JOİN " form listed below.
		String sqlCheck = SQL.toUpperCase();
		boolean addClause = true;

		// The last ORDER counts as the statement's own trailing clause only if no WHERE, AND,
		// GROUP, JOIN, ON, OR, FROM or closing parenthesis follows it; otherwise it belongs to a
		// subquery and a new clause is added.
		int i = sqlCheck.lastIndexOf(" ORDER ");
		if (i > -1) {
			if (StringUtils.indexOfAny(StringUtils.substring(sqlCheck, i + 1),
					new String[] { " WHERE ", " AND ", " GROUP ", " JOİN ",
							" JOIN ", " ON ", " OR ", " FROM ", ")" }) == -1)
				addClause = false;

		}
		// Multiple sort columns are separated by ";"; any direction other than ASCENDING,
		// including null, sorts descending.
		if (sort != null) {
			String[] sortItems = StringUtils.split(sort, ";");
			if (addClause)
				if (sortDirection == SortOrderEnum.ASCENDING)
					SQL += " order by " + BDBase.getSortColumns(sortItems, " asc ");
				else
					SQL += " order by " + BDBase.getSortColumns(sortItems, " desc ");
			else {
				// The insert point is just after " BY "; for "SELECT a FROM t ORDER BY b" with
				// criterion "c" ascending, the sort columns plus " ," go before "b", so c takes
				// priority over the existing b.
				int end = sqlCheck.indexOf(" BY ", sqlCheck
						.lastIndexOf(" ORDER "))
						+ 4;
				if (sortDirection == SortOrderEnum.ASCENDING)
					SQL = SQL.substring(0, end) + " "
							+ BDBase.getSortColumns(sortItems, " asc ") + " ,"
							+ SQL.substring(end);
				else
					SQL = SQL.substring(0, end) + " "
							+ BDBase.getSortColumns(sortItems, " desc ") + " ,"
							+ SQL.substring(end);
			}
		} else if (table != null
				&& (sortCriterion == null || "".equals(sortCriterion))
				&& table.getDefaultOrder() != null) {
			// Used only when no sort criterion is given and the table defines a default order.
			if (addClause)
				SQL += " order by " + table.getDefaultOrder();
			else {
				int end = sqlCheck.indexOf(" BY ", sqlCheck
						.lastIndexOf(" ORDER "))
						+ 4;
				SQL = SQL.substring(0, end) + table.getDefaultOrder() + ","
						+ SQL.substring(end);
			}
		}
		return SQL;
	}	
	
	/**
	 * Parameters are bound through BDBase.setValues instead of typed QueryParameters; the result
	 * object comes from the factory.
	 */
	public static Object queryForObject(Object[] parameters, String[] properties, String[] types, String query, AgemFactory factory, Connection conn) {
		Connection con=conn;		
		PreparedStatement stmt=null;
		ResultSet rs=null;
		
		try {
			if(con==null)
				con=DBConnectionFactory.getInstance().getConnection();
			stmt=DBConnectionFactory.getInstance().getPreparedStatement(con, query);
			BDBase.setValues(parameters, stmt);
			rs=stmt.executeQuery();
			// With no row the factory is never called and null is returned.
			if(!rs.next())
				return null;
			Object obj=factory.create();
			// Only Map results are filled; any other object the factory creates is returned as
			// created.
			if(obj instanceof Map)
				setProperties((Map)obj ,properties, types, rs);
			return obj;
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			DBConnectionFactory.getInstance().close(rs);
			DBConnectionFactory.getInstance().close(stmt);
			// The connection is closed only when this method opened it.
			if(conn==null)
				DBConnectionFactory.getInstance().close(con);
		}
	}
	
	public static void queryForList(Object[] parameters, String[] properties, String[] types, String query, AgemFactory factory, List list, Connection conn){
		queryForListBy(parameters, properties, types, query, factory, list, null, conn);
	}
	
	/**
	 * Appends every row kept by the cursor to the caller's list without clearing it first.
	 */
	public static void queryForListBy(Object[] parameters, String[] properties, String[] types, String query, AgemFactory factory, List list, BDCursorInterface cursor, Connection conn){
		
		Connection con=conn;		
		PreparedStatement stmt=null;
		ResultSet rs=null;
		
		try {
			if(con==null)
				con=DBConnectionFactory.getInstance().getConnection();
			stmt=DBConnectionFactory.getInstance().getPreparedStatement(con, query);
			BDBase.setValues(parameters, stmt);
			rs=stmt.executeQuery();
			while(rs.next()){
				Object obj=factory.create();
				if(obj instanceof Map)
					setProperties((Map)obj, properties, types, rs);
				boolean r=true;
				if(cursor!=null)
					r=cursor.execute(obj);
				if(r)
					list.add(obj);
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			DBConnectionFactory.getInstance().close(rs);
			DBConnectionFactory.getInstance().close(stmt);
			if(conn==null)
				DBConnectionFactory.getInstance().close(con);
		}
	}
	
	
	
	/**
	 * Reads columns by position, so properties[i] receives column i+1 as the raw getObject value;
	 * types[i] is only recorded in the item, not used for conversion.
	 */
	private static void setProperties(Map<String, DBMapItem> obj, String[] properties, String[] types, ResultSet rs) throws IllegalAccessException, InvocationTargetException, SQLException {
		for(int i=0;i<properties.length;i++) {			
			obj.put(properties[i], new DBMapItem(properties[i], types[i], rs.getObject(i+1)));
		}
			
	}
	
}
