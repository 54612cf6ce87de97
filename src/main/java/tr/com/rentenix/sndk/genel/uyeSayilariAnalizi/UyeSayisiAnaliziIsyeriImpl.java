/*
 * Builds the workplace view of the member-count analysis as a month-by-month table. aylar turns
 * the start and end months into a list, and prepareQuery trims QUERY to the filters that were
 * given. list then repeats that query once per month in a union all, with prepareParameters adding
 * one month's values each time, and pivots the counts into columns d0, d1 and so on. columns,
 * labels, hiza and sortName all derive the month count from aylar, so the header matches the
 * query's columns.
 */
package tr.com.rentenix.sndk.genel.uyeSayilariAnalizi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemFactory;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.AsyaUtil;
import tr.com.rentenix.sndk.genel.orgBirim.OrgBirimForm;
import tr.com.rentenix.sndk.genel.uyeListesi.AbstractUyeListesiImpl;

public class UyeSayisiAnaliziIsyeriImpl extends AbstractUyeListesiImpl {
    /**
     * For one date, this counts per workplace the people whose s_calisan row covers that date and
     * whose s_uye row is valid on it. The having clause drops workplaces with no such person, so a
     * workplace with none in every month has no row at all. prepareQuery removes filter clauses by
     * matching their exact text, so any change to a filter line's wording or spacing must be made
     * there too.
     */
    private static final String QUERY = "" +
	    "  select b.tanim sube," +
	    "       i.isyeri_id," +
	    "       lpad(i.sgk_sira_no::varchar, 7, '0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no," +
	    "       i.unvan," +
	    "\t\til.il_adi," +
	    "       ilce.ilce_adi," +
	    "\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam" +
	    "   from s_isyeri i" +
	    "   left outer join s_org_birim b on (b.org_birim_id = i.sube)" +
	    "  left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " +
	    "       coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy')))" +
	    "  left outer join s_uye u on (u.kisi_id = c.kisi_id" +
	    "        and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))" +
	    "  left outer join s_isci isci on (u.kisi_id = isci.kisi_id)" +
	    "  left outer join x_il il on (i.sgk_il_kod = il.il_kodu)" +
	    "   left outer join x_ilce ilce on (i.sgk_il_kod = ilce.il_kodu and i.sgk_ilce_kod = ilce.ilce_kodu)" +
	    "  where i.sube = ?" +
	    " and i.sube in (#)" +
	    " and i.isyeri_kategori_id = ?" +
	    " and i.orgutlu = ?" +
	    " and IL.IL_KODU = ?" +
	    " and ILCE.ILCE_KODU = ?" +
	    "   group by b.tanim, i.isyeri_id, i.sgk_sira_no ," +
	    "i.sgk_il_kod, i.unvan, il.il_adi, ilce.ilce_adi" +
	    "  having sum(CASE WHEN u.kisi_id IS NULL THEN 0 ELSE 1 END) > 0" +
	    "  order by sube, unvan ";

    /**
     * Runs QUERY once for each month of the period, at the month's last day, and puts the counts
     * side by side: one row per workplace, one column (d0, d1, ...) per month. A month in which the
     * workplace has no member shows 0.
     */
    @Override
    public PagedList list(PagedList p) {
	final List<String> aylar = aylar(p);
	if (aylar.isEmpty()) {
	    return p;
	}
	final String sorgu = prepareQuery(p);
	// For il_ilce, a null ilce_adi leaves only il_adi, and a null il_adi leaves the district name
	// followed by a slash.
	final StringBuilder sql = new StringBuilder("select sube, isyeri_id, sgk_no, unvan, coalesce(ilce_adi || '/', '') || coalesce(il_adi, '') il_ilce");
	final StringBuilder birlesim = new StringBuilder();
	final Collection<Object> pars = new ArrayList<Object>();
	// With two months, the result is one outer select with d0 and d1 over 'select 0 ay, T.* from
	// (Q) T union all select 1 ay, T.* from (Q) T'. pars holds month 0's values followed by month
	// 1's, matching the placeholders in that order.
	for (int k = 0; k < aylar.size(); k++) {
	    sql.append(", sum(case when ay = ").append(k).append(" then toplam else 0 end)::bigint d").append(k);
	    birlesim.append(k == 0 ? "" : " union all ").append("select ").append(k).append(" ay, T.* from (").append(sorgu).append(") T");
	    prepareParameters(p, aylar.get(k), pars);
	}
	String query = sql.append(" from (").append(birlesim).append(") A group by sube, isyeri_id, sgk_no, unvan, il_adi, ilce_adi order by sube, unvan").toString();

	// The count runs on the unpaged query, before the offset and limit values are appended,
	// because those two placeholders exist only in the paged form. Page 3 with 20 rows per page
	// appends 40 and then 20.
	if (p.getPageSize() > 0) {
	    p.setFullListSize(count(query, pars.toArray()));
	    query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
	    pars.add((p.getPageNumber() - 1) * p.getObjectsPerPage());
	    pars.add(p.getObjectsPerPage());
	}
	// The rows are maps, since the month columns change with the period; id (the workplace) keys
	// the row in the table's script data.
	final List<Object> list = new ArrayList<Object>();
	// The map keys match the select list one for one and in order, and il_adi and ilce_adi stay in
	// the outer group by, so ordering by them still works.
	BDBase.queryForList(pars.toArray(), aylik(new String[] { "sube", "id", "sgkNo", "unvan", "ilIlce" }, ayKolonlari(p)), BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null), new AgemFactory() {
	    @Override
	    public Object create() {
		return new HashMap<String, Object>();
	    }
	}, list, null);
	// A negative page size skips the paging wrapper, so the rows read are the full result; a page
	// size of 0 sets neither count.
	if (p.getPageSize() < 0) {
	    p.setFullListSize(list.size());
	}
	p.setList(list);
	return p;
    }

    /**
     * The months from donemBasParam to donemBitParam (both yyyymm), oldest first; adding 89 to
     * month 12 moves to month 1 of the next year.
     */
    private List<String> aylar(PagedList p) {
	final UyeSayilariAnaliziParameterForm f = (UyeSayilariAnaliziParameterForm) p.getParameters();
	final List<String> aylar = new ArrayList<String>();
	// For 202311 to 202402 this gives 202311, 202312, 202401 and 202402; both ends are parsed as
	// integers and the end month is included.
	for (int donem = Integer.parseInt(f.getDonemBasParam()); donem <= Integer.parseInt(f.getDonemBitParam()); donem += (donem % 100) < 12 ? 1 : 89) {
	    aylar.add(String.valueOf(donem));
	}
	return aylar;
    }

    /**
     * Drops the filters that are not given; the values go in the same order in prepareParameters.
     */
    private String prepareQuery(PagedList p) {
	final UyeSayilariAnaliziParameterForm f = (UyeSayilariAnaliziParameterForm) p.getParameters();
	String query = QUERY;
	if (AgemUtils.isEmpty(f.getSubeParam())) {
	    // Replacing the clause with where 1=1 keeps a where in front of the following and
	    // conditions.
	    query = StringUtils.replace(query, "where i.sube = ?", "where 1=1");
	}
	// merkez kullanici tum subelere, merkez olmayan kendisinin gorebildigi subelere erisebilirler
	if (!AsyaUtil.getInstance().merkezSube()) {
	    // One placeholder per session branch, so three branches give (?,?,?); prepareParameters
	    // adds the same branches' ids in the same order.
	    final Object[] subeParams = new Object[sessionSubeleri().size()];
	    Arrays.fill(subeParams, '?');
	    query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
	} else {
	    query = StringUtils.replace(query, " and i.sube in (#)", "");
	}
	if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
	    query = StringUtils.replace(query, " and i.isyeri_kategori_id = ?", "");
	}
	// Only null drops this filter, so the value 0 (Örgütsüz) is still applied.
	if (f.getOrgutDurumParam() == null) {
	    query = StringUtils.replace(query, " and i.orgutlu = ?", "");
	}
	if (AgemUtils.isEmpty(f.getIlKoduParam())) {
	    query = StringUtils.replace(query, " and IL.IL_KODU = ?", "");
	}
	if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
	    query = StringUtils.replace(query, " and ILCE.ILCE_KODU = ?", "");
	}
	return query;
    }

    /**
     * Values of one month's QUERY: the last day of the month four times, then the filters given.
     */
    private void prepareParameters(PagedList p, String donem, Collection<Object> pars) {
	final UyeSayilariAnaliziParameterForm f = (UyeSayilariAnaliziParameterForm) p.getParameters();
	// For 202402 the text passed is 01/02/2024; QUERY reads the returned date through to_date with
	// dd/mm/yyyy.
	final String tarih = AgemUtils.getLastDateOfMonth("01/" + donem.substring(4) + "/" + donem.substring(0, 4));
	pars.add(tarih);
	pars.add(tarih);
	pars.add(tarih);
	pars.add(tarih);
	if (!AgemUtils.isEmpty(f.getSubeParam())) {
	    pars.add(f.getSubeParam());
	}
	if (!AsyaUtil.getInstance().merkezSube()) {
	    for (OrgBirimForm sube : sessionSubeleri()) {
		pars.add(sube.getOrgBirimId());
	    }
	}
	if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
	    pars.add(f.getIsyeriKategoriIdParam());
	}
	if (f.getOrgutDurumParam() != null) {
	    pars.add(f.getOrgutDurumParam());
	}
	if (!AgemUtils.isEmpty(f.getIlKoduParam())) {
	    pars.add(f.getIlKoduParam());
	}
	if (!AgemUtils.isEmpty(f.getIlceKoduParam())) {
	    pars.add(f.getIlceKoduParam());
	}
    }

    @SuppressWarnings("unchecked")
    private Collection<OrgBirimForm> sessionSubeleri() {
	// prepareQuery reads this list for the placeholder count and prepareParameters reads it for
	// the values, so the two agree only while the list stays the same.
	return (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
    }

    /**
     * columns, labels, hiza and sortName are parallel: four workplace columns, then one per month.
     */
    @Override
    public String[] columns(PagedList p) {
	return aylik(new String[] { "sube", "sgkNo", "unvan", "ilIlce" }, ayKolonlari(p));
    }

    @Override
    public String[] labels(PagedList p) {
	final List<String> basliklar = new ArrayList<String>();
	for (String donem : aylar(p)) {
	    // For 202403 the heading is 2024 followed by AgemUtils.getAyAdi of 03.
	    basliklar.add(donem.substring(0, 4) + " " + AgemUtils.getAyAdi(donem.substring(4)));
	}
	return aylik(new String[] { "Şube", "SGK No", "İşyeri Ünvan", "İlçe/İl" }, basliklar);
    }

    @Override
    public String[] hiza(PagedList p) {
	// Every month column is right-aligned, one entry per month.
	return aylik(new String[] { "text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;" }, Collections.nCopies(aylar(p).size(), "text-align: right;"));
    }

    @Override
    public String[] sortName(PagedList p) {
	// il_adi;ilce_adi is the sort name for the combined İlçe/İl column, and the month columns sort
	// by their d aliases.
	return aylik(new String[] { "sube", "sgk_no", "unvan", "il_adi;ilce_adi" }, ayKolonlari(p));
    }

    /** d0, d1, ...: the month columns of the period. */
    private List<String> ayKolonlari(PagedList p) {
	final List<String> kolonlar = new ArrayList<String>();
	for (int k = 0, n = aylar(p).size(); k < n; k++) {
	    kolonlar.add("d" + k);
	}
	return kolonlar;
    }

    /**
     * Returns a new array of the fixed entries followed by the per-month ones; neither input is
     * changed.
     */
    private String[] aylik(String[] sabit, List<String> aylik) {
	final List<String> l = new ArrayList<String>(Arrays.asList(sabit));
	l.addAll(aylik);
	return l.toArray(new String[0]);
    }

}
