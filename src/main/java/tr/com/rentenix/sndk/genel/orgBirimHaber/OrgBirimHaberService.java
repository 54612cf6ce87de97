/*
 * Reads and writes the contact record linked to an organisational unit through the unit's
 * iletisimId column. Each operation first loads the unit by the form's unit id. edit and delete
 * report 1 whether or not anything was written.
 */
package tr.com.rentenix.sndk.genel.orgBirimHaber;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;

public class OrgBirimHaberService extends AgemCrudService {

	@Override
	public int edit(AgemForm form, boolean validate) {
		OrgBirimHaberForm f = (OrgBirimHaberForm)form;
		OrgBirimForm orgBirim = new OrgBirimForm();
		orgBirim.setOrgBirimId(f.getOrgBirimId());
		orgBirim = BDSelect.getInstance().selectByKey(orgBirim);
		
		// The contact's type is set to "OrgBirim"; an existing contact is updated in place, a new
		// contact is inserted first, then its id is linked to the unit.
		if(f.getIletisim() != null && f.getIletisim().getIletisimId() != null){
			f.getIletisim().setIletisimTipi("OrgBirim");
			BDUpdate.getInstance().update(f.getIletisim());
		} else if(f.getIletisim() != null) {
			f.getIletisim().setIletisimTipi("OrgBirim");
			// The unit is linked using the id read from the contact right after this insert, so
			// the insert must come before the unit update.
			BDInsert.getInstance().insert(f.getIletisim());
			orgBirim.setIletisimId(f.getIletisim().getIletisimId());
			BDUpdate.getInstance().update(orgBirim);
		}
		
		// Returns 1 even when the form has no contact and nothing was saved.
		return 1;
	}
	
	@Override
	public AgemForm select(AgemForm form) {
		OrgBirimHaberForm f = (OrgBirimHaberForm)form;
		OrgBirimForm orgBirim = new OrgBirimForm();
		orgBirim.setOrgBirimId(f.getOrgBirimId());
		orgBirim = BDSelect.getInstance().selectByKey(orgBirim);
		
		// When the unit is missing or has no contact, the form is returned with its contact field
		// unchanged.
		if(orgBirim != null && orgBirim.getIletisimId() != null) {
			IletisimForm iletisim = new IletisimForm();
			iletisim.setIletisimId(orgBirim.getIletisimId());		
			iletisim = BDSelect.getInstance().selectByKey(iletisim);		
			f.setIletisim(iletisim);
		}
		return f;
	}
	
	@Override
	public int delete(AgemForm form) {
		OrgBirimHaberForm f = (OrgBirimHaberForm)form;
		// A contact without an id was never stored, so there is nothing to remove.
		if(f.getIletisim().getIletisimId() == null) {
			return 1;
		}
		
		OrgBirimForm orgBirim = new OrgBirimForm();
		orgBirim.setOrgBirimId(f.getOrgBirimId());
		orgBirim = BDSelect.getInstance().selectByKey(orgBirim);
		
		
		// The contact row is deleted first, then the unit's reference to it is cleared and saved.
		BDDelete.getInstance().delete(f.getIletisim());
		orgBirim.setIletisimId(null);
		BDUpdate.getInstance().update(orgBirim);

		return 1;
	}

}
