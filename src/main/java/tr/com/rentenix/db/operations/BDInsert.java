/*
 * Inserts an annotated object as a table row, along with its related records, all on one
 * connection. insert builds an INSERT statement by reflection over the fields that carry
 * DBAttribute. Before that row it handles the one-to-one children that must exist first, copying
 * their keys into the object. After it, it inserts the one-to-one children that depend on the new
 * row and each element of the object's child-object collections. A connection opened here is
 * committed, rolled back on failure and closed here; a passed-in connection is left to the caller.
 */
package tr.com.rentenix.db.operations;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBAttributePropertyInterface;
import tr.com.rentenix.db.anotations.DBChildObject;
import tr.com.rentenix.db.anotations.DBOne2One;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.objects.DBChildObjectCheckInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.DBObjectInterface;
import tr.com.rentenix.db.objects.DBOne2OneInterface;
import tr.com.rentenix.db.objects.Query;
import tr.com.rentenix.db.objects.QueryParameter;

/**
 * Insert islemini gerceklestirir
 **/
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BDInsert extends BDBase{

	// Used only while no pool has been prepared.
	private static BDInsert instance = null;
	private static BDObjectPool<BDInsert> pool = null;

	// Without a pool, every call returns the same lazily created instance; after preparePool, each
	// call takes the next pooled instance in turn.
	public static BDInsert getInstance() {
		if (pool == null) {
			if (instance == null) {
				instance = new BDInsert();
			}
			return instance;
		} else {
			return pool.get();
		}
	}

	// Replaces any earlier pool and drops the single instance, so later getInstance calls hand out
	// only pooled objects; all size instances are built at once.
	public static void preparePool(int size) {
		pool = new BDObjectPool<BDInsert>(size) {
			public BDInsert create() {
				return new BDInsert();
			}
		};
		instance = null;
	}

	private BDInsert() {
	}

	/**
	 * Nesne tabloya eklenir
	 * 
	 * @param obj
	 * @return int
	 */
	public int insert(Object obj) {
		return insert(obj, null);
	}

	/**
	 * Nesne tabloya eklenir
	 * 
	 * @param obj
	 * @param conn
	 * @return int
	 */
	public int insert(Object obj, Connection conn) {
			return insert(obj, (Class<?>) null, conn);
	}

	/**
	 * Nesne tabloya eklenir
	 * 
	 * @param obj
	 * @param organizerClazz
	 * @param conn
	 * @return int
	 */
	public int insert(Object obj, Class<?> organizerClazz, Connection conn) {
			// The three true flags turn on sequence keys, one-to-one records and detail
			// collections, so records reached through this overload are processed recursively.
			return insert(obj, organizerClazz, true, true, true, conn);
	}

	/**
	 * Nesne tabloya eklenir
	 * 
	 * @param obj
	 * @param organizerClazz
	 * @param useSequence
	 * @param conn
	 * @param insertOne2Ones
	 * @return int
	 */
	public int insert(Object obj, Class<?> organizerClazz, boolean useSequence, boolean insertOne2Ones,
			boolean insertDetails, Connection conn) {
		Connection connection = null;
		try {
			// A null class means the object is not accepted as a database object; -1 is returned
			// before any connection is obtained.
			Class<?> clazz = checkDBObject(obj);
			if (clazz == null) {
				return -1;
			}

			// Only a connection obtained here is committed, rolled back and closed by this method.
			connection = (conn == null ? DBConnectionFactory.getInstance().getConnection(false) : conn);
			Long logId = null;
			if (obj instanceof DBLoggableInterface) {
				// The log row is written before the insert on the same connection, and its id is
				// kept so it can be undone below.
				logId = DBLogEngineFactory.getInstance().getLogEngine().insertLog((DBLoggableInterface) obj, connection);
			}

			if (insertOne2Ones) {
				// First pass: children marked childFirst are inserted or updated before the
				// parent, and those that enter the insert branch have their keys copied into the
				// parent, so the parent's row carries them.
				insertOne2OneRecords(obj, connection, true);
			}

			// Building the query also fills sequence-backed fields of obj, so the second pass
			// below can copy the new keys into children.
			Query query = createQueryForInsert(organizerClazz, obj, useSequence);
			int retVal = executeUpdate(query, connection);

			if (insertOne2Ones) {
				// Second pass: children not marked childFirst receive the parent's keys and are
				// inserted after the parent row exists.
				insertOne2OneRecords(obj, connection, false);
			}

			// When the statement affected no rows, the log row written above is removed, so no log
			// remains for a record that was not inserted.
			if ((logId != null) && (retVal == 0)) {
				DBLogEngineFactory.getInstance().getLogEngine().deleteLogRecord(logId, connection);
			}

			if (insertDetails) {
				// The returned count is this row's update count plus the counts of the detail
				// inserts, e.g. 1 + 3 for three detail records.
				retVal += insertDetails(clazz, obj, connection);
			}

			if (conn == null) {
				DBConnectionFactory.getInstance().commit(connection);
			}
			return retVal;
		} catch (Exception e) {
			if (conn == null) {
				DBConnectionFactory.getInstance().rollback(connection);
			}
			// Runtime exceptions pass through unchanged and checked ones are wrapped, so callers
			// see only unchecked exceptions.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		} finally {
			if (conn == null) {
				DBConnectionFactory.getInstance().close(connection);
			}
		}
	}

	// Handles each DBOne2One field whose insert flag is set and whose childFirst equals first,
	// skipping a null child. With first true, a child is inserted only if one of its key
	// properties is empty and may otherwise be updated. With first false, the parent's keys are
	// copied into the child and an insert is always tried. beforeInsert can turn an insert into an
	// update, and an update that changes no rows falls back to an insert when insertOnZeroUpdate
	// is set.
	private void insertOne2OneRecords(Object obj, Connection connection, boolean first) {
		for (Field f : obj.getClass().getDeclaredFields()) {
			if (f.isAnnotationPresent(DBOne2One.class)) {
				try {
					DBOne2One annotation = f.getAnnotation(DBOne2One.class);
					if (annotation.insert() && (first == annotation.childFirst())) {
						Object child = getPropertyUtilsBeanInstance().getProperty(obj, f.getName());
						if (child == null) {
							continue;
						}

						Class<?> organizer = getOrganizer(f);
						boolean insert = false;
						if (!first) {
							insert = true;
							// first parent koy(child icin) sonra insert et
							for (int j = 0; j < annotation.parentProperty().length; j++) {
								// An empty childProperty array means the child uses the parent's
								// property names; otherwise names pair up by index, so the child
								// array must be at least as long as the parent array.
								String cProp = (annotation.childProperty().length == 0 ? annotation.parentProperty()[j] : annotation.childProperty()[j]);
								String pProp = annotation.parentProperty()[j];
								Object value = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(obj, pProp);
								BeanUtilsBean.getInstance().getPropertyUtils().setProperty(child, cProp, value);
							}
						} else {
							// insert if child has empty keys (useful for Integer Keys)
							for (int j = 0; j < annotation.parentProperty().length; j++) {
								String cProp = (annotation.childProperty().length == 0 ? annotation.parentProperty()[j] : annotation.childProperty()[j]);
								Object value = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(child, cProp);
								// One empty key is enough: keys {id, code} with id null and code
								// set still mark the child for insert.
								if (AgemUtils.isEmpty(value)) {
									insert = true;
								}
							}
						}

						boolean set = false;
						boolean update = false;
						if (insert) {
							set = true;
							// A new handler is created for each child through its no-argument
							// constructor, and its return value decides between insert and update.
							DBOne2OneInterface one2one = (DBOne2OneInterface) annotation.one2one().newInstance();
							insert = one2one.beforeInsert(child, obj);

							if (insert) {
								if (annotation.validateOnInsert() && (child instanceof AgemValidationForm)) {
									String validateResult = ((AgemValidationForm) child).validate();
									if (validateResult != null) {
										throw new AgemValidationException(validateResult);
									}
								}
								// Uses the three-argument insert, so the child's own one-to-one
								// records and details are inserted too, on the same connection.
								BDInsert.getInstance().insert(child, organizer, connection);
							} else {
								update = annotation.update();
							}
						} else {
							update = annotation.update();
						}

						// An update happens only when both update and updateOnInsert are set on
						// the annotation.
						if (update && annotation.updateOnInsert()) {
							if (annotation.validateOnUpdate() && (child instanceof AgemValidationForm)) {
								String validateResult = ((AgemValidationForm) child).validate();
								if (validateResult != null) {
									throw new AgemValidationException(validateResult);
								}
							}
							int n = BDUpdate.getInstance().update(child, organizer, connection);
							if (n == 0 && annotation.insertOnZeroUpdate()) {
								BDInsert.getInstance().insert(child, organizer, connection);
							}
						}

						// Only a child-first child that went through the insert branch hands its
						// keys, possibly just taken from a sequence, back to the parent before the
						// parent row is written.
						if (set && first) {
							// copy the inserted child's keys back to the parent
							for (int j = 0; j < annotation.parentProperty().length; j++) {
								String cProp = (annotation.childProperty().length == 0 ? annotation.parentProperty()[j] : annotation.childProperty()[j]);
								String pProp = annotation.parentProperty()[j];
								Object value = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(child, cProp);
								BeanUtilsBean.getInstance().getPropertyUtils().setProperty(obj, pProp, value);
							}
						}
					}
				} catch (Exception e) {
					if (e instanceof RuntimeException) {
						throw (RuntimeException) e;
					}
					throw new RuntimeException(e);
				}
			}
		}
	}

	// Builds a statement with one ? per inserted column, or that column's formatWrite pattern with
	// $ replaced by ?. Parameters are keyed from 1 and formats from 0 by the same column position.
	// For example, columns NAME and DT, with DT formatted fn($), give INSERT INTO T (NAME,DT)
	// VALUES (?,fn(?)), with NAME bound at 1 and DT at 2.
	private Query createQueryForInsert(Class<?> organizerClass, Object obj, boolean useSequence) {
		Class<?> clazz = obj.getClass();
		Map<Integer, QueryParameter> params = new HashMap<Integer, QueryParameter>();
		StringBuffer prepQueryStr = new StringBuffer();
		Map<Integer, String> formatted = new HashMap<Integer, String>();

		String dbObject = getDbObjectName(clazz);

		int attributeCount = 0;
		for (Field f : clazz.getDeclaredFields()) {
			// The organizer class can supply a replacement field for the same property, and that
			// field's annotation is used instead.
			f = checkOrganizedField(f, organizerClass);

			if (f.isAnnotationPresent(DBAttribute.class)) {
				try {
					DBAttribute attr = f.getAnnotation(DBAttribute.class);
					DBAttributePropertyInterface an = getDBAttributePropertyInstance(obj, f, attr);

					// Display-only columns and columns with insert disabled add neither a column
					// name nor a parameter, so attributeCount counts only the columns written.
					if (an.displayField() || !an.insert()) {
						continue;
					}

					prepQueryStr.append(an.columnName()).append(",");
					if (!"".equals(an.formatWrite())) {
						formatted.put(attributeCount, StringUtils.replace(an.formatWrite(), "$", "?"));
					}

					Object o = null;
					if (!"".equals(an.sequence()) && useSequence) {
						// sequence ekle, attributu sequence den al
						o = getFromSequence(an.sequence());
						// The sequence value is written back into obj, so the caller and later
						// steps see the generated key.
						BeanUtilsBean.getInstance().getPropertyUtils().setProperty(obj, f.getName(), o);
					} else {
						// Both null and the bare interface class mean there is no default
						// provider, so the property value is read as it stands.
						if ((an.insertDefaultValueClass() == null) || (an.insertDefaultValueClass() == DBDefaultValueInterface.class)) {
							o = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(obj, f.getName());
						} else {
							o = getDefaultValue(an.insertDefaultValueClass(), obj, f);
						}
					}

					params.put(attributeCount + 1, new QueryParameter(o, f.getType().getSimpleName()));
					attributeCount++;
				} catch (Throwable e) {
					e.printStackTrace();
					if (e instanceof RuntimeException) {
						throw (RuntimeException) e;
					}
					throw new RuntimeException(e.getMessage());
				}
			}
		}

		StringBuffer paramQuery = new StringBuffer();

		// chop removes the comma left after the last column name.
		paramQuery.append("INSERT INTO ").append(dbObject).append(" (").append(StringUtils.chop(prepQueryStr.toString())).append(") VALUES (");
		for (int i = 0; i < params.size(); i++) {
			// The format is looked up by the 0-based position while the parameter uses position
			// plus one, which keeps the two in step.
			String format = formatted.get(i);
			if (format == null) {
				paramQuery.append("?,");
			} else {
				paramQuery.append(format).append(",");
			}
		}

		Query query = new Query();
		query.setQuery(StringUtils.chop(paramQuery.toString()) + ")");
		query.setQueryParams(params);

		return query;
	}

	// Inserts every element of each DBChildObject collection field not marked deletedList,
	// skipping non-collection fields and null collections, and returns the sum of their insert
	// counts.
	private int insertDetails(Class<?> clazz, Object obj, Connection conn) {
		int retVal = 0;
		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(DBChildObject.class)) {
				Class<?> organizer = getOrganizer(f);

				try {
					DBChildObject an = f.getAnnotation(DBChildObject.class);

					if (!an.deletedList()) {
						if (Collection.class.isAssignableFrom(f.getType())) {
							Collection<?> col = (Collection<?>) BeanUtilsBean.getInstance().getPropertyUtils().getProperty(obj, f.getName());
							if (col != null) {
								retVal += insertDetailRecords(obj, an, col, organizer, conn);
							}
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					if (e instanceof RuntimeException) {
						throw (RuntimeException) e;
					}
					throw new RuntimeException(e.getMessage(), e);
				}
			}
		}
		return retVal;
	}

	private int insertDetailRecords(Object obj, DBChildObject an, Collection<?> details, Class<?> organizerClass,
			Connection conn) throws Exception {
		// The check object is built once per collection and applied to every element.
		DBChildObjectCheckInterface check = getCheckChildObject(an.childObjectCheckClass(), conn);
		int retVal = 0;
		for (Iterator<?> it = details.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o == null) {
				continue;
			}
			assert (o instanceof DBObjectInterface);

			// The parent's keys named by connectBy are copied into each element before the check
			// and the insert, so the detail row refers to its parent.
			assignKeys(obj, o, an.connectBy(), an.connectedClass());
			if (checkChildObject(check, o)) {
				// Runs on the connection passed down from insert, so each detail commits or rolls
				// back together with the parent.
				retVal += insert(o, organizerClass, conn);
			}
		}
		return retVal;
	}

}
