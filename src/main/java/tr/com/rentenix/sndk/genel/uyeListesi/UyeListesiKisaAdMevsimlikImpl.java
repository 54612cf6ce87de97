/*
 * Builds a per-short-name report for one date that splits the employees active on that date into
 * daimi and mevsimlik by their mevsimlik_daimi flag. The counts are per workplace, then summed
 * across the workplaces sharing a short name. list counts the rows and wraps the query for paging
 * when a page size is set, then fills the PagedList with UyeListesiIsyeriResult rows whose toplam
 * is recomputed in code. The placeholders that prepareQuery drops must match the values that
 * prepareParameters leaves out. columns, labels, hiza and sortName give position-aligned arrays
 * for display and sorting.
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

public class UyeListesiKisaAdMevsimlikImpl extends AbstractUyeListesiImpl {

	/**
	 * daimi, mevsimlik and toplam count c.kisi_id, so every employee active on the date is counted
	 * whether or not a member row joins. A null mevsimlik_daimi becomes '0' and so counts as
	 * mevsimlik. iscisayisi takes the month's s_isci_sayisi value when present, else
	 * calisan_sayisi. The outer query sums per short name: workplaces with 5/1 and 2/3 give 7 and
	 * 4. The placeholders are six dates, then the optional branch.
	 */
	private static final String QUERY = 
		"select T.kisaAd, "+
		" sum(T.daimi), "+
		" sum(T.mevsimlik),sum(iscisayisi), sum(toplam) "+
		"  from ( select i.kisa_ad kisaAd, "+
		"        count(case when coalesce(c.mevsimlik_daimi,'0') = 'D' then c.kisi_id else null end) daimi,"+
		"       count(case when coalesce(c.mevsimlik_daimi,'0') <> 'D' then c.kisi_id else null end) mevsimlik,"+
		"		 coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, "+
		"	     sum(case when c.kisi_id is null then 0 else 1 end) as toplam  "+
		" 	from s_isyeri i "+
		"   left outer join s_org_birim b"+
		"     on (b.org_birim_id = i.sube) "+
		"   left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') "+
		"        	between giris_tarihi and coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) "+
 		"  left outer join s_uye u on (u.kisi_id = c.kisi_id " +
		"                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) "+
		"  left outer join s_isci isci "+
		"     on (u.kisi_id = isci.kisi_id) "+
		"   left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and "+
		"				isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and "+
		"				isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)"+
		"  where i.kisa_ad is not null and i.sube = ? " +
		"  group by i.kisa_ad ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T "+
		" group by T.kisaAd "+
		" having sum(toplam) > 0 "+
		" order by kisaAd";
			
	

	public PagedList list(PagedList p) {
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		// Counting uses the unwrapped query and the unpaged values, so the full size ignores
		// paging. Only the fetched page gets the wrapper and the offset and limit values.
		if (p.getPageSize().intValue() > 0) {
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// The callback overwrites toplam on each mapped row with daimi plus mevsimlik, treating
		// null as zero: 7 and 4 give 11.
		List list = BDBase.queryForList(
				p.getPageSize().intValue() > 0 ? pagedPars : pars, new String[] {"kisaAd", "daimi","mevsimlik", "isciSayisi"}, 
				BDBase.prepareOrder(
						query,
						p.getSortCriterion(), p.getSortDirection(), null),
				UyeListesiIsyeriResult.class, new BDCursorInterface() {
					public boolean execute(Object o) {
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
						u.setToplam((u.getDaimi() == null ? 0 : u.getDaimi().longValue()) 
								+ (u.getMevsimlik() == null ? 0 : u.getMevsimlik().longValue()));
						return true;
					}
				}
				, null);
		// A page size of zero or less returns everything, so the list size is the full size.
		if(p.getPageSize().intValue() <= 0)
			p.setFullListSize(list.size());

		p.setList(list);

		return p;
	}

    private String prepareQuery(PagedList pagedList) {
    	String query = QUERY;
    	
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		// Removing the branch filter here pairs with prepareParameters skipping the branch value.
		// Otherwise the values would no longer line up with the placeholders.
		if(AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, " and i.sube = ?", "");
			
		// Short names whose summed toplam is zero are excluded only when
		// getUyesiOlmayaniGostermeParam is non-empty.
		if(AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam()))
			query = StringUtils.replace(query, " having sum(toplam) > 0", "");
    	
    	return query;
    }

    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
    	UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
    	Collection<Object> pars = new ArrayList<Object>();
    	
    	String tarih = f.getTarihParam();
    	// An empty date defaults to AgemUtils.getDate(), used for every date placeholder.
    	if(AgemUtils.isEmpty(tarih))
    		tarih = AgemUtils.getDate();
    	// one value for each date placeholder in the query
    	pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
    	if(!AgemUtils.isEmpty(f.getSubeParam()))
    		pars.add(f.getSubeParam());
    	
		// The paging values come last. Offset is (pageNumber - 1) * objectsPerPage, so page 2 at
		// 25 per page adds 25 and then 25.
		if (addPagedPars) {
			pars.add(
					(pagedList.getPageNumber() - 1)
							* pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		
		return pars.toArray();
    }

	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		// The worker-count column appears only when getIsciSayilariniGosterParam is non-empty.
		// labels, hiza and sortName use the same test, so their arrays match this one by position.
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"kisaAd","daimi","mevsimlik", "toplam" };
		} else {
			return new String[] {"kisaAd","daimi","mevsimlik", "toplam", "isciSayisi" };
		}
	}

	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"K\u0131sa Ad", "Daimi", "Mevsimlik", "Toplam"};
		} else {
			return new String[] {"K\u0131sa Ad", "Daimi", "Mevsimlik", "Toplam", "\u0130\u015F\u00E7i Say\u0131s\u0131"};
		}
	}

	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"text-align: left;", "text-align: right;", "text-align: right;","text-align: right;"};
		} else {
			return new String[] {"text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
		}		
	}

	/**
	 * Each entry is the SQL sort expression for the column at the same position, taken from the
	 * outer select.
	 */
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"T.kisaAd","sum(T.daimi)","sum(T.mevsimlik)", "sum(toplam)" };
		} else {
			return new String[] {"T.kisaAd","sum(T.daimi)","sum(T.mevsimlik)", "sum(toplam)", "sum(iscisayisi)" };
		}
	}
}
