/*
 * Builds a per-branch report of membership applications, resignations, worker counts and current
 * member counts for workplaces, and returns it as a paged or full list. The list method assembles
 * the SQL text and its bind parameters separately, so prepareQuery and prepareParameters must drop
 * or keep the same optional filters in the same order for the placeholders to line up. Difference
 * and membership ratio are computed in Java for each fetched row, and the remaining methods supply
 * matching seven-column display metadata.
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

public class EDevletPerformansSubeImpl extends AbstractEDevletPerformansImpl {

	/**
	 * Left-joins active branch and headquarters units to their workplaces' counts, so units with
	 * no matching workplace still appear with null sums. Placeholders run: two dates for
	 * applications, two for resignations, then branch ids, category, organised flag and the final
	 * HAVING value. With the final value 1, only units with applications or resignations are kept.
	 */
	private static final String QUERY = "select m.tanim as sube, sum(basvuru) as bsv, sum(istifa) as istf, sum(toplamIsci) as ti, sum(toplamUye) as tu  from s_org_birim m "
			+ "left outer join (\n"
			+ "   select i.sube as sube,\n"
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
			+ " where i.sube in (#) and i.isyeri_kategori_id = ? and i.orgutlu = ? ) t on (t.sube = m.org_birim_id) "
			+ "where (m.org_birim_tur_id='sube' or m.org_birim_tur_id='merkez') and m.bitis_tarihi is null\n"
			+ " group by m.tanim\n"
			+ " having (coalesce(sum(basvuru),0) > 0 or coalesce(sum(istifa),0) > 0 or ? <> 1) \n"
			+ " order by m.tanim";

	@Override
	public PagedList list(PagedList p) {
		// The unpaged parameters feed the count query and the unpaged fetch; the paged ones add
		// offset and limit for the wrapped query.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		
		if (p.getPageSize() > 0) {
			// The total is counted on the unwrapped query, before the paging prefix and suffix are
			// added.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, 
				new String[] { "sube", "basvuru", "istifa", "toplamIsci", "toplamUye" }, 
				BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null), 
				EDevletPerformansResult.class,
				new BDCursorInterface() {
					public boolean execute(Object o) {
						EDevletPerformansResult e = (EDevletPerformansResult)o;
						// Missing counts are treated as zero, e.g. 12 applications and no
						// resignation row gives 12.
						e.setFark(
								(e.getBasvuru() == null ? 0 : e.getBasvuru()) -
								(e.getIstifa() == null ? 0 : e.getIstifa()));
						// The ratio is set only for a non-zero worker count and is otherwise left
						// unset; e.g. 25 members of 200 workers gives 25.0 / 200 * 100 = 12.5.
						if (e.getToplamIsci() != null && e.getToplamIsci() != 0) {
							e.setOran((double)(e.getToplamUye() == null ? 0 : e.getToplamUye())
									/ 
							   (e.getToplamIsci() == null ? 0 : e.getToplamIsci()) 
							   * 
							   100);
						}
						// Returning true keeps the row in the result list.
						return true; 
					}
				}, 
				null);
		
		// A page size of zero or less means everything was fetched, so the total is the fetched
		// row count.
		if (p.getPageSize() <= 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;
	}

	/**
	 * Rewrites the query text by removing the predicates whose filters are not set, then repairs
	 * the dangling keywords left behind.
	 */
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		EDevletPerformansParameterForm f = (EDevletPerformansParameterForm)pagedList.getParameters();
		
		// Şube
		if (!AsyaUtil.getInstance().merkezSube()) {
			// Emits one '?' per branch in the session list, so three branches give "(?,?,?)".
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			Object[] subeParams = new Object[subeler.size()];
			for (int i = 0; i < subeParams.length; i++) {
				subeParams[i] = '?';
			}
			query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
		} else {
			// Headquarters users see every branch, so the branch predicate is removed entirely and
			// no branch ids are bound.
			query = StringUtils.replace(query, "i.sube in (#) and ", "");
		}
		
		// Iş Yeri Kategorisi
		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
		}
		
		// Örgütlü Durum
		if (f.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}
		
		// Genel
		if (new Integer(1).equals(f.getOnayTarihineGoreParam())) {
			// Only the application subquery switches to the approval date; resignations still use
			// their request date. This must run before the triple-space collapse below, because
			// the search text contains the original indentation.
			query = StringUtils.replace(query, "and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n               to_date(?,'dd/mm/yyyy')", 
					"and u.giris_onay_tarihi::date between to_date(?,'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')");
		}
		// The cleanups depend on order. With no branch, category or organised filter, the WHERE
		// reduces to "where and )", which "where and" and then "where )" turn into ")". With only
		// the category removed, "and and" becomes "and".
		query = StringUtils.replace(query, "   ", " ");
		query = StringUtils.replace(query, "and and", "and");
		query = StringUtils.replace(query, "and and i.orgutlu","and i.orgutlu");
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "and group", "group");
		query = StringUtils.replace(query, "where group", "group");
		query = StringUtils.replace(query, "where )", ")");
		query = StringUtils.replace(query, "and )", ")");
		return query;
	}

	/**
	 * Each optional value is added under exactly the condition under which prepareQuery keeps its
	 * placeholder; changing one without the other shifts every later binding.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		EDevletPerformansParameterForm f = (EDevletPerformansParameterForm)pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
	
		// These two date pairs fill the application and resignation subqueries in that order.
		pars.add(f.getBasTarihParam());
		pars.add(f.getBitTarihParam());
		pars.add(f.getBasTarihParam());
		pars.add(f.getBitTarihParam());
		
		// Şube
		if (!AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			// Branch ids follow the same iteration order as the placeholders generated in
			// prepareQuery.
			for (Object sube : subeler) {
				pars.add(((OrgBirimForm)sube).getOrgBirimId());
			}
		}
		
		// Iş Yeri Kategorisi
		if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			pars.add(f.getIsyeriKategoriIdParam());
		}
		
		// Örgütlü Durum
		if (f.getOrgutDurumParam() != null) {
			pars.add(f.getOrgutDurumParam());
		}
		
		// Genel
		pars.add(f.getIslemParam());
		
		// Paging
		if (addPagedPars) {
			// Offset from a 1-based page number: page 3 with 20 per page binds 40 and then 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		
		return pars.toArray();
	}

	@Override
	public String[] columns(PagedList pagedList) {
		// The display arrays are parallel, so an entry at a given index in each one describes the
		// same column.
		return new String[] { "sube", "basvuru", "istifa", "fark", "toplamIsci", "toplamUye", "oran" };
	}

	@Override
	public String[] labels(PagedList pagedList) {
		return new String[] { "Şube", "Üyelik", "İstifa", "Fark", "İşçi", "Üye", "Oran" };
	}

	@Override
	public String[] hiza(PagedList pagedList) {
		return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", 
				"text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;" };
	}
	
	@Override
	public String[] sortable(PagedList pagedList) {
		// Difference and ratio are computed after fetching and have no SQL column, so they are not
		// sortable.
		return new String[] { "true", "true", "true", "false", "true", "true", "false" };
	}

	@Override
	public String[] sortName(PagedList pagedList) {
		// Sortable columns map to the aliases of the outer SELECT; the computed columns get empty
		// names.
		return new String[] { "sube", "bsv", "istf", "", "ti", "tu", "" };
	}

}
