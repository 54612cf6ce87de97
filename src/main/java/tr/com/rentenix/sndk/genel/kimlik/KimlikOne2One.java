/*
 * Before an identity record is inserted under a person, checks whether S_KIMLIK already has a row
 * for that person id.
 */
package tr.com.rentenix.sndk.genel.kimlik;

import tr.com.rentenix.db.objects.DBOne2OneInterface;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.genel.kisi.KisiForm;

public class KimlikOne2One implements DBOne2OneInterface {
	@Override
	public boolean beforeInsert(Object obj, Object parent) {
		KisiForm kisi = (KisiForm) parent;
		KimlikForm k = new KimlikForm();
		k.setKisiId(kisi.getKisiId());
		// A null result means no row shares this person id, and true is returned.
		k = BDSelect.getInstance().select(k);
		if (k == null) {
			return true;
		} else {
			// Daha once yapilmis kaydin id'si setlendi
			((KimlikForm) obj).setKisiId(k.getKisiId());
			return false;
		}
	}
}
