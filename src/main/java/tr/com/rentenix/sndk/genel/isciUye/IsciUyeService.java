package tr.com.rentenix.sndk.genel.isciUye;

import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.PagedList;

public class IsciUyeService extends AgemCrudService {

	public PagedList list(PagedList form) {

		IsciUyeParameterForm par = new IsciUyeParameterForm();
		// The kisiId request parameter is required; if it is missing or not a number, the Long
		// constructor throws.
		par.setKisiIdParam(new Long(UserContext.getRequest().getParameter("kisiId")));
		// Newest applications come first by default; a sort the user already chose is kept.
		if (form.getSortCriterion() == null) {
			form.setSortCriterion("UYE.GIRIS_BASVURU_TARIHI");
			form.setSortDirection(SortOrderEnum.DESCENDING);
		}
		form.setParameters(par);

		return super.list(form);
	}

}
