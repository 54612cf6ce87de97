/*
 * Guards add and edit so that one workplace has at most one worker-count record per year and
 * month. exists runs before the inherited save, and an AgemServiceException is thrown when another
 * record holds that period.
 */
package tr.com.rentenix.sndk.genel.isciSayisi;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDSelect;

public class IsciSayisiService extends AgemCrudService {

	@Override
	public void add(AgemForm form, boolean validate) {
		IsciSayisiForm f = (IsciSayisiForm)form;
		if(exists(f))
			throw new AgemServiceException("Bu dönem ait işçi sayısı mevcut.");
		super.add(form, validate);
	}
	
	
	/**
	 * Looks up a record using a probe that carries only the workplace, year and month.
	 */
	private boolean exists(IsciSayisiForm f) {
		IsciSayisiForm sayi = new IsciSayisiForm();
		sayi.setIsyeriId(f.getIsyeriId());
		sayi.setYil(f.getYil());
		sayi.setAy(f.getAy());
		sayi = BDSelect.getInstance().select(sayi);
		// With a stored record whose id is 10: an add (id null) gives true, an edit of 10 finds
		// itself and gives false, and an edit of 12 gives true.
		if(sayi != null && (f.getIsciSayisiId() == null || sayi.getIsciSayisiId().longValue() != f.getIsciSayisiId().longValue()))
			return true;
		return false;
	}

	@Override
	public int edit(AgemForm form, boolean validate) {
		IsciSayisiForm f = (IsciSayisiForm)form;
		if(exists(f))
			throw new AgemServiceException("Bu dönem ait işçi sayısı mevcut.");
		return super.edit(form, validate);
	}
}
