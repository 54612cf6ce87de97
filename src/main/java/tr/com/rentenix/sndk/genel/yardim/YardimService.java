/*
 * Serves S_YARDIM records on top of the generic CRUD service. select finds a record by keyword
 * when no id is given, otherwise by id. For the "static" request action it either marks the form
 * with an error when no file is linked (JSON requests) or loads the linked file's bytes as UTF-8
 * text into a request attribute under C_YARDIM_METIN. delete removes the linked x_dosya row and
 * then the record on one connection, rolling back and raising AgemServiceException on any failure.
 */
package tr.com.rentenix.sndk.genel.yardim;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDDelete;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.startup.dosya.DosyaForm;

public class YardimService extends AgemCrudService {
    public static final String C_YARDIM_METIN = "YardimService.YARDIM_METIN";

    @Override
    public AgemForm select(AgemForm form) {
        YardimForm frm = (YardimForm) form;
        // Id girilmemis, ancak anahtar sozcuk girilmis ise
        // ona gore select yapilir.
        if (frm.getYardimId() == null && frm.getYardimSozcuk() != null) {
            // With an id present, the id lookup of the parent service wins even if a keyword is
            // also set.
            frm = BDSelect.getInstance().select(frm);
        } else {
            frm = (YardimForm) super.select(frm);
        }
        // The null check covers a keyword or id that matched no row.
        if ("static".equals(AgemUtils.getRequestActionName()) && frm != null) {
            String json = AgemUtils.getRequestParameter("json");
            if (json != null) {
                if (frm.getMetinId() == null) {
                    frm.setError("yardim yok");
                }
            } else {
                // Stays empty when the file row has no data, so the attribute is still set
                // whenever a file id exists.
                String yardimMetin = "";
                if (frm.getMetinId() != null) {
                    DosyaForm d = new DosyaForm();
                    d.setDosyaId(frm.getMetinId());
                    d = BDSelect.getInstance().selectByKey(d);
                    if (d.getVeri() != null) {
                        try {
                            // UTF-8 is supported on every Java platform, so the catch below is not
                            // reached in practice.
                            yardimMetin = new String(
                                    (byte[]) d.getVeri().getObject(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    AgemUtils.putRequestAttribute(C_YARDIM_METIN, yardimMetin);
                }
            }
        }
        return frm;
    }

    @Override
    public int delete(AgemForm form) {
        Connection connection = DBConnectionFactory.getInstance().getConnection(false);
        try {
            // Must run before the record is deleted, because its subquery reads metin_id from the
            // very S_YARDIM row that the next step removes.
            BDBase.executeUpdate(new Object[] { ((YardimForm) form).getYardimId() }, "delete from x_dosya where dosya_id = (select metin_id from s_yardim where yardim_id = ?)", connection );
            BDDelete.getInstance().deleteByKey(form, connection);
            DBConnectionFactory.getInstance().commit(connection);
        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(connection);
            throw new AgemServiceException("Yardım silinirken hata oluştu...");
        } finally {
            DBConnectionFactory.getInstance().close(connection);
        }
        // Returns 1 whenever no exception occurred, whatever the number of rows deleted.
        return 1;
    }
}
