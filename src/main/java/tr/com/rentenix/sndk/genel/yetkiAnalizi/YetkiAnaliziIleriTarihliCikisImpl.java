/*
 * Lists the memberships whose end date falls on or after a report date, within the person's
 * employment at a workplace or its sub-workplaces, in the session's branches, with no later
 * membership for that person. list assembles SQL via prepareQuery and bind values via
 * prepareParameters, counts and pages when a page size is set, and fills YetkiAnaliziResult rows.
 * The optional workplace and branch filters are removed from the SQL and left out of the bind
 * values under the same emptiness checks, keeping both in step.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

public class YetkiAnaliziIleriTarihliCikisImpl extends AbstractYetkiAnaliziImpl {

	/**
	 * When the employment has no end, coalesce uses the membership end itself, so only the
	 * employment start limits it. The not-exists clause keeps a membership only when no record of
	 * the same person starts after its end date.
	 */
	private static final String	QUERY	= "select k.kisi_id, " + 
			"      k.tck_no, " + 
			"       k.ad ||' '|| k.soyad ad_soyad, " + 
			"       to_char(u.giris_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bas_tar, " + 
			"		u.dogrulama_kodu, " + 
			"       to_char(u.cikis_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bit_tar, " + 
			"       cn.value cikis_nedeni, " + 
			"       s.tanim sube, " + 
			"       lpad(i.sgk_sira_no::varchar,7,'0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no, " + 
			"       i.unvan " + 
			" from s_uye u " + 
			" inner join s_kisi k on (k.kisi_id = u.kisi_id) " + 
			" inner join s_calisan c on (c.kisi_id = u.kisi_id) " + 
			" inner join s_isyeri i on (i.isyeri_id = c.isyeri_id) " + 
			" left outer join s_org_birim s on (s.org_birim_id = i.sube) " + 
			" left outer join x_sozluk cn on (cn.sozluk_id = 19 and cn.key::numeric = u.cikis_nedeni) " + 
			" where (i.isyeri_id = ? or i.merkez_id = ?) " + 
			"   and i.sube in (#SUBELER#) " + 
			"   and c.isyeri_id = ? " + 
			"   and i.sube = ? " + 
			"   AND u.cikis_gecerlilik_tarihi BETWEEN c.giris_tarihi AND Coalesce(c.cikis_tarihi,  u.cikis_gecerlilik_tarihi) " + 
			"  and u.cikis_gecerlilik_tarihi >= to_date(?, 'dd/mm/yyyy') " + 
			"   AND u.cikis_gecerlilik_tarihi >= u.giris_gecerlilik_tarihi " + 
			"   and not exists ( " + 
			"       select 1  " + 
			"         from s_uye p " + 
			"         where p.kisi_id = k.kisi_id and u.cikis_gecerlilik_tarihi < p.giris_gecerlilik_tarihi ) ";

	@Override
	public PagedList list(PagedList p) {
		// The same filter values go into both arrays; only the paged one has offset and page size
		// appended.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		if (p.getSortCriterion() == null) {
			// Read as select-list positions, the default sorts by sube, unvan, tck_no and
			// uye_bas_tar.
			p.setSortCriterion("8,10,2,4");
		}
		query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);
		if (p.getPageSize() > 0) {
			// The count uses the ordered query before it is wrapped for paging, with the unpaged
			// values. A page size of zero leaves the full list size unset.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// Ten property names, one per select column in select order; there is no arsivRefNo slot
		// here.
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, 
										new String[] { 	"kisiId", 
														"tckNo", 
														"adSoyad", 
														"uyeBasTarih",
														"dogrulama",
														"uyeBitTarih",
														"cikisNedeni",
														"sube",
														"isyeriSgkNo", 
														"isyeriUnvan" }, 
										query, 
										YetkiAnaliziResult.class, 
										null);
		// A negative page size fetches every row, so the total is the row count.
		if (p.getPageSize() < 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;
	}

	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		// Branch ids from the session are written into the IN list as text rather than bound.
		query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(sessionSubeIds(), ","));
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			// The literal must match the query text exactly, trailing space included, so removing
			// it keeps the placeholders aligned with prepareParameters.
			query = StringUtils.replace(query, "and i.sube = ? ", "");
		}
		if (AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
			query = StringUtils.replace(query, "and c.isyeri_id = ? ", "");
		}
		return query;
	}

	/**
	 * Placeholders are the workplace pair, the optional workplace, the optional branch and a
	 * single date. Example with both optional filters set and page 2 of 50: merkezId, merkezId,
	 * workplace, branch, date, 50, 50.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		// One id is bound to both i.isyeri_id and i.merkez_id.
		Long merkezId = merkez(f.getIsyeriIdParam());
		pars.add(merkezId);
		pars.add(merkezId);
		if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
			pars.add(f.getReqIsyeriIdParam());
		}
		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
		}
		String tarih = f.getTarihParam();
		if (AgemUtils.isEmpty(tarih)) {
			// An empty date falls back to AgemUtils.getDate(); the value must be dd/mm/yyyy for
			// to_date.
			tarih = AgemUtils.getDate();
		}
		// Only one date placeholder exists here: the lower bound on the membership end.
		pars.add(tarih);
		//paging parameters
		if (addPagedPars) {
			// The offset is (page - 1) × page size, so page 1 starts at 0.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	@Override
	public String[] columns() {
		// kisiId is fetched but not displayed; these nine names set the order for labels, orders
		// and medias.
		return new String[] {"tckNo", "adSoyad", "uyeBasTarih",  "dogrulama", "uyeBitTarih", "cikisNedeni", "sube", "isyeriSgkNo", "isyeriUnvan"};
	}

	@Override
	public String[] labels() {
		return new String[] {"T.C. Kimlik No", "Ad Soyad", "\u00dcye Ba\u015f.Tar.", "Do\u011frulama", "\u00dcye Bit.Tar.", "\u00c7\u0131k\u0131\u015f Nedeni", "\u015eube", "\u0130\u015fyeri SGK No", "\u0130\u015fyeri \u00dcnvan\u0131"};
	}

	@Override
	public String[] orders() {
		// Sort expression for each displayed column, aligned by index with columns().
		return new String[] { "tck_no", "ad_soyad", "u.giris_gecerlilik_tarihi", "u.dogrulama_kodu", "u.cikis_gecerlilik_tarihi", "cikis_nedeni", "sube", "sgk_no", "i.unvan" };
	}

	@Override
	public String[] medias() {
		return new String[] {"", "", "", "", "", "", "", "", ""};
	}

}
