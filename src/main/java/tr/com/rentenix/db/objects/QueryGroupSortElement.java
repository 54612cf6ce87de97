/*
 * Sort key that pairs a query group with an int position; ordering uses the position alone.
 */
package tr.com.rentenix.db.objects;

/**
 * Bir sorgu grubunu SQL metnindeki yerine gore siralar.
 */
public class QueryGroupSortElement implements Comparable<QueryGroupSortElement> {

	private int position;
	private QueryGroup queryGroup;

	public QueryGroupSortElement(int position, QueryGroup queryGroup) {
		this.position = position;
		this.queryGroup = queryGroup;
	}

	public QueryGroup getQueryGroup() {
		return queryGroup;
	}

	@Override
	public int compareTo(QueryGroupSortElement o) {
		// Integer.compare avoids the overflow of subtraction; equal positions compare as 0
		// whatever the groups are.
		return Integer.compare(position, o.position);
	}
}
