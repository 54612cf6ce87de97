/*
 * Lists workplaces with how many of their current members are counted as male or female on a
 * chosen date, plus each workplace's worker count, for a paged report table. list() gets bind
 * values from prepareParameters and SQL text from prepareQuery. Both must add or drop the same
 * optional filters under the same conditions and in the same order, so that each placeholder gets
 * the right value. When a page size is set, the total row count is taken from the unwrapped query
 * before it is wrapped for paging. The other overrides return arrays for columns, labels,
 * alignment and sort keys that line up by index.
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

public class UyeListesiIsyeriCinsiyetImpl extends AbstractUyeListesiImpl {

	/**
	 * Every date placeholder takes the same day in dd/mm/yyyy form. Two of them pick employments
	 * open on that day (a null exit date counts as still open), two pick memberships valid on that
	 * day, and two pick the worker-count row for that year and month, falling back to the
	 * workplace's own employee count. A missing gender counts as 'E', and rows with no member add
	 * 0 to every sum. The SGK number is the sira number padded to 7 digits and the il code padded
	 * to 3: 1234 and 34 give 0001234.034.
	 */
	private static final String QUERY =

						"  select b.tanim sube,       " +
						"i.isyeri_id,       " +
						"lpad(i.sgk_sira_no::varchar, 7, '0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no,       " +
						"i.unvan,       " +
						"sum(case when coalesce(isci.cinsiyet, 'E')  = 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) as erkek,       " +
						"sum(case when coalesce(isci.cinsiyet, 'E') <> 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) as kadin,\t\t" +
						"coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi) isci_sayisi," +
						"\t\til.il_adi," +
						"       ilce.ilce_adi," +
						"\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam " +
						"  from s_isyeri i " +
						"  left outer join s_org_birim b on (b.org_birim_id = i.sube)" +
						"  left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " +
						"       coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))" +
						"  left outer join s_uye u on (u.kisi_id = c.kisi_id " +
						"       and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))" +
						"  left outer join s_isci isci on (u.kisi_id = isci.kisi_id)" +
						"  left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " +
						"  isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +
						"  isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " +
						"  left outer join x_il il on (i.sgk_il_kod = il.il_kodu) " +
						"  left outer join x_ilce ilce on (i.sgk_il_kod = ilce.il_kodu and i.sgk_ilce_kod = ilce.ilce_kodu)" +
						"  where i.sube = ? and i.sube in (#) and i.isyeri_kategori_id = ? and i.orgutlu = ? " +
						"and IL.IL_KODU = ? and ILCE.ILCE_KODU = ? " +
						"  group by b.tanim, i.isyeri_id, i.sgk_sira_no ,i.sgk_il_kod, i.unvan, coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi), il.il_adi, ilce.ilce_adi " +
						" having sum(CASE WHEN u.kisi_id IS NULL THEN 0 ELSE 1 END) > 0 " +
						" order by sube, unvan ";


	@Override
	public PagedList list(PagedList p) {
		// The plain array serves the count and unpaged runs; the paged array has the offset and
		// the limit appended at the end.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters( p, true);

		String query = prepareQuery(p);

		// The count has to run on the unwrapped query with the plain values, so it comes before
		// the paging wrapper is added.
		if (p.getPageSize()>0){
			p.setFullListSize(count(query,pars));
			query =BDBase.PAGING_SQL_PREFIX+query+BDBase.PAGING_SQL_END;
		}

		List l = BDBase.queryForList(p.getPageSize()>0?pagedPars:pars,
				new String[]{"sube", "isyeriId","sgkNo", "unvan", "erkek", "kadin", "isciSayisi", "il", "ilce"},
				BDBase.prepareOrder(query,p.getSortCriterion(),p.getSortDirection(),null),
				UyeListesiIsyeriResult.class, new BDCursorInterface() {

					@Override
					public boolean execute(Object o) {
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult)o;
						// The total shown is recomputed as male plus female, with a null taken as
						// 0. For example, 3 male and a null female give 3.
						u.setToplam((u.getErkek()==null?0L:u.getErkek().longValue())+(u.getKadin()==null?0L:u.getKadin().longValue()));
						return true;
					}
				}, null);

		// A negative page size means all rows were fetched at once, so the list length is the full
		// size.
		if (p.getPageSize()<0) {
			p.setFullListSize(l.size());
		}

		p.setList(l);

		return p;
	}

	/**
	 * Filters are removed by matching exact substrings of QUERY, so each pattern here depends on
	 * the spacing there.
	 */
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		// Dropping this leaves "where and ...", which the replacements at the end turn into
		// "where".
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			query = StringUtils.replace(query,"i.sube = ? ","");
		}

		// For a non-central branch user, the # marker becomes one ? per branch in the session
		// list, so three branches give (?,?,?). prepareParameters adds the branch ids at the same
		// position.
		if(!AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler =  (Collection<OrgBirimForm>)UserContext.getContext().get("SESSION_SUBE_LIST");
			Object[] subeParams = new Object[subeler.size()];
			for(int i = 0; i < subeParams.length; i++) {
				subeParams[i] = '?';
			}
			query = StringUtils.replace(query,"(#)","("+StringUtils.join(subeParams, ",")+")");
		} else {
			query = StringUtils.replace(query," and i.sube in (#)","");
		}

		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query," and i.isyeri_kategori_id = ?","");
		}

		if (f.getOrgutDurumParam()==null) {
			query = StringUtils.replace(query," and i.orgutlu = ?","");
		}

		// The having clause hides workplaces with no current member and stays only when this
		// parameter is set. Its pattern has two leading spaces, so it must run before the space
		// collapsing below.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
			query = StringUtils.replace(query,"  having sum(CASE WHEN u.kisi_id IS NULL THEN 0 ELSE 1 END) > 0","");
		}

		if (AgemUtils.isEmpty(f.getIlKoduParam())) {
			query = StringUtils.replace(query," and IL.IL_KODU = ?","");
		}

		if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
			query = StringUtils.replace(query," and ILCE.ILCE_KODU = ?","");
		}


		query = StringUtils.replace(query,"   "," ");
		query = StringUtils.replace(query,"and and","and");
		query = StringUtils.replace(query,"and and i.orgutlu","and i.orgutlu");
		query = StringUtils.replace(query,"where and","where");
		query = StringUtils.replace(query,"and group","group");
		query = StringUtils.replace(query,"where group","group");


		return query;
	}

	/**
	 * Values must follow the placeholder order of the final query: six dates, the branch filter,
	 * the session branch ids, category, orgutlu status, province, district, then the paging
	 * values. Each optional value is added under the same condition that prepareQuery uses to keep
	 * its placeholder.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();

		Collection<Object> pars = new ArrayList<Object>();

		String tarih = f.getTarihParam();
		if (AgemUtils.isEmpty(tarih)) {
			// An empty date falls back to AgemUtils.getDate(), and the SQL parses the value as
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
			// The offset comes from the 1-based page number: page 3 with 20 per page gives 40,
			// followed by the limit 20.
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
			return new String[] {"sube", "sgkNo", "unvan", "ilIlce", "erkek", "kadin", "toplam"};
		} else {
			return new String[] {"sube", "sgkNo", "unvan", "ilIlce", "erkek", "kadin", "toplam","isciSayisi"};
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"Şube", "SGK No", "İşyeri Ünvan", "İlçe/il", "Erkek", "Kadın", "Toplam"};
		} else {
			return new String[] {"Şube", "SGK No", "İşyeri Ünvan", "İlçe/il", "Erkek", "Kadın", "Toplam", "İşçi Sayısı"};
		}
	}

	@Override
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"text-align: left;", "text-align: right;",	"text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;"};
		} else {
			return new String[] {"text-align: left;", "text-align: right;",	"text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
		}
	}

	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			// Sort keys are SQL expressions rather than result names. The province/district entry
			// holds two expressions separated by a semicolon.
			return new String[] {"sube", "sgk_no","unvan", "il.il_adi;ilce.ilce_adi", "erkek", "kadin", "toplam"};
		} else {
			return new String[] {"sube", "sgk_no","unvan", "il.il_adi;ilce.ilce_adi", "erkek", "kadin", "toplam", "coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi)"};
		}
	}

}
