/*
 * Service for person-to-organization records that extends the generic CRUD service. Lookups fail
 * with a validation error when no record is found. When the request action is "static", the lookup
 * also puts a decoded description text and the person's contact record into request attributes.
 * Inserts and updates run on one connection with a single commit. When an exit date is present,
 * the same connection also unpublishes the record and marks the person's user account passive.
 */
package tr.com.rentenix.sndk.genel.orgKisi;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.AgemValidationForm;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDInsert;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.db.operations.BDUpdate;
import tr.com.rentenix.sndk.genel.iletisim.IletisimForm;
import tr.com.rentenix.startup.dosya.DosyaForm;

public class OrgKisiService extends AgemCrudService {

    public static final String C_ORG_BIRIM_ILETISIM = "OrgKisiService.C_ORG_BIRIM_ILETISIM";
    public static final String C_ORG_BIRIM_ACIKLAMA = "OrgKisiService.C_ORG_BIRIM_ACIKLAMA";

    /**
     * The superclass does the actual lookup; a null result becomes a user-facing validation
     * exception instead of being returned.
     */
    @Override
    public AgemForm select(AgemForm form) {
        form = super.select(form);
        OrgKisiForm frm = (OrgKisiForm) form;
        if (frm == null)
            throw new AgemValidationException("İstenilen kişi bulunamadı... Kayıt silinmiş olabilir");

        // The extra text and contact loading happens only for the "static" action, so other
        // actions return the bare form.
        if ("static".equals(AgemUtils.getRequestActionName())) {

            String aciklama = "";
            if (frm.getMetinId() != null) {
                DosyaForm d = new DosyaForm();
                d.setDosyaId(frm.getMetinId());

                d = BDSelect.getInstance().selectByKey(d);
                if (d.getVeri() != null) {


                    try {
                        // The stored bytes are read as UTF-8. Since Java always supports that
                        // charset, the catch branch is not reached in practice, and aciklama would
                        // stay "" if it were.
                        aciklama = new String((byte[]) d.getVeri().getObject(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            AgemUtils.putRequestAttribute(C_ORG_BIRIM_ACIKLAMA, aciklama);

            // An empty IletisimForm is still stored when the person or its contact id is missing,
            // so the attribute is always set in this branch.
            IletisimForm iletisim = new IletisimForm();
            if (frm.getKisi() != null && frm.getKisi().getIletisimId() != null) {
                iletisim.setIletisimId(frm.getKisi().getIletisimId());
                iletisim = BDSelect.getInstance().selectByKey(iletisim);
            }
            AgemUtils.putRequestAttribute(C_ORG_BIRIM_ILETISIM, iletisim);
        }

        return form;
    }

    // When an exit date is set, unpublish the record and deactivate the person's user account
    private void cikisGuncelle(OrgKisiForm frm,Connection connection){
        // An empty or null exit date skips both updates. Otherwise both run on the caller's
        // connection, so they are covered by the caller's commit or rollback.
        if (!AgemUtils.isEmpty(frm.getCikisTarihi())) {
            BDBase.executeUpdate(new Object[]{frm.getOrgKisiId()}, "update s_org_kisi set yayinla=0 where org_kisi_id = ?", connection);
            BDBase.executeUpdate(new Object[]{frm.getKisiId()}, "update x_kullanici set pasif='E' where kullanici_id = (select kullanici_id from s_kisi where kisi_id = ?)", connection);
        }
    }

    @Override
    public void add(AgemForm form, boolean validate) {

        if (validate && form instanceof AgemValidationForm) {
            String validateResult = ((AgemValidationForm) form).validate();
            if (validateResult != null) {
                throw new AgemValidationException(validateResult);
            }
        }

        // Validation errors are thrown before a connection is opened. Any failure after this point
        // is rolled back, printed, and replaced by a generic service exception, and the connection
        // is closed in every case.
        Connection connection = DBConnectionFactory.getInstance().getConnection(false);
        try {
            BDInsert.getInstance().insert(form, connection);
            cikisGuncelle((OrgKisiForm) form,connection);

            DBConnectionFactory.getInstance().commit(connection);
        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(connection);
            e.printStackTrace();
            throw new AgemServiceException("Organizasyona kisi eklenirken hata oluştu...");
        } finally {
            DBConnectionFactory.getInstance().close(connection);
        }
    }

    @Override
    public int edit(AgemForm form, boolean validate) {

        if (validate && form instanceof AgemValidationForm) {
            String validateResult = ((AgemValidationForm) form).validate();
            if (validateResult != null) {
                throw new AgemValidationException(validateResult);
            }
        }
        int retVal = 0;

        Connection connection = DBConnectionFactory.getInstance().getConnection(false);
        try {
            // The returned count comes from this update only; rows changed by cikisGuncelle are
            // not added to it.
            retVal = BDUpdate.getInstance().update(form, connection);
            cikisGuncelle((OrgKisiForm) form,connection);
            DBConnectionFactory.getInstance().commit(connection);
        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(connection);
            e.printStackTrace();
            throw new AgemServiceException("Organizasyonda kisi güncellenirken hata oluştu...");
        } finally {
            DBConnectionFactory.getInstance().close(connection);
        }

        return retVal;
    }

}
