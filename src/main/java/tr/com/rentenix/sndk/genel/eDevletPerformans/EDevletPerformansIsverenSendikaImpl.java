/*
 * Runs a grouped report over s_isveren_sendika, summing per ad the basvuru, istifa, toplamIsci and
 * toplamUye figures of the s_isyeri rows linked through s_isveren_sendika_uye. list asks
 * prepareQuery to cut out the SQL filters the form leaves unset, and asks prepareParameters to
 * build the bind values in the same order, so both must test the same conditions. When paging is
 * on, list first counts the whole result and then wraps the query for one page. Each row read gets
 * fark and oran computed in Java. The five column-description methods return parallel seven-entry
 * arrays indexed alike.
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

public class EDevletPerformansIsverenSendikaImpl extends AbstractEDevletPerformansImpl {

    /**
     * The # marker stands for the user's branch list. The derived table t gives one row per
     * workplace, keyed by merkez_id when set and isyeri_id otherwise, with three correlated
     * counts. Placeholder order is two basvuru dates, two istifa dates, sube, branch list,
     * kategori, orgutlu, then the HAVING value. That HAVING value keeps every group unless it
     * equals 1, in which case a group needs a positive basvuru or istifa sum.
     */
    private final static String QUERY = "select m.ad as ad, sum(basvuru) as bsv, sum(istifa) as istf, sum(toplamIsci) as ti, sum(toplamUye) as tu  from s_isveren_sendika m \n"
	    + " left outer join s_isveren_sendika_uye su\n"
	    + " on (m.isveren_sendika_id = su.isveren_sendika_id)  left outer join (\n"
	    + "   select coalesce(i.merkez_id, i.isyeri_id) as isyeri_id,\n"
	    + "       (select count(distinct u.uye_id)\n"
	    + "          from s_calisan c\n"
	    + "         inner join s_uye u\n"
	    + "            on (u.kisi_id = c.kisi_id)\n"
	    + "         where (i.isyeri_id = c.isyeri_id)\n"
	    + "           and u.giris_basvuru_tarihi::date between c.giris_tarihi and coalesce(c.cikis_tarihi, u.giris_basvuru_tarihi ::date)\n"
	    + "           and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n"
	    + "               to_date(?,'dd/mm/yyyy')\n"
	    + "           and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >=\n"
	    + "               u.giris_gecerlilik_tarihi) as basvuru,\n"
	    + "       (select count(distinct u.uye_id)\n"
	    + "          from s_calisan c\n"
	    + "         inner join s_uye u\n"
	    + "            on (u.kisi_id = c.kisi_id)\n"
	    + "         where i.isyeri_id = c.isyeri_id\n"
	    + "           and u.cikis_basvuru_tarihi::date between c.giris_tarihi and\n"
	    + "               coalesce(c.cikis_tarihi, u.cikis_basvuru_tarihi ::date)\n"
	    + "           and u.cikis_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n"
	    + "               to_date(?,'dd/mm/yyyy')\n"
	    + "           and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >=\n"
	    + "               u.giris_gecerlilik_tarihi) as istifa,\n"
	    + "       i.calisan_sayisi as toplamIsci,\n"
	    + "       (select count(distinct u.uye_id)\n"
	    + "          from s_calisan c\n"
	    + "         inner join s_uye u\n"
	    + "            on (u.kisi_id = c.kisi_id)\n"
	    + "         where i.isyeri_id = c.isyeri_id\n"
	    + "           and c.cikis_tarihi is null\n"
	    + "           and u.cikis_gecerlilik_tarihi is null) as toplamUye\n"
	    + "  from s_isyeri i\n"
	    + " where i.sube = ? and i.sube in (#) and i.isyeri_kategori_id = ? and i.orgutlu = ? ) t on (t.isyeri_id = su.isyeri_id)\n"
	    + " group by m.ad\n"
	    + " having (coalesce(sum(basvuru),0) > 0 or coalesce(sum(istifa),0) > 0 or ? <> 1) \n"
	    + " order by m.ad";

    @Override
    public PagedList list(final PagedList p) {
	// pars serves the count and the unpaged query; pagedPars is the same list with an offset and a
	// page length appended for the wrapped page query.
	final Object[] pars = prepareParameters(p, false);
	final Object[] pagedPars = prepareParameters(p, true);
	String query = prepareQuery(p);
	if (p.getPageSize().intValue() > 0) {
	    // The count runs on the unwrapped query with pars, so the full list size covers all groups
	    // and not only the current page.
	    p.setFullListSize(count(query, pars));
	    query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
	}
	// The five property names are listed in the same order as the five selected columns, and the
	// ORDER BY comes from prepareOrder using the current sort criterion and direction.
	List list = BDBase.queryForList((p.getPageSize().intValue() > 0) ? pagedPars : pars, new String[] {
		"sube", "basvuru", "istifa", "toplamIsci", "toplamUye" }, BDBase.prepareOrder(query,
		p.getSortCriterion(), p.getSortDirection(),
		null), EDevletPerformansResult.class, new BDCursorInterface() {
	    @Override
	    public boolean execute(Object o) {
		EDevletPerformansResult e = (EDevletPerformansResult) o;
		// Nulls count as zero: basvuru 12 and istifa 5 give fark 7, and basvuru null with istifa 4
		// gives -4.
		e
			.setFark(((e.getBasvuru() == null) ? 0L : e.getBasvuru().longValue())
				- ((e.getIstifa() == null) ? 0L
					: e.getIstifa().longValue()));
		// oran stays unset when toplamIsci is null or zero, so no division by zero happens;
		// otherwise 30 members over 120 workers gives 30.0 / 120 * 100 = 25.0.
		if (e.getToplamIsci() != null && e.getToplamIsci().longValue() != 0) {
		    e
			    .setOran(((double) ((e.getToplamUye() == null) ? 0 : e
				    .getToplamUye().longValue()))
				    / ((e.getToplamIsci() == null) ? 0 : e
					    .getToplamIsci().longValue()) * 100);
		}
		return true;
	    }
	}, null);
	// A page size of zero or less means the whole list was read, so its size is the full list size.
	if (p.getPageSize().intValue() <= 0) {
	    p.setFullListSize(list.size());
	}
	p.setList(list);
	return p;
    }

    /**
     * Each optional filter with no value is cut out as text, which leaves stray and/where words
     * that the replacements at the end remove.
     */
    private String prepareQuery(final PagedList pagedList) {
	String query = QUERY;
	final EDevletPerformansParameterForm f = (EDevletPerformansParameterForm) pagedList
		.getParameters();
	if (AgemUtils.isEmpty(f.getSubeParam())) {
	    query = StringUtils.replace(query, "i.sube = ? ", "");
	}
	// Users outside the central branch get one ? per branch in the session list, so three branches
	// give (?,?,?); central users lose the branch-list filter entirely.
	if (!AsyaUtil.getInstance().merkezSube()) {
	    final Collection<OrgBirimForm> subeler = (Collection) UserContext
		    .getContext().get("SESSION_SUBE_LIST");
	    final Object[] subeParams = new Object[subeler.size()];
	    for (int i = 0; i < subeParams.length; i++) {
		subeParams[i] = '?';
	    }
	    query = StringUtils.replace(query, "(#)", "("
		    + StringUtils.join(subeParams, ",") + ")");
	} else {
	    query = StringUtils.replace(query, "i.sube in (#) and ", "");
	}
	if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
	    query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
	}
	if (f.getOrgutDurumParam() == null) {
	    query = StringUtils.replace(query, "i.orgutlu = ? ", "");
	}
	// When this value is 1, the basvuru range is tested against giris_onay_tarihi instead, and the
	// placeholder count is unchanged. The search text must match QUERY's line break and
	// indentation exactly, or nothing is replaced.
	if (new Integer(1).equals(f.getOnayTarihineGoreParam())) {
	    query = StringUtils.replace(
		    query,
		    "and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n               to_date(?,'dd/mm/yyyy')",
		    "and u.giris_onay_tarihi::date between to_date(?,'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')");
	}
	// These run in order, each on the previous output. With every filter cut, the derived table's
	// WHERE reads "where and and )". Collapsing "and and" gives "where and )", then "where and"
	// gives "where )", and "where )" becomes ")", so no WHERE is left.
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
     * Values are added in QUERY's placeholder order, and each optional value is added under
     * exactly the condition that prepareQuery uses to keep its placeholder.
     */
    private Object[] prepareParameters(final PagedList pagedList, boolean addPagedPars) {
	final EDevletPerformansParameterForm f = (EDevletPerformansParameterForm) pagedList
		.getParameters();
	final Collection<Object> pars = new ArrayList<Object>();
	pars.add(f.getBasTarihParam());
	pars.add(f.getBitTarihParam());
	pars.add(f.getBasTarihParam());
	pars.add(f.getBitTarihParam());
	if (!AgemUtils.isEmpty(f.getSubeParam())) {
	    pars.add(f.getSubeParam());
	}
	if (!AsyaUtil.getInstance().merkezSube()) {
	    final Collection<OrgBirimForm> subeler = (Collection) UserContext
		    .getContext().get("SESSION_SUBE_LIST");
	    for (OrgBirimForm sube : subeler) {
		pars.add(sube.getOrgBirimId());
	    }
	}
	if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
	    pars.add(f.getIsyeriKategoriIdParam());
	}
	if (f.getOrgutDurumParam() != null) {
	    pars.add(f.getOrgutDurumParam());
	}
	// The HAVING value is always bound, after all the filters.
	pars.add(f.getIslemParam());
	if(addPagedPars) {
        	// The offset comes from the one-based page number: page 3 with 20 per page gives
        	// offset 40, followed by length 20.
        	pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
        	pars.add(pagedList.getObjectsPerPage());
	}
	return pars.toArray();
    }

    @Override
    public String[] columns(PagedList pagedList) {
	// fark and oran come only from the row callback in list, so they have no SQL column, are not
	// sortable and have empty sort names.
	return new String[] { "sube", "basvuru", "istifa", "fark", "toplamIsci",
		"toplamUye", "oran" };
    }

    @Override
    public String[] labels(PagedList pagedList) {
	return new String[] { "İşveren Sendikası", "Üyelik", "İstifa", "Fark",
		"İşçi", "Üye", "Oran" };
    }

    @Override
    public String[] hiza(PagedList pagedList) {
	return new String[] { "text-align: left;", "text-align: right;",
		"text-align: right;", "text-align: right;",
		"text-align: right;", "text-align: right;",
		"text-align: right;" };
    }

    @Override
    public String[] sortable(PagedList pagedList) {
	return new String[] { "true", "true", "true", "false", "true", "true",
		"false" };
    }

    @Override
    public String[] sortName(PagedList pagedList) {
	// Sort names are QUERY's SQL aliases, not the property names.
	return new String[] { "ad", "bsv", "istf", "", "ti", "tu", "" };
    }
}
