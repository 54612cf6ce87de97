/*
 * Process-wide holder for the active log engine. It starts with DBDefaultLogEngine until
 * setLogEngine replaces it.
 */
package tr.com.rentenix.db.log;

public class DBLogEngineFactory {

	private DBLogEngineInterface dbLogEngine = new DBDefaultLogEngine();
	private static DBLogEngineFactory instance = new DBLogEngineFactory();
	
	private DBLogEngineFactory() {}
	public static DBLogEngineFactory getInstance() {
		return instance;
	}
	/**
	 * Replaces the engine for every later getLogEngine caller.
	 */
	public void setLogEngine(DBLogEngineInterface dbLogEngine) {
		this.dbLogEngine = dbLogEngine;
	}
	public DBLogEngineInterface getLogEngine() {
		return dbLogEngine;
	}
}
