/*
 * Builds a paged report of workplaces with their member counts for one reference date, split into
 * daimi ('D') and mevsimlik employment and filtered by the optional fields of
 * UyeListesiParameterForm. list pairs prepareQuery, which strips the conditions of empty filters
 * from QUERY, with prepareParameters, which binds values for the conditions that remain. Both must
 * test each filter the same way and keep the order sube, kategori, orgutlu, il, ilce. columns,
 * labels, hiza and sortName return parallel arrays describing the table, with an eighth isciSayisi
 * column only when isciSayilariniGosterParam is set.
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

public class UyeListesiIsyeriMevsimlikImpl extends AbstractUyeListesiImpl {

	/**
	 * A person counts only when a valid s_uye row matches, so employees without membership add 0;
	 * a null mevsimlik_daimi is coalesced to '0' and therefore counted as mevsimlik. The first six
	 * placeholders all take the reference date: two bound the employment period, two bound the
	 * membership period, and two pick the year and month of s_isci_sayisi, whose count replaces
	 * calisan_sayisi when present.
	 */
	private static final String QUERY = "select b.tanim sube, " +
			"      i.isyeri_id, " +
			"      lpad(i.sgk_sira_no::varchar, 7, '0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no, " +
			"      i.unvan, " +
			"      sum(case when coalesce(c.mevsimlik_daimi,'0')  = 'D' then case when u.kisi_id is null then 0 else 1 end else 0 end) daimi, " +
			"      sum(case when coalesce(c.mevsimlik_daimi,'0') <> 'D' then case when u.kisi_id is null then 0 else 1 end else 0 end) mevsimlik," +
			"\t\tcoalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi)," +
			"\t\til.il_adi, " +
			"      ilce.ilce_adi," +
			"\t\tsum(case when u.kisi_id is null then 0 else 1 end) as toplam " +
			"  from s_isyeri i " +
			"  left outer join s_org_birim b on (b.org_birim_id = i.sube)" +
			"  left outer join s_calisan c on (i.isyeri_id = c.isyeri_id " +
			"and to_date(?, 'dd/mm/yyyy') " +
			"between giris_tarihi and" +
			"        coalesce(c.cikis_tarihi,  to_date(?, 'dd/mm/yyyy'))" +
			")" +

			"  left outer join s_uye u on (u.kisi_id = c.kisi_id " +
			"                  and to_date(?, 'dd/mm/yyyy') between giris_gecerlilik_tarihi and coalesce(cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')))" +
			"  left outer join s_isci isci on (u.kisi_id = isci.kisi_id)" +
			"  left outer join s_isci_sayisi isci_sayisi on (isci_sayisi.isyeri_id = i.isyeri_id and " +
			"  isci_sayisi.yil = to_char(to_date(?, 'dd/mm/yyyy'),'yyyy')::numeric and " +
			"  isci_sayisi.ay = to_char(to_date(?, 'dd/mm/yyyy'),'mm')::numeric)" +
			"   left outer join x_il il on (i.sgk_il_kod = il.il_kodu)" +
			"   left outer join x_ilce ilce on (i.sgk_il_kod = ilce.il_kodu and i.sgk_ilce_kod = ilce.ilce_kodu)" +
			" where i.sube = ? and i.isyeri_kategori_id = ? and i.orgutlu = ? and IL.IL_KODU = ? and ILCE.ILCE_KODU = ?" +
			" group by b.tanim, i.isyeri_id, i.sgk_sira_no ," +
			"i.sgk_il_kod, i.unvan, coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi), il.il_adi, ilce.ilce_adi" +
			" having sum(case when u.kisi_id is null then 0 else 1 end) > 0" +
			" order by sube, unvan";

	@SuppressWarnings("unchecked")
	@Override
	public PagedList list(PagedList p) {
		// Two parameter sets: the count query has no paging values, while the paged query gets
		// offset and page size appended.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		if (p.getPageSize() > 0) {
			// The total is counted on the unwrapped query, so it covers every matching workplace
			// rather than only the current page.
			int fullSize = count(query, pars);
			p.setFullListSize(fullSize);
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		// The nine property names follow the order of the first nine select columns; the SQL
		// toplam column has no name here, so toplam is rebuilt in the callback.
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, 
										new String[] {"sube", "isyeriId", "sgkNo", "unvan", "daimi", "mevsimlik", "isciSayisi", "il", "ilce"}, 
										BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null), 
										UyeListesiIsyeriResult.class,
										new BDCursorInterface() {
											@Override
											public boolean execute(Object o) {
												UyeListesiIsyeriResult u = (UyeListesiIsyeriResult)o;
												// Null counts are taken as 0, for example daimi 3
												// and mevsimlik null give toplam 3.
												u.setToplam((u.getDaimi() == null?0:u.getDaimi())+ (u.getMevsimlik() == null?0:u.getMevsimlik()));
												return true;
											}
										}, 
										null);
		// With a negative page size the whole list is loaded, so its length is the full size.
		if (p.getPageSize() < 0) {
			p.setFullListSize(list.size());
		}

		p.setList(list);
		return p;
	}

	// Drops the conditions of empty filters and tidies up the leftover connectives
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			// Only the condition and its trailing space go, leaving 'where and ...', which the
			// tidy-up steps below repair.
			query = StringUtils.replace(query, "i.sube = ? ", "");
		}
		if (AgemUtils.isEmpty(f.getIsyeriKategoriIdParam())) {
			query = StringUtils.replace(query, " and i.isyeri_kategori_id = ?", "");
		}
		if (f.getOrgutDurumParam() == null) {
			query = StringUtils.replace(query, " and i.orgutlu = ?", "");
		}
		// The having clause stays only when this parameter is set; otherwise workplaces with zero
		// members are listed too.
		if (AgemUtils.isEmpty(f.getUyesiOlmayaniGostermeParam())) {
			query = StringUtils.replace(query, " having sum(case when u.kisi_id is null then 0 else 1 end) > 0", "");
		}
		if (AgemUtils.isEmpty(f.getIlKoduParam())) {
			query = StringUtils.replace(query, " and IL.IL_KODU = ?", "");
		}
		if (AgemUtils.isEmpty(f.getIlceKoduParam())) {
			query = StringUtils.replace(query, " and ILCE.ILCE_KODU = ?", "");
		}
		// Worked case with every filter empty: the removals shrink the clause to ' where group
		// by', and the 'where group' rule turns it into 'group by'. With only sube empty, 'where
		// and i.isyeri_kategori_id' is fixed by the 'where and' rule.
		query = StringUtils.replace(query, "   ", " ");
		query = StringUtils.replace(query, "and and", "and");
		query = StringUtils.replace(query, "and and i.orgutlu", "and i.orgutlu");
		query = StringUtils.replace(query, "where and", "where");
		query = StringUtils.replace(query, "and group", "group");
		query = StringUtils.replace(query, "where group", "group");
		return query;
	}

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		String tarih = f.getTarihParam();
		// SQL parses the date with 'dd/mm/yyyy', so a supplied value must use that format; when it
		// is missing, AgemUtils.getDate() is used instead.
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}
		// Six copies for the six date placeholders that come before the where clause in QUERY.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);

		// Each check mirrors prepareQuery; a mismatch would shift every later value onto the wrong
		// placeholder.
		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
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
			// Offset then page size, with 1-based pages: page 3 at 20 per page gives 40 and 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	@Override
	public String[] columns(PagedList pagedList) {
		// The arrays from columns, labels, hiza and sortName are read by index together, so they
		// must keep the same length and order.
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"sube", "sgkNo", "unvan", "ilIlce", "daimi", "mevsimlik", "toplam"};
		}
		else {
			return new String[] {"sube", "sgkNo", "unvan", "ilIlce", "daimi", "mevsimlik", "toplam", "isciSayisi"};
		}
	}
	@Override
	public String[] labels(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"Şube", "SGK No", "İşyeri Ünvan", "İlçe/İl", "Daimi", "Mevsimlik", "Toplam"};
		}
		else {
			return new String[] {"Şube", "SGK No", "İşyeri Ünvan", "İlçe/İl", "Daimi", "Mevsimlik", "Toplam", "İşçi Sayısı"};
		}
	}
	@Override
	public String[] hiza(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			return new String[] {"text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", 
					"text-align: right;", "text-align: right;", "text-align: right;"};
	    }
	    else {
	    	return new String[] {"text-align: left;", "text-align: right;", "text-align: left;", "text-align: left;", 
					"text-align: right;", "text-align: right;", "text-align: right;", "text-align: right;"};
	    }
	}
	@Override
	public String[] sortName(PagedList pagedList) {
		UyeListesiParameterForm f = (UyeListesiParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getIsciSayilariniGosterParam())) {
			// Entries are SQL expressions from QUERY rather than property names; the il/ilce entry
			// holds two expressions separated by ';'.
			return new String[] {"sube", "sgk_no", "unvan", "il.il_adi;ilce.ilce_adi", "daimi", "mevsimlik", "toplam"};
		}
		else {
			return new String[] {"sube", "sgk_no", "unvan", "il.il_adi;ilce.ilce_adi", "daimi", "mevsimlik", "toplam", "coalesce (isci_sayisi.isci_sayisi,i.calisan_sayisi)"};
		} 
	}
}
