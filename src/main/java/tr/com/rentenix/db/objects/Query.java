/*
 * Carries one built SQL statement with its parameters, keyed by position from 1 as
 * createQueryForDelete fills them, for executeUpdate to run.
 */
package tr.com.rentenix.db.objects;

import java.util.HashMap;
import java.util.Map;

/**
 * objeleme sonrasi dinamik query nin kullanilacagi class.
 * 
 *
 */
public class Query {

	/**
	 * olusturalacak sql.
	 */
	private String query;

	/**
	 * sorgu parametreleri
	 */
	private Map<Integer, QueryParameter> queryParams;

	public String getQuery() {
		return query;
	}

	public void setQuery(final String query) {
		this.query = query;
	}

	public Map<Integer, QueryParameter> getQueryParams() {
		// With no map set, a new empty map is returned on each call, so entries a caller puts into
		// it are not kept.
		if (queryParams == null) {
			return new HashMap<Integer, QueryParameter>();
		}
		return queryParams;
	}

	public void setQueryParams(final Map<Integer, QueryParameter> queryParams) {
		this.queryParams = queryParams;
	}

}
