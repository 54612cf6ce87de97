/*
 * Counts current members per workplace category for one reference date, split into male and
 * female, with summed worker counts and member totals. Grouping the inner query by workplace keeps
 * each workplace's worker count in one row, so the outer sum adds it once per workplace and not
 * once per joined member row. prepareQuery drops the branch and organised-state filters the form
 * leaves empty. prepareParameters binds the date six times, then the filters that remain. Paging
 * wraps the query and appends offset and limit only when a page size is set.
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

public class UyeListesiKategoriCinsiyetImpl extends AbstractUyeListesiImpl {
	
	/**
	 * The inner query groups by category, workplace and worker count, so the outer query adds rows
	 * per category again. Here a missing gender matches neither the male nor the female
	 * count.
	 */
	private static final String QUERY = "select T.kategori, sum(T.erkek), sum(T.kadin),sum(iscisayisi),sum(toplam) from " +
			"(select k.tanim kategori," + 
			"        count(case when isci.cinsiyet = 'E' then isci.kisi_id else null end) erkek," + 
			"        count(case when isci.cinsiyet <> 'E' then isci.kisi_id else null end) kadin, " +
			"\t\tcoalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi," +
			"\t\tsum(case when  isci.kisi_id  is null then 0 else 1 end) as toplam " +
			"  from s_isyeri i " + 
			"  left outer join s_org_birim b " +
			"    on (b.org_birim_id = i.sube) " + 
			"  left outer join s_isyeri_kategori k " + 
			"    on (k.isyeri_kategori_id = i.isyeri_kategori_id) " + 
			"  left outer join s_calisan c" +
			" on (i.isyeri_id = c.isyeri_id " + 
			"and to_date(?, 'dd/mm/yyyy') " + 
			                    "between giris_tarihi " +
			                       "and " + 
			                       "       coalesce(c.cikis_tarihi, " + 
			                                " to_date(?, 'dd/mm/yyyy'))) " +
			" left outer join s_uye u " +
			"on (u.kisi_id = c.kisi_id" +  
			"                   and to_date(?, 'dd/mm/yyyy') " +
			                    "between giris_gecerlilik_tarihi " +
			                        "and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) " + 
			" left outer join s_isci isci on (u.kisi_id = isci.kisi_id) " + 
			"  left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " + 
			"\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +
			"\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)" + 
			"  where i.sube = ? and i.orgutlu = ? " + 
			"group by k.tanim ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T " + 
			" group by T.kategori having sum(toplam) > 0 order by kategori";

	/**
	 * The count again runs on the unwrapped query with the unpaged parameters, so it sees every
	 * category row.
	 */
	public PagedList list(PagedList p) {
		Object []pars = prepareParameters(p, false);
		Object []pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		
		if (p.getPageSize() > 0) {
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		
		// The first selected column is the category, but it is read under the name sube, which
		// columns also uses for the category column.
		List list = BDBase.queryForList((p.getPageSize() > 0 ? pagedPars : pars), 
					new String[] { "sube", "erkek", "kadin", "isciSayisi"}, 
				    BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null),
					UyeListesiIsyeriResult.class, new BDCursorInterface() {
						public boolean execute(Object o) {
							
							UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
							// toplam is rebuilt as erkek + kadin, with nulls as 0. A member with
							// no gender is in neither count, so such members drop out of this
							// total even though the SQL toplam includes them.
							u.setToplam((u.getErkek() == null ? 0 :  u.getErkek()) 
									+ (u.getKadin() == null ? 0 : u.getKadin()));
							return true;
						}
		}, null);
		
		// A page size of zero or below takes the list size as the full size.
		if (p.getPageSize() <= 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		
		return p;
	}

	/**
	 * Removing 'i.sube = ? ' leaves 'where and i.orgutlu', which becomes 'where'. With both
	 * filters gone the text is 'where group', which becomes 'group'. These tests must match
	 * prepareParameters so placeholders and values stay paired.
	 */
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			query = StringUtils.replace(query, "i.sube = ? ", "");
		}
		
		if (f.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, " and i.orgutlu = ?", "");
		}
		
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
			// Dropping the having clause lets categories whose workplaces have no current member
			// appear with zero counts.
			query = StringUtils.replace(query, " having sum(toplam) > 0", "");
		}
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "where group", "group");
		query = StringUtils.replace(query, "and group", "group");
		
		return query;
	}

	/**
	 * The date is bound six times: two for the employment join, two for the membership join, and
	 * two for the year and month of the worker-count row. Branch and organised state follow when
	 * set, then offset and limit for a paged query.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
	UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		Collection<Object> pars = new ArrayList<Object>();
		
		String tarih = f.getTarihParam();
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
		}
		if (f.getOrgutDurumParam() != null) {
			pars.add(f.getOrgutDurumParam());
		}
		if (addPagedPars) {
			// Page numbers start at 1, so page 2 with 25 per page gives offset 25 and limit 25.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		
		return pars.toArray();
	}
	
	/**
	 * Kept index-aligned with labels, hiza and sortName; the worker-count column is appended only
	 * when its flag is set.
	 */
	public String[] columns(PagedList pagedList){
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[]{ "sube", "erkek", "kadin", "toplam"};
		}else{
			return new String[]{ "sube", "erkek", "kadin", "toplam", "isciSayisi"};
		}
		}
	
	public String[] labels(PagedList pagedList){
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[]{ "Kategori", "Erkek", "Kadın", "Toplam" };
		}else{
			return  new String[]{ "Kategori", "Erkek", "Kadın", "Toplam", "İşçi Sayısı" };
					
		}
	}

	public String[] hiza(PagedList pagedList) {
		
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "text-align: left;", "text-align: right;",
					"text-align: right;", "text-align: right;" };
			}else{
				return new String[] { "text-align: left;", "text-align: right;",
					"text-align: right;", "text-align: right;","text-align: right;"};
			}
	}

	/**
	 * These are the outer query's aggregate expressions, so sorting applies to the grouped
	 * category rows and not to the inner per-workplace rows.
	 */
	public String[] sortName(PagedList pagedList) {
		
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "T.kategori", "sum(T.erkek)", 
					"sum(T.kadin)", "sum(toplam)" };
			}else{
				return new String[] { "T.kategori", "sum(T.erkek)", 
				"sum(T.kadin)", "sum(toplam)","sum(iscisayisi)" };
			}
	}
}
