/*
 * Lists people whose membership row is valid on a given date, together with the workplace they
 * work at, as rows of YetkiAnaliziResult. list gets its SQL from prepareQuery and its two
 * parameter arrays from prepareParameters. It then applies sorting, counts the unpaged query and
 * wraps that query for paging. prepareQuery drops optional filter clauses and prepareParameters
 * drops the matching values, so both must stay in step with the placeholders of QUERY. columns,
 * labels and orders are parallel arrays of nine entries.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

public class YetkiAnaliziUyelerImpl extends AbstractYetkiAnaliziImpl {

	@Override
	public PagedList list(PagedList p) {
		// The unpaged array feeds the count and the unpaged query; the paged one adds an offset
		// and a page size for the paging wrapper.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		// The default sort is a list of positions; in QUERY's select list, items 8, 10, 2 and 4
		// are sube, unvan, tck_no and uye_bas_tar.
		if (p.getSortCriterion() == null)
			p.setSortCriterion("8,10,2,4");
		query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);
		if (p.getPageSize() > 0) {
			// Counted before wrapping, so the total covers every matching row, not one page.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		// The property names bind to the ten select items by position, kisi_id first, so a new
		// select item needs a new name here.
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, new String[] { "kisiId", "tckNo", "adSoyad", "uyeBasTarih", "dogrulama", "uyeBitTarih", "cikisNedeni", "sube", "isyeriSgkNo", "isyeriUnvan" },
				query, YetkiAnaliziResult.class, null);
		// A negative page size means no paging, so the list itself gives the total; a page size of
		// zero sets no total in either branch.
		if (p.getPageSize() < 0)
			p.setFullListSize(list.size());
		p.setList(list);
		return p;
	}

	private static final String QUERY = "select k.kisi_id,       k.tck_no,        k.ad ||' '|| k.soyad ad_soyad,        to_char(u.giris_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bas_tar, \t\tu.dogrulama_kodu,        to_char(u.cikis_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bit_tar,        cn.value cikis_nedeni,        s.tanim sube,        lpad(i.sgk_sira_no::varchar,7,'0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no,        i.unvan   from s_uye u  inner join s_kisi k on (k.kisi_id = u.kisi_id)  inner join s_calisan c on (c.kisi_id = u.kisi_id)  inner join s_isyeri i on (i.isyeri_id = c.isyeri_id)  left outer join s_org_birim s on (s.org_birim_id = i.sube)  left outer join x_sozluk cn on (cn.sozluk_id = 19 and cn.key::numeric = u.cikis_nedeni)  where (i.isyeri_id = ? or i.merkez_id = ?)    and i.sube in (#SUBELER#)    and c.isyeri_id = ?    and i.sube = ?    and to_date(?, 'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy'))    and to_date(?, 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')) ";

	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		// Limits rows to the session's branch ids, which are joined with commas into the IN list.
		query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(sessionSubeIds(), ","));
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		// The removed text must match QUERY exactly, trailing space included, or the placeholder
		// stays and the parameter count no longer fits.
		if (AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, "and i.sube = ? ", "");
		if (AgemUtils.isEmpty(f.getReqIsyeriIdParam()))
			query = StringUtils.replace(query, "and c.isyeri_id = ? ", "");
		return query;
	}

	/**
	 * Values follow QUERY's placeholder order: the center id twice, the optional workplace, the
	 * optional branch, then the date four times.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		// One center id fills both the workplace-id and the center-id comparisons, so rows match
		// either that workplace or any workplace under it.
		Long merkezId = merkez(f.getIsyeriIdParam());
		pars.add(merkezId);
		pars.add(merkezId);
		if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam()))
			pars.add(f.getReqIsyeriIdParam());
		if (!AgemUtils.isEmpty(f.getSubeParam()))
			pars.add(f.getSubeParam());
		String tarih = f.getTarihParam();
		if (AgemUtils.isEmpty(tarih))
			tarih = AgemUtils.getDate();
		// Two copies are the reference date; the other two replace a null end date, so open-ended
		// employment or membership counts as running through that date.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		if (addPagedPars) {
			// Offset of the first row; for example, page 3 with 20 per page gives 40.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	@Override
	public String[] columns() {
		// Leaves out kisiId; entry i here lines up with labels()[i] and orders()[i].
		return new String[] { "tckNo", "adSoyad", "uyeBasTarih", "dogrulama", "uyeBitTarih", "cikisNedeni", "sube", "isyeriSgkNo", "isyeriUnvan" };
	}

	@Override
	public String[] labels() {
		return new String[] { "T.C. Kimlik No", "Ad Soyad", "\u00dcye Ba\u015f.Tar.", "Do\u011frulama", "\u00dcye Bit.Tar.", "\u00c7\u0131k\u0131\u015f Nedeni", "\u015eube", "\u0130\u015fyeri SGK No", "\u0130\u015fyeri \u00dcnvan\u0131" };
	}

	@Override
	public String[] orders() {
		return new String[] { "tck_no", "ad_soyad", "u.giris_gecerlilik_tarihi", "u.dogrulama_kodu", "u.cikis_gecerlilik_tarihi", "cikis_nedeni", "sube", "sgk_no", "i.unvan" };
	}

	@Override
	public String[] medias() {
		return new String[] { "", "", "", "", "", "", "", "", "" };
	}
}
