/*
 * Shared base for member list implementations that supplies a row count for any list query.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import tr.com.rentenix.db.operations.BDBase;

public abstract class AbstractUyeListesiImpl implements UyeListesiOperation {

	public int count(String query, Object[] pars) {
		// Wraps the query as a subquery aliased __T and counts its rows; a null result is returned
		// as zero.
		Integer count = (Integer) BDBase.queryForObject(pars, null, "select count(*) from (" + query + ") __T",
				Integer.class, null);
		if (count == null)
			return 0;
		else
			return count.intValue();
	}

}
