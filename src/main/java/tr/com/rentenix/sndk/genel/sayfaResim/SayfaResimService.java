/*
 * Saves image rows, with one extra path for reordering. When the request carries "siralama" and
 * the form names a page, edit rewrites sira for the listed rows and commits instead of doing a
 * normal save. Any exception rolls the connection back and is rethrown, and the connection is
 * closed on every path.
 */
package tr.com.rentenix.sndk.genel.sayfaResim;

import java.sql.Connection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;

public class SayfaResimService extends AgemCrudService {

	@Override
	public AgemForm select(AgemForm form) {		
		// Ignores its argument and always returns a new empty SayfaResimForm.
		return new SayfaResimForm();
	}

	@Override
	public int edit(AgemForm form) {		
		String siralama = AgemUtils.getRequestParameter("siralama");		
		
		SayfaResimForm frm = (SayfaResimForm) form;		
		Connection con = DBConnectionFactory.getInstance().getConnection(true);
		try {
			// "siralama" holds "key=id&key=id..." pairs; each entry's position becomes its order
			if (frm.getSayfaId() != null && siralama != null) {
				// StringUtils.split drops empty tokens, so for "a=7&&a=3" the index i counts only
				// the two real entries.
				String[] idString = StringUtils.split(siralama, "&");
				String pair[];
				for (int i = 0; i < idString.length; i++) {					
					pair = StringUtils.split(idString[i], "=");
					if (pair.length == 2) {						
						// For "item=7&item=3", row 7 gets sira 0 and row 3 gets sira 1; an entry
						// that does not split into exactly two parts is skipped but still uses up
						// its index, and a non-numeric id throws and triggers the rollback.
						BDBase.executeUpdate(new Object[] { i, Long.parseLong(pair[1]), frm.getSayfaId() },
								"update s_sayfa_belge set sira = ? where sayfa_belge_Id = ? and  sayfa_id= ? and tur = 1",
								null);						
					}
				}				
				DBConnectionFactory.getInstance().commit(con);
				// Returns -1 rather than a row count, and super.edit is never called on this path.
				return -1;
			}
			
			return super.edit(frm);
			
		} catch (Exception e) {	
			DBConnectionFactory.getInstance().rollback(con);
			throw e;
		}finally{
			DBConnectionFactory.getInstance().close(con);
		}
	}
}
