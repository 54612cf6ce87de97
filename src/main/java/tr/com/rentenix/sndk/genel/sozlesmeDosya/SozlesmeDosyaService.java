/*
 * A CRUD service whose record operations and plain list return -1, null or nothing; only the paged
 * list reaches the base service.
 */
package tr.com.rentenix.sndk.genel.sozlesmeDosya;

import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.nesneDosya.NesneDosyaParameterForm;

public class SozlesmeDosyaService extends AgemCrudService
{

	@Override
	public void add(AgemForm form, boolean validate)
	{
	}

	@Override
	public int delete(AgemForm form)
	{
		return -1;
	}

	@Override
	public int edit(AgemForm form, boolean validate)
	{
		return -1;
	}

	@Override
	public AgemForm empty(AgemForm form)
	{
		return null;
	}

	@Override
	public AgemForm select(AgemForm form)
	{
		return null;
	}

	@Override
	public List<?> list(AgemForm form)
	{
		return null;
	}

	@Override
	public PagedList list(PagedList form)
	{
		// Integer.MAX_VALUE rows on page 1 puts every match on one page and replaces whatever
		// paging the caller set.
		form.setPageSize(Integer.MAX_VALUE);
		form.setPageNumber(1);
    	// Replaces any caller parameters with a NesneDosyaParameterForm fixed to key
    	// sozlesmeDosyaId and id 1.
    	NesneDosyaParameterForm nesne = new NesneDosyaParameterForm();
    	nesne.setNesneKodParam("sozlesmeDosyaId");
    	nesne.setNesneIdParam(1l);
    	form.setParameters(nesne);
		return super.list(form);
	}

	@Override
	public void search(AgemForm form)
	{
	}
}
