/*
 * Decides whether the isyeriSayi input of an AidatForm starts a new line. For a form with an
 * aidatId, it loads that record's attached files once per request and forces a new line when there
 * is more than one; otherwise it defers to the default.
 */
package tr.com.rentenix.sndk.genel.aidat;

import java.util.List;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.tag.form.DefaultInputTypeProperty;

public class AidatIsyeriSayiProperty extends DefaultInputTypeProperty {

    @Override
    public boolean newLine() {
        // getObject must return an AidatForm, or this cast throws ClassCastException.
        AidatForm aidatForm = (AidatForm) getObject();
        if(aidatForm.getAidatId() == null) {
            return super.newLine();
        }

        // attached files are cached per request and shared with the file select box
        List<DictForm> col = (List<DictForm>) AgemUtils.getRequestAttribute("EKLI_DOSYALAR");
        if(col == null) {
            // Rows come back with value set to dosya_id and label set to tanim, or fileName when
            // tanim is null, newest link first.
            col = (List<DictForm>) BDBase.queryForList(new Object[] {aidatForm.getAidatId()}
            , new String[] {"value", "label"}
            , "select d.dosya_id, coalesce(d.tanim, d.fileName) "
                    + "  from s_nesne_dosya nd "
                    + " inner join x_dosya d on (d.dosya_id = nd.dosya_id) "
                    + " where nd.nesne_id = ? "
                    + "   and nd.nesne_kod = 'aidatId' "
                    + " order by nesne_dosya_id desc", DictForm.class, null);
            AgemUtils.putRequestAttribute("EKLI_DOSYALAR", col);
        }
        // Two or more files return true; zero or one fall through to the default.
        if(col != null && col.size() > 1) {
            return true;
        }
        return super.newLine();
    }

}
