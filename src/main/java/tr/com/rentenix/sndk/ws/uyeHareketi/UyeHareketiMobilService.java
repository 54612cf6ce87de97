/*
 * Produces four member counts for a date window: new entries and exits, each both overall and
 * restricted to orgutlu = 1. list runs each count through executeQuery with the same parameter
 * form and returns one UyeHareketiMobilForm as the only list row. executeQuery reads the caller's
 * token from MobileUserContext. For a non-central user it narrows the query to that user's
 * branches; for a central user it drops the branch filter. The date bind values come first in
 * every query, ahead of any branch ids.
 */
package tr.com.rentenix.sndk.ws.uyeHareketi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.common.SysDate;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;

public class UyeHareketiMobilService extends AgemCrudService{

    /**
     * The trailing "coalesce(ilc.sube, ic.sube) in (1)" is placeholder text that executeQuery
     * rewrites or removes, so it must stay exactly as written. The branch comes from the district
     * mapping first, then from the province mapping.
     */
    private static final String TOPLAM_YENI_UYE =
            "select count(uye.kisi_id) " +
            " from s_isyeri isy " +
            " left outer join s_calisan calisan " +
            " on (calisan.isyeri_id = isy.isyeri_id) " +
            " left outer join s_ilce_sube ilc " +
            " on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod) " +
            " left outer join s_il_sube ic " +
            " on (ic.il_kodu = isy.sgk_il_kod) " +
            " left outer join s_uye uye " +
            " on (calisan.kisi_id = uye.kisi_id) " +
            " where (uye.giris_gecerlilik_tarihi between to_date(?, 'dd/mm/yyyy') and to_date(?, 'dd/mm/yyyy')) " +
            " and coalesce(ilc.sube, ic.sube) in (1)";

    /**
     * The same count as the overall new-member query, with the extra orgutlu = 1 condition.
     */
    private static final String ORGUTLU_YENI_UYE =
            "select count(uye.kisi_id) " +
            " from s_isyeri isy " +
            " left outer join s_calisan calisan " +
            " on (calisan.isyeri_id = isy.isyeri_id) " +
            " left outer join s_ilce_sube ilc " +
            " on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod) " +
            " left outer join s_il_sube ic " +
            " on (ic.il_kodu = isy.sgk_il_kod) " +
            " left outer join s_uye uye " +
            " on (calisan.kisi_id = uye.kisi_id) " +
            " where (uye.giris_gecerlilik_tarihi between to_date(?, 'dd/mm/yyyy') and to_date(?, 'dd/mm/yyyy')) " +
            " and coalesce(ilc.sube, ic.sube) in (1) and orgutlu = 1";

    /**
     * Counts by exit date (cikis_gecerlilik_tarihi) instead of entry date.
     */
    private static final String TOPLAM_ISTIFA =
            "select count(uye.kisi_id) " +
            " from s_isyeri isy " +
            " left outer join s_calisan calisan " +
            " on (calisan.isyeri_id = isy.isyeri_id) " +
            " left outer join s_ilce_sube ilc " +
            " on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod) " +
            " left outer join s_il_sube ic " +
            " on (ic.il_kodu = isy.sgk_il_kod) " +
            " left outer join s_uye uye " +
            " on (calisan.kisi_id = uye.kisi_id) " +
            " where (uye.cikis_gecerlilik_tarihi between to_date(?, 'dd/mm/yyyy') and to_date(?, 'dd/mm/yyyy')) " +
            " and coalesce(ilc.sube, ic.sube) in (1)";

    private static final String ORGUTLU_ISTIFA =
            "select count(uye.kisi_id) " +
            " from s_isyeri isy " +
            " left outer join s_calisan calisan " +
            " on (calisan.isyeri_id = isy.isyeri_id) " +
            " left outer join s_ilce_sube ilc " +
            " on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod) " +
            " left outer join s_il_sube ic " +
            " on (ic.il_kodu = isy.sgk_il_kod) " +
            " left outer join s_uye uye " +
            " on (calisan.kisi_id = uye.kisi_id) " +
            " where (uye.cikis_gecerlilik_tarihi between to_date(?, 'dd/mm/yyyy') and to_date(?, 'dd/mm/yyyy')) " +
            " and coalesce(ilc.sube, ic.sube) in (1) and orgutlu = 1";

    @Override
    public PagedList list(PagedList form) {
        // The parameters object must be an UyeHareketiMobilParameterForm, otherwise the cast
        // throws.
        UyeHareketiMobilParameterForm pf = (UyeHareketiMobilParameterForm) form.getParameters();

        UyeHareketiMobilForm f = new UyeHareketiMobilForm();

        // Each call rebuilds its own bind list and reads the token again, so the four queries are
        // independent of one another.
        f.setGenelYeniUye(executeQuery(TOPLAM_YENI_UYE, pf));
        f.setGenelIstifa(executeQuery(TOPLAM_ISTIFA, pf));
        f.setOrgutluYeniUye(executeQuery(ORGUTLU_YENI_UYE, pf));
        f.setOrgutluIstifa(executeQuery(ORGUTLU_ISTIFA, pf));

        List result = new ArrayList();
        result.add(f);
        form.setList(result);
        form.setFullListSize(result.size());

        return form;
    }

    public Integer executeQuery(String baseQuery, UyeHareketiMobilParameterForm pf ) {
        String query = new String(baseQuery);
        Collection<Object> pars = new ArrayList();
        String token = MobileUserContext.getServiceRequest().getToken();
        // The order of the binds follows the placeholders: start date, then end date, then any
        // branch ids.
        pars.add(AgemUtils.isEmpty(pf.getTarihBasParam()) ? new SysDate().getValue() : pf.getTarihBasParam());
        pars.add(AgemUtils.isEmpty(pf.getTarihBitParam()) ? new SysDate().getValue() : pf.getTarihBitParam());

        // For a central user the query keeps only the two date binds.
        if (!WebServiceUtil.isMerkezKullanici(token)) {
            // Replace the "(1)" placeholder with one bind parameter per branch of the user
            ArrayList<Long> subeler = WebServiceUtil.getSubeler(token);
            String[] tmp = new String[subeler.size()];

            int i = 0;
            for (Long subeId: subeler) {
                pars.add(subeId);
                tmp[i++] = "?";
            }
            String t = StringUtils.join(tmp,",");
            // Every "(1)" in the query is replaced. For example, branches [5, 9] turn it into
            // "(?,?)" and the binds into [start, end, 5, 9].
            query = StringUtils.replace(query, "(1)", "(" + t + ")");

        } else {
            // Removing the whole clause leaves only the date condition, so central users count
            // across all branches.
            query = StringUtils.replace(query, "and coalesce(ilc.sube, ic.sube) in (1)", "");
            query = StringUtils.replace(query, "and isyeri.sube in (1)", "");
        }
        // The query returns a single count value, read back as an Integer.
        return (Integer) BDBase.queryForObject(pars.toArray(), null, query, Integer.class, null);
    }
}
