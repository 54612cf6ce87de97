/*
 * Runs a report grouped by province name. Each s_isyeri row is left-joined to a derived table t
 * carrying x_il.il_adi and three correlated counts, and basvuru, istifa, toplamIsci and toplamUye
 * are summed per t.ilAdi. list builds the SQL with prepareQuery and the bind values with
 * prepareParameters, whose conditions must agree so that placeholders and values line up. When
 * paging is on, list counts first and then wraps the query. Each row read gets fark and oran
 * computed in Java before the list is stored on the PagedList. Unlike
 * EDevletPerformansIsverenSendikaImpl, there is no isyeri_kategori_id filter.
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

public class EDevletPerformansIsyeriIlImpl extends AbstractEDevletPerformansImpl {

    /**
     * The outer s_isyeri is joined on t.isyeriId, so workplaces the inner filters reject still
     * appear with null t columns. They fall together into one group whose ilAdi is null, and the
     * HAVING test keeps that group only when the bound value is not 1. Placeholder order is two
     * basvuru dates, two istifa dates, sube, branch list, orgutlu, then the HAVING value.
     */
    private final static String QUERY = "select t.ilAdi, sum(basvuru) as bsv, sum(istifa) as istf, sum(toplamIsci) as ti, sum(toplamUye) as tu  from s_isyeri isyeri left outer join (\n"
	    + "     select\t\ti.sgk_il_kod as ilKodu,\n"
	    + "\t\ti.isyeri_id as isyeriId,\n"
	    + "\t\til.il_adi as ilAdi, "
	    + "      (select count(distinct u.uye_id)\n"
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
	    + "     from s_isyeri i\n"
	    + "\t  left outer join x_il il on (i.sgk_il_kod = il.il_kodu)"
	    + "    where i.sube = ? and i.sube in (#) and i.orgutlu = ? ) t "
	    + "  on (t.isyeriId = isyeri.isyeri_id)\n"
	    + " group by t.ilAdi\n"
	    + " having (coalesce(sum(basvuru),0) > 0 or coalesce(sum(istifa),0) > 0 or ? <> 1) \n"
	    + " order by t.ilAdi";

    @Override
    public PagedList list(final PagedList p) {
	// pars serves the count and the unpaged query; pagedPars adds the offset and page length for
	// the wrapped page query.
	final Object[] pars = prepareParameters(p, false);
	final Object[] pagedPars = prepareParameters(p, true);
	String query = prepareQuery(p);
	if (p.getPageSize().intValue() > 0) {
	    // The count runs before wrapping, on the unwrapped query with pars, so it covers every
	    // group.
	    p.setFullListSize(count(query, pars));
	    query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
	}
	List list = BDBase
		.queryForList((p.getPageSize().intValue() > 0) ? pagedPars : pars, new String[] {
			"il", "basvuru", "istifa", "toplamIsci", "toplamUye" },
			BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null),
			EDevletPerformansResult.class, new BDCursorInterface() {
			    @Override
			    public boolean execute(Object o) {
				EDevletPerformansResult e = (EDevletPerformansResult) o;
				// Nulls count as zero, so basvuru 0 and istifa 3 give fark -3.
				e.setFark(((e.getBasvuru() == null) ? 0L : e.getBasvuru().longValue())
					- ((e.getIstifa() == null) ? 0L : e.getIstifa().longValue()));
				// oran stays unset for a null or zero toplamIsci; otherwise 45 members over 90
				// workers gives 45.0 / 90 * 100 = 50.0.
				if (e.getToplamIsci() != null && e.getToplamIsci().longValue() != 0) {
				    e.setOran(((double) ((e.getToplamUye() == null) ? 0 : e.getToplamUye().longValue()))
					    / ((e.getToplamIsci() == null) ? 0 : e.getToplamIsci().longValue()) * 100);
				}
				return true;
			    }
			}, null);
	
	// Eger Basvuru ve Istifa ayni tarihler icin 0 ise cikan sonuca gösterme
	for (Object o : list)
	    if("0".equals(((EDevletPerformansResult)o).getIstifa()) && "0".equals(((EDevletPerformansResult)o).getBasvuru()))
		list.remove(o);

	// With a page size of zero or less no count query was run, so the size of the list read is used.
	if (p.getPageSize().intValue() <= 0) {
	    p.setFullListSize(list.size());
	}
	p.setList(list);
	return p;
    }

    /**
     * Filters with no value are cut out as text, and the replacements at the end remove the stray
     * and/where words left behind.
     */
    private String prepareQuery(final PagedList pagedList) {
	String query = QUERY;
	final EDevletPerformansParameterForm f = (EDevletPerformansParameterForm) pagedList
		.getParameters();
	if (AgemUtils.isEmpty(f.getSubeParam())) {
	    query = StringUtils.replace(query, "i.sube = ? ", "");
	}
	// Outside the central branch the # becomes one ? per session branch, so two branches give
	// (?,?); central users lose this filter.
	if (!AsyaUtil.getInstance().merkezSube()) {
	    final Collection<OrgBirimForm> subeler = (Collection) UserContext.getContext().get("SESSION_SUBE_LIST");
	    final Object[] subeParams = new Object[subeler.size()];
	    for (int i = 0; i < subeParams.length; i++) {
		subeParams[i] = '?';
	    }
	    query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
	} else {
	    query = StringUtils.replace(query, "i.sube in (#) and ", "");
	}
	if (f.getOrgutDurumParam() == null) {
	    query = StringUtils.replace(query, "i.orgutlu = ? ", "");
	}
	// This replacement keeps the line break and indentation, so the swapped text has the same
	// spacing as before. The placeholder count is unchanged.
	if (new Integer(1).equals(f.getOnayTarihineGoreParam())) {
	    query = StringUtils.replace(query,
		    "and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n               to_date(?,'dd/mm/yyyy')",
		    "and u.giris_onay_tarihi::date between to_date(?,'dd/mm/yyyy') and\n               to_date(?,'dd/mm/yyyy')");
	}
	// With every filter cut, the tail reads "where and ) t". "where and" becomes "where", then
	// "where )" becomes ")". With only sube set for a non-central user, "and ) t" is left, and
	// "and )" turns it into ") t".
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
     * Values follow QUERY's placeholder order, and each optional one is added under exactly the
     * condition prepareQuery uses to keep its placeholder.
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
	    final Collection<OrgBirimForm> subeler = (Collection) UserContext.getContext().get("SESSION_SUBE_LIST");
	    for (OrgBirimForm sube : subeler) {
		pars.add(sube.getOrgBirimId());
	    }
	}
	if (f.getOrgutDurumParam() != null) {
	    pars.add(f.getOrgutDurumParam());
	}
	// The HAVING value is always bound, last before the paging values.
	pars.add(f.getIslemParam());
	if(addPagedPars) {
        	// The offset comes from the one-based page number: page 1 gives 0, and page 4 with 25
        	// per page gives 75.
        	pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
        	pars.add(pagedList.getObjectsPerPage());
	}
	return pars.toArray();
    }

    @Override
    public String[] columns(PagedList pagedList) {
	// Seven entries, parallel by index to labels, hiza, sortable and sortName; fark and oran are
	// computed only in list, so they are not sortable.
	return new String[] { "il", "basvuru", "istifa", "fark", "toplamIsci", "toplamUye", "oran" };
    }

    @Override
    public String[] labels(PagedList pagedList) {
	return new String[] { "İşyeri İli", "Üyelik", "İstifa", "Fark", "İşçi", "Üye", "Oran" };
    }

    @Override
    public String[] hiza(PagedList pagedList) {
	return new String[] { "text-align: left;", "text-align: right;", "text-align: right;",
		"text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;" };
    }

    @Override
    public String[] sortable(PagedList pagedList) {
	return new String[] { "true", "true", "true", "false", "true", "true", "false" };
    }

    @Override
    public String[] sortName(PagedList pagedList) {
	// The province sort name is the qualified t.ilAdi that QUERY groups and orders by; the others
	// are QUERY's aliases.
	return new String[] { "t.ilAdi", "bsv", "istf", "", "ti", "tu", "" };
    }
}
