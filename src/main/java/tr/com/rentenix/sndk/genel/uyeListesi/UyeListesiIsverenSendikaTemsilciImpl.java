/*
 * Builds a report grouped by employer union name: for each union it sums, over the workplaces
 * linked to it on a chosen date, the representatives, head representatives, male and female
 * members, worker counts and active employees. list builds the SQL with prepareQuery and the bind
 * values with prepareParameters, optionally counts and pages the rows, and totals each row in a
 * cursor callback. Both helpers must drop the same filters so that placeholders and values stay
 * aligned. columns, labels, hiza and sortName return parallel arrays of equal length describing
 * the displayed columns.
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

public class UyeListesiIsverenSendikaTemsilciImpl extends AbstractUyeListesiImpl {

	/**
	 * The inner query yields one row per union name and workplace, and the outer query sums those
	 * rows per union. It has eight date placeholders in the joins, then the sube, category and
	 * orgutlu filters, in that order. A null gender is counted as 'E'. The worker count uses the
	 * s_isci_sayisi row for the date's year and month, falling back to calisan_sayisi.
	 */
	private static final String  QUERY      = "select T.isv_sendika, sum(T.temsilci), sum(T.bastemsilci), sum(T.erkek), sum(T.kadin),sum(iscisayisi),sum(toplam) "
			+ "from (select k.ad isv_sendika, "
			+ "       count(case when c.sendika_temsilci  = '1' then c.kisi_id else null end) temsilci,"
			+ "       count(case when c.sendika_temsilci  = '2' then c.kisi_id else null end) bastemsilci,"
			+ "   sum(case when coalesce(isci.cinsiyet, 'E')  = 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) erkek,"
			+ "   sum(case when coalesce(isci.cinsiyet, 'E') <> 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) kadin,"
			+ "\t\tcoalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, "
			+ "\tsum(case when c.kisi_id is null then 0 else 1 end) as toplam"
			+ "   from s_isyeri i"
			+ "   left outer join s_org_birim b"
			+ "     on (b.org_birim_id = i.sube)"
			+ "   left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and"
			+ "        coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))"
			+ "  left outer join s_uye u on (u.kisi_id = c.kisi_id"
			+ "                   and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))"
			+ "  left outer join s_isveren_sendika_uye su"
			+ "     on (su.isyeri_id = coalesce(i.merkez_id,i.isyeri_id) and"
			+ "        to_date(?, 'dd/mm/yyyy') between su.uyelik_tarihi and"
			+ "        coalesce(su.cikis_tarihi,"
			+ "                  to_date(?, 'dd/mm/yyyy')))"
			+ "  left outer join s_isveren_sendika k"
			+ "     on (k.isveren_sendika_id = su.isveren_sendika_id)"
			+ "   left outer join s_isci isci"
			+ "     on (u.kisi_id = isci.kisi_id)"
			+ "   left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and "
			+ "\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and "
			+ "\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)"
			+ "  where i.sube = ? and i.isyeri_kategori_id = ? and i.orgutlu = ?"
			+ " group by k.ad ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T group by T.isv_sendika having sum(toplam) > 0 order by isv_sendika ";

	public PagedList list(PagedList pagedList) {
		// The unpaged values feed the count query and the unpaged fetch. The paged values add
		// offset and limit for the wrapped query.
		Object[] pars = prepareParameters(pagedList, false);
		Object[] pagedPars = prepareParameters(pagedList, true);
		String query = prepareQuery(pagedList);
		// With a positive page size, the full size is counted before the query is wrapped for
		// paging. A page size of zero sets no full list size.
		if (pagedList.getPageSize().intValue() > 0) {
			pagedList.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		List list = BDBase.queryForList((pagedList.getPageSize().intValue() > 0 ? pagedPars : pars), 
				new String[] {"sube", "temsilci", "bastemsilci", "erkek", "kadin", "isciSayisi" }, 
				BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null), 
				UyeListesiIsyeriResult.class, 
				new BDCursorInterface() {
					public boolean execute(Object o) {
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult)o;						
						// Overwrites toplam with temsilci plus bastemsilci, treating nulls as
						// zero. For example, 3 and null give 3.
						u.setToplam((u.getTemsilci() == null ? Long.valueOf(0) : u.getTemsilci()) + 
								(u.getBastemsilci() == null ? Long.valueOf(0) : u.getBastemsilci())); 						
						return true;
					}
			}, null);
		// With a negative page size the whole list is fetched, so its size is the full size.
		if (pagedList.getPageSize().intValue() < 0) {
			pagedList.setFullListSize(list.size());
		}
		pagedList.setList(list);
		return pagedList;
	}
	
	private String prepareQuery(PagedList pagedList){
		String query = QUERY;
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		// Each removal below matches a skip in prepareParameters, so the remaining placeholders
		// keep their order.
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			query = StringUtils.replace(query, "i.sube = ? ", "");
		}
	
		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
		}
		
		if (f.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}
		
		// Without this flag the having clause is dropped, so unions whose workplaces have no
		// active employees also appear.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
			query = StringUtils.replace(query, "having sum(toplam) > 0 ", "");
		}
		
		// clean up connectors left behind by the removed filters
		query = StringUtils.replace(query, "   ", " ");
		// The order of these replacements matters. With sube and category both empty, the clause
		// becomes "where and and i.orgutlu"; "and and" collapses first, then "where and" becomes
		// "where", leaving "where i.orgutlu".
		query = StringUtils.replace(query, "and and", "and");
		query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu"); 
		query = StringUtils.replace(query, "where and", "where");
		
		// Handles a removed last filter. For example, an empty orgutlu leaves "and group by",
		// which becomes "group by".
		query = StringUtils.replace(query, "and group", "group");
		query = StringUtils.replace(query, "where group", "group");
		query = StringUtils.replace(query, "where   group", "group");
		
		return query;
	}

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		String tarih = f.getTarihParam();
		// The date must be in dd/mm/yyyy form because every placeholder passes through to_date
		// with that pattern.
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}
		// One copy for each of the eight date placeholders in QUERY.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);

		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
		}
		
		if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			pars.add(f.getIsyeriKategoriIdParam());
		}
		
		if (f.getOrgutDurumParam() != null) {
			pars.add(f.getOrgutDurumParam());
		}
		
		if (addPagedPars) {
			// The offset is computed from a 1-based page number. Page 3 with 20 per page gives
			// offset 40 and limit 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		// When the worker-count flag is set, the fifth column isciSayisi is added. labels, hiza
		// and sortName test the same flag, so all four arrays keep the same length and order.
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "sube", "temsilci", "bastemsilci", "toplam" };
		}
		else {
			return new String[] { "sube", "temsilci", "bastemsilci", "toplam", "isciSayisi" };
		}
	}

	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "Şube", "Temsilci", "Baş Temsilci", "Toplam" };
		}
		else {
			return new String[] { "Şube", "Temsilci", "Baş Temsilci", "Toplam", "İşçi Sayısı" }; 
		}
	}
	
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;" };
		}
		else {
			return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;" };
		}
	}

	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			// These are SQL expressions over the outer query, in the same order as columns.
			return new String[] { "T.isv_sendika", "sum(T.temsilci)", "sum(T.bastemsilci)", "sum(toplam)" };
		}
		else {
			return new String[] { "T.isv_sendika", "sum(T.temsilci)", "sum(T.bastemsilci)", "sum(toplam)", "sum(iscisayisi)" };
		}
	}	
}
