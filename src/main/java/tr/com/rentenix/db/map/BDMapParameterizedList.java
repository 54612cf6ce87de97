/*
 * Builds and runs SELECT queries for a mapped table, filtered by a parameter table. list and
 * pagedList open a connection when none is given, write a list log entry for loggable objects,
 * call createQueryForList and pass the query to BDMapBase's query helpers, closing only a
 * connection they opened. createQueryForList takes a dynamic query string from the parameter table
 * or a generated SELECT as the base SQL. It collects one condition per non-empty parameter
 * property into QueryGroup objects keyed by group id. prepareQueryCondition then merges those
 * groups into the condition text and numbers the bound parameters.
 */
package tr.com.rentenix.db.map;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.log.DBLogEngineFactory;
import tr.com.rentenix.db.log.DBLoggableInterface;
import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.objects.QueryGroup;
import tr.com.rentenix.db.objects.QueryGroupSortElement;
import tr.com.rentenix.db.objects.QueryParameter;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.db.operations.BDObjectPool;

public class BDMapParameterizedList extends BDMapBase {
    /**
     * Shared or pooled exactly as in BDMapInsert: this instance serves callers only until
     * preparePool creates a pool.
     */
    private static BDMapParameterizedList instance = null;
    private static BDObjectPool<BDMapParameterizedList> pool = null;

    // get Pooled Instance
    public static BDMapParameterizedList getPooledInstance() {
        if (pool == null) {
            if (instance == null) {
                instance = new BDMapParameterizedList();
            }
            return instance;
        }
        return pool.get();
    }

    // set Pool Size
    public static void preparePool(int size) {
        pool = new BDObjectPool<BDMapParameterizedList>(size) {
            @Override
            public BDMapParameterizedList create() {
                return new BDMapParameterizedList();
            }
        };
        instance = null;
    }

    private BDMapParameterizedList() { }

    /**
     * An empty orderBy lets createQueryForList use the parameter table's order or " order by 1 ".
     */
    public List<?> list( DBMapParameterTable param, DBMapTable obj ) {
        return list( param, obj, "", null, null );
    }

    public List<?> list( DBMapParameterTable param, DBMapTable obj, BDCursorInterface cursor ) {
        return list( param, obj, "", cursor, null );
    }

    public List<?> list( DBMapParameterTable param, DBMapTable obj, Connection conn ) {
        return list( param, obj, "", null, conn );
    }

    public List<?> list( DBMapParameterTable param, DBMapTable obj, BDCursorInterface cursor, Connection conn ) {
        return list( param, obj, "", cursor, conn );
    }

    public List<?> list( DBMapParameterTable param, DBMapTable obj, String orderBy, Connection conn ) {
        return list( param, obj, orderBy, null, conn );
    }

    /**
     * Returns the records of the object's table that match the given parameters.
     * @param param the search parameters
     * @param obj the mapped table
     * @param orderBy the order clause
     * @param cursor optional cursor used to read the rows
     * @param conn optional connection; a new one is opened and closed if null
     * @return the matched records, or null if the table or parameters are missing
     */
    public List<?> list( DBMapParameterTable param, DBMapTable obj, String orderBy, BDCursorInterface cursor, Connection conn ) {
        // Returns null before any connection is obtained.
        if( obj == null || obj.getTableName() == null || param == null ) {
            return null;
        }
        // No commit or rollback follows, since the method only reads.
        Connection connection = (conn == null ? DBConnectionFactory.getInstance().getConnection() : conn);

        try {
            if( obj instanceof DBLoggableInterface ) {
                DBLogEngineFactory.getInstance().getLogEngine().listLog( (DBLoggableInterface) obj, connection);
            }

            SelectMapQuery query = createQueryForList(param,obj,orderBy);
            // A non-null cursor selects the cursor-driven queryForList overload.
            List<?> retVal = 
                    cursor == null ? 
                            BDMapBase.queryForList( query, connection) : 
                                BDMapBase.queryForList( query, cursor, connection );
            return retVal;
        } catch ( RuntimeException e ){
            throw e;
        } catch( Exception e ) {
            throw new RuntimeException( e );
        } finally {
            if( conn == null ) { // if a connection was passed no need to close it.
                DBConnectionFactory.getInstance().close( connection );
            }
        }
    }


    /**
     * Creates the group on first use. Each non-empty condition is followed by " AND ", so group
     * text always ends with a trailing " AND " that insertGroupSql and addLeakingGroupsSqls chomp
     * later. Example: "A = ?" then "B > ?" gives "A = ? AND B > ? AND ".
     */
    private void addToGroup(Map<String,QueryGroup> groupMap, String groupId, String condition, QueryParameter parameter) {
        QueryGroup queryGroup = groupMap.get(groupId);
        if ( queryGroup == null ) {
            queryGroup = new QueryGroup();
            queryGroup.setGroupId( groupId );
            groupMap.put(groupId, queryGroup);
        }
        if ( !AgemUtils.isEmpty(condition) ) {
            queryGroup.getGroupQuery().append( condition ).append( " AND " );
        }
        if ( parameter != null ) {
            queryGroup.addParameter(parameter);
        }
    }

    public SelectMapQuery createQueryForList( DBMapParameterTable param, DBMapTable obj, String orderBy ) {

        // first get the query string, in case there is a dynamic query involved, the query with return column list
        // should be used, hence only one create query method is created and full fledged general query with all properties
        // is not created.
        String queryString = "";
try {
    // The dynamic query class is instantiated through its no-argument constructor on every call
    // and receives the parameter table.
    if ( param.getDynamicQueryString() != null ) {
        queryString = param.getDynamicQueryString().newInstance().getQueryString(param);
    }
} catch ( Exception e ) { throw new RuntimeException ( e ); }

        SelectMapQuery query = null;
        // Without a dynamic query, the generated SELECT is the base SQL; with one, the SELECT is
        // built only for its return field mapping (useOrder true), and the dynamic text stays the
        // base.
        if ( AgemUtils.isEmpty( queryString ) ) { 
            query = createQueryForSelect(obj,false);
            queryString = query.getQuery();
        } else {
            query = createQueryForSelect(obj,true);
        }

        // " order by 1 " is used only when neither orderBy nor the parameter table's order is set.
        if( orderBy == null || AgemUtils.isEmpty(orderBy.trim())) {
            try {
            if ( AgemUtils.isEmpty(param.getOrder()) ) {
                orderBy = " order by 1 ";
            }
            }catch ( Exception e ) { }
        }

        // The parameter table's order applies only while orderBy is still empty; " ORDER BY " is
        // prefixed unless the text already contains it, in any case. Example: "NAME DESC" becomes
        // " ORDER BY NAME DESC".
        if ( param.getOrder() != null && !"".equals( param.getOrder() ) && (orderBy == null || "".equals(orderBy))) {
            orderBy = StringUtils.upperCase( param.getOrder() ).indexOf( "ORDER BY" ) == -1 ? " ORDER BY " + param.getOrder() : param.getOrder();
        }

        Map<String,QueryGroup> groupMap = new HashMap<String,QueryGroup>();
        // Left empty here, so prepareQueryCondition does not call orderedParamList and skips its
        // insertGroupSql loop.
        String groupCondition = "";

        for( Map.Entry<String, DBMapProperty> entry : param.getProperties().entrySet() ) {
            try {
                Object o = null;
                DBMapProperty prop = entry.getValue();

                // A select default value class overrides the property's own value; a null or
                // empty-string result adds no condition.
                if( prop.getSelectDefaultValueClass() != null 
                        && prop.getSelectDefaultValueClass() != DBDefaultValueInterface.class ) {
                    o = BDBase.getInstance().getDefaultValue(prop.getSelectDefaultValueClass());
                } else {
                    o = prop.getValue();
                }

                if( o == null || "".equals(o) ) {
                    continue;
                }
                String condition = "";

                // Condition text is the column, the compare operator, then a placeholder or the
                // format.
                condition = prop.getColumnName()+" "+prop.getCompare()+" ";

                if("".equals(prop.getFormat())) {
                    condition += "?";
                    addToGroup(groupMap,"$$DEFAULT_GROUP$$",condition,new QueryParameter(o,prop.getType()));
                    continue;
                }

                // Every identifier in the format becomes "?", and the same value is bound once per
                // occurrence. Only the first addToGroup call carries the condition text, so it is
                // appended once. Example: a format holding the identifier twice yields one
                // condition and two parameters with the same value.
                condition += StringUtils.replace( prop.getFormat(), 
                        DBMapProperty.DEFAULT_FORMAT_IDENTIFIER, "?");
                int n = StringUtils.countMatches( prop.getFormat(), 
                        DBMapProperty.DEFAULT_FORMAT_IDENTIFIER);
                for( int i = 0; i < n; ++i ) {
                    addToGroup(groupMap,"$$DEFAULT_GROUP$$", i == 0 ? condition : "", 
                            new QueryParameter(o,prop.getType()));
                }
                // A format without the identifier still adds its condition, with no parameter.
                if( n == 0 ) {
                    addToGroup(groupMap,"$$DEFAULT_GROUP$$", n == 0 ? condition : "", null);
                }
            } catch( AgemServiceException e ) {
                throw e;
            } catch( Throwable e ) {
                e.printStackTrace();
                if( e instanceof RuntimeException ) {
                    throw (RuntimeException)e;
                }
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        query = prepareQueryCondition( param, query, queryString, groupCondition, groupMap);

        query.setQuery( query.getQuery() + " " + orderBy );
        query.setGlobalCountQuery(param.getGlobalCountQuery());
        return query;
    }

    /**
     * The main table is aliased T, and each distinct joined table plus join condition gets T1, T2
     * and so on. Without useOrder, returnFields is keyed by a running count from 1 that follows
     * the order of the select list. With useOrder, it is keyed by each property's queryListOrder.
     */
    private SelectMapQuery createQueryForSelect( DBMapTable obj, boolean useOrder ) {
        String tableAliasDefault = "T";
        int tableAliasCount = 1;

        StringBuffer joins = new StringBuffer();
        Map<String,String> alias = new HashMap<String,String>();

        // Start creating the query params.
        String dbObject = obj.getTableName() + " " + tableAliasDefault + " ";
        Map<Object,DBMapItem> returnFields = new HashMap<Object,DBMapItem>();
        StringBuffer queryString = new StringBuffer();
        int returnFieldCount = 0;
        for( Map.Entry<String, DBMapProperty> entry : obj.getProperties().entrySet() ) {
            String name = entry.getKey();
            DBMapProperty prop = entry.getValue();
            try { 
                // With useOrder only properties with a queryListOrder are selected; otherwise a
                // property is selected if it loads on select or has a queryListOrder.
                if( (useOrder && prop.getQueryListOrder() == null) || (!prop.getLoadOnSelect() && !useOrder && prop.getQueryListOrder() == null) ) {
                    continue;
                }

                // Prepare the returnFields Map;
                if( !useOrder ) {
                    returnFieldCount++;
                    returnFields.put( returnFieldCount, new DBMapItem( name, prop.getType() ) );
                } else {
                    returnFields.put( prop.getQueryListOrder(), new DBMapItem( name, prop.getType() ) );
                }

                String tableAlias;

                if( prop.getDisplayField() ) { // the value comes from a joined table
                    String key = prop.getDisplayFieldJoinTable()+" "+prop.getDisplayFieldJoinCondition();
                    // Display fields sharing a join table and condition reuse one alias, so the
                    // join appears once. Example: two such fields share T1, and one with another
                    // condition gets T2.
                    if ( alias.containsKey( key ) ) {
                        tableAlias = alias.get( key );
                    } else {
                        tableAlias = tableAliasDefault + tableAliasCount;
                        tableAliasCount++;

                        joins.append(" LEFT OUTER JOIN ").append(prop.getDisplayFieldJoinTable()).append(" ").append(tableAlias).
                            append(" ON ").append(BDBase.prepareJoinCondition(prop.getDisplayFieldJoinCondition(), 
                                    tableAliasDefault,tableAlias));
                        alias.put( prop.getDisplayFieldJoinTable()+" "+prop.getDisplayFieldJoinCondition(), tableAlias );
                    }
                } else {
                    tableAlias = tableAliasDefault;
                }

                // The read format wraps the alias-qualified column in place of its identifier.
                if (prop.getFormatRead() != null ) {
                    queryString.append( StringUtils.replace(prop.getFormatRead(), 
                            DBMapProperty.DEFAULT_FORMAT_IDENTIFIER, tableAlias+"."+prop.getColumnName())).append( "," );
                } else {
                    queryString.append( tableAlias + "." + prop.getColumnName() ).append( "," );
                }
            } catch( Throwable e ) {
                e.printStackTrace();
                if( e instanceof RuntimeException ) {
                    throw (RuntimeException)e;
                }
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        // Create the query to be sent
        StringBuffer paramQuery = new StringBuffer();
        // chop removes the trailing comma; the joins follow "FROM table T ".
        paramQuery.append("SELECT ").append( StringUtils.chop(queryString.toString()) ).
        append( " FROM " ).append( dbObject ).append(joins.toString());

        SelectMapQuery query = new SelectMapQuery();
        query.setQuery( paramQuery.toString() );
        query.setReturnFields( returnFields );

        return query;
    }

    /**
     * For each non-default group, one sort element is added per occurrence of "$groupId" in
     * groupCondition. Parameters are then numbered from 1 in sorted order, and each group is
     * marked as added so the leaking steps skip it. Example: "$A OR $B AND $A" yields A's
     * parameters, then B's, then A's again.
     */
    private Map<Integer,QueryParameter> orderedParamList( Map<String,QueryGroup> groupMap, String groupCondition ) {
        Map<Integer,QueryParameter> retVal = new HashMap<Integer,QueryParameter>();
        List<QueryGroupSortElement> orderedList = new ArrayList<QueryGroupSortElement>();

        for( Map.Entry<String, QueryGroup> entry : groupMap.entrySet() ) {
            if ( "$DEFAULT_GROUP$".equals(entry.getKey())) { // these conditions will be attached last.
                continue;
            }
            int[] positions = getPositionsInSql(groupCondition, entry.getKey());

            // Each group is added once for every position it appears at, then the list is sorted by position
            if ( positions.length > 0 ) {
                for ( int i = 0; i < positions.length; ++i) {
                    orderedList.add(new QueryGroupSortElement( positions[i], entry.getValue()) );
                }
            }
        }
        Collections.sort( orderedList );

        int paramOrder = 1;

        QueryGroupSortElement[] queryList = new QueryGroupSortElement[orderedList.size()];
        orderedList.toArray(queryList);
        for ( QueryGroupSortElement q : queryList ) {
            for ( int i = 0; i < q.getQueryGroup().getConditionCount(); ++i ) {
                retVal.put(paramOrder, q.getQueryGroup().getParams().get(i) );
                q.getQueryGroup().setAddedToList(true);
                ++paramOrder;
            }
        }
        return retVal;
    }

    /**
     * Each search starts just past the previous hit. Example: "$G1 AND $G1" with id G1 gives count
     * 2; the first hit is at 0, and the second is found at 7 in substring(1), plus 1, giving 8.
     */
    private int[] getPositionsInSql(String groupCondition, String groupId ) {
        String searchableGroupId = "$" + groupId;
        int count = StringUtils.countMatches( groupCondition, searchableGroupId );
        int[] retVal = new int[count];
        int offset = -1;
        for ( int i = 0; i < count ; ++i ) {
            retVal[i]= StringUtils.indexOf(groupCondition.substring(offset+1), searchableGroupId) + (offset == -1 ? 0 : offset+1);
            offset = retVal[i];
        }
        return retVal;
    }

    /**
     * Positional parameters come first and leaking group parameters are appended after them. The
     * group markers are then replaced, leaking SQL is added, leftover markers are neutralised, and
     * the result is spliced into the base SQL.
     */
    private SelectMapQuery prepareQueryCondition(DBMapParameterTable param, SelectMapQuery query, String queryString, String groupCondition, Map<String,QueryGroup> groupMap) {
        // put query params
        if ( !"".equals( groupCondition ) ) {
            query.setQueryParams( orderedParamList( groupMap, groupCondition ) );
        }
        addLeakingGroupsParameters(groupMap, query.getQueryParams()); 

        // If the condition place indicator occurs more than once, add the group parameters again for each extra occurrence
        if ( param.getConditionPlaceIndicator() != null && !"".equals(param.getConditionPlaceIndicator().trim()) ) {
            // The indicator is compiled as a regular expression here, while prepareQueryString
            // matches it as plain text.
            Pattern p = Pattern.compile( param.getConditionPlaceIndicator() );
            Matcher m = p.matcher( queryString );
            int count = 0;
            while ( m.find() ) { ++count; }

            // Pre-decrement: three matches add the leaking parameters twice more, three copies in
            // total with the call above, one per place the conditions will be inserted.
            while( --count > 0 ) {
                addLeakingGroupsParameters(groupMap, query.getQueryParams());
            }
        }

        String querySql = new String(groupCondition.trim());

        if ( !"".equals(groupCondition.trim())) {
            for( Map.Entry<String, QueryGroup> entry : groupMap.entrySet() ) {
                if ( "$DEFAULT_GROUP$".equals(entry.getKey())) { // these conditions will be attached last.
                    continue;
                }
                querySql = insertGroupSql(querySql,entry.getKey(),entry.getValue().getGroupQuery().toString());
            }
        }

        querySql = addLeakingGroupsSqls( querySql, groupMap);
        querySql = clearEmptyGroups( querySql );
        query.setQuery( prepareQueryString( param, queryString, querySql ) );
        return query;
    }

    /**
     * The connector is " AND " if the base SQL contains WHERE anywhere in any case, else " WHERE
     * ", unless conditionStartWith is given. Without an indicator, conditions go before the first
     * " GROUP " or at the end. With one, every occurrence of the indicator is replaced.
     */
    private String prepareQueryString( DBMapParameterTable param,String queryString, String querySql ) {
        int conditionPlace = 
            (!("".equals(param.getConditionPlaceIndicator())) && param.getConditionPlaceIndicator() != null) ? 
                    queryString.indexOf( param.getConditionPlaceIndicator() ) : -1;

                    String connectStr = "";

                    if ( AgemUtils.isEmpty( param.getConditionStartWith() ) ) {        
                        connectStr = queryString.toUpperCase().contains("WHERE") ? " AND " : " WHERE ";
                    } else {
                        connectStr = " "+param.getConditionStartWith().toString()+" ";
                    }

                    if ( conditionPlace == -1 ) { // no condition place defined
                        // Example: "SELECT T.A FROM X T GROUP BY T.A" with "T.B = ?" becomes
                        // "SELECT T.A FROM X T WHERE T.B = ? GROUP BY T.A".
                        int groupByPlace = queryString.toUpperCase().indexOf(" GROUP ");
                        if ( !"".equals( querySql ) ) {
                            return 
                            (groupByPlace != -1) ? 
                                    queryString.substring(0, groupByPlace) + connectStr + querySql + queryString.substring(groupByPlace) : 
                                        queryString + connectStr + querySql;
                        } else {
                            return queryString;
                        }
                    } else {
                        if ( !"".equals( querySql ) ) {
                            return org.apache.commons.lang.StringUtils.replace(queryString, param.
                                    getConditionPlaceIndicator(), connectStr + querySql);
                        } else {
                            // With no conditions the indicator is simply removed.
                            return org.apache.commons.lang.StringUtils.replace(queryString, param.
                                    getConditionPlaceIndicator(), "");
                        }
                    }
    }

    /**
     * Numbering continues from size()+1, which relies on keys running 1..n without gaps. Example:
     * with two existing parameters, a group holding two more adds keys 3 and 4.
     */
    private void addLeakingGroupsParameters( Map<String,QueryGroup> groupMap , Map<Integer,QueryParameter> queryParams ) {
        int startIndex = queryParams.size()+1;

        for ( Map.Entry<String, QueryGroup> entry : groupMap.entrySet() ) {
            if ( !entry.getValue().isAddedToList() ) {
                for ( int i = 0; i < entry.getValue().getConditionCount(); ++i ) {
                    queryParams.put(startIndex++, entry.getValue().getParams().get(i));
                }
            }
        }
    }

    /**
     * Concatenates the SQL of all groups not yet placed and chomps the final " AND ". If other
     * conditions exist, both parts are parenthesised and joined by AND. Example: "" with leaking
     * "A = ? AND B = ? AND " gives "A = ? AND B = ?".
     */
    private String addLeakingGroupsSqls( String querySql, Map<String,QueryGroup> groupMap ) {
        StringBuffer leaking = new StringBuffer();
        for ( Map.Entry<String, QueryGroup> entry : groupMap.entrySet() ) {
            if ( !entry.getValue().isAddedToList() ) {
                leaking.append(entry.getValue().getGroupQuery());
            }
        }

        if ( leaking.length() > 0 ) {
            if ( "".equals(querySql) ) {
                querySql = StringUtils.chomp( leaking.toString(), " AND " );
            } else {
                querySql = "(" + querySql + " ) AND (" + StringUtils.chomp( leaking.toString(), " AND " )+" ) ";
            }
        }
        return querySql;
    }

    /**
     * Every "$groupId" marker is replaced by the group's conditions in parentheses, with the
     * trailing " AND " removed.
     */
    private String insertGroupSql(String querySql, String groupId, String groupSql ) {
        String from = "$"+groupId;
        String to = " (" + StringUtils.chomp(groupSql," AND ") + ") ";
        return org.apache.commons.lang.StringUtils.replace(querySql, from, to);
    }

    /**
     * Any marker left after substitution, running from "$" to a space, tab, ")" or the end, is
     * replaced everywhere by the always-true "( 1 = 1 )", so groups without conditions do not
     * filter rows.
     */
    private String clearEmptyGroups(String querySql) {
        int pos = StringUtils.indexOf(querySql,"$");
        while ( pos >= 0 ) {
            int end = StringUtils.indexOfAny( querySql.substring(pos), new char[]{' ','\t',')'} );
            if ( end == -1 ) {
                end = querySql.length() - pos;
            }
            querySql = org.apache.commons.lang.StringUtils.replace(querySql, querySql.substring(pos,pos+end),"( 1 = 1 )");
            pos = StringUtils.indexOf(querySql,"$");
        }
        return querySql;
    }

    public PagedList pagedList( DBMapParameterTable param, DBMapTable obj, PagedList pagedList, Connection conn ) {
        return pagedList( param, obj, pagedList, null, conn );
    }

    /**
     * Connection and log handling match list. An empty orderBy means the parameter table's order
     * or " order by 1 ", and a null cursor is passed through to queryForPagedList.
     */
    public PagedList pagedList( DBMapParameterTable param, DBMapTable obj, PagedList pagedList, BDCursorInterface cursor, Connection conn ) {
        if( obj == null || obj.getTableName() == null || param == null ) {
            return null;
        }
        Connection connection = (conn == null ? DBConnectionFactory.getInstance().getConnection() : conn);

        try {
            if( obj instanceof DBLoggableInterface ) {
                DBLogEngineFactory.getInstance().getLogEngine().listLog( (DBLoggableInterface) obj, connection);
            }

            SelectMapQuery query = createQueryForList(param,obj,"");
            return BDMapBase.queryForPagedList( pagedList, query, cursor, connection );
        } catch ( RuntimeException e ){
            throw e;
        } catch( Exception e ) {
            throw new RuntimeException( e );
        } finally {
            if( conn == null ) { // if a connection was passed no need to close it.
                DBConnectionFactory.getInstance().close( connection );
            }
        }
    }

    public static BDMapBase getInstance() {
        return getPooledInstance();
    }
}
