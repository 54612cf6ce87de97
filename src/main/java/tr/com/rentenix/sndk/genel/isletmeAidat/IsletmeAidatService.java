/*
 * Loads the single aggregated dues row for one head workplace and period, taken from the request
 * parameters rather than from the form passed in.
 */
package tr.com.rentenix.sndk.genel.isletmeAidat;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDParameterizedList;
import tr.com.rentenix.db.operations.BDSelect;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.aidat.AidatForm;
import tr.com.rentenix.sndk.genel.aidat.AidatService;

public class IsletmeAidatService extends AgemCrudService {

    @Override
    public AgemForm select(AgemForm form) {

        // When sendikaAidatGuncelle is present, the union dues records of every dues entry for
        // that head and period are rebuilt first, so the figures read below already include them.
        if (AgemUtils.getRequestParameter("sendikaAidatGuncelle") != null) {
            Long[] aidatIds = AsyaUtil.getInstance().isletmeAidatIds(new Long(AgemUtils.getRequestParameter("donemAy")),
                    new Long(AgemUtils.getRequestParameter("donemYil")),
                    new Long(AgemUtils.getRequestParameter("merkezId")));
            for (Long aidatId : aidatIds) {
                AidatForm f = new AidatForm();
                f.setAidatId(aidatId);
                f = BDSelect.getInstance().selectByKey(f);
                AidatService.sendikaAidatKayitlariOlustur(f);
            }
        }


        // A missing or non-numeric donemAy, donemYil or merkezId parameter makes the parsing throw
        // NumberFormatException.
        IsletmeAidatParameterForm p = new IsletmeAidatParameterForm();
        p.setDonemAyParam(new Integer(AgemUtils.getRequestParameter("donemAy")));
        p.setDonemYilParam(new Integer(AgemUtils.getRequestParameter("donemYil")));
        p.setIsyeriIdParam(new Long(AgemUtils.getRequestParameter("merkezId")));

        SelectQuery query = BDParameterizedList.getInstance().createQueryForList(IsletmeAidatParameterForm.class, p, "");

        // Values are passed in the order head id, month, year, the same order in which those
        // filter fields are declared. The eleven property names follow the query's columns in
        // order.
        IsletmeAidatForm sonuc = (IsletmeAidatForm) BDBase.queryForObject(new Object[]{p.getIsyeriIdParam(), p.getDonemAyParam(), p.getDonemYilParam()}, new String[]{"isyeriId", "donemAy", "donemYil", "isyeriDayanismaSayi", "isyeriDayanismaTutar", "sendikaDayanismaSayi", "sendikaDayanismaTutar", "sendikaUyeSayi", "sendikaUyeTutar", "isyeriUyeSayi", "isyeriUyeTutar"}, query.getQuery(), IsletmeAidatForm.class, null);

        return sonuc;
    }
}
