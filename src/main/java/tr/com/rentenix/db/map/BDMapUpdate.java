package tr.com.rentenix.db.map;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.Query;
import tr.com.rentenix.db.objects.QueryParameter;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDObjectPool;

/**
 * Veritabanındaki bir nesneyi güncellemek için kullanılan BD Sınıfı
 */
public class BDMapUpdate extends BDMapBase {
	
	/**
	 * Genel Objelerin kullandığı ortak BDUpdate nesnesi
	 */
	private static BDMapUpdate instance = null;
	
	/**
	 * Optimize edilmiş nesnelerin kullandığı BDUpdate nesnesi
	 */
	private static BDObjectPool<BDMapUpdate> pool = null;
	
	/**
	 * Kullanılacak BDUpdate nesnesinin döner.<br>
	 * Havuz hazırlanmışsa havuzdaki nesneden döner, aksi takdirde genel nesneyi döner
	 */
	public static BDMapUpdate getSharedInstance() {
		if (pool == null) {
			if (instance == null){
				instance = new BDMapUpdate();
			}
			return instance;
		} else {
			return pool.get();
		}
	}
	
	/**
	 * Belleğe alınmış nesnelerin nesnelerine ulaşmak için bir havuz oluşturur
	 * 
	 * @param size 	Havuzun büyüklüğü
	 */
	public static void preparePool(int size) {
		pool = new BDObjectPool<BDMapUpdate>(size) {
			public BDMapUpdate create() {
				return new BDMapUpdate();
			}
		};
		instance = null;
	}
	
	/**
	 * Sınıftan dışarıdan nesne oluşturulmasını engellemek için private olarak bırakıldı.
	 */
	private BDMapUpdate(){
		
	}
	
	/**
	 * Tüm değişkenlerini update operasyonuna dahil etmek için verilen nesneyi
	 * günceller
	 * 
	 * @param obj Güncellenecek nesne
	 * @return Güncelleme sonucu döner
	 */
	public int updateAll(DBMapTable obj){
		// Here every non-null column, keys included, goes into SET and no WHERE is built, so every
		// row of the table is updated.
		return update(obj, null, true);
	}
	
	/**
	 * Verilen nesneyi primary-key kolonlarına göre günceller
	 * 
	 * @param obj Güncellenecek nesne
	 * @return Güncelleme sonucu döner
	 */
	public int update(DBMapTable obj){
		return update(obj, null, false);
	}
	
	public int update(DBMapTable obj, Connection conn){
		return update(obj, conn, false);
	}
	
	/**
	 * Tüm değişkenlerini update operasyonuna dahil etmek için verilen nesneyi
	 * günceller
	 * 
	 * @param obj Güncellenecek nesne
	 * @param conn Databass bağlantısı
	 * @return Güncelleme sonucu döner
	 */
	public int updateAll(DBMapTable obj, Connection conn){
		return update(obj, conn, true);
	}

	/**
	 * Verilen bir nesneyi(obj) Veritabanı'nda günceller.<br>
	 * Eğer <code>all</code> parametresi <code>true</code> ise her kolon
	 * güncellenir ve key olan kolonlar koşul olarak kullanılmaz.<br>
	 * Eğer <code>all</code> paramtresi <code>false</code> ise primary-key
	 * kolonları koşul olarak kullanılacaktır. Diğer kolonlar ise değişkene
	 * atanmamış ise değişmeyecektir.
	 * 
	 * @param obj
	 *            Güncellenecek Veritabanı Nesnesi
	 * @param all
	 *            <code>false</code> ise primary key kolonlarına göre
	 *            güncelleme yapılır.
	 * @param conn Databas Bağlantısı
	 * @return Güncellenen kayıt sayısı döner
	 */
	public int update(DBMapTable obj, Connection conn, boolean all) {
		int retVal = 0;
		// Set to null first so the finally block can see whether a connection was ever obtained.
		Connection connection = null;

		try {

			// The -1 return is given inside try, so finally still runs, with connection still
			// null.
			if (obj == null || obj.getTableName() == null) {
				return -1;
			}

			// A connection opened here is requested with getConnection(false) and is committed or
			// rolled back here; a caller-supplied one is left to the caller.
			connection = conn == null ? DBConnectionFactory.getInstance()
					.getConnection(false) : conn;

			Long logId = null;
			if (obj instanceof DBLoggableInterface) {
				logId = DBLogEngineFactory.getInstance().getLogEngine()
						.updateLog((DBLoggableInterface) obj, connection);
			}
			
			Query query = createQueryForUpdate(obj, all);
			
			retVal = BDBase.executeUpdate(query, connection);

			// When no row matched, the log entry just written is removed on the same connection so
			// that no log remains for an update that never happened.
			if (logId != null && retVal == 0) {
				DBLogEngineFactory.getInstance().getLogEngine()
						.deleteLogRecord(logId, connection);
			}

			if (conn == null) {
				DBConnectionFactory.getInstance().commit(connection);
			}

		} catch (Exception e) {
			if (conn == null) {
				// Rollback only applies to a connection opened here; a caller's transaction is
				// left for the caller to end.
				DBConnectionFactory.getInstance().rollback(connection);
			}

			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}

			throw new RuntimeException(e);
		} finally {
			if (conn == null) {
				DBConnectionFactory.getInstance().close(connection);
			}
		}

		return retVal;
	}
	
	private Query createQueryForUpdate(DBMapTable obj, boolean all) {
		Map<Integer, QueryParameter> paramsFront = new HashMap<Integer, QueryParameter>();
		Map<Integer, QueryParameter> paramsTail = new HashMap<Integer, QueryParameter>();

		StringBuffer queryFront = new StringBuffer();
		StringBuffer queryTail = new StringBuffer();

		String dbObject = obj.getTableName();

		Entry<String, DBMapProperty> entry = null;
		Iterator<Map.Entry<String, DBMapProperty>> it = obj.getProperties()
				.entrySet().iterator();

		int attributeCount = 0;
		int keyCount = 0;

		while (it.hasNext()) {
			entry = it.next();

			try {
				DBMapProperty prop = entry.getValue();

				if (prop.getDisplayField()) {
					continue;
				}

				// Outside all mode, keys go to the WHERE part joined by " AND "; everything else
				// goes to the SET part joined by commas.
				StringBuffer which = ( prop.getKey() && !all ) ? queryTail : queryFront;

				String seperator = ( prop.getKey() && !all ) ? " AND " : ",";

				Object value = null;
				
				if (prop.getUpdateDefaultValueClass() != null && prop.getUpdateDefaultValueClass() != DBDefaultValueInterface.class) {
					value = BDBase.getInstance().getDefaultValue(prop.getUpdateDefaultValueClass());
					// The generated default is written back into the property, so the object keeps
					// the value that was saved.
					prop.setValue(value);
				}
				
				value = prop.getValue();

				// Skip non-keys that are null unless updateIfNull allows it, any null in all mode,
				// and non-keys marked not updatable. A null key outside all mode is still bound.
				if ((!prop.getKey() && !prop.getUpdateIfNull() && value == null)
						|| (all == true && value == null)
						|| (prop.getUpdate() == false && prop.getKey() == false)) {
					continue;
				}

				// SET and WHERE keep their own counters from 1, and the WHERE ones are shifted
				// after the SET ones below.
				int count = ( prop.getKey() && !all ) ? ++keyCount : ++attributeCount;
				Map<Integer, QueryParameter> whichParam = ( prop.getKey() && !all ) ? paramsTail : paramsFront;
				
				if (prop.getFormatWrite() != null) {
					which.append(prop.getColumnName()).append("=").append(StringUtils.replace(prop.getFormatWrite(), 
							DBMapProperty.DEFAULT_FORMAT_IDENTIFIER, "?")).append(seperator);
				} else {
					which.append(prop.getColumnName()).append("= ?").append(seperator);
				}
				
				whichParam.put(count, new QueryParameter(value, prop.getType()));

			} catch (Throwable e) {
				e.printStackTrace();
				if (e instanceof RuntimeException) {
					throw (RuntimeException) e;
				} else {
					throw new RuntimeException(e.getMessage(), e);
				}
			}
		}

		StringBuffer paramQuery = new StringBuffer();
		// chop drops the trailing comma; with no SET columns the statement is "UPDATE table SET"
		// and not valid SQL.
		paramQuery.append("UPDATE ").append(dbObject).append(" SET ")
				.append(StringUtils.chop(queryFront.toString()));
		
		// Without key conditions no WHERE is written, so every row is updated.
		if(!"".equals(queryTail.toString())) {
			paramQuery.append(" WHERE ").append(StringUtils.chomp(queryTail.toString(), " AND "));
		}
		
		// Key parameters follow the SET parameters
		int start = paramsFront.size();
		for (Entry<Integer, QueryParameter> entry2 : paramsTail.entrySet()) {
			paramsFront.put(start + entry2.getKey(),	entry2.getValue());
		}

		Query query = new Query();
		query.setQuery(paramQuery.toString());
		query.setQueryParams(paramsFront);
		
		return query;
	}
	
	public static BDMapBase getInstance() {
		return getSharedInstance();
	}
}
