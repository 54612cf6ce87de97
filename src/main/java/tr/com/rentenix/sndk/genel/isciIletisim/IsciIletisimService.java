/*
 * Loads, saves and removes the contact record that a worker points to through S_KISI.ILETISIM_ID,
 * and loads the worker's current workplace for display. Each operation looks the worker up by the
 * form's kisiId. Saving is refused when the worker's TC number already appears in s_org_kisi.
 * Otherwise the contact is updated if it has an id, or inserted and then linked to the person if
 * it has none.
 */
package tr.com.rentenix.sndk.genel.isciIletisim;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.calisan.CalisanForm;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.isci.IsciForm;
import tr.com.rentenix.sndk.genel.isci.IsciService;
import tr.com.rentenix.sndk.genel.isyeri.IsyeriForm;

public class IsciIletisimService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean validate) {
		IsciIletisimForm f = (IsciIletisimForm)form;
		IsciForm isci = new IsciForm();
		isci.setKisiId(f.getKisiId());
		isci = BDSelect.getInstance().selectByKey(isci);
		// Counts the s_org_kisi rows whose person has this worker's TC number. Any count above
		// zero blocks the save with a validation error.
		Long n = (Long)BDBase.queryForObject(new Object[]{isci.getKisi().getTckNo()}, null, "select count(*) from s_org_kisi o inner join s_kisi k on (k.kisi_id = o.kisi_id) where k.tck_no = ?", Long.class, null);
		if(n > 0){
			throw new AgemValidationException("T.C. Kimlik No'lu kişi sendika organizasyonunda kaydı mevcut.");
		}
		if(f.getIletisim() != null && f.getIletisim().getIletisimId() != null){
			f.getIletisim().setIletisimTipi("İşçi");
			BDUpdate.getInstance().update(f.getIletisim());
		}else if(f.getIletisim() != null){
			f.getIletisim().setIletisimTipi("İşçi");
			BDInsert.getInstance().insert(f.getIletisim());
			// This reads the contact id after the insert, so it depends on the insert having set
			// that id on the form.
			BDBase.executeUpdate(new Object[]{f.getIletisim().getIletisimId(), isci.getKisiId()}, "update S_KISI set ILETISIM_ID = ? where KISI_ID = ?", null);
		}
		return 1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		IsciIletisimForm f = (IsciIletisimForm)form;
		IsciForm isci = new IsciForm();
		isci.setKisiId(f.getKisiId());
		isci = BDSelect.getInstance().selectByKey(isci);
		if(isci != null && isci.getKisi().getIletisimId() != null){
			IletisimForm iletisim = new IletisimForm();
			iletisim.setIletisimId(isci.getKisi().getIletisimId());
			iletisim = BDSelect.getInstance().selectByKey(iletisim);
			f.setIletisim(iletisim);
		}
		//isyeri bilgisini
		IsciService service = new IsciService();
		// The workplace comes from the worker's employment record via IsciService. When there is
		// none, isyeri is left as it was.
		CalisanForm calisma = service.getCalisma(f.getKisiId());
		if(calisma != null){
			f.setIsyeri(BDSelect.getInstance().selectByKey(calisma.getIsyeri()));
		}
		return f;
	}
	
	


	@Override
	public int delete(AgemForm form) {
		IsciIletisimForm f = (IsciIletisimForm)form;
		// A contact without an id was never stored, so there is nothing to remove.
		if(f.getIletisim().getIletisimId() == null){
			return 1;
		}
		IsciForm isci = new IsciForm();
		isci.setKisiId(f.getKisiId());
		isci = BDSelect.getInstance().selectByKey(isci);
		// The person's link is cleared before the contact row is deleted, so S_KISI never points
		// at a removed row.
		BDBase.executeUpdate(new Object[]{null, isci.getKisiId()}, "update S_KISI set ILETISIM_ID = ? where KISI_ID = ?", null);
		BDDelete.getInstance().deleteByKey(f.getIletisim());
		return 1;
	}
}
