/*
 * Reads and writes the identity record of the person tied to the current user. Every method takes
 * kisiId from AsyaUtil.getKullaniciKisi() and never from the submitted form. When there is no such
 * person, no method touches the database, but edit and delete still return 1.
 */
package tr.com.rentenix.sndk.genel.kullaniciKimlik;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;

public class KullaniciKimlikService extends AgemCrudService {
	
	public int edit(AgemForm form, boolean validate) {
		KullaniciKimlikForm f = (KullaniciKimlikForm) form;
		KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
		if (kisi != null && f.getKimlik() != null) {
			// The key is overwritten before the update, so the row written is always the user's
			// own, whatever kisiId arrived with the form.
			f.getKimlik().setKisiId(kisi.getKisiId());
			BDUpdate.getInstance().update(f.getKimlik());
		}
		return 1;
	}
	
	public AgemForm select(AgemForm form) {
		KullaniciKimlikForm f = (KullaniciKimlikForm) form;
		KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
		if (kisi != null) {
			KimlikForm kf = new KimlikForm();
			kf.setKisiId(kisi.getKisiId());
			// The form's kimlik becomes whatever selectByKey returns for that key.
			kf = BDSelect.getInstance().selectByKey(kf);
			f.setKimlik(kf);
		}
		return f;
	}
	
	public int delete(AgemForm form) {
		KullaniciKimlikForm f = (KullaniciKimlikForm) form;
		KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
		if (kisi != null) {
			// A fresh KimlikForm is used, so kisiId is the only value carried into deleteByKey.
			f.setKimlik(new KimlikForm());
			f.getKimlik().setKisiId(kisi.getKisiId());
			BDDelete.getInstance().deleteByKey(f.getKimlik());
		}
		return 1;
	}
	
	public void add(AgemForm form, boolean validate) {
		KullaniciKimlikForm f = (KullaniciKimlikForm) form;
		KisiForm kisi = AsyaUtil.getInstance().getKullaniciKisi();
		if (kisi != null) {
			if (f.getKimlik() == null)
				f.setKimlik(new KimlikForm());
			f.getKimlik().setKisiId(kisi.getKisiId());
			// Works as an upsert. The update runs first, and only when it reports zero rows does
			// an insert follow. For example, a person with no identity row gets 0 from update, so
			// a new row is inserted.
			if (BDUpdate.getInstance().update(f.getKimlik()) == 0) {
				BDInsert.getInstance().insert(f.getKimlik());
			}
		}
	}
}
