package tr.com.rentenix.sndk.genel.isci;

import tr.com.rentenix.db.objects.DBOne2OneInterface;
import tr.com.rentenix.db.operations.BDSelect;

public class IsciOne2One implements DBOne2OneInterface{

	// Skips the insert when an isci record already exists for the same kisi
	@Override
	public boolean beforeInsert(Object obj, Object parent) {
		IsciForm isci = (IsciForm)obj;
		IsciForm i = new IsciForm();	
		if(isci.getKisiId() != null){
			i.setKisiId(isci.getKisiId());
			// The lookup reuses i as the key holder. If no row is found, i becomes null and the
			// insert proceeds.
			i = BDSelect.getInstance().selectByKey(i);
			if(i != null){	
				isci.setKisiId(i.getKisiId());
				return false;
			}
		}
		return true;
	}
}
