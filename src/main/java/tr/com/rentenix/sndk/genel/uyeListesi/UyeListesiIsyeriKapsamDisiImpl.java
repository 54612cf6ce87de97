/*
 * Lists workplaces one per row with their members on a chosen date. Members are split into
 * beyazYaka, those whose employment is flagged out of scope, and maviYaka, all others. Each row
 * also carries branch, SGK number, title, province, district and worker count. prepareQuery
 * removes each SQL filter whose form value is missing and repairs the leftover WHERE text.
 * prepareParameters binds values in matching order, and list counts, pages, runs the query and
 * sets each row's total. The four array methods describe the displayed columns in index-aligned
 * arrays.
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

public class UyeListesiIsyeriKapsamDisiImpl extends AbstractUyeListesiImpl {

    @Override
    public PagedList list(final PagedList pagedList) {
        final Object[] pars = prepareParameters(pagedList, false);
        final Object[] pagedPars = prepareParameters(pagedList, true);
        String query = prepareQuery(pagedList);
        // A positive page size counts with the unwrapped query and unpaged values before wrapping.
        // A negative size takes the full size from the loaded list.
        if (pagedList.getPageSize().intValue() > 0) {
            pagedList.setFullListSize(count(query, pars));
            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }
        // Columns bind by position to these names. The callback sets toplam to beyazYaka plus
        // maviYaka, with nulls taken as 0, so 5 and 2 give 7.
        List list = BDBase.queryForList(pagedList.getPageSize().intValue() > 0 ? pagedPars : pars, new String[] { "sube", "isyeriId", "sgkNo", "unvan", "beyazYaka", "maviYaka", "isciSayisi", "il", "ilce" }, BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null), UyeListesiIsyeriResult.class, new BDCursorInterface() {
            @Override
            public boolean execute(Object o) {
                final UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
                u.setToplam((u.getBeyazYaka() == null ? 0L : u.getBeyazYaka().longValue()) + (u.getMaviYaka() == null ? 0L : u.getMaviYaka().longValue()));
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
     * sgk_no pads the sequence number to 7 digits and the province code to 3, so 1234 and 6 give
     * 0001234.006. A null kapsam_disi counts as '0', which puts that member in mavi yaka. The left
     * joins to x_il and x_ilce keep unmatched workplaces, but a province or district filter then
     * excludes them because the null code fails the comparison.
     */
    private static final String QUERY = 
        "select b.tanim sube, " +
        "      i.isyeri_id, " +
        "      lpad(i.sgk_sira_no::varchar, 7, '0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no, " +
        "      i.unvan, " +
        "      sum(case when coalesce(c.kapsam_disi,'0')  = '1' then case when u.kisi_id is null then 0 else 1 end else 0 end) beyaz_yaka, " +
        "      sum(case when coalesce(c.kapsam_disi,'0') <> '1' then case when u.kisi_id is null then 0 else 1 end else 0 end) mavi_yaka," +
        "\t\tcoalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi)," +
        "\t\til.il_adi, " +
        "      ilce.ilce_adi," +
        "\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam " +
        "  from s_isyeri i " +
        "  left outer join s_org_birim b on (b.org_birim_id = i.sube) " +
        " left outer join s_calisan c on (i.isyeri_id = c.isyeri_id and to_date(?, 'dd/mm/yyyy') between giris_tarihi and " +
        "       coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))) " +
        " left outer join s_uye u on (u.kisi_id = c.kisi_id  " +
        "                 and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy'))) " +
        " left outer join s_isci isci on (u.kisi_id = isci.kisi_id) " +
        " left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " +
        "  isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +
        "  isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric) " +
        "  left outer join x_il il on (i.sgk_il_kod = il.il_kodu) " +
        "  left outer join x_ilce ilce on (i.sgk_il_kod = ilce.il_kodu and i.sgk_ilce_kod = ilce.ilce_kodu) " +
        " where i.sube = ? and i.isyeri_kategori_id = ? and i.orgutlu = ? and IL.IL_KODU = ? and ILCE.ILCE_KODU = ? " + 
        "  group by b.tanim, i.isyeri_id, i.sgk_sira_no ,i.sgk_il_kod, i.unvan, coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi), il.il_adi, ilce.ilce_adi " + 
        " having sum(case when u.kisi_id is null then 0 else 1 end) > 0 " +
        " order by sube, unvan";
    
    // Drops the filters whose parameters are not given and repairs the remaining clauses
    private String prepareQuery(final PagedList pagedList) {
        String query = QUERY;
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        // Each filter is dropped under the same test prepareParameters uses to bind it. Removing
        // the branch without its 'and' leaves 'where and ...' for the repair steps below.
        if (AgemUtils.isEmpty(f.getSubeParam())) query = StringUtils.replace(query, "i.sube = ? ", "");
        if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) query = StringUtils.replace(query, " and i.isyeri_kategori_id = ?", "");
        if (f.getOrgutDurumParam() == null) query = StringUtils.replace(query, " and i.orgutlu = ?", "");
        // Without this option the having clause goes, so workplaces with no current members are
        // listed too.
        if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) query = StringUtils.replace(query, " having sum(case when u.kisi_id is null then 0 else 1 end) > 0", "");
        if (AgemUtils.isEmpty(f.getIlKoduParam())) query = StringUtils.replace(query, " and IL.IL_KODU = ?", "");
        if (AgemUtils.isEmpty(f.getIlceKoduParam())) query = StringUtils.replace(query, " and ILCE.ILCE_KODU = ?", "");
        // Collapsing three-space runs turns 'where   group', left when every filter goes, into
        // 'where group', which the last step reduces to 'group'. With only the branch given, the
        // result is 'where i.sube = ? group'.
        query = StringUtils.replace(query, "   ", " ");
        query = StringUtils.replace(query, "and and", "and");
        query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu");
        // With the branch missing, 'where and i.orgutlu = ?' becomes 'where i.orgutlu = ?'.
        query = StringUtils.replace(query, "where and", "where");
        query = StringUtils.replace(query, "and group", "group");
        query = StringUtils.replace(query, "where group", "group");
        return query;
    }

    private Object[] prepareParameters(final PagedList pagedList, final boolean addPagedPars) {
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        final Collection<Object> pars = new ArrayList<Object>();

        String tarih = f.getTarihParam();
        // Every date placeholder is parsed with the pattern dd/mm/yyyy.
        if (AgemUtils.isEmpty(tarih)) {
            tarih = AgemUtils.getDate();
        }
        // Six copies fill the date placeholders, two each for the employment, membership and
        // monthly worker-count joins.
        pars.add(tarih); 
        pars.add(tarih); 
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        // Filter values follow in WHERE order: branch, category, organisation state, province,
        // district. Each is added only when prepareQuery keeps its clause, so the counts stay
        // equal.
        if (!AgemUtils.isEmpty(f.getSubeParam())) pars.add(f.getSubeParam());
        if (!AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) pars.add(f.getIsyeriKategoriIdParam());
        if (f.getOrgutDurumParam() != null) pars.add(f.getOrgutDurumParam());
        if (!AgemUtils.isEmpty(f.getIlKoduParam())) pars.add(f.getIlKoduParam());
        if (!AgemUtils.isEmpty(f.getIlceKoduParam())) pars.add(f.getIlceKoduParam());
        if (addPagedPars) {
            // Offset and page size come last, so page 2 at 50 per page binds 50 then 50.
            pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());
        }
        return pars.toArray();
    }
    
    @Override
    public String[] columns(final PagedList pagedList) {
        // A non-empty worker-count option appends isciSayisi here and a matching entry at the same
        // index in labels, hiza and sortName.
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[] { "sube", "sgkNo", "unvan", "ilIlce", "beyazYaka", "maviYaka", "toplam" };
        else
            return new String[] { "sube", "sgkNo", "unvan", "ilIlce", "beyazYaka", "maviYaka", "toplam", "isciSayisi" };
    }

    @Override
    public String[] labels(final PagedList pagedList) {
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[] { "Şube", "SGK No", "İşyeri Ünvan", "İlçe/İl", "Beyaz Yaka", "Mavi Yaka", "Toplam" };
        else
            return new String[] { "Şube", "SGK No", "İşyeri Ünvan", "İlçe/İl", "Beyaz Yaka", "Mavi Yaka", "Toplam", "İşçi Sayısı" };
    }

    @Override
    public String[] hiza(final PagedList pagedList) {
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[] { "text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;" };
        else
            return new String[] { "text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;" };
    }

    @Override
    public String[] sortName(final PagedList pagedList) {
        final UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        // The province/district column sorts by two expressions separated by a semicolon. The
        // worker-count column sorts by the same coalesce the select uses.
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam()))
            return new String[] { "sube", "sgk_no", "unvan", "il.il_adi;ilce.ilce_adi", "beyaz_yaka", "mavi_yaka", "toplam" };
        else
            return new String[] { "sube", "sgk_no", "unvan", "il.il_adi;ilce.ilce_adi", "beyaz_yaka", "mavi_yaka", "toplam", "coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi)" };
    }
}
