/*
 * Before the inherited main handling runs, puts the current user's person record from AsyaUtil
 * into the request as kullaniciKisi, but only when one is found.
 */
package tr.com.rentenix.sndk.genel.kullanici;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;

public class KullaniciService extends AgemCrudService {

    public void main() {        
        KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
        if(kisi!=null){
            AgemUtils.putRequestAttribute("kullaniciKisi", kisi);
        }
        super.main();
    }
}
