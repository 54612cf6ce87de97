/*
 * Builds a per-category report for one date, summing representatives, head representatives, male
 * and female members, worker counts and member totals for each workplace category. list trims the
 * SQL in prepareQuery to match the form filters that are set, and prepareParameters builds the
 * positional arguments in the same order. When a page size is set, list counts the full result
 * first and then wraps the query with the paging prefix and suffix. A cursor callback sets each
 * row's toplam. columns, labels, hiza and sortName return parallel arrays that gain a worker-count
 * entry only when that option is set on the form.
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

/**
 * Üye sayısı, kategori ve sendikal temsilciye göre üye sayısı listesi impl sınıfı
 */
public class UyeListesiKategoriTemsilciImpl extends AbstractUyeListesiImpl {

    /**
     * Two-level aggregation: the inner query groups by category, workplace and worker count, and
     * the outer query sums them per category. Placeholders in order: four dates
     * for the employee and member joins, two for the worker-count year and month, then orgutlu and
     * sube.
     */
    private static final String QUERY = "select T.kategori, sum(T.temsilci), sum(T.bastemsilci), sum(T.erkek), sum(T.kadin)," +
            "sum(iscisayisi), sum(toplam)" +
            " from (select k.tanim kategori," +
            "        count(case when c.sendika_temsilci  = '1' then c.kisi_id else null end) temsilci," +
            "       count(case when c.sendika_temsilci  = '2' then c.kisi_id else null end) bastemsilci," +
            "       count(case when isci.cinsiyet = 'E' then isci.kisi_id else null  end) erkek," +
            "        count(case when isci.cinsiyet <> 'E' then  isci.kisi_id  else null end) kadin, " +
            "\t\tcoalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " +
            "\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam" +
            "   from s_isyeri i" +
            "   left outer join s_org_birim b" +
            "     on (b.org_birim_id = i.sube)" +
            "   left outer join s_isyeri_kategori k" +
            "     on (k.isyeri_kategori_id = i.isyeri_kategori_id)" +
            "   left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and" +
            "        coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))" +
            "  left outer join s_uye u on (u.kisi_id = c.kisi_id " +
            "                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))" +
            "  left outer join s_isci isci" +
            "     on (u.kisi_id = isci.kisi_id)" +
            "   left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " +
            "\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +
            "\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)" +
            "  where i.orgutlu = ? and i.sube = ? group by k.tanim ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T  " +
            "group by T.kategori having sum(toplam) > 0 order by kategori";

    /**
     * Two argument arrays are built because the paged query has two extra placeholders for offset
     * and row count. The count must run on the unwrapped query with the shorter array.
     */
    @Override
    public PagedList list(PagedList pagedList) {
        Object[] pars = prepareParameters(pagedList, false);
        Object[] pagedPars = prepareParameters(pagedList, true);
        String query = prepareQuery(pagedList);
        // The full size is counted before the query is wrapped for paging, so the total reflects
        // all matching categories and not just the current page.
        if (pagedList.getPageSize() > 0) {
            pagedList.setFullListSize(count(query, pars));
            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }
        // The property names start with sube for the first query column, and labels shows that
        // column as Kategori. The sort criterion is applied to the query after any paging wrap.
        List coll = BDBase.queryForList(pagedList.getPageSize() > 0 ? pagedPars : pars,
                new String[]{"sube", "temsilci", "bastemsilci", "erkek", "kadin", "isciSayisi"},
                BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null),
                UyeListesiIsyeriResult.class, new BDCursorInterface() {
                    @Override
                    public boolean execute(Object o) {
                        UyeListesiIsyeriResult result = (UyeListesiIsyeriResult) o;
                        // Here toplam becomes temsilci plus bastemsilci, with a null count read as
                        // zero. For example, 3 representatives and 1 head representative give 4.
                        result.setToplam(
                                (result.getTemsilci() == null ? 0L : result.getTemsilci().longValue()) + (result.getBastemsilci() == null ? 0L : result.getBastemsilci().longValue())
                        );
                        return true;
                    }
                }, null);
        // A page size of zero or less means everything was fetched, so the list size is the full size.
        if (pagedList.getPageSize() <= 0) {
            pagedList.setFullListSize(coll.size());
        }
        pagedList.setList(coll);
        return pagedList;
    }

    /**
     * Filters that are not set are removed from the where clause by text replacement, so each
     * search string must match QUERY exactly, including its trailing space. The having clause is
     * dropped when the uyesiOlmayaniGosterme option is empty, which keeps categories with no
     * members.
     */
    private String prepareQuery(PagedList pagedList) {
        String query = QUERY;
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        if (form.getOrgutDurumParam() == null) {
            query = StringUtils.replace(query, "i.orgutlu = ? ", "");
        }

        if (AgemUtils.isEmpty(form.getSubeParam())) {
            query = StringUtils.replace(query, "i.sube = ? ", "");
        }
        if (AgemUtils.isEmpty(form.getUyesiOlmayaniGostermeParam())) {
            query = StringUtils.replace(query, " having sum(toplam) > 0", "");
        }
        // The order of these replacements matters. With both filters removed, the text is left as
        // "where and group". Replacing "and group" first gives "where group", and that then
        // becomes "group". With only orgutlu removed, "where and" collapses to "where".
        query = StringUtils.replace(query, "where  group", "group");
        query = StringUtils.replace(query, "and group", "group");
        query = StringUtils.replace(query, "where group", "group");
        query = StringUtils.replace(query, "where and", "where");
        return query;
    }

    /**
     * Arguments must follow the placeholder order in QUERY: six copies of the date, then orgutlu
     * and sube only when prepareQuery kept them, then the paging pair.
     */
    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        Collection<Object> pars = new ArrayList<Object>();
        String tarih = form.getTarihParam();
        // With no date on the form, AgemUtils.getDate() is used. Its text must suit the
        // 'dd/mm/yyyy' pattern used by to_date.
        if (AgemUtils.isEmpty(tarih)) {
            tarih = AgemUtils.getDate();
        }
        pars.add(tarih);        //to_date(?, 'dd/mm/yyyy') between giris_tarihi and coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy')
        pars.add(tarih);        // ile
        pars.add(tarih);        // "  left outer join s_uye u on (u.kisi_id = c.kisi_id and to_date(?, 'dd/mm/yyyy')
        pars.add(tarih);        // between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')
        pars.add(tarih);        // ile isci sayisi icin
        pars.add(tarih);        // ile isci sayisi icin
        // This null check and the empty check below mirror the ones in prepareQuery. If they
        // diverge, the argument count no longer matches the placeholders.
        if (form.getOrgutDurumParam() != null) {
            pars.add(form.getOrgutDurumParam());    // where  i.orgutlu = ?
        }
        if (!AgemUtils.isEmpty(form.getSubeParam())) {
            pars.add(form.getSubeParam());          // and i.sube = ?
        }

        if (addPagedPars) {
            // The offset is derived from a one-based page number. For example, page 3 with 20 per
            // page skips 40 rows.
            pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());   // paging prefix uzerindeki offset degeri
            pars.add(pagedList.getObjectsPerPage());                                     // paging sufix de kac tane kaydin alinacagini gosteren pars
        }
        return pars.toArray();
    }

    @Override
    public String[] columns(PagedList pagedList) {
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam()))
            return new String[]{"sube", "temsilci", "bastemsilci", "toplam"};
        return new String[]{"sube", "temsilci", "bastemsilci", "toplam", "isciSayisi"};
    }

    @Override
    public String[] labels(PagedList pagedList) {
        UyeListesiParameterForm form = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(form.getIsciSayilariniGosterParam()))
            return new String[]{"Kategori", "Temsilci", "Baş Temsilci", "Toplam"};
        return new String[]{"Kategori", "Temsilci", "Baş Temsilci", "Toplam", "İşçi Sayısı"};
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
            return new String[]{"T.kategori", "sum(T.temsilci)", "sum(T.bastemsilci)", "sum(toplam)"};
        return new String[]{"T.kategori", "sum(T.temsilci)", "sum(T.bastemsilci)", "sum(toplam)", "sum(iscisayisi)"};
    }
}
