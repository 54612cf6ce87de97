/*
 * For a reference date (tarihParam, else AgemUtils.getDate()), counts current members employed at
 * each workplace, split by gender, and rolls the counts up per employer union. The union is looked
 * up on the head workplace when merkez_id is set. The worker count comes from the s_isci_sayisi
 * row for that year and month, else from the workplace's own figure. prepareQuery strips filters
 * without a value and then patches the dangling connectors, while prepareParameters adds values
 * under the same conditions, so both must change together; the column methods switch between four
 * and five columns on the show-worker-count flag.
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

public class UyeListesiIsverenSendikaCinsiyetImpl extends AbstractUyeListesiImpl {

    /**
     * Eight date placeholders come first, then the optional branch, category and organised
     * filters. The inner query groups by union, workplace and worker count, so the outer sums add up the
     * worker counts of different workplaces. A missing gender counts as male.
     */
    private static final String QUERY = "select T.isv_sendika, sum(T.erkek), sum(T.kadin),sum(iscisayisi),sum(toplam)" +
            " from (" +
            "\tselect" +
            " \t\tk.ad isv_sendika," +
            "    sum(case when coalesce(isci.cinsiyet, 'E')  = 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) erkek," +
            "   sum(case when coalesce(isci.cinsiyet, 'E') <> 'E' then case when u.kisi_id is null then 0 else 1 end else 0 end) kadin," +
            "\tcoalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi," +
            "\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam" +
            "   from s_isyeri i" +
            "   left outer join s_org_birim b on (b.org_birim_id = i.sube)" +
            "   left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))" +
            "  left outer join s_uye u on (u.kisi_id = c.kisi_id" +
            "                   and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))" +
            "  left outer join s_isveren_sendika_uye su on (su.isyeri_id = coalesce(i.merkez_id,i.isyeri_id) and" +
            "        to_date(?, 'dd/mm/yyyy') between su.uyelik_tarihi and" +
            "        coalesce(su.cikis_tarihi, to_date(?, 'dd/mm/yyyy')))" +
            "  left outer join s_isveren_sendika k on (k.isveren_sendika_id = su.isveren_sendika_id)" +
            "   left outer join s_isci isci  on (u.kisi_id = isci.kisi_id)" +
            "   left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and" +
            "\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and" +
            "\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)" +
            " where i.sube = ? and i.isyeri_kategori_id = ? and i.orgutlu = ?" +
            " group by k.ad ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T" +
            " group by T.isv_sendika" +
            " having sum(toplam) > 0" +
            " order by isv_sendika";

    /**
     * With a positive page size, the code counts first with unpaged values, then wraps the query
     * and binds offset and limit last. A zero or negative size runs unpaged and the total is the
     * row count.
     */
    public PagedList list(PagedList p) {
        Object[] pars = prepareParameters(p, false);
        Object[] pagedPars = prepareParameters(p, true);
        String query = prepareQuery(p);
        if (p.getPageSize()>0) {
            p.setFullListSize(count(query,pars));
            query = BDBase.PAGING_SQL_PREFIX+query+ BDBase.PAGING_SQL_END;
        }
        // The four names map the first four select columns in order, the union name into sube and
        // the summed worker count into isciSayisi. The fifth column, sum(toplam), is not mapped,
        // so the callback derives toplam for each row.
        List list = BDBase.queryForList(p.getPageSize()>0?pagedPars:pars,new String[]{"sube","erkek","kadin","isciSayisi"},BDBase.prepareOrder(query,p.getSortCriterion(),p.getSortDirection(),null),
                UyeListesiIsyeriResult.class,new BDCursorInterface(){
                    public boolean execute(Object o) {
                        UyeListesiIsyeriResult u = (UyeListesiIsyeriResult)o;
                        // Nulls count as zero, so erkek 12 and kadin null give toplam 12.
                        u.setToplam((u.getErkek()==null?0L:u.getErkek().longValue())+(u.getKadin()==null?0L:u.getKadin().longValue()));
                        return true;
                    }
                },null);
        if(p.getPageSize()<=0){
            p.setFullListSize(list.size());
        }
        p.setList(list);
        return p;
    }

    private String prepareQuery(PagedList pagedList) {
        String query = QUERY;
        UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
        if(AgemUtils.isEmpty(f.getSubeParam()))
            query = StringUtils.replace(query,"i.sube = ? ","");
        if(AgemUtils.isEmpty(f.getIsyeriKategoriIdParam()))
            query = StringUtils.replace(query,"i.isyeri_kategori_id = ? ","");
        // This filter is checked for null rather than emptiness, so any non-null value keeps the
        // clause and is bound.
        if(f.getOrgutDurumParam()==null)
            query = StringUtils.replace(query,"i.orgutlu = ? ","");
        // The having clause, which drops rows whose member total is zero, stays only when this
        // parameter is non-empty.
        if(AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam()))
            query = StringUtils.replace(query," having sum(toplam) > 0","");
        // tidy up the connectors left behind by removed filters
        query = StringUtils.replace(query,"   "," ");
        // With all three filters empty, the where clause has become " where and and group by".
        // "and and" turns into "and", then "where and" into "where", then "where group" into
        // "group". With only the organised filter empty, "and group" becomes "group".
        query = StringUtils.replace(query,"and and","and");
        query = StringUtils.replace(query,"and and i.orgutlu","and i.orgutlu");
        query = StringUtils.replace(query,"where and","where");
        query = StringUtils.replace(query,"and group","group");
        query = StringUtils.replace(query,"where group","group");
        query = StringUtils.replace(query,"where   group","group");
        return query;
    }

    /**
     * Eight copies of the date fill the to_date placeholders in order: employment range,
     * membership validity, union membership, then year and month for the worker-count row. The
     * optional filters follow in where-clause order.
     */
    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
        UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
        Collection<Object> pars = new ArrayList();
        String tarih = f.getTarihParam();
        if(AgemUtils.isEmpty(tarih))
            tarih = AgemUtils.getDate();
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        if(!AgemUtils.isEmpty(f.getSubeParam()))
            pars.add(f.getSubeParam());
        if(!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam()))
            pars.add(f.getIsyeriKategoriIdParam());
        if(f.getOrgutDurumParam()!=null)
            pars.add(f.getOrgutDurumParam());
        if(addPagedPars){
            pars.add((pagedList.getPageNumber()-1)* pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());
        }
        return pars.toArray();
    }

    /**
     * These entries line up by index with labels, hiza and sortName. The fifth, worker count,
     * appears only when the show-worker-count parameter is non-empty.
     */
    public String[] columns(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
        if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[]{"sube","erkek","kadin","toplam" };
        return new String[]{"sube","erkek","kadin","toplam","isciSayisi" };
    }

    public String[] labels(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
        if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[]{"İşveren Sendikası","Erkek","Kadın","Toplam"};
        return new String[]{"İşveren Sendikası","Erkek","Kadın","Toplam","İşçi Sayısı"};
    }

    public String[] hiza(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
        if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[]{"text-align: left;","text-align: right;","text-align: right;","text-align: right;"};
        return new String[]{"text-align: left;","text-align: right;","text-align: right;","text-align: right;","text-align: right;"};
    }

    /**
     * Sort keys are aggregate expressions because the outer query is grouped by union name.
     */
    public String[] sortName(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
        if(AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[]{"T.isv_sendika","sum(T.erkek)","sum(T.kadin)", "sum(toplam)"};
        return new String[]{"T.isv_sendika","sum(T.erkek)","sum(T.kadin)", "sum(toplam)","sum(iscisayisi)"};
    }

}
