/*
 * Serves the analysis screen from IsletmeAidat data. select builds an IsletmeAidatParameterForm
 * from request parameters or from the form's key, loads one IsletmeAidatForm and copies its
 * matching properties into a new IsletmeAidatFarkAnalizForm. It also loads the isyeri and puts its
 * unvan and SGK short number into request attributes. list replaces the parameters with an
 * IsletmeAidatParameterForm and lets IsletmeAidatService do the paging.
 */
package tr.com.rentenix.sndk.genel.isletmeAidatFarkAnaliz;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.isletmeAidat.IsletmeAidatForm;
import tr.com.rentenix.sndk.genel.isletmeAidat.IsletmeAidatParameterForm;
import tr.com.rentenix.sndk.genel.isletmeAidat.IsletmeAidatService;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;

public class IsletmeAidatFarkAnalizService extends AgemCrudService {

	@Override
	public AgemForm select(AgemForm form) {
		IsletmeAidatParameterForm p = new IsletmeAidatParameterForm();
		IsletmeAidatFarkAnalizForm f = (IsletmeAidatFarkAnalizForm) form;
		// When merkezIdParam is present, donemAyParam and donemYilParam must be present and
		// numeric too, or new Integer throws.
		String merkezId = AgemUtils.getRequestParameter("merkezIdParam");
		// by the request's parameters, else by the period's id (isyeriId-donemAy-donemYil) that the list links
		p.setIsyeriIdParam(merkezId != null ? new Long(merkezId) : f.getIsyeriId());
		p.setDonemAyParam(merkezId != null ? new Integer(AgemUtils.getRequestParameter("donemAyParam")) : f.getDonemAy());
		p.setDonemYilParam(merkezId != null ? new Integer(AgemUtils.getRequestParameter("donemYilParam")) : f.getDonemYil());

		SelectQuery query = BDParameterizedList.getInstance().createQueryForList(
			IsletmeAidatParameterForm.class, p, "");
		// One row or null; the null case is handled below.
		IsletmeAidatForm aidat = (IsletmeAidatForm) BDBase.queryForObject(query, null);
		IsletmeAidatFarkAnalizForm retVal = new IsletmeAidatFarkAnalizForm();
		if (aidat != null) {
			try {
				// Copies each property by matching name; fields of retVal with no counterpart in
				// aidat stay null.
				BeanUtils.copyProperties(retVal, aidat);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			// With no matching row the method returns null, but the isyeri attributes below are
			// still set.
			retVal = null;
		}
		IsyeriForm i = new IsyeriForm();
		// Uses the same id as the query, whichever source it came from.
		i.setIsyeriId(p.getIsyeriIdParam());
		// The isyeri is always loaded by the head office's id. If no row is found, the getUnvan call
		// below dereferences the result.
		i = BDSelect.getInstance().selectByKey(i);
		AgemUtils.putRequestAttribute("isyeriUnvan", i.getUnvan());
		AgemUtils.putRequestAttribute("isyeriSgkNo", i.getSgkKisaNo());
		return retVal;
	}

	@Override
	public AgemForm empty(AgemForm form) {
		return null;
	}

	@Override
	public PagedList list(PagedList form) {
		IsletmeAidatParameterForm param = new IsletmeAidatParameterForm();
		// Maps the screen's isyeri id through AsyaUtil.merkezIsyeriId before listing.
		param.setIsyeriIdParam(AsyaUtil.getInstance().merkezIsyeriId(((IsletmeAidatFarkAnalizParameterForm) form.getParameters()).getIsyeriIdParam()));
		param.setListeDurumParam("1");

		// Without an id the PagedList comes back unchanged and no query runs.
		if (param.getIsyeriIdParam() != null) {
			// Overwrites the caller's parameters, so the passed PagedList carries an
			// IsletmeAidatParameterForm from here on.
			form.setParameters(param);
			return new IsletmeAidatService().list(form);
		} else {
			return form;
		}
	}

	@Override
	public void add(AgemForm form, boolean validate) {
	}

	@Override
	public int edit(AgemForm form, boolean validate) {
		return 1;
	}

	@Override
	public int delete(AgemForm form) {
		return 0;
	}

	@Override
	public void main() {
		super.main();
		
	}

}
