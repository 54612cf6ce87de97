/*
 * Runs SQL through JDBC and copies rows into application objects, using static helpers that share
 * one binding scheme. Parameters are wrapped into QueryParameter maps keyed from 1 and bound by a
 * type name, and result columns are read back by index or name and set on beans through Commons
 * BeanUtils. Every executing method takes an optional Connection: when it is null, a connection is
 * opened from DBConnectionFactory and closed in finally; a connection the caller passes in is
 * never closed here. Paging, sequences and SQL-error translation read mutable static settings, so
 * DBMS_INTERFACE has to be assigned before those paths run.
 */
package tr.com.rentenix.db.operations;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemFactory;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBAttributePropertyInterface;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DefaultDBAttributeProperty;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.dbms.DBMSInterface;
import tr.com.rentenix.db.exception.NotDBObjectException;
import tr.com.rentenix.db.exception.NotDBParameterObjectException;
import tr.com.rentenix.db.objects.DBBinaryStream;
import tr.com.rentenix.db.objects.DBChildObjectCheckInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.Query;
import tr.com.rentenix.db.objects.QueryParameter;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.tag.anotations.Organizer;

/**
 * Veritabanýndaki Tablo/View operasyonlarý için kullanýlan temel sýnýf.
 * 
 * Bu sýnýfýn içindeki metot/alan isimlerinde DB geçenler veritabanýný; Object geçenler uygulamadaki nesneleri göstermektedir.
 */
public class BDBase {

	/**
	 * queryForPagedList wraps the ordered query between these two strings. With the default
	 * ending, two extra placeholders follow the query's own ones.
	 * DBMS_INTERFACE.setPaginationParameters binds them, starting at the index just after the last
	 * query parameter.
	 */
	public static String PAGING_SQL_PREFIX = "";
	public static String PAGING_SQL_END = " offset ? limit ?";
	
	/**
	 * getFromSequence replaces this token in SEQUENCE_NEXTVAL_QUERY with the sequence name, as
	 * plain text rather than as a bound parameter.
	 */
	public final static String SEQUENCE_NAME_REPLACE = "$$SEQUENCE_NAME$$";
	
	/**
	 * With a sequence named S, getFromSequence runs select nextval('S') and reads the long in
	 * column 1.
	 */
	public static String SEQUENCE_NEXTVAL_QUERY = "select nextval('" + SEQUENCE_NAME_REPLACE + "') ";

	/**
	 * This is null until it is assigned. executeUpdate calls it to translate SQLExceptions,
	 * queryForPagedList calls it to bind paging values, and preparePagedSql delegates to it.
	 */
	public static DBMSInterface DBMS_INTERFACE = null;
	
	/**
	 * These names are compared with QueryParameter types and with Field.getType().getSimpleName().
	 * Primitive names such as "int", "long" and "double" are matched as separate literals beside
	 * these.
	 */
	public static class ObjectTypes {
		public static String STRING = "String";
		public static String INTEGER = "Integer";
		public static String DATE = "Date";
		public static String DOUBLE = "Double";
		public static String LONG = "Long";
		public static String DBBINARYSTREAM = "DBBinaryStream";
	}
	
	/**
	 * The constructor is protected so subclasses can extend the class. Shared state lives in
	 * static fields, and the instance methods are reached through getInstance.
	 */
	protected BDBase() {
	}
	
	/**
	 * Single shared instance. Only the non-static methods such as getDefaultValue,
	 * getCheckChildObject and checkChildObject need it.
	 */
	private static BDBase instance = new BDBase();
	private static PropertyUtilsBean propertyUtilsBean = new PropertyUtilsBean();
	
	public static BDBase getInstance(){
		return instance;
	}
	
	public static PropertyUtilsBean getPropertyUtilsBeanInstance(){
		return propertyUtilsBean;
	}

	
	/**
	 * DBObject Annotation i kontrol eder.
	 * Yoksa NotDBObjectException firlatilir.
	 * @param obj
	 * @return
	 */
	protected static Class<?> checkDBObject(Object obj){
		// A null obj fails here with a NullPointerException before the annotation check.
		Class<?> clazz = obj.getClass();
		if(!clazz.isAnnotationPresent(DBObject.class)){
			throw new NotDBObjectException(clazz.toString()+ " do not have a DBObject annotation" );
		}
		return clazz;
	}
	
	/**
	 * DBParameterObject annotation i kontrol eder. 
	 * Yoksa NotDBParameterObjectException firlatilir.
	 * @param obj
	 * @return
	 */
	protected static Class<?> checkDBParameterObject(Object obj){
		Class<?> clazz = obj.getClass();
		
		if(!clazz.isAnnotationPresent(DBParameterObject.class)){
			throw new NotDBParameterObjectException(clazz.toString()+ " do not have a DBParameterObject annotation");
		}
		return clazz;
	}
	
	/**
	 * Verilen class için DBObject te tableName i döndurur. 
	 * DBObject yoksa null döner
	 * @param clazz
	 * @return
	 */
	protected static String getDbObjectName(Class<?> clazz){
		DBObject dbObject = clazz.getAnnotation(DBObject.class);
		// Returns the tableName attribute of DBObject, or null for a class without that
		// annotation.
		return (dbObject == null ) ? null: dbObject.tableName();  
	}
	
	
	/**
	 * Veritabanýndaki sorguya gidecek parametreleri birer map halinde alýr ve pstmt de set ederek geriye döndürür.
	 * 
	 * @param params
	 * @param pstmt
	 * @return
	 * @throws SQLException
	 */
	public static PreparedStatement setQueryParams(Map<Integer, QueryParameter> params, PreparedStatement pstmt) throws SQLException {
		// Each map key is the JDBC parameter index, so the order in which entries are visited does
		// not change what gets bound. A null map throws a NullPointerException.
		Iterator<Map.Entry<Integer, QueryParameter>> iterator = params.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<Integer, QueryParameter> entry = iterator.next();
			setValue(pstmt, entry.getKey(), entry.getValue());
		}
		return pstmt;
	}

	/**
	 * The branch is picked from the declared type string, not from the value's runtime class. A
	 * value whose class does not match its type name fails with a ClassCastException on the cast.
	 */
	private static void setValue(PreparedStatement pstmt, Integer key, QueryParameter param) throws SQLException {
		String type = param.getType();
		Object value = param.getValue();
		
		// An empty String is bound as SQL NULL, so this path cannot bind the literal ''. The null
		// test comes first, so no cast ever sees a null value.
		if(value == null || "".equals(value)) {
			pstmt.setNull(key, java.sql.Types.NULL);
		} else if( ObjectTypes.STRING.equals(type) ) {
			pstmt.setString(key, (String) value);
		} else if( ObjectTypes.INTEGER.equals(type) || "int".equals(type) ) {
			pstmt.setInt(key, (Integer) value );
		} else if( ObjectTypes.DATE.equals(type) ) {
			pstmt.setDate(key, (java.sql.Date) value);
		} else if( ObjectTypes.DOUBLE.equals(type) || "double".equals(type) ) {
			pstmt.setDouble(key, (Double) value);
		} else if( ObjectTypes.LONG.equals(type) || "long".equals(type)) {
			pstmt.setLong(key, (Long) value);
		} else if( ObjectTypes.DBBINARYSTREAM.equals(type) ) {
			DBBinaryStream binaryStream = (DBBinaryStream) value;
			// The DBBinaryStream's object must be a byte[], which is sent as a single byte array.
			pstmt.setBytes(key, (byte[]) binaryStream.getObject());
		} else {
			pstmt.setObject(key, value);
		}
	}


	/**
	 * Verilen sonuç setindeki alanýn deðerini bulur.
	 * 
	 * @param rs
	 * @param name
	 * @param type
	 * @return
	 * @throws SQLException
	 */
	public static Object getValueByName(ResultSet rs, String name , String type) throws SQLException{

		Object retVal = null;
		// The column is first read as an object to detect SQL NULL. Without this, getInt, getLong
		// and getDouble would return 0 and a NULL column would be indistinguishable from zero.
		if(rs.getObject(name) == null ){
			return null;
		} 
		if( ObjectTypes.STRING.equals(type) ) {
			retVal =  rs.getString(name);
		}else if( ObjectTypes.INTEGER.equals(type) || "int".equals(type) ) {
			retVal =  rs.getInt(name);
		}else if( ObjectTypes.DATE.equals(type) ) {
			retVal =  rs.getDate(name);
		}else if( ObjectTypes.DOUBLE.equals(type) || "double".equals(type)){
			retVal =  rs.getDouble(name);
		}else if( ObjectTypes.LONG.equals(type) || "long".equals(type)){
			retVal =  rs.getLong(name);
		}else if("DBBinaryStream".equals(type)){
			DBBinaryStream bs = new DBBinaryStream(); 

			try {
				InputStream stream = rs.getBinaryStream(name);
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				byte[] tmp = new byte[1024];

				int size = 0;
				int totalSize = 0;

				while((size = stream.read(tmp)) != -1){
					out.write(tmp, 0, size);
					totalSize += size;
				}

				bs.setObject(out.toByteArray());
				bs.setLength(totalSize);
				out.close();
				stream.close();

			} catch (IOException e) {
				e.printStackTrace();
				bs = null;
			}
			retVal = bs;
		}else{
			retVal =  rs.getObject(name);
		}

		return retVal;
	}

	/**
	 * The field's declared type selects the getter: an Integer field passes "Integer", and an int
	 * field passes "int".
	 */
	public static Object getValueByName(ResultSet rs, String name, Field f) throws SQLException{
		return getValueByName(rs, name, f.getType().getSimpleName());
	}

	/**
	 * Works like getValueByName but uses a 1-based column index. For binary columns it stores only
	 * the bytes and does not set a length.
	 */
	public static Object getValueByIndex(ResultSet rs, Integer index , String type) throws SQLException{

		Object retVal = null;
		if(rs.getObject(index) == null){
			return null;
		}
		if( ObjectTypes.STRING.equals(type) ) {
			retVal =  rs.getString(index);
		}else if( ObjectTypes.INTEGER.equals(type) || "int".equals(type) ) {
			retVal =  rs.getInt(index);
		}else if( ObjectTypes.DATE.equals(type) ) {
			retVal =  rs.getDate(index);
		}else if( ObjectTypes.DOUBLE.equals(type) || "double".equals(type)){
			retVal =  rs.getDouble(index);
		}else if( ObjectTypes.LONG.equals(type) || "long".equals(type)){
			retVal =  rs.getLong(index);
		}else if("DBBinaryStream".equals(type)){

			DBBinaryStream bs = new DBBinaryStream(); 

			try {
				InputStream stream = rs.getBinaryStream(index);
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				byte[] tmp = new byte[1024];

				int size = 0;

				while((size = stream.read(tmp)) != -1){
					out.write(tmp, 0, size);
				}

				bs.setObject(out.toByteArray());
				out.close();
				stream.close();

			} catch (IOException e) {
				e.printStackTrace();
				bs = null;
			}

			retVal = bs;

		}else{
			retVal =  rs.getObject(index);
		}

		return retVal;
	}

	public static Object getValueByIndex(ResultSet rs, Integer index , Field f) throws SQLException{

		return getValueByIndex(rs, index, f.getType().getSimpleName());

	}






	/**
	 * Builds a SelectQuery from plain arrays and hands it to the SelectQuery overload.
	 * parameters[i] becomes placeholder i+1, and properties[i] is filled from column i+1. Fields
	 * are looked up through AgemUtils.getDeclaredField, while the queryForList and queryForObject
	 * array overloads use Class.getDeclaredField, which sees only fields declared on returnClass
	 * itself.
	 */
	public static PagedList queryForPagedList(PagedList pagedList, Object[] parameters, String[] properties, String sql, String countSql, Class<?> returnClass, java.sql.Connection conn){
		SelectQuery query = new SelectQuery();

		Map<Integer, QueryParameter> map = new HashMap<Integer, QueryParameter>();

		int i = 0;
		while(parameters != null && i < parameters.length ){
			// For parameters {"A", 5, null} the map becomes {1:("A","String"), 2:(5,"Integer"),
			// 3:(null,"String")}. The null entry is later bound as SQL NULL whatever its type.
			map.put(new Integer(i + 1), new QueryParameter(parameters[i], parameters[i] == null ? ObjectTypes.STRING : parameters[i].getClass().getSimpleName()));
			i++;
		}

		query.setQueryParams(map);
		query.setQuery(sql);
		query.setCountQuery(countSql);
		query.setReturnClass(returnClass);

		Map<Object, Field> fields = new HashMap<Object, Field>();
		i = 0;
		while(properties != null && i < properties.length ){
			try {
				// An unknown property name is rethrown unchecked before any SQL runs.
				fields.put(new Integer(i + 1),AgemUtils.getDeclaredField(returnClass, properties[i], false) );
			} catch (SecurityException e) {
				throw new RuntimeException(e);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			}
			i++;
		}
		query.setReturnFields(fields);
		return queryForPagedList(pagedList, query, conn);
	}








	
	/**
	 * Same as the cursor overload with no cursor, so every row is kept.
	 */
	public static List<?> queryForList(Object[] parameters, String[] properties, String sql, Class<?> returnClass, java.sql.Connection conn){
		return queryForList(parameters, properties, sql, returnClass, null, conn);
	}
	
	public static List<?> queryForList(Object[] parameters, String[] properties, String sql, Class<?> returnClass, BDCursorInterface bdCursorInterface, java.sql.Connection conn){
		SelectQuery query = new SelectQuery();

		Map<Integer, QueryParameter> map = new HashMap<Integer, QueryParameter>();

		int i = 0;
		while(parameters != null && i < parameters.length ){
			map.put(new Integer(i + 1), new QueryParameter(parameters[i], parameters[i] == null ? ObjectTypes.STRING : parameters[i].getClass().getSimpleName()));
			i++;
		}

		query.setQueryParams(map);
		query.setQuery(sql);
		query.setReturnClass(returnClass);

		Map<Object, Field> fields = new HashMap<Object, Field>();
		i = 0;
		while(properties != null && i < properties.length ){
			try {
				// Class.getDeclaredField does not search superclasses, so an inherited property
				// name ends in a RuntimeException.
				fields.put(new Integer(i + 1), returnClass.getDeclaredField(properties[i]) );
			} catch (SecurityException e) {
				throw new RuntimeException(e);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			}
			i++;
		}
		query.setReturnFields(fields);
		return queryForList(query, bdCursorInterface, conn);
	}
	
	
	
	public static Object queryForObject(Object[] parameters, String[] properties, String sql, Class<?> returnClass, java.sql.Connection conn){
		SelectQuery query = new SelectQuery();

		Map<Integer, QueryParameter> map = new HashMap<Integer, QueryParameter>();

		int i = 0;
		while(parameters != null && i < parameters.length ){
			map.put(new Integer(i + 1), new QueryParameter(parameters[i], parameters[i] == null ? ObjectTypes.STRING : parameters[i].getClass().getSimpleName()));
			i++;
		}

		query.setQueryParams(map);
		query.setQuery(sql);
		query.setReturnClass(returnClass);

		Map<Object, Field> fields = new HashMap<Object, Field>();
		i = 0;
		while(properties != null && i < properties.length ){
			try {
				fields.put(new Integer(i + 1), returnClass.getDeclaredField(properties[i]) );
			} catch (SecurityException e) {
				throw new RuntimeException(e);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			}
			i++;
		}
		query.setReturnFields(fields);
		// Only the first row is used; see the SelectQuery overload for how the row is mapped.
		return queryForObject(query, conn);
	}
	








	/**
	 * Every array element becomes a positional parameter, with its type taken from its runtime
	 * class.
	 */
	public static int executeUpdate(Object[] parameters, String sql, java.sql.Connection conn){
		Query query = new Query();

		Map<Integer, QueryParameter> map = new HashMap<Integer, QueryParameter>();

		int i = 0;
		while(parameters != null && i < parameters.length ){
			map.put(new Integer(i + 1), new QueryParameter(parameters[i], parameters[i] == null ? ObjectTypes.STRING : parameters[i].getClass().getSimpleName()));
			i++;
		}

		query.setQueryParams(map);
		query.setQuery(sql);
		return executeUpdate(query, conn);
	}

	
	
	
	/**
	 * Returns the JDBC update count. Any failure is rethrown as an unchecked exception.
	 */
	public static int executeUpdate(Query query, java.sql.Connection conn) {

		Connection connection = null;
		java.sql.PreparedStatement pstmt = null;
		int retVal = -1;
		try {
			connection = (conn == null ? DBConnectionFactory.getInstance().getConnection() : conn);
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, query.getQuery());
			setQueryParams(query.getQueryParams(), pstmt);

			retVal = pstmt.executeUpdate();
		} catch (SQLException e) {
			
			
			// The DBMS translator may return null, and the raw SQLException is then wrapped
			// instead.
			RuntimeException k = DBMS_INTERFACE.getSQLExceptionMessage(e);
			if(k != null){
				throw k;
			}else{
				throw new RuntimeException(e);
			}
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof RuntimeException){
				throw (RuntimeException)e;
			}else{
				throw new RuntimeException(e.getMessage(), e);
			}
		} finally {
			// Passing null in place of a caller-supplied connection means closeAll only ever
			// receives a connection that was opened here, so the caller's transaction stays open.
			DBConnectionFactory.getInstance().closeAll((conn == null ? connection : null), pstmt);
		}
		return retVal;
	}


	/**
	 * Reads only the first row, and returns null when there is none. A java.lang return class or
	 * DBBinaryStream is filled from column 1. Any other class is created through its no-arg
	 * constructor, and each returnFields entry is read by column name for a String key or by index
	 * for an Integer key.
	 */
	public static Object queryForObject(SelectQuery query, java.sql.Connection conn) {
		
		Connection connection = null;
		java.sql.PreparedStatement pstmt = null;
		java.sql.ResultSet rs = null;
		Object retVal = null;
		try {
			connection = (conn == null ? DBConnectionFactory.getInstance().getConnection() : conn);
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, query.getQuery());

			setQueryParams(query.getQueryParams(), pstmt);

			rs = pstmt.executeQuery();
			if (rs.next()) {
				if("java.lang".equals(query.getReturnClass().getPackage().getName()) || query.getReturnClass() == DBBinaryStream.class) {
					retVal =  getValueByIndex(rs, 1, query.getReturnClass().getSimpleName());
				} else { 
					retVal = query.getReturnClass().newInstance();
					Iterator<Map.Entry<Object, Field>> iterator = query.getReturnFields().entrySet().iterator();
					while(iterator.hasNext()) {
						Map.Entry<Object, Field> entry = iterator.next();
						Object value = null;
						if(entry.getKey() instanceof String) {
							value = getValueByName(rs, (String) entry.getKey(), entry.getValue());
						} else {
							value = getValueByIndex(rs, (Integer) entry.getKey(),  entry.getValue());
						}
						// SQL NULL values are skipped here, so the new object keeps its field
						// defaults. queryForList, by contrast, sets null.
						if(value != null) {
							BeanUtilsBean.getInstance().setProperty(retVal, entry.getValue().getName(), value);
						}
					}
				}
			}

			return retVal;
		} catch(Exception e){
			e.printStackTrace();
			if(e instanceof RuntimeException){
				throw (RuntimeException)e;
			}else{
				throw new RuntimeException(e.getMessage(), e);
			}
		} finally {
			DBConnectionFactory.getInstance().closeAll((conn == null ? connection : null), pstmt, rs);
		}
	}


	
	/**
	 * Returns the first row as a map from properties[i] to column i+1, each column read with
	 * objectTypes[i], or as a String when objectTypes is null. A non-empty properties array is
	 * required, and when objectTypes is given its length must match.
	 */
	public static Map<String , Object> queryForObjectIntoMap(Object[] parameters, String[] properties, String[] objectTypes, String sql, java.sql.Connection conn){
		if(properties == null || properties.length == 0){
			throw new RuntimeException("No keys exists for map");
		}else if(objectTypes != null && objectTypes.length != properties.length){
			throw new RuntimeException("Properties size and the object types size do not match...");
		}
		
		Connection connection = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement pstmt = null;
		Map<String, Object> retVal = new HashMap<String, Object>();
		try {
			SelectQuery query = new SelectQuery();
			
			Map<Integer, QueryParameter> map = new HashMap<Integer, QueryParameter>();

			int i = 0;
			while(parameters != null && i < parameters.length ){
				map.put(new Integer(i + 1), new QueryParameter(parameters[i], parameters[i] == null ? ObjectTypes.STRING : parameters[i].getClass().getSimpleName()));
				i++;
			}

			query.setQueryParams(map);
			query.setQuery(sql);
			
			connection = (conn == null ? DBConnectionFactory.getInstance().getConnection() : conn);
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, query.getQuery());

			setQueryParams(query.getQueryParams(), pstmt);
			
			rs = pstmt.executeQuery();

			if (rs.next()) {
				for(i = 0; properties != null && i < properties.length; i++){
					retVal.put(properties[i], getValueByIndex(rs, new Integer( i+1 ), objectTypes == null ? ObjectTypes.STRING : objectTypes[i]));
				}
			}

			// Because properties is non-empty, a matched row always adds keys, even when their
			// values are null, so a null return means no row matched.
			return (retVal.isEmpty() ? null : retVal);
		} catch(Exception e){
			e.printStackTrace();
			if(e instanceof RuntimeException){
				throw (RuntimeException)e;
			}else{
				throw new RuntimeException(e.getMessage(), e);
			}
		} finally {
			DBConnectionFactory.getInstance().closeAll((conn == null ? connection : null), pstmt, rs);
		}
	
	}
	
	
	
	
	/**
	 * Delegates with no cursor, so every row is kept.
	 */
	public static List<?> queryForList(SelectQuery query, java.sql.Connection conn){
		return queryForList(query, null, conn);
	}
	
	
	
	
	/**
	 * Veritabanýndaki sorguyu gerçekleþtirir.
	 * Gerekli sonucu geriye döndürür. 
	 * 
	 * @param query
	 * @param bdCursorInterface
	 * @param conn
	 * @return
	 */
	public static List<?> queryForList(SelectQuery query, BDCursorInterface bdCursorInterface, java.sql.Connection conn){
		// Maps every row to one list element, and an optional cursor decides which elements are
		// kept. With ResultSet as the return class, the live cursor itself is added: a cursor
		// callback sees it on the current row, but the list holds the same reference for every
		// row, and that reference is closed before return.
		Connection connection = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement pstmt = null;
		List<Object> retVal = new ArrayList<Object>();

		try {
			connection = (conn == null ? DBConnectionFactory.getInstance().getConnection() : conn);
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, query.getQuery());

			setQueryParams(query.getQueryParams(), pstmt);
			
			
			rs = pstmt.executeQuery();

			while (rs.next()) {

				Object o = null;
				
				
						if( query.getReturnClass().equals(ResultSet.class) ){
							o = rs;
							
						}else if("java.lang".equals(query.getReturnClass().getPackage().getName()) || query.getReturnClass() == DBBinaryStream.class ) {

						o = getValueByIndex(rs, 1, query.getReturnClass().getSimpleName());
					} else {
						o = query.getReturnClass().newInstance();
						Iterator<Map.Entry<Object, Field>> iterator = query.getReturnFields().entrySet().iterator();
						while(iterator.hasNext()) {
							Map.Entry<Object, Field> entry = iterator.next();
							Object value = null;
							if(entry.getKey() instanceof String) {
								value = getValueByName(rs, (String) entry.getKey(), entry.getValue());
							} else {
								value = getValueByIndex(rs, (Integer) entry.getKey(),  entry.getValue());
							}
							// Unlike queryForObject, null column values are set too, overwriting
							// any field defaults.
							BeanUtilsBean.getInstance().setProperty(o, entry.getValue().getName(), value);
						}
						//Linkli nesneler
						int i = 0;
						// Each linked sub-object reads a column range. The range starts at
						// subResultOrder[i] and ends one column before the next sub-object's
						// order; the last range is open-ended. For orders {5, 9}, the first
						// sub-object reads columns 5 to 8 (endIndex 8), and its relative key 1
						// maps to column 5.
						while(i < query.getSubResultProperty().length) {
							Class<?> clazz = query.getSubResultClass()[i];
							int order = query.getSubResultOrder()[i];
							String property = query.getSubResultProperty()[i];
							Object instance = clazz.newInstance();
							BeanUtilsBean.getInstance().setProperty(o, property, instance);
							// Field mappings come from the @Organizer class declared on the
							// property, when there is one, and otherwise from the sub-object class
							// itself.
							Class<?> organizer = getOrganizer(AgemUtils.getDeclaredFieldForDB(query.getReturnClass(), property));
							Integer endIndex = (i == query.getSubResultProperty().length - 1) ? null : new Integer(query.getSubResultOrder()[i+1] - 1);
							Map<Object, Field> map = BDParameterizedList.getInstance().prepareReturnFieldsForList((organizer == null ? clazz : organizer), query.getPropertyMapping(), order - 1, endIndex);
							Iterator<Map.Entry<Object, Field>> i2 = map.entrySet().iterator();
							while(i2.hasNext()) {
								Map.Entry<Object, Field> entry = i2.next();
								Object value = null;
								if(entry.getKey() instanceof String) {
									value = getValueByName(rs, (String) entry.getKey(), entry.getValue());
								} else {
									// Integer keys from prepareReturnFieldsForList are relative to
									// the sub-object, so order - 1 is added to reach the absolute
									// column.
									value = getValueByIndex(rs, new Integer(((Integer) entry.getKey()).intValue() + order - 1),  entry.getValue());
								}
								BeanUtilsBean.getInstance().setProperty(instance, entry.getValue().getName(), value);
							}
							i++;
						}
					}
				// Every row is still built. The cursor's execute result only decides whether that
				// row's object joins the list.
				if(bdCursorInterface != null) {
					if(bdCursorInterface.execute(o)) {
						retVal.add(o);
					}
				}else {
					retVal.add(o);
				}
			}

			return retVal;
		}catch(AgemServiceException ae){
			throw ae;
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof RuntimeException){
				throw (RuntimeException)e;
			}else{
				throw new RuntimeException(e.getMessage(), e);
			}
		} finally {
			DBConnectionFactory.getInstance().closeAll((conn == null ? connection : null), pstmt, rs);
		}
	}
	

	public static PagedList queryForPagedList(PagedList pagedList, SelectQuery query, java.sql.Connection conn){
		return queryForPagedList(pagedList, query, null, conn);
	}
	
	/**
	 * Works in two phases on one connection. The count query (explicit, or derived by getCountSql)
	 * sets fullListSize. When the count is above zero, the query is ordered, wrapped with the
	 * paging prefix and ending, and run for one page. The SelectQuery parameters are bound again
	 * for each phase.
	 */
	public static PagedList queryForPagedList(PagedList pagedList, SelectQuery query, BDCursorInterface bdCursorInterface, java.sql.Connection conn){
		Connection connection = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement pstmt = null;
		List<Object> retVal = new ArrayList<Object>();

		try {
			connection = (conn == null ? DBConnectionFactory.getInstance().getConnection() : conn);
			String countSQL = (query.getCountQuery() == null) ? getCountSql(query.getQuery(), query.getGlobalCountQuery()) : query.getCountQuery();
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, countSQL);
			setQueryParams(query.getQueryParams(), pstmt);

			rs = pstmt.executeQuery();

			// If the count query returns no row, fullListSize keeps the value the PagedList
			// already held.
			if (rs.next()) {
				pagedList.setFullListSize(rs.getInt(1));
			}

			if (pagedList.getFullListSize() > 0) {
				// The count statement and its result set are closed before the page statement
				// replaces them. Only the last pair reaches closeAll in finally.
				rs.close();
				pstmt.close();
				String SQL = PAGING_SQL_PREFIX + prepareOrder ( query.getQuery(), pagedList.getSortCriterion(), pagedList.getSortDirection(), pagedList.getParameters()) + PAGING_SQL_END;
				pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, SQL);

				setQueryParams(query.getQueryParams(), pstmt);
				// With two query parameters, paging values start at index 3. The index returned by
				// the DBMS interface is not used further.
				int startIndex = query.getQueryParams().size() + 1;
				startIndex = DBMS_INTERFACE.setPaginationParameters(pstmt, startIndex, pagedList);

				
				
				
				rs = pstmt.executeQuery();

				while (rs.next()) {

					Object o = null;

					// The branches here are the reverse of queryForList's, and this path has no
					// ResultSet return-class case.
					if(!"java.lang".equals(query.getReturnClass().getPackage().getName())  && query.getReturnClass() != DBBinaryStream.class) {
						o = query.getReturnClass().newInstance();
						Iterator<Map.Entry<Object, Field>> iterator = query.getReturnFields().entrySet().iterator();
						while(iterator.hasNext()) {
							Map.Entry<Object, Field> entry = iterator.next();
							Object value = null;
							if(entry.getKey() instanceof String) {
								value = getValueByName(rs, (String) entry.getKey(), entry.getValue());
							} else {
								value = getValueByIndex(rs, (Integer) entry.getKey(),  entry.getValue());
							}
							BeanUtilsBean.getInstance().setProperty(o, entry.getValue().getName(), value);
						}
						//Linkli nesneler
						int i = 0;
						while(i < query.getSubResultProperty().length) {
							Class<?> clazz = query.getSubResultClass()[i];
							int order = query.getSubResultOrder()[i];
							String property = query.getSubResultProperty()[i];
							Object instance = clazz.newInstance();
							BeanUtilsBean.getInstance().setProperty(o, property, instance);
							Class<?> organizer = getOrganizer(AgemUtils.getDeclaredFieldForDB(query.getReturnClass(), property));
							Integer endIndex = (i == query.getSubResultProperty().length - 1) ? null : new Integer(query.getSubResultOrder()[i+1] - 1);
							Map<Object, Field> map = BDParameterizedList.getInstance().prepareReturnFieldsForList((organizer == null ? clazz : organizer), query.getPropertyMapping(), order - 1, endIndex);
							Iterator<Map.Entry<Object, Field>> i2 = map.entrySet().iterator();
							while(i2.hasNext()) {
								Map.Entry<Object, Field> entry = i2.next();
								Object value = null;
								if(entry.getKey() instanceof String) {
									value = getValueByName(rs, (String) entry.getKey(), entry.getValue());
								} else {
									value = getValueByIndex(rs, new Integer(((Integer) entry.getKey()).intValue() + order - 1),  entry.getValue());
								}
								BeanUtilsBean.getInstance().setProperty(instance, entry.getValue().getName(), value);
							}
							i++;
						}
					} else { 

						o = getValueByIndex(rs, 1, query.getReturnClass().getSimpleName());
					}

					if(bdCursorInterface == null) {
						retVal.add(o);

					} else if(bdCursorInterface.execute(o)) {
						retVal.add(o);

					}
				}
			} else {
				// An empty count resets the page number to 1 and leaves the result list empty.
				pagedList.setPageNumber(1);
			}
		} catch(Exception e){
			e.printStackTrace();

			if(e instanceof RuntimeException){
				throw (RuntimeException)e;
			} else {
				throw new RuntimeException(e.getMessage(), e);
			}
		} finally {
			DBConnectionFactory.getInstance().closeAll((conn == null ? connection : null), pstmt, rs);

		}
		// A page beyond the end returns no rows even though the count is positive. In that case
		// the query is run once more from page 1, and the pageNumber != 1 test keeps this from
		// recursing again. This is skipped when a cursor is given, because filtering alone can
		// empty a page that does have rows.
		if(retVal.size() == 0 && pagedList.getFullListSize() > 0 && bdCursorInterface == null && pagedList.getPageNumber() != 1){
			pagedList.setPageNumber(1);
			return BDBase.queryForPagedList(pagedList, query, bdCursorInterface, conn);
		}
		pagedList.setList(retVal);
		return pagedList;
	}


	/**
	 * Bir select sorgusundaki sonuc sayisini dondurur
	 * @param query
	 * @return
	 */
	public static Long countQueryResults(SelectQuery query, java.sql.Connection conn) {
		// Runs the same count SQL as queryForPagedList and returns 0 when it yields no row.
		Connection connection = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement pstmt = null;
		Long retVal = 0l;
		try {
			connection = (conn == null ? DBConnectionFactory.getInstance().getConnection() : conn);
			String countSQL = (query.getCountQuery() == null) ? getCountSql(query.getQuery(), query.getGlobalCountQuery()) : query.getCountQuery();
			pstmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, countSQL);
			setQueryParams(query.getQueryParams(), pstmt);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				retVal = rs.getLong(1);
			} 
		} catch(Exception e){
			e.printStackTrace();
			if(e instanceof RuntimeException){
				throw (RuntimeException)e;
			}else{
				throw new RuntimeException(e.getMessage(), e);
			}
		} finally {

			DBConnectionFactory.getInstance().closeAll((conn == null ? connection : null), pstmt, rs);

		}
		return retVal;
	}






	/**
	 * Adds sorting to SQL. When the last " ORDER " is followed by none of WHERE, AND, GROUP, JOIN,
	 * ON, OR, FROM or ")", it is taken to belong to the outer query, and the new columns are
	 * inserted right after its BY. Otherwise a new order by is appended. Any direction other than
	 * ASCENDING, including null, sorts descending.
	 */
	public static String prepareOrder(String SQL, String sortCriterion, SortOrderEnum sortDirection, Object parameters) {
		String sort = null;
		if( ! "".equals(sortCriterion) && sortCriterion != null)
			sort = sortCriterion;
		// toUpperCase here uses the default locale, and under a Turkish locale "join" becomes
		// "JOİN" with a dotted capital İ. That is why the keyword list below carries both
		// spellings.
		String sqlCheck = SQL.toUpperCase();
		boolean addClause = true; 

		int i = sqlCheck.lastIndexOf(" ORDER ");
		
		// son ORDER BY ana sorguya aitse yeni bir order by eklenmez, mevcut olana eklenir
		if(i > -1) {
			String w = StringUtils.substring(sqlCheck, i + 1);
			if(StringUtils.indexOfAny(w, new String[] {" WHERE ", " AND ", " GROUP ", " JO\u0130N ", " JOIN ", " ON ", " OR ", " FROM ", ")"}) == -1) {
				addClause = false;
			}
		} 
		if(sort != null) {
			String [] sortItems = StringUtils.split(sort, ";");
			if(addClause) {

				if(sortDirection == SortOrderEnum.ASCENDING){
					SQL += " order by " + getSortColumns(sortItems," asc ");
				}else {
					SQL += " order by " + getSortColumns(sortItems," desc ");
				}
			} else {
				// The position 4 characters past " BY " is just after "BY ". For sort "c;d"
				// ascending, "select a from t order by b" becomes "select a from t order by  c
				// asc ,d  asc  ,b", so the new columns come first.
				int end = sqlCheck.indexOf(" BY ", sqlCheck.lastIndexOf(" ORDER ")) + 4; 
				if(sortDirection == SortOrderEnum.ASCENDING){
					SQL = SQL.substring(0,end) + " " + getSortColumns(sortItems," asc ") + " ," + SQL.substring(end);
				}else {
					SQL = SQL.substring(0,end) + " " + getSortColumns(sortItems," desc ") + " ," + SQL.substring(end);
				}
				
			}
		} else if(parameters != null && (sortCriterion == null || "".equals(sortCriterion))) {
			DBParameterObject parameterObject = parameters.getClass().getAnnotation(DBParameterObject.class);

			if(parameterObject != null && ! "".equals(parameterObject.order())) {
				if(addClause) {
					SQL += " order by " + parameterObject.order();
				} else {
					int end = sqlCheck.indexOf(" BY ", sqlCheck.lastIndexOf(" ORDER ")) + 4;
					SQL = SQL.substring(0,end) + parameterObject.order() +","+SQL.substring(end);
				}
			}
		} 

		return SQL;
	}

	/**
	 * Joins the columns with the direction and a comma, then drops the final comma: {"c","d"} with
	 * " asc " gives "c  asc ,d  asc ". A null or empty array gives "".
	 */
	public static String getSortColumns(String[] sort, String dir) {
		StringBuffer retVal = new StringBuffer();
		if(sort != null && sort.length >0) {
			for (int i = 0; i < sort.length; i++) {
				retVal.append(sort[i]).append(" ").append(dir).append(",");
			}
			return StringUtils.chomp(retVal.toString(), ",");
		}
		return "";
	}

	/**
	 * Always opens and closes its own connection, so the call is not part of any caller
	 * transaction.
	 */
	public static Long getFromSequence(String sequenceName) {
		String optSql = StringUtils.replace(SEQUENCE_NEXTVAL_QUERY, BDBase.SEQUENCE_NAME_REPLACE, sequenceName);

		java.sql.PreparedStatement stmt = null;
		Connection connection = null;
		java.sql.ResultSet set = null;
		try {
			connection = DBConnectionFactory.getInstance().getConnection();
			stmt = DBConnectionFactory.getInstance().getPreparedStatement(connection, optSql);

			set = stmt.executeQuery();
			// The result of next() is not checked. When no row is returned, getLong throws, and
			// the exception is rethrown wrapped.
			set.next();
			return set.getLong(1);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().closeAll(connection, stmt, set);

		}
	}

	/**
	 * connectBy lists source=target pairs: "a=b, c=d" copies obj.a into o.b and obj.c into o.d.
	 * The asserts only run when assertions are enabled.
	 */
	protected static void assignKeys(Object obj, Object o, String connectBy, Class<?> clazz) throws Exception {
		assert clazz.isInstance(o);

		String[] pairs = StringUtils.split(connectBy, ",");
		for (String p : pairs) {
			String[] cond = StringUtils.split(p.trim(), "=");

			assert cond.length == 2;
			Object value = BeanUtilsBean.getInstance().getProperty(obj, cond[0].trim());
			assert value != null;

			BeanUtilsBean.getInstance().setProperty(o, cond[1].trim(), value);
		}
	}

	public static String getCountSql(String sql) {
		return getCountSql(sql, false);
	}
	
	/**
	 * DISTINCT, GROUP, ORDER or a global flag makes the query wrap as a subquery: SELECT COUNT(1)
	 * FROM ( sql ) COUNT_T. Otherwise everything before the first FROM is replaced, so "select a,
	 * b from t where x=?" becomes "SELECT COUNT(1)  from t where x=?". Without any FROM after
	 * position 0, the SQL comes back unchanged.
	 */
	public static String getCountSql(String sql, boolean globalCountQuery) {
		if (sql == null) return null;
		// Locale.ENGLISH keeps keyword matching independent of the default locale, unlike
		// prepareOrder.
		String sqlCheck = sql.toUpperCase(Locale.ENGLISH);
		if(globalCountQuery || sqlCheck.contains(" DISTINCT ") || sqlCheck.contains(" GROUP ") || sqlCheck.contains(" ORDER ")) {
			return "SELECT COUNT(1) FROM ( " + sql + " ) COUNT_T ";
		}
		int ind = sqlCheck.indexOf(" FROM ");
		if (ind <= 0) { // muhtemelen SQL de yeni satira geçmis...
			ind = sqlCheck.indexOf("FROM ");
			if (ind <= 0) {
				ind = sqlCheck.indexOf("FROM");
			}
		}
		if (ind > 0) {
			return  "SELECT COUNT(1) " + sql.substring(ind);

		} else {
			return sql;
		}
	}

	/**
	 * Creates the DBDefaultValueInterface class through its no-arg constructor, asks it for a
	 * value for obj, and writes that value into field f. PropertyUtils sets the value without
	 * BeanUtils type conversion. Any failure other than AgemServiceException is printed, and o is
	 * returned: null if the value was never obtained, or the value if only the write failed.
	 */
	public Object getDefaultValue(Class<?> defaultClazz, Object obj, Field f) {
		Object o = null;
		try {
			if(!DBDefaultValueInterface.class.isAssignableFrom(defaultClazz)) {
				throw new RuntimeException();
			}
			DBDefaultValueInterface i = (DBDefaultValueInterface)defaultClazz.newInstance();
			o = i.getValue(obj);
			BeanUtilsBean.getInstance().getPropertyUtils().setProperty(obj, f.getName(), o);
		} catch(AgemServiceException ae){
			throw  ae;
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println(defaultClazz.getName() + " sinifi bulunamadi ya da DBDefaultValueInterface arayuzunu desteklemiyor... Deger alinamadi: " + "Class: " + obj.getClass().getName() + " Attribute:" + f.getName());
		}
		return o;
	}

	/**
	 * Like the three-argument overload, but passes null to getValue and writes nothing back.
	 */
	public Object getDefaultValue(Class<?> defaultClazz) {
		Object o = null;
		try {
			if(!DBDefaultValueInterface.class.isAssignableFrom(defaultClazz)) {
				throw new RuntimeException();
			}
			DBDefaultValueInterface i = ((DBDefaultValueInterface)defaultClazz.newInstance());
			o = i.getValue(null);
		} catch(AgemServiceException ae){
			throw  ae;
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println(defaultClazz.getName() + " sinifi bulunamadi ya da DBDefaultValueInterface arayuzunu desteklemiyor... Deger alinamadi: " + "Class: " + defaultClazz.getName() );
		}
		return o;
	}

	/**
	 * Returns null for a null class, for a class that does not implement
	 * DBChildObjectCheckInterface, and for one that cannot be instantiated. The checker is given
	 * the caller's connection.
	 */
	protected DBChildObjectCheckInterface getCheckChildObject(Class<?> childObjectCheckClazz, java.sql.Connection conn) {
		DBChildObjectCheckInterface checkObject = null;
		if(childObjectCheckClazz != null) {
			try {
				if(!DBChildObjectCheckInterface.class.isAssignableFrom(childObjectCheckClazz)) {
					throw new RuntimeException();
				}
				checkObject = (DBChildObjectCheckInterface)childObjectCheckClazz.newInstance();
				checkObject.setConnection(conn);
			} catch (Exception e) {
				System.out.println(childObjectCheckClazz.getName() + " sinifi bulunamadi ya da DBChildObjectCheckInterface arayuzunu desteklemiyor... ");
			}
		}
		return checkObject;
	}

	protected boolean checkChildObject(DBChildObjectCheckInterface childObjectCheck, Object obj){
		// Without a checker, every child object passes.
		return  (childObjectCheck == null) ? true : childObjectCheck.checkChild(obj);
	}


	/**
	 * Builds a parenthesised AND-joined join condition. For "a=b,[x.c=1]" with aliasRHS r and
	 * aliasLHS l, the result is " (r.a=l.b AND x.c=1) ". Bracketed text, whether a whole pair or
	 * one side, is copied without its brackets and without an alias. An empty condition gives "".
	 */
	public static String prepareJoinCondition(String condition, String aliasRHS, String aliasLHS) {
		String[] pairs = StringUtils.split(condition, ",");
		StringBuffer buffer = new StringBuffer();
		for (String p : pairs) {
			if(p != null && p.startsWith("[") && p.endsWith("]")) {
				buffer.append(p.substring(1, p.length() - 1));
			} else {
				String[] cond = StringUtils.split(p.trim(), "=");
				assert cond.length == 2;
				if(cond[0].startsWith("[") && cond[0].endsWith("]")) {
					buffer.append(cond[0].substring(1, cond[0].length() - 1)); 
				} else {
					buffer.append(aliasRHS).append(".").append(cond[0].trim()); //sol taraf
				}
				buffer.append("=");
				if(cond[1].startsWith("[") && cond[1].endsWith("]")) {
					buffer.append(cond[1].substring(1, cond[1].length() - 1)); 
				} else {
					buffer.append(aliasLHS).append(".").append(cond[1].trim()); //saðdaki
				}
			}
			buffer.append(" AND ");
		}
		if(buffer.length() >0) {
			return " (" + StringUtils.chomp(buffer.toString(), " AND ") + ") ";
		} else {
			return "";
		}
	}

	/**
	 * Runs a callable statement. A position with a non-null properties[i] is registered as OUT,
	 * with its SQL type taken from that field of returnClass, or from returnClass itself when it
	 * is primitive. Other positions are bound from parameters[i]. For "{call p(?, ?)}" with
	 * parameters {5, null} and properties {null, "total"}, position 1 gets setInt(5) and position
	 * 2 is read into total.
	 */
	public static Object call(Object[] parameters, String[] properties, String sql, Class<?> returnClass, Connection conn){
		CallableStatement cs = null;
		java.sql.Connection con = conn;
		try {
			if (con == null) {
				con = DBConnectionFactory.getInstance().getConnection();
			}
			cs = con.prepareCall(sql);
			int i = 0;
			while(returnClass != null && properties != null && i < properties.length ){
				if(properties[i] != null) {
					String type = null;
					if(!returnClass.isPrimitive()) {
						type = returnClass.getDeclaredField(properties[i]).getType().getSimpleName();
					}  else {
						type = returnClass.getSimpleName();
					}
					if( ObjectTypes.STRING.equals(type) ) {
						cs.registerOutParameter(i + 1, java.sql.Types.VARCHAR);
					} else if( ObjectTypes.INTEGER.equals(type) || "int".equals(type) ) {
						cs.registerOutParameter(i + 1, java.sql.Types.NUMERIC);
					} else if( ObjectTypes.DATE.equals(type) ) {
						cs.registerOutParameter(i + 1, java.sql.Types.DATE);
					} else if( ObjectTypes.DOUBLE.equals(type) || "double".equals(type) ) {
						cs.registerOutParameter(i + 1, java.sql.Types.NUMERIC);
					} else if( ObjectTypes.LONG.equals(type) || "long".equals(type)  ) {
						cs.registerOutParameter(i + 1, java.sql.Types.NUMERIC);
					} else {
						cs.registerOutParameter(i + 1, java.sql.Types.OTHER);
					}
				}
				i++;
			}
			i = 0;
			while(parameters != null && i < parameters.length ){
				String type =  parameters[i] == null ? ObjectTypes.STRING : parameters[i].getClass().getSimpleName();
				// Inputs are bound only where no OUT property is set. When properties is non-null,
				// it must be at least as long as parameters, because it is indexed for every
				// parameter.
				if(properties == null || properties[i] == null) {
					if(type == null) {
						cs.setString(i + 1, null);
					} else if( ObjectTypes.STRING.equals(type) ) {
						cs.setString(i + 1, (String) parameters[i]);
					} else if( ObjectTypes.INTEGER.equals(type) || "int".equals(type) ) {
						cs.setInt(i + 1, (Integer) parameters[i]);
					} else if( ObjectTypes.DATE.equals(type) ) {
						cs.setDate(i + 1, (java.sql.Date) parameters[i]);
					} else if( ObjectTypes.DOUBLE.equals(type) || "double".equals(type)) {
						cs.setDouble(i + 1, (Double) parameters[i]);
					}  else if( ObjectTypes.LONG.equals(type) || "long".equals(type)) {
						cs.setLong(i + 1, (Long) parameters[i]);
					} else {
						cs.setObject(i + 1, parameters[i]);
					}
				}
				i++;
			}

			cs.execute();

			// With no return class, the call is executed only for its side effects, and nothing is
			// read back.
			if(returnClass == null) {
				return null;
			}
			Object o = null;
			i = 0;

			while(properties != null && i < properties.length ){

				if(properties[i] != null){
					// A primitive return class returns the first OUT value directly, or null when
					// that value is SQL NULL. Later OUT positions are ignored.
					if(returnClass.isPrimitive()) {
						String type = returnClass.getSimpleName();
						if(cs.getObject(i + 1) == null) {
							return null;
						} else if( ObjectTypes.STRING.equals(type) ) {
							return cs.getString(i + 1);
						}else if( ObjectTypes.INTEGER.equals(type) || "int".equals(type) ) {
							return cs.getInt(i + 1);
						}else if( ObjectTypes.DATE.equals(type) ) {
							return cs.getDate(i + 1);
						}else if( ObjectTypes.DOUBLE.equals(type) || "double".equals(type)){
							return cs.getDouble(i + 1);
						}else if( ObjectTypes.LONG.equals(type) || "long".equals(type)){
							return cs.getLong(i + 1);
						}else {
							return cs.getObject(i + 1);
						}
					}else{
						String type = returnClass.getDeclaredField(properties[i]).getType().getSimpleName();
						// One bean is created lazily and collects every OUT value under its
						// property name.
						if(o == null)
							o = returnClass.newInstance();

						if(cs.getObject(i + 1) == null) {
							BeanUtilsBean.getInstance().setProperty(o, properties[i], null);
						} else if( ObjectTypes.STRING.equals(type) ) {
							BeanUtilsBean.getInstance().setProperty(o, properties[i], cs.getString(i + 1));
						}else if( ObjectTypes.INTEGER.equals(type) || "int".equals(type) ) {
							BeanUtilsBean.getInstance().setProperty(o, properties[i], cs.getInt(i + 1));
						}else if( ObjectTypes.DATE.equals(type) ) {
							BeanUtilsBean.getInstance().setProperty(o, properties[i], cs.getDate(i + 1));
						}else if( ObjectTypes.DOUBLE.equals(type) || "double".equals(type)){
							BeanUtilsBean.getInstance().setProperty(o, properties[i], cs.getDouble(i + 1));
						}else if( ObjectTypes.LONG.equals(type) || "long".equals(type)){
							BeanUtilsBean.getInstance().setProperty(o, properties[i], cs.getLong(i + 1));
						}else {
							BeanUtilsBean.getInstance().setProperty(o, properties[i], cs.getObject(i + 1));
						}
					}
				}
				i++;
			}
			return o;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("Callable Statement problem", e);
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new RuntimeException("Callable Statement problem", e);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw new RuntimeException("Callable Statement problem", e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException("Callable Statement problem", e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new RuntimeException("Callable Statement problem", e);
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new RuntimeException("Callable Statement problem", e);
		} finally {
			// The connection is closed only when it was opened here. The statement is always
			// closed.
			if (conn == null) {
				DBConnectionFactory.getInstance().close(con);
			}
			DBConnectionFactory.getInstance().close(cs);
		}
	}


	/**
	 * When the organizer class declares a field with the same name carrying DBAttribute, that
	 * field replaces f. When the organizer lacks the field, or the field lacks the annotation, f
	 * is kept.
	 */
	protected static Field checkOrganizedField(Field f, Class<?> organizerClass) {
		if (organizerClass != null) {
			try {
				Field x = AgemUtils.getDeclaredFieldForDB(organizerClass,f.getName());

				if (x.isAnnotationPresent(DBAttribute.class)) {
					f = x;
				}
			} catch (NoSuchFieldException e) {
			}
		}
		return f;
	}

	protected static Class<?> getOrganizer(Field f) {
		if (f.isAnnotationPresent(Organizer.class)) {
			Organizer ann = f.getAnnotation(Organizer.class);
			if (Organizer.class.equals(ann.dbOrganizerClazz())) {
				return Organizer.class.equals(ann.clazz()) ? null : ann.clazz();
			} else {
				return ann.dbOrganizerClazz();
			}
		}
		return null;
	}

	/**
	 * Uses only the first row: the factory creates the object and properties are filled by column
	 * position. Returns null when the query yields no row.
	 */
	public static Object queryForObject(Object[] parameters,  String[] properties, String query, AgemFactory factory, Connection conn) {
		java.sql.Connection con = conn;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if (con == null) {
				con = DBConnectionFactory.getInstance().getConnection();
			}
			stmt = DBConnectionFactory.getInstance().getPreparedStatement(con, query);
			setValues(parameters, stmt);
			rs = stmt.executeQuery();
			if (!(rs.next())) {
				return null;
			}
			Object obj = factory.create();
			setProperties(obj, properties, rs);
			return obj;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);

		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(rs);
			DBConnectionFactory.getInstance().close(stmt);
			if (conn == null) {
				DBConnectionFactory.getInstance().close(con);
			}
		}
	}

	/**
	 * Fills the caller's list in place and keeps every row.
	 */
	public static void queryForList(Object[] parameters,  String[] properties, String query, AgemFactory factory, List list, Connection conn) {
		queryForListBy(parameters, properties, query, factory, list, null, conn);
	}
	/**
	 * Appends to the list the caller supplies, without clearing it first. A cursor returning false
	 * drops that row, and all rows are still read.
	 */
	public static void queryForListBy(Object[] parameters,  String[] properties, String query, AgemFactory factory, List list, BDCursorInterface cursor, Connection conn) {
		java.sql.Connection con = conn;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if (con == null) {
				con = DBConnectionFactory.getInstance().getConnection();
			}
			stmt = DBConnectionFactory.getInstance().getPreparedStatement(con, query);
			setValues(parameters, stmt);
			rs = stmt.executeQuery();
			while (rs.next()) {
				Object obj = factory.create();
				setProperties(obj, properties, rs);
				boolean r = true;
				if(cursor != null) {
					r = cursor.execute(obj);
				}
				if(r) {
					list.add(obj);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);

		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			DBConnectionFactory.getInstance().close(rs);
			DBConnectionFactory.getInstance().close(stmt);
			if (conn == null) {
				DBConnectionFactory.getInstance().close(con);
			}
		}
	}

	private static void setProperties(Object obj,  String[] properties, ResultSet rs) throws IllegalAccessException, InvocationTargetException, SQLException {
		int i = 1;
		// properties[i] receives column i+1 as a raw object, converted by BeanUtils to the
		// property's type. A null array throws.
		for(String property : properties) {
			BeanUtilsBean.getInstance().setProperty(obj, property, rs.getObject(i));
			i++;
		}
	}


	public static void setValues(Object[] parameters, PreparedStatement stmt) throws SQLException{
		// With a null array, nothing is bound, so the SQL must have no placeholders.
		if(parameters == null) {
			return;
		}
		int i = 1;
		for(Object param : parameters) {
			setValue(stmt,i, param);
			i++;
		}
	}

	/**
	 * The binding is chosen from the value's runtime class rather than from a type name. Empty
	 * strings become SQL NULL, and any other class, such as java.util.Date, goes to setObject.
	 */
	public static void setValue(PreparedStatement stmt, int key, Object value) throws SQLException{
		if(value == null || "".equals(value)) {
			stmt.setNull(key, java.sql.Types.NULL);
		} else
			if( value instanceof String ) {
				stmt.setString(key, (String) value);
			}else if( value instanceof Integer ) {
				stmt.setInt(key, (Integer) value );
			}else if( value instanceof java.sql.Date ) {
				stmt.setDate(key, (java.sql.Date) value);
			}else if( value instanceof Double ){
				stmt.setDouble(key, (Double) value);
			}else if( value instanceof Long ){
				stmt.setLong(key, (Long) value);
			}else if( value instanceof DBBinaryStream ) {
				DBBinaryStream binaryStream = (DBBinaryStream) value;
				stmt.setBytes(key, (byte[]) binaryStream.getObject());

			} else {
				stmt.setObject(key, value);
			}
	}








	/**
	 * Builds paged SQL for the configured DBMS, so DBMS_INTERFACE must already be assigned.
	 */
	public static String preparePagedSql(String sql, int pageNo, int size) {
		return DBMS_INTERFACE.preparePagedSql(sql, pageNo, size);
	}
	
	
	/**
	 * DBAttribute with no annotation throws at once. The default property class is created
	 * directly and any other class through its no-arg constructor, and setup receives the
	 * annotation, object and field before the instance is returned.
	 */
	protected static DBAttributePropertyInterface getDBAttributePropertyInstance(Object obj, Field field, DBAttribute dbAttribute) throws SecurityException, NoSuchFieldException{

		DBAttributePropertyInterface propertyInterface = null;

		if(dbAttribute == null){
			throw new RuntimeException("Field has no annotation: " + field);
		}

		try{
			if( DefaultDBAttributeProperty.class.equals( dbAttribute.propertyInterface() )){
				propertyInterface = new DefaultDBAttributeProperty();
			}else{
				propertyInterface = (DBAttributePropertyInterface)dbAttribute.propertyInterface().newInstance();
			}
			propertyInterface.setup( dbAttribute , obj, field);
		}catch (InstantiationException e1) {
			throw new RuntimeException(e1);
		} catch (IllegalAccessException e1) {
			throw new RuntimeException(e1);
		}
		return propertyInterface;
	}
	
}
