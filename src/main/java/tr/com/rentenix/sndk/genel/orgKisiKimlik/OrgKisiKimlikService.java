/*
 * Reads, saves and removes the identity record of a person. That record is keyed by the person's
 * KISI_ID, which is reached by loading the org-person row from orgKisiId. edit and add both write
 * by trying an update first and inserting only when no row changed. add also creates an empty
 * identity form when none was posted.
 */
package tr.com.rentenix.sndk.genel.orgKisiKimlik;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.kimlik.KimlikForm;
import tr.com.rentenix.sndk.genel.orgKisi.OrgKisiForm;

public class OrgKisiKimlikService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean confirmed) {
		OrgKisiKimlikForm f = (OrgKisiKimlikForm) form;
		OrgKisiForm orgKisi = new OrgKisiForm();
		orgKisi.setOrgKisiId(f.getOrgKisiId());

		orgKisi = BDSelect.getInstance().selectByKey(orgKisi);

		if(f.getKimlik() !=null ){
			// The key is always overwritten with the looked-up KISI_ID, so whatever kisiId came
			// from the page is ignored.
			f.getKimlik().setKisiId(orgKisi.getKisiId());
			// Zero updated rows means no identity exists yet for this person. For example, a
			// person's first save updates 0 rows and inserts, while a second save updates 1 row
			// and inserts nothing.
			if (BDUpdate.getInstance().update(f.getKimlik()) == 0) {
				BDInsert.getInstance().insert(f.getKimlik());
			}
		}
		return 1;
	}

	@Override
	public AgemForm select(AgemForm form) {
		OrgKisiKimlikForm f = (OrgKisiKimlikForm) form;
		OrgKisiForm orgKisi = new OrgKisiForm();
		orgKisi.setOrgKisiId(f.getOrgKisiId());

		orgKisi = BDSelect.getInstance().selectByKey(orgKisi);

		// The identity is looked up by the person's id, and the result replaces any identity
		// already on the form.
		if (orgKisi != null && orgKisi.getKisi().getKisiId() != null) {
			KimlikForm kimlik = new KimlikForm();
			kimlik.setKisiId(orgKisi.getKisi().getKisiId());
			kimlik = BDSelect.getInstance().selectByKey(kimlik);
			f.setKimlik(kimlik);
		}
		return f;
	}

	@Override
	public int delete(AgemForm form) {
		OrgKisiKimlikForm f = (OrgKisiKimlikForm) form;
		// Without an org-person key there is nothing to resolve, so the method returns 1 at once.
		if (f.getOrgKisiId() == null) {
			return 1;
		}

		OrgKisiForm orgKisi = new OrgKisiForm();
		orgKisi.setOrgKisiId(f.getOrgKisiId());
		orgKisi = BDSelect.getInstance().selectByKey(orgKisi);
		
		// The delete runs only when the posted identity carries a kisiId. Every path returns 1.
		if(f.getKimlik()!=null && f.getKimlik().getKisiId()!=null) {
			BDDelete.getInstance().delete(f.getKimlik());
		}else {
			return 1;
		}
		
		return 1;
	}

	@Override
	public void add(AgemForm form, boolean confirmed) {
		OrgKisiKimlikForm f = (OrgKisiKimlikForm) form;
		OrgKisiForm orgKisi = new OrgKisiForm();
		orgKisi.setOrgKisiId(f.getOrgKisiId());
		orgKisi = BDSelect.getInstance().selectByKey(orgKisi);
		// Creating an empty identity form lets add store a row keyed only by KISI_ID even when the
		// page sent no identity fields.
		if (f.getKimlik() == null)
			f.setKimlik(new KimlikForm());
		f.getKimlik().setKisiId(orgKisi.getKisiId());

		// insert only when no existing record was updated
		if (BDUpdate.getInstance().update(f.getKimlik()) == 0) {
			BDInsert.getInstance().insert(f.getKimlik());
		}
	}
}
