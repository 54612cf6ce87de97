/*
 * Saves and lists AidatSatirForm rows on top of AgemCrudService. edit writes only the
 * mevsimlikDaimi value: first to the s_calisan row linked to the given row, then to the row
 * itself, committing both updates together. list rewrites the parameters whenever isletmeParam is
 * set, then delegates to the inherited listing.
 */
package tr.com.rentenix.sndk.genel.aidatSatir;

import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.common.SysUser;

public class AidatSatirService extends AgemCrudService {

    /**
     * Ignores validate and every field except mevsimlikDaimi and the row id. The s_calisan row is
     * found through a subquery on aidat_satir_id. Both updates share one connection and are
     * committed only after both succeed. The return value is 1 on every path, so callers must
     * check the form's error to detect failure.
     */
    @Override
    public int edit(AgemForm form, boolean validate) {
        AidatSatirForm f = (AidatSatirForm) form;
        Connection connection = DBConnectionFactory.getInstance().getConnection(false);
        try {
            BDBase.executeUpdate(new Object[] {f.getMevsimlikDaimi(), new SysDate().getValue(), new SysUser().getValue(), f.getAidatSatirId()},
                    "update s_calisan set mevsimlik_daimi = ?,son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? "
                            + "where calisan_id = (select s.calisan_id from s_aidat_satir s where s.aidat_satir_id = ?) ",
                    connection);
            BDBase.executeUpdate(new Object[] {f.getMevsimlikDaimi(), new SysDate().getValue(), new SysUser().getValue(), f.getAidatSatirId()},
                    "update s_aidat_satir set mevsimlik_daimi = ?, son_gunleme_tarihi = to_timestamp(?, 'dd/mm/yyyy hh24:mi:ss'), son_gunleyen = ? where aidat_satir_id = ? ", connection);
            DBConnectionFactory.getInstance().commit(connection);
        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(connection);
            if (e instanceof AgemValidationException) {
                f.setError(e.getMessage());
                return 1;
            } else {
                e.printStackTrace();
                f.setError(e.getMessage());
                return 1;
            }
        } finally {
            // Closes the connection after commit and after rollback alike.
            DBConnectionFactory.getInstance().close(connection);
        }
        return 1;
    }

    /**
     * When isletmeParam is non-empty, this clears aidatIdParam and replaces the ids with those
     * AsyaUtil.isletmeAidatIds returns for the given month, year and merkez id. Those three are
     * parsed with new Long, so null or non-numeric text throws NumberFormatException before any
     * query runs.
     */
    @Override
    public PagedList list(PagedList form) {
        AidatSatirParameterForm p = (AidatSatirParameterForm) form.getParameters();
        if (!AgemUtils.isEmpty(p.getIsletmeParam())) {
            p.setAidatIdParam(null);
            p.setAidatIdsParam(AsyaUtil.getInstance().isletmeAidatIds(new Long(p.getDonemAyParam()), new Long(p.getDonemYilParam()), new Long(p.getMerkezIdParam())));
            form.setParameters(p);
        }
        return super.list(form);
    }
}
