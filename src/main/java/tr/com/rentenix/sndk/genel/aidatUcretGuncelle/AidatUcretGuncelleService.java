/*
 * Recomputes amounts for every aidat row of one period. edit splits the chosen period into year
 * and month, lists the matching aidat ids on one connection, and passes each id with that same
 * connection to AidatSatirTutarFarkService.tutarGuncelle; any failure rolls the connection back
 * and is rethrown.
 */
package tr.com.rentenix.sndk.genel.aidatUcretGuncelle;

import java.sql.Connection;
import java.util.List;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.genel.aidatSatirTutarFark.AidatSatirTutarFarkService;

public class AidatUcretGuncelleService extends AgemCrudService
{
	public int edit(AgemForm form )
	{
		AidatUcretGuncelleForm aidatUcretGuncelleForm = (AidatUcretGuncelleForm) form;
		    
			// donem is year followed by two-digit month
			int yil = Integer.parseInt(aidatUcretGuncelleForm.getDonem().substring(0, 4));
		    // For "202307" this gives year 2023 and month 7; a shorter or non-numeric value throws
		    // here, before any connection is opened.
		    int ay = Integer.parseInt(aidatUcretGuncelleForm.getDonem().substring(4, 6));
		    
		    Connection connection = DBConnectionFactory.getInstance().getConnection(false);
		    
		    try
			{
		    	
		    	// Month is bound first, then year, matching the order of the two placeholders.
		    	List<Long> aidatlar = (List<Long>) BDBase.queryForList(new Object[] {ay ,yil}, null, "select a.aidat_id from s_aidat a where a.donem_ay =? and a.donem_yil =?", Long.class, connection);
		    	
		    	AidatSatirTutarFarkService aidatSatirTutarFarkService = new AidatSatirTutarFarkService();
		    	
		    	for (int i = 0; i < aidatlar.size(); i++)
		    	{	
		    		// Every id is handled on the same connection, which is the one the catch block
		    		// rolls back and the finally block closes.
		    		aidatSatirTutarFarkService.tutarGuncelle(connection, aidatlar.get(i));
		    	}
		    	
				// Reports 1 whatever the number of ids, including none.
				return 1;
			}
			catch(Exception e)
			{
				DBConnectionFactory.getInstance().rollback(connection);
				
				e.printStackTrace();
				
				// The failure is passed on, so the caller can tell it from success.
				throw new RuntimeException(e);
			}
			finally
			{
				// Runs after any rollback, whether the loop finished or failed.
				DBConnectionFactory.getInstance().close(connection);
			}
	}
}
