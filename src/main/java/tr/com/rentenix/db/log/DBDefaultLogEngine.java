/*
 * Fallback log engine that prints each loggable object's toString to standard output and stores
 * nothing. It ignores the connection and returns 0 as the log id. A null object prints nothing.
 */
package tr.com.rentenix.db.log;

import java.sql.Connection;

public class DBDefaultLogEngine implements DBLogEngineInterface {

	public Long insertLog(DBLoggableInterface o, Connection conn) {
		if (o != null) {
			System.out.println(new StringBuilder("Log: DBDefaultLogEngine : ").append(o.toString()).toString());
		}
		// Every method returns 0, whether or not anything was printed.
		return new Long(0L);
	}

	public Long updateLog(DBLoggableInterface o, Connection conn) {
		if (o != null) {
			System.out.println(new StringBuilder("Log: DBDefaultLogEngine : ").append(o.toString()).toString());
		}
		return new Long(0L);
	}

	public Long selectLog(DBLoggableInterface o, Connection conn) {
		if (o != null) {
			System.out.println(new StringBuilder("Log: DBDefaultLogEngine : ").append(o.toString()).toString());
		}
		return new Long(0L);
	}

	public Long listLog(DBLoggableInterface o, Connection conn) {
		if (o != null) {
			System.out.println(new StringBuilder("Log: DBDefaultLogEngine : ").append(o.toString()).toString());
		}
		return new Long(0L);
	}

	public Long deleteLog(DBLoggableInterface o, Connection conn) {
		if (o != null) {
			System.out.println(new StringBuilder("Log: DBDefaultLogEngine : ").append(o.toString()).toString());
		}
		return new Long(0L);
	}

	/**
	 * Nothing is stored, so there is no record to remove.
	 */
	public void deleteLogRecord(Long id, Connection conn) {}

}
