/*
 * Saves page-file records and treats a reorder request specially. When the form has a sayfaId and
 * the request carries "siralama", each listed record's sira is set from its position instead of
 * running the inherited edit.
 */
package tr.com.rentenix.sndk.genel.sayfaDosya;

import java.sql.Connection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;

public class SayfaDosyaService extends AgemCrudService {

	@Override
	public int edit(AgemForm form) {
		String siralama = AgemUtils.getRequestParameter("siralama");
		SayfaDosyaForm frm = (SayfaDosyaForm) form;
    	Connection con = DBConnectionFactory.getInstance().getConnection(true);
    	try{
        	if(frm.getSayfaId() != null && siralama != null) {
        		// siralama holds "key=id" pairs joined by '&'; each entry's position becomes its sira
        		String[] pairs = StringUtils.split(siralama, "&");
        		for(int i=0; i<pairs.length; i++){
        			String[] pair = StringUtils.split(pairs[i], "=");
    		    	if(pair.length == 2){
    		    		// The index i becomes sira, so "a=15&a=9" sets record 15 to 0 and record 9
    		    		// to 1. Only rows of this page with tur 3 match. Entries that do not split
    		    		// into exactly two parts are skipped, and a non-numeric id throws.
    		    		BDBase.executeUpdate(new Object[]{i, Long.parseLong(pair[1]), frm.getSayfaId()}, "update s_sayfa_belge set sira = ? where sayfa_belge_Id = ? and  sayfa_id= ? and tur = 3", null);
    		    	}	    			  
        		}
        		DBConnectionFactory.getInstance().commit(con);
        		return -1;
        	}else {
        		return super.edit(frm);
        	}
    	}catch (Exception e) {
    		// Any failure, including a non-numeric id, is rolled back and reported as -1 instead
    		// of being thrown. The reorder path returns -1 whether it succeeds or fails.
    		DBConnectionFactory.getInstance().rollback(con);
			return -1;
		}finally {
			DBConnectionFactory.getInstance().close(con);
		}
	}
}
