/*
 * Contract for one report variant: list fills a PagedList, and the other methods describe its
 * columns for display.
 */
package tr.com.rentenix.sndk.genel.eDevletPerformans;

import tr.com.rentenix.common.form.PagedList;

public interface EDevletPerformansOperation {

	PagedList list(PagedList p);

	String[] columns(PagedList pagedList);

	String[] labels(PagedList pagedList);

	String[] hiza(PagedList pagedList);

	String[] sortable(PagedList pagedList);

	String[] sortName(PagedList pagedList);
}
