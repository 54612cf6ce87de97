/*
 * Loads or saves the single contact record linked to an organization unit. Each method first reads
 * the unit by key, because the link lives on the unit's iletisimId column rather than on the
 * contact. Saving either updates the linked contact or inserts a new one and then writes its id
 * back onto the unit. Deleting removes the contact and then clears that link.
 */
package tr.com.rentenix.sndk.genel.orgBirimIletisim;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;

public class OrgBirimIletisimService extends AgemCrudService {

	/*
	 * edit - kullanıcının Kaydet butonuna basması.
	 */
	public int edit(AgemForm form, boolean validate) {
		OrgBirimIletisimForm f = (OrgBirimIletisimForm) form;

		OrgBirimForm orgBirim = new OrgBirimForm();
		orgBirim.setOrgBirimId(f.getOrgBirimId());
		// Unit row is fetched so its iletisimId can be rewritten on the insert path.
		orgBirim = BDSelect.getInstance().selectByKey(orgBirim);

		// A contact with an id already exists and is updated in place; its type is forced to
		// "OrgBirim" on both paths.
		if (f.getIletisim() != null && f.getIletisim().getIletisimId() != null) {
			f.getIletisim().setIletisimTipi("OrgBirim");
			BDUpdate.getInstance().update(f.getIletisim());
		}
		else if (f.getIletisim() != null) {
			f.getIletisim().setIletisimTipi("OrgBirim");
			BDInsert.getInstance().insert(f.getIletisim());
			orgBirim.setIletisimId(f.getIletisim().getIletisimId());
			BDUpdate.getInstance().update(orgBirim);
		}

		// Returns 1 on every path, including when no contact was submitted at all.
		return 1;
	}

	public AgemForm select(AgemForm form) {
		OrgBirimIletisimForm f = (OrgBirimIletisimForm) form;


		OrgBirimForm orgBirim = new OrgBirimForm();
		orgBirim.setOrgBirimId(f.getOrgBirimId());
		orgBirim = BDSelect.getInstance().selectByKey(orgBirim);

		// Units without a linked contact leave the form's contact as it came in.
		if (orgBirim != null && orgBirim.getIletisimId() != null) {
			IletisimForm iletisim = new IletisimForm();
			iletisim.setIletisimId(orgBirim.getIletisimId());
			iletisim = BDSelect.getInstance().selectByKey(iletisim);
			f.setIletisim(iletisim);
		}

        return f;
	}


	/*
	 * delete - kullanıcının Sil butonuna basması.
	 */
	public int delete(AgemForm form) {
		OrgBirimIletisimForm f = (OrgBirimIletisimForm) form;
		// A contact that was never saved has nothing to delete, so no database call is made.
		if (f.getIletisim().getIletisimId() == null)
			return 1;

		
		OrgBirimForm orgBirim = new OrgBirimForm();
		orgBirim.setOrgBirimId(f.getOrgBirimId());
		orgBirim = BDSelect.getInstance().selectByKey(orgBirim);

		// Contact row is deleted first, then the unit's link is set to null and saved.
		BDDelete.getInstance().delete(f.getIletisim());
		orgBirim.setIletisimId(null);
		BDUpdate.getInstance().update(orgBirim);

		return 1;
	}

}
