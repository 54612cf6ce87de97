/*
 * Builds and runs a report that groups workplaces by their kisa_ad and, for each group, sums
 * membership applications, resignations, worker counts and current members. list has prepareQuery
 * strip unused filter fragments from QUERY and has prepareParameters bind the values in the same
 * order. It then counts the rows, wraps the query for paging when a page size is set, and lets a
 * cursor callback derive fark and oran on each EDevletPerformansResult. The remaining methods
 * return seven-entry parallel arrays that describe the same columns for display, so a change at
 * one position must be made in every array.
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

/**
 * The inner select of QUERY gives one row per workplace with a non-null kisa_ad. It counts
 * distinct members whose entry application, and separately whose exit application, falls both
 * inside their employment at that workplace and inside the requested dates; it also takes
 * calisan_sayisi and counts members still employed there with no exit validity date. The outer
 * select sums these per kisa_ad. Placeholders run in this order: two date pairs, branch, branch
 * list, organised flag, then the having flag, where a value of 1 keeps only groups with some
 * application or resignation.
 */
public class EDevletPerformansKisaAdImpl extends AbstractEDevletPerformansImpl {
	//@formatter:off
	private static final String QUERY = "select i.kisa_ad as kisaAd, sum(basvuru) as bsv, sum(istifa) as istf, sum(toplamIsci) as ti, sum(toplamUye) as tu "
            + "  from s_isyeri i "
            + " inner join (\n     select \t\t i.kisa_ad as kisaAd,"
            + "\n\t\t i.isyeri_id,"
            + "\n        (select count(distinct u.uye_id)"
            + "\n           from s_calisan c"
            + "\n          inner join s_uye u"
            + "\n             on (u.kisi_id = c.kisi_id)"
            + "\n          where (i.isyeri_id = c.isyeri_id)"
            + "\n            and u.giris_basvuru_tarihi::date between c.giris_tarihi and coalesce(c.cikis_tarihi, u.giris_basvuru_tarihi ::date)"
            + "\n            and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and"
            + "\n                to_date(?,'dd/mm/yyyy')"
            + "\n            and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >="
            + "\n                u.giris_gecerlilik_tarihi) as basvuru,"
            + "\n        (select count(distinct u.uye_id)"
            + "\n           from s_calisan c"
            + "\n          inner join s_uye u"
            + "\n             on (u.kisi_id = c.kisi_id)"
            + "\n          where i.isyeri_id = c.isyeri_id"
            + "\n            and u.cikis_basvuru_tarihi::date between c.giris_tarihi and"
            + "\n                coalesce(c.cikis_tarihi, u.cikis_basvuru_tarihi ::date)"
            + "\n            and u.cikis_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and"
            + "\n                to_date(?,'dd/mm/yyyy')"
            + "\n            and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >="
            + "\n                u.giris_gecerlilik_tarihi) as istifa,"
            + "\n        i.calisan_sayisi as toplamIsci,"
            + "\n        (select count(distinct u.uye_id)"
            + "\n           from s_calisan c"
            + "\n          inner join s_uye u"
            + "\n             on (u.kisi_id = c.kisi_id)"
            + "\n          where i.isyeri_id = c.isyeri_id"
            + "\n            and c.cikis_tarihi is null"
            + "\n            and u.cikis_gecerlilik_tarihi is null) as toplamUye "
            + "     from s_isyeri i"
            + "\n     where i.kisa_ad is not null and i.sube = ? and i.sube in (#) and i.orgutlu = ?) t "
            + "  on (i.isyeri_id = t.isyeri_id)"
            + "\n group by i.kisa_ad"
            + "\n having (coalesce(sum(basvuru),0) > 0 or coalesce(sum(istifa),0) > 0 or ? <> 1) "
            + "\n order by i.kisa_ad";
    //@formatter:on

    @Override
    public PagedList list(
            PagedList p
    ) {
        // Two arrays are needed because the count and the unpaged query take only the filter
        // values, while the paged query also takes an offset and a limit at the end.
        Object[] pars = prepareParameters(p, false);
        Object[] pagedPars = prepareParameters(p, true);
        String query = prepareQuery(p);
        if (p.getPageSize() > 0) {
            p.setFullListSize(count(query, pars));
            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }
        // The five names are EDevletPerformansResult properties and line up in order with the five
        // selected columns, whose SQL aliases bsv, istf, ti and tu differ; sorting uses those
        // aliases instead, as sortName shows.
        List list = BDBase.queryForList(
                p.getPageSize() > 0
                        ? pagedPars
                        : pars,
                new String[]{
                        "kisaAd",
                        "basvuru",
                        "istifa",
                        "toplamIsci",
                        "toplamUye"
                },
                BDBase.prepareOrder(
                        query,
                        p.getSortCriterion(),
                        p.getSortDirection(),
                        null
                ),
                EDevletPerformansResult.class,
                new BDCursorInterface() {
                    @Override
                    public boolean execute(
                            Object o
                    ) {
                        EDevletPerformansResult e = (EDevletPerformansResult) o;
                        // fark is applications minus resignations, e.g. 12 applications and 5
                        // resignations give 7, and it goes negative when resignations are higher.
                        e.setFark((e.getBasvuru()
                                == null
                                ? 0
                                : e.getBasvuru()) - (e.getIstifa() == null
                                ? 0L
                                : e.getIstifa()));
                        // oran stays unset when the worker total is zero, so no division by zero
                        // occurs; otherwise it is members as a percentage of workers, e.g. 45
                        // members over 180 workers gives 25.0.
                        if ((e.getToplamIsci() != null) && (e.getToplamIsci() != 0)) {
                            e.setOran(((double) (e.getToplamUye() == null
                                    ? 0
                                    : e.getToplamUye()) / (e.getToplamIsci() == null
                                    ? 0
                                    : e.getToplamIsci())) * 100d);
                        }
                        return true;
                    }
                },
                null
        );
        for (Object o : list) {
            if (("0".equals(((EDevletPerformansResult) o).getIstifa()))
                    && ("0".equals(((EDevletPerformansResult) o).getBasvuru()))) {
                list.remove(o);
            }
        }
        if (p.getPageSize() <= 0) {
            p.setFullListSize(list.size());
        }
        p.setList(list);
        return p;
    }

    /**
     * Removes each filter fragment whose value is absent, using the same conditions
     * prepareParameters uses to decide what to bind, so the two methods must change together or
     * placeholders and values fall out of step.
     */
    private String prepareQuery(
            PagedList pagedList
    ) {
        String query = QUERY;
        EDevletPerformansParameterForm f = (EDevletPerformansParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getSubeParam())) {
            query = StringUtils.replace(query, " and i.sube = ?", "");
        }
        if (!AsyaUtil.getInstance().merkezSube()) {
            // The (#) marker expands to one ? per entry of this session list, e.g. three entries
            // give (?,?,?), and prepareParameters binds their ids in the same iteration order.
            Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");

            // one placeholder per branch of the user
            Object[] subeParams = new Object[subeler.size()];
            for (int i = 0; i < subeParams.length; i++) {
                subeParams[i] = '?';
            }
            query = StringUtils.replace(
                    query, "(#)",
                    "(" + StringUtils.join(subeParams, ",") + ")"
            );
        } else {
            query = StringUtils.replace(query, " and i.sube in (#)", "");
        }
        if (f.getOrgutDurumParam() == null) {
            query = StringUtils.replace(query, " and i.orgutlu = ?", "");
        }

        // The search text keeps the line break QUERY puts before the second to_date, so the
        // approval date replaces the application date.
        if (new Integer(1).equals(f.getOnayTarihineGoreParam())) {
            query= StringUtils.replace(
                    query,
					"and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n                to_date(?,'dd/mm/yyyy')",
                    "and u.giris_onay_tarihi::date between to_date(?,'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')"
            );
        }

        // Tidies the text after the removals by collapsing triple spaces and joining connector
        // words left dangling next to removed fragments, so this block must stay after every
        // removal above.
        query = StringUtils.replace(query, "   ", " ");
        query = StringUtils.replace(query, "and and", "and");
        query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu");
        query = StringUtils.replace(query, "where and", "where");
        query = StringUtils.replace(query, "and group", "group");
        query = StringUtils.replace(query, "where group", "group");
        query = StringUtils.replace(query, "where )", ")");
        query = StringUtils.replace(query, "and )", ")");

        return query;
    }

    /**
     * Values follow placeholder order: start and end date twice (one pair per date-filtered
     * subquery), the optional branch, the user's branch ids when merkezSube() is false, the
     * optional organised status, then islemParam for the having clause, which is always bound.
     */
    private Object[] prepareParameters(
            PagedList pagedList,
            boolean addPagedPars
    ) {
        EDevletPerformansParameterForm f = (EDevletPerformansParameterForm) pagedList.getParameters();
        Collection<Object> pars = new ArrayList<Object>();

        pars.add(f.getBasTarihParam());
        pars.add(f.getBitTarihParam());
        pars.add(f.getBasTarihParam());
        pars.add(f.getBitTarihParam());
        if (!AgemUtils.isEmpty(f.getSubeParam())) {
            pars.add(f.getSubeParam());
        }
        if (!AsyaUtil.getInstance().merkezSube()) {
            Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
            for (OrgBirimForm sube : subeler) {
                pars.add(sube.getOrgBirimId());
            }
        }
        if (f.getOrgutDurumParam() != null) {
            pars.add(f.getOrgutDurumParam());
        }
        pars.add(f.getIslemParam());
        if (addPagedPars) {
            // Offset and limit come last; e.g. page 3 with 20 rows per page gives offset 40 and
            // limit 20.
            pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());
        }

        return pars.toArray();
    }

    @Override
    public String[] columns(
            PagedList pagedList
    ) {
        return new String[]{
                "kisaAd",
                "basvuru",
                "istifa",
                "fark",
                "toplamIsci",
                "toplamUye",
                "oran"
        };
    }

    @Override
    public String[] labels(
            PagedList pagedList
    ) {
        return new String[]{
                "İşyeri Kısa Ad",
                "Üyelik",
                "İstifa",
                "Fark",
                "İşçi",
                "Üye",
                "Oran"
        };
    }

    @Override
    public String[] hiza(
            PagedList pagedList
    ) {
        return new String[]{
                "text-align: left;",
                "text-align: right;",
                "text-align: right;",
                "text-align: right;",
                "text-align: right;",
                "text-align: right;",
                "text-align: right;"
        };
    }

    @Override
    public String[] sortable(
            PagedList pagedList
    ) {
        // fark and oran are not sortable because they are computed in Java and have no SQL column
        // to order by.
        return new String[]{
                "true",
                "true",
                "true",
                "false",
                "true",
                "true",
                "false"
        };
    }

    @Override
    public String[] sortName(
            PagedList pagedList
    ) {
        // Sort keys are the outer select's aliases rather than property names, because ordering is
        // applied to the SQL; the blanks belong to the two unsortable columns.
        return new String[]{
                "kisaAd",
                "bsv",
                "istf",
                "",
                "ti",
                "tu",
                ""
        };
    }
}
