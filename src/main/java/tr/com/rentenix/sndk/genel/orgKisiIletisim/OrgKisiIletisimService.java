/*
 * Reads, saves and removes the contact record linked to a person. Each method first loads the
 * org-person row by orgKisiId to reach the person's KISI_ID. It then works on the nested contact
 * form and on the S_KISI.ILETISIM_ID column that points at it. add only forwards to edit, so both
 * paths pick update or insert from whether the contact already has an id.
 */
package tr.com.rentenix.sndk.genel.orgKisiIletisim;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.orgKisi.OrgKisiForm;

public class OrgKisiIletisimService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean confirmed) {
		OrgKisiIletisimForm f = (OrgKisiIletisimForm) form;
		OrgKisiForm orgKisi = new OrgKisiForm();
		orgKisi.setOrgKisiId(f.getOrgKisiId());

		orgKisi = BDSelect.getInstance().selectByKey(orgKisi);

		// A contact with an id is updated in place. One without an id is inserted and then linked
		// to the person. Both branches set the contact type to "kisi". When no contact form was
		// posted, nothing is written.
		if(f.getIletisim() !=null && f.getIletisim().getIletisimId()!=null){
			f.getIletisim().setIletisimTipi("kisi");
			BDUpdate.getInstance().update(f.getIletisim());
		}else if(f.getIletisim() !=null){
			f.getIletisim().setIletisimTipi("kisi");
			BDInsert.getInstance().insert(f.getIletisim());
			// The id read back from the contact form after the insert goes onto the loaded person
			// and, through plain SQL, into S_KISI for that KISI_ID.
			orgKisi.getKisi().setIletisimId(f.getIletisim().getIletisimId());
			BDBase.executeUpdate(new Object[] { f.getIletisim().getIletisimId(),  orgKisi.getKisiId() }, "UPDATE S_KISI SET ILETISIM_ID = ? WHERE KISI_ID= ?", null);
		}
		
		// Returns 1 whichever branch ran, including when nothing was written.
		return 1;
	}

	/**
	 * Kaydet posts to add while the person has no contact yet; edit writes the new one.
	 */
	@Override
	public void add(AgemForm form, boolean confirmed) {
		edit(form, confirmed);
	}

	@Override
	public AgemForm select(AgemForm form) {
		OrgKisiIletisimForm f = (OrgKisiIletisimForm) form;
		OrgKisiForm orgKisi = new OrgKisiForm();
		orgKisi.setOrgKisiId(f.getOrgKisiId());

		orgKisi = BDSelect.getInstance().selectByKey(orgKisi);
		
		// The contact is loaded only when the org-person row exists and its person has an
		// ILETISIM_ID. Otherwise the form is returned with whatever contact it already held.
		if (orgKisi != null && orgKisi.getKisi().getIletisimId() != null) {
			IletisimForm iletisim = new IletisimForm();
			iletisim.setIletisimId(orgKisi.getKisi().getIletisimId());
			iletisim = BDSelect.getInstance().selectByKey(iletisim);
			f.setIletisim(iletisim);
		}
		return f;
	}

	@Override
	public int delete(AgemForm form) {
		OrgKisiIletisimForm f = (OrgKisiIletisimForm) form;
		// A contact without an id has no stored row, so the method returns 1 without querying or
		// deleting anything.
		if (f.getIletisim().getIletisimId() == null) {
			return 1;
		}
		
		OrgKisiForm orgKisi = new OrgKisiForm();
		orgKisi.setOrgKisiId(f.getOrgKisiId());
		orgKisi = BDSelect.getInstance().selectByKey(orgKisi);
		
		// The contact row is deleted before the person's ILETISIM_ID is cleared (plain SQL, as the
		// person form never updates ILETISIM_ID).
		BDDelete.getInstance().delete(f.getIletisim());
		BDBase.executeUpdate(new Object[] { orgKisi.getKisiId() }, "UPDATE S_KISI SET ILETISIM_ID = NULL WHERE KISI_ID= ?", null);
		return 1;
	}
}
