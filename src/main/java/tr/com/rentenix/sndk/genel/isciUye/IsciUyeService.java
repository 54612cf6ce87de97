package tr.com.rentenix.sndk.genel.isciUye;

import org.displaytag.properties.SortOrderEnum;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;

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

	// the buttons submit the nested membership (uye.*): it is saved and deleted by its own service and
	// rules; the saved one is shown again (select) by its id
	@Override
	public void add(AgemForm form) {
		IsciUyeForm f = (IsciUyeForm) form;
		new UyeService().add(f.getUye());
		f.setUyeId(f.getUye().getUyeId());
	}

	@Override
	public int edit(AgemForm form) {
		IsciUyeForm f = (IsciUyeForm) form;
		f.setUyeId(f.getUye().getUyeId());
		return new UyeService().edit(f.getUye());
	}

	@Override
	public int delete(AgemForm form) {
		return new UyeService().delete(((IsciUyeForm) form).getUye());
	}

	@Override
	public AgemForm select(AgemForm form) {
		IsciUyeForm f = (IsciUyeForm) form;
		UyeForm u = new UyeForm();
		u.setUyeId(f.getUyeId());
		f.setUye((UyeForm) new UyeService().select(u));
		f.setKisiId(f.getUye().getKisiId());
		return f;
	}

	// a new membership of the worker (kisiId) carries the person UyeService needs, as its select gives
	// it for a new record (_YENI_KAYIT, which the page's Yeni sends)
	@Override
	public AgemForm empty(AgemForm form) {
		IsciUyeForm f = (IsciUyeForm) form;
		if (f.getKisiId() != null) {
			UyeForm u = new UyeForm();
			u.setKisiId(f.getKisiId());
			f.setUye((UyeForm) new UyeService().select(u));
		}
		return f;
	}

}
