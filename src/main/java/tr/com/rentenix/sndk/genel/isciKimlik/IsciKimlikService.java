/*
 * Stores one identity record per worker, keyed by kisiId. Edit and add both try an update and fall
 * back to an insert when no row changed. Select always returns a form with an identity attached,
 * and delete removes the record by the person key.
 */
package tr.com.rentenix.sndk.genel.isciKimlik;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;

public class IsciKimlikService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean validate) {
		IsciKimlikForm f = (IsciKimlikForm)form;
		f.getKimlik().setKisiId(f.getKisiId());
		// An update count of zero means the person has no identity row yet. The
		// setSonGunlemeTarihi and setSonGunleyen values are cleared before inserting it.
		if(BDUpdate.getInstance().update(f.getKimlik()) == 0){
			f.getKimlik().setSonGunlemeTarihi(null);
			f.getKimlik().setSonGunleyen(null);
			BDInsert.getInstance().insert(f.getKimlik());
		}
		return 1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		IsciKimlikForm f = (IsciKimlikForm)form;
		KimlikForm kimlik = new KimlikForm();
		kimlik.setKisiId(f.getKisiId());
		kimlik = BDSelect.getInstance().selectByKey(kimlik);
		// When no identity is stored, an empty one is used so the page still gets a form carrying
		// the person key.
		if(kimlik == null){
			kimlik = new KimlikForm();
		}
		kimlik.setKisiId((f.getKisiId()));
		f.setKimlik(kimlik);
		return f;
	}

	@Override
	public int delete(AgemForm form) {
		IsciKimlikForm f = (IsciKimlikForm)form;
		KimlikForm kimlik = new KimlikForm();
		kimlik.setKisiId(f.getKisiId());
		BDDelete.getInstance().deleteByKey(kimlik);
		return 1;
	}

	

	@Override
	public void add(AgemForm form, boolean validate) {
		IsciKimlikForm f = (IsciKimlikForm)form;
		f.getKimlik().setKisiId(f.getKisiId());
		if(BDUpdate.getInstance().update(f.getKimlik()) == 0){
			f.getKimlik().setSonGunlemeTarihi(null);
			f.getKimlik().setSonGunleyen(null);
			BDInsert.getInstance().insert(f.getKimlik());
		}
		
	}

}
