/*
 * Builds a per-branch count of union members split by the employment's kapsam_disi flag into beyaz
 * yaka and mavi yaka, with an optional worker-count column, for a paged list screen. prepareQuery
 * strips the filters that are not set from the SQL template. prepareParameters supplies bind
 * values in the matching order, and list uses both for a count and for the paged or unpaged fetch.
 * columns, labels, hiza and sortName return index-aligned arrays that grow by one entry when the
 * worker-count option is set.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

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

public class UyeListesiSubeKapsamDisiImpl extends AbstractUyeListesiImpl {
	/**
	 * A member counts as beyaz_yaka when the employment's kapsam_disi is '1', and as mavi_yaka
	 * otherwise, with null taken as '0'; counting u.kisi_id skips rows with no member. The inner
	 * query groups by workplace, and the outer query sums those rows into one row per branch.
	 * Placeholder order is six dates, orgutlu, branch ids in place of (#), then category.
	 */
	private static final String QUERY = "select T.sube, sum(T.beyaz_yaka), sum(T.mavi_yaka),sum(iscisayisi),sum(toplam) from ("
			+ "select b.tanim sube,        "
			+ "	count(case when coalesce(c.kapsam_disi,'0')  = '1' then u.kisi_id else null end) beyaz_yaka,       "
			+ "	count(case when coalesce(c.kapsam_disi,'0') <> '1' then u.kisi_id else null end) mavi_yaka,"
			+ "			coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi) as iscisayisi, "
			+ "			sum(case when u.kisi_id is null then 0 else 1 end) as toplam   "
			+ "from s_isyeri i   "
			+ "left outer join s_org_birim b     "
			+ "on (b.org_birim_id = i.sube)   "
			+ "left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and "
			+ "       coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))  "
			+ "left outer join s_uye u on (u.kisi_id = c.kisi_id "
			+ "                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))  "
			+ "left outer join s_isci isci     on (u.kisi_id = isci.kisi_id)  "
			+ "left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and "
			+ "				isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and "
			+ "				isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)  "
			+ "where i.orgutlu = ? and i.sube in (#) and i.isyeri_kategori_id = ? "
			+ " "
			+ "group by b.tanim ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T "
			+ " "
			+ "group by T.sube having sum(toplam) > 0 "
			+ "order by sube";

	@Override
	public PagedList list(PagedList pagedList) {
		// Get the query parameters
		Object[] pars = prepareParameters(pagedList, false), pagedPars = prepareParameters(pagedList, true);

		String query = prepareQuery(pagedList);

		// The total is counted before the paging wrapper is added, using the values without offset
		// and limit, so it covers every matching branch.
		if (pagedList.getPageSize() > 0) {
			pagedList.setFullListSize(count(query, pars));

			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		List list = BDBase.queryForList(pagedList.getPageSize() > 0 ? pagedPars : pars,
				new String[] { "sube", "beyazYaka", "maviYaka", "isciSayisi" },
				BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null),
				UyeListesiIsyeriResult.class, new BDCursorInterface() {
					@Override
					public boolean execute(Object object) {
						UyeListesiIsyeriResult result = (UyeListesiIsyeriResult) object;

						// The total is rebuilt as beyaz yaka plus mavi yaka, with null taken as
						// zero; for example 5 and 7 give 12.
						result.setToplam((result.getBeyazYaka() == null ? 0L : result.getBeyazYaka().longValue()) +
								(result.getMaviYaka() == null ? 0L : result.getMaviYaka().longValue()));

						return true;
					}
				},
				null);

		// With no page size, every row is returned and its count becomes the full size.
		if (pagedList.getPageSize() <= 0) {
			pagedList.setFullListSize(list.size());
		}

		pagedList.setList(list);

		return pagedList;
	}

	/**
	 * The removal patterns depend on the exact spacing in QUERY, so editing the template means
	 * checking every replacement below.
	 */
	private String prepareQuery(PagedList pagedList) {
		// Prepare the query
		String query = QUERY;

		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		// Remove the where parts if necessary

		// isyeri kategorisi
		if (AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
		}

		// sube
		if (!AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get(
					"SESSION_SUBE_LIST");

			Object[] subeParams = new Object[subeler.size()];

			for (int i = 0; i < subeParams.length; i++) {
				// Each session branch gets its own placeholder, so two branches produce (?,?);
				// prepareParameters adds their ids in the same collection order.
				subeParams[i] = '?';
			}

			query = StringUtils.replace(query, "(#)", new StringBuilder("(").append(StringUtils.join(subeParams, ","))
					.append(")").toString());
		}
		else {
			// For the central branch the branch filter and its trailing and are removed, leaving
			// all branches in scope.
			query = StringUtils.replace(query, "i.sube in (#) and ", "");
		}

		// orgutlu
		if (form.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}

		// uyesi olmayaniGoster
		if (AgemUtils.isEmpty(form.getUyesiOlmayaniGostermeParam())) {
			// The leading space must match the text before having in QUERY. When this option is
			// empty, branches with no members are kept as well.
			query = StringUtils.replace(query, " having sum(toplam) > 0", "");
		}

		// With no orgutlu, branch or category filter the text reaches "where and  group by". The
		// and-group replacement leaves "where group by", and the where-group replacement leaves
		// "group by".
		query = StringUtils.replace(query, "where  group", "group");
		query = StringUtils.replace(query, "and  group", "group");
		query = StringUtils.replace(query, "where group", "group");
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "where and", "where");

		return query;
	}

	/**
	 * The bind values must follow the placeholders left by prepareQuery. Each optional value is
	 * added under the same condition that kept its placeholder, and offset and limit come last for
	 * the paged query.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		// Get the query parameters
		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		Collection pars = new ArrayList();

		String tarih = form.getTarihParam();

		// An empty date falls back to AgemUtils.getDate(); the SQL reads either value with the
		// dd/mm/yyyy format.
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}

		// Six copies cover the employment and membership date windows and the year and month
		// lookup of the worker count.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);

		// orgut
		if (form.getOrgutDurumParam() != null) {
			pars.add(form.getOrgutDurumParam());
		}

		// sube
		if (!AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get(
					"SESSION_SUBE_LIST");

			for (OrgBirimForm sube : subeler) {
				pars.add(sube.getOrgBirimId());
			}
		}

		// isyeri kategorisi
		if (!AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())) {
			pars.add(form.getIsyeriKategoriIdParam());
		}

		if (addPagedPars) {
			// For page 2 with 50 per page the offset is 50 and the limit is 50.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}

		return pars.toArray();
	}

	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		// The four describing methods share this test, so their arrays stay the same length and
		// line up by index.
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[] { "sube", "beyazYaka", "maviYaka", "toplam" };
		}
		else {
			return new String[] { "sube", "beyazYaka", "maviYaka", "toplam", "isciSayisi" };
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[] { "\u015eube", "Beyaz Yaka", "Mavi Yaka", "Toplam" };
		}
		else {
			return new String[] { "\u015eube", "Beyaz Yaka", "Mavi Yaka", "Toplam", "\u0130\u015f\u00e7i Say\u0131s\u0131" };
		}
	}

	@Override
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[] { "text-align: left;", "text-align: right;", "text-align: right;",
					"text-align: right;" };
		}
		else {
			return new String[] { "text-align: left;", "text-align: right;", "text-align: right;",
					"text-align: right;", "text-align: right;" };
		}
	}

	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			// Sort expressions refer to the outer query's aggregates in column order.
			return new String[] { "T.sube", "sum(T.beyaz_yaka)", "sum(T.mavi_yaka)",
					"sum(toplam)" };
		}
		else {
			return new String[] { "T.sube", "sum(T.beyaz_yaka)", "sum(T.mavi_yaka)",
					"sum(toplam)",
					"sum(iscisayisi)" };
		}
	}
}
