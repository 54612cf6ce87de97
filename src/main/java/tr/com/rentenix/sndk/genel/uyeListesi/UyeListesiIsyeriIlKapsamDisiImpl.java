/*
 * Builds a per-province report for workplaces: the SQL counts, for each workplace, members present
 * on the report date, splits them by the kapsam_disi flag, and then sums the counts per province.
 * list fills the given PagedList after prepareQuery trims optional clauses and prepareParameters
 * supplies the matching bind values, so these two must stay in step. columns, labels, hiza and
 * sortName return parallel arrays that describe the same table, and each adds a worker-count
 * column only when that option is set.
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

public class UyeListesiIsyeriIlKapsamDisiImpl extends AbstractUyeListesiImpl {
	/**
	 * The inner query yields one row per workplace. A null kapsam_disi is coalesced to '0', so it
	 * counts as mavi_yaka, and only rows with a matching s_uye member are counted. The worker
	 * count takes the s_isci_sayisi figure for the date's year and month, or calisan_sayisi if
	 * there is none. Grouping by that value gives one value per workplace, so the outer sum per
	 * province adds them, e.g. 30 + 50 = 80. Bind order is six dates, then the optional branch.
	 */
	private static final String QUERY = 
		"select T.ilAdi, sum(T.beyaz_yaka), sum(T.mavi_yaka),sum(iscisayisi),sum(toplam) " + 
		" from (" +
		"    select il.il_adi ilAdi, " +
        "       \tcount(case when coalesce(c.kapsam_disi,'0')  = '1' then u.kisi_id else null end) beyaz_yaka, " +
        "      \tcount(case when coalesce(c.kapsam_disi,'0') <> '1' then u.kisi_id else null end) mavi_yaka," +
		"\t\t\tcoalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " + 
		"\t\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam " +
        "     from s_isyeri i" +
		"\t  inner join x_il il on (il.il_kodu = i.sgk_il_kod) " +
        "    left outer join s_org_birim b" +
        "        on (b.org_birim_id = i.sube) " +
        "     left outer join s_isyeri_kategori k" +
        "        on (k.isyeri_kategori_id = i.isyeri_kategori_id) " +
        "     left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " + 
        "          coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) " + 
        "    left outer join s_uye u on (u.kisi_id = c.kisi_id " +
		"                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) " +
        "    left outer join s_isci isci" +
        "        on (u.kisi_id = isci.kisi_id) " +
        "     left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " +
		"\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +  
		"\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " + 
        "    where i.sube = ? " + 
        "   group by il.il_adi, i.isyeri_id, coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T " +
        " group by T.ilAdi having sum(toplam) > 0 order by ilAdi";
	
	@Override
	public PagedList list(PagedList p) {

		// pars serves the count and unpaged runs; pagedPars also appends offset and limit for the
		// wrapped paging query.
		final Object[] pars = prepareParameters(p, false);
		final Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);

		if (p.getPageSize() > 0) {
			// The count runs before the paging wrap is added, so the full size covers every
			// province rather than one page.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, new String[] { "il", "beyazYaka", "maviYaka", "isciSayisi" },
				BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null), UyeListesiIsyeriResult.class, new BDCursorInterface() {

					@Override
					public boolean execute(Object o) {
						final UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
						// toplam is recomputed from the two mapped counts, with null treated as 0;
						// for example, 12 beyaz yaka and null mavi yaka give 12.
						u.setToplam((u.getBeyazYaka() == null ? 0L : u.getBeyazYaka().longValue())
								+ (u.getMaviYaka() == null ? 0L : u.getMaviYaka().longValue()));
						return true;
					}
				}, null);

		// When the page size is not positive every row comes back, so the row count is the full size.
		if (p.getPageSize() <= 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;

	}

	private String prepareQuery(final PagedList pagedList){
		String query = QUERY;
		final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		// This must mirror prepareParameters, which drops the branch value when the branch is
		// empty; removing the placeholder alone would shift the bind values.
		if (AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, "where i.sube = ? ", "");
		// Without the hide-non-members option the having filter is removed, so provinces whose
		// summed toplam is 0 still appear.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam()))
			query = StringUtils.replace(query, " having sum(toplam) > 0", "");
		
		return query;
	}
	
	private Object[] prepareParameters(final PagedList pagedList, final boolean addPagedPars) {
		final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		final Collection<Object> pars = new ArrayList<Object>();

		String tarih = f.getTarihParam();
		// The date must parse as dd/mm/yyyy, because each of the six placeholders wraps it in
		// to_date.
		if (AgemUtils.isEmpty(tarih))
			tarih = AgemUtils.getDate();

		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		
		if (!AgemUtils.isEmpty(f.getSubeParam()))
			pars.add(f.getSubeParam());
		if (addPagedPars) {
			// The offset comes from a 1-based page number: page 3 with 20 per page gives offset
			// 40, followed by limit 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	/**
	 * columns, labels, hiza and sortName must return arrays of the same length and order, each
	 * choosing four or five entries by the same option.
	 */
	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())){
			return new String[] { "il", "beyazYaka", "maviYaka", "toplam"};
		}else{
			return new String[] { "il", "beyazYaka", "maviYaka", "toplam", "isciSayisi"};
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())){
			return new String[] { "İşyeri İli", "Beyaz Yaka", "Mavi Yaka", "Toplam"};
		}else{
			return new String[] { "İşyeri İli", "Beyaz Yaka", "Mavi Yaka", "Toplam", "İşçi Sayısı"};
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
			// The entries are the outer query's SQL expressions, so sorting by a column orders the
			// rows by its aggregate.
			return new String[] { "T.ilAdi", "sum(T.beyaz_yaka)", "sum(T.mavi_yaka)", "sum(toplam)"};
		}else{
			return new String[] { "T.ilAdi", "sum(T.beyaz_yaka)", "sum(T.mavi_yaka)", "sum(toplam)", "sum(iscisayisi)"};
		}				
	}


}
