/*
 * Saves video rows, with one extra path for reordering. When the request carries "siralama" and
 * the form names a page, edit rewrites sira for the listed rows whose tur is 2 and commits.
 * Otherwise it falls through to the inherited save. Failures roll back and are rethrown, and the
 * connection is always closed.
 */
package tr.com.rentenix.sndk.genel.sayfaVideo;

import java.sql.Connection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;

public class SayfaVideoService extends AgemCrudService {	

	@Override
	public int edit(AgemForm form) {		
		String siralama = AgemUtils.getRequestParameter("siralama");		
		
		SayfaVideoForm frm = (SayfaVideoForm) form;		
		Connection con = DBConnectionFactory.getInstance().getConnection(true);
		try {
			// "siralama" holds "key=id&key=id..." pairs; each entry's position becomes its order
			if (frm.getSayfaId() != null && siralama != null) {
				// Empty tokens are dropped, so positions count only the non-empty entries.
				String[] idString = StringUtils.split(siralama, "&");
				String pair[];
				for (int i = 0; i < idString.length; i++) {					
					pair = StringUtils.split(idString[i], "=");
					if (pair.length == 2) {						
						// For "v=12&v=5", row 12 gets sira 0 and row 5 gets sira 1; a malformed
						// entry is skipped but still uses up its index, and an id that is not a
						// number throws into the rollback.
						BDBase.executeUpdate(new Object[] { i, Long.parseLong(pair[1]), frm.getSayfaId() },
								"update s_sayfa_belge set sira = ? where sayfa_belge_Id = ? and  sayfa_id= ? and tur = 2",
								null);						
					}
				}				
				DBConnectionFactory.getInstance().commit(con);
				// Returns -1 without calling super.edit.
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
