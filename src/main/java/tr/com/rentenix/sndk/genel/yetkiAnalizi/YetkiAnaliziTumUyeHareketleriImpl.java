/*
 * Lists the workers employed on a given date at a merkez workplace or at any workplace whose
 * merkez_id points to it, with their membership, former union, exit reason and workplace.
 * prepareQuery fills in the session's branch ids and drops unused filters. prepareParameters
 * builds the bind values in the same order, so the two must change together. When paging, list
 * first counts the full result, then wraps the query for one page. A row cursor numbers persons
 * and blanks their repeated name data.
 */
package tr.com.rentenix.sndk.genel.yetkiAnalizi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;

public class YetkiAnaliziTumUyeHareketleriImpl extends AbstractYetkiAnaliziImpl {

	/**
	 * Bind order is merkez id twice, optional c.isyeri_id, optional sube, then the date twice.
	 * prepareQuery removes the optional clauses by matching their exact text, trailing space
	 * included, so a whitespace change here breaks the removal and the parameter count. The second
	 * date stands in for a missing exit date, so an open employment matches any date from its
	 * start.
	 */
	private static final String QUERY = "\tselect k.kisi_id,       k.tck_no,\n" + 
			"       k.ad ||' '|| k.soyad ad_soyad,        s.ad as sendika,\n" + 
			"       to_char(u.istifa_tarihi, 'dd/mm/yyyy') istifa_tarihi,        to_char(u.giris_basvuru_tarihi, 'dd/mm/yyyy') noter_tarihi,        to_char(u.giris_onay_tarihi, 'dd/mm/yyyy') onay_tarihi,        to_char(u.cikis_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bit_tar,        x.value as cikis_nedeni,\n" + 
			"       sube.tanim as sube\n" + 
			",       lpad(i.sgk_sira_no ::text, 7, '0') || '.' || lpad(i.sgk_il_kod ::text, 3, '0') sgk_no,\n" + 
			"       i.unvan,\n" + 
			"		u.dogrulama_kodu\n" + 
			"  	from s_kisi k\n" + 
			" 	inner join s_isci isci\n" + 
			"  	  on (isci.kisi_id = k.kisi_id)\n" + 
			" 	inner join s_calisan c\n" + 
			"    on (c.kisi_id = isci.kisi_id)\n" + 
			" 	inner join s_isyeri i\n" + 
			"  	  on (i.isyeri_id = c.isyeri_id)\n" + 
			" 	inner join s_org_birim sube\n" + 
			"  	  on (sube.org_birim_id = i.sube)\n" + 
			" 	 left outer join s_uye u\n" + 
			"    on (u.kisi_id = isci.kisi_id)\n" + 
			"  	left outer join s_rakip_sendika s\n" + 
			"    on (s.rakip_sendika_id = u.sendika_id)\n" + 
			"  	left outer join x_sozluk x\n" + 
			"    on (x.sozluk_id = 19 and x.key ::numeric = u.cikis_nedeni)\n" + 
			" 	where (i.isyeri_id = ? or i.merkez_id = ?)      and i.sube in (#SUBELER#)      and c.isyeri_id = ?     and i.sube = ?      and to_date(?, 'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy')) ";

	@Override
	public PagedList list(PagedList p) {
		// The count query takes no paging values, but the page query does.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);

		String query = prepareQuery(p);
		query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);
		if (p.getPageSize() > 0) {
			// pageli listede listenin tam uzunluğunu alabilmek için, başa count ekliyoruz.
			p.setFullListSize(count(query, pars));

			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		
		List list = BDBase.queryForList(p.getPageSize() > 0 ? pagedPars : pars,
				new String[] {"kisiId", "tckNo", "adSoyad", "eskiSendika", "istifaTarihi", "girisBasvuruTarihi", "girisOnayTarihi", "cikisTarihi", "cikisNedeni", "sube", "isyeriSgkNo", "isyeri", "dogrulamaKodu"},
				query, YetkiAnaliziTumUyeHareketResult.class,
				new BDCursorInterface() {

					// A new cursor is made on each call, so numbering starts at 1 on every page.
					Object prevTckNo = null;
					Long siraNo = 1L;
					
					@Override
					public boolean execute(Object o) {
						YetkiAnaliziTumUyeHareketResult cur = (YetkiAnaliziTumUyeHareketResult) o;
						// tckNo is read before it can be nulled, so the check uses the real value;
						// e.g. rows A, A, B get siraNo 1, null, 2. A row with a null tckNo never
						// matches, so it gets a new number.
						Object tckNo = cur.getTckNo();

						// Önceki satırla aynı kişi mi?
						if (prevTckNo != null && prevTckNo.equals(tckNo)) {
							// Aynı kişinin tekrarlanan bilgilerini tabloda boş gösteriyoruz.
							cur.setAdSoyad(null);
							cur.setTckNo(null);
							cur.setSiraNo(null);
						} else {
							// aynı kişi değil, sıra no sını artır.
							cur.setSiraNo(siraNo++);
						}
						
						prevTckNo = tckNo;
						return true;
					}

				}, null);
		// Without paging, no count ran, so the size comes from the loaded list.
		if (p.getPageSize() <= 0) {
			// pagesize < 0 ise sayfalama yok. Butun kayitlari dondur
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;
	}
	
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;
		
		// Branch ids are spliced in as text, not bound; e.g. 3, 7 and 9 give in (3,7,9).
		query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(sessionSubeIds(), ","));
		
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			query = StringUtils.replace(query, "and i.sube = ? ", "");
		}

		if (AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
			query = StringUtils.replace(query, "and c.isyeri_id = ? ", "");
		}
		return query;
	}

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		
		Collection<Object> pars = new ArrayList<Object>();
		// This one value fills both the i.isyeri_id and i.merkez_id placeholders.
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
		// With no date given, AgemUtils.getDate() supplies both date values.
		if (AgemUtils.isEmpty(tarih)) {
			tarih = AgemUtils.getDate();
		}
	
		pars.add(tarih);
		pars.add(tarih);

		if (addPagedPars) {
			// Offset and row count come last, after every filter value; e.g. page 3 at 20 per page
			// gives 40 and 20.
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		
		return pars.toArray();
	}

	@Override
	public String[] columns() {
		// columns, labels, orders and medias line up by index, 13 entries each, so a new column
		// must go into all four at the same place.
		return new String[] {"siraNo", "tckNo", "adSoyad", "eskiSendika", "istifaTarihi", "girisBasvuruTarihi", "girisOnayTarihi", "dogrulamaKodu", "cikisTarihi", "cikisNedeni", "sube", "isyeriSgkNo", "isyeri"};
	}

	@Override
	public String[] labels() {
		return new String[] {"#", "T.C. Kimlik No", "Ad Soyad", "Eski Sendika", "İstifa Tarihi", "Baş. Tarihi", "Onay Tarihi", "Doğrulama", "Çıkış Tarihi", "Çıkış Nedeni", "Şube", "İşyeri SGK No", "İşyeri Ünvanı"};
	}

	@Override
	public String[] orders() {
		// siraNo has no sort expression, since the cursor sets it and the query does not select
		// it.
		return new String[] {null, "tck_no", "ad_soyad", "sendika", "u.istifa_tarihi", "u.giris_basvuru_tarihi", "u.giris_onay_tarihi", "u.dogrulama_kodu", "u.cikis_gecerlilik_tarihi", "cikis_nedeni", "sube", "sgk_no", "i.unvan"};
	}

	@Override
	public String[] medias() {
		return new String[] {"excel", "", "", "", "", "", "", "", "", "", "", "", ""};
	}
}
