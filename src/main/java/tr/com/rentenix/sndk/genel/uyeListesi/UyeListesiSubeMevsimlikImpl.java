/*
 * Builds a per-branch member report for one reference date, splitting members into those whose
 * employment is marked 'D' and all others, with a worker count and a total. prepareQuery strips
 * the filters the form leaves unset from a fixed SQL template. prepareParameters emits bind values
 * in the order of the placeholders that remain, so the two methods must change together. list runs
 * the query, counting it and wrapping it for paging when a page size is set. columns, labels, hiza
 * and sortName describe the same four or five display columns.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;

public class UyeListesiSubeMevsimlikImpl extends AbstractUyeListesiImpl {
	
	/**
	 * The inner query yields one row per workplace. It counts only employees active on the date
	 * who also hold a membership valid on that date, and a null mevsimlik_daimi counts as
	 * mevsimlik. Its worker count is the month's s_isci_sayisi value, falling back to
	 * calisan_sayisi, and the outer query sums these rows per branch name.
	 */
	private static final String QUERY = "select T.sube, sum(T.daimi), sum(T.mevsimlik),sum(iscisayisi),sum(toplam) from (" + 
			"select b.tanim sube,        " +
			"count(case when coalesce(c.mevsimlik_daimi,'0') = 'D' then u.kisi_id else null end) daimi,       " +
			"count(case when coalesce(c.mevsimlik_daimi,'0') <> 'D' then u.kisi_id else null end) mevsimlik," +
			"\t\tcoalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi) as iscisayisi, " +
			"\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam   " +
			"from s_isyeri i   " +
			"left outer join s_org_birim b     " +
			"on (b.org_birim_id = i.sube)   " +
			"left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and        " +
			"coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))  " +
			"left outer join s_uye u on (u.kisi_id = c.kisi_id                   " +
			"and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))  " +
			"left outer join s_isci isci     " +
			"on (u.kisi_id = isci.kisi_id)  " +
			"left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " +
			"\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +
			"\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)  " +
			"where i.orgutlu = ? and i.sube in (#) and i.isyeri_kategori_id = ?  " +
			"group by b.tanim ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T  " +
			"group by T.sube having sum(toplam) > 0 order by sube";
	
	public PagedList list(PagedList pagedList) {
		Object[] pars = prepareParameters(pagedList, false);
		// Holds the same values plus offset and limit at the end; it is used only after the paging
		// prefix and suffix wrap the query.
		Object[] pagedPars = prepareParameters(pagedList,true);
		String query = prepareQuery(pagedList);

		//eger sayafalanacak ise önce sorguya toplam kayýt sayýsýný döndürecek kurallarý ekliyoruz ve count alýyoruz
		if (pagedList.getPageSize() > 0) {
			// The count runs on the unwrapped query with the unpaged values.
			pagedList.setFullListSize(count(query, pars));
			//sorguya sadece istenen sayfadaki kayýtlarý gelmesi icin gerekli kurallari ekliyoruz
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		
		// Only four property names are given for the five selected columns; the total is set in
		// the callback instead.
		List list = (List) BDBase.queryForList(pagedList.getPageSize() > 0 ? pagedPars : pars,
		          new String[] {"sube","daimi","mevsimlik","isciSayisi"},
		          BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null),
				  UyeListesiIsyeriResult.class,
		          new BDCursorInterface() {
		            public boolean execute(Object obj) {
		            	UyeListesiIsyeriResult result = (UyeListesiIsyeriResult) obj;
		            	// The total is daimi plus mevsimlik with nulls read as zero, e.g. 12 and
		            	// null give 12.
		            	result.setToplam((result.getDaimi()==null?0L:result.getDaimi())+(result.getMevsimlik()==null?0L:result.getMevsimlik()));
		            	return true;
		            }
		          }, 
		          null);

		if (pagedList.getPageSize() <= 0) {
			pagedList.setFullListSize(list.size());
		}
		pagedList.setList(list);
		return pagedList;
	}
	
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();		
		// Each filter is dropped here exactly when prepareParameters skips its value, which keeps
		// placeholders and values aligned.
		if (AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())){			
		    	query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
		}
		
		if (!AsyaUtil.getInstance().merkezSube()){
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			Object[] subeParams = new Object[subeler.size()];
			// Writes one ? per session branch, e.g. three branches give (?,?,?); prepareParameters
			// binds that same collection's ids in iteration order.
			for(int i=0;i<subeParams.length;i++) subeParams[i] = '?';
			query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams,",") + ")");
		} else {
			query = StringUtils.replace(query,"i.sube in (#) and ","");
		}
		
		if (form.getOrgutDurumParam() == null){
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}
		
		// When this value is empty, branches whose member total is zero are listed too.
		if (AgemUtils.isEmpty(form.getUyesiOlmayaniGostermeParam())) 
				query = StringUtils.replace(query, " having sum(toplam) > 0", "");
		
		// Collapsing double spaces leaves 'and group' wherever trailing filters were cut. For
		// example, with no category, no orgut value and a central user, the where clause shrinks
		// to 'where and group', then 'where group', then just 'group'.
		query = StringUtils.replace(query, "  ", " ");
		query = StringUtils.replace(query, "and group", "group");
		query = StringUtils.replace(query, "where group", "group");		
		// Handles a removed first condition: 'where and i.isyeri_kategori_id' becomes 'where
		// i.isyeri_kategori_id'.
		query = StringUtils.replace(query, "where and", "where");
		
		return query;
	}

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		
		String tarih = form.getTarihParam();
		// A missing date falls back to AgemUtils.getDate(); the SQL parses the value as
		// dd/mm/yyyy.
		if (AgemUtils.isEmpty(tarih)) tarih = AgemUtils.getDate();
		// Adds six copies, one per date placeholder, all ahead of the other filters.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		
		if (form.getOrgutDurumParam() != null)
			pars.add(form.getOrgutDurumParam());
		
		if (!AsyaUtil.getInstance().merkezSube()){
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			for(OrgBirimForm sube:subeler) pars.add(sube.getOrgBirimId());
		} 
		
		if (!AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())){
			pars.add(form.getIsyeriKategoriIdParam());
		}
		
		if (addPagedPars) {
			// Adds offset then limit for 1-based pages, e.g. page 3 at 20 per page gives 40 and
			// 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		
		
		return pars.toArray();
	}

	/**
	 * These four methods return index-aligned arrays; the worker-count column is added last only
	 * when this form value is non-empty.
	 */
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) 		
			return new String[] {"sube","daimi","mevsimlik","toplam"};
		else 
			return new String[] {"sube","daimi","mevsimlik","toplam","isciSayisi"};
	}

	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) 		
			return new String[] {"Şube","Daimi","Mevsimlik","Toplam"};
		else
			return new String[] {"Şube","Daimi","Mevsimlik","Toplam","İşçi Sayısı"};
	}
	
	/**
	 * Gives the CSS alignment per column: branch name left, counts right.
	 */
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) 		
			return new String[] {"text-align: left;","text-align: right;","text-align: right;","text-align: right;"};
		else
			return new String[] {"text-align: left;","text-align: right;","text-align: right;","text-align: right;","text-align: right;"};
	}

	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) 		
			return new String[] {"T.sube","sum(T.daimi)","sum(T.mevsimlik)","sum(toplam)"};
		else
			return new String[] {"T.sube","sum(T.daimi)","sum(T.mevsimlik)","sum(toplam)","sum(iscisayisi)"};
	}

}
