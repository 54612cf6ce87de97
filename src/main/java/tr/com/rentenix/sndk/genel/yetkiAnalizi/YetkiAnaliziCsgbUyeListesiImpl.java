/*
 * Lists members in CSGB's member table along with the workplace of their CSGB employment record.
 * That workplace is found by matching all five SGK code parts. Results are limited to a chosen
 * workplace or head office and to the session's branches. list joins prepareQuery and
 * prepareParameters, adds ordering and optional paging, and returns YetkiAnaliziResult rows.
 * Optional workplace and branch filters are removed from the SQL and from the parameters together.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

/**
 * CSGB'de bulunan ve sendika üyesi olan kişiler.
 */
public class YetkiAnaliziCsgbUyeListesiImpl extends AbstractYetkiAnaliziImpl {

	/**
	 * Placeholders in order: workplace id, head-office id, requested workplace id, branch.
	 * #SUBELER# is replaced as text before binding.
	 */
	private static final String QUERY =
			"select k.kisi_id,\n" +
			"       k.tck_no,\n" +
			"       k.ad || ' ' || k.soyad as ad_soyad,\n" +
			"       to_char(u.uyelik_tarihi, 'dd/mm/yyyy')as uye_bas_tar,\n" +
			"       u.dogrulama_kodu,\n" +
			"       s.tanim sube,\n" +
			"       lpad(i.sgk_sira_no ::varchar, 7, '0') || '.' ||\n" +
			"       lpad(i.sgk_il_kod ::varchar, 3, '0') sgk_no,\n" +
			"       i.unvan\n" +
			"  from s_uye_csgb u\n" +
			" inner join s_kisi k\n" +
			"    on (k.tck_no = u.tck_no)\n" +
			" inner join s_calisan_csgb c\n" +
			"    on (c.tck_no = u.tck_no)\n" +
			" inner join s_isyeri i\n" +
			"    on (c.sgk_il_kod = i.sgk_il_kod and c.sgk_sira_no = i.sgk_sira_no and\n" +
			"       c.sgk_yeni_sube_kod = i.sgk_yeni_sube_kod and\n" +
			"       c.sgk_eski_sube_kod = i.sgk_eski_sube_kod and\n" +
			"       c.sgk_araci_kod = i.sgk_araci_kod)\n" +
			"  left outer join s_org_birim s\n" +
			"    on (s.org_birim_id = i.sube)" +
			" where (i.isyeri_id = ? or i.merkez_id = ?) " +
			"   and i.sube in (#SUBELER#) " +
			"   and i.isyeri_id = ? " +
			"   and i.sube = ? ";

	@Override
	public PagedList list(PagedList p) {
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);

		if (p.getSortCriterion() == null) {
			// Default order by select positions 6, 8, 2 and 4: branch name, title, tck_no, then
			// membership date.
			p.setSortCriterion("6,8,2,4");
		}
		query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);

		// The total is counted on the unwrapped query before it is wrapped for paging.
		if (p.getPageSize() > 0) {
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// Eight property names for the eight select columns, by position. No cursor is passed
		// here.
		List list = BDBase.queryForList(
				p.getPageSize() > 0 ? pagedPars : pars,
				new String[]{
						"kisiId",
						"tckNo",
						"adSoyad",
						"uyeBasTarih",
						"dogrulama",
						"sube",
						"isyeriSgkNo",
						"isyeriUnvan"
				}, query, YetkiAnaliziResult.class, null);
		// When the page size is zero or negative, the fetched list is the whole result and gives
		// the total.
		if (p.getPageSize() <= 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;
	}

	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(sessionSubeIds(), ","));
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm)pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			// Removal strings must match QUERY exactly, trailing space included. They mirror the
			// values skipped in prepareParameters.
			query = StringUtils.replace(query, "and i.sube = ? ", "");
		}
		if (AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
			query = StringUtils.replace(query, "and i.isyeri_id = ? ", "");
		}
		return query;

	}

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		// The merkez result fills both the workplace and the head-office placeholders.
		Long merkezId = merkez(f.getIsyeriIdParam());

		pars.add(merkezId);
		pars.add(merkezId);
		if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
			pars.add(f.getReqIsyeriIdParam());
		}
		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
		}

		if (addPagedPars) {
			// Offset for 1-based pages: page 2 with 50 per page gives 50.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	@Override
	public String[] columns() {
		return new String[]{
				"tckNo",
				"adSoyad",
				"uyeBasTarih",
				"dogrulama",
				"sube",
				"isyeriSgkNo",
				"isyeriUnvan"
		};
	}

	@Override
	public String[] labels() {
		return new String[]{
				"T.C. Kimlik No",
				"Ad Soyad",
				"Üye Baş.Tar.",
				"Doğrulama",
				"Şube",
				"İşyeri SGK No",
				"İşyeri Ünvanı"
		};
	}

	/**
	 * One sort expression per columns() entry, in the same order.
	 */
	@Override
	public String[] orders() {
		return new String[]{
				"tck_no",
				"ad_soyad",
				"u.uyelik_tarihi",
				"u.dogrulama_kodu",
				"sube",
				"sgk_no",
				"i.unvan"
		};
	}

	@Override
	public String[] medias() {
		return new String[]{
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
