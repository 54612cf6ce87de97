/*
 * Defines what each analysis list provides: list fills a PagedList, and columns, labels, orders
 * and medias return per-column display metadata.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import tr.com.rentenix.common.form.PagedList;

public interface YetkiAnaliziOperation {

	public PagedList list(PagedList p);
	public String[] columns();
	public String[] labels();
	public String[] orders();
	public String[] medias();

}
