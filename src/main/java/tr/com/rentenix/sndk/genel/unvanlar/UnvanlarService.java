/*
 * Replaces the inherited delete for titles so that a title still referenced by any s_org_kisi row
 * cannot be removed. The check and the delete run on one connection, obtained with
 * getConnection(false) and committed explicitly.
 */
package tr.com.rentenix.sndk.genel.unvanlar;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;

public class UnvanlarService extends AgemCrudService {
    @Override
    public int delete(AgemForm form) {
        UnvanlarForm u = (UnvanlarForm) form;
        Connection conn = null;
        try {
            conn = DBConnectionFactory.getInstance().getConnection(false);
            Object[] param = new Object[]{u.getGorevId()};
            // The count runs before the delete, so a referenced title is left untouched. A
            // non-zero count throws a validation exception, which the catch below rolls back and
            // rethrows unchanged.
            Long n = (Long) BDBase.queryForObject(param, null, "select count(*) from s_org_kisi k where k.gorev_id = ?", Long.class, conn);
            if (n != 0)
                throw new AgemValidationException("Silmek istediğiniz ünvan kullanılmaktadır. Kayıt silinemez.");
            BDBase.executeUpdate(param, "delete from a_org_gorev where gorev_id = ?", conn);
            DBConnectionFactory.getInstance().commit(conn);
        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(conn);
            // AgemValidationException is thrown here without a throws clause, so it is unchecked
            // and passes through this branch as is. Only checked exceptions reach the generic
            // message below.
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            e.printStackTrace();
            throw new AgemValidationException("Beklenmedik hata.");
        } finally {
            DBConnectionFactory.getInstance().close(conn);
        }
        // Returns 1 whenever no exception occurred, even if gorev_id matched no row.
        return 1;
    }

}
