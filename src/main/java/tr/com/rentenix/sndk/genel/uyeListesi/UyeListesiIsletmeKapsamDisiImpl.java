/*
 * Lists workplaces with, for each, counts of distinct members employed there on a given date,
 * split by whether the employment row's kapsam_disi flag is '1' (beyazYaka) or not (maviYaka).
 * list builds the SQL by deleting unused filter clauses from QUERY and builds a matching
 * positional parameter array. It counts rows first when paging, then fills each result's toplam in
 * a row callback. columns, labels, hiza and sortName return parallel arrays that describe the same
 * table, with a ninth entry only when isciSayilariniGosterParam is set.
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

public class UyeListesiIsletmeKapsamDisiImpl extends AbstractUyeListesiImpl {

	/**
	 * Each of the two subqueries uses four date placeholders, so eight values lead every parameter
	 * array. Workplaces are grouped under coalesce(merkez_id, isyeri_id), so a workplace's counts
	 * are summed into its merkez row. sgk_no pads both parts, e.g. sira 123 and il 34 give
	 * 0000123.034. The where 1=1 keeps the outer WHERE valid when both il and ilce filters are
	 * removed.
	 */
	private final static String QUERY = "select mb.tanim as sube,\t\tmb.org_birim_id as subeId,\n" +
			"       m.isyeri_id as isyeriId,\n" +
			"       lpad(m.sgk_sira_no ::varchar, 7, '0') || '.' || lpad(m.sgk_il_kod ::varchar, 3, '0') sgk_no,\n" +
			"       m.unvan as unvan,\n" +
			"       sum(beyaz_yaka),\n" +
			"       sum(mavi_yaka),\n" +
			"       sum(toplamIsci) as toplamIsci,\n" +
			"\t\til.il_adi,       ilce.ilce_adi, \t\tk.tanim, \t\tsum(beyaz_yaka+mavi_yaka) as toplam" +
			"   from s_isyeri m\n" +
			"  left outer join s_isyeri_kategori k on (m.isyeri_kategori_id = k.isyeri_kategori_id)" +
			"  inner join (select coalesce(i.merkez_id, i.isyeri_id) as isyeri_id,\n" +
			"    (select count(distinct u.kisi_id)\n" +
			"       \tfrom s_calisan c\n" +
			"     \t inner join s_uye u\n" +
			"\t\t   on (u.kisi_id = c.kisi_id)\n" +
			"        inner join s_isci isci on (u.kisi_id = isci.kisi_id)\n" +
			"\t\t where i.isyeri_id = c.isyeri_id" +
			"           and coalesce(c.kapsam_disi,'0')  = '1'\n" +
			" \t\t\tand to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy'))" +
			"           and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as beyaz_yaka,\n" +
			"    (select count(distinct u.kisi_id)\n" +
			"      \t   from s_calisan c\n" +
			"        inner join s_uye u\n" +
			"          on (u.kisi_id = c.kisi_id)\n" +
			"        inner join s_isci isci on (u.kisi_id = isci.kisi_id)\n" +
			"       where i.isyeri_id = c.isyeri_id" +
			"          and coalesce(c.kapsam_disi,'0') <> '1'\n" +
			"          and to_date(?,'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy'))" +
			"          and to_date(?,'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi,to_date(?,'dd/mm/yyyy'))) as mavi_yaka,\n" +
			"    i.calisan_sayisi as toplamIsci\n" +
			"   from s_isyeri i\n" +
			" where i.sube = ?" +
			" and i.sube in (#)" +
			" and i.isyeri_kategori_id = ? and i.orgutlu = ? ) t on (t.isyeri_id = m.isyeri_id)\n" +
			" left outer join s_org_birim mb on (mb.org_birim_id = m.sube)\n" +
			" left outer join x_il il on (m.sgk_il_kod = il.il_kodu)" +
			"  left outer join x_ilce ilce on (m.sgk_il_kod = ilce.il_kodu and m.sgk_ilce_kod = ilce.ilce_kodu)" +
			" where 1=1" +
			" and IL.IL_KODU = ?" +
			" and ILCE.ILCE_KODU = ? " +
			" group by m.isyeri_id, m.unvan, mb.tanim, mb.org_birim_id, m.sgk_sira_no, m.sgk_il_kod, il.il_adi, ilce.ilce_adi, k.tanim\n" +
			" having sum(beyaz_yaka+mavi_yaka) > 0" +
			" order by mb.tanim, m.unvan";

	@Override
	public PagedList list(final PagedList pagedList) {
		// Two arrays are needed because the paged one carries two extra trailing values that the
		// unpaged count query must not get.
		Object[] pars = prepareParameters(pagedList, false);
		Object[] pagedPars = prepareParameters(pagedList, true);

		String query = prepareQuery(pagedList);

		if (pagedList.getPageSize() > 0) {
			// The count runs on the unwrapped query with the unpaged parameters, so it must happen
			// before the paging prefix and suffix are added.
			pagedList.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// Property names follow the select order, with toplamIsci mapped to isciSayisi; the
		// twelfth selected column, toplam, gets no name here, and the callback sets it instead.
		List list = BDBase.queryForList((pagedList.getPageSize() > 0 ? pagedPars : pars),
				new String[]{"sube", "subeId", "isyeriId", "sgkNo", "unvan", "beyazYaka", "maviYaka", "isciSayisi",
						"il", "ilce", "isyeriKategori"},
				BDBase.prepareOrder(query, pagedList.getSortCriterion(),
						pagedList.getSortDirection(), null), UyeListesiIsyeriResult.class,
				new BDCursorInterface() {
					@Override
					public boolean execute(Object o) {
						UyeListesiIsyeriResult u = (UyeListesiIsyeriResult) o;

						// A null count is taken as zero, e.g. beyazYaka 3 and maviYaka null give
						// toplam 3.
						u.setToplam((u.getBeyazYaka() == null ? 0 : u.getBeyazYaka().longValue()) + (u.getMaviYaka() == null ? 0 : u.getMaviYaka().longValue()));

						return true;
					}
				}, null);

		// With a negative page size the whole list was fetched, so its size is the full size.
		if (pagedList.getPageSize() < 0) {
			pagedList.setFullListSize(list.size());
		}

		pagedList.setList(list);

		return pagedList;
	}

	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(f.getSubeParam())) {
			// Removing a clause leaves dangling words such as "where and"; the cleanup
			// replacements at the end of this method remove them.
			query = StringUtils.replace(query, "i.sube = ? ", "");
		}

		// merkez kullanici tum subelere, merkez olmayan kendisinin gorebildigi subelere erisebilirler
		if (!AsyaUtil.getInstance().merkezSube()) {
			// One placeholder is made per branch in the session list, e.g. three branches give
			// "(?,?,?)", matching the three ids that prepareParameters adds in the same loop
			// order.
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");
			Object[] subeParams = new Object[subeler.size()];

			for (int i = 0; i < subeParams.length; i++) {
				subeParams[i] = '?';
			}

			query = StringUtils.replace(query, "(#)", "(" + StringUtils.join(subeParams, ",") + ")");
		} else {
			// A merkez user has no branch restriction, so the whole IN clause and its trailing
			// "and" are removed.
			query = StringUtils.replace(query, "i.sube in (#) and ", "");
		}

		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query, "i.isyeri_kategori_id = ? ", "");
		}

		if (f.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, "i.orgutlu = ? ", "");
		}

		// When this parameter is empty, the having clause is removed and workplaces whose summed
		// counts are zero are listed as well.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
			query = StringUtils.replace(query, " having sum(beyaz_yaka+mavi_yaka) > 0", "");
		}

		if (AgemUtils.isEmpty(f.getIlKoduParam())) {
			query = StringUtils.replace(query, "and IL.IL_KODU = ? ", "");
		}

		if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
			query = StringUtils.replace(query, "and ILCE.ILCE_KODU = ? ", "");
		}

		// Triple spaces are collapsed first so that the joined fragments, e.g. "where and" or "and
		// )" at the end of the inner where, match the following patterns exactly.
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

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		Collection<Object> pars = new ArrayList<Object>();
		String tarih = f.getTarihParam();

		// With no date given, the current date from AgemUtils.getDate is used for every date
		// placeholder.
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}

		// The date is added eight times because each subquery compares it twice and uses it twice
		// as the default end date.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);

		// Each value is added under the same condition that keeps its clause in prepareQuery, and
		// in the same order as the placeholders: branch, branch list, category, orgutlu, il, ilce.
		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
		}

		// merkez kullanici tum subelere, merkez olmayan kendisinin gorebildigi subelere erisebilirler
		if (!AsyaUtil.getInstance().merkezSube()) {
			Collection<OrgBirimForm> subeler = (Collection<OrgBirimForm>) UserContext.getContext().get("SESSION_SUBE_LIST");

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
			// Offset and page length come last, e.g. page 3 with 20 per page gives 40 and 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}

		return pars.toArray();
	}

	@Override
	public String[] columns(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		// The four metadata methods must stay index-aligned; when isciSayilariniGosterParam is
		// set, each adds isciSayisi as the ninth entry.
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[]{"sube", "sgkNo", "unvan", "isyeriKategori", "ilIlce", "beyazYaka", "maviYaka", "toplam"};
		}

		return new String[]{"sube", "sgkNo", "unvan", "isyeriKategori", "ilIlce", "beyazYaka", "maviYaka", "toplam", "isciSayisi"};
	}

	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[]{"Şube", "SGK No", "İşyeri Ünvan", "İşyeri Kategori", "İlçe/İl", "Beyaz Yaka", "Mavi Yaka", "Toplam"};
		}

		return new String[]{"Şube", "SGK No", "İşyeri Ünvan", "İşyeri Kategori", "İlçe/İl", "Beyaz Yaka", "Mavi Yaka", "Toplam", "İşçi Sayısı"};
	}

	@Override
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			// CSS alignments by column: text columns go left, while sgkNo and the count columns go
			// right.
			return new String[]{"text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;"};
		}

		return new String[]{"text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", "text-align: left;", "text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
	}

	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			// SQL expressions used for sorting, one per column; the il/ilce entry lists both names
			// in one string, separated by a semicolon.
			return new String[]{"sube", "sgk_no", "unvan", "k.tanim", "il.il_adi;ilce.ilce_adi", "sum(beyaz_yaka)", "sum(mavi_yaka)", "toplam"};
		}

		return new String[]{"sube", "sgk_no", "unvan", "k.tanim", "il.il_adi;ilce.ilce_adi", "sum(beyaz_yaka)", "sum(mavi_yaka)", "toplam", "toplamIsci"};
	}
}
