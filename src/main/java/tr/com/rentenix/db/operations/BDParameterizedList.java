/*
 * Builds and runs SELECT queries from annotated parameter objects. Each parameter field, either
 * directly on the object or inside nested sub forms, becomes an SQL condition with bound
 * parameters when its value is non-null and non-empty. Conditions are collected into named groups.
 * The groups are substituted into the class's group-condition template at "$groupId" markers, and
 * any group not placed there is ANDed on. Parameters are numbered by the position of their group's
 * marker so that binding order follows the SQL text. The public list, cursor and pagedList methods
 * open a connection when none is given, log loggable objects, build the query through
 * createQueryForList and close only a connection they opened themselves.
 */
package tr.com.rentenix.db.operations;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.db.anotations.DBSubParameterForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;
import tr.com.rentenix.db.objects.QueryGroup;
import tr.com.rentenix.db.objects.QueryGroupSortElement;
import tr.com.rentenix.db.objects.QueryParameter;
import tr.com.rentenix.db.objects.SelectQuery;

public class BDParameterizedList extends BDBase {

	/**
	 * Shared instance used only while no pool has been prepared.
	 */
	private static BDParameterizedList instance = null;
	private static BDObjectPool<BDParameterizedList> pool=null;
	/**
	 * Performance icin bir pool da kullanilabilir
	 */
	public static BDParameterizedList getInstance() {
		// Without a pool, the single instance is created lazily on first call; once preparePool
		// has run, every call takes an object from the pool instead.
		if(pool ==null){
			if (instance == null)
				instance = new BDParameterizedList();
			return instance;
		}else{
			return pool.get();
		}
	}

	/**
	 * Performans icin bir pool kullanilacaksa once bu metod cagirilmali
	 * @param bSize
	 */
	public static void preparePool(int bSize){
		// The pool builds new instances through this factory method, since the constructor is
		// private.
		pool = new BDObjectPool<BDParameterizedList>(bSize) {
			@Override
			public BDParameterizedList create() {
				return new BDParameterizedList();
			}
		};
		// Once a pool exists getInstance uses it, so the shared instance is dropped.
		instance = null;
	}
	
	private BDParameterizedList() {
		
	}

	public List<?> list(Object obj) {
		return list(obj, "", null);
	}

	public List<?> list(Object obj, BDCursorInterface cursor){
		return list(obj, "", cursor, null);
	}

	public List<?> list(Object obj, Connection con){
		return list(obj, "", null, con);
	}
	public List<?> list(Object obj, BDCursorInterface cursor, Connection con){
		return list(obj, "", cursor, con);
	}

	public List<?> list(Object obj, String orderBy, Connection con) {
		return list(obj, orderBy, null, con);
	}

	public List<?> list(Object obj, String orderBy,BDCursorInterface cursor, Connection con) {
		// Returns null instead of a list when checkDBParameterObject returns no class for obj.
		Class<?> clazz = BDBase.checkDBParameterObject(obj);
		if (clazz == null) {
			return null;
		}
		Connection connection = con;
		// This method owns the connection only when the caller passed none; the finally block
		// closes it in exactly that case.
		if (con == null) {
			
			connection = DBConnectionFactory.getInstance().getConnection();
		}
		List<?> retVal;
		try {
			// Logging runs on the same connection, before the query is built.
			if (obj instanceof DBLoggableInterface) {
				DBLogEngineFactory.getInstance().getLogEngine().listLog((DBLoggableInterface) obj, connection);
			}
			SelectQuery query = createQueryForList(clazz, obj, orderBy);
			// A null cursor loads the whole result list; otherwise rows go through the cursor
			// variant of queryForList.
			if(cursor == null){
				retVal = queryForList(query, connection);
			}else{
				retVal = queryForList(query,cursor, connection);	
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			
			// Checked exceptions are wrapped; runtime exceptions pass through unchanged.
			throw new RuntimeException(e);
		} finally {
			if (con == null) {
				DBConnectionFactory.getInstance().close(connection);
			}
		}

		return retVal;
	}

	private void addToGroup(Map<String, QueryGroup> groupMap, String groupId,
			String condition, QueryParameter parameter) {
		// A group is created the first time its id is seen. Each condition is stored with a
		// trailing " AND ", which insertGroupSql and addLeakingGroupsSqls later strip with chomp.
		QueryGroup queryGroup = groupMap.get(groupId);
		if (queryGroup == null) {
			queryGroup = new QueryGroup();
			queryGroup.setGroupId(groupId);
			groupMap.put(groupId, queryGroup);
		}
		if (!AgemUtils.isEmpty(condition)) {
			queryGroup.getGroupQuery().append(condition).append(" AND ");
		}
		// A null parameter means the condition has no bind variable; an empty condition adds only
		// a parameter, for repeated placeholders.
		if(parameter !=null){
				queryGroup.addParameter(parameter);	
		}
	}

	public SelectQuery createQueryForList(Class<?> clazz, Object obj, String orderBy) {
		DBParameterObject parameterObject = clazz.getAnnotation(DBParameterObject.class);
		String queryString = "";
		try {

			// A new helper object is made on each call through its no-arg constructor; it produces
			// the base SQL text from obj.
			DBParameterDynamicQueryObject dynamicQueryObject = (DBParameterDynamicQueryObject) parameterObject
					.dynamicQueryString().newInstance();

			queryString = dynamicQueryObject.getQueryString(obj);

		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// When the caller gives a null or blank order and the annotation declares none, results
		// are ordered by the first column.
		if (orderBy == null || AgemUtils.isEmpty(orderBy.trim())) {
			try {
				if (AgemUtils.isEmpty(parameterObject.order())) {
					orderBy = " order by 1 ";
				}
			} catch (Exception e) {
			}
		}
		Map<Object, Field> returnFields;
		Class<?> returnClass = parameterObject.resultClass();
		// The declared order is used only when orderBy is null or exactly "". For example, order
		// "name" becomes " ORDER BY name", while "order by name desc" is used as is.
		if(parameterObject.order() !=null && !"".equals(parameterObject.order())&&(orderBy ==null||"".equals(orderBy))){
			if(StringUtils.upperCase(parameterObject.order()).indexOf("ORDER BY") ==-1){
				orderBy = new StringBuilder(" ORDER BY ").append(parameterObject.order()).toString();	
			}else{
				orderBy = parameterObject.order();
			}
			
		}
		// The first subResultOrder entry, minus one, caps how many propertyMapping entries map to
		// columns. For example, {4} gives endIndex 3, so mapping entries 0 to 2 become columns 1
		// to 3.
		Integer endIndex = (parameterObject.subResultOrder() != null&&parameterObject.subResultOrder().length >0)
				?new Integer(parameterObject.subResultOrder()[0]-1):null;

		returnFields = prepareReturnFieldsForList(returnClass,parameterObject.propertyMapping(),null,endIndex);

		Map<String, QueryGroup> groupMap = new HashMap<String, QueryGroup>();

		// BECAUSE OF WE DONT KNOW ORDER OF PROPERTIES IN FUNCTION AND THE USER
		// HAVE TO PLACE PARAMETERS WITH THE SAME ORDER
		// FOLOWING ALGORITHM IS USED
		// 1- FIND GROUP WHERE KEY WORKING
		// 2- FIND PLACE OF THAT PROPERTY IN DYNAMIC QUERY AND PUT IT IN THE IN
		// PROPER PLACE
		// 3- IF ONE PROPERTY SHOULD BE PUT IN SPECIFIED PLACES MORE THAN ONE
		// FOLOWING STEPS ARE NEEDED
		// 3-1 ASSUME SEARCHING WORD AS $<GROUP_ID>
		// 3-2 FIND OCCURRANCES OF THAT STRING AND DETERMINER THE POSITION OF
		// INDEX
		// 3-3 PUT NUMBER AS MUCH AS INDECES COUNT
		Collection<Object[]> attributeEntries = new ArrayList<Object[]>();

		// Each entry is {field, annotation, target}, where target is the object that holds the
		// value; for sub-form fields that is the nested form. The list is cleared for every
		// declared field.
		for (Field field : clazz.getDeclaredFields()) {
			try {
				attributeEntries.clear();
				if (field.isAnnotationPresent(DBSubParameterForm.class)) {

					// Sub forms are followed at most three levels deep.
					getSubFormAnnotations(field, obj, attributeEntries,3);

				} else if (field.isAnnotationPresent(DBParameterAttribute.class)) {
					attributeEntries.add(new Object[] { field,
							field.getAnnotation(DBParameterAttribute.class), obj });
				}
				for (Object[] entry : attributeEntries) {
					Object value = null;
					field = (Field) entry[0];
					DBParameterAttribute annotation = (DBParameterAttribute) entry[1];
					Object target = entry[2];

					// A custom default-value class supplies the value in place of reading the bean
					// property.
					if (annotation.selectDefaultValueClass() != null
							&& annotation.selectDefaultValueClass() != DBDefaultValueInterface.class) {
						value = super.getDefaultValue(annotation.selectDefaultValueClass(), target, field);
					} else {

						value = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(target, field.getName());
					}
					// A null or empty-string value adds no condition and no parameter for this
					// field.
					if (value == null || "".equals(value)) {
						continue;
					} else {
						String condition = "";

						// For "exists" the column name is not used; the format supplies the
						// subquery inside "exists (", which is closed after the format text is
						// appended.
						if ("exists".equals(annotation.compare())) {
							condition = new StringBuilder(annotation.compare()).append(" (").toString();
						} else {
							condition = new StringBuilder(annotation.columnName()).append(" ")
									.append(annotation.compare()).append(" ").toString();
						}
						// Each $ in the format becomes a bind marker. For example, compare "like"
						// with format "upper($)" gives "col like upper(?)" and placeholderCount 1.
						if (!"".equals(annotation.format())) {

							condition = new StringBuilder(condition).append(
									StringUtils.replace(annotation.format(), "$",
											"?")).toString();
							int placeholderCount = StringUtils.countMatches(annotation.format(),
									"$");
							if ("exists".equals(annotation.compare())) {
								condition = new StringBuilder(condition).append(" )").toString();
							}
							if (value.getClass().isArray()) {
								Object[] arrayValues = (Object[]) value;
								int questionMarkCount = StringUtils.countMatches(condition,
										"?");
								// A single marker is expanded to one marker per array element.
								if (questionMarkCount == 1) {
									if(annotation.compare().equalsIgnoreCase("in")){
										Collection<String> bindCollection = new ArrayList<String>();
										// Every 990th element closes the current IN list with a -1
										// literal and opens a new one. For 1000 values this gives
										// "col in (?,...,-1) or col in (?,...)", and the number of
										// markers still equals the number of elements.
										for (int i = 1; i < arrayValues.length+1; i++) {
											if(i%990 ==0){
												bindCollection.add(new StringBuilder("-1) or ").append(annotation.columnName()).append(" in (").append("?").toString()); 
											}else{
												bindCollection.add("?"); 
											}
										}
										String d = StringUtils.join(bindCollection.iterator(), ",");
										condition = StringUtils.replace(condition,	"?", d);
										// With 990 or more values the OR-joined IN lists are
										// wrapped in parentheses so they stay one condition when
										// the group joins it to others with AND.
										if(arrayValues.length >=990){
											condition = new StringBuilder("(").append(condition).append(")").toString();;	
										}
									}else{
										// Repeats "?," n times, then split and join drop the
										// trailing comma; n=3 gives "?,?,?". An empty array adds
										// no markers and, below, no condition at all.
										String d = StringUtils.repeat("?" + ",",arrayValues.length);
										d = StringUtils.join(StringUtils.split(d, ","), ",");
										condition = StringUtils.replace(condition,	"?", d);
									}
								} else if (questionMarkCount != arrayValues.length) {

									new RuntimeException("Parametre sayısı ile uyumsuz");
								}
								// The condition is attached only with the first element. Each
								// element is bound separately, typed by its own runtime class, or
								// null when the element is null.
								int index = 0;
								for (Object element : arrayValues) {
									addToGroup(groupMap, annotation.group(), index == 0 ? condition
											: "",// BECAUSE
																			// OF
																			// WE
																			// WILL
																			// ADD
																			// CONDITION
																			// ONLY
																			// ONE
																			// TIME
											new QueryParameter(element, element == null ? null : element.getClass()
													.getSimpleName()));
									index++;
								}

							} else {
								// A scalar value is bound once for each $ in the format, so the
								// format "$ and $" binds the same value twice.
								for (int index = 0; index < placeholderCount; index++) {
									addToGroup(groupMap, annotation.group(), index == 0 ? condition : "",// BECAUSE
																																				// OF
																																				// WE
																																				// WILL
																																				// ADD
																																				// CONDITION
																																				// ONLY
																																				// ONE
																																				// TIME
											new QueryParameter(value, field.getType().getSimpleName()));

								}
								// A format without any $ adds its condition with no parameter, so
								// the value only switches the condition on.
								if (placeholderCount == 0) {

									addToGroup(groupMap, annotation.group(), (placeholderCount == 0) ? condition
											: "",// BECAUSE
																			// OF
																			// WE
																			// WILL
																			// ADD
																			// CONDITION
																			// ONLY
																			// ONE
																			// TIME
											null);
								}
							}

						} else {
							// With no format the condition is "col op ?", with one binding typed
							// by the field's declared type.
							condition = new StringBuilder(condition).append("?")
									.toString();

							addToGroup(groupMap, annotation.group(), condition, new QueryParameter(value, field
									.getType().getSimpleName()));

						}

					}

				}
			} catch (AgemServiceException e) {
				// AgemServiceException and other runtime exceptions are rethrown as they are;
				// checked throwables are wrapped together with their message.
				throw e;
			} catch (Throwable e) {
				e.printStackTrace();
				if(e instanceof RuntimeException){
					throw (RuntimeException)e;
				}
				throw new RuntimeException(e.getMessage(),e);
			}
		}

		SelectQuery query = new SelectQuery();
		query.setReturnClass(returnClass);
		query.setReturnFields(returnFields);

		query.setSubResultClass(parameterObject.subResultClass());
		query.setSubResultOrder(parameterObject.subResultOrder());
		query.setSubResultProperty(parameterObject.subResultProperty());
		query.setGlobalCountQuery(parameterObject.globalCountQuery());
		query.setPropertyMapping(parameterObject.propertyMapping());

		// Group conditions and parameter numbering are settled here, before the order clause is
		// appended after the whole query text.
		query = prepareQueryCondition(parameterObject, query, queryString, parameterObject.groupCondition(), groupMap);

		query.setQuery(new StringBuilder(query.getQuery()).append(" ").append(orderBy).toString());

		return query;
	}

	private void getSubFormAnnotations(Field f, Object obj, Collection<Object[]> attributeEntries, int iterate)
			throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

		// iterate counts the remaining levels; createQueryForList starts it at 3.
		if(iterate <=0){
			// limits the depth of nested sub forms
			return;
		}

		// A null sub form contributes no entries.
		Object object = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(obj, f.getName());

		if (object == null) {
			return;
		}
		Field orgField;

		for (Field field : f.getType().getDeclaredFields()) {
			if (field.isAnnotationPresent(DBParameterAttribute.class)) {
				Object val = BeanUtilsBean.getInstance().getPropertyUtils().getProperty(object, field.getName());
				// Only non-null values are collected here; empty strings are dropped later, in
				// createQueryForList.
				if (val != null) {
					boolean added = false;
					// When getOrganizer returns a class that has a same-named field with a
					// DBParameterAttribute, that annotation replaces the field's own one. The
					// value is still read from the sub form object.
					Class<?> organizer = BDBase.getOrganizer(f);
					if (organizer != null) {

						try {
							orgField = AgemUtils.getDeclaredFieldForDB(organizer, field.getName());
							if (orgField != null && orgField.isAnnotationPresent(DBParameterAttribute.class)) {
								attributeEntries.add(new Object[] {
										field,
										orgField.getAnnotation(DBParameterAttribute.class),
										object });
								added = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					// If the organizer lookup finds nothing or throws, the field's own annotation
					// is used.
					if (!added) {
						attributeEntries.add(new Object[] { field, field.getAnnotation(DBParameterAttribute.class),
								object });
					}
				}

			} else if (field.isAnnotationPresent(DBSubParameterForm.class)) {
				Class<?> organizer = BDBase.getOrganizer(f);
				// With an organizer, recursion follows the organizer's same-named field only if it
				// carries DBSubParameterForm, and nothing recurses when it does not. Only an
				// exception falls back to the field itself.
				if (organizer != null) {
					try {
						orgField = AgemUtils.getDeclaredFieldForDB(organizer, field.getName());
						if (orgField != null && orgField.isAnnotationPresent(DBSubParameterForm.class)) {
							getSubFormAnnotations(orgField, object, attributeEntries,iterate-1);
						}

					} catch (Exception e) {

						getSubFormAnnotations(field, object, attributeEntries,iterate-1);
					}
				} else {

					getSubFormAnnotations(field, object, attributeEntries,iterate-1);
				}
			}
		}
	}

	private Map<Integer, QueryParameter> orderedParamList(Map<String, QueryGroup> groupMap, String groupCondition) {
		// The result maps 1-based bind positions to parameters.
		Map<Integer, QueryParameter> retVal = new HashMap<Integer, QueryParameter>();

		List<QueryGroupSortElement> orderedList = new ArrayList<QueryGroupSortElement>();
		for (Map.Entry<String, QueryGroup> entry : groupMap.entrySet()) {
			// The default group never takes part in the template ordering, so its parameters and
			// conditions are always appended as leaking ones.
			if ("$DEFAULT_GROUP$".equals(entry.getKey())) {
				continue;
			}
			// Every occurrence of "$groupId" in the template yields one sort element. A group
			// referenced twice therefore has its parameters numbered twice.
			int[] positions = getPositionsInSql(groupCondition, entry.getKey());
			if (positions.length > 0) {
				for (int i = 0; i < positions.length; i++) {
					orderedList.add(new QueryGroupSortElement(positions[i], entry.getValue()));
				}
			}
		}

		// Sorted with QueryGroupSortElement's own ordering; the parameters are then numbered from
		// 1 in that sequence.
		Collections.sort(orderedList);

		int paramOrder = 1;
		for (QueryGroupSortElement q : orderedList) {
			for (int i = 0; i < q.getQueryGroup().getConditionCount(); i++) {
				retVal.put(paramOrder, q.getQueryGroup().getParams().get(i));
				// Marks the group as placed, so addLeakingGroupsParameters and
				// addLeakingGroupsSqls skip it.
				q.getQueryGroup().setAddedToList(true);
				paramOrder++;
			}
		}

		return retVal;
	}

	private int[] getPositionsInSql(String groupCondition, String groupId) {
		String searchableGroupId = new StringBuilder("$").append(groupId).toString();
		int count = StringUtils.countMatches(groupCondition, searchableGroupId);
		int[] retVal = new int[count];

		int offset = -1;

		for (int i = 0; i < count; i++) {
			// Each search starts just after the previous hit. For "$a OR $a" and id a, the first
			// hit is at 0; substring(1) then finds "$a" at 5, and adding 1 gives 6.
			retVal[i] = StringUtils.indexOf(groupCondition.substring(offset + 1), searchableGroupId)
					+ (offset == -1 ? 0 : (offset + 1));
			offset = retVal[i];
		}

		return retVal;
	}

	private SelectQuery prepareQueryCondition(DBParameterObject parameterObject, SelectQuery query, String queryString,
			String groupCondition, Map<String, QueryGroup> groupMap) {
		// With an empty template, parameters are not ordered by group, and every group is handled
		// as leaking.
		if (!"".equals(groupCondition)) {
			query.setQueryParams(orderedParamList(groupMap, groupCondition));
		}
		String querySql;

		// Parameters of unplaced groups are numbered on from the current size plus one.
		addLeakingGroupsParameters(groupMap, query.getQueryParams());

		if (parameterObject.conditionPlaceIndicator() != null
				&& !"".equals(parameterObject.conditionPlaceIndicator().trim())) {

			// The indicator is counted as a regular expression here, while prepareQueryString
			// replaces it as plain text.
			Pattern pattern = Pattern.compile(parameterObject.conditionPlaceIndicator());
			Matcher matcher = pattern.matcher(queryString);
			int count = 0;
			while (matcher.find()) {
				count++;
			}
			// Each extra occurrence of the condition indicator in the query repeats the
			// grouped and leaking-group parameters, since the condition text is substituted at
			// every occurrence.
			while (--count > 0) {
				Map<Integer, QueryParameter> ordered = orderedParamList(groupMap, groupCondition);
				for (int i = 1; i <= ordered.size(); i++) {
					query.getQueryParams().put(query.getQueryParams().size() + 1, ordered.get(i));
				}
				addLeakingGroupsParameters(groupMap, query.getQueryParams());
			}

		}

		// Each placed group's "$id" marker is replaced by its parenthesized conditions; the
		// default group is skipped because it is appended as leaking.
		querySql = new String(groupCondition.trim());
		if (!"".equals(groupCondition.trim())) {
			for (Map.Entry<String, QueryGroup> entry : groupMap.entrySet()) {
				if ("$DEFAULT_GROUP$".equals(entry.getKey())) {
					continue;
				}
				querySql = insertGroupSql(querySql, entry.getKey(), entry.getValue().getGroupQuery().toString());
			}
		}
		// Leaking SQL is added in the same HashMap iteration order as the leaking parameters,
		// since the map is not changed in between, so markers and bindings line up.
		querySql = addLeakingGroupsSqls(querySql, groupMap);
		// Markers of groups that received no condition are removed last, after every real group
		// has been substituted.
		querySql = clearEmptyGroups(querySql);
		query.setQuery(prepareQueryString(parameterObject, queryString, querySql));

		return query;
	}

	private String prepareQueryString(DBParameterObject parameterObject, String queryString, String querySql) {

		// conditionPlace is -1 when no indicator is declared or it does not occur in the query.
		int conditionPlace = ("".equals(parameterObject.conditionPlaceIndicator()) || parameterObject
				.conditionPlaceIndicator() == null) ? -1 : queryString.indexOf(parameterObject
				.conditionPlaceIndicator());
		String connectStr = "";
		// NOT_SPECIFIED joins with AND when "WHERE" appears anywhere in the query, in any case,
		// and with WHERE otherwise; any other value uses the enum's name.
		if (DBParameterObject.ConditionStartTypeEnum.NOT_SPECIFIED.equals(parameterObject.conditionStartWith())) {
			connectStr = queryString.toUpperCase().contains("WHERE") ?" AND "
					:" WHERE ";
		} else {
			connectStr = new StringBuilder(" ").append(parameterObject.conditionStartWith().toString())
					.append(" ").toString();
		}
		if (conditionPlace == -1) {
			// Without an indicator, conditions go before the first " GROUP ". For example, "select
			// x from t group by x" becomes "select x from t WHERE cond group by x"; otherwise they
			// are appended at the end.
			int groupByPlace = queryString.toUpperCase().indexOf(" GROUP ");
			if (!"".equals(querySql)) {
				if(groupByPlace!=-1){
					return new StringBuilder(queryString.substring(0, groupByPlace)).append(connectStr).append(querySql).append(queryString.substring(groupByPlace)).toString();
				}
				return new StringBuilder(queryString).append(connectStr).append(querySql).toString();
			} else {

				return queryString;
			}
		} else {
			// Every occurrence of the indicator is replaced; when there are no conditions, the
			// indicator is simply removed.
			if (!"".equals(querySql.toString())) {

				return StringUtils.replace(queryString, parameterObject.conditionPlaceIndicator(),
						new StringBuilder(connectStr).append(querySql).toString());
			} else {
				return StringUtils.replace(queryString, parameterObject.conditionPlaceIndicator(), "");

			}

		}

	}

	private void addLeakingGroupsParameters(Map<String, QueryGroup> groupMap, Map<Integer, QueryParameter> queryParams) {
		// Numbering continues after the parameters already in the map, so leaking parameters
		// always bind after the placed ones.
		int startIndex = queryParams.size() + 1;
		for (Map.Entry<String, QueryGroup> entry : groupMap.entrySet()) {
			if (!entry.getValue().isAddedToList()) {
				for (int i = 0; i < entry.getValue().getConditionCount(); i++) {
					queryParams.put(startIndex++, entry.getValue().getParams().get(i));
				}
			}
		}
	}

	private String addLeakingGroupsSqls(String querySql, Map<String, QueryGroup> groupMap) {
		StringBuffer leaking = new StringBuffer();
		for (Map.Entry<String, QueryGroup> entry : groupMap.entrySet()) {
			if (!entry.getValue().isAddedToList()) {
				leaking.append(entry.getValue().getGroupQuery());
			}
		}
		// A trailing " AND " is removed. Placed and leaking parts are combined as "(placed ) AND
		// (leaking )".
		if (leaking.length() > 0) {
			if ("".equals(querySql)) {
				querySql = StringUtils.chomp(leaking.toString(), " AND ");
			} else {
				querySql = new StringBuilder("(").append(querySql).append(" ) AND (").append(
						StringUtils.chomp(leaking.toString(), " AND ")).append(" ) ")
						.toString();
			}
		}
		return querySql;
	}

	private String insertGroupSql(String querySql, String groupId, String groupSql) {
		String from = new StringBuilder("$").append(groupId).toString();
		// For example, "a = ? AND b = ? AND " becomes " (a = ? AND b = ?) ".
		String to = new StringBuilder(" (").append(StringUtils.chomp(groupSql, " AND ")).append(") ")
				.toString();
		return StringUtils.replace(querySql, from, to);
	}

	private String clearEmptyGroups(String querySql) {
		int pos = StringUtils.indexOf(querySql, "$");
		while (pos >= 0) {
			// bosluk + tab + )
			int end = StringUtils.indexOfAny(querySql.substring(pos), new char[] {' ', (char) 9, ')' });
			if (end == -1) {
				end = querySql.length() - pos;
			}
			// Replaces every copy of the marker text. For example, "( a = ? ) OR $g2" becomes "( a
			// = ? ) OR ( 1 = 1 )".
			querySql = StringUtils.replace(querySql, querySql.substring(pos, pos + end), "( 1 = 1 )");
			pos = StringUtils.indexOf(querySql, "$");
		}
		return querySql;
	}

	public PagedList pagedList(PagedList pagedList, Connection con) {
		return pagedList(pagedList,null,con);
	}

	public PagedList pagedList(PagedList pagedList,BDCursorInterface cursor, Connection con) {
		// The paged list carries the parameter object; a null result means its class was not
		// accepted.
		Class<?> clazz = BDBase.checkDBParameterObject(pagedList.getParameters());
		if (clazz == null) {
			return null;
		}
		Connection connection = con;
		if (con == null) {
			connection = DBConnectionFactory.getInstance().getConnection();
		}
		PagedList retVal;
		try {
			if (pagedList.getParameters() instanceof DBLoggableInterface) {
				DBLogEngineFactory.getInstance().getLogEngine()
						.listLog((DBLoggableInterface) pagedList.getParameters(), connection);
			}
			// A single blank is passed as the order. This yields " order by 1 " only when no order
			// is declared; otherwise the declared order is not applied here.
			SelectQuery query = createQueryForList(clazz, pagedList.getParameters(), " ");
			retVal = BDBase.queryForPagedList(pagedList, query,cursor, connection);
		} catch (AgemServiceException e) {
			// AgemServiceException passes through; every other exception, runtime ones included,
			// is wrapped.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (con == null) {
				DBConnectionFactory.getInstance().close(connection);
			}
		}

		return retVal;
	}

	public Collection<?> list(Object object, String orderBy) {
		// Runs with no cursor and a connection opened and closed internally.
		return list(object, orderBy, null);
	}

	public Map<Object, Field> prepareReturnFieldsForList(Class<?> returnClass, String[] propertyMapping,Integer startIndex,Integer endIndex) {
		Map<Object, Field> returnFields = new HashMap<Object, Field>();
		// Mapped columns are numbered from 1, starting at startIndex and stopping before endIndex.
		// For example, {"id","name","code"} with endIndex 2 gives {1:id, 2:name}, and an unknown
		// property name throws.
		if (propertyMapping != null && propertyMapping.length > 0 ) {

			int resultSetIndex = 1;
			int i =  (startIndex!=null)?startIndex.intValue():0;
			while(propertyMapping!=null &&i <(endIndex!=null?endIndex.intValue():propertyMapping.length)) {
					try {
						returnFields.put(new Integer(resultSetIndex), returnClass.getDeclaredField(propertyMapping[i]));
						resultSetIndex++;
						i++;
					} catch (SecurityException e) {
						throw new RuntimeException(e);
					} catch (NoSuchFieldException e) {
						throw new RuntimeException(e);
					}

				
			}
			return returnFields;
		}
		// Without a mapping, DBListResultAttribute order values become the keys.
		for (Field field : returnClass.getDeclaredFields()) {
			if (field.isAnnotationPresent(DBListResultAttribute.class)) {
				DBListResultAttribute dbAn = field.getAnnotation(DBListResultAttribute.class);
				assert dbAn.order() != -1;
				returnFields.put(dbAn.order(), field);
			}
		}
		// The last fallback uses DBObject column names as String keys, so the keys may be Integers
		// or Strings.
		if (returnFields.size() == 0 && returnClass.isAnnotationPresent(DBObject.class)) {
			for (Field field : returnClass.getDeclaredFields()) {
				if (field.isAnnotationPresent(DBAttribute.class)) {
					DBAttribute dbAn = field.getAnnotation(DBAttribute.class);
					if (dbAn.columnName() != null && !"".equals(dbAn.columnName())) {
						returnFields.put(dbAn.columnName(), field);
					}
				}
			}
		}

		return returnFields;
	}

	public Collection<?> cursor(Object obj, String orderBy, BDCursorInterface bdCursorInterface, Connection con) {
		Class<?> clazz = BDBase.checkDBParameterObject(obj);
		if (clazz == null) {
			return null;
		}
		// Unlike list, the connection is closed in the try block and again in the catch block
		// rather than in finally, and every exception is wrapped.
		Connection connection = con;
		if (con == null) {
			connection = DBConnectionFactory.getInstance().getConnection();
		}
		List<?> retVal;
		try {
			if (obj instanceof DBLoggableInterface) {
				DBLogEngineFactory.getInstance().getLogEngine().listLog((DBLoggableInterface) obj, connection);
			}
			SelectQuery query = createQueryForList(clazz, obj, orderBy);
			// Always goes through the cursor variant of queryForList.
			retVal = queryForList(query, bdCursorInterface, connection);
			if (con == null) {
				DBConnectionFactory.getInstance().close(connection);
			}

		} catch (Exception e) {
			if (con == null) {
				DBConnectionFactory.getInstance().close(connection);
			}
			throw new RuntimeException(e);
		}

		return retVal;
	}

}
