/*
 * Builds a per-workplace membership report for a date range: it counts membership applications,
 * resignations, workers, current members and members on the end date, then derives the difference
 * and the member ratio in Java. list takes the form filters and gets SQL text from QUERY through
 * prepareQuery and a positional parameter array from prepareParameters. It optionally wraps the
 * query for paging and runs it through BDBase. The two preparation methods must drop and add the
 * same filters in the same order, because every argument is bound by position. The display methods
 * return parallel ten-entry arrays indexed by column.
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

public class EDevletPerformansIsletmeImpl extends AbstractEDevletPerformansImpl {

	/**
	 * The inner query reports each workplace under coalesce(merkez_id, isyeri_id), so the outer
	 * group by sums branch workplaces into their head workplace. Placeholders run in this order:
	 * start and end date for applications, start and end date for resignations, the end date six
	 * times for uye2, then the optional filters, then the having flag. When that flag is 1, only
	 * workplaces with applications or resignations remain.
	 */
	private static final String QUERY = "select mb.tanim as sube, m.isyeri_id as isyeriId, lpad(m.sgk_sira_no ::varchar, 7, '0') || '.' || lpad(m.sgk_il_kod ::varchar, 3, '0') sgk_no,\n" + " m.unvan as unvan, sum(basvuru) as bsv, sum(istifa) as istf, sum(toplamIsci) as ti, sum(toplamUye) as tu, sum(uye2) as uy2  from s_isyeri m inner join (\n" + "   select coalesce(i.merkez_id, i.isyeri_id) as isyeri_id,\n" + "       (select count(distinct u.uye_id)\n" + "          from s_calisan c\n" + "         inner join s_uye u\n" + "            on (u.kisi_id = c.kisi_id)\n" + "         where (i.isyeri_id = c.isyeri_id)\n" + "           and u.giris_basvuru_tarihi::date between c.giris_tarihi and coalesce(c.cikis_tarihi, u.giris_basvuru_tarihi ::date)\n" + "           and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n" + "               to_date(?,'dd/mm/yyyy')\n" + "           and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >=\n" + "               u.giris_gecerlilik_tarihi) as basvuru,\n" + "       (select count(distinct u.uye_id)\n" + "          from s_calisan c\n" + "         inner join s_uye u\n" + "            on (u.kisi_id = c.kisi_id)\n" + "         where i.isyeri_id = c.isyeri_id\n" + "           and u.cikis_basvuru_tarihi::date between c.giris_tarihi and\n" + "               coalesce(c.cikis_tarihi, u.cikis_basvuru_tarihi ::date)\n" + "           and u.cikis_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n" + "               to_date(?,'dd/mm/yyyy')\n" + "           and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >=\n" + "               u.giris_gecerlilik_tarihi) as istifa,\n" + "       i.calisan_sayisi as toplamIsci,\n" + "       (select count(distinct u.uye_id)\n" + "          from s_calisan c\n" + "         inner join s_uye u\n" + "            on (u.kisi_id = c.kisi_id)\n" + "         where i.isyeri_id = c.isyeri_id\n" + "           and c.cikis_tarihi is null\n" + "           and u.cikis_gecerlilik_tarihi is null) as toplamUye,\n" + "       (select count(distinct u.kisi_id) from  s_calisan c inner join s_uye u\n" + "          on (u.kisi_id = c.kisi_id)\n" + "          where i.isyeri_id = c.isyeri_id\n" + "            and (to_date(?,'dd/mm/yyyy') between coalesce(c.giris_tarihi, to_date(?,'dd/mm/yyyy')) and coalesce(c.cikis_tarihi ,to_date(?,'dd/mm/yyyy')))\n" + "            and (to_date(?,'dd/mm/yyyy') between coalesce(u.giris_gecerlilik_tarihi, to_date(?,'dd/mm/yyyy')) and coalesce(u.cikis_gecerlilik_tarihi ,to_date(?,'dd/mm/yyyy')))\n" + "        ) as uye2\n" + "  from s_isyeri i\n" + " where i.sube = ? and i.sube in (#) and i.isyeri_kategori_id = ? and i.orgutlu = ? ) t on (t.isyeri_id = m.isyeri_id)\n" + " left outer join s_org_birim mb on (mb.org_birim_id = m.sube)\n" + " group by m.isyeri_id, m.unvan, mb.tanim, m.sgk_sira_no, m.sgk_il_kod  having (coalesce(sum(basvuru),0) > 0 or coalesce(sum(istifa),0) > 0 or ? <> 1) \n" + " order by mb.tanim, m.unvan";

	@Override
	public PagedList list(PagedList pagedList) {

		final Object[] pars = prepareParameters(pagedList, false);
		// Holds the same values plus the paging offset and limit, for use only when the query is
		// wrapped for paging.
		final Object[] pagedPars = prepareParameters(pagedList, true);
		final String query = prepareQuery(pagedList);
		if (pagedList.getPageSize() > 0) {
			// The total is counted only when paging. A page size of zero or less is handled after
			// the query.
			pagedList.setFullListSize(count(query, pars));
		}
		// The paging wrapper adds the two placeholders that pagedPars fills last.
		final String finalQuery = pagedList.getPageSize() > 0 ? BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END : query;
		// Names follow the select list order, so the alias sgk_no arrives as sgkNo and bsv as
		// basvuru. The sort criterion is applied to the SQL text before execution.
		final List list = BDBase.queryForList(pagedList.getPageSize() > 0 ? pagedPars : pars, new String[] { "sube", "isyeriId", "sgkNo", "unvan", "basvuru", "istifa", "toplamIsci", "toplamUye", "uye2" }, BDBase.prepareOrder(finalQuery, pagedList.getSortCriterion(),
				pagedList.getSortDirection(), null), EDevletPerformansResult.class, new BDCursorInterface() {

			@Override
			public boolean execute(final Object row) {

				final EDevletPerformansResult result = (EDevletPerformansResult) row;
				// Missing counts are taken as zero: 5 applications and a null resignation count
				// give a difference of 5.
				result.setFark((result.getBasvuru() == null ? 0L : result.getBasvuru().longValue()) - (result.getIstifa() == null ? 0L : result.getIstifa().longValue()));
				// The ratio stays unset when the worker count is null or zero, which avoids
				// division by zero. For example, 15 members among 60 workers give 25.0.
				if (result.getToplamIsci() != null && result.getToplamIsci().longValue() != 0L) {
					result.setOran((double) (result.getToplamUye() == null ? 0L : result.getToplamUye().longValue()) / (result.getToplamIsci() == null ? 0L : result.getToplamIsci().longValue()) * 100d);
				}
				return true;
			}
		}, null);
		// Without paging, every row was fetched, so the row count is the full size.
		if (pagedList.getPageSize() <= 0) {
			pagedList.setFullListSize(list.size());
		}
		pagedList.setList(list);
		return pagedList;
	}

	private String prepareQuery(PagedList pagedList) {

		// Unused filters are cut out as text and the leftover connectors are tidied below. With
		// every filter empty, the where clause shrinks to "where and and )", then "where )", then
		// ")".
		String query = QUERY;
		final EDevletPerformansParameterForm form = (EDevletPerformansParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getSubeParam())) {
			query = StringUtils.replace(query, "i.sube = ? ", "");
		}
		if (!AsyaUtil.getInstance().merkezSube()) {
			final Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			// Adds one placeholder per session branch. prepareParameters adds the branch ids from
			// the same collection.
			final Object[] subeParams = new Object[subeler.size()];
			for (int i = 0; i < subeParams.length; i++) {
				subeParams[i] = '?';
			}
			query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
		} else {
			// Central-branch users are not limited to their session branches, so the whole
			// condition is removed.
			query = StringUtils.replace(query, "i.sube in (#) and ", "");
		}
		if (AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
		}
		if (form.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}
		if (new Integer(1).equals(form.getOnayTarihineGoreParam())) {
			// Counts applications by approval date instead. Both placeholders stay, so the
			// parameter order is unchanged. This must run before the whitespace collapse below,
			// because the searched text contains the original newline and indentation.
			query = StringUtils.replace(query, "and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n               to_date(?,'dd/mm/yyyy')", "and u.giris_onay_tarihi::date between to_date(?,'dd/mm/yyyy') and to_date(?,'dd/mm/yyyy')");
		}
		query = StringUtils.replace(query, "   ", " ");
		// These replacements repair connectors left behind by the removed conditions, and none of
		// them adds or removes a placeholder.
		query = StringUtils.replace(query, "and and", "and");
		query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu");
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "and group", "group");
		query = StringUtils.replace(query, "where group", "group");
		query = StringUtils.replace(query, "where )", ")");
		query = StringUtils.replace(query, "and )", ")");
		return query;
	}

	private Object[] prepareParameters(final PagedList pagedList, boolean addPagedPars) {

		final EDevletPerformansParameterForm form = (EDevletPerformansParameterForm) pagedList.getParameters();
		final Collection<Object> pars = new ArrayList();
		// The first ten values match the date placeholders of the subqueries in QUERY order.
		pars.add(form.getBasTarihParam());
		pars.add(form.getBitTarihParam());
		pars.add(form.getBasTarihParam());
		pars.add(form.getBitTarihParam());
		pars.add(form.getBitTarihParam());
		pars.add(form.getBitTarihParam());
		pars.add(form.getBitTarihParam());
		pars.add(form.getBitTarihParam());
		pars.add(form.getBitTarihParam());
		pars.add(form.getBitTarihParam());
		// Each optional value is added only under the same test that keeps its condition in
		// prepareQuery.
		if (!AgemUtils.isEmpty(form.getSubeParam())) {
			pars.add(form.getSubeParam());
		}
		if (!AsyaUtil.getInstance().merkezSube()) {
			final Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			for (final OrgBirimForm sube : subeler) {
				// Branch ids are added in collection order, one for each placeholder generated in
				// prepareQuery.
				pars.add(sube.getOrgBirimId());
			}
		}
		if (!AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())) {
			pars.add(form.getIsyeriKategoriIdParam());
		}
		if (form.getOrgutDurumParam() != null) {
			pars.add(form.getOrgutDurumParam());
		}
		// The having flag is always bound after the filters, because its placeholder comes after
		// the where clause.
		pars.add(form.getIslemParam());
		if (addPagedPars) {
			// The offset is zero-based: page 3 with 20 per page gives offset 40 and limit 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	@Override
	public String[] columns(final PagedList pagedList) {

		// Lists the property names shown, in display order. labels, hiza, sortable and sortName
		// describe the same column at the same index.
		return new String[] { "sube", "sgkNo", "unvan", "basvuru", "istifa", "fark", "uye2", "toplamIsci", "toplamUye", "oran" };
	}

	@Override
	public String[] labels(final PagedList pagedList) {

		return new String[] { "Şube", "SGK No", "İşyeri Ünvan", "Üyelik", "İstifa", "Fark", "Üye*", "İşçi", "Üye", "Oran" };
	}

	@Override
	public String[] hiza(PagedList pagedList) {

		// Aligns SGK No to the right like the numeric columns, while Şube and İşyeri Ünvan are
		// left-aligned.
		return new String[] { "text-align: left;", "text-align: right;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;" };
	}

	@Override
	public String[] sortable(PagedList pagedList) {

		// fark and oran are computed in Java after the query, so there is no SQL column to sort
		// them by.
		return new String[] { "true", "true", "true", "true", "true", "false", "true", "true", "true", "false" };
	}

	@Override
	public String[] sortName(PagedList pagedList) {

		// Sorting uses the SQL aliases from QUERY rather than the property names. The empty
		// entries belong to the unsortable computed columns.
		return new String[] { "sube", "sgk_no", "unvan", "bsv", "istf", "", "uy2", "ti", "tu", "" };
	}
}
