/*
 * Contract for logging the insert, update, select, list and delete of a loggable object, each
 * returning a log id, plus removing a log record by id.
 */
package tr.com.rentenix.db.log;

import java.sql.Connection;

public interface DBLogEngineInterface {

	public Long insertLog(DBLoggableInterface bdLoggable, Connection conn);
	public Long updateLog(DBLoggableInterface bdLoggable, Connection conn);
	public Long selectLog(DBLoggableInterface bdLoggable, Connection conn);
	public Long listLog(DBLoggableInterface bdLoggable, Connection conn);
	public Long deleteLog(DBLoggableInterface bdLoggable, Connection conn);
	public void deleteLogRecord(Long id, Connection conn);
}
