/*
 * Builds a workplace list with male and female member counts. A fixed SQL template is trimmed to
 * the filters the parameter form fills, a matching positional parameter array is built, and the
 * query runs either whole or wrapped for paging, with a count for the full size. Counts come from
 * correlated subqueries per workplace, each valid on one date, and are grouped under
 * coalesce(merkez_id, isyeri_id). prepareQuery and prepareParameters must stay in step, since each
 * filter dropped from the SQL must also drop its value. The column, label, alignment and sort
 * arrays are index-aligned, and each gains a ninth worker-count entry at the same time.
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

public class UyeListesiIsletmeCinsiyetImpl extends AbstractUyeListesiImpl {

	/**
	 * Placeholders appear in this order: eight dates, then branch, the session branch list marked
	 * (#), category, organised flag, province and district. prepareParameters adds its values in
	 * the same order. Each optional condition is written exactly as prepareQuery searches for it,
	 * spacing included, so editing this text can stop a filter from being removed.
	 */
	private static final String QUERY = "select mb.tanim as sube,\t\tmb.org_birim_id as subeId,"
			+ "\n       m.isyeri_id as isyeriId,"
			+ "\n       lpad(m.sgk_sira_no ::varchar, 7, '0') || '.' || lpad(m.sgk_il_kod ::varchar, 3, '0') sgk_no,"
			+ "\n       m.unvan as unvan,"
			+ "\n       sum(erkek),"
			+ "\n       sum(kadin),"
			+ "\n       sum(toplamIsci) as toplamIsci,"
			+ "\n\t\til.il_adi,       ilce.ilce_adi,\t\tk.tanim, \t\tsum(erkek + kadin) as toplam   "
			+ "from s_isyeri m"
			+ "\n   left outer join s_isyeri_kategori k on (m.isyeri_kategori_id = k.isyeri_kategori_id)  "
			+ "inner join (select coalesce(i.merkez_id, i.isyeri_id) as isyeri_id,"
			+ "\n    (select count(case when isci.cinsiyet = 'E' then isci.kisi_id else null end)"
			+ "\n       \tfrom s_calisan c"
			+ "\n     \t inner join s_uye u"
			+ "\n\t\t   on (u.kisi_id = c.kisi_id)"
			+ "\n        inner join s_isci isci on (u.kisi_id = isci.kisi_id)"
			+ "\n\t\t where i.isyeri_id = c.isyeri_id"
			+ "\n \t\t\tand to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy'))"
			+ "           and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as erkek,"
			+ "\n    (select count(case when isci.cinsiyet <>'E' then isci.kisi_id else null end)"
			+ "\n      \t   from s_calisan c"
			+ "\n        inner join s_uye u"
			+ "\n          on (u.kisi_id = c.kisi_id)"
			+ "\n        inner join s_isci isci on (u.kisi_id = isci.kisi_id)"
			+ "\n       where i.isyeri_id = c.isyeri_id"
			+ "\n          and to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy'))"
			+ "          and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as kadin,"
			+ "\n    i.calisan_sayisi as toplamIsci"
			+ "\n   from s_isyeri i"
			+ "\n where i.sube = ? and i.sube in (#) and i.isyeri_kategori_id = ? and i.orgutlu = ? ) t on (t.isyeri_id = m.isyeri_id)"
			+ "\n left outer join s_org_birim mb on (mb.org_birim_id = m.sube)"
			+ "\n left outer join x_il il on (m.sgk_il_kod = il.il_kodu)  "
			+ "left outer join x_ilce ilce on (m.sgk_il_kod = ilce.il_kodu and m.sgk_ilce_kod = ilce.ilce_kodu) "
			+ "where 1=1 and IL.IL_KODU = ? and ILCE.ILCE_KODU = ?  "
			+ "group by m.isyeri_id, m.unvan, mb.tanim, mb.org_birim_id, m.sgk_sira_no, m.sgk_il_kod, il.il_adi, ilce.ilce_adi, k.tanim"
			+ "\n having sum(erkek + kadin) > 0 order by mb.tanim, m.unvan";

	@Override
	public PagedList list(PagedList p) {
		Object[] pars = prepareParameters(p, false);
		// The paged array carries offset and row count at its end and is bound only when the query
		// is wrapped with the paging prefix and suffix.
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		if (p.getPageSize() > 0) {
			// Counts on the unwrapped query with the unpaged values, so the size covers all
			// matching rows, not one page.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		// The sort clause is derived from the final, possibly wrapped, query text together with
		// the requested criterion and direction.
		String order = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, new String[] {
				"sube", "subeId", "isyeriId", "sgkNo", "unvan", "erkek", "kadin", "isciSayisi", "il", "ilce", "isyeriKategori" }, order,
				UyeListesiIsyeriResult.class, new BDCursorInterface() {
					@Override
					public boolean execute(Object o) {
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;
						// Recomputes the total for each row with null counts taken as zero, so
						// erkek 3 and kadin null give toplam 3.
						u.setToplam((u.getErkek() == null ? 0L : u.getErkek()) + (u.getKadin() == null ? 0L : u.getKadin()));
						return true;
					}
				}, null);
		// A negative page size means everything was fetched, so the list length is the full size;
		// a page size of exactly zero sets neither size.
		if (p.getPageSize() < 0)
			p.setFullListSize(list.size());
		p.setList(list);
		return p;
	}

	/**
	 * Works purely by text replacement: each empty filter deletes its condition string, then the
	 * cleanup pass repairs leftover connectives.
	 */
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(f.getSubeParam())) {
			query = StringUtils.replace(query, "i.sube = ? ", "");
		}
		// A head-office user sees all branches, so the branch-list condition is dropped; otherwise
		// one placeholder per session branch is spliced in, so three branches give (?,?,?).
		if (AsyaUtil.getInstance().merkezSube()) {
			query = StringUtils.replace(query, "i.sube in (#) and ", "");
		} else {
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get(
					"SESSION_SUBE_LIST");
			Object[] subeParams = new Object[subeler.size()];
			for (int i = 0; i < subeParams.length; i++) {
				subeParams[i] = '?';
			}
			query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
		}
		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
		}
		if (f.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}
		// The having clause stays only when this flag is filled; otherwise workplaces whose male
		// plus female total is zero are listed too.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
			query = StringUtils.replace(query, " having sum(erkek + kadin) > 0", "");
		}
		if (AgemUtils.isEmpty(f.getIlKoduParam())) {
			query = StringUtils.replace(query, "and IL.IL_KODU = ? ", "");
		}
		if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
			query = StringUtils.replace(query, "and ILCE.ILCE_KODU = ? ", "");
		}

		// Order matters here. If every inner filter is empty, the text reads where and and ).
		// Replacing and and gives where and ), replacing where and gives where ), and replacing
		// where ) gives ), which leaves the subquery unfiltered.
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
	 * Mirrors prepareQuery test by test with the same emptiness checks, so the values match the
	 * placeholders left in the unwrapped text.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		String tarih = f.getTarihParam();
		// With no date given it falls back to the current date from AgemUtils; to_date reads the
		// value as dd/mm/yyyy.
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}

		// Four dates for the male subquery: membership validity and employment validity each take
		// two.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);

		// The same four dates for the female subquery.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);

		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
		}
		if (!AsyaUtil.getInstance().merkezSube()) {
			@SuppressWarnings("unchecked")
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get(
					"SESSION_SUBE_LIST");
			// Iterates the same session list as prepareQuery, so branch ids line up with the
			// spliced placeholders.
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
			// Offset, then row count: page 3 with 20 per page gives 40 and 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	@Override
	public String[] columns(PagedList pagedList) {
		// Property names of the shown columns; the worker count is appended only when
		// isciSayilariniGosterParam is filled.
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "sube", "sgkNo", "unvan","isyeriKategori","ilIlce", "erkek", "kadin", "toplam" };
		} else {
			return new String[] { "sube", "sgkNo", "unvan","isyeriKategori","ilIlce", "erkek", "kadin", "toplam", "isciSayisi" };
		}
	}

	@Override
	public String[] labels(PagedList pagedList) {
		// Headers that match columns position by position.
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "Şube", "SGK No", "İşyeri Ünvan", "İşyeri Kategori","İlçe/İl","Erkek", "Kadın", "Toplam" };
		} else {
			return new String[] { "Şube", "SGK No", "İşyeri Ünvan", "İşyeri Kategori","İlçe/İl","Erkek", "Kadın", "Toplam", "İşçi Sayısı" };
		}
	}

	@Override
	public String[] hiza(PagedList pagedList) {
		// CSS alignment for each column position; the SGK number and all counts align right.
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "text-align: left;", "text-align: right;", "text-align: left;","text-align: left;","text-align: left;", "text-align: right;", "text-align: right;",
					"text-align: right;" };
		} else {
			return new String[] { "text-align: left;", "text-align: right;", "text-align: left;","text-align: left;","text-align: left;", "text-align: right;", "text-align: right;",
				"text-align: right;", "text-align: right;" };
		}
	}

	@Override
	public String[] sortName(PagedList pagedList) {
		// SQL sort expressions for each column position. The province and district entry holds two
		// expressions separated by a semicolon, and the gender columns sort by their aggregate
		// sums.
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] { "sube", "sgk_no", "unvan","k.tanim","il.il_adi;ilce.ilce_adi", "sum(erkek)", "sum(kadin)", "toplam" };
		} else {
			return new String[] { "sube", "sgk_no", "unvan","k.tanim","il.il_adi;ilce.ilce_adi", "sum(erkek)", "sum(kadin)", "toplam", "toplamIsci" };
		}
	}
}
