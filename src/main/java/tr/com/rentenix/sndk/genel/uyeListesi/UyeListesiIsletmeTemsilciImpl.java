/*
 * Builds a per-workplace report of union representative and chief representative counts as of a
 * date, with optional filters, paging and the display metadata for its columns. `list` drives the
 * work: `prepareQuery` strips the filter clauses that are not in use, `prepareParameters` supplies
 * one value for each placeholder left behind, and the result rows are read into
 * `UyeListesiIsyeriResult` objects. The query text and the parameter array must stay in step,
 * because each placeholder is bound by position. `columns`, `labels`, `hiza` and `sortName` return
 * parallel arrays whose length depends on the same worker-count flag.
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

public class UyeListesiIsletmeTemsilciImpl extends AbstractUyeListesiImpl {

    /**
     * The inner derived table folds each workplace into `coalesce(merkez_id, isyeri_id)`, so a
     * branch's counts are summed under its main workplace in the outer group by. Each of the four
     * correlated subqueries counts members who are active at the report date in both membership
     * and employment, where an open end date is replaced by the date itself. `count(case ... else
     * null end)` counts only matching rows, because count skips nulls, so a null `cinsiyet` falls
     * in neither the `erkek` nor the `kadin` count. The SGK number pads its two parts, so 1234 and
     * 34 become "0001234.034".
     */
    private static final String QUERY = "select mb.tanim as sube,\t\tmb.org_birim_id as subeId,\n" +
        "       m.isyeri_id as isyeriId,\n" +
        "       lpad(m.sgk_sira_no ::varchar, 7, '0') || '.' || lpad(m.sgk_il_kod ::varchar, 3, '0') sgk_no,\n" +
        "       m.unvan as unvan,\n" +
        "       sum(temsilci),\n" +
        "       sum(bastemsilci),\n" +
        "\t\tsum(erkek),\n" +
        "\t\tsum(kadin),\n" +
        "       sum(toplamIsci) as toplamIsci,\n" +
        "\t\til.il_adi,       ilce.ilce_adi,\t\tk.tanim, \t\tsum(temsilci + bastemsilci) as toplam " +
        "  from s_isyeri m\n" +
        "  left outer join s_isyeri_kategori k on (m.isyeri_kategori_id = k.isyeri_kategori_id) " +
        " inner join (select coalesce(i.merkez_id, i.isyeri_id) as isyeri_id,\n" +
        "    (select count(case when c.sendika_temsilci  = '1' then c.kisi_id else null end)\n" +
        "       \tfrom s_calisan c\n" +
        "     \t inner join s_uye u\n" +
        "\t\t   on (u.kisi_id = c.kisi_id)\n" +
        "        inner join s_isci isci on (u.kisi_id = isci.kisi_id)\n" +
        "\t\t where i.isyeri_id = c.isyeri_id\n" +
        " \t\t\tand to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy'))  " +
        "         and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as temsilci,\n" +
        "    (select count(case when c.sendika_temsilci  = '2' then c.kisi_id else null end)\n" +
        "      \t   from s_calisan c\n" +
        "        inner join s_uye u\n" +
        "          on (u.kisi_id = c.kisi_id)\n" +
        "        inner join s_isci isci on (u.kisi_id = isci.kisi_id)\n" +
        "       where i.isyeri_id = c.isyeri_id\n" +
        "          and to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy')) " +
        "         and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as bastemsilci,\n" +
        "    (select count(case when isci.cinsiyet = 'E' then isci.kisi_id else null end)\n" +
        "       \tfrom s_calisan c\n" +
        "     \t inner join s_uye u\n" +
        "\t\t   on (u.kisi_id = c.kisi_id)\n" +
        "        inner join s_isci isci on (u.kisi_id = isci.kisi_id)\n" +
        "\t\t where i.isyeri_id = c.isyeri_id\n" +
        " \t\t\tand to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy'))  " +
        "         and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as erkek,\n" +
        "    (select count(case when isci.cinsiyet <>'E' then isci.kisi_id else null end)\n" +
        "      \t   from s_calisan c\n" +
        "        inner join s_uye u\n" +
        "          on (u.kisi_id = c.kisi_id)\n" +
        "        inner join s_isci isci on (u.kisi_id = isci.kisi_id)\n" +
        "       where i.isyeri_id = c.isyeri_id\n" +
        "          and to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy')) " +
        "         and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as kadin,\n" +
        "    i.calisan_sayisi as toplamIsci\n" +
        "   from s_isyeri i\n" +
        " where i.sube = ? and i.sube in (#) and i.isyeri_kategori_id = ? and i.orgutlu = ? ) t on (t.isyeri_id = m.isyeri_id)\n" +
        " left outer join s_org_birim mb on (mb.org_birim_id = m.sube)\n" +
        " left outer join x_il il on (m.sgk_il_kod = il.il_kodu) " +
        " left outer join x_ilce ilce on (m.sgk_il_kod = ilce.il_kodu and m.sgk_ilce_kod = ilce.ilce_kodu) " +
        "where 1=1 and IL.IL_KODU = ? and ILCE.ILCE_KODU = ? " +
        " group by m.isyeri_id, m.unvan, mb.tanim, mb.org_birim_id, m.sgk_sira_no, m.sgk_il_kod, il.il_adi, ilce.ilce_adi, k.tanim\n" +
        " having sum(temsilci + bastemsilci) > 0 order by mb.tanim, m.unvan";

    @Override
    public PagedList list(PagedList pagedList) {
        // Two arrays are built: `pars` binds the plain query and the count, and `pagedPars` also
        // carries the trailing offset and row-count values for the paging wrapper.
        Object[] pars = prepareParameters(pagedList, false);
        Object[] pagedPars = prepareParameters(pagedList, true);
        String query = prepareQuery(pagedList);
        // With a positive page size, the total comes from a count over the unwrapped query before
        // it is wrapped for paging. With a page size of zero, `fullListSize` is never set here.
        if (pagedList.getPageSize() > 0) {
            pagedList.setFullListSize(count(query, pars));
            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }

        // The thirteen names line up, in order, with the first thirteen select columns; the final
        // `toplam` column has no name in this array. The callback fills `toplam` on each row
        // instead.
        List list = BDBase.queryForList(pagedList.getPageSize() > 0 ? pagedPars : pars, new String[]{"sube", "subeId", "isyeriId", "sgkNo", "unvan", "temsilci", "bastemsilci", "erkek", "kadin", "isciSayisi", "il", "ilce", "isyeriKategori"}, BDBase.prepareOrder(query, pagedList.getSortCriterion(), pagedList.getSortDirection(), null), UyeListesiIsyeriResult.class, new BDCursorInterface() {

            public boolean execute(Object object) {
                UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) object;
                // Null counts are treated as zero, so temsilci 3 and bastemsilci null give toplam
                // 3.
                u.setToplam((u.getTemsilci() == null ? 0L : u.getTemsilci().longValue()) + (u.getBastemsilci() == null ? 0L : u.getBastemsilci().longValue()));
                return true;
            }
        }, null);

        // A negative page size means every row was fetched in one call, so the total is simply the
        // size of the fetched list.
        if (pagedList.getPageSize() < 0) {
            pagedList.setFullListSize(list.size());//tum kayitlar
        }
        pagedList.setList(list);

        return pagedList;
    }

    /**
     * Each removal below drops a clause together with its `?`, which is why `prepareParameters`
     * must skip the matching value under exactly the same condition.
     */
    private String prepareQuery(PagedList pagedList) {
        String query = QUERY;

        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

        if (AgemUtils.isEmpty(f.getSubeParam())) {
            query = StringUtils.replace(query, "i.sube = ? ", "");
        }

        // For a user who is not at the central branch, `(#)` becomes one `?` per branch in the
        // session list, so three branches give `(?,?,?)`; the central branch sees every branch.
        if (!AsyaUtil.getInstance().merkezSube()) {
            Collection<OrgBirimForm> subeler = (Collection) UserContext.getContext().get("SESSION_SUBE_LIST");
            Object[] subeParams = new Object[subeler.size()];
            for (int i = 0; i < subeParams.length; i++) {
                subeParams[i] = '?';
            }
            query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
        } else {
            query = StringUtils.replace(query, "i.sube in (#) and ", "");
        }

        if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
            query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
        }

        if (f.getOrgutDurumParam() == null) {
            query = StringUtils.replace(query, "i.orgutlu = ? ", "");
        }

        // When this parameter is empty the having clause is removed, so workplaces with no
        // representatives are listed too; when it is set, only workplaces with at least one
        // representative remain.
        if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
            query = StringUtils.replace(query, "having sum(temsilci + bastemsilci) > 0", "");

        }
        if (AgemUtils.isEmpty(f.getIlKoduParam())) {
            query = StringUtils.replace(query, "and IL.IL_KODU = ? ", "");
        }
        if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
            query = StringUtils.replace(query, "and ILCE.ILCE_KODU = ? ", "");
        }
        // The cleanup below repairs the connectives left by removed clauses. With every inner
        // filter removed for the central branch, " where i.sube = ? and ... and i.orgutlu = ? )"
        // passes through "where and and )", then "where and )", then "where )", and ends as " )".
        // The outer "where 1=1" keeps that clause valid when both the province and district
        // filters are dropped.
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
     * Values are added in the same order as the placeholders in the query: sixteen dates, branch,
     * branch list, category, organised flag, province, district, and then the paging pair.
     */
    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        Collection<Object> pars = new ArrayList<Object>();


        // With no date given, `AgemUtils.getDate()` is used instead; it must produce the
        // dd/mm/yyyy form that `to_date` parses.
        String tarih = f.getTarihParam();
        if (AgemUtils.isEmpty(tarih)) {
            tarih = AgemUtils.getDate();
        }
        // Sixteen copies are needed because each of the four subqueries uses the date four times.
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);
        pars.add(tarih);

        if (!AgemUtils.isEmpty(f.getSubeParam())) {
            pars.add(f.getSubeParam());
        }

        // This loop must follow the same session list and order that `prepareQuery` used to size
        // the `IN` list.
        if (!AsyaUtil.getInstance().merkezSube()) {
            Collection<OrgBirimForm> subeler = (Collection) UserContext.getContext().get("SESSION_SUBE_LIST");
            for (OrgBirimForm sube : subeler) {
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

        if (addPagedPars) {
            // The offset is counted from page one, so page 3 with 20 rows per page gives offset 40
            // and a limit of 20.
            pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());
        }
        return pars.toArray();
    }

    /**
     * The worker-count column is appended only when `IsciSayilariniGosterParam` is set, so
     * `labels`, `hiza` and `sortName` must change with it to keep all four arrays the same length
     * and order.
     */
    public String[] columns(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[]{"sube", "sgkNo", "unvan", "isyeriKategori", "ilIlce", "temsilci", "bastemsilci", "toplam"};
        } else {
            return new String[]{"sube", "sgkNo", "unvan", "isyeriKategori", "ilIlce", "temsilci", "bastemsilci", "toplam", "isciSayisi"};
        }

    }

    public String[] labels(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[]{"Şube", "SGK No", "İşyeri Ünvan", "İşyeri Kategori", "İlçe/İl", "Temsilci", "Baş Temsilci", "Toplam"};
        } else {
            return new String[]{"Şube", "SGK No", "İşyeri Ünvan", "İşyeri Kategori", "İlçe/İl", "Temsilci", "Baş Temsilci", "Toplam", "İşçi Sayısı"};
        }
    }

    /**
     * The CSS alignments line up by index with `columns`: the SGK number and the numeric counts
     * are right-aligned, and the text columns are left-aligned.
     */
    public String[] hiza(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[]{"text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;"};
        } else {
            return new String[]{"text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
        }
    }

    /**
     * These are SQL sort expressions, not property names, and they go to `prepareOrder` by index;
     * the count entries use the aggregate expressions or their aliases from the query.
     */
    public String[] sortName(PagedList pagedList) {
        UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
        if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
            return new String[]{"sube", "sgk_no", "unvan", "k.tanim", "il.il_adi;ilce.ilce_adi", "sum(temsilci)", "sum(bastemsilci)", "toplam"};
        } else {
            return new String[]{"sube", "sgk_no", "unvan", "k.tanim", "il.il_adi;ilce.ilce_adi", "sum(temsilci)", "sum(bastemsilci)", "toplam", "toplamIsci"};
        }
    }
}
