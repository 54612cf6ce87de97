/*
 * Produces the per-category performance report. For each workplace category it sums member
 * applications and resignations in a date range, workers and current members, then derives their
 * difference and a member ratio. prepareQuery strips optional filters from the template, and
 * prepareParameters must add values in matching order so that each remaining ? lines up. The
 * display methods describe seven columns by position.
 */
package tr.com.rentenix.sndk.genel.eDevletPerformans;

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

public class EDevletPeformansKategoriImpl extends AbstractEDevletPerformansImpl{
	

	/**
	 * Placeholders in order: two date pairs, the optional sube, one ? per session sube inside (#),
	 * the optional orgutlu value and the having flag. When that flag is 1, only categories with
	 * applications or resignations remain.
	 */
	private static final String QUERY = 
  "select m.tanim as kategori, sum(basvuru) as bsv, sum(istifa) as istf, sum(toplamIsci) as ti, sum(toplamUye) as tu  "+
	"from s_isyeri_kategori m left outer join (\n" +
	"   select i.isyeri_kategori_id as isyeri_kategori_id,\n" +
	"       (select count(distinct u.uye_id)\n" +
	"          from s_calisan c\n" +
	"         inner join s_uye u\n" +
	"            on (u.kisi_id = c.kisi_id)\n" +
	"         where (i.isyeri_id = c.isyeri_id)\n" +
	"           and u.giris_basvuru_tarihi::date between c.giris_tarihi and coalesce(c.cikis_tarihi, u.giris_basvuru_tarihi ::date)\n" +
	"           and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n" +
	"               to_date(?,'dd/mm/yyyy')\n" +
	"           and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >=\n" +
	"               u.giris_gecerlilik_tarihi) as basvuru,\n" +
	"       (select count(distinct u.uye_id)\n" +
	"          from s_calisan c\n" +
	"         inner join s_uye u\n" +
	"            on (u.kisi_id = c.kisi_id)\n" +
	"         where i.isyeri_id = c.isyeri_id\n" +
	"           and u.cikis_basvuru_tarihi::date between c.giris_tarihi and\n" +
	"               coalesce(c.cikis_tarihi, u.cikis_basvuru_tarihi ::date)\n" +
	"           and u.cikis_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and\n" +
	"               to_date(?,'dd/mm/yyyy')\n" +
	"           and coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) >=\n" +
	"               u.giris_gecerlilik_tarihi) as istifa,\n" +
	"       i.calisan_sayisi as toplamIsci,\n" +
	"       (select count(distinct u.uye_id)\n" +
	"          from s_calisan c\n" +
	"         inner join s_uye u\n" +
	"            on (u.kisi_id = c.kisi_id)\n" +
	"         where i.isyeri_id = c.isyeri_id\n" +
	"           and c.cikis_tarihi is null\n" +
	"           and u.cikis_gecerlilik_tarihi is null) as toplamUye\n" +
	"  from s_isyeri i\n" +
	" where i.sube = ? and i.sube in (#) and i.orgutlu = ? ) t on (t.isyeri_kategori_id = m.isyeri_kategori_id)\n"	+	
	" group by m.tanim\n" +
	" having (coalesce(sum(basvuru),0) > 0 or coalesce(sum(istifa),0) > 0 or ? <> 1) \n"	+	
  " order by m.tanim";
	
	@Override
	public PagedList list(PagedList p) {
		// Two arrays are needed because the paged query takes offset and page size at the end,
		// while the count query must not receive them.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);

		String query = prepareQuery(p);
		// With a page size, the full size comes from counting the unpaged query before it is
		// wrapped in the paging SQL.
		if (p.getPageSize() > 0) {
			p.setFullListSize(count(query, pars));
			query = new StringBuilder(BDBase.PAGING_SQL_PREFIX)
					.append(query).append(BDBase.PAGING_SQL_END).toString();
		}
		List list = 
				BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, 
						new String[] {"kategori", "basvuru", "istifa", "toplamIsci", "toplamUye"}, 
						BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null), 
						EDevletPerformansResult.class,
						new BDCursorInterface(){
							@Override
							public boolean execute(Object result) {
								EDevletPerformansResult e = (EDevletPerformansResult)result;
								// fark is applications minus resignations, with nulls taken as 0;
								// for example, 12 and 5 give 7.
								e.setFark(
										(e.getBasvuru() == null ? 0 : e.getBasvuru()) - 
										(e.getIstifa() == null ? 0 : e.getIstifa()));
								// oran is members per worker as a percentage and stays unset for a
								// null or 0 worker count; for example, 30 members among 120
								// workers give 25.0.
								if(!(e.getToplamIsci() == null || e.getToplamIsci() == 0)){
									e.setOran((double)(e.getToplamUye() == null ? 0 : e.getToplamUye()) / (e.getToplamIsci() == null ? 0 : e.getToplamIsci()) * 100 );
								}
								
								return true;
							}
							
						}, null);
		
		for(Object o : list){
			if("0".equals(((EDevletPerformansResult)o).getIstifa()) &&
			   "0".equals(((EDevletPerformansResult)o).getBasvuru()))
				list.remove(o);
		}
		if(p.getPageSize() <= 0){
			p.setFullListSize(list.size());			
		}
		p.setList(list);
		
		
		return p;
		
	}

	private String prepareQuery(PagedList pagedList){
		String query = QUERY;
		EDevletPerformansParameterForm f = (EDevletPerformansParameterForm)pagedList.getParameters();
		
		// With no sube filter, the condition and its ? are removed; prepareParameters skips the
		// value under the same test.
		if(AgemUtils.isEmpty(f.getSubeParam())){
			query = StringUtils.replace(query, "i.sube = ? ", "");
		}
		
		// For a non-central user, (#) becomes one ? per session sube, so three subes give (?,?,?).
		// Central users lose the whole in condition.
		if(!(AsyaUtil.getInstance().merkezSube())){
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			Object[] subeParams = new Object[subeler.size()];
			for(int i = 0; i < subeParams.length; i++)
				subeParams[i] = '?';
			query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
		} else {
			query = StringUtils.replace(query, "i.sube in (#) and ", "");
		}
		
		// A null orgut status drops its condition, matching the parameter that prepareParameters
		// skips.
		if(f.getOrgutDurumParam() == null){
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}
		
		// Onay-date mode swaps only the application date range to giris_onay_tarihi; the
		// resignation range is unchanged.
		if(new Integer(1).equals(f.getOnayTarihineGoreParam())){
			query = StringUtils.replace(query, 
					"and u.giris_basvuru_tarihi::date between to_date(?,'dd/mm/yyyy') and", "and u.giris_onay_tarihi::date between to_date(?,'dd/mm/yyyy') and");
		}
		
		//bos kalanlari temizle.
		query = StringUtils.replace(query, "   ", " ");
		// Order matters, because "where and" must collapse before "where )" can match. For
		// example, with all three filters removed, " where and ) t" becomes " where ) t" and then
		// " ) t".
		query = StringUtils.replace(query, "and and", "and");
		query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu");
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "and group", "group");
		query = StringUtils.replace(query, "where group", "group");
		query = StringUtils.replace(query, "where )", ")");
		query = StringUtils.replace(query, "and )", ")");
		
		
		return query;
	}

	/**
	 * Values follow QUERY's placeholders: both date pairs, the sube filter, session sube ids,
	 * orgut status and the having flag. Paging adds offset and page size last.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		EDevletPerformansParameterForm f = (EDevletPerformansParameterForm)pagedList.getParameters();
		Collection pars = new ArrayList();
		
		pars.add(f.getBasTarihParam());
		pars.add(f.getBitTarihParam());
		pars.add(f.getBasTarihParam());
		pars.add(f.getBitTarihParam());
		
		if(!AgemUtils.isEmpty(f.getSubeParam()))
			pars.add(f.getSubeParam());
		
		if(!(AsyaUtil.getInstance().merkezSube())){
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			for(OrgBirimForm sube : subeler){
				pars.add(sube.getOrgBirimId());
			}
		}
		
		if(f.getOrgutDurumParam() != null){
			pars.add(f.getOrgutDurumParam());
		}
		
		pars.add(f.getIslemParam());

		if (addPagedPars) {
			// Offset is (page - 1) times rows per page, so page 3 with 20 rows gives 40, then 20.
			pars.add((pagedList.getPageNumber() - 1)
					* pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}

		return pars.toArray();
	}
	
	/**
	 * The five display methods return parallel arrays indexed by column, so a new column needs an
	 * entry at the same position in each.
	 */
	@Override
	public String[] columns(PagedList pagedList){
		return new String[] {"kategori", "basvuru", "istifa", "fark", "toplamIsci", "toplamUye", "oran"};
	}
	
	@Override
	public String[] labels(PagedList pagedList){
		return new String[] {"Kategori", "Üyelik", "İstifa", "Fark", "İşçi", "Üye", "Oran"};
	}
	
	@Override
	public String[] hiza(PagedList pagedList){
		return new String[] {"text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
	}
	
	@Override
	public String[] sortable(PagedList pagedList){
		return new String[] {"true", "true", "true", "false", "true", "true", "false"};
	}
	
	@Override
	public String[] sortName(PagedList pagedList){
		// Sort names use the outer query's aliases; fark and oran are computed in Java, so they
		// have no name and are not sortable.
		return new String[] {"kategori", "bsv", "istf", "", "ti", "tu", ""};
	}
	
	
	
	
}
