/*
 * Lists members whose membership is valid on the date from AgemUtils.getDate() but who have no
 * employment record covering that date. Each row carries the last workplace they left before that
 * date, its branch, and any ministry workplace matched through the s_calisan_csgb row with the
 * same identity number. Optional branch and category filters, and the "E" flag that keeps only
 * people with no ministry row, are applied by cutting clauses out of QUERY in prepareQuery and
 * leaving values out in prepareParameters, so the two must stay in step.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

public class UyeListesiIssizUyeImpl extends AbstractUyeListesiImpl {

    /**
     * Subquery t ranks each person's jobs ended before the date, newest exit first, and the join
     * keeps only rank 1. SGK numbers are zero-padded, so sira no 1234 and il code 34 give
     * 0001234.034. Five date placeholders come before the optional filters.
     */
    private static final String QUERY = "select k.kisi_id, k.tck_no, k.ad, k.soyad," +
            "        to_char(u.giris_gecerlilik_tarihi, 'dd/mm/yyyy')," +
            "       s.tanim sube," +
            "       t.unvan, t.sgk_no," +
            "       ic.unvan b_unvan, lpad(ic.sgk_sira_no::varchar, 7, '0')||'.'||lpad(ic.sgk_il_kod::varchar, 3, '0') b_sgk_no" +
            "   from s_uye u" +
            "  inner join s_kisi k on (k.kisi_id = u.kisi_id)" +
            "  left outer join (" +
            "  select row_number() OVER (PARTITION by kisi_id ORDER BY c.cikis_tarihi desc) AS sira_no," +
            "          c.kisi_id, i.sube, i.unvan, i.isyeri_kategori_id," +
            "         lpad(i.sgk_sira_no::varchar, 7, '0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no" +
            "    from s_calisan c" +
            "   inner join s_isyeri i" +
            "      on (i.isyeri_id = c.isyeri_id and c.cikis_tarihi < to_date(?, 'dd/mm/yyyy'))" +
            " ) t" +
            "    on (u.kisi_id = t.kisi_id and t.sira_no = 1)" +
            "  left outer join s_org_birim s on (s.org_birim_id = t.sube)" +
            "  left outer join s_calisan_csgb cc on (cc.tck_no = k.tck_no)" +
            "  left outer join s_isyeri_csgb ic on (ic.sgk_eski_sube_kod = cc.sgk_eski_sube_kod" +
            "                    and ic.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod" +
            "                    and ic.sgk_il_kod = cc.sgk_il_kod" +
            "                    and ic.sgk_sira_no = cc.sgk_sira_no" +
            "                    and ic.sgk_araci_kod = cc.sgk_araci_kod)" +
            "where not exists (select 1 from s_calisan k where k.kisi_id = u.kisi_id" +
            " and to_date(?, 'dd/mm/yyyy') between k.giris_tarihi and coalesce(k.cikis_tarihi, to_date(?, 'dd/mm/yyyy')))" +
            "  and to_date(?, 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))" +
            "  and t.sube = ? and t.isyeri_kategori_id = ? and cc.tck_no is null" +
            "   order by 3,4";

    /**
     * With a positive page size, the total comes from count over the unpaged query and values,
     * then the query is wrapped for paging with offset and limit bound last. A negative size runs
     * unpaged and the total is the row count, while exactly zero runs unpaged without setting a
     * total.
     */
    public PagedList list(PagedList p) {
        Object[] pars = prepareParameters(p, false);
        Object[] pagedPars = prepareParameters(p, true);
        String query = prepareQuery(p);
        if (p.getPageSize()>0) {
            p.setFullListSize(count(query,pars));
            query = BDBase.PAGING_SQL_PREFIX+query+ BDBase.PAGING_SQL_END;
        }
        // The ten property names line up in order with the ten select columns, and prepareOrder
        // applies the chosen sort column and direction.
        List list = BDBase.queryForList(p.getPageSize()>0?pagedPars:pars,new String[]{"kisiId","tckNo","ad","soyad","uyeTarih",
            "sube","isyeriUnvan","isyeriSgkNo","bakanlikIsyeriUnvan","bakanlikIsyeriSgkNo"},BDBase.prepareOrder(query,p.getSortCriterion(),p.getSortDirection(),null),
                UyeListesiIssizUyeResult.class,null);
        if(p.getPageSize()<0){
            p.setFullListSize(list.size());
        }
        p.setList(list);
        return p;
    }

    private String prepareQuery(PagedList pagedList) {
        String query = QUERY;
        UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
        // filters without a value are cut out of the query
        if(AgemUtils.isEmpty(f.getSubeParam()))
            query = StringUtils.replace(query,"and t.sube = ? ","");
        if(AgemUtils.isEmpty(f.getIsyeriKategoriIdParam()))
            query = StringUtils.replace(query,"and t.isyeri_kategori_id = ? ","");
        // The no-ministry-row clause stays only when the flag is exactly "E". It has no
        // placeholder, so prepareParameters adds nothing for it.
        if(!"E".equals(f.getBakanlikIssizParam()))
            query = StringUtils.replace(query,"and cc.tck_no is null ","");
        return query;
    }

    /**
     * Bind values follow placeholder order: the date five times (job cutoff, both ends of the
     * current-job check, both ends of membership validity), then branch and category only when
     * set, using the same emptiness test as prepareQuery.
     */
    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
        UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
        Collection<Object> pars = new ArrayList();
        String tarih = AgemUtils.getDate();
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        if(!AgemUtils.isEmpty(f.getSubeParam()))
            pars.add(f.getSubeParam());
        if(!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam()))
            pars.add(f.getIsyeriKategoriIdParam());
        if(addPagedPars){
            // The offset comes from a 1-based page number, so page 3 with 20 per page gives offset
            // 40 and limit 20.
            pars.add((pagedList.getPageNumber()-1)* pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());
        }
        return pars.toArray();
    }

    /**
     * columns, labels, hiza and sortName are parallel eight-entry arrays read by index, and
     * adSoyad comes from the result's joined-name getter.
     */
    public String[] columns(PagedList pagedList) {
        return new String[]{"tckNo","adSoyad","uyeTarih","sube",
                "isyeriSgkNo","isyeriUnvan","bakanlikIsyeriSgkNo","bakanlikIsyeriUnvan" };
    }

    public String[] labels(PagedList pagedList) {
        return new String[]{"T.C. Kimlik No","Ad Soyad","Üyelik Tar.","Son İşy.Şube",
                "Son İşy.SGK.No","Son İşyeri","ÇSGB İşy.SGK.No","ÇSGB İşyeri"};
    }

    public String[] hiza(PagedList pagedList) {
        return new String[]{"text-align: right;","text-align: left;","text-align: right;","text-align: left;",
                "text-align: right;","text-align: left;","text-align: right;","text-align: left;"};
    }

    public String[] sortName(PagedList pagedList) {
        return new String[]{"k.tck_no","k.ad; k.soyad","u.giris_gecerlilik_tarihi", "sube",
                "t.sgk_no","t.unvan","b_sgk_no","b_unvan"};
    }

}
