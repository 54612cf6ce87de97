/*
 * Drives the registration screen. The membership part of UyeKayitForm goes to UyeService for save,
 * select and delete. The workplace employee list is built from request parameters.
 */
package tr.com.rentenix.sndk.genel.uyeKayit;

import javax.servlet.ServletRequest;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;

public class UyeKayitService extends AgemCrudService {

	@Override
	public void add(AgemForm form) {
		UyeService service = new UyeService();
		UyeKayitForm f = (UyeKayitForm) form;
		UyeForm u = f.getUye();
		// For an existing membership, exit fields are copied from the stored row, so saving keeps
		// them rather than what the submitted form holds. A membership with a null id is saved as
		// given.
		if (u.getUyeId() != null) {
			UyeForm s = (UyeForm) service.select(f.getUye());
			u.setCikisArsivReferansNo(s.getCikisArsivReferansNo());
			u.setCikisBasvuruTarihi(s.getCikisBasvuruTarihi());
			u.setCikisGecerlilikHesaplananTarihi(s.getCikisGecerlilikHesaplananTarihi());
			u.setCikisGecerlilikTarihi(s.getCikisGecerlilikTarihi());
			u.setCikisNedeni(s.getCikisNedeni());
			u.setCikisNoterYevmiyeNo(s.getCikisNoterYevmiyeNo());
			u.setCikisArsivReferansNo(s.getCikisArsivReferansNo());
		}
		service.add(u);
		// Re-reads after saving so the form returns what the database holds.
		u = (UyeForm) service.select(u);
		f.setUye(u);
	}
	
	@Override
	public AgemForm select(AgemForm form) {
		UyeService service = new UyeService();
		UyeKayitForm f = (UyeKayitForm) form;
		f.setUye((UyeForm) service.select(f.getUye()));
		return f;
	}

	@Override
	public PagedList list(PagedList form) {
		ServletRequest request = UserContext.getRequest();
		UyeKayitParameterForm f = (UyeKayitParameterForm) form.getParameters();
		// Lists only when no workplace filter is set and the request names one. The date filter
		// then comes from AgemUtils.getDate(), and a UyeKayitForm with the workplace id, SGK
		// number and title goes on the request as genelUyeKayitForm. A non-numeric id throws
		// NumberFormatException.
		if (f.getIsyeriIdParam() == null && request.getParameter("isyeri.isyeriId") != null) {
			f.setIsyeriIdParam(new Long(request.getParameter("isyeri.isyeriId")));
			f.setTarihParam(AgemUtils.getDate());
			UyeKayitForm k = new UyeKayitForm();
			IsyeriForm isyeri = new IsyeriForm();
			isyeri.setIsyeriId(new Long(request.getParameter("isyeri.isyeriId")));
			isyeri.setSgkKisaNo(request.getParameter("isyeri.sgkKisaNo"));
			isyeri.setUnvan(request.getParameter("isyeri.unvan"));
			k.setIsyeri(isyeri);
			request.setAttribute("genelUyeKayitForm", k);
			return super.list(form);			
		} else {
			// The form comes back unchanged, without running the query.
			return form;
		}
	}
	
	@Override
	public int delete(AgemForm form) {
		UyeService service = new UyeService();
		UyeKayitForm f = (UyeKayitForm) form;
		UyeForm u = f.getUye();
		// Deletes only a membership with an id, and returns 1 either way.
		if (u.getUyeId() != null) {
			service.delete(u);
		}
		return 1;
	}
}
