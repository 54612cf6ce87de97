/*
 * Extends the generic CRUD service for S_ORGUTLU_ISYERI so that edit can also reorder rows, and so
 * that list asks for page size -1 on page 1.
 */
package tr.com.rentenix.sndk.genel.orgutluIsyeri;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

public class OrgutluIsyeriService extends AgemCrudService {

    @Override
    public int edit(AgemForm form) {
        // When this request parameter is present, edit only reorders rows, and the submitted form
        // is not saved.
        String siralama = AgemUtils.getRequestParameter("siralama");

		OrgutluIsyeriForm frm = (OrgutluIsyeriForm)form;

		//	Agem bağlantı
		Connection con = tr.com.rentenix.db.connection.DBConnectionFactory.getInstance().getConnection(true);
		try {
		    if(siralama != null) {
		        // For example, "a=12&b=7" gives id 12 sira 0 and id 7 sira 1. The index counts
		        // every token, so a token without exactly one "=" is skipped but still uses up its
		        // position. StringUtils.split drops empty tokens, so "&&" acts like a single
		        // separator.
		        String[] parts = org.apache.commons.lang.StringUtils.split(siralama, "&");
		        for (int i = 0; i < parts.length; i++) {
                    String[] sira = org.apache.commons.lang.StringUtils.split(parts[i], "=");
                    if(sira.length == 2) {
                        // A non-numeric id throws NumberFormatException. The catch then rolls back
                        // and returns -1.
                        BDBase.executeUpdate(new Object[]{i, Long.parseLong(sira[1])}, "update s_orgutlu_isyeri set sira = ? where orgutlu_isyeri_id = ?", null);
                    }
                }
		        //	Commit
	            tr.com.rentenix.db.connection.DBConnectionFactory.getInstance().commit(con);
		        // The reorder path returns -1 both on success and on failure, so callers cannot
		        // tell the two apart from this value.
		        return -1;
		    }  else {
		    	//	super call
	            return super.edit(frm);
		    }
		} catch (Exception e) {
			//	rollback
			tr.com.rentenix.db.connection.DBConnectionFactory.getInstance().rollback(con);
			return -1;
		} finally {
			// close connection
			tr.com.rentenix.db.connection.DBConnectionFactory.getInstance().close(con);
		}
	}

    @Override
    public PagedList list(PagedList form) {
        // Sets page size -1 and page number 1 before delegating, so every listing is requested the
        // same way whatever paging the caller passed.
        form.setPageSize(-1);
        form.setPageNumber(1);
        return super.list(form);
    }

}
