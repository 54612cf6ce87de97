/*
 * Builds a per-province summary of workplaces as of a chosen date. For each province it sums, over
 * its workplaces, the staff representatives and head representatives, the member gender counts and
 * the worker counts. prepareQuery trims the SQL filters to the form values present, and
 * prepareParameters binds values in the same order. list counts, pages and runs the query, then
 * fills each row's total. columns, labels, hiza and sortName return index-aligned arrays, and each
 * gains a worker-count entry when that option is set.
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

public class UyeListesiIsyeriIlTemsilciImpl extends AbstractUyeListesiImpl {

    @Override
    public PagedList list(final PagedList pagedList) {
        final Object[] pars = prepareParameters(pagedList, false);
        final Object[] pagedPars = prepareParameters(pagedList, true);
        String query = prepareQuery(pagedList);
        // A positive page size first counts the full result with the unwrapped query and then
        // wraps it for paging. A negative size loads everything and takes the full size from the
        // list. A size of zero sets no full size here.
        if (pagedList.getPageSize().intValue() > 0) {
            pagedList.setFullListSize(count(query, pars));
            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }
        // Result columns bind by position to these names. The callback sets toplam to temsilci
        // plus bastemsilci, with a null taken as 0, so 3 and null give 3.
        List list = BDBase.queryForList(pagedList.getPageSize().intValue() > 0 ? pagedPars : pars, new String[] { "il", "temsilci", "bastemsilci", "erkek", "kadin", "isciSayisi" }, BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null), UyeListesiIsyeriResult.class, new BDCursorInterface() {
            @Override
            public boolean execute(Object o) {
                final UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
                u.setToplam((u.getTemsilci() == null ? 0L : u.getTemsilci().longValue()) + (u.getBastemsilci() == null ? 0L : u.getBastemsilci().longValue()));
                return true;
            }
        }, null);
        if (pagedList.getPageSize().intValue() < 0) {
            pagedList.setFullListSize(list.size());
        }
        pagedList.setList(list);
        return pagedList;
    }

    /**
     * The inner query groups by workplace. temsilci and bastemsilci count staff employed on the
     * date with flag '1' or '2'. erkek and kadin count members by gender, and a null gender falls
     * in neither. iscisayisi takes the month's figure or else the workplace's own count. The outer
     * query sums per province, and the inner join to x_il drops workplaces whose province code has
     * no match.
     */
    private static final String QUERY = 
        "select T.ilAdi, sum(T.temsilci), sum(T.bastemsilci), sum(T.erkek), sum(T.kadin),sum(iscisayisi), sum(toplam) " + 
        " from ( " + 
        " select il.il_adi ilAdi, " +  
        "         count(case when c.sendika_temsilci  = '1' then c.kisi_id else null end) temsilci, " + 
        "        count(case when c.sendika_temsilci  = '2' then c.kisi_id else null end) bastemsilci, " + 
        "        count(case when isci.cinsiyet = 'E' then isci.kisi_id else null  end) erkek, " + 
        "         count(case when isci.cinsiyet <> 'E' then  isci.kisi_id  else null end) kadin, " + 
        "\t\t  coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " + 
        "\t\t  sum(case when u.kisi_id is null then 0 else 1 end) as toplam " +
        "    from s_isyeri i" + 
        "\t inner join x_il il on (il.il_kodu = i.sgk_il_kod) " + 
        "   left outer join s_org_birim b " + 
        "      on (b.org_birim_id = i.sube) " + 
        "    left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " + 
        "         coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) " + 
        "   left outer join s_uye u on (u.kisi_id = c.kisi_id " + 
        "                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) " + 
        "   left outer join s_isci isci " + 
        "      on (u.kisi_id = isci.kisi_id) " + 
        "    left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " + 
        "\t\t\t\tisci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " + 
        "\t\t\t\tisci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " + 
        "   where i.orgutlu = ? and i.sube = ?" + 
        " group by il.il_adi ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T " +
        " group by T.ilAdi having sum(toplam) > 0" + 
        " order by ilAdi";


    // Drops the filters whose parameters are not given and repairs the remaining clauses
    private String prepareQuery(final PagedList pagedList) {
        String query = QUERY;
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

        // The null test here and the isEmpty test for the branch must match those in
        // prepareParameters, or placeholders and bound values fall out of step.
        if (f.getOrgutDurumParam() == null) {
            query = StringUtils.replace(query, "i.orgutlu = ? ", "");
        }
        if (AgemUtils.isEmpty(f.getSubeParam())) {
            query = StringUtils.replace(query, "and i.sube = ? ", "");
        }
        if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
            // Without this option the having clause is dropped, so provinces with no current
            // member rows are listed too.
            query = StringUtils.replace(query, " having sum(toplam) > 0" , "");
        }
        // With neither filter, removal leaves 'where and i.sube = ? group' and then 'where group',
        // which ends as 'group'. With only the branch missing, the result is 'where i.orgutlu = ?
        // group'.
        query = StringUtils.replace(query, "where  group", "group");
        query = StringUtils.replace(query, "and group", "group");
        query = StringUtils.replace(query, "where group", "group");
        query = StringUtils.replace(query, "where and", "where");
            return query;
    }

    private Object[] prepareParameters(final PagedList pagedList, final boolean addPagedPars) {
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        final Collection<Object> pars = new ArrayList<Object>();

        String tarih = f.getTarihParam();
        if (AgemUtils.isEmpty(tarih)) {
            // Every date placeholder is parsed with the pattern dd/mm/yyyy.
            tarih = AgemUtils.getDate();
        }
        // One copy per date placeholder in query order: two each for the employment, membership
        // and monthly worker-count joins.
        pars.add(tarih); 
        pars.add(tarih); 
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        if (f.getOrgutDurumParam() != null) {
            pars.add(f.getOrgutDurumParam());
        }
        if (!AgemUtils.isEmpty(f.getSubeParam())) {
           pars.add(f.getSubeParam());
        }
        if (addPagedPars) {
            // Offset and page size go last, so page 3 at 20 per page binds 40 then 20. They are
            // used only when list wraps the query.
            pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());
        }
        return pars.toArray();
    }
    
    @Override
    public String[] columns(final PagedList pagedList) {
        // A non-empty worker-count option appends isciSayisi, and labels, hiza and sortName append
        // a matching entry at the same index.
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[] { "il", "temsilci", "bastemsilci", "toplam" };
        } else
            return new String[] { "il", "temsilci", "bastemsilci", "toplam", "isciSayisi" };
    }

    @Override
    public String[] labels(final PagedList pagedList) {
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[] { "İşyeri İli", "Temsilci", "Baş Temsilci", "Toplam" };
        else
            return new String[] { "İşyeri İli", "Temsilci", "Baş Temsilci", "Toplam", "İşçi Sayısı" };
    }

    @Override
    public String[] hiza(final PagedList pagedList) {
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;" };
        else
            return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;" };
    }

    @Override
    public String[] sortName(final PagedList pagedList) {
        // The total column sorts by the same sum that list's callback computes.
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
        	return new String[] { "T.ilAdi", "sum(T.temsilci)", "sum(T.bastemsilci)", "sum(T.temsilci) + sum(T.bastemsilci)" };
        else
            return new String[] { "T.ilAdi", "sum(T.temsilci)", "sum(T.bastemsilci)", "sum(T.temsilci) + sum(T.bastemsilci)", "sum(iscisayisi)" };
    }
}
