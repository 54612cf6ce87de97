/*
 * Builds the member list grouped by workplace short name, with representative counts: list turns
 * the parameter form into SQL and bind values, runs them through BDBase and fills the PagedList.
 * prepareQuery drops optional filter clauses, and prepareParameters supplies values for the
 * placeholders that remain, so both must test the form the same way and in the same order. The
 * columns, labels, hiza and sortName methods return parallel arrays with one entry per displayed
 * column, and all four widen together when the worker-count checkbox is set.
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

public class UyeListesiKisaAdTemsilciImpl extends AbstractUyeListesiImpl {

    /**
     * The six date placeholders come first, then the optional orgutlu and sube ones; prepareQuery
     * and prepareParameters must remove or add them in the same order. The inner query groups by
     * short name, workplace and worker count, so the outer query sums again to get one row per short name.
     */
    private final static String QUERY = "select T.kisaAd, " +
			    "sum(T.temsilci), " +
			    "sum(T.bastemsilci), " +
			    "sum(T.erkek), " +
			    "sum(T.kadin)," +
			    "sum(iscisayisi), " +
			    "sum(toplam)" +
                " from (select i.kisa_ad kisaAd, " +
                "       count(case when c.sendika_temsilci  = '1' then c.kisi_id else null end) temsilci, " +
                "      count(case when c.sendika_temsilci  = '2' then c.kisi_id else null end) bastemsilci, " +
                "      count(case when isci.cinsiyet = 'E' then isci.kisi_id else null  end) erkek, " +
                "       count(case when isci.cinsiyet <> 'E' then  isci.kisi_id  else null end) kadin, " +
                "		coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi) as iscisayisi, " +
                "		sum(case when u.kisi_id is null then 0 else 1 end) as toplam " +
                "  from s_isyeri i " +
                "  left outer join s_org_birim b " +
                "    on (b.org_birim_id = i.sube) " +
                "  left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " +
                "       coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) " +
                " left outer join s_uye u on (u.kisi_id = c.kisi_id " +
                "                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) " +
                " left outer join s_isci isci " +
                "    on (u.kisi_id = isci.kisi_id) " +
                "  left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " +
				"				isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +
				"				isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " +
                " where i.kisa_ad is not null and i.orgutlu = ? and i.sube = ? group by i.kisa_ad ,i.isyeri_id ,coalesce(isci_sayisi.isci_sayisi, i.calisan_sayisi)) T " +
				" group by T.kisaAd having sum(toplam) > 0 order by kisaAd";

    @Override
    public PagedList list(PagedList p) {

        // Two parameter arrays are needed because the row count runs on the unwrapped query, which
        // has no offset or limit placeholders, while the paged query needs those two values
        // appended.
        Object pars[] = prepareParameters(p, false);
        Object pagedPars[] = prepareParameters(p, true);

        String query = prepareQuery(p);

        // With a positive page size the total is counted first on the filtered, unwrapped query,
        // and only then is the query wrapped for paging; with zero or less every row is fetched
        // and the total comes from the list size below.
        if (p.getPageSize() > 0) {
            p.setFullListSize(count(query, pars));
            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }

        final String columns[] = new String[] {
                "kisaAd",
                "temsilci",
                "bastemsilci",
                "erkek",
                "kadin",
                "isciSayisi"
        };

        List list = BDBase.queryForList(
                p.getPageSize() > 0 ? pagedPars : pars,
                columns,
                BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null),
                UyeListesiIsyeriResult.class,
                new BDCursorInterface() {

                    // Toplam is set per row to representatives plus head representatives, each
                    // null taken as 0; for example temsilci 3 and bastemsilci null give toplam 3.
                    public boolean execute(Object o) {
                        UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
                        u.setToplam(
                                (u.getTemsilci() == null ? 0L : u.getTemsilci()) +
                                (u.getBastemsilci() == null ? 0L : u.getBastemsilci()));

                        return true;
                    }
                },
                null
        );

        if (p.getPageSize() <= 0) {
            p.setFullListSize(list.size());
        }

        p.setList(list);
        return p;
    }

    private String prepareQuery(PagedList pagedList) {

	String query = QUERY;

	// Each optional clause is removed only when its form value is absent; these tests must stay
	// identical to those in prepareParameters, or the placeholder count and the bind values go out
	// of step.
	UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

	// Organization status is tested for null, not emptiness, so the value 0 (the Örgütsüz option)
	// still keeps the filter.
	if (f.getOrgutDurumParam() == null) {
	    query = StringUtils.replace(query, " and i.orgutlu = ?", "");

	}
	if (AgemUtils.isEmpty(f.getSubeParam())) {
	    query = StringUtils.replace(query, " and i.sube = ?", "");
	}

	// When the checkbox is unchecked the having filter is removed, so short names whose summed
	// toplam is 0, with no membership valid on the date, are listed too; when checked, only names
	// with at least one such member remain.
	if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
	    query = StringUtils.replace(query, " having sum(toplam) > 0", "");
	}

	// These replacements rewrite keyword pairs that would be invalid SQL if a removal left where
	// or and directly before group; each one has no effect when its pattern is absent.
	query = StringUtils.replace(query, "where  group", "group");
	query = StringUtils.replace(query, "and group", "group");
	query = StringUtils.replace(query, "where group", "group");
	query = StringUtils.replace(query, "where and", "where");

	return query;
    }

    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {

        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

        Collection<Object> pars = new ArrayList<Object>();

	// One date fills all six date placeholders and must parse with the dd/mm/yyyy pattern passed
	// to to_date; an empty value falls back to AgemUtils.getDate().
	String tarih = f.getTarihParam();

	if (AgemUtils.isEmpty(tarih))
	    tarih = AgemUtils.getDate();
	pars.add(tarih);
	pars.add(tarih);
	pars.add(tarih);
	pars.add(tarih);
	pars.add(tarih);
	pars.add(tarih);

	// Added under the same conditions that keep the clauses in prepareQuery, with orgutlu before
	// sube as in QUERY.
	if (f.getOrgutDurumParam() != null) {
	    pars.add(f.getOrgutDurumParam());
	}

	if (!AgemUtils.isEmpty(f.getSubeParam())) {
	    pars.add(f.getSubeParam());
	}

        // Offset and page size go last, after every filter value; for page 3 with 20 per page the
        // values are 40 and 20.
        if (addPagedPars) {
            pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());

        }
        return pars.toArray();
    }

    @Override
    public String[] columns(PagedList pagedList) {

        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

        // An empty checkbox value hides the worker-count column; the arrays from columns, labels,
        // hiza and sortName must keep the same length and order.
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[] { "kisaAd", "temsilci", "bastemsilci", "toplam" };
        } else {
            return new String[] { "kisaAd", "temsilci", "bastemsilci", "toplam", "isciSayisi" };
        }
    }

    @Override
    public String[] labels(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[] { "Kısa Ad", "Temsilci", "Baş Temsilci", "Toplam" };
        } else {
            return new String[] { "Kısa Ad", "Temsilci", "Baş Temsilci", "Toplam", "İşçi Sayısı" };
        }
    }

    @Override
    public String[] hiza(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;" };
        } else {
            return new String[] { "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;" };
        }
    }

    @Override
    public String[] sortName(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

        // Each entry is the SQL expression used to sort that column; toplam sorts by the same sum
        // of representatives and head representatives that the cursor in list computes.
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[] {
                    "T.kisaAd",
                    "sum(T.temsilci)",
                    "sum(T.bastemsilci)",
                    "sum(T.temsilci) + sum(T.bastemsilci)"
            };
        } else {
            return new String[] { "T.kisaAd", "sum(T.temsilci)", "sum(T.bastemsilci)", "sum(T.temsilci) + sum(T.bastemsilci)", "sum(iscisayisi)" };
        }
    }

}
