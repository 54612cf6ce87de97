/*
 * Lists and removes the logged-in user's device rows. Both operations take the user id from the
 * session user, so neither uses a user id sent with the request.
 */
package tr.com.rentenix.sndk.mobil.kullaniciCihaz;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class KullaniciCihazService extends AgemCrudService{

	@Override
	public PagedList list(PagedList form) {
		 
		 KullaniciForm kf = (KullaniciForm) AgemUtils.getUserContext().get("__C_USER");
		 		 
		 // The parameters must be a KullaniciCihazParameterForm, or this cast throws.
		 KullaniciCihazParameterForm f = (KullaniciCihazParameterForm) form.getParameters();
		 f.setKullaniciIdParam(kf.getKullaniciId());
		 
		 return super.list(form);
	}
	
	@Override
	public int delete(AgemForm form) {
		
		// The form argument is unused. Devices come from the comma-separated deviceIdList
		// parameter: "a1,b2" gives two deletes keyed by (session user id, a1) and (session user
		// id, b2). When the parameter is absent, nothing is deleted.
		String[] deviceIdList = AgemUtils.getRequestParameter("deviceIdList") != null ? AgemUtils.getRequestParameter("deviceIdList").split(",") : null;
			
		KullaniciForm kullanici = (KullaniciForm) UserContext.getContext().get("__C_USER");

		for (int i=0; deviceIdList!=null && i<deviceIdList.length; i++)
		{
			KullaniciCihazForm f = new KullaniciCihazForm();
			f.setDeviceId(deviceIdList[i]);
			f.setKullaniciId(kullanici.getKullaniciId());
			
			BDDelete.getInstance().deleteByKey(f);
		}
		
		// Returns 1 whatever was deleted, including when nothing was.
		return 1;
		
	}
}
