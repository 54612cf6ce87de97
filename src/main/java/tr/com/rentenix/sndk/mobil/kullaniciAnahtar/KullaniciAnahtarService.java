/*
 * Handles the mobile key screen against the logged-in user held in the user context under
 * __C_USER, not against rows of its own form. select copies that user's id, name and key into a
 * fresh form. edit builds a new key from the sendika_kodu value of s_sendika and updates the
 * session user form with it. delete does nothing and returns -1.
 */
package tr.com.rentenix.sndk.mobil.kullaniciAnahtar;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.mobil.kullaniciCihaz.KullaniciCihazForm;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;
import tr.com.rentenix.startup.kullanici.KullaniciForm;

public class KullaniciAnahtarService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {
		
		KullaniciAnahtarForm kaf = (KullaniciAnahtarForm)form;
		
		// A form without a user id is rejected before any device row is deleted or any key is
		// generated.
		if (AgemUtils.isEmpty(kaf.getKullaniciId())) {
			throw new AgemServiceException("Hatalı işlem!");
		}
		
		// When the form already shows a key, a device form carrying only the session user's
		// kullaniciId is passed to BDDelete before the new key is made.
		if (!AgemUtils.isEmpty(kaf.getMobileKey())) {
			KullaniciCihazForm kcf = new KullaniciCihazForm();
			
			kcf.setKullaniciId(((KullaniciForm) AgemUtils.getUserContext().get("__C_USER")).getKullaniciId());
			
			BDDelete.getInstance().delete(kcf);
			
		}
		
		String sendikaKodu = (String) BDBase.queryForObject(null, null, "select sendika_kodu from s_sendika", String.class, null);
		
		KullaniciForm kf = (KullaniciForm) AgemUtils.getUserContext().get("__C_USER");
		
		String mobileKey = WebServiceUtil.encryptKey(sendikaKodu);
		
		// Only a key of exactly 12 characters is stored, the same width the form field allows. A
		// null or differently sized result throws instead, and no update is made.
		if (!AgemUtils.isEmpty(mobileKey) && mobileKey.length() == 12)
		{
			kf.setMobileKey(mobileKey);
			
			return BDUpdate.getInstance().update(kf);
			
		}else
			throw new AgemServiceException("Anahtar üretilirken bir hata oluştu. Lütfen tekrar deneyiniz.");
		 
	}
	
	@Override
	public AgemForm select(AgemForm form) {
		KullaniciForm kf = (KullaniciForm) AgemUtils.getUserContext().get("__C_USER");
		KullaniciAnahtarForm kaf=new KullaniciAnahtarForm();
		
		kaf.setKullaniciAdi(kf.getKullaniciAdi());
		kaf.setKullaniciId(kf.getKullaniciId());
		kaf.setMobileKey(kf.getMobileKey());
		
		return kaf;

	}
	
	@Override
	public int delete(AgemForm form) {
		
		return -1;
	}

}
