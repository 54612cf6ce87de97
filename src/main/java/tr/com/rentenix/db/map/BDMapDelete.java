/*
 * Deletes the rows matching a DBMapTable, building the WHERE clause from its property values.
 * Instances come either from a single lazily created object or, after preparePool, from a
 * BDObjectPool. delete opens its own connection when none is given, writes a delete log for
 * loggable objects, runs the statement and commits or rolls back only a connection it opened
 * itself.
 */
package tr.com.rentenix.db.map;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.Query;
import tr.com.rentenix.db.objects.QueryParameter;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDObjectPool;

public class BDMapDelete extends BDMapBase {
	
	private static BDMapDelete instance=null;
	private static BDObjectPool<BDMapDelete> pool=null;
	
	/**
	 * Until preparePool is called, one shared instance is returned; after it, each call takes one
	 * from the pool.
	 */
	public static BDMapDelete getPooledInstance() {
		if(pool==null) {
			if(instance==null){
				instance=new BDMapDelete();
			}
			return instance;
		}else{
			return pool.get();
		}
	}
	
	/**
	 * Replaces the shared instance with a pool of the given size that creates new instances on
	 * demand.
	 */
	public static void preparePool(int size) {
		pool=new BDObjectPool<BDMapDelete>(size) {
			@Override
			public BDMapDelete create() {
				return new BDMapDelete();
			}			
		};
		instance=null;
	}
	
	private BDMapDelete() {
		
	}

	public int deleteByKey(DBMapTable obj) {
		return delete(obj, null, true);
	}
	
	public int deleteByKey(DBMapTable obj, Connection conn) {
		return delete(obj, conn, true);
	}
	
	public int delete(DBMapTable obj) {
		return delete(obj, null, false);
	}
	
	public int delete(DBMapTable obj, Connection conn) {
		return delete(obj, conn, false);
	}
	
	/**
	 * Returns -1 without touching the database when obj or its table name is null; otherwise
	 * returns the affected row count.
	 */
	public int delete(DBMapTable obj, Connection conn, boolean deleteByKey) {
		int ret=-1;
		Query query=null;
		Connection connection = null;
		try {
			if (obj == null || obj.getTableName()==null )
				return -1;
			connection = conn==null?DBConnectionFactory.getInstance().getConnection(false):conn;
			Long logId=null;
			// The log is written before the delete; when no row is deleted, the log record is
			// removed again.
			if (obj instanceof DBLoggableInterface)
				logId=DBLogEngineFactory.getInstance().getLogEngine().deleteLog((DBLoggableInterface) obj, connection);
			query = createQueryForDelete(obj, deleteByKey);
			ret = BDBase.executeUpdate(query, connection);
			if(logId!=null && ret==0)
				DBLogEngineFactory.getInstance().getLogEngine().deleteLogRecord(logId, connection);
			if(conn==null)
				DBConnectionFactory.getInstance().commit(connection);
		} catch (Exception ex) {
			if(conn==null)
				DBConnectionFactory.getInstance().rollback(connection);
			if (ex instanceof RuntimeException)
				throw (RuntimeException) ex;
			throw new RuntimeException(ex);
		} finally {
			if(conn==null)
				DBConnectionFactory.getInstance().close(connection);
		}
		return ret;
	}
	
	/**
	 * Builds "DELETE FROM table WHERE col = ? AND ...", binding parameters in the order of the
	 * property map so the placeholders and indexes match.
	 */
	private Query createQueryForDelete(DBMapTable obj, boolean deleteByKey) {
		
		Map<Integer, QueryParameter> params = new HashMap<Integer, QueryParameter>();
		StringBuffer queryString = new StringBuffer();
		
		String dbObject = obj.getTableName();
		int attributeCount = 0;		
		for(Map.Entry<String,DBMapProperty> entry: obj.getProperties().entrySet()) {
			try{
				DBMapProperty property=entry.getValue();
				if(property.getDisplayField())//not a database field
					continue;
				// In key mode, non-key properties are skipped unless they carry a real delete
				// default value class; the interface itself counts as no class.
				if(deleteByKey && !property.getKey() && (property.getDeleteDefaultValueClass()==null || property.getDeleteDefaultValueClass()==DBDefaultValueInterface.class))//queries by non-key field
					continue;				
				Object o=null;
				// The default value is written back into the property, so obj carries it after the
				// call.
				if(property.getDeleteDefaultValueClass()!=null && property.getDeleteDefaultValueClass()!=DBDefaultValueInterface.class){
					o=BDBase.getInstance().getDefaultValue(property.getDeleteDefaultValueClass());
					property.setValue(o);
				}
				o=property.getValue();
				// In key mode null values still get a condition; otherwise a null property adds no
				// condition.
				if (o==null && !deleteByKey)
					continue;	
				attributeCount++;
				params.put(attributeCount, new QueryParameter(o, property.getType()));
				// A write format wraps the placeholder, replacing DEFAULT_FORMAT_IDENTIFIER with
				// "?".
				if(property.getFormatWrite()!=null)
					queryString.append(property.getColumnName() + "=" + StringUtils.replace(property.getFormatWrite(), DBMapProperty.DEFAULT_FORMAT_IDENTIFIER, "?") + " AND ");
				else
					queryString.append(property.getColumnName() + "= ? AND ");
				
			}catch (Throwable ex) {
				ex.printStackTrace();
				if (ex instanceof RuntimeException)
					throw (RuntimeException) ex;
				throw new RuntimeException(ex.getMessage(), ex);
			}
		}

		StringBuffer paramQuery = new StringBuffer();		
		Query query = null;		
		// In key mode with no conditions, null is returned; outside key mode with no conditions,
		// the statement has no WHERE clause and covers every row of the table.
		if(!(deleteByKey && "".equals(queryString.toString()))){
			query = new Query();		
			paramQuery.append("DELETE FROM " + dbObject);
			if (!"".equals(queryString.toString()))
				paramQuery.append(" WHERE ").append(
						StringUtils.chomp(queryString.toString(), " AND "));
			query.setQuery(paramQuery.toString());
			query.setQueryParams(params);
		}
		return query;
	}	
	
	/**
	 * Hides the base class's getInstance so that callers of BDMapDelete get the pooled delete
	 * instance.
	 */
	public static BDMapBase getInstance() {
		return getPooledInstance();
	}
}
