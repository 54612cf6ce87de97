/*
 * Loads database rows into annotated objects by reflection, using the passed object either as a
 * filter or as a holder of key values. Its DBAttribute fields become the SELECT column list, LEFT
 * OUTER JOINs for display fields, and WHERE conditions with bound parameters. Every public select
 * overload funnels into the seven-argument select, which opens a connection if none is given,
 * logs, builds and runs the query, then optionally fills DBChildObject collections through list
 * and DBOne2One fields through recursive selects. list follows the same path but returns many
 * rows.
 */
package tr.com.rentenix.db.operations;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBAttributePropertyInterface;
import tr.com.rentenix.db.anotations.DBChildObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.QueryParameter;
import tr.com.rentenix.db.objects.SelectQuery;

@SuppressWarnings("unchecked")
public class BDSelect extends BDBase {

	/**
	 * Used only while no pool has been prepared.
	 */
	private static BDSelect instance = null;
	private static BDObjectPool<BDSelect> pool = null;

	/**
	 * Hands out the lazily created shared instance until preparePool is called; after that, each
	 * call takes its object from the pool instead.
	 */
	public static BDSelect getInstance() {
		if (pool == null) {
			if (instance == null)
				instance = new BDSelect();
			return instance;
		} else {
			return pool.get();
		}
	}

	/**
	 * Replaces any earlier pool and drops the shared instance, so every later getInstance call
	 * goes through the pool.
	 */
	public static void preparePool(final int size) {
		pool = new BDObjectPool<BDSelect>(size) {
			public BDSelect create() {
				return new BDSelect();
			}
		};
		instance = null;
	}

	private BDSelect() {
	}

	/**
	 * Select nesnesini key field değerlerine (DBAttribute key=true) göre
	 * yükler. detayı yüklemez. db işleminde OTOMATIK olarak bir bağlantı açar
	 * ve kapatır.
	 */
	public <T> T selectByKey(T obj) {
		return (T) select(obj, true, false, null);
	}

	/**
	 * Select nesnesini key field değerlerine (DBAttribute key=true) göre
	 * yükler. populateDetails true ise detayı yükler (detayı yüklenmesi
	 * istenmiyor ise yukarıdaki method kullanılabilir). db işleminde OTOMATIK
	 * olarak bir bağlantı açar ve kapatır.
	 */
	public <T> T selectByKey(T obj, boolean populateDetails) {
		return (T) select(obj, true, populateDetails, null);
	}

	public <T> T selectByKey(T obj, Connection conn) {
		return (T) select(obj, true, false, conn);
	}

	public <T> T selectByKey(T obj, boolean populateDetails, Connection conn) {
		return (T) select(obj, true, populateDetails, conn);
	}

	/**
	 * Select nesnesini (Filtre seklinde, DBAttribute annotation lar dikkat
	 * almarak calisir) yükler. populateDetails true ise detayı yükler. db
	 * işleminde OTOMATIK olarak bir bağlantı açar ve kapatır.
	 */
	public <T> T select(T obj, boolean populateDetails) {
		return (T) select(obj, false, populateDetails, null);
	}

	/**
	 * Select nesnesini (Filtre seklinde, DBAttribute annotation lar dikkat
	 * almarak calisir) yükler. detayı yüklemez. db işleminde OTOMATIK olarak
	 * bir bağlantı açar ve kapatır.
	 */
	public <T> T select(T obj) {
		return (T) select(obj, false, false, null);
	}

	public <T> T select(T obj, Connection conn) {
		return (T) select(obj, false, false, conn);
	}

	public <T> T select(T obj, boolean populateDetails, Connection conn) {
		return (T) select(obj, false, populateDetails, conn);
	}

	/**
	 * Select nesnesini (Filtre veya key field değerlerine göre, DBAttribute
	 * annotation lari dikkate alarak calisir) yükler. populateDetails true ise
	 * detayı yükler. conn null ise db işleminde OTOMATIK olarak bir bağlantı
	 * açar ve kapatır.
	 */
	public Object select(Object obj, boolean queryByKey, boolean populateDetails, Connection conn) {
		// An iterate value of 3 lets one-to-one fields be followed up to three levels below this
		// object.
		return select(obj, queryByKey, populateDetails, null, conn, 3, false);
	}

	public <T> T selectOne2OneFieldValues(T obj, Connection conn) {
		// Selects by key but loads only key columns and the columns named as parentProperty in
		// DBOne2One fields; one-to-one fields themselves are not followed.
		return (T) select(obj, true, false, null, conn, 3, true);
	}

	public <T> T selectOne2OneFieldValues(T obj) {
		return (T) select(obj, true, false, null, null, 3, true);
	}

	public <T> T selectSkipOne2OneFields(T obj) {
		// An iterate of 0 skips popuplateOne2OneRecords entirely.
		return (T) select(obj, false, false, null, null, 0, false);
	}

	public <T> T selectSkipOne2OneFieldsByKey(T obj) {
		return (T) select(obj, true, false, null, null, 0, false);
	}

	/**
	 * Returns null when checkDBObject yields no class, and also in key mode when no key value is
	 * set, because createQueryForSelect then returns null.
	 */
	public Object select(Object obj, boolean queryByKey, boolean populateDetails, Class<?> organizerClass, Connection conn, int iterate,
			boolean selectOnlyOne2OneFields) {
		Class<?> clazz = checkDBObject(obj);
		if (clazz == null)
			return null;
		// A connection taken from the factory is owned here and closed on both the success and
		// failure paths; a caller-supplied connection is left open.
		Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection() : conn;
		try {
			if (obj instanceof DBLoggableInterface) {
				DBLogEngineFactory.getInstance().getLogEngine().selectLog((DBLoggableInterface) obj, connection);
			}
			SelectQuery query = createQueryForSelect(organizerClass, obj, queryByKey, selectOnlyOne2OneFields);
			Object retVal = null;
			if (query != null) {
				retVal = super.queryForObject(query, connection);
				if (populateDetails && retVal != null)
					populateDetail(clazz, retVal, connection);
			}
			// Depth trace: iterate 3 selects the child with 2, the grandchild with 1 and the next
			// level with 0, where recursion stops.
			if (retVal != null && !selectOnlyOne2OneFields && iterate > 0)
				popuplateOne2OneRecords(retVal, connection, iterate);
			if (conn == null)
				DBConnectionFactory.getInstance().close(connection);
			return retVal;
		} catch (Exception e) {
			if (conn == null)
				DBConnectionFactory.getInstance().close(connection);
			throw new RuntimeException(e);
		}
	}

	/**
	 * For each DBOne2One field with populateOnSelect, builds a child through its public
	 * no-argument constructor, copies the parent's linking properties into it, selects it by key
	 * and stores it on the field.
	 */
	private void popuplateOne2OneRecords(Object obj, Connection connection, int iterate) {
		for (Field f : obj.getClass().getDeclaredFields()) {
			if (f.isAnnotationPresent(DBOne2One.class)) {
				try {
					DBOne2One annotation = f.getAnnotation(DBOne2One.class);
					if (annotation.populateOnSelect()) {
						Constructor<?> childConstructor = f.getType().getConstructor(null);
						Object child = childConstructor.newInstance(null);
						boolean hasAllKeys = true;
						for (int parentIndex = 0; parentIndex < annotation.parentProperty().length; parentIndex++) {
							// With an empty childProperty the child uses the parent's names, so
							// parentProperty {"customerId"} copies obj.customerId into
							// child.customerId.
							String cProp = annotation.childProperty().length == 0 ? annotation.parentProperty()[parentIndex]
									: annotation.childProperty()[parentIndex];
							String pProp = annotation.parentProperty()[parentIndex];
							Object value = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(obj, pProp);
							// An empty link value is still copied, but it prevents the child
							// select, so the field keeps its current value.
							if (AgemUtils.isEmpty(value)) {
								hasAllKeys = false;
							}
							BeanUtilsBean.getInstance().getPropertyUtils().setProperty(child, cProp, value);
						}
						if (hasAllKeys) {
							Class<?> organizer = getOrganizer(f);
							// The organizer is passed down so checkOrganizedField can remap the
							// child's fields, and iterate is decremented to bound the recursion.
							child = BDSelect.getInstance().select(child, true, false, organizer, connection, iterate - 1, false);
							BeanUtilsBean.getInstance().getPropertyUtils().setProperty(obj, f.getName(), child);
						}
					}
				} catch (Exception e) {
					if(e instanceof RuntimeException)
						throw (RuntimeException) e;
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Select nesnesinin (Filtre seklinde, DBAttribute annotation lar dikkat
	 * almarak calisir) Listesini döner. detayi yüklemez. db işleminde
	 * OTOMATIK olarak bir bağlantı açar ve kapatır.
	 */
	public <T> List<T> list(T obj) {
		return list(obj, false, null);
	}

	/**
	 * Select nesnesinin (Filtre seklinde, DBAttribute annotation lar dikkat
	 * almarak calisir) sıralanmis Listesini döner. detayi yüklemez. db işleminde
	 * OTOMATIK olarak bir bağlantı açar ve kapatır.
	 */
	public <T> List<T> list(T obj, String orderByStatement) {
		return list(obj, false, orderByStatement, null);
	}

	public <T> List<T> list(T obj, Connection conn) {
		return list(obj, false, null, conn);
	}

	public <T> List<T> list(T obj, String orderByStatement, Connection conn) {
		return list(obj, false, orderByStatement, conn);
	}

	public <T> List<T> list(T obj, String orderByStatement, BDCursorInterface cursor, Connection conn) {
		return (List<T>) list(obj, false, orderByStatement, cursor, conn);
	}

	/**
	 * Select nesnesinin (Filtre seklinde, DBAttribute annotation lar dikkat
	 * almarak calisir) Listesini döner. populateDetails true ise detay
	 * bilgisini (DBChildObject annotation ile tanımlı detay) da doldurur. db
	 * işleminde OTOMATIK olarak bir bağlantı açar ve kapatır.
	 */
	public <T> List<T> list(T obj, boolean populateDetails) {
		return list(obj, populateDetails, null, null);
	}

	public <T> List<T> list(T obj, boolean populateDetails, String orderByStatement) {
		return list(obj, populateDetails, orderByStatement, null);
	}

	public <T> List<T> list(T obj, boolean populateDetails, String orderByStatement, Connection conn) {
		return (List<T>) list(obj, populateDetails, orderByStatement, null, conn);
	}

	/**
	 * Runs the filter query with the optional cursor and returns every row, optionally filling the
	 * detail collections of each row over the same connection.
	 */
	public List<?> list(Object obj, boolean populateDetails, String orderByStatement, BDCursorInterface cursor, Connection conn) {
		Class<?> clazz = checkDBObject(obj);
		if (clazz == null)
			return null;
		Connection connection = conn == null ? DBConnectionFactory.getInstance().getConnection() : conn;
		try {
			if(obj instanceof DBLoggableInterface) {
				DBLogEngineFactory.getInstance().getLogEngine().listLog((DBLoggableInterface) obj, connection);
			}
			// List queries never use key mode, so createQueryForSelect cannot return null here.
			SelectQuery query = createQueryForSelect(null, obj, false, false);
			// orderByStatement is appended verbatim after any WHERE clause, so it must be a
			// complete ORDER BY clause.
			if (orderByStatement != null)
				query.setQuery(query.getQuery() + " " + orderByStatement);

			List<?> retVal = super.queryForList(query, cursor, connection);

			if(populateDetails) {
				for (Object o : retVal) {
					populateDetail(clazz, o, connection);
				}
			}
			if (conn == null)
				DBConnectionFactory.getInstance().close(connection);
			return retVal;
		} catch (RuntimeException e) {
			if (conn == null)
				DBConnectionFactory.getInstance().close(connection);
			throw e;
		} catch (Exception e) {
			if (conn == null)
				DBConnectionFactory.getInstance().close(connection);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Columns are emitted in declared-field order: the main table is aliased T, and joined tables
	 * get T1, T2 and so on. returnFields maps each 1-based column position to its field, and
	 * params maps each 1-based placeholder position to its value.
	 */
	private SelectQuery createQueryForSelect(Class<?> organizerClass, Object obj, boolean queryByKey,
			boolean selectOnlyOne2OneFields) {
		Class<?> clazz = obj.getClass();
		String tableAliasDefault = "T";
		int tableAliasCount = 1;
		StringBuffer joins = new StringBuffer();
		Map<String, String> alias = new HashMap<String, String>();
		String dbObject = new StringBuilder(String.valueOf(getDbObjectName(clazz))).append(" ").append(tableAliasDefault).append(" ").toString();
		// !! FİLTRE DEĞERLERİ !!
		Map<Integer, QueryParameter> params = new HashMap<Integer, QueryParameter>();
		Map<Object, Field> returnFields = new HashMap<Object, Field>();
		StringBuffer queryString = new StringBuffer();
		StringBuffer queryWhere = new StringBuffer();
		int attributeCount = 0;
		int returnFieldCount = 0;
		Map<String, String> parentProps = new HashMap<String, String>();
		// Collects the parentProperty names so that only link columns and keys are loaded in this
		// mode.
		if (selectOnlyOne2OneFields) {
			for (Field f : obj.getClass().getDeclaredFields()) {
				if (f.isAnnotationPresent(DBOne2One.class)) {
					DBOne2One annotation = f.getAnnotation(DBOne2One.class);
					for (int parentIndex = 0; parentIndex < annotation.parentProperty().length; parentIndex++) {
						parentProps.put(annotation.parentProperty()[parentIndex], annotation.parentProperty()[parentIndex]);
					}
				}
			}
		}
		for (Field f : clazz.getDeclaredFields()) {
			f = checkOrganizedField(f, organizerClass);
			if (f.isAnnotationPresent(DBAttribute.class)) {
				try {
					DBAttribute attr = f.getAnnotation(DBAttribute.class);
					DBAttributePropertyInterface an = getDBAttributePropertyInstance(obj, f, attr);
					// A field becomes a column only when loadOnSelect is set and either all fields
					// are wanted, or it is a collected link property, or it is a key.
					if (an.loadOnSelect()
							&& (!selectOnlyOne2OneFields || parentProps.containsKey(f.getName()) || an.key())) {
						returnFieldCount++;
						returnFields.put(returnFieldCount, f);
						String tableAlias;
						if (an.displayField()) {
							// Display fields sharing the same join table and condition reuse one
							// alias, so only a distinct pair adds a new join: the first gets T1,
							// the next distinct pair T2.
							String key = new StringBuilder(an.displayFieldJoinTable()).append(" ")
									.append(an.displayFieldJoinCondition()).toString();
							if (alias.containsKey(key)) {
								tableAlias = alias.get(key);
							} else {
								tableAlias = new StringBuilder(tableAliasDefault).append(tableAliasCount).toString();
								tableAliasCount++;
								joins.append(" LEFT OUTER JOIN ").append(an.displayFieldJoinTable()).append(" ")
										.append(tableAlias).append(" ON ")
										.append(prepareJoinCondition(an.displayFieldJoinCondition(), tableAliasDefault, tableAlias));
								alias.put(new StringBuilder(an.displayFieldJoinTable()).append(" ")
										.append(an.displayFieldJoinCondition()).toString(), tableAlias);
							}
						} else {
							tableAlias = tableAliasDefault;
						}
						// formatRead wraps the column by replacing "$"; for example, "UPPER($)" on
						// column NAME under alias T gives UPPER(T.NAME).
						if(!"".equals(an.formatRead())) {
							queryString.append(StringUtils.replace(an.formatRead(), "$",  new StringBuilder(tableAlias).append(".").append(an.columnName()).toString())).append(",");
						} else {
							queryString.append(new StringBuilder(tableAlias).append(".").append(an.columnName()).toString()).append(",");
						}
						// Display fields come from joined tables and never add WHERE conditions.
						if (!an.displayField()) {
							// In filter mode every plain field is a candidate; in key mode only
							// keys and fields with a selectDefaultValueClass are candidates.
							if (!queryByKey || an.key()
									|| (an.selectDefaultValueClass() != null && an.selectDefaultValueClass() != DBDefaultValueInterface.class)) {
								Object defaultValue = null;
								if (an.selectDefaultValueClass() != null && an.selectDefaultValueClass() != DBDefaultValueInterface.class)
									defaultValue = super.getDefaultValue(an.selectDefaultValueClass(), obj, f);
								else
									defaultValue = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(obj, f.getName()); 
								// A non-null value always filters; a null value filters only when
								// useSelectDefaultValueIfNull is set and the query is by key, so
								// nulls never filter in filter mode.
								if ((an.useSelectDefaultValueIfNull() || defaultValue != null) && (defaultValue != null || queryByKey)) {
									attributeCount++;
									params.put(attributeCount, new QueryParameter(defaultValue, f.getType().getSimpleName()));
									// formatWrite wraps the placeholder by replacing "$" with "?".
									if(!"".equals(an.formatWrite())) {
										queryWhere.append(new StringBuilder(tableAlias).append(".").append(an.columnName()).toString()).append("=").append(StringUtils.replace(an.formatWrite(), "$", "?")).append(" AND ");
									} else {
										queryWhere.append(new StringBuilder(tableAlias).append(".").append(an.columnName()).toString()).append("= ? AND ");
									}
								}
							}
						}
					}
				} catch (Throwable e) {
					// Any Throwable is printed, then rethrown as is if it is a RuntimeException,
					// otherwise wrapped with its message.
					e.printStackTrace();
					if(e instanceof RuntimeException)
						throw (RuntimeException) e;
					else
						throw new RuntimeException(e.getMessage(), e);
				}
			}
		}
		StringBuffer paramQuery = new StringBuffer();
		// A by-key select with no condition returns null, so it never runs without a WHERE clause.
		if (queryByKey && "".equals(queryWhere.toString()))
			return null;
		else
			paramQuery = paramQuery.append("SELECT ").append(StringUtils.chop(queryString.toString()))
					.append(" FROM ").append(dbObject).append(joins.toString());
		if (!"".equals(queryWhere.toString()))
			paramQuery.append(" WHERE ").append(StringUtils.chomp(queryWhere.toString(), " AND "));
		SelectQuery query = new SelectQuery();
		query.setQuery(paramQuery.toString());
		query.setQueryParams(params);
		query.setReturnClass(clazz);
		query.setReturnFields(returnFields);
		return query;
	}

	/**
	 * For each DBChildObject collection field not marked deletedList, builds a connectedClass
	 * filter object, copies the connectBy keys into it through assignKeys, lists the matching rows
	 * and stores the list on the field.
	 */
	private int populateDetail(Class<?> clazz, Object obj, Connection conn) {
		int retVal = 0;
		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(DBChildObject.class)) {
				try {
					DBChildObject an = f.getAnnotation(DBChildObject.class);
					if (Collection.class.isAssignableFrom(f.getType()) && !an.deletedList()) {
						// detay (liste)
						Object child = an.connectedClass().newInstance();
						assignKeys(obj, child, an.connectBy(), an.connectedClass());
						// "NAME" becomes "order by NAME", while a value already starting with
						// ORDER BY in any letter case is used unchanged.
						String orderBy = "".equals(an.orderBy()) ? null
								: an.orderBy().trim().toUpperCase().startsWith("ORDER BY") ? an.orderBy()
										: new StringBuilder("order by ").append(an.orderBy()).toString();
						// populateChildDetails makes this list fill the detail collections of each
						// child row as well.
						List<?> list = BDSelect.getInstance().list(child, an.populateChildDetails(), orderBy, conn);
						BeanUtilsBean.getInstance().setProperty(obj, f.getName(), list); 
					}
				} catch (Throwable e) {
					e.printStackTrace();
					if(e instanceof RuntimeException)
						throw (RuntimeException) e;
					else
						throw new RuntimeException(e.getMessage(), e);
				}
			}
		}
		return retVal;
	}

}
