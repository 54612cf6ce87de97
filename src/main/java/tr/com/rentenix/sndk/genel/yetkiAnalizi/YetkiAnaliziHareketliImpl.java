/*
 * Lists the membership records (s_uye) that are valid on a report date for people employed on that
 * date at a workplace or at workplaces under it, restricted to the session's branches. Rows are
 * kept only if a later membership record exists or the approval came late near the date. list
 * builds the SQL with prepareQuery and the bind values with prepareParameters, counts and pages
 * when a page size is set, and fills YetkiAnaliziResult rows. prepareQuery and prepareParameters
 * must drop the same optional filters, or values shift onto the wrong placeholders.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

public class YetkiAnaliziHareketliImpl extends AbstractYetkiAnaliziImpl {

	/**
	 * Coalesce with the report date makes an open-ended employment or membership count as covering
	 * that date. The last condition needs either a membership of the same person starting after
	 * the date, or an approval later than the validity start and within three months either side
	 * of the date. The null column fills the arsivRefNo slot.
	 */
	private static final String	QUERY	= "select k.kisi_id, " + 
			"      k.tck_no, " + 
			"       k.ad ||' '|| k.soyad ad_soyad, " + 
			"       to_char(u.giris_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bas_tar, " + 
			"		u.dogrulama_kodu, " + 
			"       to_char(u.cikis_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bit_tar, " + 
			"       cn.value cikis_nedeni, " + 
			"		null, " + 
			"      s.tanim sube, " + 
			"       lpad(i.sgk_sira_no::varchar,7,'0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no, " + 
			"       i.unvan " + 
			"  from s_uye u " + 
			" inner join s_kisi k on (k.kisi_id = u.kisi_id) " + 
			" inner join s_calisan c on (c.kisi_id = u.kisi_id) " + 
			" inner join s_isyeri i on (i.isyeri_id = c.isyeri_id) " + 
			" left outer join s_org_birim s on (s.org_birim_id = i.sube) " + 
			" left outer join x_sozluk cn on (cn.sozluk_id = 19 and cn.key::numeric = u.cikis_nedeni) " + 
			" where (i.isyeri_id = ? or i.merkez_id = ?) " + 
			"   and i.sube in (#SUBELER#) " + 
			"   and c.isyeri_id = ? " + 
			"   and i.sube = ? " + 
			"   and to_date(?, 'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy')) " + 
			"   and to_date(?, 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi and coalesce(u.cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')) " + 
			"   and (exists (select 1 from s_uye h where h.kisi_id = u.kisi_id and h.giris_gecerlilik_tarihi > to_date(?, 'dd/mm/yyyy') ) " + 
			"			or (u.giris_onay_tarihi > u.giris_gecerlilik_tarihi and u.giris_onay_tarihi between to_date(?, 'dd/mm/yyyy') - interval '3 months' and to_date(?, 'dd/mm/yyyy') + interval '3 months'))";

	@Override
	public PagedList list(PagedList p) {
		// The unpaged array feeds the count query; the paged array holds the same values plus
		// offset and page size for the wrapped query.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		if (p.getSortCriterion() == null) {
			// Read as select-list positions, the default sorts by the null column, sgk_no, tck_no
			// and uye_bas_tar.
			p.setSortCriterion("8,10,2,4");
		}
		query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);
		if (p.getPageSize() > 0) {
			// The count runs on the ordered but unwrapped query, so it takes the array without
			// paging values. A page size of zero sets no full list size here.
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// Eleven property names in the order of the select columns, including the null column.
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, 
										new String[] { 	"kisiId", 
														"tckNo", 
														"adSoyad", 
														"uyeBasTarih",
														"dogrulama",
														"uyeBitTarih",
														"cikisNedeni",
														"arsivRefNo",
														"sube",
														"isyeriSgkNo", 
														"isyeriUnvan" }, 
										query, 
										YetkiAnaliziResult.class, 
										null);
		// A negative page size means the whole list was fetched, so its size is the total.
		if (p.getPageSize() < 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;
	}

	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		// Session branch ids are written into the IN clause as a comma-joined list, not bound as
		// parameters.
		query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(sessionSubeIds(), ","));
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			// The removed text must match the query literal exactly, trailing space included;
			// prepareParameters then leaves out the matching value.
			query = StringUtils.replace(query, "and i.sube = ? ", "");
		}
		if (AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
			query = StringUtils.replace(query, "and c.isyeri_id = ? ", "");
		}
		return query;
	}

	/**
	 * Bind order follows the placeholders: the workplace pair, the optional workplace, the
	 * optional branch, seven dates, then paging. Example with no optional filters, page 3 of 20:
	 * merkezId, merkezId, seven dates, 40, 20.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		// One id fills both i.isyeri_id and i.merkez_id, so the workplace itself and the
		// workplaces whose merkez_id points to it both match.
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
			// The date must be dd/mm/yyyy to suit to_date; an empty value falls back to
			// AgemUtils.getDate().
			tarih = AgemUtils.getDate();
		}
		// Seven copies, one for each date placeholder in QUERY.
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);
		//paging parameters
		if (addPagedPars) {
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	@Override
	public String[] columns() {
		// Nine displayed properties; kisiId and arsivRefNo are fetched but not shown. labels,
		// orders and medias keep this order and length.
		return new String[] {"tckNo", "adSoyad", "uyeBasTarih",  "dogrulama", "uyeBitTarih", "cikisNedeni", "sube", "isyeriSgkNo", "isyeriUnvan"};
	}

	@Override
	public String[] labels() {
		return new String[] {"T.C. Kimlik No", "Ad Soyad", "\u00dcye Ba\u015f.Tar.", "Do\u011frulama", "\u00dcye Bit.Tar.", "\u00c7\u0131k\u0131\u015f Nedeni", "\u015eube", "\u0130\u015fyeri SGK No", "\u0130\u015fyeri \u00dcnvan\u0131"};
	}

	@Override
	public String[] orders() {
		// SQL sort expression for each displayed column, at the same index as in columns().
		return new String[] { "tck_no", "ad_soyad", "u.giris_gecerlilik_tarihi", "u.dogrulama_kodu", "u.cikis_gecerlilik_tarihi", "cikis_nedeni", "sube", "sgk_no", "i.unvan" };
	}

	@Override
	public String[] medias() {
		return new String[] {"", "", "", "", "", "", "", "", ""};
	}

}
