/*
 * Writes annotated objects back to the database as SQL UPDATE statements built by reflection. The
 * main update method takes the caller's connection or opens its own, and may write a log record.
 * It then saves one-to-one children, builds and runs the UPDATE from DBAttribute fields, and,
 * unless all is set, saves DBChildObject collections. Instances come from a lazily made singleton
 * until preparePool installs a pool, and from the pool after that. A connection the method opened
 * itself is committed or rolled back and closed here; a passed-in connection is left open for the
 * caller.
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
 * 
 * Build an update statement by the properties and feed sql automaticly this
 * class provide basic update operation refer to BDBase Class for all methods
 * 
 * 
 */

public class BDUpdate extends BDBase {

    /**
     * Single shared instance, used only while no pool has been prepared.
     */
    private static BDUpdate instance = null;

    /**
     * Once set, getInstance serves every instance from here and instance is no longer read.
     */
    private static BDObjectPool<BDUpdate> pool = null;

    public static BDUpdate getInstance() {

	if (pool == null) {// pool is not prepared yet

	    if (instance == null)
		instance = new BDUpdate();

	    return instance;

	} else {

	    return pool.get();
	}
    }

    /**
     * Replaces any earlier pool and drops the singleton, so later calls to getInstance use only
     * the pool.
     */
    public static void preparePool(int size) {

	pool = new BDObjectPool<BDUpdate>(size) {

	    public BDUpdate create() {
		return new BDUpdate();
	    }
	};

	// singleton instance is not required

	instance = null;
    }

    private BDUpdate() {
    }

    public int update(Object obj) {

	return update(obj, null, false);
    }

    public int update(Object obj, Connection conn) {

	return update(obj, conn, false);
    }

    public int updateAll(Object obj) {

	return update(obj, null, true);
    }

    public int updateAll(Object obj, Connection conn) {

	return update(obj, conn, true);
    }

    public int update(Object obj, Class<?> organizerClass, Connection conn) {

	return update(obj, organizerClass, conn, false);
    }

    public int update(Object obj, Connection conn, boolean all) {

	return update(obj, null, conn, all);
    }

    /**
     * Returns the updated row count plus child row counts, or -1 when checkDBObject rejects the
     * object; checked exceptions are wrapped in RuntimeException.
     */
    @SuppressWarnings("unchecked")
    public int update(Object obj, Class<?> organizerClazz, Connection conn,
	    boolean all) {

	Class<?> clazz;
	
	clazz = checkDBObject(obj);

	if (clazz == null)
	    return -1;

	Connection connection = null;

	// Ownership decides the transaction: only a connection opened here is committed, rolled back
	// or closed below.
	if (conn == null) {
	    connection = DBConnectionFactory.getInstance().getConnection(false);
	} else
	    connection = conn;
	try {

	    Long logId = null;

	    if (obj instanceof DBLoggableInterface)
		logId = DBLogEngineFactory.getInstance().getLogEngine()
			.updateLog((DBLoggableInterface) obj, connection);

	    // One-to-one children are saved before the parent's query is built, because keys copied
	    // back from a newly inserted child must go into the parent's UPDATE.
	    updateOne2OneRecords(obj, connection);

	    Query query = createQueryForUpdate(organizerClazz, obj, all);

	    int retVal = executeUpdate(query, connection);

	    // No row matched, so the log record written just before is removed.
	    if (logId != null && retVal == 0) {
		DBLogEngineFactory.getInstance().getLogEngine()
			.deleteLogRecord(logId, connection);
	    }

	    // With all set, child collections are skipped and only the parent row count is returned.
	    if (!all)
		retVal += updateDetails(clazz, obj, connection);

	    if (conn == null) {
		DBConnectionFactory.getInstance().commit(connection);
		DBConnectionFactory.getInstance().close(connection);
	    }

	    return retVal;

	} catch (Exception e) {

	    if (conn == null) {
		DBConnectionFactory.getInstance().rollback(connection);
		DBConnectionFactory.getInstance().close(connection);
	    }

	    if (e instanceof RuntimeException) {
		throw (RuntimeException) e;
	    }

	    throw new RuntimeException(e);
	}

    }

    /**
     * For each DBOne2One field with update enabled and a non-null child, copies parent values into
     * empty linked child properties, then inserts or updates the child with that field's
     * organizer.
     */
    private void updateOne2OneRecords(Object obj, Connection connection)
	    {

	for (Field f : obj.getClass().getDeclaredFields()) {

	    if (f.isAnnotationPresent(DBOne2One.class)) {
		try {

		    DBOne2One annotation = f
			    .getAnnotation(DBOne2One.class);

		    if (annotation.update() == false)
			continue;

		    Object child = getPropertyUtilsBeanInstance()
			    .getProperty(obj, f.getName());
		    
		    if (child == null)
			continue;

		    Class<?> organizer = BDBase.getOrganizer(f);

		    boolean insert = false;

		    for (int j = 0; j < annotation.parentProperty().length; j++) {

			// An empty childProperty means the child uses the same property names as
			// parentProperty; otherwise both arrays are paired by index.
			String cProp = annotation.childProperty().length == 0 ? annotation
				.parentProperty()[j]
				: annotation.childProperty()[j];

			Object value = BeanUtilsBean.getInstance()
				.getPropertyUtils().getProperty(child, cProp);

			// Any empty linking property on the child marks it as new, and it takes the parent's
			// value.
			if (AgemUtils.isEmpty(value)) {

			    insert = true;

			    BeanUtilsBean
				    .getInstance()
				    .getPropertyUtils()
				    .setProperty(
					    child,
					    cProp,
					    BeanUtilsBean
						    .getInstance()
						    .getPropertyUtils()
						    .getProperty(
							    obj,
							    annotation
								    .parentProperty()[j]));
			}
		    }

		    boolean set = false;

		    // insert new record
		    if (insert && annotation.insertOnUpdate()) {

			DBOne2OneInterface one2one = (DBOne2OneInterface) annotation
				.one2one().newInstance();

			// beforeInsert can veto the insert; insert then becomes false and the child goes
			// through the update path below, while set is still true.
			insert = one2one.beforeInsert(child, obj);

			if (insert) {

			    if (annotation.validateOnInsert()) {

				if (child instanceof AgemValidationForm) {

				    String validateResult = ((AgemValidationForm) child)
					    .validate();

				    if (validateResult != null) {

					throw new AgemValidationException(
						validateResult);
				    }
				}
			    }

			    // This insert is not followed by the update path, because insert remains true.
			    BDInsert.getInstance().insert(child, organizer,
				    connection);
			}

			set = true;	
		    }

		    if (insert == false) {

			if (annotation.validateOnUpdate()) {

			    if (child instanceof AgemValidationForm) {

				String validateResult = ((AgemValidationForm) child)
					.validate();

				if (validateResult != null) {

				    throw new AgemValidationException(
					    validateResult);
				}
			    }

			}

			// Recursive update through getInstance, so with a pool prepared this may run on a
			// different pooled instance, on the same connection.
			BDUpdate.getInstance().update(child, organizer, connection);
		    }

		    // Copies the child's linking values back to the parent, so keys generated during the
		    // insert reach the parent's UPDATE.
		    if (set) {

			for (int j = 0; j < annotation.parentProperty().length; j++) {

			    String cProp = annotation.childProperty().length == 0 ? annotation
				    .parentProperty()[j]
				    : annotation.childProperty()[j];

			    String pProp = annotation.parentProperty()[j];

			    Object value = BeanUtilsBean.getInstance()
				    .getPropertyUtils().getProperty(child, cProp);

			    BeanUtilsBean
				    .getInstance()
				    .getPropertyUtils()
				    .setProperty(obj, pProp, value);

			}
		    }

		} catch (Exception e) {

		    if (e instanceof RuntimeException)
			throw (RuntimeException) e;

		    throw new RuntimeException(e);
		}
	    }
	}

    }

    /**
     * Builds the parameterised UPDATE. Non-key columns go into SET with "," separators. Keys go
     * into WHERE with " AND " separators, unless all is set, in which case keys are also SET and
     * there is no WHERE.
     */
    private Query createQueryForUpdate(Class<?> organizerClass, Object obj,
	    boolean all) {

	Class<?> clazz = obj.getClass();

	Map<Integer, QueryParameter> paramsFront = new HashMap<Integer, QueryParameter>();
	Map<Integer, QueryParameter> paramsTail = new HashMap<Integer, QueryParameter>();

	StringBuffer queryFront = new StringBuffer();
	StringBuffer queryTail = new StringBuffer();

	String dbObject = BDBase.getDbObjectName(clazz);

	int attributeCount = 0;
	int keyCount = 0;

	for (Field f : clazz.getDeclaredFields()) {

	    // Lets the organizer class substitute the field whose annotation is read.
	    f = BDBase.checkOrganizedField(f, organizerClass);

	    if (f.isAnnotationPresent(DBAttribute.class)) {

		try {

		    DBAttribute attr = f
			    .getAnnotation(DBAttribute.class);

		    DBAttributePropertyInterface an = BDBase
			    .getDBAttributePropertyInstance(obj, f, attr);
		    
		    if (an.displayField()) {
			continue;
		    }

		    // For example, with key id and columns name and city, all false, the result is "UPDATE
		    // T SET name= ?,city= ? WHERE id= ?".
		    StringBuffer which = ((an.key() && !all) ? queryTail
			    : queryFront);

		    String seperator = ((an.key() && !all) ? " AND " : ",");

		    Object o = null;

		    // An updateDefaultValueClass other than the interface itself supplies the value in
		    // place of the property.
		    if (an.updateDefaultValueClass() != null
			    && an.updateDefaultValueClass() != DBDefaultValueInterface.class) {

			o = getDefaultValue(an.updateDefaultValueClass(), obj, f);

		    } else {

			o = BeanUtilsBean.getInstance().getPropertyUtils()
				.getProperty(obj, f.getName());
		    }

		    // don't add the column if it's null and one of these is
		    // true; the field is not a key field, the update policy for
		    // col is to update if col is not null
		    if ((an.key() || an.updateIfNull() || o != null)
			    && (!all || o != null) && (an.update() || an.key())) {

			// SET and WHERE parameters are numbered separately from 1.
			int count = (an.key() && !all) ? ++keyCount
				: ++attributeCount;

			Map<Integer, QueryParameter> whichParam = ((an.key() && !all) ? paramsTail
				: paramsFront);

			// formatWrite wraps the placeholder: "$" is replaced by "?", so "UPPER($)" gives
			// "col=UPPER(?)".
			if (!"".equals(an.formatWrite())) {

			    which.append(an.columnName())
				    .append("=")
				    .append(StringUtils.replace(
					    an.formatWrite(), "$", "?"))
				    .append(seperator);

			} else {
			    which.append(an.columnName()).append("= ?")
				    .append(seperator);
			}

			whichParam.put(count, new QueryParameter(o, f
				.getType().getSimpleName()));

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

	StringBuffer paramQuery = new StringBuffer();

	// chop drops the trailing comma from the SET list.
	paramQuery.append("UPDATE ").append(dbObject).append(" SET ")
		.append(StringUtils.chop(queryFront.toString()));

	if (!"".equals(queryTail.toString())) {
	    paramQuery.append(" WHERE ").append(
		    StringUtils.chomp(queryTail.toString(), " AND "));
	}

	// merge params: key parameters follow the SET parameters

	int start = paramsFront.size();

	for (Iterator<Map.Entry<Integer, QueryParameter>> it = paramsTail
		.entrySet().iterator(); it.hasNext();) {

	    Map.Entry<Integer, QueryParameter> entry = it.next();

	    // Key parameters are shifted past the SET ones: with 2 SET parameters, key 1 becomes
	    // parameter 3, matching placeholder order.
	    paramsFront.put(start + entry.getKey(), entry.getValue());
	}

	Query query = new Query();
	query.setQuery(paramQuery.toString());
	query.setQueryParams(paramsFront);

	return query;
    }

    /**
     * Walks DBChildObject fields that are collections; null collections are skipped, deletedList
     * collections are deleted by key, and the others are synchronised with the database.
     */
    private int updateDetails(Class<?> clazz, Object obj, Connection conn) {

	int retVal = 0;

	for (Field f : clazz.getDeclaredFields()) {

	    if (f.isAnnotationPresent(DBChildObject.class)) {

		Class<?> organizer = BDBase.getOrganizer(f);

		try {

		    DBChildObject an = f
			    .getAnnotation(DBChildObject.class);

		    if (Collection.class.isAssignableFrom(f.getType())) {

			Collection<?> col = (Collection<?>) BeanUtilsBean
				.getInstance().getPropertyUtils()
				.getProperty(obj, f.getName());

			if (col == null)
			    continue;

			// retVal is assigned, not added, so the value returned is the count of the last
			// collection processed.
			if (an.deletedList())
			    retVal = deleteDeletedListDetailRecords(obj, an,
				    col, organizer, conn);
			else
			    retVal = updateDetailRecords(obj, an, col,
				    organizer, conn);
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

    /**
     * Saves children that pass the check object. Without firstDeleteOnUpdate, children that
     * already have keys are updated and the rest get the parent's keys and are inserted. With it,
     * all existing children are deleted first and every passing child is inserted.
     */
    private int updateDetailRecords(Object obj, DBChildObject an,
	    Collection<?> col, Class<?> organizerClass, Connection conn)
	    throws Exception {

	Iterator<?> it = col.iterator();

	int retVal = 0;

	if (an.firstDeleteOnUpdate())
	    deleteDetailRecords(obj, an, organizerClass, conn);

	DBChildObjectCheckInterface check = getCheckChildObject(
		an.childObjectCheckClass(), conn);

	while (it.hasNext()) {

	    Object o = it.next();

	    if (o == null) {
		continue;
	    }

	    assert (o instanceof DBObjectInterface);

	    if (checkChildObject(check, o)) {

		// call update only if there is no delete action performed, if
		// delete is performed just insert all the records. no need for
		// update statements ;)
		if (!an.firstDeleteOnUpdate()
			&& ((DBObjectInterface) o).keyExists()) {

		    retVal += update(o, conn, false);

		} else {

		    // New children are linked to the parent by copying the connectBy keys before insert.
		    BDBase.assignKeys(obj, o, an.connectBy(),
			    an.connectedClass());

		    retVal += BDInsert.getInstance().insert(o, conn);
		}
	    }
	}

	return retVal;
    }

    /**
     * A deletedList collection holds removed children; only those with keys are deleted, and
     * children without keys are ignored.
     */
    private int deleteDeletedListDetailRecords(Object obj, DBChildObject an,
	    Collection<?> col, Class<?> organizerClass, Connection conn) {

	Iterator<?> it = col.iterator();

	int retVal = 0;

	while (it.hasNext()) {

	    Object o = it.next();

	    if (o == null) {
		continue;
	    }

	    assert (o instanceof DBObjectInterface);

	    if (((DBObjectInterface) o).keyExists()) {

		retVal += BDDelete.getInstance().deleteByKey(o,
			organizerClass, conn);
	    }
	}

	return retVal;
    }

    /**
     * Deletes every child row linked to the parent: a fresh connectedClass instance gets only the
     * parent's connectBy keys and serves as the delete filter.
     */
    private int deleteDetailRecords(Object obj, DBChildObject an,
	    Class<?> organizerClass, Connection conn) {

	int retVal = 0;

	if (!an.deletedList()) {

	    try {

		Object o = an.connectedClass().newInstance();

		BDBase.assignKeys(obj, o, an.connectBy(), an.connectedClass());

		retVal += BDDelete.getInstance().delete(o, organizerClass,
			conn);

	    } catch (Throwable e) {

		e.printStackTrace();

		if (e instanceof RuntimeException) {
		    throw (RuntimeException) e;
		}

		throw new RuntimeException(e.getMessage(), e);
	    }
	}

	return retVal;
    }

}
