/*
 * Edits persons: a request whose "type" parameter is "resim" only writes resim_id for an existing
 * kisi_id and returns -1, while every other request goes to the generic CRUD edit.
 */
package tr.com.rentenix.sndk.genel.kisi;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class KisiService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {
		String type = AgemUtils.getRequestParameter("type");
    	if("resim".equals(type)){
    		KisiForm kisi = (KisiForm) form;
    		if(kisi.getKisiId() != null && kisi.getResimId() != null){
    			BDBase.executeUpdate(new Object[]{kisi.getResimId(), kisi.getKisiId()},
    					"update s_kisi set resim_id = ? where kisi_id = ?", null);
    		}
    		return -1;
    	}
    	
		return super.edit(form);
	}
    
    
}
