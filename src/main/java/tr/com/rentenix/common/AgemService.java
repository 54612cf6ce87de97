/*
 * Contract for form services: create, read, update and delete of a single form, paged and plain
 * listing, and search, empty and main hooks; AgemCrudService is one implementation.
 */
package tr.com.rentenix.common;

import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;

public interface AgemService {

	public void add(AgemForm form);

	public int edit(AgemForm form);

	public int delete(AgemForm form);

	public AgemForm select(AgemForm form);

	public PagedList list(PagedList form);

	public Collection<?> list(AgemForm form);

	public void search(AgemForm form);

	public AgemForm empty(AgemForm form);

	public void main();

}
