/*
 * Serves the analysis screen. list restricts stored rows to the session user. edit rebuilds that
 * user's rows: it reads four filter values from the request and deletes the user's earlier rows.
 * It then calls run on a DataPrepareThread directly, so generation happens on the calling thread
 * and is finished before edit returns.
 */
package tr.com.rentenix.sndk.genel.uyeCsgbAnaliz;

import javax.servlet.http.HttpServletRequest;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriParameterForm;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class UyeCsgbAnalizService extends AgemCrudService {

	public PagedList list(PagedList form) {
		UyeCsgbAnalizParameterForm f = (UyeCsgbAnalizParameterForm) form.getParameters();
		// The session user is stored in the context under "__C_USER" as a KullaniciForm.
		Long kullaniciId = ((KullaniciForm) UserContext.getContext().get("__C_USER")).getKullaniciId();
		// Replaces any submitted value, so the listing shows only the session user's rows.
		f.setKullaniciIdParam(kullaniciId);
		return super.list(form);
	}

	public int edit(AgemForm form) {
		
		PagedList uyeCsgbPagedList = new PagedList();
		UyeCsgbAnalizParameterForm p = new UyeCsgbAnalizParameterForm(); 
		// Each value is null when missing or empty and otherwise parsed, so "1" becomes 1;
		// non-numeric text throws NumberFormatException.
		Integer fark_olanlar = !AgemUtils.isEmpty(AgemUtils.getRequestParameter("farkOlanlarParam"))? new Integer(AgemUtils.getRequestParameter("farkOlanlarParam")):null;
		Integer orgutlu = !AgemUtils.isEmpty(AgemUtils.getRequestParameter("orgutluParam"))? new Integer(AgemUtils.getRequestParameter("orgutluParam")):null;
		Integer isletme = !AgemUtils.isEmpty(AgemUtils.getRequestParameter("isletmeParam"))? new Integer(AgemUtils.getRequestParameter("isletmeParam")):null;
		Long subeId = !AgemUtils.isEmpty(AgemUtils.getRequestParameter("subeParam"))? new Long(AgemUtils.getRequestParameter("subeParam")):null;
		
		p.setFarkOlanlarParam(fark_olanlar);
		p.setSubeParam(subeId);
		p.setOrgutluParam(orgutlu);
		p.setIsletmeParam(isletme);
		uyeCsgbPagedList.setParameters(p);
		uyeCsgbPagedList.setExportType("html");
		// Paging is read from the request first and the page size is then forced to -1, so
		// DataPrepareThread takes its list-everything branch.
		uyeCsgbPagedList.getPagingParams((HttpServletRequest) UserContext.getRequest());
		uyeCsgbPagedList.setPageSize(-1);
		
		
		IsyeriParameterForm isyeriParam = new IsyeriParameterForm();
		isyeriParam.getSessionSubeIds();
		
		// Starts empty; DataPrepareThread fills it by copying uyeCsgbPagedList's properties.
		PagedList pagedList = new PagedList();
		
		
		
		Long kullaniciId = ((KullaniciForm) UserContext.getContext().get("__C_USER")).getKullaniciId();
		// Clearing first keeps repeated runs from piling up rows for the same user.
		BDBase.executeUpdate(new Object[] { kullaniciId }, "delete from s_csgb_fark_analiz where kullanici_id = ?", null);
		DataPrepareThread thread = new DataPrepareThread(uyeCsgbPagedList, isyeriParam, pagedList, kullaniciId);
		thread.run();
		

		// Always returns 1, whatever was generated.
		return 1;
	}
	
	
	
}
