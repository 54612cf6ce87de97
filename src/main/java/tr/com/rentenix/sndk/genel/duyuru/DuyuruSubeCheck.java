/*
 * Accepts a child sube row only when validate() returns null and its sube has not already been
 * accepted by this checker instance, so a repeated sube value is rejected.
 */
package tr.com.rentenix.sndk.genel.duyuru;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import tr.com.rentenix.db.objects.DBChildObjectCheckInterface;

public class DuyuruSubeCheck implements DBChildObjectCheckInterface {
	
	Map<Long, Long> check = new HashMap<Long, Long>(); 

	@Override
	public void setConnection(Connection connection) {
		
	}

	@Override
	public boolean checkChild(Object form) {
	
		DuyuruSubeForm f = (DuyuruSubeForm) form;
		
		if(check.containsKey(f.getSube()) || !(f.validate() == null)){
			return false;
		}
		else{
			check.put(f.getSube(), f.getSube());
			return true;
		}
		
		
	}

}
