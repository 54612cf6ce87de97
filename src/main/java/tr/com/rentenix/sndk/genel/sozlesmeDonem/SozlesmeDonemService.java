/*
 * Adds a uniqueness rule to the generic add and edit: a contract may hold only one row per month
 * and year. A count query checks this before the insert or update is passed to the parent.
 */
package tr.com.rentenix.sndk.genel.sozlesmeDonem;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class SozlesmeDonemService extends AgemCrudService {

	// returns true when the period is not yet defined for the contract
	private boolean donemYokMu(SozlesmeDonemForm form, boolean edit) {
		// On add, -1 is excluded so every existing row for the period counts; on edit the row's
		// own id is excluded, so saving an unchanged period does not clash with itself.
		Long sozlesmeDonemId = edit ? form.getSozlesmeDonemId() : -1L;
		
		Integer cnt = (Integer) BDBase.queryForObject(
			new Object[] { form.getSozlesmeId(), form.getDonemAy(), form.getDonemYil(), sozlesmeDonemId },
			null,
			"select count(1) from s_sozlesme_donem where sozlesme_id=? and donem_ay=? and donem_yil=? and sozlesme_donem_id != ?",
			Integer.class, null);
		
		// Any match means the period is taken, e.g. a second 3/2024 row for the same contract.
		if(cnt > 0)
			return false;
		
		return true;
    }
	
	@Override
	public void add(AgemForm form) {
		if(!donemYokMu((SozlesmeDonemForm)form, false))
			throw new AgemValidationException("Bu dönem sözleşmede zaten tanımlanmış...");
		
		super.add(form);
	}
	
	@Override
	public int edit(AgemForm form) {
		if(!donemYokMu((SozlesmeDonemForm)form, true))
			throw new AgemValidationException("Bu dönem sözleşmede zaten tanımlanmış...");
		
		return super.edit(form);
	}

}
