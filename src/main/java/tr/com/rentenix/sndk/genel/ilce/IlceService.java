package tr.com.rentenix.sndk.genel.ilce;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;

public class IlceService extends AgemCrudService {

	/**
	 * The district's key (ilKodu, ilceKodu) is filled on the page, so the page's save asks for an
	 * edit of a new district too: a key no district has is added.
	 */
	@Override
	public int edit(AgemForm form, boolean validate) {
		// Zero updated rows means no district has that key; the row is then added and 1 reported.
		int n = super.edit(form, validate);
		if (n == 0) {
			add(form, validate);
			return 1;
		}
		return n;
	}
}
