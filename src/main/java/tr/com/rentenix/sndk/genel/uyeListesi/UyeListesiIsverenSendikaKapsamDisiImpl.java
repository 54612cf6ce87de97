/*
 * Builds a report of union members grouped by employer union as of one date, splitting the members
 * at each workplace into those whose employment record has kapsam_disi set to '1' and all others.
 * list gets its SQL from prepareQuery and its bind values from prepareParameters. Both methods
 * drop the same optional filters under the same tests, so placeholders and values stay in step.
 * With paging on, the total is counted on the unpaged query before it is wrapped for paging.
 * columns, labels, hiza and sortName return parallel arrays that gain a worker-count column only
 * when that display parameter is set.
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

public class UyeListesiIsverenSendikaKapsamDisiImpl extends AbstractUyeListesiImpl{
	/**
	 * The inner select gives one row per workplace and union name. It counts only employees with a
	 * member record valid on the date, since count skips the null kisi_id left by the outer join,
	 * and a null kapsam_disi falls on the mavi_yaka side. The worker count, taken from
	 * s_isci_sayisi for the date's year and month or else calisan_sayisi, is in the inner
	 * grouping, so each workplace adds it once to the outer sum. Bind order: eight dates, then
	 * sube, category, orgutlu.
	 */
	private static final String QUERY = "select T.isv_sendika, sum(T.beyaz_yaka), sum(T.mavi_yaka),sum(iscisayisi),sum(toplam) from (" +
			"select k.ad isv_sendika, " +
	        "       \tcount(case when coalesce(c.kapsam_disi,'0')  = '1' then u.kisi_id else null end) beyaz_yaka, " +
	        "      \tcount(case when coalesce(c.kapsam_disi,'0') <> '1' then u.kisi_id else null end) mavi_yaka," +
	        "\t\t\tcoalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " +
	        "\t\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam " +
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
		// Two arrays are needed because the count query takes no paging values, while the paged
		// query takes two more at the end.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		if (p.getPageSize() > 0 ){
			
			// Counted before the paging wrapper is added, so the total covers every matching union
			// rather than one page.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// The union name is read into the sube property, which columns and labels show under the
		// employer-union heading.
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, 
				new String[] {"sube", "beyazYaka", "maviYaka", "isciSayisi"}, 
				BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null),
				UyeListesiIsyeriResult.class,
				new BDCursorInterface() {					
					@Override
					public boolean execute(Object o) { 
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult)o;
						// Toplam is recomputed as the sum of the two mapped counts, with a missing
						// count taken as zero; 12 and 30 give 42.
						u.setToplam((u.getBeyazYaka() == null ? 0L : u.getBeyazYaka().longValue()) + (u.getMaviYaka() == null ? 0L : u.getMaviYaka().longValue()));
						return true; 
					}
				}, null);

		// Without paging no count query runs, so the full size is the number of rows returned.
		if (p.getPageSize() <= 0)
			p.setFullListSize(list.size());
		p.setList(list);
		return p;
	}

	

	/**
	 * Each removed condition leaves its connective behind. With all three filters empty the clause
	 * reads " where and and group by", which the replacements below reduce step by step to " where
	 * and group by", " where group by" and finally " group by".
	 */
	private String prepareQuery(PagedList pagedList){
		String query = QUERY;
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, "i.sube = ? " , "" );
		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam()))
			query = StringUtils.replace(query, "i.isyeri_kategori_id = ? " , "" );
		// Tested for null rather than emptiness, the same test prepareParameters uses; if the two
		// tests differed, a value would be bound to a removed placeholder.
		if (f.getOrgutDurumParam() == null)
			query = StringUtils.replace(query, "i.orgutlu = ? " , "" );
		
		// An empty parameter drops the having clause, so unions with no members on the date are
		// listed with zero totals.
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
	 * Values follow placeholder order: eight copies of the date, then each optional filter only
	 * when its condition was kept by prepareQuery.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars){
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		String tarih = f.getTarihParam();
		// The to_date calls expect dd/mm/yyyy, so the fallback date and any supplied one must use
		// that form.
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
			// Rows before the requested page, then the page length; page 3 at 20 per page gives
			// 40, then 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	
	}


	/**
	 * The worker-count column is added only when its parameter is non-empty; labels, hiza and
	 * sortName apply the same test so all four arrays line up by position.
	 */
	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
			return new String[] {"sube", "beyazYaka", "maviYaka", "toplam"};
		else
			return new String[] {"sube", "beyazYaka", "maviYaka", "toplam", "isciSayisi"};
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
			return new String[] {"İşveren Sendikası", "Beyaz Yaka", "Mavi Yaka", "Toplam"};
		else
			return new String[] {"İşveren Sendikası", "Beyaz Yaka", "Mavi Yaka", "Toplam", "İşçi Sayısı"};
	}

	/**
	 * Union name left-aligned, the numeric columns right-aligned.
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
	 * Sort expressions use the outer query's aliases and aggregates, in the same positions as
	 * columns.
	 */
	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
			return new String[] {"T.isv_sendika", "sum(T.beyaz_yaka)", "sum(T.mavi_yaka)", "sum(toplam)"};
		else
			return new String[] {"T.isv_sendika", "sum(T.beyaz_yaka)", "sum(T.mavi_yaka)", "sum(toplam)", "sum(iscisayisi)"};
	}
	
}
