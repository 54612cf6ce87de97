/*
 * Builds a per-branch report for one reference date. It counts employees whose sendika_temsilci is
 * '1' or '2', members split on isci.cinsiyet, a worker count and a total. prepareQuery removes the
 * filters the form leaves unset, and prepareParameters adds bind values only for the placeholders
 * left, in their SQL order. list counts the rows and wraps the query for paging when a page size
 * is set, then recomputes each row's total. The four display methods return arrays aligned by
 * index.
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

public class UyeListesiSubeTemsilciImpl extends AbstractUyeListesiImpl {

	/**
	 * The two representative counts use c.kisi_id, so they include employees active on the date
	 * who have no valid membership; erkek and kadin go through the membership join and count
	 * members only. A null cinsiyet fails both the = 'E' and the <> 'E' test, so such members
	 * appear in neither gender column.
	 */
	private static final String QUERY = "select T.sube, sum(T.temsilci), sum(T.bastemsilci), sum(T.erkek), sum(T.kadin),sum(iscisayisi),sum(toplam) from (" + 
				"select b.tanim sube,        " +
				"count(case when c.sendika_temsilci  = '1' then c.kisi_id else null end) temsilci,       " +
				"count(case when c.sendika_temsilci  = '2' then c.kisi_id else null end) bastemsilci,       " +
				"count(case when isci.cinsiyet = 'E' then isci.kisi_id else null end) erkek,        " +
				"count(case when isci.cinsiyet <> 'E' then  isci.kisi_id  else null end) kadin, " +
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
		// pars drives the count and the unpaged fetch; pagedPars ends with offset and limit for
		// the wrapped query.
		Object[] pars = prepareParameters(pagedList, false);
		Object[] pagedPars = prepareParameters(pagedList,true);
		String query = prepareQuery(pagedList);

		//eger sayafalanacak ise önce sorguya toplam kayýt sayýsýný döndürecek kurallarý ekliyoruz ve count alýyoruz
		if (pagedList.getPageSize() > 0) {
			// The row total is taken before the paging wrapper is added.
			pagedList.setFullListSize(count(query, pars));
			//sorguya sadece istenen sayfadaki kayýtlarý gelmesi icin gerekli kurallari ekliyoruz
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		
		// Six property names are given for seven selected columns; the SQL total is not mapped by
		// name.
		List list = (List) BDBase.queryForList(pagedList.getPageSize() > 0 ? pagedPars : pars,
		          new String[] {"sube","temsilci","bastemsilci","erkek","kadin","isciSayisi"},
		          BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null),
				  UyeListesiIsyeriResult.class,
		          new BDCursorInterface() {
		            public boolean execute(Object obj) {
		            	UyeListesiIsyeriResult result = (UyeListesiIsyeriResult) obj;
		            	// The total is erkek plus kadin with nulls read as zero, e.g. 7 and 5 give
		            	// 12, so members with no cinsiyet value are left out of it.
		            	result.setToplam((result.getErkek()==null?0L:result.getErkek())+(result.getKadin()==null?0L:result.getKadin()));
		            	return true;
		            }
		          }, 
		          null);

		if (pagedList.getPageSize() <= 0) {
			// An unpaged fetch holds every row, so its size is the full count.
			pagedList.setFullListSize(list.size());
		}
		pagedList.setList(list);
		return pagedList;
	}
	
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();		
		// The filters cut here mirror the values prepareParameters leaves out, so bind positions
		// stay aligned.
		if (AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())){			
		    	query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
		}
		
		if (!AsyaUtil.getInstance().merkezSube()){
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			Object[] subeParams = new Object[subeler.size()];
			// The placeholder list is sized to the session branches, e.g. two branches give (?,?).
			for(int i=0;i<subeParams.length;i++) subeParams[i] = '?';
			query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams,",") + ")");
		} else {
			query = StringUtils.replace(query,"i.sube in (#) and ","");
		}
		
		if (form.getOrgutDurumParam() == null){  
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}
		
		// An empty value keeps branches with zero members in the result.
		if (AgemUtils.isEmpty(form.getUyesiOlmayaniGostermeParam())) 
				query = StringUtils.replace(query, " having sum(toplam) > 0", "");
		
		// Spaces are not collapsed here, so the two-space forms are matched directly. With no
		// category, no orgut value and a central user, the tail 'where and  group' becomes 'where
		// group' through the second rule, then 'group' through the third.
		query = StringUtils.replace(query, "where  group", "group");
		query = StringUtils.replace(query, "and  group", "group");
		query = StringUtils.replace(query, "where group", "group");
		// Drops the and left behind when only the orgutlu condition was removed.
		query = StringUtils.replace(query, "where and", "where");
				
		return query;
	}

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		
		String tarih = form.getTarihParam();
		// Uses today's date from AgemUtils.getDate() when the form gives none; the SQL reads it as
		// dd/mm/yyyy.
		if (AgemUtils.isEmpty(tarih)) tarih = AgemUtils.getDate();
		// Adds six identical values for the six date placeholders, which come before all other
		// filters.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		
		// Next come orgutlu, the branch ids and the category, in the order they appear in the SQL.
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
			// Adds offset then limit, e.g. page 2 at 50 per page gives 50 and 50.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		
		return pars.toArray();
	}
	
	/**
	 * Toplam Üye shows the erkek-plus-kadin total; the worker-count column is appended last only
	 * when this form value is non-empty.
	 */
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) 		
			return new String[] {"sube","temsilci","bastemsilci","toplam"};
		else
			return new String[] {"sube","temsilci","bastemsilci","toplam","isciSayisi"};
	}

	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) 		
			return new String[] {"Şube","Temsilci","Baş Temsilci","Toplam Üye"};
		else
			return new String[] {"Şube","Temsilci","Baş Temsilci","Toplam Üye","İşçi Sayısı"};
	}
	
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) 		
			return new String[] {"text-align: left;","text-align: right;","text-align: right;","text-align: right;"};
		else
			return new String[] {"text-align: left;","text-align: right;","text-align: right;","text-align: right;","text-align: right;"};
	}

	/**
	 * Returns sort expressions over the outer query, aligned with columns; the toplam entry sorts
	 * by the SQL sum(toplam).
	 */
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm form = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam())) 		
			return new String[] {"T.sube","sum(T.temsilci)","sum(T.bastemsilci)","sum(toplam)"};
		else
			return new String[] {"T.sube","sum(T.temsilci)","sum(T.bastemsilci)","sum(toplam)","sum(iscisayisi)"};
	}
	
}
