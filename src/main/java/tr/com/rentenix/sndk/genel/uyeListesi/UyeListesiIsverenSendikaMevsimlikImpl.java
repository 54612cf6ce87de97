/*
 * Builds a report of union members grouped by employer union as of one date, splitting each
 * workplace's members into those whose employment record has mevsimlik_daimi equal to 'D' and all
 * others, a null value counting with the others. list joins the SQL from prepareQuery with the
 * values from prepareParameters. Both apply identical tests to the optional filters, so each kept
 * placeholder gets exactly one value. When a page size is set, the unpaged query is counted first
 * and then wrapped with the paging prefix and suffix. columns, labels, hiza and sortName return
 * arrays kept aligned by position.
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

public class UyeListesiIsverenSendikaMevsimlikImpl extends AbstractUyeListesiImpl{
		
	/**
	 * Inner rows are per workplace and union name. count ignores the null kisi_id of employees
	 * without a member record valid on the date, so only members are split into daimi and
	 * mevsimlik. The worker count prefers the s_isci_sayisi entry for the date's year and month
	 * over calisan_sayisi, and grouping on it makes each workplace add it once. Workplaces with no
	 * employer-union membership on the date form one row with a null name.
	 */
	private static final String QUERY = "select T.isv_sendika, sum(T.daimi), sum(T.mevsimlik),sum(iscisayisi),sum(toplam) from (" +
            "select k.ad isv_sendika, " +
            "       count(case when coalesce(c.mevsimlik_daimi,'0') = 'D' then u.kisi_id else null end) daimi, " +
            "      count(case when coalesce(c.mevsimlik_daimi,'0') <> 'D' then u.kisi_id else null end) mevsimlik," +
            "\t\tcoalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " +
            "\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam " +
            "  from s_isyeri i " +
            "  left outer join s_org_birim b " +
            "    on (b.org_birim_id = i.sube) " +
            "  left outer join s_calisan c" +
            " on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " + 
            "       coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) " +
            " left outer join s_uye u" +
            " on (u.kisi_id = c.kisi_id " + 
            "                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) " +
           	" left outer join s_isveren_sendika_uye su" +
            "     on (su.isyeri_id = coalesce(i.merkez_id,i.isyeri_id) and " +
            "       to_date(?, 'dd/mm/yyyy') between su.uyelik_tarihi and "+
            "       coalesce(su.cikis_tarihi, " +
            "                 to_date(?, 'dd/mm/yyyy'))) "+
            " left outer join s_isveren_sendika k"+
            "     on (k.isveren_sendika_id = su.isveren_sendika_id)  " +
            " left outer join s_isci isci" +
        	"     on (u.kisi_id = isci.kisi_id)  " +
        	" left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " + 
        	"				isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " + 
        	"				isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " +
		    " where i.sube = ?" +
        	" and i.isyeri_kategori_id = ?" +
		    " and i.orgutlu = ?"+
		    " group by k.ad ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T group by T.isv_sendika " +
		    "having sum(toplam) > 0 " +
		    "order by isv_sendika ";

	@Override
	public PagedList list(PagedList p) {
		// The unpaged array feeds the count query; the paged one adds offset and length for the
		// wrapped query.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		if (p.getPageSize() > 0 ){
			
			// The count must use the unwrapped query, or it would count only one page.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// The sube property receives the union name, which is why columns labels "sube" as the
		// employer union.
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, 
				new String[] {"sube", "daimi", "mevsimlik", "isciSayisi"}, 
				BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null),
				UyeListesiIsyeriResult.class,
				new BDCursorInterface() {					
					@Override
					public boolean execute(Object o) { 
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult)o;
						// Toplam is the sum of the daimi and mevsimlik counts, each treated as
						// zero when null; 5 and 8 yield 13.
						u.setToplam((u.getDaimi() == null ? 0L : u.getDaimi().longValue()) + (u.getMevsimlik() == null ? 0L : u.getMevsimlik().longValue()));
						return true; 
					}
				}, null);

		// With paging off there was no count, so the returned row count becomes the full size.
		if (p.getPageSize() <= 0)
			p.setFullListSize(list.size());
		p.setList(list);
		return p;
	}

	

	/**
	 * Conditions are removed by exact text, trailing space included; removing only the category
	 * filter leaves "and and", which becomes "and", and removing only sube leaves "where and",
	 * which becomes "where".
	 */
	private String prepareQuery(PagedList pagedList){
		String query = QUERY;
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, "i.sube = ? " , "" );
		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam()))
			query = StringUtils.replace(query, "i.isyeri_kategori_id = ? " , "" );
		// Null check on the organisation filter, mirroring prepareParameters so the bound values
		// match the placeholders left.
		if (f.getOrgutDurumParam() == null)
			query = StringUtils.replace(query, "i.orgutlu = ? " , "" );
		
		// Keeping the having clause hides unions with no members on the date; an empty parameter
		// removes it so they appear with zeros.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam()))
			query = StringUtils.replace(query, "having sum(toplam) > 0 " , "" );
		
		// tidy up the connectives left behind by the removed conditions
		query = StringUtils.replace(query, "   ", " ");
		query = StringUtils.replace(query, "and and", "and");
		query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu");
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "and group", "group");
		query = StringUtils.replace(query, "where group", "group");
		query = StringUtils.replace(query, "where   group", "group");
		return query;
	}
	
	/**
	 * The same date fills all eight date placeholders; optional filter values are appended only
	 * under the tests prepareQuery uses to keep their conditions.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars){
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		String tarih = f.getTarihParam();
		// An empty date defaults to AgemUtils.getDate(), which must yield dd/mm/yyyy text for
		// to_date.
		if (AgemUtils.isEmpty(tarih))
			tarih = AgemUtils.getDate();
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		if (!AgemUtils.isEmpty(f.getSubeParam()))
			pars.add(f.getSubeParam());
		if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam()))
			pars.add(f.getIsyeriKategoriIdParam());
		if (f.getOrgutDurumParam() != null)
			pars.add(f.getOrgutDurumParam());

		if (addPagedPars){
			// Offset is (page - 1) times rows per page; page 2 at 50 rows gives 50, then 50.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
	    return pars.toArray();
	
	}


	/**
	 * A non-empty worker-count parameter adds the fifth column here and in labels, hiza and
	 * sortName alike.
	 */
	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
			return new String[] {"sube", "daimi", "mevsimlik", "toplam"};
		else
			return new String[] {"sube", "daimi", "mevsimlik", "toplam", "isciSayisi"};
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
			return new String[] {"İşveren Sendikası", "Daimi", "Mevsimlik", "Toplam"};
		else
			return new String[] {"İşveren Sendikası", "Daimi", "Mevsimlik", "Toplam", "İşçi Sayısı"};
	}

	/**
	 * Text column left-aligned, counts right-aligned.
	 */
	@Override
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
			return new String[] {"text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;"};
		else
			return new String[] {"text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
	}

	/**
	 * Sort expressions are written against the outer query's alias T and its aggregates.
	 */
	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
			return new String[] {"T.isv_sendika", "sum(T.daimi)", "sum(T.mevsimlik)", "sum(toplam)"};
		else
			return new String[] {"T.isv_sendika", "sum(T.daimi)", "sum(T.mevsimlik)", "sum(toplam)", "sum(iscisayisi)"};
	}
	
}
