/*
 * Approves membership applications. add handles every id in the uyeId request values, marks each
 * resulting form with a green or red status message, and stores them under the request attribute
 * LISTE. When list runs in the same request, it returns that stored collection instead of
 * querying. Otherwise list searches through the inherited list using the nested UyeParameterForm.
 */
package tr.com.rentenix.sndk.genel.uyeOnay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.uye.UyeForm;
import tr.com.rentenix.sndk.genel.uye.UyeService;

public class UyeOnayService extends AgemCrudService {
    @Override
    public PagedList list(PagedList form) {
	UyeOnayParameterForm f = (UyeOnayParameterForm) form.getParameters();
	// Set by add earlier in this request. When present, the whole collection becomes the result on
	// one page of unlimited size.
	@SuppressWarnings("unchecked") List<UyeForm> col = (List<UyeForm>) UserContext.getRequest().getAttribute("LISTE");
	if (col != null) {
	    form.setList(col);
	    form.setFullListSize(col.size());
	    form.setPageSize(Integer.MAX_VALUE);
	    form.setPageNumber(1);
	    form.setObjectsPerPage(Integer.MAX_VALUE);
	} else if (f.getUyeParam() != null) {
	    // The status filter is forced to 3 on every search, and the nested parameter form replaces
	    // the outer one before the inherited query runs.
	    f.getUyeParam().setDurumParam(3L);
	    form.setParameters(f.getUyeParam());
	    form.setPageSize(Integer.MAX_VALUE);
	    form.setPageNumber(1);
	    form.setObjectsPerPage(Integer.MAX_VALUE);
	    form = super.list(form);
	}
	return form;
    }

    @Override
    public void add(final AgemForm form) {
	String[] uyeIds = UserContext.getRequest().getParameterValues("uyeId");
	if (uyeIds == null) {
	    return;
	}
	UyeOnayForm o = (UyeOnayForm) form;
	UyeService service = new UyeService();
	Collection<UyeForm> col = new ArrayList<>();
	for (String uyeId : uyeIds) {
	    UyeForm u = new UyeForm();
	    try {
		u.setId(uyeId);
		u = (UyeForm) service.select(u);
		if (u == null) {
		    // A fresh form is assigned before throwing, so the catch block below has a non-null
		    // form to carry the message.
		    u = new UyeForm();
		    throw new AgemValidationException("Üyelik başvurusu silimiş.");
		}
		if (u.getGirisOnayTarihi() != null) {
		    throw new AgemValidationException("Üyelik zaten onaylı");
		}
		// The success message is set before service.add, so a failure inside add replaces it with
		// the red error text and the loop continues with the next id.
		u.setHata("<span class=\"green_type bold\">Üyelik ONAYLANDI.</span>");
		u.setGirisOnayTarihi(o.getUye().getGirisOnayTarihi());
		u.setGirisYkKararNo(o.getUye().getGirisYkKararNo());
		u.setGirisArsivReferansNo(o.getUye().getGirisArsivReferansNo());
		service.add(u);
	    } catch (RuntimeException e) {
		u.setHata(new StringBuilder("<span class=\"red_type bold\">").append(e.getMessage()).append("</span>").toString());
	    }
	    col.add(u);
	}
	UserContext.getRequest().setAttribute("LISTE", col);
    }

    @Override
    public AgemForm select(AgemForm f) {
	return f;
    }

}
