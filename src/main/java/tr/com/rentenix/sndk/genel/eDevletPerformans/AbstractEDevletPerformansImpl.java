/*
 * Counts the rows a query would return by wrapping it as a subquery in select count(*); a null
 * result counts as 0.
 */
package tr.com.rentenix.sndk.genel.eDevletPerformans;

import tr.com.rentenix.db.operations.BDBase;

public abstract class AbstractEDevletPerformansImpl implements EDevletPerformansOperation{
	public int count(String query, Object[] pars){
		Integer count = (Integer) BDBase.queryForObject(pars, null, new StringBuilder("select count(*) from (").append(query).append(") __T").toString(), Integer.class, null);
		return count == null ? 0 : count;
	}
}
