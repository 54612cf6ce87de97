/*
 * Builds a per-category count of employees at a given date, optionally for one branch, split into
 * daimi and mevsimlik by the employee's mevsimlik_daimi field, next to a worker count. list trims
 * QUERY with prepareQuery and builds two bind arrays with prepareParameters, one without and one
 * with paging values. When a page size is set, list counts the full result, wraps the query for
 * paging and fetches one page. columns, labels, hiza and sortName return arrays that line up by
 * index, and all four switch on one form flag to add the worker-count column.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;

public class UyeListesiKategoriMevsimlikImpl extends AbstractUyeListesiImpl {

	/**
	 * The inner select gives one row per category, workplace and worker count. daimi counts
	 * employees marked 'D', and mevsimlik counts every other value, with null becoming '0'. Both
	 * counts and toplam use c.kisi_id, so every employee whose entry and exit span the date is
	 * counted, whether or not a membership row joins. iscisayisi takes that year and month's
	 * s_isci_sayisi figure, else calisan_sayisi. The outer select sums these per category.
	 * prepareQuery removes the where and having text by exact match.
	 */
	private static final String QUERY = "select T.kategori, sum(T.daimi), sum(T.mevsimlik),sum(iscisayisi),sum(toplam) from " +
										"(select k.tanim kategori, " + 
										"       count(case when coalesce(c.mevsimlik_daimi,'0') = 'D' then c.kisi_id else null end) daimi, " + 
										"      count(case when coalesce(c.mevsimlik_daimi,'0') <> 'D' then c.kisi_id else null end) mevsimlik," + 
										
										"		coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " + 
										"		sum(case when c.kisi_id is null then 0 else 1 end) as toplam " + 
										"  from s_isyeri i " + 
										"  left outer join s_org_birim b " + 
										"    on (b.org_birim_id = i.sube) " + 
										"  left outer join s_isyeri_kategori k " + 
										"    on (k.isyeri_kategori_id = i.isyeri_kategori_id) " + 
										"  left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " + 
										"       coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) " + 
										" left outer join s_uye u on (u.kisi_id = c.kisi_id " +
										"                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) " +								
										" left outer join s_isci isci " + 
										"    on (u.kisi_id = isci.kisi_id) " +
										"  left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " + 
			 			                "\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " + 
			 			                "\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " +
										" where i.sube = ? " + 
										"group by k.tanim ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T " + 
										" group by T.kategori having sum(toplam) > 0 order by kategori";
										
										
	@Override
	public PagedList list(final PagedList pagedList) {
		// The unpaged array feeds the count and the unpaged fetch; the paged one also carries
		// offset and limit.
		Object[] pars = prepareParameters(pagedList, false);
		Object[] pagedPars = prepareParameters(pagedList, true);
		
		String query = prepareQuery(pagedList);
		
		// Counting the trimmed query before wrapping gives a total under the same branch and
		// having filters as the page.
		if (pagedList.getPageSize().intValue() > 0) {
			pagedList.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// toplam is rebuilt from daimi and mevsimlik, with null as zero; for example, 2 daimi and
		// 5 mevsimlik give 7.
		List list = BDBase.queryForList((pagedList.getPageSize().intValue() > 0) ? pagedPars : pars,
				new String[] {"sube", "daimi", "mevsimlik", "isciSayisi"}, BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList
						.getSortDirection(), null), UyeListesiIsyeriResult.class, new BDCursorInterface() {
					@Override
					public boolean execute(Object object) {
						final UyeListesiIsyeriResult result = (UyeListesiIsyeriResult)object;
						result.setToplam(((result.getDaimi() == null)?0L:result.getDaimi().longValue()) + 
								         ((result.getMevsimlik() == null)?0L:result.getMevsimlik().longValue()));
						return true;
					}
				}, null);
		
		// A page size of zero or less marks an unpaged list; its size is the row count.
		if (pagedList.getPageSize().intValue() <= 0)  {
			pagedList.setFullListSize(list.size());
		}
		pagedList.setList(list);
		return pagedList;
	}

	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;

		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		// The branch value is skipped in prepareParameters on this same test, so the removed
		// placeholder has no value waiting for it.
		if (AgemUtils.isEmpty(form.getSubeParam())) {
			query = StringUtils.replace(query, "where i.sube = ? ", "");
		}
		// An empty flag removes the having filter, so categories whose total is zero still appear.
		if (AgemUtils.isEmpty(form.getUyesiOlmayaniGostermeParam())) {
			query = StringUtils.replace(query, " having sum(toplam) > 0", "");
		}
		return query;
	}

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		String tarih = form.getTarihParam();
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}
		// The six copies fill the six date placeholders, all before the branch one; a missing date
		// falls back to AgemUtils.getDate() and must suit to_date's dd/mm/yyyy.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		if (!AgemUtils.isEmpty(form.getSubeParam())) {
			pars.add(form.getSubeParam());
		}
		if (addPagedPars) {
			// The offset comes first, from the page number counted from one: page 2 with 25 per
			// page gives offset 25, then limit 25.
			pars.add((pagedList.getPageNumber()-1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	/**
	 * Each of the four array methods must keep the same order and length, since entries match
	 * across them by index.
	 */
	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[]{"sube", "daimi", "mevsimlik", "toplam"};
		} else {
			return new String[]{"sube", "daimi", "mevsimlik", "toplam", "isciSayisi"};
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[]{"Kategori", "Daimi", "Mevsimlik", "Toplam"};
		} else {
			return new String[]{"Kategori", "Daimi", "Mevsimlik", "Toplam", "İşçi Sayısı"};
		}
	}

	/**
	 * The category text is aligned left and every numeric column right.
	 */
	@Override
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[] {"text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;"};
		} else {
			return new String[] {"text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
		}
	}

	/**
	 * These are the outer query's aggregate expressions, so they follow the SQL, not the result's
	 * property names.
	 */
	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[] {"T.kategori", "sum(T.daimi)", "sum(T.mevsimlik)", "sum(toplam)"};
		} else {
			return new String[] {"T.kategori", "sum(T.daimi)", "sum(T.mevsimlik)", "sum(toplam)", "sum(iscisayisi)"};
		}
	}
}
