/*
 * Builds and runs a parameterized INSERT for a mapped table object. insert resolves a connection,
 * writes a log record first when the object is loggable, builds the SQL with createQueryForInsert
 * and executes it. It then commits, rolls back and closes only when it opened the connection
 * itself. Instances come from one lazily created shared instance, or from a BDObjectPool once
 * preparePool has been called. createQueryForInsert walks the object's properties once, collecting
 * column names, optional write formats and bound values, and assembles the statement from them.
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

public class BDMapInsert extends BDMapBase {
    /**
     * Used only while no pool exists; preparePool sets it back to null so later calls go to the
     * pool.
     */
    private static BDMapInsert instance = null;
    private static BDObjectPool<BDMapInsert> pool = null;

    // get Pooled Instance
    public static BDMapInsert getPooledInstance() {
        if (pool == null) {
            if (instance == null) {
                instance = new BDMapInsert();
            }
            return instance;
        }
        return pool.get();
    }

    // set Pool Size
    public static void preparePool(int size) {
        // Replaces any earlier pool; the anonymous create method is how the pool reaches the
        // private constructor.
        pool = new BDObjectPool<BDMapInsert>(size) {
            @Override
            public BDMapInsert create() {
                return new BDMapInsert();
            }
        };
        instance = null;
    }

    /**
     * Private, so instances come only from getPooledInstance or the pool.
     */
    private BDMapInsert() { }

    /**
     * Inserts the object on its own connection, filling sequence columns from their sequences.
     * @param obj the object to insert
     * @return the number of inserted rows, or -1 if the object has no table
     */
    public int insert( DBMapTable obj ) {
        return insert( obj , true , null );
    }

    /**
     * Sequences are used; with a non-null conn the caller owns commit, rollback and close.
     */
    public int insert( DBMapTable obj, Connection conn ) {
        return insert( obj , true , conn );
    }


    public int insert( DBMapTable obj, boolean useSequence, Connection conn ) {
        Connection connection = null;
        try {
            // Returns before any connection is obtained, so nothing needs closing for a null
            // object or table.
            if( obj == null || obj.getTableName() == null ) {
                return -1;
            }
            // Whether conn was null decides, in every later branch, if this method commits, rolls
            // back and closes.
            connection = (conn == null ? DBConnectionFactory.getInstance().getConnection(false) : conn);
            Long logId = null;

            // The log row is written on the same connection before the insert, so it is committed
            // or rolled back together with it.
            if( obj instanceof DBLoggableInterface ) {
                logId = DBLogEngineFactory.getInstance().getLogEngine().insertLog( (DBLoggableInterface) obj , connection );
            }

            Query query = createQueryForInsert(obj,useSequence);
            int retVal = BDBase.executeUpdate( query , connection );

            if ( logId != null && retVal == 0 ) { // Nothing was inserted, clear log records
                DBLogEngineFactory.getInstance().getLogEngine().deleteLogRecord( logId, connection );
            }

            if ( conn == null ) {
                DBConnectionFactory.getInstance().commit(connection);
            }
            return retVal;
        } catch( Exception e ) {
            // A caller's connection is left for the caller to roll back; checked exceptions are
            // wrapped so the method throws only unchecked ones.
            if ( conn == null ) {
                DBConnectionFactory.getInstance().rollback( connection );
            } 
            if( e instanceof RuntimeException ) {
                throw (RuntimeException)e;
            }
            throw new RuntimeException( e );
        } finally {
            if ( conn == null ) { // if a connection was passed no need to close it.
                DBConnectionFactory.getInstance().close( connection );
            }
        }

    }

    /**
     * Each insertable column gets one placeholder or one formatted expression. formatted is keyed
     * from 0 and params from 1 (JDBC parameter indexes). Example: columns A (plain) and B (with a
     * write format) give params keys 1 and 2, formatted key 1, and VALUES "?," followed by B's
     * format with its identifier turned into "?".
     */
    private Query createQueryForInsert( DBMapTable obj, boolean useSequence ) {
        // Start creating the query params.
        Map<Integer,QueryParameter> params = new HashMap<Integer,QueryParameter>();
        StringBuffer prepQueryStr = new StringBuffer();
        Map<Integer,String> formatted = new HashMap<Integer,String>();
        String dbObject = obj.getTableName();
        int numParams = 0;
        for( Map.Entry<String, DBMapProperty> entry : obj.getProperties().entrySet() ) {
            try {
                DBMapProperty prop = entry.getValue();

                // Display fields and properties flagged not to insert add neither a column nor a
                // parameter.
                if( prop.getDisplayField() || !prop.getInsert() ) {
                    continue;
                }

                prepQueryStr.append(prop.getColumnName()).append(",");

                if ( prop.getFormatWrite() != null ) {
                    // Only one parameter is bound per column, so placeholders and parameters line
                    // up only if the format holds the identifier once.
                    formatted.put( numParams, StringUtils.replace(prop.getFormatWrite(), DBMapProperty.DEFAULT_FORMAT_IDENTIFIER, "?") );
                }

                // first check if there is a sequence
                Object o = null;
                // A sequence takes precedence over a default value class;
                // DBDefaultValueInterface.class itself counts as no default.
                if ( prop.getSequence() != null && useSequence ) {
                    o = BDBase.getFromSequence(prop.getSequence());
                } else if ( prop.getInsertDefaultValueClass() != null && prop.getInsertDefaultValueClass() 
                        != DBDefaultValueInterface.class ) {
                    o = BDBase.getInstance().getDefaultValue(prop.getInsertDefaultValueClass());
                }

                if( o != null ) {
                    // The generated value is written back into the property, so the caller's
                    // object holds the value that was inserted.
                    prop.setValue( o );
                } else {
                    o = prop.getValue();
                }
                // A null value is still bound, typed by the property's type.
                params.put( numParams+1,  new QueryParameter(o, prop.getType()) );

                numParams++;
            } catch( Throwable e ) {
                e.printStackTrace();
                if( e instanceof RuntimeException ) {
                    throw (RuntimeException)e;
                }
                throw new RuntimeException(e.getMessage());
            }
        }
        // Create the query to be sent
        StringBuffer paramQuery = new StringBuffer();
        // chop drops the comma after the last column name.
        paramQuery.append("INSERT INTO ").append( dbObject ).append( " (" ).append( StringUtils.chop(prepQueryStr.toString())).
            append( ") VALUES (" );
        int i = 0;

        // Counts 0 to params.size()-1 so the 0-based formatted keys line up with the 1-based
        // params.
        for ( i = 0; i < params.size(); ++i ) {
            String format = formatted.get(i);
            if ( format == null ) {
                paramQuery.append("?,");
            } else {
                paramQuery.append( format ).append( "," );
            }
        }

        Query query = new Query();
        query.setQuery( StringUtils.chop(paramQuery.toString()) + ")" );
        query.setQueryParams( params );
        return query;
    }


    /**
     * Returns the same object as getPooledInstance, typed as the base class.
     */
    public static BDMapBase getInstance() {
        return getPooledInstance();
    }
}
