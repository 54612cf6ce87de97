/*
 * Builds a per-workplace membership report for a date range. For each workplace it counts
 * membership applications, resignations, current members and members on the end date, next to the
 * declared worker count. list asks prepareQuery to strip the filter clauses the form leaves empty,
 * and asks prepareParameters for bind values in the same order, so the two methods must change
 * together. Each row is mapped to EDevletPerformansResult, and the difference and membership ratio
 * are computed per row in Java. The columns, labels, hiza, sortable and sortName arrays describe
 * the same ten display columns, index by index.
 */
package tr.com.rentenix.sndk.genel.eDevletPerformans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;

public class EDevletPerformansIsyeriImpl extends AbstractEDevletPerformansImpl {

    /**
     * The first ten placeholders are dates: start and end for applications, start and end for
     * resignations, then six copies of the end date for the uye2 snapshot. sgk_no pads both parts,
     * so sira no 1234 and il kod 6 give "0001234.006". The last placeholder is compared with 1: a
     * value of 1 keeps only workplaces with at least one application or resignation, and any other
     * value keeps every row.
     */
    private static final String QUERY = "" +
            "select * from (select b.tanim as tanim,\n" +
            "       i.isyeri_id,\n" +
            "       lpad(i.sgk_sira_no ::varchar, 7, '0') || '.' || lpad(i.sgk_il_kod ::varchar, 3, '0') sgk_no,\n" +
            "       i.unvan as unvan,\n" +
            "       (select count(distinct u.uye_id) from  s_calisan c inner join s_uye u\n" +
            "          on (u.kisi_id = c.kisi_id)\n" +
            "          where i.isyeri_id = c.isyeri_id\n" +
            "            and u.giris_basvuru_tarihi::date between c.giris_tarihi and coalesce(c.cikis_tarihi,u.giris_basvuru_tarihi::date)\n" +
            "            and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')\n" +
            "            and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >= u.giris_gecerlilik_tarihi) as basvuru,\n" +
            "       (select count(distinct u.uye_id) from  s_calisan c inner join s_uye u\n" +
            "          on (u.kisi_id = c.kisi_id)\n" +
            "          where i.isyeri_id = c.isyeri_id\n" +
            "            and u.cikis_basvuru_tarihi::date between c.giris_tarihi and coalesce(c.cikis_tarihi,u.cikis_basvuru_tarihi::date)\n" +
            "            and u.cikis_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')\n" +
            "            and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >= u.giris_gecerlilik_tarihi) as istifa,\n" +
            "       i.calisan_sayisi as toplamIsci,\n" +
            "       (select count(distinct u.uye_id) from  s_calisan c inner join s_uye u\n" +
            "          on (u.kisi_id = c.kisi_id)\n" +
            "          where i.isyeri_id = c.isyeri_id\n" +
            "            and c.cikis_tarihi is null\n" +
            "            and u.cikis_gecerlilik_tarihi is null) as toplamUye,\n" +
            "       (select count(distinct u.kisi_id) from  s_calisan c inner join s_uye u\n" +
            "          on (u.kisi_id = c.kisi_id)\n" +
            "          where i.isyeri_id = c.isyeri_id\n" +
            "            and (to_date(?,'dd/mm/yyyy') between coalesce(c.giris_tarihi, to_date(?,'dd/mm/yyyy')) and coalesce(c.cikis_tarihi ,to_date(?,'dd/mm/yyyy')))\n" +
            "            and (to_date(?,'dd/mm/yyyy') between coalesce(u.giris_gecerlilik_tarihi, to_date(?,'dd/mm/yyyy')) and coalesce(u.cikis_gecerlilik_tarihi ,to_date(?,'dd/mm/yyyy')))\n" +
            "        ) as uye2\n" +
            "  from s_isyeri i\n" +
            "  left outer join s_org_birim b\n" +
            "    on (b.org_birim_id = i.sube)\n" +
            "  where i.sube = ? and i.sube in (#) and i.isyeri_kategori_id = ? and i.orgutlu = ? ) as t " +
            " where coalesce(t.basvuru,0) > 0 or coalesce(t.istifa,0) > 0 or ? <> 1 \n" +
            "  order by t.tanim, t.unvan";

    /**
     * Counts on the unpaged query first, then wraps it for paging. A page size of zero or less means no
     * paging, so the full size is taken from the rows returned.
     */
    public PagedList list(PagedList pagedList) {

        // Two arrays are built because the count and unpaged queries need only the filter values,
        // while the wrapped query also takes the offset and row count.
        Object[] pars = prepareParameters(pagedList, false);
        Object[] pagedPars = prepareParameters(pagedList, true);

        String query = prepareQuery(pagedList);

        if (pagedList.getPageSize().intValue() > 0) {
            // The count runs before wrapping, on the same filtered query with the shorter
            // parameter array.
            pagedList.setFullListSize(this.count(query, pars));

            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }

        // The name list follows the select list's order, naming the tanim column as sube.
        List list = BDBase.queryForList(
                        (pagedList.getPageSize().intValue() > 0) ? pagedPars : pars,
                        new String[]{"sube","isyeriId","sgkNo","unvan","basvuru","istifa","toplamIsci","toplamUye","uye2"},
                        BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null),
                        EDevletPerformansResult.class,
                        new BDCursorInterface() {
                            public boolean execute(Object object) {
                                EDevletPerformansResult e = (EDevletPerformansResult) object;
                                // Missing counts are treated as zero, so 5 applications and 2
                                // resignations give 3, and 5 with a null resignation count give 5.
                                e.setFark( (e.getBasvuru() == null ? 0 : e.getBasvuru().longValue()) - (e.getIstifa() == null ? 0 : e.getIstifa().longValue()));
                                // This guards against division by zero, so oran stays unset when
                                // the worker count is null or zero; 30 members among 120 workers
                                // give 25.0.
                                if (e.getToplamIsci() != null && e.getToplamIsci().longValue() != 0L) {
                                    e.setOran (((double) (e.getToplamUye() == null ? 0 : e.getToplamUye().longValue()) / (e.getToplamIsci() == null ? 0 : e.getToplamIsci().longValue())) * 100.0);
                                }
                                return true;
                            }
                        },
                        null);

        // Without paging, every matching row was fetched, so the full size is simply the row
        // count.
        if (pagedList.getPageSize().intValue() <= 0) {
            pagedList.setFullListSize(list.size());
        }

        pagedList.setList(list);

        return pagedList;
    }

    private String prepareQuery(PagedList pagedList) {
        String query = QUERY;

        EDevletPerformansParameterForm form = (EDevletPerformansParameterForm) pagedList.getParameters();

        // Removing "i.sube = ? " leaves "where and ..." behind, which the tidy-up below removes;
        // prepareParameters skips this value under the same test.
        if (AgemUtils.isEmpty(form.getSubeParam())) {
            query = StringUtils.replace(query, "i.sube = ? ", "");
        }

        // Branch users get one placeholder per branch in their session list, so three branches
        // give "(?,?,?)"; central users lose the whole clause.
        if (!AsyaUtil.getInstance().merkezSube()) {
            Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
            Object[] subeParams = new Object[subeler.size()];
            for (int i = 0; i < subeParams.length; i++) {
                subeParams[i] = '?';
            }
            query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
        }
        else {
            query = StringUtils.replace(query, "i.sube in (#) and ", "");
        }

        if (AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())) {
            query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
        }

        // Unlike the other filters, this one tests only for null, so any non-null value keeps the
        // condition.
        if (form.getOrgutDurumParam() == null) {
            query = StringUtils.replace(query, "i.orgutlu = ? ", "");
        }

        // Only the application count switches to the approval date; the placeholders are
        // unchanged, so the parameter list stays the same.
        if (new Integer(1).equals(form.getOnayTarihineGoreParam())) {
            query = StringUtils.replace(query, "and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')",
                    "and u.giris_onay_tarihi::date between to_date(?,'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')");
        }

        // tidy up connectors left behind by the removed conditions
        query = StringUtils.replace(query, "   ", " ");
        // With every filter removed the where clause shrinks to "where and and )", which these
        // steps reduce to "where and )", then "where )", then ")".
        query = StringUtils.replace(query, "and and", "and");
        query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu");
        query = StringUtils.replace(query, "where and", "where");
        query = StringUtils.replace(query, "and group", "group");
        query = StringUtils.replace(query, "where group", "group");
        query = StringUtils.replace(query, "where )", ")");
        query = StringUtils.replace(query, "and )", ")");
        query = StringUtils.replace(query, "where  order", "order");
        query = StringUtils.replace(query, "and  order", "order");
        return query;
    }

    /**
     * Values are appended in the exact order of the placeholders left by prepareQuery, using the
     * same emptiness tests for each optional filter.
     */
    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
        EDevletPerformansParameterForm form = (EDevletPerformansParameterForm) pagedList.getParameters();

        Collection<Object> pars = new ArrayList<Object>();

        pars.add(form.getBasTarihParam());
        pars.add(form.getBitTarihParam());
        pars.add(form.getBasTarihParam());
        pars.add(form.getBitTarihParam());

        // These six copies feed uye2: the person must be employed on the end date and hold a valid
        // membership on it, with missing start or end dates defaulting to the end date itself.
        pars.add(form.getBitTarihParam());
        pars.add(form.getBitTarihParam());
        pars.add(form.getBitTarihParam());

        pars.add(form.getBitTarihParam());
        pars.add(form.getBitTarihParam());
        pars.add(form.getBitTarihParam());

        if (!AgemUtils.isEmpty(form.getSubeParam())) {
            pars.add(form.getSubeParam());
        }

        // This reads the same session list in the same order as prepareQuery, so the number of
        // branch ids matches the generated placeholders.
        if (!AsyaUtil.getInstance().merkezSube()) {
            Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
            for (OrgBirimForm sube : subeler) {
                pars.add(sube.getOrgBirimId());
            }
        }

        if (!AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())) {
            pars.add(form.getIsyeriKategoriIdParam());
        }

        if (form.getOrgutDurumParam() != null) {
            pars.add(form.getOrgutDurumParam());
        }

        // This is always added because the "? <> 1" condition is never removed from the query.
        pars.add(form.getIslemParam());

        if (addPagedPars) {
            // Page 3 with 20 rows per page gives an offset of 40 and a row count of 20.
            pars.add((pagedList.getPageNumber()-1) * pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());
        }

        return pars.toArray();
    }

    /**
     * fark and oran are computed in list rather than read from the query.
     */
    public String[] columns(PagedList pagedList) {
        return new String[] {"sube", "sgkNo", "unvan", "basvuru", "istifa", "fark", "uye2", "toplamIsci", "toplamUye", "oran"};
    }

    /**
     * The labels follow the same order as columns.
     */
    public String[] labels(PagedList pagedList) {
        return new String[] {"Şube", "SGK No", "İşyeri Ünvan", "Üyelik", "İstifa", "Fark", "Üye*", "İşçi", "Üye", "Oran"};
    }

    public String[] hiza(PagedList pagedList) {
        return new String[] {"text-align: left;", "text-align: right;", "text-align: left;", "text-align: right;", "text-align: right;",
                "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
    }

    /**
     * The two computed columns, fark and oran, are not sortable because the query has no column
     * for them.
     */
    public String[] sortable(PagedList pagedList) {
        return new String[] {"true", "true", "true", "true", "true", "false", "true", "true", "true", "false"};
    }


    /**
     * Each entry is the query column used for sorting the matching display column; the empty names
     * line up with the false entries in sortable.
     */
    public String[] sortName(PagedList pagedList) {
        return new String[] {"tanim", "sgk_no", "unvan", "basvuru", "istifa", "", "uye2", "toplamIsci", "toplamUye", ""};
    }
}
