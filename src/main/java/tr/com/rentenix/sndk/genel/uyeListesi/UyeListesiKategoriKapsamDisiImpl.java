/*
 * Builds a per-category report of the members on the books at a given date, optionally limited to
 * one branch. It splits each category's members by the kapsam_disi flag into beyaz and mavi
 * columns, next to a worker count. list trims QUERY with prepareQuery and builds two bind arrays
 * with prepareParameters, one without and one with paging values. When a page size is set, list
 * counts the full result, wraps the query for paging and fetches one page. columns, labels, hiza
 * and sortName return arrays that line up by index, and all four add the worker-count column on
 * the same form flag.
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

public class UyeListesiKategoriKapsamDisiImpl extends AbstractUyeListesiImpl {

	/**
	 * The inner select gives one row per category, workplace and worker count. beyaz_yaka counts
	 * members whose employee row has kapsam_disi '1'; mavi_yaka counts the rest, and a null flag
	 * becomes '0', so it counts there. An employee joins only if the date lies between entry and
	 * exit, with a missing exit date taking the date itself. A member joins only if the validity
	 * range spans the date. iscisayisi takes that year and month's s_isci_sayisi figure, else
	 * calisan_sayisi. The outer select sums all of these per category.
	 */
	private static final String QUERY = "select T.kategori, sum(T.beyaz_yaka), sum(T.mavi_yaka),sum(iscisayisi),sum(toplam) from " +
										"(select k.tanim kategori, " + 
										"       \tcount(case when coalesce(c.kapsam_disi,'0')  = '1' then u.kisi_id else null end) beyaz_yaka, " + 
										"      \tcount(case when coalesce(c.kapsam_disi,'0') <> '1' then u.kisi_id else null end) mavi_yaka," + 
										
										"			coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " + 
										"			sum(case when u.kisi_id is null then 0 else 1 end) as toplam " + 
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
		// The unpaged array feeds the count and the unpaged fetch; the paged one adds offset and
		// limit for the wrapped query.
		Object[] pars = prepareParameters(pagedList, false);
		Object[] pagedPars = prepareParameters(pagedList, true);
		
		String query = prepareQuery(pagedList);
		
		// The total is counted on the trimmed query before wrapping, so it applies the same branch
		// and having filters as the page.
		if (pagedList.getPageSize().intValue() > 0) {
			pagedList.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// toplam is set from the two counts, with a null count taken as zero; for example, 4 beyaz
		// and null mavi give 4.
		List list = BDBase.queryForList((pagedList.getPageSize().intValue() > 0) ? pagedPars : pars,
				new String[] {"sube", "beyazYaka", "maviYaka", "isciSayisi"}, BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList
						.getSortDirection(), null), UyeListesiIsyeriResult.class, new BDCursorInterface() {
					@Override
					public boolean execute(Object object) {
						final UyeListesiIsyeriResult result = (UyeListesiIsyeriResult)object;
						result.setToplam(((result.getBeyazYaka() == null)?0L:result.getBeyazYaka().longValue()) + 
								         ((result.getMaviYaka() == null)?0L:result.getMaviYaka().longValue()));
						return true;
					}
				}, null);
		
		// Only a negative page size takes the total from the rows fetched; a page size of zero
		// leaves the full list size as it was.
		if (pagedList.getPageSize().intValue() < 0)  {
			pagedList.setFullListSize(list.size());
		}
		pagedList.setList(list);
		return pagedList;
	}

	/**
	 * StringUtils.replace drops the fragments by exact text, so a spacing change in QUERY would
	 * leave them in place with no error.
	 */
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;

		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		// The branch value is left out of prepareParameters on the same empty test, which keeps
		// placeholders and values equal in number.
		if (AgemUtils.isEmpty(form.getSubeParam())) {
			query = StringUtils.replace(query, "where i.sube = ? ", "");
		}
		// With the flag empty the having filter goes, so categories with no members at the date
		// are listed as well.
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
		// One date fills the six date placeholders, which all come before the branch placeholder;
		// a missing date falls back to AgemUtils.getDate(), and to_date reads it as dd/mm/yyyy.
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
			// Offset, then limit, come after every value for QUERY's own placeholders; page 3 with
			// 20 per page gives offset 40 and limit 20.
			pars.add((pagedList.getPageNumber()-1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	/**
	 * Keys, labels, alignments and sort expressions match by index, so a new column must sit at
	 * the same position in all four methods.
	 */
	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[]{"sube", "beyazYaka", "maviYaka", "toplam"};
		} else {
			return new String[]{"sube", "beyazYaka", "maviYaka", "toplam", "isciSayisi"};
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[]{"Kategori", "Beyaz Yaka", "Mavi Yaka", "Toplam"};
		} else {
			return new String[]{"Kategori", "Beyaz Yaka", "Mavi Yaka", "Toplam", "İşçi Sayısı"};
		}
	}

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
	 * The sort entries are the outer query's aggregate expressions, not property names.
	 */
	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) {
			return new String[] {"T.kategori", "sum(T.beyaz_yaka)", "sum(T.mavi_yaka)", "sum(toplam)"};
		} else {
			return new String[] {"T.kategori", "sum(T.beyaz_yaka)", "sum(T.mavi_yaka)", "sum(toplam)", "sum(iscisayisi)"};
		}
	}
}
