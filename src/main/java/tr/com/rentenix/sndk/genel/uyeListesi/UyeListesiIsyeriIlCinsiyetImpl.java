/*
 * Totals, per workplace province, how many current members are counted as male or female on a
 * chosen date, along with the summed worker counts, for a paged report table. list() takes bind
 * values from prepareParameters and SQL from prepareQuery. The two add or drop the same optional
 * filters under the same conditions. When a page size is set, the row count comes from the
 * unwrapped query before it is wrapped for paging. The other overrides return index-aligned arrays
 * for the table's columns, headers, alignment and sort keys.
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

public class UyeListesiIsyeriIlCinsiyetImpl extends AbstractUyeListesiImpl {

	/**
	 * Inner rows are grouped per province, workplace and worker-count value, so the outer query sums
	 * those counts across the groups. Workplaces without a matching province are dropped by the
	 * inner join.
	 */
	private static final String QUERY =
			"select T.ilAdi, sum(T.erkek), sum(T.kadin),sum(iscisayisi),sum(toplam) " +
			"  from ( " +

	"select il.il_adi ilAdi, " +
			"         sum(case when coalesce(isci.cinsiyet, 'E') = 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) as erkek, " +
			"        sum(case when coalesce(isci.cinsiyet, 'E') <> 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) as kadin," +
			"\t\t  coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi) iscisayisi," +
			"\t\t  sum(case when u.kisi_id is null then 0 else 1 end) as toplam" +
			"     from s_isyeri i" +
			"\t inner join x_il il on (il.il_kodu = i.sgk_il_kod)" +
			"    left outer join s_org_birim b on (b.org_birim_id = i.sube)" +
			"    left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " +
			"         coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))" +
			"    left outer join s_uye u on (u.kisi_id = c.kisi_id " +
			"         and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))" +
			"    left outer join s_isci isci on (u.kisi_id = isci.kisi_id)" +
			"    left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id\t " +
			" \t  and isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric\t\t " +
			" and isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)" +
			"    where i.sube = ? and i.isyeri_kategori_id = ? and i.orgutlu = ? and i.sgk_il_kod = ? and i.sgk_ilce_kod = ? " +
			"group by ilAdi, i.isyeri_id, coalesce (isci_sayisi.isci_sayisi, i.calisan_sayisi)" +
			") T" +
			"  group by T.ilAdi" +
			" having sum(toplam) > 0" +
			" order by T.ilAdi ";


	/**
	 * The bind order must match QUERY.
	 */
	@Override
	public PagedList list(PagedList p) {
		// The plain array serves the count and unpaged runs; the paged array ends with the offset
		// and the limit.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters( p, true);

		String query = prepareQuery(p);

		if (p.getPageSize()>0){
			// The count runs on the unwrapped query with the plain values, so it must come before
			// the paging wrapper is added.
			p.setFullListSize(count(query,pars));
			query =BDBase.PAGING_SQL_PREFIX+query+BDBase.PAGING_SQL_END;
		}

		List l = BDBase.queryForList(p.getPageSize()>0?pagedPars:pars,
				new String[]{"il", "erkek", "kadin", "isciSayisi"},
				BDBase.prepareOrder(query,p.getSortCriterion(),p.getSortDirection(),null),
				UyeListesiIsyeriResult.class, new BDCursorInterface() {

					@Override
					public boolean execute(Object o) {
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult)o;
						// The total is reset to male plus female on each province row, with nulls
						// taken as 0: 10 male and 4 female give 14.
						u.setToplam((u.getErkek()==null?0L:u.getErkek().longValue())+(u.getKadin()==null?0L:u.getKadin().longValue()));
						return true;
					}
				}, null);

		// With no positive page size, all rows were fetched at once, so the list length is the
		// total.
		if (p.getPageSize()<=0) {
			p.setFullListSize(l.size());
		}

		p.setList(l);

		return p;
	}

	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		// For a non-central branch user, one ? per session branch is inserted right after the sube
		// filter, so two branches give i.sube in (?,?). This step anchors on the sube filter text,
		// so it must run before that filter can be dropped. With an empty branch list nothing is
		// inserted, and prepareParameters adds no ids either.
		if(!AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler =  (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			if (!subeler.isEmpty()) {
				query = StringUtils.replace(query, "i.sube = ? ", "i.sube = ? and i.sube in (" + StringUtils.repeat("?", ",", subeler.size()) + ") ");
			}
		}
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			// When the sube filter is dropped, the text left starts with "where and", or is "where
			// group" if orgutlu and the branch list are also absent. The replacements at the end of this method
			// rewrite both.
			query = StringUtils.replace(query,"i.sube = ? ","");
		}
		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query," and i.isyeri_kategori_id = ?","");
		}
		if (f.getOrgutDurumParam()==null) {
			query = StringUtils.replace(query," and i.orgutlu = ?","");
		}
		if (AgemUtils.isEmpty(f.getIlKoduParam())) {
			query = StringUtils.replace(query," and i.sgk_il_kod = ?","");
		}
		if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
			query = StringUtils.replace(query," and i.sgk_ilce_kod = ?","");
		}
		// Without this parameter, provinces whose member total is zero are kept.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
			query = StringUtils.replace(query," having sum(toplam) > 0","");
		}
		// These replacements tidy the text left around the where keyword. For example, when every
		// inner filter is removed, "where group" loses its where.
		query = StringUtils.replace(query,"where and","where");
		query = StringUtils.replace(query,"where group","group");
		query = StringUtils.replace(query,"and group","group");
		return query;
	}

	/**
	 * Values follow the placeholder order of the inner query: six dates, the sube filter, the
	 * session branch ids, category, orgutlu status, province, district, then offset and limit.
	 * Each optional value is added under the same condition that keeps its placeholder in
	 * prepareQuery.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();

		Collection<Object> pars = new ArrayList<Object>();

		String tarih = f.getTarihParam();
		if (AgemUtils.isEmpty(tarih)) {
			// An empty date falls back to AgemUtils.getDate(); the SQL parses the value as
			// dd/mm/yyyy.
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

		if(!AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler =  (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			for(OrgBirimForm sube : subeler) {
				pars.add(sube.getOrgBirimId());
			}

		}

		if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			pars.add(f.getIsyeriKategoriIdParam());
		}

		if (f.getOrgutDurumParam()!=null) {
			pars.add(f.getOrgutDurumParam());
		}

		if (!AgemUtils.isEmpty(f.getIlKoduParam())) {
			pars.add(f.getIlKoduParam());
		}

		if (!AgemUtils.isEmpty(f.getIlceKoduParam())) {
			pars.add(f.getIlceKoduParam());
		}

		if (addPagedPars) {
			// The offset comes from the 1-based page number: page 2 with 50 per page gives 50,
			// then the limit 50.
			pars.add((pagedList.getPageNumber()-1)*pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}


	/**
	 * The four overrides below must return arrays of equal length and order. The worker-count
	 * column is appended only when the show-counts parameter is non-empty.
	 */
	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"il", "erkek", "kadin", "toplam"};
		} else {
			return new String[] {"il", "erkek", "kadin", "toplam", "isciSayisi"};
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"İşyeri İli", "Erkek", "Kadın", "Toplam"};
		} else {
			return new String[] {"İşyeri İli", "Erkek", "Kadın", "Toplam", "İşçi Sayısı"};
		}
	}

	@Override
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"text-align: left;", "text-align: right;",	"text-align: right;", "text-align: right;"};
		} else {
			return new String[] {"text-align: left;", "text-align: right;",	"text-align: right;", "text-align: right;", "text-align: right;"};
		}
	}

	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"T.ilAdi", "erkek", "kadin", "toplam"};
		} else {
			// Sort keys refer to the outer query, so the worker count sorts on its sum over T.
			return new String[] {"T.ilAdi", "erkek", "kadin", "toplam", "sum(T.iscisayisi)" };
		}
	}

}
