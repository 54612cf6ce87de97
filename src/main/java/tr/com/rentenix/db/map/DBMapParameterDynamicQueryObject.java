/*
 * Returns the query text held by the given parameter table, unchanged.
 */
package tr.com.rentenix.db.map;

public class DBMapParameterDynamicQueryObject {
	public String getQueryString(DBMapParameterTable frm) {
		return frm.getQuery();
	}
}
