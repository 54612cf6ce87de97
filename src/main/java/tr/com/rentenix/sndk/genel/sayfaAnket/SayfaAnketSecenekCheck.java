/*
 * Checks a poll option child row: checkChild returns true only when the option's validate()
 * returns null, and the given connection is ignored.
 */
package tr.com.rentenix.sndk.genel.sayfaAnket;

import java.sql.Connection;

import tr.com.rentenix.db.objects.DBChildObjectCheckInterface;

public class SayfaAnketSecenekCheck implements DBChildObjectCheckInterface {
	
	public boolean checkChild(Object o)
    {
    	
    	// Any object other than a SayfaAnketSecenekForm throws ClassCastException here.
    	SayfaAnketSecenekForm f = (SayfaAnketSecenekForm) o;
    	
		if (f.validate() == null)
			return true;
		 
	    return false;
    }
	
	public void setConnection(Connection connection) {}
}
