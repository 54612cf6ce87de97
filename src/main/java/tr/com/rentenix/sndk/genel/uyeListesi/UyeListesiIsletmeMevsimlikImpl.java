/*
 * Builds a per-workplace report, grouped by branch, that counts on one date the distinct persons
 * linked to s_uye and s_isci, split into 'D' (daimi) and all other (mevsimlik) employment. list
 * gets the SQL text from prepareQuery and the positional values from prepareParameters, then maps
 * each row into UyeListesiIsyeriResult. Both helpers must drop a filter under the same condition
 * so that placeholders and values stay aligned. columns, labels, hiza and sortName return parallel
 * arrays that gain a trailing isciSayisi entry when the show-worker-counts parameter is set.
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

public class UyeListesiIsletmeMevsimlikImpl extends AbstractUyeListesiImpl{
	/**
	 * The inner query t keys each workplace by coalesce(merkez_id, isyeri_id), so a workplace with
	 * a merkez_id is counted under that head workplace and summed by the outer group by. Its eight
	 * date placeholders come first, four per correlated count. "(#)" is a marker that is replaced
	 * later, and every optional fragment is removed by exact text match, so changing its spacing
	 * breaks the removal.
	 */
	private final static String QUERY ="select mb.tanim as sube,\t\tmb.org_birim_id as subeId,\n" + 
			"       m.isyeri_id as isyeriId,\n" + 
			"       lpad(m.sgk_sira_no ::varchar, 7, '0') || '.' || lpad(m.sgk_il_kod ::varchar, 3, '0') sgk_no,\n" + 
			"       m.unvan as unvan,\n" + 
			"       sum(daimi),\n" + 
			"       sum(mevsimlik),\n" + 
			"       sum(toplamIsci) as toplamIsci,\n" + 
			"\t\til.il_adi, " +
			"      ilce.ilce_adi, " +
			"\t\tk.tanim, " + 
			"\t\tsum(daimi+mevsimlik) as toplam "+
			" from s_isyeri m\n" + 
			"  left outer join s_isyeri_kategori k on (m.isyeri_kategori_id = k.isyeri_kategori_id) " +
			" inner join (select coalesce(i.merkez_id, i.isyeri_id) as isyeri_id,\n" + 
			"    (select count(distinct u.kisi_id)\n" + 
			"       \tfrom s_calisan c\n" + 
			"     \t inner join s_uye u\n" + 
			"\t\t   on (u.kisi_id = c.kisi_id)\n" + 
			"        inner join s_isci isci on (u.kisi_id = isci.kisi_id)\n" + 
			"\t\t where i.isyeri_id = c.isyeri_id and coalesce(c.mevsimlik_daimi,'0') = 'D'\n" + 
			" \t\t\tand to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy')) "
			+ "          and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as daimi,\n" + 
			"    (select count(distinct u.kisi_id)\n" + 
			"      \t   from s_calisan c\n" + 
			"        inner join s_uye u\n" + 
			"          on (u.kisi_id = c.kisi_id)\n" +
			"        inner join s_isci isci on (u.kisi_id = isci.kisi_id)\n" + 
			"       where i.isyeri_id = c.isyeri_id and coalesce(c.mevsimlik_daimi,'0') <> 'D' \n" + 
			"          and to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy')) "
			+ "         and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as mevsimlik,\n" + 
			"    i.calisan_sayisi as toplamIsci\n" + 
			"   from s_isyeri i\n" + 
			" where i.sube = ? and i.sube in (#) and i.isyeri_kategori_id = ? and i.orgutlu = ? ) t on (t.isyeri_id = m.isyeri_id)\n" + 
			" left outer join s_org_birim mb on (mb.org_birim_id = m.sube)\n" +
			" left outer join x_il il on (m.sgk_il_kod = il.il_kodu) " +
			" left outer join x_ilce ilce on (m.sgk_il_kod = ilce.il_kodu and m.sgk_ilce_kod = ilce.ilce_kodu) "+
			"where 1=1 "+
			"and IL.IL_KODU = ? "+
			"and ILCE.ILCE_KODU = ? "+
			" group by m.isyeri_id, m.unvan, mb.tanim, mb.org_birim_id, m.sgk_sira_no, m.sgk_il_kod, il.il_adi, ilce.ilce_adi, k.tanim\n" + 
			" having sum(daimi+mevsimlik) > 0 "
			+ "order by mb.tanim, m.unvan";
	
	@Override
	public PagedList list( PagedList p ) {
        // The paged array equals the plain one plus the offset and row-count values at the end.
        Object[] pars = prepareParameters( p, false );
        Object[] pagedPars = prepareParameters( p, true );
        String query = prepareQuery( p );
        // The total row count is taken from the unwrapped query with the unpaged values before
        // paging is added; with a page size of zero neither branch sets the full list size.
        if( p.getPageSize().intValue() > 0 ) {
            p.setFullListSize( count( query, pars ) );
            query = new StringBuilder( BDBase.PAGING_SQL_PREFIX ).append( query ).append( BDBase.PAGING_SQL_END ).toString();
        }
        // The property names follow the order of the SELECT columns; the sort criterion and
        // direction of the list are handed to BDBase.prepareOrder with the final query text.
        List list = BDBase.queryForList( p.getPageSize().intValue() > 0 ? pagedPars : pars, new String[]{"sube", "subeId", "isyeriId", "sgkNo", "unvan", "daimi", "mevsimlik", "isciSayisi", "il", "ilce", "isyeriKategori"}, BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null), UyeListesiIsyeriResult.class, new BDCursorInterface() {
        	@Override
        	public boolean execute( Object o ) {
        		UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
        		// Missing counts are treated as zero, e.g. daimi 3 and mevsimlik null give toplam
        		// 3.
        		u.setToplam((u.getDaimi() == null ? 0 : u.getDaimi().longValue()) + (u.getMevsimlik() == null ? 0 :u.getMevsimlik().longValue()));
        		return true;
        	}
        }, null );
        // A negative page size means an unpaged list, so the full size is simply the number of
        // rows returned.
        if( p.getPageSize().intValue() < 0 ) {
            p.setFullListSize( list.size() );
        }
        p.setList( list );
        return p;
    }
	 private String prepareQuery(	PagedList pagedList) {
	        String query = QUERY;
	        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
	        // Each removal here has a twin in prepareParameters that skips the matching value.
	        if (AgemUtils.isEmpty(f.getSubeParam())) {
	            query = StringUtils.replace( query, "i.sube = ? ", "");
	        }
	        // For a non-central-branch user there is one '?' per branch in the session list, e.g.
	        // three branches give "(?,?,?)"; central users get the whole clause removed instead.
	        if (!AsyaUtil.getInstance().merkezSube()) {
	        	Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
	        	Object[] subeParams = new Object[subeler.size()];
				for (int i = 0; i < subeParams.length; i++) {
					subeParams[i] = '?';
				}
	        	query = StringUtils.replace( query, "(#)", new StringBuilder("(").append(StringUtils.join(subeParams,",")).append(")").toString());
	        } else{
	        	query = StringUtils.replace( query, "i.sube in (#) and ", ""); 
	        }
	        if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
	        	query = StringUtils.replace( query, "i.isyeri_kategori_id = ? ", "");
	        }
	        if (f.getOrgutDurumParam() == null) {
	        	query = StringUtils.replace(query, "i.orgutlu = ? ", ""); 
	        }
	        // The having clause is kept only when this parameter is set, so by default workplaces
	        // with zero counts are listed too.
	        if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
	        	query = StringUtils.replace(query, " having sum(daimi+mevsimlik) > 0",""); 
	        }
	        if (AgemUtils.isEmpty(f.getIlKoduParam())) {
	        	query = StringUtils.replace(query,"and IL.IL_KODU = ? " ,""); 
	        }
	        if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
	        	query = StringUtils.replace(query,"and ILCE.ILCE_KODU = ? " ,""); 
	        }
			// These passes repair connectors left behind by the removals. With no sube, session,
			// category or orgut filter, the inner where goes from "where and and ) t" through
			// "where and ) t" and "where ) t" to ") t".
			query = StringUtils.replace(query, "   ", " "); 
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
	 * Values are added in placeholder order: eight dates, sube, session branch ids, category,
	 * orgut status, il, ilce, and then the paging values if asked for.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean usePagedParams) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        Collection pars = new ArrayList();
        
        // Without a chosen date the current date from AgemUtils is used; the SQL parses the string
        // with to_date and 'dd/mm/yyyy'.
        String tarih = f.getTarihParam();
        if (AgemUtils.isEmpty(tarih)) {
        	tarih = AgemUtils.getDate();
        }
        // Eight copies, because each of the two count subqueries checks the date against
        // membership validity and employment dates, using four placeholders each.
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        if (!AgemUtils.isEmpty(f.getSubeParam())) pars.add(f.getSubeParam());
        // Same condition and the same session list as in prepareQuery, so the number of ids equals
        // the number of '?' written there.
        if (!AsyaUtil.getInstance().merkezSube()) {
        	Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
        	for (OrgBirimForm sube : subeler) {
        		pars.add(sube.getOrgBirimId());
        	}
        }
        if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) pars.add(f.getIsyeriKategoriIdParam());
        if (f.getOrgutDurumParam() != null) pars.add(f.getOrgutDurumParam());
        if (!AgemUtils.isEmpty(f.getIlKoduParam())) pars.add(f.getIlKoduParam());	
        if (!AgemUtils.isEmpty(f.getIlceKoduParam())) pars.add(f.getIlceKoduParam());	
        

        // The offset is (pageNumber - 1) * objectsPerPage, e.g. page 3 with 20 per page gives 40,
        // followed by the row count 20; both come after every filter value, for the placeholders
        // of the paging wrapper added in list.
        if (usePagedParams) {
			pars.add(Integer.valueOf(new StringBuilder().append(pagedList.getPageNumber() - 1).toString())
					.intValue() * Integer.valueOf(pagedList.getObjectsPerPage()).intValue());
			pars.add(Integer.valueOf(new StringBuilder().append(pagedList.getObjectsPerPage()).toString()));
        }
        return pars.toArray();
	}
	/**
	 * Index i of this array matches index i of labels, hiza and sortName, so any column added here
	 * must be added to all four.
	 */
	@Override
	public String[] columns(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[]{"sube", "sgkNo", "unvan", "isyeriKategori", "ilIlce", "daimi", "mevsimlik", "toplam"};
        }
        return new String[]{"sube", "sgkNo", "unvan",  "isyeriKategori", "ilIlce", "daimi",  "mevsimlik", "toplam", "isciSayisi"};
	}
	@Override
	public String[] labels( PagedList pagedList ) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[]{"Şube", "SGK No", "İşyeri Ünvan", "İşyeri Kategori", "İlçe/İl", "Daimi",  "Mevsimlik", "Toplam"};
        }
		return new String[]{"Şube", "SGK No", "İşyeri Ünvan",  "İşyeri Kategori",  "İlçe/İl", "Daimi", "Mevsimlik", "Toplam", "İşçi Sayısı"};
	}
	@Override
	public String[] hiza(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            // Numeric columns (SGK number and the counts) are right-aligned; text columns are
            // left-aligned.
            return new String[]{"text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;"};
        }
        return new String[]{"text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
	}
	@Override
	public String[] sortName(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            // Entries are SQL sort expressions rather than property names; the province/district
            // column holds two expressions joined by a semicolon.
            return new String[]{"sube", "sgk_no", "unvan",  "k.tanim", "il.il_adi;ilce.ilce_adi", "sum(daimi)", "sum(mevsimlik)", "toplam"};
        }
        return new String[]{"sube", "sgk_no", "unvan",  "k.tanim", "il.il_adi;ilce.ilce_adi", "sum(daimi)", "sum(mevsimlik)", "toplam", "toplamIsci"};
	}

}
