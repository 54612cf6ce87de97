/*
 * Saves and loads KisiDigerForm so that a person without a KISI_DIGER row still behaves as if one
 * existed.
 */
package tr.com.rentenix.sndk.genel.kisiDiger;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;

public class KisiDigerService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean validate) {
		// If the update changed nothing, there is no row yet, so the last-update fields are
		// cleared and the row is inserted. The method returns 1 in both cases.
		if (super.edit(form, validate) == 0) {
			KisiDigerForm kisiDiger = (KisiDigerForm) form;
			kisiDiger.setSonGunlemeTarihi(null);
			kisiDiger.setSonGunleyen(null);

			super.add(form, validate);
		}
		return 1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		// The key is read before the lookup because a missing row gives null; the blank form that
		// replaces it still carries the requested person id.
		Long kisiId = ((KisiDigerForm) form).getKisiId();

		KisiDigerForm kisiDiger = (KisiDigerForm) super.select(form);

		if (kisiDiger == null) {
			kisiDiger = new KisiDigerForm();
		}
		kisiDiger.setKisiId(kisiId);
		return kisiDiger;
	}

}
