/*
 * Picks a default sube for a SayfaForm. merkezSube users get the page's own org birim id, and all
 * other users get AsyaUtil's sube.
 */
package tr.com.rentenix.sndk.common;

import tr.com.rentenix.db.objects.DBDefaultValueInterface;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.genel.sayfa.SayfaForm;

public class SayfaKullaniciSube implements DBDefaultValueInterface {

	@Override
	public Object getValue(Object form) {
		// Any form that is not a SayfaForm throws ClassCastException here.
		SayfaForm sayfaForm = (SayfaForm)form;
		if(AsyaUtil.getInstance().merkezSube()) {
			// With no OrgBirimId on the form, the value is read from s_sayfa by sayfaId.
			if(sayfaForm.getOrgBirimId() == null) return BDBase.queryForObject(new Object[] {sayfaForm.getSayfaId()}, null, "select org_birim_id from s_sayfa where sayfa_id = ?", Long.class, null);
			return sayfaForm.getOrgBirimId();
		}
		return AsyaUtil.getInstance().sube();
	}
}
