package tr.com.rentenix.db.map;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.QueryParameter;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDObjectPool;

/**
 * Veritabanındaki bir nesneyi okumak için kullanılan BD Sınıfı
 */
public class BDMapSelect extends BDMapBase {
	/**
	 * Genel Objelerin kullandığı ortak BDSelect nesnesi 
	 */
	private static BDMapSelect instance = null;
	/**
	 * Optimize edilmiş nesnelerin kullandığı BDSelect nesnesi
	 */
	private static BDObjectPool<BDMapSelect> pool = null;
	
	/**
	 * Kullanılacak BDSelect nesnesinin döner.<br>
	 * Havuz hazırlanmışsa havuzdaki nesneden döner, aksi takdirde genel nesneyi döner
	 */
	public static BDMapSelect getSharedInstance() {
		// Until preparePool is called, every caller shares one lazily created instance; the null
		// check is not synchronized, so two threads racing on first use can each construct one.
		if (pool == null) {
			if (instance == null){
				instance = new BDMapSelect();
			}
			return instance;
		} else {
			// Once a pool exists, the single shared instance is never handed out again and every
			// call draws from the pool.
			return pool.get();
		}
	}
	
	/**
	 * Belleğe alınmış nesnelerin nesnelerine ulaşmak için bir havuz oluşturur
	 * 
	 * @param size 	Havuzun büyüklüğü
	 */
	public static void preparePool(int size) {
		// Calling this again replaces the pool, so objects taken from the previous pool are no
		// longer reached through getSharedInstance.
		pool = new BDObjectPool<BDMapSelect>(size) {
			public BDMapSelect create() {
				return new BDMapSelect();
			}
		};
		// Dropping the shared instance makes the pool the only source from now on.
		instance = null;
	}
	
	/**
	 * Sınıftan dışarıdan nesne oluşturulmasını engellemek için private olarak bırakıldı.
	 */
	private BDMapSelect(){
		
	}

	
	/**
	 * Gelen nesnenin(obj) primary-key kolonlarına göre verileri okur
	 * 
	 * @param obj
	 *            Veritabanı Nesnesi
	 * @return Okuduğu verileri bir Map ile döner
	 */
	public Map<String, DBMapItem> selectByKey(DBMapTable obj) {
		return this.select(obj, true, null);
	}

	/**
	 * Gelen nesnenin(obj) primary-key kolonlarına göre verileri okur
	 * 
	 * @param obj
	 *            Veritabanı nesnesi
	 * @param conn
	 *            Veritabanı bağlantı nesnesi
	 * @return Okuduğu verileri bir Map ile döner
	 */
	public Map<String, DBMapItem> selectByKey(DBMapTable obj, Connection conn) {
		return this.select(obj, true, conn);
	}
	
	/**
	 * Gelen nesnenin(obj) tüm değişkenlerini kolonları ile eşleştirip(where)
	 * verileri okur
	 * 
	 * @param obj
	 *            Veritabanı nesnesi
	 * @return Okuduğu verileri bir Map ile döner
	 */
	public Map<String, DBMapItem> select(DBMapTable obj) {
		return this.select(obj, false, null);
	}
	
	/**
	 * Gelen nesnenin(obj) tüm değişkenlerini kolonları ile eşleştirip(where)
	 * verileri okur
	 * 
	 * @param obj
	 *            Veritabanı nesnesi
	 * @param conn
	 *            Veritabanı bağlantı nesnesi
	 * @return Okuduğu verileri bir Map ile döner
	 */
	public Map<String, DBMapItem> select(DBMapTable obj, Connection conn) {
		return this.select(obj, false, conn);
	}

	/**
	 * Veri tabanından verilen nesneyi(obj) okur.
	 * 
	 * @param obj
	 *            Okunacak nesne
	 * @param queryByKey
	 *            Eğer <code>true</code> ise primary-key data'lara göre okuma
	 *            yapar.
	 * @param conn
	 *            Veritabanı bağlantı nesnesi (Transactional bir işlem söz konusu ise kullanılır)
	 * @return Okunan verileri bir Map ile döner
	 */
	public Map<String, DBMapItem> select(DBMapTable obj, boolean queryByKey, Connection conn) {
		// Stays null when obj has no table name, or when a key lookup finds no usable key value
		// and so no query is built.
		Map<String, DBMapItem> retVal = null;

		// A missing table name returns null instead of throwing, so callers must handle a null
		// map.
		if (obj == null || obj.getTableName() == null) {
			return null;
		}

		// A caller-supplied connection is used as it is and never closed here; only a connection
		// opened by this method is closed below.
		Connection connection = conn == null ? DBConnectionFactory
				.getInstance().getConnection() : conn;

		try {
			

			// Logging runs on the same connection before the query, so it shares any transaction
			// the caller passed in.
			if (obj instanceof DBLoggableInterface) {
				DBLogEngineFactory.getInstance().getLogEngine()
						.selectLog((DBLoggableInterface) obj, connection);
			}

			SelectMapQuery query = createQueryForSelect(obj, queryByKey);

			// createQueryForSelect returns null for a key lookup with no key value; skipping the
			// query then yields null, not a full-table read.
			if (query != null) {
				retVal = queryForObject(query, connection);
			}

			if (conn == null) {
				DBConnectionFactory.getInstance().close(connection);
			}

		} catch (Exception e) {
			if (conn == null) {
				DBConnectionFactory.getInstance().close(connection);
			}

			// Every exception, checked or runtime, is wrapped in a new RuntimeException, unlike
			// list, which rethrows runtime exceptions as they are.
			throw new RuntimeException(e);
		}

		return retVal;
	}
	
	public List<?> list(DBMapTable obj) {
		return this.list(obj, (String) null);
	}
	
	public List<?> list(DBMapTable obj, String orderByStatement) {
		return this.list(obj, orderByStatement, null);
	}
	
	public List<?> list(DBMapTable obj, Connection conn) {
		return this.list(obj, (String) null, conn);
	}
	
	/**
	 * Passes a null cursor, so it is left to queryForList how rows are limited or fetched.
	 */
	public List<?> list(DBMapTable obj, String orderByStatement, Connection conn) {
		return list(obj, orderByStatement, null, conn);
	}
	
	/**
	 * Lists rows whose non-null mapped values all match; with no such values there is no WHERE and
	 * the whole table is read.
	 */
	public List<?> list(DBMapTable obj, String orderByStatement, BDCursorInterface cursor, Connection conn) {
		List<?> retVal = null;

		if (obj == null || obj.getTableName() == null) {
			return null;
		}

		Connection connection = conn == null ? DBConnectionFactory
				.getInstance().getConnection() : conn;

		try {
			

			if (obj instanceof DBLoggableInterface) {
				DBLogEngineFactory.getInstance().getLogEngine()
						.listLog((DBLoggableInterface) obj, connection);
			}

			// With queryByKey false this never returns null, so setQuery below cannot hit a null
			// query.
			SelectMapQuery query = createQueryForSelect(obj, false);

			// orderByStatement is appended verbatim after the WHERE clause and must carry its own
			// ORDER BY keyword.
			if(orderByStatement != null) {
				query.setQuery(query.getQuery() + " " + orderByStatement);
			}
			
			retVal = queryForList(query, cursor, connection);

			if (conn == null) {
				DBConnectionFactory.getInstance().close(connection);
			}

		} catch (RuntimeException e) {
			if (conn == null) {
				DBConnectionFactory.getInstance().close(connection);
			}

			throw e;
		} catch (Exception e) {
			if (conn == null) {
				DBConnectionFactory.getInstance().close(connection);
			}

			throw new RuntimeException(e);
		}

		return retVal;
	}
	/**
	 * Veritabanı nesnesinden verilen koşullara göre select = ... query'leri
	 * üretir join ya da gerekli cast işlemi vs.
	 * 
	 * @param obj
	 *            Veritabanı nesnesi
	 * @param queryByKey
	 *            Veriler primary-key'e göre okunacaksa <code>true</code> aksi
	 *            takdirde <code>false</code>
	 * @return Verilen veritabanı alanına göre hazırlanmış select sorgusu içeren
	 *         bir nesne döner.
	 */
	private SelectMapQuery createQueryForSelect(DBMapTable obj, boolean queryByKey) {
		// The main table is always aliased "T" and joined tables "T1", "T2" and so on, so column
		// references and join conditions must use these aliases.
		String tableAliasDefault = "T";
		int tableAliasCount = 1;
		StringBuffer joins = new StringBuffer();
		// Keyed by join table plus join condition, so several display fields from the same join
		// reuse one alias instead of joining twice.
		Map<String, String> alias = new HashMap<String, String>();
		String dbObject = obj.getTableName() + " " + tableAliasDefault + " ";
		
		Map<Integer, QueryParameter> params = new HashMap<Integer, QueryParameter>();
		// Keys start at 1 and follow the order of the selected columns, so the result reader can
		// match each column to its name and type.
		Map<Object, DBMapItem> returnFields = new HashMap<Object, DBMapItem>();
		
		StringBuffer queryString = new StringBuffer();
		StringBuffer queryWhere = new StringBuffer();

		Entry<String, DBMapProperty> entry = null;
		
		// Column and parameter order follow the iteration order of the properties map, so that
		// map's ordering decides SELECT and '?' positions.
		Iterator<Map.Entry<String, DBMapProperty>> it = obj.getProperties()
				.entrySet().iterator();
		
		int attributeCount = 0;
		int returnFieldCount = 0;

		while (it.hasNext()) {
			entry = it.next();
			String name = entry.getKey();
			DBMapProperty prop = entry.getValue();

			try {

				if (!prop.getLoadOnSelect()) {
					continue;
				}
				
				// Counted before the join and format handling so it stays in step with the column
				// appended to queryString below.
				returnFieldCount++;
				returnFields.put(returnFieldCount, new DBMapItem(name, prop.getType()));

				String tableAlias = null;

				if (prop.getDisplayField()) {
					String key = prop.getDisplayFieldJoinTable() + " " + prop.getDisplayFieldJoinCondition();
					if (alias.containsKey(key)) {
						tableAlias = alias.get(key);
					} else {
						// Example: the first new join gets "T1", the second "T2";
						// prepareJoinCondition receives "T" and the new alias to rewrite the
						// condition.
						tableAlias = tableAliasDefault + tableAliasCount;
						tableAliasCount++;
						joins.append(" LEFT OUTER JOIN ").append(prop.getDisplayFieldJoinTable()).append(" ").append(tableAlias).append(" ON ").append(BDBase
								.prepareJoinCondition(prop.getDisplayFieldJoinCondition(), tableAliasDefault, tableAlias));
						alias.put(prop.getDisplayFieldJoinTable() + " " + prop.getDisplayFieldJoinCondition(), tableAlias);
					}
				} else {
					tableAlias = tableAliasDefault;
				}
				
				// formatRead wraps the column by replacing every "$" with alias.column, for
				// example "UPPER($)" becomes "UPPER(T.NAME)".
				if (prop.getFormatRead() != null) {
					queryString.append(StringUtils.replace(prop.getFormatRead(),
							DBMapProperty.DEFAULT_FORMAT_IDENTIFIER, tableAlias + "." + prop.getColumnName())).append(",");
				} else {
					queryString.append(tableAlias + "." + prop.getColumnName()).append(",");
				}

				// Display fields never become conditions. In key mode only key columns and columns
				// with a real select default class are filtered.
				if (!prop.getDisplayField()
						&& (!queryByKey || prop.getKey() 
								|| prop.getSelectDefaultValueClass() != null && prop.getSelectDefaultValueClass() != DBDefaultValueInterface.class)) {

					Object value = null;
					// A configured default value class overrides the property's own value for
					// filtering.
					if (prop.getSelectDefaultValueClass() != null && prop.getSelectDefaultValueClass() != DBDefaultValueInterface.class) {
						value = BDBase.getInstance().getDefaultValue(prop.getSelectDefaultValueClass());
					} else {
						value = prop.getValue();
					}

					// A null value is skipped in list mode, and in key mode as well when
					// useSelectDefaultValueIfNull is false; otherwise a key-mode null is still
					// bound as a parameter.
					if (!prop.getUseSelectDefaultValueIfNull() && value == null
							|| (value == null && queryByKey == false)) {
						continue;
					}

					// The parameter index grows only for conditions actually written, so the
					// indexes match the order of '?' in the WHERE clause.
					attributeCount++;
					
					params.put(attributeCount, new QueryParameter(value, prop.getType()));
					// formatWrite replaces "$" with "?", for example "TO_DATE($,'x')" gives
					// T.COL=TO_DATE(?,'x'), still one parameter.
					if (prop.getFormatWrite() != null) {
						queryWhere.append(tableAlias + "." + prop.getColumnName()).append("=").append(StringUtils.replace(prop.getFormatWrite(), 
								DBMapProperty.DEFAULT_FORMAT_IDENTIFIER, "?")).append(" AND ");						
					} else {
						queryWhere.append(tableAlias + "." + prop.getColumnName()).append("= ? AND ");						
					}
				}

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
		// In key mode, having no condition returns null so the caller runs no query rather than
		// reading every row.
		if (queryByKey && "".equals(queryWhere.toString())) {
			return null;
		}
		
		// chop removes the trailing comma from the column list; at least one loadOnSelect property
		// is required for valid SQL.
		paramQuery.append("SELECT ")
			.append(StringUtils.chop(queryString.toString())).append(" FROM ")
			.append(dbObject)
			.append(joins.toString());
		if (!"".equals(queryWhere.toString())) {
			// chomp strips the last " AND " added after each condition.
			paramQuery.append(" WHERE ").append(StringUtils.chomp(queryWhere.toString(), " AND "));
		}

		SelectMapQuery query = new SelectMapQuery();
		query.setQuery(paramQuery.toString());
		query.setQueryParams(params);
		query.setReturnFields(returnFields);
		return query;
	}
	
	public static BDMapBase getInstance() {
		return getSharedInstance();
	}
}
