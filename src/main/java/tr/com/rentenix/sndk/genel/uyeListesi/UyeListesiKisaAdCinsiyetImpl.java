/*
 * Builds a report grouped by workplace short name that sums male and female members, worker counts
 * and member totals on a given date. prepareQuery removes filters that are not set from the SQL.
 * For users outside the central branch, it also restricts workplaces to the branches held in the
 * session. prepareParameters adds arguments in the same order as the surviving placeholders. list
 * counts the result for paging when a page size is set, runs the query and sets each row's toplam
 * in a cursor callback. The display arrays grow by a worker-count entry only when that option is
 * set.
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

/**
 * Üye sayısı, değişik kısa ad ve cinsiyete göre üye sayısı listesi impl sınıfı
 */
public class UyeListesiKisaAdCinsiyetImpl extends AbstractUyeListesiImpl {

    /**
     * Groups by short name. A missing gender is counted as male through coalesce('E'). Members are
     * counted only when a valid s_uye row exists on the date. Placeholders in order: four dates
     * for the joins, two for the worker-count year and month, then sube, category, orgutlu,
     * province and district.
     */
    private static final String QUERY =
            "select T.kisaAd, sum(T.erkek), sum(T.kadin),sum(iscisayisi),sum(toplam)" +
                    "   from ( select i.kisa_ad kisaAd," +
                    "          sum(case when coalesce(isci.cinsiyet, 'E')  = 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) as erkek," +
                    "         sum(case when coalesce(isci.cinsiyet, 'E') <> 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) as kadin," +
                    "\t\t  coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi) iscisayisi," +
                    "\t\t  sum(case when u.kisi_id is null then 0 else 1 end) as toplam" +
                    "     from s_isyeri i" +
                    "     left outer join s_org_birim b on (b.org_birim_id = i.sube)" +
                    "    left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and" +
                    "          coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))" +
                    "    left outer join s_uye u on (u.kisi_id = c.kisi_id" +
                    "          and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))" +
                    "    left outer join s_isci isci on (u.kisi_id = isci.kisi_id)" +
                    "    left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id" +
                    "\t  \t  and isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric" +
                    "\t\t  and isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)" +
                    "    where i.kisa_ad is not null and i.sube = ? and i.isyeri_kategori_id = ? and i.orgutlu = ? and i.sgk_il_kod = ? and i.sgk_ilce_kod = ?" +
                    "    group by kisaAd, i.isyeri_id, coalesce (isci_sayisi.isci_sayisi, i.calisan_sayisi)) T" +
                    "  group by T.kisaAd having sum(toplam) > 0 order by T.kisaAd ";

    /**
     * This follows the same flow as the category report. The count runs on the unwrapped query
     * with the unpaged arguments, and the paged query uses the array that also has an offset and a
     * row count.
     */
    @Override
    public PagedList list(PagedList pagedList) {
        Object[] pars = prepareParameters(pagedList, false);
        Object[] pagedPars = prepareParameters(pagedList, true);
        String query = prepareQuery(pagedList);
        if (pagedList.getPageSize() > 0) {
            pagedList.setFullListSize(count(query, pars));
            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }
        // Four property names are listed for the query's leading columns. The row total is set in
        // the callback below.
        List coll = BDBase.queryForList(pagedList.getPageSize() > 0 ? pagedPars : pars,
                new String[]{"kisaAd", "erkek", "kadin", "isciSayisi"},
                BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null),
                UyeListesiIsyeriResult.class, new BDCursorInterface() {
                    @Override
                    public boolean execute(Object o) {
                        UyeListesiIsyeriResult result = (UyeListesiIsyeriResult) o;
                        // Here toplam becomes erkek plus kadin, with a null read as zero. In the
                        // SQL each member is counted in exactly one of the two, so 5 men and 2
                        // women give 7.
                        result.setToplam(
                                (result.getErkek() == null ? 0L : result.getErkek().longValue()) + (result.getKadin() == null ? 0L : result.getKadin().longValue())
                        );
                        return true;
                    }
                }, null);
        if (pagedList.getPageSize() <= 0) {
            pagedList.setFullListSize(coll.size());
        }
        pagedList.setList(coll);
        return pagedList;
    }

    /**
     * Each optional condition is removed together with its leading " and ". The where clause still
     * keeps "i.kisa_ad is not null" after any removal.
     */
    private String prepareQuery(PagedList pagedList) {
        String query = QUERY;
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        // The branch list is read again in prepareParameters. Both places must see the same list
        // and the same merkezSube result, or the placeholder and argument counts will differ.
        if (!AsyaUtil.getInstance().merkezSube()) {
            // Branch users are limited to the branches in the session list, one placeholder each.
            Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
            if (!subeler.isEmpty()) {
                // The IN list is inserted in front of the category condition, which it uses as its
                // anchor. This must happen before the category condition can be removed below. For
                // example, three session branches give " and i.sube in (?,?,?) and
                // i.isyeri_kategori_id = ?". If the category filter is empty, only the trailing
                // category part is removed and the IN list stays.
                query = StringUtils.replace(query, " and i.isyeri_kategori_id = ?", " and i.sube in (" + StringUtils.repeat("?", ",", subeler.size()) + ") and i.isyeri_kategori_id = ?");
            }
        }
        if (AgemUtils.isEmpty(form.getSubeParam())) {
            query = StringUtils.replace(query, " and i.sube = ?", "");
        }
        if (AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())) {
            query = StringUtils.replace(query, " and i.isyeri_kategori_id = ?", "");
        }
        if (form.getOrgutDurumParam() == null) {
            query = StringUtils.replace(query, " and i.orgutlu = ?", "");
        }
        if (AgemUtils.isEmpty(form.getIlKoduParam())) {
            query = StringUtils.replace(query, " and i.sgk_il_kod = ?", "");
        }
        if (AgemUtils.isEmpty(form.getIlceKoduParam())) {
            query = StringUtils.replace(query, " and i.sgk_ilce_kod = ?", "");
        }
        if (AgemUtils.isEmpty(form.getUyesiOlmayaniGostermeParam())) {
            query = StringUtils.replace(query, " having sum(toplam) > 0", "");
        }
        // These cleanups collapse any "and" or "where" left directly before "group" after
        // conditions are removed.
        query = StringUtils.replace(query, "where and", "where");
        query = StringUtils.replace(query, "where group", "group");
        query = StringUtils.replace(query, "and group", "group");
        return query;
    }

    /**
     * Argument order matches the where clause: six dates, then the selected branch, the session
     * branch ids, category, orgutlu, province and district, each added only when its condition
     * stays in the query, then the paging pair.
     */
    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        Collection<Object> pars = new ArrayList<Object>();
        String tarih = form.getTarihParam();
        if (AgemUtils.isEmpty(tarih)) {
            tarih = AgemUtils.getDate();
        }
        pars.add(tarih);        //to_date(?, 'dd/mm/yyyy') between giris_tarihi and coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy')
        pars.add(tarih);        // ile
        pars.add(tarih);        // "  left outer join s_uye u on (u.kisi_id = c.kisi_id and to_date(?, 'dd/mm/yyyy')
        pars.add(tarih);        // between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')
        pars.add(tarih);        // isci sayisi icin
        pars.add(tarih);        // isci sayisi icin
        if (!AgemUtils.isEmpty(form.getSubeParam())) {
            pars.add(form.getSubeParam());          // and i.sube = ?
        }
        // One id is added per session branch, in the list's iteration order, to fill the IN
        // placeholders. An empty list adds none, which matches prepareQuery not inserting the IN
        // clause.
        if (!AsyaUtil.getInstance().merkezSube()) {
            Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
            for (OrgBirimForm sube : subeler) {
                pars.add(sube.getOrgBirimId());
            }
        }
        if (!AgemUtils.isEmpty(form.getIsyeriKategoriIdParam())) {
            pars.add(form.getIsyeriKategoriIdParam());
        }
        if (form.getOrgutDurumParam() != null) {
            pars.add(form.getOrgutDurumParam());    // and i.orgutlu = ?
        }
        if (!AgemUtils.isEmpty(form.getIlKoduParam())) {
            pars.add(form.getIlKoduParam());
        }
        if (!AgemUtils.isEmpty(form.getIlceKoduParam())) {
            pars.add(form.getIlceKoduParam());
        }
        if (addPagedPars) {
            // The offset is (page number - 1) times rows per page. For example, page 2 with 50 per
            // page skips 50 rows.
            pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());   // paging prefix uzerindeki offset degeri
            pars.add(pagedList.getObjectsPerPage());                                     // paging sufix de kac tane kaydin alinacagini gosteren pars
        }
        return pars.toArray();
    }

    @Override
    public String[] columns(PagedList pagedList) {
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam()))
            return new String[]{"kisaAd", "erkek", "kadin", "toplam"};
        return new String[]{"kisaAd", "erkek", "kadin", "toplam", "isciSayisi"};
    }

    @Override
    public String[] labels(PagedList pagedList) {
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam()))
            return new String[]{"Kısa Ad", "Erkek", "Kadın", "Toplam"};
        return new String[]{"Kısa Ad", "Erkek", "Kadın", "Toplam", "İşçi Sayısı"};
    }

    @Override
    public String[] hiza(PagedList pagedList) {
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam()))
            return new String[]{"text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;"};
        return new String[]{"text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
    }

    @Override
    public String[] sortName(PagedList pagedList) {
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam()))
            return new String[]{"T.kisaAd", "sum(T.erkek)", "sum(T.kadin)", "sum(toplam)"};
        return new String[]{"T.kisaAd", "sum(T.erkek)", "sum(T.kadin)", "sum(toplam)", "sum(iscisayisi)"};
    }
}
