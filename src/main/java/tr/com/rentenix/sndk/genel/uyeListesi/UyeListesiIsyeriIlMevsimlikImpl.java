/*
 * Builds a per-province report for workplaces: the SQL counts the employees active on the report
 * date at each workplace, splits them into daimi and mevsimlik, and then sums the counts per
 * province. list runs the query with bind values from prepareParameters, which must match the
 * clauses prepareQuery keeps, and it pages through the results when a page size is set. columns,
 * labels, hiza and sortName return parallel table descriptions that gain a worker-count column
 * only when that option is set.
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

public class UyeListesiIsyeriIlMevsimlikImpl extends AbstractUyeListesiImpl {

	/**
	 * The inner query yields one row per workplace. Only mevsimlik_daimi 'D' counts as daimi, so a
	 * null value, coalesced to '0', counts as mevsimlik. These counts and toplam use c.kisi_id, so
	 * employees are counted whether or not they match a member. The worker count takes the monthly
	 * s_isci_sayisi value for the date's year and month, falling back to calisan_sayisi.
	 * Placeholders are six dates, then the optional branch.
	 */
	private static final String QUERY = 
		"select T.ilAdi, sum(T.daimi), sum(T.mevsimlik),sum(iscisayisi),sum(toplam) " + 
		" from ( " + 
		"  select il.il_adi ilAdi,  " +  
        "   \t   count(case when coalesce(c.mevsimlik_daimi,'0') = 'D' then c.kisi_id else null end) daimi, " +  
        "     \t   count(case when coalesce(c.mevsimlik_daimi,'0') <> 'D' then c.kisi_id else null end) mevsimlik," + 
		"\t\t   coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " +
		"\t\t   sum(case when c.kisi_id is null then 0 else 1 end) as toplam " +
        "    from s_isyeri i " +
		"   inner join x_il il on (il.il_kodu = i.sgk_il_kod) " +
        "   left outer join s_org_birim b " +  
        "      on (b.org_birim_id = i.sube) " +
        "    left outer join s_isyeri_kategori k " +  
        "      on (k.isyeri_kategori_id = i.isyeri_kategori_id) " +
        "    left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " + 
        "         coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) " + 
        "   left outer join s_uye u on (u.kisi_id = c.kisi_id " +
        "                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) " +
        "   left outer join s_isci isci " +  
        "      on (u.kisi_id = isci.kisi_id) " +
        "    left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " +
		"\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +  
		"\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " + 
        "   where i.sube = ? " + 
        "  group by il.il_adi, i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T " +
        " group by T.ilAdi having sum(toplam) > 0 order by ilAdi";

	@Override
	public PagedList list(PagedList p) {

		// Separate arrays are needed because the count and unpaged query take no offset or limit,
		// while the wrapped paging query does.
		final Object[] pars = prepareParameters(p, false);
		final Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);

		if (p.getPageSize() > 0) {
			// The full size is counted on the unwrapped query, so it reflects all provinces, not
			// just the requested page.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, new String[] { "il", "daimi", "mevsimlik", "isciSayisi"},
				BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null),
				UyeListesiIsyeriResult.class, new BDCursorInterface() {

					@Override
					public boolean execute(Object o) {
						final UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
						// toplam is recomputed per row as daimi plus mevsimlik, with null treated
						// as 0; for example, 7 and 5 give 12.
						u.setToplam((u.getDaimi() == null ? 0L : u.getDaimi().longValue())
								+ (u.getMevsimlik() == null ? 0L : u.getMevsimlik().longValue()));
						return true;
					}
				}, null);

		// When the page size is not positive every row comes back, so the row count is the full size.
		if (p.getPageSize() <= 0) {
			// Without paging, the full size is taken from the rows actually returned, since no
			// count query ran.
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;

	}
	
	private String prepareQuery(final PagedList pagedList){
		String query = QUERY;
		final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		// Removing the branch clause has to match prepareParameters omitting the branch value;
		// otherwise the bind values would not line up with the placeholders.
		if (AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, "where i.sube = ? ", "");
		// The having filter is kept only when the hide-non-members option is set; otherwise
		// provinces with a zero total remain.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam()))
			query = StringUtils.replace(query, " having sum(toplam) > 0", "");
		
		return query;
	}
	
	private Object[] prepareParameters(final PagedList pagedList, final boolean addPagedPars) {
		final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		final Collection<Object> pars = new ArrayList<Object>();

		String tarih = f.getTarihParam();
		// Every to_date call uses dd/mm/yyyy, so both the form date and this fallback must be in
		// that format.
		if (AgemUtils.isEmpty(tarih))
			tarih = AgemUtils.getDate();

		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);

		// The branch value goes after the six dates, because the where clause follows every join
		// placeholder in the query text.
		if (!AgemUtils.isEmpty(f.getSubeParam()))
			pars.add(f.getSubeParam());
		if (addPagedPars) {
			// The offset is derived from a 1-based page: page 2 with 25 per page gives offset 25
			// and limit 25.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	/**
	 * These four arrays line up index by index, so a column added to one must be added to the
	 * others at the same position.
	 */
	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())){
			return new String[] { "il", "daimi", "mevsimlik", "toplam"};
		}else{
			return new String[] { "il", "daimi", "mevsimlik", "toplam", "isciSayisi"};
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())){
			return new String[] { "İşyeri İli", "Daimi", "Mevsimlik", "Toplam"};
		}else{
			return new String[] { "İşyeri İli", "Daimi", "Mevsimlik", "Toplam", "İşçi Sayısı"};
		}		
	}
	
	@Override
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())){
			return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;"};
		}else{
			return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
		}				
	}

	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())){
			// Each sort name is an outer-query expression, e.g. sum(T.daimi), so sorting applies
			// to the province totals.
			return new String[] { "T.ilAdi", "sum(T.daimi)", "sum(T.mevsimlik)", "sum(toplam)"};
		}else{
			return new String[] { "T.ilAdi", "sum(T.daimi)", "sum(T.mevsimlik)", "sum(toplam)", "sum(iscisayisi)"};
		}				
	}
	

}
