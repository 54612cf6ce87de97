package tr.com.rentenix.sndk.genel.uyeSayilariAnalizi;

import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.sndk.genel.uyeListesi.UyeListesiOperation;

/**
 * Counts members for each workplace.
 */
public class UyeSayisiAnaliziIsyeriImpl implements UyeListesiOperation {
    /**
     * A member is counted when both their employment and their membership cover the given date. A
     * null end date means the period is still open. Workplaces with no members are left out by
     * HAVING. # marks a placeholder for an IN list, and the ? markers are bound in order: the four
     * dates first, then the filters.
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

    @Override
    public PagedList list(PagedList p) {
	return null;
    }

    @Override
    public String[] columns(PagedList p) {
	return null;
    }

    @Override
    public String[] labels(PagedList p) {
	return null;
    }

    @Override
    public String[] hiza(PagedList p) {
	return null;
    }

    @Override
    public String[] sortName(PagedList p) {
	return null;
    }

}
