/*
 * Builds a per-branch report of union members split by gender, with an optional workplace
 * worker-count column, for a paged list screen. prepareQuery trims the SQL template to fit the
 * filters that are set. prepareParameters builds the bind values in the same order as the
 * placeholders that remain, and list runs a count plus the paged or unpaged query with those
 * values. columns, labels, hiza and sortName return arrays aligned by index, and each gains a
 * fifth entry only when the worker-count option is set.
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

public class UyeListesiSubeCinsiyetImpl extends AbstractUyeListesiImpl {
	/**
	 * Placeholder order is six dates, orgutlu, the branch ids replacing (#), then category. Inner
	 * rows group by branch, workplace and worker count, so the outer query sums them back to one row per
	 * branch. Rows with a null gender count as 'E'.
	 */
	private static final String QUERY = "select T.sube, sum(T.erkek), sum(T.kadin),sum(iscisayisi),sum(T.toplam) from ("
			+ "	select b.tanim sube,        "
			+ "sum(case when coalesce(isci.cinsiyet, 'E')  = 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) erkek,       "
			+ "sum(case when coalesce(isci.cinsiyet, 'E') <> 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) kadin,"
			+ "		coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi,"
			+ "		sum(case when u.kisi_id is null then 0 else 1 end) as toplam   "
			+ "from s_isyeri i   "
			+ "left outer join s_org_birim b on (b.org_birim_id = i.sube)   "
			+ "left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') "
			+ "between giris_tarihi and coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))  "
			+ "left outer join s_uye u on (u.kisi_id = c.kisi_id and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))  "
			+ "left outer join s_isci isci on (u.kisi_id = isci.kisi_id)  "
			+ "left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and "
			+ "				isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and "
			+ "				isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)  "
			+ "where i.orgutlu = ?  and i.sube in (#) and i.isyeri_kategori_id = ? group by "
			+ "	b.tanim, i.isyeri_id,"
			+ "	coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T  "
			+ "	group by T.sube"
			+ "	having sum(T.toplam) > 0   "
			+ "order by sube";

	/**
	 * When a page size is set, the total is counted over the unwrapped query with the unpaged
	 * values before the paging wrapper is added, so the count sees every row. pagedPars adds the
	 * offset and limit that the wrapper needs.
	 */
	@Override
	public PagedList list(PagedList pagedList) {
		// Get the query parameters
		Object[] pars = prepareParameters(pagedList, false), pagedPars = prepareParameters(pagedList, true);

		String query = prepareQuery(pagedList);

		if (pagedList.getPageSize() > 0) {
			pagedList.setFullListSize(count(query, pars));

			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// Rows are read into UyeListesiIsyeriResult objects, and the callback below is invoked
		// with each one; the query text first gets the requested sort criterion and direction.
		List list = BDBase.queryForList(pagedList.getPageSize() > 0 ? pagedPars : pars,
				new String[] { "sube", "erkek", "kadin", "isciSayisi" },
				BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null),
				UyeListesiIsyeriResult.class, new BDCursorInterface() {
					@Override
					public boolean execute(Object object) {
						UyeListesiIsyeriResult result = (UyeListesiIsyeriResult) object;

						// The total shown is recomputed in Java as men plus women, with a missing
						// count taken as zero; for example 12 and null give 12.
						result.setToplam((result.getErkek() == null ? 0L : result.getErkek().longValue()) +
								(result.getKadin() == null ? 0L : result.getKadin().longValue()));

						return true;
					}
				},
				null);

		// Without paging, the full size is simply the number of rows returned.
		if (pagedList.getPageSize() <= 0) {
			pagedList.setFullListSize(list.size());
		}

		pagedList.setList(list);

		return pagedList;
	}

	/**
	 * Each removal pattern must match the template text exactly, spacing included, or the clause
	 * stays and the values from prepareParameters stop lining up with the placeholders.
	 */
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		// Prepare the query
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
				// One placeholder is made per session branch, so three branches turn (#) into
				// (?,?,?); prepareParameters adds their ids from the same collection in the same
				// iteration order.
				subeParams[i] = '?';
			}

			query = StringUtils.replace(query, "(#)", new StringBuilder("(").append(StringUtils.join(subeParams, ","))
					.append(")").toString());
		}
		else {
			// Central-branch users are not limited by branch, so the whole branch filter is
			// dropped along with its trailing and.
			query = StringUtils.replace(query, "i.sube in (#) and ", "");
		}

		// orgutlu
		if (form.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}

		// uyesi olmayaniGoster
		if (AgemUtils.isEmpty(form.getUyesiOlmayaniGostermeParam())) {
			// The having clause is kept only when this option has a value; branches whose summed
			// member count is zero are then left out.
			query = StringUtils.replace(query, "	having sum(T.toplam) > 0", "");
		}

		// Removing clauses can leave a dangling where or and. With no orgutlu, branch or category
		// filter the text becomes "where  and group by". The and-group replacement turns it into
		// "where  group by", and the last replacement reduces it to "group by", so these steps
		// must run in this order.
		query = StringUtils.replace(query, "where  group", "group");
		query = StringUtils.replace(query, "and group", "group");
		query = StringUtils.replace(query, "and  group", "group");
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "where  and", "where");
		query = StringUtils.replace(query, "where  group", "group");

		return query;
	}

	/**
	 * Values are added in placeholder order: six copies of the date; then orgutlu, branch ids and
	 * category, each only under the same test prepareQuery uses to keep its placeholder; and last
	 * the paging offset and limit.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		// Get the query parameters
		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		Collection pars = new ArrayList();

		// tarih
		String tarih = form.getTarihParam();

		// The value is bound into to_date(?, 'dd/mm/yyyy'), so a date from either source must be
		// in that format.
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}

		// The date fills all six date placeholders: the employment window, the membership window,
		// and the year and month of the worker-count row.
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
			// The offset comes from a 1-based page number, so page 3 with 20 per page binds 40 and
			// then 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}

		return pars.toArray();
	}

	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		// The worker-count column is added only when its option is set. labels, hiza and sortName
		// use the same test, so all four arrays keep the same length and order.
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[] { "sube", "erkek", "kadin", "toplam" };
		}
		else {
			return new String[] { "sube", "erkek", "kadin", "toplam", "isciSayisi" };
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[] { "\u015eube", "Erkek", "Kad\u0131n", "Toplam" };
		}
		else {
			return new String[] { "\u015eube", "Erkek", "Kad\u0131n", "Toplam", "\u0130\u015f\u00e7i Say\u0131s\u0131" };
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
			// Sort keys are SQL expressions over the outer query, listed in the same order as the
			// columns.
			return new String[] { "T.sube", "sum(T.erkek)", "sum(T.kadin)",
					"sum(T.toplam)", };
		}
		else {
			return new String[] { "T.sube", "sum(T.erkek)", "sum(T.kadin)",
					"sum(T.toplam)",
					"sum(iscisayisi)" };
		}
	}

}
