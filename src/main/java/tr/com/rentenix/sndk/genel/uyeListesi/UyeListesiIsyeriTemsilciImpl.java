/*
 * Builds a per-workplace member list for one reference date. For each workplace it counts current
 * members who are representatives, chief representatives, male and female, and it shows the worker
 * count, branch, province and district. list takes the parameter form from the PagedList.
 * prepareQuery strips each filter the form leaves empty, and prepareParameters binds values for
 * the filters that remain, in the same order. When a page size is set, list counts the rows and
 * pages them. columns, labels, hiza and sortName return index-aligned arrays for the display
 * table, and the worker-count column appears only when its flag is set.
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

public class UyeListesiIsyeriTemsilciImpl extends AbstractUyeListesiImpl {
	
	/**
	 * All six date placeholders take the same reference date: two in the employment join, two in
	 * the membership join and two that pick the s_isci_sayisi row for that date's year and month.
	 * The remaining placeholders are the five optional filters, in the order prepareParameters
	 * binds them. An open exit or validity end falls back to the date itself, so such a row counts
	 * as current. A null gender counts as male, and the SGK number is zero-padded, so 123 and 6
	 * become 0000123.006.
	 */
	private static final String QUERY = "select b.tanim sube,       i.isyeri_id,       " +
			    "lpad(i.sgk_sira_no::varchar, 7, '0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no,       " +
			    "i.unvan,       " +
			    "sum(case when c.sendika_temsilci = '1' then " +
			                "case when u.kisi_id is null then 0 else 1 end " + 
			   "else 0 end) temsilci,       " +
			    "sum(case when c.sendika_temsilci  = '2' then " +
			                "case when u.kisi_id is null then 0 else 1 end " + 
			    "else 0 end) bastemsilci,       " +
			    "sum(case when coalesce(isci.cinsiyet, 'E')  = 'E' then " +
			                "case when u.kisi_id is null then 0 else 1 end " + 
			        "else 0 end) erkek,       " +
			        "sum(case when coalesce(isci.cinsiyet, 'E') <> 'E' then " +
			                "case when u.kisi_id is null then 0 else 1 end " +
			        "else 0 end) kadin," +
			        
					"\t\tcoalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi)," +
					"\t\til.il_adi," +
			        "       ilce.ilce_adi," +
					"\t\tsum(case when u.kisi_id is null then 0 else 1 end) toplam " +
			"  from s_isyeri i " + 
			"  left outer join s_org_birim b on (b.org_birim_id = i.sube) " + 
			" left outer join s_calisan c on (i.isyeri_id = c.isyeri_id " + 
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
			" left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " + 
			"  isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " + 
			"  isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " + 
			"  left outer join x_il il on (i.sgk_il_kod = il.il_kodu) " + 
			"  left outer join x_ilce ilce on (i.sgk_il_kod = ilce.il_kodu and i.sgk_ilce_kod = ilce.ilce_kodu)" +
			" where i.sube = ? and i.isyeri_kategori_id = ? and i.orgutlu = ? and IL.IL_KODU = ? and ILCE.ILCE_KODU = ? " + 
			"  group by b.tanim, i.isyeri_id, i.sgk_sira_no ," + 
			"i.sgk_il_kod, i.unvan, coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi), il.il_adi, ilce.ilce_adi " +
			"having sum(case when u.kisi_id is null then 0 else 1 end) > 0 " +
			"order by sube, unvan";
	/**
	 * Both parameter arrays are built up front. The unpaged one feeds the count query, and the
	 * paged one adds offset and row limit for the wrapped query.
	 */
	public PagedList list(PagedList p) {
		Object []pars = prepareParameters(p, false);
		Object []pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		
		if (p.getPageSize() > 0) {
			// The count runs on the unwrapped query, so the full size covers every page and not
			// just the current one.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		
		// The chosen sort is applied by prepareOrder to whichever query text is run, wrapped or
		// plain.
		List list = BDBase.queryForList((p.getPageSize() > 0 ? pagedPars : pars), 
					new String[] { "sube", "isyeriId", "sgkNo", "unvan", "temsilci", 
				"bastemsilci", "erkek", "kadin", "isciSayisi","il","ilce"}, 
				BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null), 
				UyeListesiIsyeriResult.class, new BDCursorInterface() {
					public boolean execute(Object o) {
						
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
						// The SQL toplam is replaced on every row by erkek + kadin, with a null
						// count taken as 0; for example, erkek 4 and kadin null give 4.
						u.setToplam((u.getErkek() == null ? 0 :  u.getErkek()) 
								+ (u.getKadin() == null ? 0 : u.getKadin()));
						return true;
					}
		}, null);
		
		// Without paging the whole result is one list, so its size is the full size. A page size
		// of exactly zero leaves the full size untouched here.
		if (p.getPageSize() < 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		
		return p;
	}

	/**
	 * Each empty filter deletes its condition text from QUERY. These tests must mirror
	 * prepareParameters exactly, or the bound values shift onto the wrong placeholders. The having
	 * clause has no placeholder.
	 */
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			// Only the condition is removed, which leaves 'where and ...'; the tidy-up steps below
			// turn that into 'where ...'.
			query = StringUtils.replace(query, "i.sube = ? ", "");
		}
		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query, " and i.isyeri_kategori_id = ?", "");
		}
		if (f.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, " and i.orgutlu = ?", "");
		}
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
			// With the hide-non-members flag empty, the having clause goes, so workplaces with no
			// current member are listed too.
			query = StringUtils.replace(query, " having sum(case when u.kisi_id is null then 0 else 1 end) > 0", "");
		}
		if (AgemUtils.isEmpty(f.getIlKoduParam())) {
			query = StringUtils.replace(query, " and IL.IL_KODU = ?", "");
		}
		if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
			query = StringUtils.replace(query, " and ILCE.ILCE_KODU = ?", "");
		}
		// tidy up connectors left behind by the removed conditions
		query = StringUtils.replace(query, "   ", " ");
		query = StringUtils.replace(query, "and and", "and");
		query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu");
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "and group", "group");
		// With every filter removed the text reads 'where   group'. The triple-space step above
		// makes it 'where group', and this line drops the empty where, so the order of these steps
		// matters.
		query = StringUtils.replace(query, "where group", "group");
		return query;
	}

	/**
	 * Order matters: six copies of the date come first, then branch, category, organised state,
	 * province and district, each only when set, then offset and limit. An empty date falls back
	 * to AgemUtils.getDate(), which must yield text that the 'dd/mm/yyyy' pattern parses.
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
		if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			pars.add(f.getIsyeriKategoriIdParam());
		}
		if (f.getOrgutDurumParam() != null) {
			pars.add(f.getOrgutDurumParam());
		}
		if (!AgemUtils.isEmpty(f.getIlKoduParam())) {
			pars.add(f.getIlKoduParam());
		}
		if (!AgemUtils.isEmpty(f.getIlceKoduParam())) {
			pars.add(f.getIlceKoduParam());
		}
		if (addPagedPars) {
			// Page numbers start at 1, so page 3 with 20 per page gives offset 40 and limit 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		
		return pars.toArray();
	}
	
	/**
	 * The four display arrays are read by index together. An entry added here needs its label,
	 * alignment and sort expression at the same position in the other three.
	 */
	public String[] columns(PagedList pagedList){
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[]{ "sube", "sgkNo", "unvan", "ilIlce", "temsilci", 
			"bastemsilci", "toplam"};
		}else{
			return new String[]{ "sube", "sgkNo", "unvan", "ilIlce", "temsilci", 
			"bastemsilci", "toplam", "isciSayisi"};
		}
	}
	
	public String[] labels(PagedList pagedList){
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[]{ "Şube", "SGK No", "İşyeri Ünvan", 
					"İlçe/İl", "Temsilci", "Baş Temsilci", "Üye Sayısı" };
		}else{
			return  new String[]{ "Şube", "SGK No", "İşyeri Ünvan", "İlçe/İl", 
					"Temsilci", "Baş Temsilci", "Üye Sayısı", "İşçi Sayısı" };
		}
	}

	/**
	 * Text columns align left, and the SGK number and counts align right.
	 */
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "text-align: left;", "text-align: right;",
					"text-align: left;", "text-align: left;", "text-align: right;",
					"text-align: right;", "text-align: right;" };
		}else{
			return new String[] { "text-align: left;", "text-align: right;",
				"text-align: left;", "text-align: left;", "text-align: right;",
				"text-align: right;", "text-align: right;", "text-align: right;" };
		}

	}

	/**
	 * Entries are SQL expressions, not property names, so sorting by worker count repeats the
	 * coalesce used in the select.
	 */
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
				return new String[] { "sube", "sgk_no", "unvan", "il.il_adi;ilce.ilce_adi",
								"temsilci", "bastemsilci", "toplam" };
			}else{
				return new String[] { "sube", "sgk_no", "unvan", "il.il_adi;ilce.ilce_adi",
							"temsilci", "bastemsilci", "toplam","coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi)"};
			}
	}
}
