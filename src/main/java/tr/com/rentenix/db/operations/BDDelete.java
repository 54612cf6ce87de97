package tr.com.rentenix.db.operations;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBAttributePropertyInterface;
import tr.com.rentenix.db.anotations.DBChildObject;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.Query;
import tr.com.rentenix.db.objects.QueryParameter;

/**
 * table islemleri icin kullanilacak class.
 * 
 * 
 */
public class BDDelete extends BDBase {

	private static BDDelete instance = null;
	private static BDObjectPool<BDDelete> pool = null;

	/**
	 * tekil instance al
	 * 
	 * @return
	 */
	public static BDDelete getInstance() {
		// With no pool prepared a single lazily created instance is shared; this creation is not
		// synchronized.
		if (pool == null) {
			if (instance == null) {
				instance = new BDDelete();
			}
			return instance;
		}
		return pool.get();
	}

	/**
	 * After this call every getInstance draws from the pool and the shared instance is dropped.
	 */
	public static void preparePool(final int size) {
		pool = new BDObjectPool<BDDelete>(size) {

			@Override
			public BDDelete create() {
				return new BDDelete();
			}
		};
		instance = null;
	}

	// private constructor ile yeni instance alimi burdan olugty.
	private BDDelete() {
		super();
	}

	/**
	 * key fieldlarini bul ayni anda child delete. return int silinen row
	 * 
	 * @param obj
	 *            nesne key dolu
	 * @return delete edilen satir sayisi .
	 */
	public int deleteByKey(final Object obj) {
		return delete(obj, null, true);
	}

	/**
	 * key fieldlarini bul ayni anda child delete. return int silinen row
	 * 
	 * @param obj
	 *            nesne key dolu
	 * @param conn
	 *            DBTransaction islemlerinde transaction nesnesi.
	 * @return delete edilen satir sayisi .
	 */
	public int deleteByKey(final Object obj, final Connection conn) {
		return delete(obj, conn, true);
	}

	/**
	 * key fieldlarini bul ayni anda child delete. return int silinen row
	 * 
	 * @param obj
	 *            nesne key dolu
	 * @param organizerClass
	 *            nesne key.
	 * @param conn
	 *            connection
	 * @return delete edilen satir sayisi .
	 */
	public int deleteByKey(final Object obj, final Class<?> organizerClass, final Connection conn) {
		return delete(obj, organizerClass, conn, true);
	}

	/**
	 * key fieldlarini bul ayni anda child delete. return int silinen row .
	 * 
	 * @param obj
	 *            nesne key dolu
	 * @return delete edilen satir sayisi .
	 */
	public int delete(final Object obj) {
		return delete(obj, null, false);
	}

	/**
	 * 
	 * key fieldlarini ogren ayni anda hede keyleri kullanmadan once child record varsa sil return int silen row .
	 * 
	 * @param obj
	 *            nesne key dolu
	 * @param conn
	 * @return delete edilen satir sayisi .
	 */
	public int delete(final Object obj, final Connection conn) {
		return delete(obj, conn, false);
	}

	/**
	 * 
	 * key fieldlarini ogren ayni anda hede keyleri kullanmadan once child record varsa sil return int silen row .
	 * 
	 * @param obj
	 *            nesne key dolu
	 * @param conn
	 * @param deleteByKey
	 * @return delete edilen satir sayisi .
	 */
	public int delete(final Object obj, final Connection conn, final boolean deleteByKey) {
		return delete(obj, null, conn, deleteByKey);
	}

	/**
	 * key fieldlarini ogren ayni anda hede keyleri kullanmadan once child record varsa sil return int silen row .
	 * 
	 * @param obj
	 *            nesne key dolu
	 * @param organizerClass
	 * @param conn
	 * @return delete edilen satir sayisi .
	 */
	public int delete(final Object obj, final Class<?> organizerClass, final Connection conn) {
		return delete(obj, organizerClass, conn, false);
	}

	/**
	 * 
	 * key fieldlarini ogren ayni anda hede keyleri kullanmadan once child record varsa sil return int silen row .
	 * 
	 * @param obj
	 *            nesne key dolu
	 * @param organizerClass
	 * @param conn
	 * @param deleteByKey
	 * @return delete edilen satir sayisi .
	 */
	public int delete(final Object obj, final Class<?> organizerClass, final Connection conn, final boolean deleteByKey) {

		// A null result means obj is not a DB object; the -1 return tells that apart from zero
		// deleted rows.
		final Class<?> clazz = checkDBObject(obj);

		if (clazz == null) {
			return -1;
		}
		Connection connection;
		// With no connection given, this call owns the transaction and commits or rolls back and
		// closes it itself.
		if (conn == null) {
			connection = DBConnectionFactory.getInstance().getConnection(false);
		} else {
			connection = conn;
		}
		try {
			Long logId = null;
			// The delete log is written before the rows go, so it is removed below if nothing was
			// deleted.
			if (obj instanceof DBLoggableInterface) {
				logId = DBLogEngineFactory.getInstance().getLogEngine().deleteLog((DBLoggableInterface) obj, connection);
			}
			// First pass deletes one to one children marked childFirst=false, before the parent
			// row goes; it also loads the values reused by the second pass.
			Object objWithOne2OneValues = deleteOne2OneRecords(obj, connection, false, null);

			final Query query = createQueryForDelete(organizerClass, obj, deleteByKey);
			int retVal = 0;
			if (query != null) {
				final DBObject an = clazz.getAnnotation(DBObject.class);
				// Cascading child deletes run before the parent delete so foreign keys still match
				// while children are removed.
				if (an.onDeleteCascade()) {
					retVal = deleteChildRecords(clazz, obj, connection);
				}
				retVal += executeUpdate(query, connection);

				// Second pass deletes children marked childFirst=true, after the parent row,
				// reusing the values loaded earlier.
				objWithOne2OneValues = deleteOne2OneRecords(obj, connection, true, objWithOne2OneValues);
			}

			// The log entry is only kept when at least one row, child or parent, was deleted.
			if (logId != null && retVal == 0) {
				DBLogEngineFactory.getInstance().getLogEngine().deleteLogRecord(logId, connection);
			}
			// A given connection is left open and uncommitted for the caller's transaction.
			if (conn == null) { // parameter null ise commit yapalim yani bu bizim bir transactionumuz
				DBConnectionFactory.getInstance().commit(connection);
				DBConnectionFactory.getInstance().close(connection);
			}
			return retVal;
		} catch (final Exception e) {
			if (conn == null) { // parameter null ise rollback yapalim yani bu bizim bir transactionumuz
				DBConnectionFactory.getInstance().rollback(connection);
				DBConnectionFactory.getInstance().close(connection);
			}
			// Checked exceptions are wrapped so the public methods keep an unchecked signature.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		}

	}

	private Object deleteOne2OneRecords(final Object obj, final Connection connection, final boolean first, Object objWithValues) {

		for (final Field f : obj.getClass().getDeclaredFields()) {

			if (f.isAnnotationPresent(DBOne2One.class)) {
				try {
					DBOne2One annotation = f.getAnnotation(DBOne2One.class);
					if (annotation.delete()) {
						// The one to one values are read from the database once and shared by both
						// passes.
						objWithValues = (objWithValues != null) ? objWithValues : BDSelect.getInstance().selectOne2OneFieldValues(obj);
						// first=false handles childFirst=false fields and first=true handles
						// childFirst=true fields, so each field is handled in exactly one pass.
						if (first == annotation.childFirst()) {
							Object child = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(objWithValues, f.getName());
							if (child != null) {
								final Class<?> organizer = BDBase.getOrganizer(f);
								boolean noDelete = false;
								for (int i = 0; i < annotation.parentProperty().length; i++) {
									// With no childProperty given, the child uses the parent
									// property name; otherwise both arrays must be the same
									// length.
									String cProp = (annotation.childProperty().length == 0) ? annotation.parentProperty()[i] : annotation.childProperty()[i];
									String pProp = annotation.parentProperty()[i];

									final Object value = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(objWithValues, pProp);
									// If any link value is null the child is not deleted, since
									// its key would be incomplete.
									if (value == null) {
										noDelete = true;
									} else {
										// In the pass after the parent delete, the link property
										// on obj is cleared.
										if (first) {
											BeanUtilsBean.getInstance().getPropertyUtils().setProperty(obj, pProp, null);
										}

										BeanUtilsBean.getInstance().getPropertyUtils().setProperty(child, cProp, value);
									}
								}
								if (!noDelete) {
									// The child is deleted only by its key, through the child's
									// own organizer class.
									BDDelete.getInstance().deleteByKey(child, organizer, connection);
								}
							}
						}
					}
				} catch (final Exception e) {
					if (e instanceof RuntimeException) {
						throw (RuntimeException) e;
					} else {
						throw new RuntimeException(e);
					}
				}
			}
		}
		return objWithValues;
	}

	/**
	 * @param organizerClass
	 *            delete islemleri icin hangi tablo ya bakilacagi belirlenmelidir
	 * @param obj
	 * @param onlyWithKey
	 * @return
	 */
	private Query createQueryForDelete(final Class<?> organizerClass, final Object obj, final boolean onlyWithKey) {
		// object class bilgileri ile nesne bilgilerini toplayalim delete icin kullanilmak uzere
		final Class<?> clazz = obj.getClass();
		final Map<Integer, QueryParameter> params = new HashMap<Integer, QueryParameter>();

		final StringBuffer queryString = new StringBuffer();
		final String dbObject = BDBase.getDbObjectName(clazz);
		int attributeCount = 0;

		for (Field f : clazz.getDeclaredFields()) {
			f = BDBase.checkOrganizedField(f, organizerClass);

			if (f.isAnnotationPresent(DBAttribute.class)) {
				try {
					final DBAttribute attr = f.getAnnotation(DBAttribute.class);
					final DBAttributePropertyInterface an = BDBase.getDBAttributePropertyInstance(obj, f, attr);
					if (an.displayField()) {
						// display field olan kolonlar delete islemlerinde de goze alinmamali
						continue;
					}
					// For a delete by key only key columns and columns with a delete default value
					// class take part in the WHERE clause.
					if (onlyWithKey && !(an.key() || (an.deleteDefaultValueClass() != null && an.deleteDefaultValueClass() != DBDefaultValueInterface.class))) {
						continue;
					}

					Object o = null;
					// A delete default value class, other than the bare interface, supplies the
					// value instead of the field.
					if (an.deleteDefaultValueClass() != null && an.deleteDefaultValueClass() != DBDefaultValueInterface.class) {
						o = super.getDefaultValue(an.deleteDefaultValueClass(), obj, f);
					} else {
						o = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(obj, f.getName());
					}

					// deger varsa veya sadece key ile siliniyorsa kosula ekleyelim
					if (o != null || onlyWithKey) {
						attributeCount++;
						// Parameter keys start at 1 and follow the order of ? in the WHERE text,
						// like JDBC indices.
						params.put(attributeCount, new QueryParameter(o, f.getType().getSimpleName()));
						if (!"".equals(an.formatWrite())) {
							// In formatWrite each $ becomes a ?, so only one $ fits the single
							// bound parameter.
							queryString.append(an.columnName()).append("=").append(StringUtils.replace(an.formatWrite(), "$", "?")).append(" AND ");
						} else {
							queryString.append(an.columnName()).append("= ? AND ");
						}
					}

				} catch (final Throwable e) {
					e.printStackTrace();
					if (e instanceof RuntimeException) {
						throw (RuntimeException) e;
					} else {
						throw new RuntimeException(e.getMessage(), e);
					}
				}
			}
		}

		final StringBuffer paramQuery = new StringBuffer();
		Query query = null;
		// Delete by key with no key columns gives null, so nothing is deleted instead of the whole
		// table.
		if (onlyWithKey && "".equals(queryString.toString())) {
			return null;
		}

		query = new Query();
		paramQuery.append("DELETE FROM ").append(dbObject);
		// Without a key and with all fields null there is no WHERE clause and every row of the
		// table is deleted.
		if (!"".equals(queryString.toString())) {
			// chomp removes only the last trailing " AND ".
			paramQuery.append(" WHERE ").append(StringUtils.chomp(queryString.toString(), " AND "));
		}

		query.setQuery(paramQuery.toString());
		query.setQueryParams(params);

		return query;
	}

	private int deleteChildRecords(final Class<?> clazz, final Object obj, final Connection conn) {
		int retVal = 0;

		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(DBChildObject.class)) {

				final Class<?> organizer = BDBase.getOrganizer(f);
				try {
					final DBChildObject an = f.getAnnotation(DBChildObject.class);

					// Only collection fields are cascaded, and lists marked deletedList are
					// skipped.
					if (an.deletedList() || !Collection.class.isAssignableFrom(f.getType())) {
						continue;
					}

					// A blank child with only the connecting keys filled deletes every child row
					// that matches those keys.
					final Object o = an.connectedClass().newInstance();
					assignKeys(obj, o, an.connectBy(), an.connectedClass());
					retVal += BDDelete.getInstance().delete(o, organizer, conn);

				} catch (final Throwable e) {
					e.printStackTrace();
					if (e instanceof RuntimeException) {
						throw (RuntimeException) e;
					} else {
						throw new RuntimeException(e.getMessage(), e);
					}
				}
			}
		}
		return retVal;
	}

}
