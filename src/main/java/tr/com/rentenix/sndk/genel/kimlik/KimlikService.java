package tr.com.rentenix.sndk.genel.kimlik;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;

/**
 * The person's identity, one row keyed by kisiId. The page holds the person's id on its new-record
 * page too, so Kaydet posts to edit there as well: as in IsciKimlikService, the edit adds the row
 * when the person has none yet.
 */
public class KimlikService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean validate) {
		// The add skips validation; 1 is returned whether the row was updated or added.
		if (super.edit(form, validate) == 0) {
			super.add(form, false);
		}
		return 1;
	}
}
