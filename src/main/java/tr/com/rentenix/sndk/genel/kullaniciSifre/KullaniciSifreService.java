/*
 * Routes every add and edit overload to super.edit(form, true), so saving always updates an
 * existing row with validation on, and the callers' validate flag has no effect.
 */
package tr.com.rentenix.sndk.genel.kullaniciSifre;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;

public class KullaniciSifreService extends AgemCrudService {
	public KullaniciSifreService() {}
	@Override
	public void add(AgemForm form, boolean validate) {
		edit(form);
	}
	@Override
	public void add(AgemForm form) {
		edit(form);
	}
	@Override
	public int delete(AgemForm form) {
		// Deletion is refused: the database is not touched and -1 comes back.
		return -1;
	}
	@Override
	public int edit(AgemForm form, boolean validate) {
		return edit(form);
	}
	@Override
	public int edit(AgemForm form) {
		return super.edit(form, true);
	}
}
