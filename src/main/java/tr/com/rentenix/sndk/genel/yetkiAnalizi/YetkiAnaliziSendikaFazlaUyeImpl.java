/*
 * Builds and runs the listing of members who are currently employed at a chosen workplace or its
 * branches, still hold an open membership and have no row in s_uye_csgb. list assembles the SQL
 * with prepareQuery and the matching bind values with prepareParameters, then applies sorting and
 * optional paging and hands each fetched row to the cursor given at construction. columns, labels,
 * orders and medias describe the nine displayed columns as parallel arrays.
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

public class YetkiAnaliziSendikaFazlaUyeImpl extends AbstractYetkiAnaliziImpl {
	
	/**
	 * Passed to queryForList for each row. It also shapes the query: with no cursor, prepareQuery
	 * drops the d.durum_kod filter.
	 */
	private BDCursorInterface cursor;
	
	public YetkiAnaliziSendikaFazlaUyeImpl(BDCursorInterface cursor) {
		super();
		this.cursor = cursor; 
	}
	
	@Override
	public PagedList list(PagedList p) {

		
		// Two bind arrays are built because the paged query needs offset and page size after the
		// filter values, while the count and the unpaged query take the filter values alone.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);
		// When the caller gave no sort, "2,3" is used as the sort criterion.
		if (p.getSortCriterion() == null) {
			p.setSortCriterion("2,3");
		}
		query = BDBase.prepareOrder(query, p.getSortCriterion(),
				p.getSortDirection(), null);
		// The total is counted on the ordered but unpaged query before it gets the paging prefix
		// and suffix, so it covers every matching row.
		if (p.getPageSize() > 0) {
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}
		
		// The fifteen property names line up in order with the first fifteen columns of the
		// select, from s_sube through uye_id.
		List list = BDBase.queryForList(p.getPageSize() > 0? pagedPars : pars, new String[]{
				"sendikaSube","sendikaIsyeriSgkNo","sendikaIsyeriUnvan",
				"tckNo","adSoyad","cinsiyet",
				"csgbBasvuruTarihi","csgbOnayTarihi",
				"girisGecerlilik",
				"csgbDurumKod","csgbDonusAciklama",
				"cikisTarihi","cikisRedNedeni",
				"kisiId","uyeId"}, query, 
				YetkiAnaliziSendikaFazlaUyeResult.class,
				cursor, 
				null);
		// A negative page size means everything was fetched, so the total is the list length. With
		// a page size of 0, neither branch sets the total.
		if (p.getPageSize() < 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;
	}

	/**
	 * Bind order is the merkez id twice, then the optional branch and workplace, then the date
	 * twice. Because the d.durum_kod comparison sits in the where clause, it also drops rows with
	 * no matching s_csgb_uye_donus row while the filter is present. The join already requires
	 * c.cikis_tarihi to be null, so the date test reduces to c.giris_tarihi being on or before the
	 * given date.
	 */
	protected static final String Q_SENDIKA_FAZLA_UYE = 
			" select\n" +

			   "   s.tanim s_sube," + 
			   "   lpad(i.sgk_sira_no ::varchar, 7, '0') || '.' ||" + 
			   "   lpad(i.sgk_il_kod ::varchar, 3, '0') s_sgk_no," + 
			   "   i.unvan s_unvan," + 
			   
			   "\tk.tck_no, " + 
			   " \tk.ad || ' ' || k.soyad ad_soyad," + 
			   " \tisc.cinsiyet, " + 
			   "   to_char(u.giris_basvuru_tarihi, 'dd/mm/yyyy') as csgbBasvuruTarihi,\n" + 
			   "   to_char(u.giris_onay_tarihi, 'dd/mm/yyyy') as csgbOnayTarihi,\n" + 
			   "   to_char(u.giris_gecerlilik_tarihi, 'dd/mm/yyyy') as girisGecerlilik,\n" + 
			   " \td.durum_kod as csgbDurumKod," + 
			   " \td.aciklama as csgbDonusAciklama,\n" +
                 "   to_char(d.cikis_tarihi, 'dd/mm/yyyy') as csgbCikisTarihi,\n" + 
                 "   d.cikis_red_nedeni,\n" +
			   " \tk.kisi_id," + 
			   "   u.uye_id,\n" +
			   
			   "\tnull as uyelikTarihiCsgb," + 
			   " \tto_char(u.giris_gecerlilik_tarihi,'dd/mm/yyyy') as uyelikTarihiSendika," + 
			   " \tnull as subeAdi," + 
			   " \tnull as sgkSira," + 
			   " \tnull as sgkIl," + 
			   " \t\tnull as unvan,\n" + 
			   " \tu.giris_noter_yevmiye_no as noterYN," + 
			   " \tu.giris_yk_karar_no as ykKararNo," + 
			   " \tu.giris_arsiv_referans_no as arsivNo," + 
               " \tu.uye_id as uyeId " +
			   " from s_isyeri i\n" + 
			   " join s_calisan c on (c.isyeri_id = i.isyeri_id and c.cikis_tarihi is null)\n" + 
			   " join s_kisi k on (k.kisi_id = c.kisi_id)\n" + 
			   " join s_isci isc on (isc.kisi_id = k.kisi_id)\n" + 
			   " join s_uye u on (u.kisi_id = k.kisi_id" + 
			   " and u.cikis_gecerlilik_tarihi is null)" +
			   " left outer join s_csgb_uye_donus d on (d.tck_no = k.tck_no)\n"+
			    
			   "  left outer join s_org_birim s    " + 
			   "on (s.org_birim_id = i.sube)" +
			   " where(i.isyeri_id = ? or i.merkez_id = ?)" + 
			   "   AND u.uye_id is not null\n" +
			   "   and i.sube = ? " + 
			    "\tand i.isyeri_id = ? " +
			   "   and d.durum_kod != '4'\n" +
			    "   and to_date(?, 'dd/mm/yyyy') between c.giris_tarihi and " + 
			    "   coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy'))" + 
	           " AND not exists (select 1 from s_uye_csgb uc where uc.tck_no = k.tck_no)";
	
	/**
	 * Optional filters are removed by exact text match, so these strings must stay identical to
	 * the query text. Each removal must pair with the matching value being left out in
	 * prepareParameters.
	 */
	private String prepareQuery(PagedList pagedList) {

		String query= Q_SENDIKA_FAZLA_UYE;
		
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		if (AgemUtils.isEmpty(f.getSubeParam())) {
			query = StringUtils.replace(query, "and i.sube = ?", "");
		}
		if (AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
			query = StringUtils.replace(query, "and i.isyeri_id = ?", "");
		}
		if(cursor == null){
			query = StringUtils.replace(query, "and d.durum_kod != '4'", "");
		}
		
		return query;
	}
	/**
	 * Values are added in placeholder order. For example, with a branch set, no requested
	 * workplace, page 3 and 20 per page, the paged array is [merkez, merkez, branch, date, date,
	 * 40, 20].
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		Collection pars = new ArrayList();
		Long merkezId = merkez(f.getIsyeriIdParam());
		pars.add(merkezId);
		pars.add(merkezId);
		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
		}
		if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
			pars.add(f.getReqIsyeriIdParam());
		}
		
		// The query parses this value with to_date(?, 'dd/mm/yyyy'), so the string must come in
		// that form.
		String tarih = AgemUtils.getDate();
		pars.add(tarih);
		pars.add(tarih);
		
		if (addPagedPars) {
			// paged parametreleri
			pars.add((pagedList.getPageNumber() - 1) * pagedList.getObjectsPerPage());
			pars.add(pagedList.getObjectsPerPage());
		}
		return pars.toArray();
	}

	/**
	 * The four arrays run in parallel: entry i of columns, labels, orders and medias describes the
	 * same displayed column, so all four must keep nine entries in the same order.
	 */
	@Override
	public String[] columns() {
		return new String[] {"sendikaSube","sendikaIsyeriSgkNo","sendikaIsyeriUnvan","tckNo","adSoyad","cinsiyet",
				"girisGecerlilik","csgbDurumKod","csgbDonusAciklama"};
	}

	@Override
	public String[] labels() {
		return new String[] {"Şube","S.SGK No","Sen.İşy.Ünvan",
				"T.C.Kimlik No","Ad Soyad","C",
				"Üye.Baş.Tar.","ÇSGB Dönüş Durum","ÇSGB Dönüş Açıklama"};
	}
	
	@Override
	public String[] orders() {
		// Sort expressions in SQL terms, some as select aliases (s_sgk_no, ad_soyad) and some as
		// table columns.
		return new String[] {"s.tanim","s_sgk_no","i.unvan",
				"tck_no","ad_soyad","isc.cinsiyet",
				"u.giris_gecerlilik_tarihi","d.durum_kod","d.aciklama"};
	}

	@Override
	public String[] medias() {
		return new String[] {"","","",
				"","","",
				"","","" };
	}


	
}
