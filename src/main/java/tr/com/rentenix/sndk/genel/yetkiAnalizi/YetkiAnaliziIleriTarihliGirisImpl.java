/*
 * Lists people whose membership record starts after a reference date, at workplaces that match a
 * resolved head-office id, limited to the session's branches and optionally to one branch and one
 * workplace. prepareQuery removes the optional filters from the SQL text, and prepareParameters
 * adds bind values in the same order, so the two must change together. list then sorts, counts the
 * full result when paging, wraps the query for paging and maps each row onto YetkiAnaliziResult.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;

public class YetkiAnaliziIleriTarihliGirisImpl extends AbstractYetkiAnaliziImpl {

	/**
	 * Placeholders in order: head-office id twice, workplace id, branch id, then the reference
	 * date three times. prepareQuery removes the sube and c.isyeri_id lines by exact text match,
	 * so their spacing must not change. The first NOT EXISTS keeps only a person's latest valid
	 * record, and the second drops anyone with a record covering the reference date.
	 */
	final private static String QUERY="" +
		"select k.kisi_id, "+
		"	    k.tck_no,  "+
		"	    k.ad ||' '|| k.soyad ad_soyad,  "+
		"	    to_char(u.giris_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bas_tar, "+
		"		u.dogrulama_kodu,  "+
		"	    to_char(u.cikis_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bit_tar,  "+
		"	    cn.value cikis_nedeni,  "+
		"	    s.tanim sube,  "+
		"	    lpad(i.sgk_sira_no::varchar,7,'0')||'.'||lpad(i.sgk_il_kod::varchar, 3, '0') sgk_no,  "+
		"	    i.unvan "+
		" from s_uye u "+
		" inner join s_kisi k on (k.kisi_id = u.kisi_id)  "+
		" inner join s_calisan c on (c.kisi_id = u.kisi_id)  "+
		" inner join s_isyeri i on (i.isyeri_id = c.isyeri_id)  "+
		" left outer join s_org_birim s on (s.org_birim_id = i.sube)  "+
		" left outer join x_sozluk cn on (cn.sozluk_id = 19 and cn.key::numeric = u.cikis_nedeni)  "+
		" where (i.isyeri_id = ? or i.merkez_id = ?) "+
		"   and i.sube in (#SUBELER#) "+
		"   and c.isyeri_id = ? "+
		"   and i.sube = ? "+
		"   and cikis_tarihi is null "+
		"	AND u.giris_gecerlilik_tarihi <= coalesce(u.cikis_gecerlilik_tarihi, u.giris_gecerlilik_tarihi) "+
		"   AND u.giris_gecerlilik_tarihi between c.giris_tarihi and coalesce(c.cikis_tarihi, u.giris_gecerlilik_tarihi) "+
		"	AND u.giris_gecerlilik_tarihi > To_date(?, 'dd/mm/yyyy')  "+
		"  AND NOT EXISTS (SELECT 1 "+
		"						FROM   s_uye p  "+
		" 		              WHERE  p.kisi_id = k.kisi_id "+
		"                      AND p.giris_gecerlilik_tarihi > u.giris_gecerlilik_tarihi  "+
		"                      AND p.giris_gecerlilik_tarihi <= coalesce(p.cikis_gecerlilik_tarihi, p.giris_gecerlilik_tarihi)) "+
		"  and not exists (  "+
		"       select 1 "+
		"          from s_uye p "+
		"         where p.kisi_id = k.kisi_id and to_date(?, 'dd/mm/yyyy') "+
		"           between p.giris_gecerlilik_tarihi and coalesce(p.cikis_gecerlilik_tarihi, to_date(?, 'dd/mm/yyyy')) " +
		")";

	public PagedList list(PagedList p) {
		Object [] pars=prepareParameters(p, false);
		Object [] pagedPars=prepareParameters(p, true);
		String query = prepareQuery(p);

		// The default is select-list positions 8, 10, 2 and 4, which are sube, unvan, tck_no and
		// uye_bas_tar.
		if (p.getSortCriterion() == null) {
			p.setSortCriterion("8,10,2,4");
		}
		query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);

		// The count runs on the ordered query with the unpaged values, before the paging wrapper
		// is added. A page size of zero skips both this count and the size set after the query.
		if (p.getPageSize() > 0) {
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// The ten property names bind to the ten select columns by position, starting with
		// kisi_id.
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars, new String [] {"kisiId", "tckNo", "adSoyad", "uyeBasTarih", "dogrulama", "uyeBitTarih", "cikisNedeni", "sube", "isyeriSgkNo", "isyeriUnvan"}, query, YetkiAnaliziResult.class, null);
		if (p.getPageSize() < 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;
	}

	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;

		query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(sessionSubeIds(), ","));

		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, "and i.sube = ? ", "");

		if (AgemUtils.isEmpty(f.getReqIsyeriIdParam()))
			query = StringUtils.replace(query, "and c.isyeri_id = ? ", "");

		return query;
	}


	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();

		// merkez resolves the id that is bound to both the isyeri_id and the merkez_id
		// placeholders.
		Long merkezId = merkez(f.getIsyeriIdParam());
		pars.add(merkezId);
		pars.add(merkezId);

		if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam()))
			pars.add(f.getReqIsyeriIdParam());

		if (!AgemUtils.isEmpty(f.getSubeParam()))
			pars.add(f.getSubeParam());

		// An empty date falls back to AgemUtils.getDate(). The date is bound to to_date with
		// dd/mm/yyyy for the start-date test and for both bounds of the covering-record check.
		String tarih = f.getTarihParam(); 
		if (AgemUtils.isEmpty(tarih))
		 tarih = AgemUtils.getDate();

		pars.add(tarih);
		pars.add(tarih);
		pars.add(tarih);

		if (addPagedPars) {
			// The offset is (page - 1) * per page, so page 3 at 20 per page adds 40 and then 20,
			// after all query values.
			pars.add((pagedList.getPageNumber()-1) * (pagedList.getObjectsPerPage()));
			pars.add(pagedList.getObjectsPerPage());
		}

		return pars.toArray();
	}


	/**
	 * The display columns leave out kisiId; labels and orders give the heading and the SQL sort
	 * expression at the same index.
	 */
	public String[] columns() {
		return new String[] {"tckNo", "adSoyad", "uyeBasTarih", "dogrulama", "uyeBitTarih", "cikisNedeni", "sube", "isyeriSgkNo", "isyeriUnvan"};
	}

	public String[] labels() {
		return new String[] {"T.C. Kimlik No", "Ad Soyad", "Üye Baş.Tar.", "Doğrulama", "Üye Bit.Tar.", "Çıkış Nedeni", "Şube", "İşyeri SGK No", "İşyeri Ünvanı"};
	}

	public String[] orders() {
		return new String[] {"tck_no", "ad_soyad", "u.giris_gecerlilik_tarihi", "u.dogrulama_kodu", "u.cikis_gecerlilik_tarihi", "cikis_nedeni", "sube", "sgk_no", "i.unvan"};
	}

	public String[] medias() {
		return new String[] {"", "", "", "", "", "", "", "", ""};
	}

}
