/*
 * Builds a member report for one date, grouped by workplace short name. The SQL counts members
 * among the employees active on that date, splits them by the employee's kapsam_disi flag, and
 * then sums those counts across all workplaces that share a short name. list runs the query,
 * counting the rows and wrapping it for paging when a page size is set, and fills the PagedList
 * with UyeListesiIsyeriResult rows. prepareQuery and prepareParameters must agree on which
 * placeholders stay in the SQL. columns, labels, hiza and sortName return arrays that line up by
 * position.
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

public class UyeListesiKisaAdKapsamDisiImpl extends AbstractUyeListesiImpl {

	/**
	 * The inner query gives one row per workplace. beyaz_yaka and mavi_yaka count only member ids,
	 * because count skips the nulls the case yields. A null kapsam_disi defaults to '0', so it
	 * lands in mavi_yaka. toplam counts the rows that have a member, and iscisayisi prefers that
	 * month's s_isci_sayisi figure over calisan_sayisi. The outer query sums per short name: two
	 * workplaces with 3/2 and 1/0 give 4 and 2. The placeholders are six dates, then the branch.
	 */
	private static final String QUERY = "select T.kisaAd, "+
		" sum(T.beyaz_yaka), "+
		" sum(T.mavi_yaka),"+
		"sum(iscisayisi), "+
		"sum(toplam) "+
		" from ( " +
		"   select i.kisa_ad kisaAd, "+
		"       	count(case when coalesce(c.kapsam_disi,'0')  = '1' then u.kisi_id else null end) beyaz_yaka,"+
		"      	count(case when coalesce(c.kapsam_disi,'0') <> '1' then u.kisi_id else null end) mavi_yaka,"+
		"			coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, "+
		"			sum(case when u.kisi_id is null then 0 else 1 end) as toplam "+
		"  	from s_isyeri i "+
		"    left outer join s_org_birim b"+
		"      on (b.org_birim_id = i.sube)"+
		"    left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') "+
		"         	between giris_tarihi " +
		"         			and coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) "+
 		"   left outer join s_uye u on (u.kisi_id = c.kisi_id " + 
		"                  	and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) "+
		"   left outer join s_isci isci "+
		"      on (u.kisi_id = isci.kisi_id) " +
		"    left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and "+
		"				isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and "+
		"				isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)"+
		"   where i.kisa_ad is not null and i.sube = ?" +
		"  group by i.kisa_ad ,i.isyeri_id ," +
		"coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T "+
		" group by T.kisaAd "+
		"  having sum(toplam) > 0 "+
		" order by kisaAd";
		

	public PagedList list(PagedList p) {
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		// The count runs on the unwrapped query with the unpaged values, so the full size covers
		// every row. Only the data query gets the paging wrapper and the two extra values.
		if (p.getPageSize().intValue() > 0) {
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// The names map result columns onto UyeListesiIsyeriResult properties. The callback then
		// sets toplam on each row to beyazYaka plus maviYaka, treating null as zero: 4 and null
		// give 4.
		List list = BDBase.queryForList(
				p.getPageSize().intValue() > 0 ? pagedPars : pars, new String[] {"kisaAd", "beyazYaka","maviYaka", "isciSayisi"}, 
				BDBase.prepareOrder(
						query,
						p.getSortCriterion(), p.getSortDirection(), null),
				UyeListesiIsyeriResult.class, new BDCursorInterface() {
					public boolean execute(Object o) {
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
						u.setToplam((u.getBeyazYaka() == null ? 0 : u.getBeyazYaka().longValue()) 
								+ (u.getMaviYaka() == null ? 0 : u.getMaviYaka().longValue()));
						return true;
					}
				}
				, null);
		// With a negative page size the query was not wrapped, so the fetched list is the whole
		// result and its size is the full size.
		if(p.getPageSize().intValue() < 0)
			p.setFullListSize(list.size());

		p.setList(list);

		return p;
	}

    private String prepareQuery(PagedList pagedList) {
    	String query = QUERY;
    	
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		// With no branch chosen the filter text is cut out, and prepareParameters leaves out its
		// value, so placeholders and values stay aligned.
		if(AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, " and i.sube = ?", "");
			
		// The having clause is kept only when getUyesiOlmayaniGostermeParam is non-empty.
		// Otherwise short names with no counted member are listed too.
		if(AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam()))
			query = StringUtils.replace(query, " having sum(toplam) > 0", "");
    	
    	return query;
    }

    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
    	UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
    	Collection<Object> pars = new ArrayList<Object>();
    	
    	String tarih = f.getTarihParam();
    	// A missing date falls back to AgemUtils.getDate(), and the same value feeds every to_date
    	// call.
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
    	
		// Offset and row count come after the query's own values. For example, page 3 with 20 per
		// page adds 40 and then 20.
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
		// The worker-count column is added only when getIsciSayilariniGosterParam is non-empty.
		// The same check in labels, hiza and sortName keeps all four arrays the same length.
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "kisaAd", "beyazYaka", "maviYaka", "toplam" };
		} else {
			return new String[] { "kisaAd", "beyazYaka", "maviYaka", "toplam", "isciSayisi" };
		}
	}

	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"K\u0131sa Ad", "Beyaz Yaka", "Mavi Yaka", "Toplam"};
		} else {
			return new String[] {"K\u0131sa Ad", "Beyaz Yaka", "Mavi Yaka", "Toplam", "\u0130\u015F\u00E7i Say\u0131s\u0131"};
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
	 * Each entry is the outer-select expression used to sort the column at the same position.
	 */
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"T.kisaAd","sum(T.beyaz_yaka)","sum(T.mavi_yaka)", "sum(toplam)" };
		} else {
			return new String[] {"T.kisaAd","sum(T.beyaz_yaka)","sum(T.mavi_yaka)", "sum(toplam)", "sum(iscisayisi)" };
		}
		
	}
}
