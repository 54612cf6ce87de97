/*
 * Lists ÇSGB member records matched to the workplaces of a given head workplace whose TC number
 * has no open membership, meaning no s_uye row with a null cikis_gecerlilik_tarihi. Each mapped
 * row is handed to the injected cursor. list builds the parameter arrays, trims the SQL for empty
 * filters, checks and applies the sort, counts and pages the query, then fetches it. prepareQuery
 * and prepareParameters must agree: a filter removed from the SQL is also left out of the values,
 * which keeps placeholders and values aligned.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;

public class YetkiAnaliziCsgbFazlaUyeImpl extends AbstractYetkiAnaliziImpl {

    /**
     * Handed to BDBase.queryForList along with each fetched row.
     */
    private BDCursorInterface cursor;

    public YetkiAnaliziCsgbFazlaUyeImpl(BDCursorInterface cursor) {
        this.cursor = cursor;
    }

    public PagedList list(PagedList p) {
        // Two arrays are built because the paged query has two extra placeholders, for offset and
        // limit, after the filter values. The count query uses the shorter array.
        Object[] pars = prepareParameters(p, false);
        Object[] pagedPars = prepareParameters(p, true);

        String query = prepareQuery(p);

        p.setSortCriterion(orderCriterion(p.getSortCriterion()));
        if (p.getSortCriterion() == null) {
            // A missing or rejected criterion falls back to columns 2,3,4: branch name, union-side
            // SGK number and title.
            p.setSortCriterion("2,3,4");
        }
        query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);

        // A positive page size counts the full result first. A negative one takes the size of the
        // fetched list, and zero leaves the full size unchanged.
        if (p.getPageSize().intValue() > 0) {
            p.setFullListSize(count(query, pars));
            query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
        }
        // The twelve property names follow the twelve selected columns in order, from kisiId,
        // which is always null from this query, to isyeriId.
        List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars,
                new String[]{"kisiId", "sendikaSube", "sendikaIsyeriSgkNo", "sendikaIsyeriUnvan", "tckNo", "adSoyad", "csgbIsyeriSgkNo", "csgbIsyeriUnvan", "uyeBasTar", "cinsiyet", "dogrulamaKodu", "isyeriId"},
                query,
                YetkiAnaliziCsgbFazlaUyeResult.class,
                cursor,
                null);
        if (p.getPageSize() < 0) {
            p.setFullListSize(list.size());
        }
        p.setList(list);
        return p;
    }


    /**
     * Both SGK numbers are built from the same s_isyeri columns: sira 12345 and il code 34 give
     * 0012345.034. The placeholders, in order, are the head workplace id twice, then branch, then
     * workplace id.
     */
    private static final String Q_CSGB_FAZLA_UYE = " select\n" +
            " null as kisi_id,  s.tanim s_sube, lpad(i.sgk_sira_no ::varchar, 7, '0') || '.' || lpad(i.sgk_il_kod ::varchar, 3, '0') s_sgk_no, i.unvan s_unvan, uc.tck_no,  uc.ad || ' ' || uc.soyad ad_soyad,  lpad(i.sgk_sira_no ::varchar, 7, '0') || '.' ||" +
            "       lpad(i.sgk_il_kod ::varchar, 3, '0') b_sgk_no , i.unvan, to_char(uc.uyelik_tarihi, 'dd/mm/yyyy'),\n" +
            " uc.cinsiyet, uc.dogrulama_kodu, i.isyeri_id from s_isyeri i\n" +
            " join s_calisan_csgb cc on (i.sgk_yeni_sube_kod = cc.sgk_yeni_sube_kod\n" +
            "          \t\tand i.sgk_eski_sube_kod = cc.sgk_eski_sube_kod\n" +
            "          \t\tand i.sgk_il_kod = cc.sgk_il_kod\n" +
            "          \t\tand i.sgk_sira_no = cc.sgk_sira_no\n" +
            "          \t\tand i.sgk_araci_kod = cc.sgk_araci_kod)\n" +
            " join s_uye_csgb uc on (uc.tck_no = cc.tck_no)\n" +
            " left outer join s_org_birim s " +
            "   on (s.org_birim_id = i.sube)" +
            " where not exists (" +
            "\t\tselect 1 " +
            "\t\tfrom s_kisi k " +
            "\t\tjoin s_uye u on (u.kisi_id = k.kisi_id and u.cikis_gecerlilik_tarihi is null) and k.tck_no = cc.tck_no) " +
            "\t\tAND (i.isyeri_id = ? or i.merkez_id = ?) " +
            "  and i.sube = ? " +
            "\tand i.isyeri_id = ?" +
            "    order by 1";

    private String orderCriterion(String criterion) {
        // Accepts only null, comma-separated column positions such as "3, 1", or a name listed in
        // orders() or columns(). Any other text becomes null, so it never reaches the ORDER BY.
        if (criterion == null || criterion.matches("\\d+(\\s*,\\s*\\d+)*")) {
            return criterion;
        }
        if (Arrays.asList(orders()).contains(criterion) || Arrays.asList(columns()).contains(criterion)) {
            return criterion;
        }
        return null;
    }

    // boş bırakılan filtrelerin koşulları sorgudan çıkarılır
    private String prepareQuery(PagedList pagedList) {
        String query = Q_CSGB_FAZLA_UYE;

        YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm)pagedList.getParameters();

        if (AgemUtils.isEmpty(f.getSubeParam())) {
            // The replacement is case-sensitive. The upper-case "AND (i.isyeri_id = ?" condition
            // is untouched; only the lower-case filter line is removed.
            query = StringUtils.replace(query, "and i.sube = ?", "");
        }
        if (AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
            query = StringUtils.replace(query, "and i.isyeri_id = ?", "");
        }
        return query;
    }

    private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
        YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm)pagedList.getParameters();
        Collection<Object> pars = new ArrayList<Object>();


        // The head workplace id fills both the isyeri_id and merkez_id placeholders, so rows of
        // the head workplace and of any workplace under it match.
        Long merkezId = merkez(f.getIsyeriIdParam());
        pars.add(merkezId);
        pars.add(merkezId);

        if (!AgemUtils.isEmpty(f.getSubeParam())) {
            pars.add(f.getSubeParam());
        }

        if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
            pars.add(f.getReqIsyeriIdParam());
        }


        if (addPagedPars) {
            // Example: page 3 with 20 per page gives offset 40 and limit 20.
            pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
            pars.add(pagedList.getObjectsPerPage());
        }
        return pars.toArray();
    }

    /**
     * columns, labels and orders are parallel: one index gives the result property, its heading
     * and the SQL expression used to sort it.
     */
    public String[] columns() {
        return new String[]{
                "sendikaSube",
                "csgbIsyeriSgkNo",
                "csgbIsyeriUnvan",
                "tckNo",
                "adSoyad",
                "uyeBasTar",
                "cinsiyet",
                "dogrulamaKodu"
        };
    }

    public String[] labels() {
        return new String[]{
                "Şube",
                "ÇSGB SGK No",
                "ÇSGB İşy.Ünvan",
                "T.C.Kimlik No",
                "Ad Soyad",
                "Üye Baş.Tar.",
                "C",
                "Doğrulama Kodu"
        };
    }

    public String[] orders() {
        return new String[]{
                "s.tanim",
                "b_sgk_no",
                "i.unvan",
                "tck_no",
                "ad_soyad",
                "uc.uyelik_tarihi",
                "uc.cinsiyet",
                "uc.dogrulama_kodu"
        };
    }

    public String[] medias() {
        return new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
    }


}
