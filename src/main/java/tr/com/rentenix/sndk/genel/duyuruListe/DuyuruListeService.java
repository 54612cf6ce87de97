/*
 * Lists announcements through the inherited paged list, then records the current time as the
 * user's last view in s_duyuru_kullanici. add, edit, select and delete do no work here; edit and
 * delete return -1.
 */
package tr.com.rentenix.sndk.genel.duyuruListe;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class DuyuruListeService extends AgemCrudService{

	@Override
	public void add(AgemForm form, boolean setId) {
	}

	@Override
	public int edit(AgemForm form, boolean override) {
		return -1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		return form;
	}

	@Override
	public int delete(AgemForm form) {
		return -1;
	}

	@Override
	public PagedList list(PagedList form) {
		
		PagedList result = super.list(form);
		// Parameters bind in order: the SysDate text, read with the dd/mm/yyyy hh24:mi:ss pattern,
		// and then the user id.
		Integer i = BDBase.executeUpdate(
		   new Object[]{new SysDate().getValue(), 
				(((KullaniciForm)UserContext.getContext().get("__C_USER")).getKullaniciId())}, 
				"update s_duyuru_kullanici set en_son_goruntuleme = to_timestamp(?,'dd/mm/yyyy hh24:mi:ss') where kullanici_id = ?",
				null);
		
		// A zero update count means the user has no row yet, so one is inserted using a freshly
		// taken SysDate value.
		if(i == 0){
			BDBase.executeUpdate(new Object[]{((KullaniciForm)UserContext.getContext().get("__C_USER")).getKullaniciId(), new SysDate().getValue()}, 
					"insert into s_duyuru_kullanici (kullanici_id, en_son_goruntuleme) " + 
					"values (?, to_timestamp(?,'dd/mm/yyyy hh24:mi:ss'))",
					null);
		}
		
		// The query runs before the stamp is written, so the flag compares against the previous view.
		return result;
	}
	
	
	
	
}
