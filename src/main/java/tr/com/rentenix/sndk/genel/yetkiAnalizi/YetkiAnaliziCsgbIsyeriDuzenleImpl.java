/*
 * Lists people employed today at a chosen workplace or head office whose CSGB employment record
 * matches a workplace with at least one differing SGK code part. list builds the SQL with
 * prepareQuery and binds values from prepareParameters. It then applies ordering and optional
 * paging and fills the PagedList with YetkiAnaliziCsgbIsyeriResult rows. The two builders must
 * stay in step: each optional filter dropped from the SQL has its values left out of the parameter
 * array, in the same order.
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

/**
 * İlgili işyerinde çalışanlar ile CSGB'de bulunup da işyeri farklı olan kişilerin tespit edilmesi.
 */
public class YetkiAnaliziCsgbIsyeriDuzenleImpl extends AbstractYetkiAnaliziImpl {

	/**
	 * Set by the constructor and passed to the queryForList call in list.
	 */
	private BDCursorInterface cursor;

	public YetkiAnaliziCsgbIsyeriDuzenleImpl(BDCursorInterface cursor) {
		this.cursor = cursor;
	}

	@Override
	public PagedList list(PagedList p) {
		// pars serves the count and unpaged query; pagedPars also carries the offset and page size
		// for the paged form.
		Object[] pars = prepareParameters(p, false);
		Object[] pagedPars = prepareParameters(p, true);
		String query = prepareQuery(p);

		// Without a chosen sort, order by select positions 2, 3 and 4: tck_no, ad_soyad and
		// uye_bas_tar.
		if (p.getSortCriterion() == null) {
			p.setSortCriterion("2,3,4");
		}
		query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);

		// The total is counted on the unwrapped query with pars, so counting must happen before
		// the paging prefix and suffix are added.
		if (p.getPageSize() > 0) {
			p.setFullListSize(count(query, pars));
			query = BDBase.PAGING_SQL_PREFIX + query + BDBase.PAGING_SQL_END;
		}

		// The property names match the twelve select columns by position, so any change to the
		// select list needs the same change here.
		List list = BDBase.queryForList(
				p.getPageSize() > 0 ? pagedPars : pars,
				new String[]{
						"kisiId",
						"tckNo",
						"adSoyad",
						"uyeBasTar",
						"sendikaSube",
						"sendikaIsyeriSgkNo",
						"sendikaIsyeriUnvan",
						"csgbSube",
						"csgbIsyeriSgkNo",
						"csgbIsyeriUnvan",
						"calisanId",
						"isyeriId"
				}, query, YetkiAnaliziCsgbIsyeriResult.class, cursor, null);
		// A negative page size means everything was fetched, so the list size is the total.
		if (p.getPageSize() < 0) {
			p.setFullListSize(list.size());
		}
		p.setList(list);
		return p;
	}

    /**
     * k, c and i give the person's employment at the union-side workplace. csgb and ic give the
     * workplace matched on all five SGK code parts of the CSGB record. The last condition keeps
     * rows where any part differs. The date test keeps employments open on the bound date, and a
     * null exit date counts as open.
     */
    private String prepareQuery(PagedList pagedList) {
        String query = "select k.kisi_id," +
                "       k.tck_no," +
                "       k.ad || ' ' || k.soyad ad_soyad," +
                "       to_char(u.giris_gecerlilik_tarihi, 'dd/mm/yyyy') uye_bas_tar," +
                "       s.tanim s_sube," +
                "       lpad(i.sgk_sira_no ::varchar, 7, '0') || '.' ||" +
                "       lpad(i.sgk_il_kod ::varchar, 3, '0') s_sgk_no," +
                "       i.unvan s_unvan," +
                "       sc.tanim b_sube," +
                "       lpad(ic.sgk_sira_no ::varchar, 7, '0') || '.' ||" +
                "       lpad(ic.sgk_il_kod ::varchar, 3, '0') b_sgk_no ," +
                "       ic.unvan b_unvan," +
                "       c.calisan_id," +
                "       ic.isyeri_id " +
                " from s_kisi k" +
                " inner join s_calisan c" +
                "    on (c.kisi_id = k.kisi_id)" +
                " inner join s_isyeri i" +
                "    on (i.isyeri_id = c.isyeri_id)" +
                " left outer join s_uye u" +
                "    on (k.kisi_id = u.kisi_id) " +
                " left outer join s_org_birim s" +
                "    on (s.org_birim_id = i.sube) " +
                " left outer join x_sozluk cn" +
                "    on (cn.sozluk_id = 19 and cn.key ::numeric = u.cikis_nedeni) " +
                " left outer join s_calisan_csgb csgb" +
                "                           on (csgb.tck_no = k.tck_no) " +
                " left outer join s_isyeri ic" +
                "         on (ic.sgk_yeni_sube_kod = csgb.sgk_yeni_sube_kod and" +
                "             ic.sgk_eski_sube_kod = csgb.sgk_eski_sube_kod and" +
                "             ic.sgk_il_kod = csgb.sgk_il_kod and" +
                "             ic.sgk_sira_no = csgb.sgk_sira_no and" +
                "             ic.sgk_araci_kod = csgb.sgk_araci_kod) " +
                " left outer join s_org_birim sc" +
                "    on (sc.org_birim_id = ic.sube)" +
                " where (i.isyeri_id = ? or i.merkez_id = ?) " +
                "  and (ic.isyeri_id = ? or ic.merkez_id = ? or ic.isyeri_id is null) " +
                "  and i.sube in (#SUBELER#) " +
                "  and (ic.sube in (#SUBELER#) or ic.isyeri_id is null) " +
                "  and (c.isyeri_id = ? or ic.isyeri_id = ?) " +
                "  and (ic.sube = ? or i.sube = ?) " +
                "  and to_date(?, 'dd/mm/yyyy') between c.giris_tarihi and" +
                "       coalesce(c.cikis_tarihi, to_date(?, 'dd/mm/yyyy')) " +
                "  and (ic.sgk_yeni_sube_kod != i.sgk_yeni_sube_kod or " +
                " ic.sgk_eski_sube_kod != i.sgk_eski_sube_kod or " +
                " ic.sgk_il_kod != i.sgk_il_kod or " +
                " ic.sgk_sira_no != i.sgk_sira_no or " +
                " ic.sgk_araci_kod != i.sgk_araci_kod)";

        Collection<Object> subeler = sessionSubeIds();
        // Replaces every #SUBELER# with the session branch ids joined by commas, so ids 3 and 7
        // give in (3,7).
        query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(subeler, ","));
        query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(subeler, ","));
        YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm)pagedList.getParameters();
        // Filters are removed by exact text, trailing space included. prepareParameters skips the
        // same two values, so edit both together.
        if (AgemUtils.isEmpty(f.getSubeParam())) {
            query = StringUtils.replace(query, "and (ic.sube = ? or i.sube = ?) ", "");
        }
        if (AgemUtils.isEmpty(f.getReqIsyeriIdParam())) {
            query = StringUtils.replace(query, "and (c.isyeri_id = ? or ic.isyeri_id = ?) ", "");
        }
        return query;
    }

	/**
	 * Values follow placeholder order: the head-office id four times, the requested workplace
	 * twice if set, the branch twice if set, the date twice, then the optional paging values.
	 */
	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();
		Collection<Object> pars = new ArrayList<Object>();
		Long merkezId = merkez(f.getIsyeriIdParam());

		pars.add(merkezId);
		pars.add(merkezId);
		pars.add(merkezId);
		pars.add(merkezId);

        if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam())) { // Üyenin işyeri
            pars.add(f.getReqIsyeriIdParam());         // Üyenin işyeri veya CSGB'ye göre işyeri
            pars.add(f.getReqIsyeriIdParam());
        }

		if (!AgemUtils.isEmpty(f.getSubeParam())) {
			pars.add(f.getSubeParam());
            pars.add(f.getSubeParam());
		}
        // SQL parses this with 'dd/mm/yyyy', so it must be in that form.
        String tarih = AgemUtils.getDate();
        pars.add(tarih);
        pars.add(tarih);
		if (addPagedPars) {
			// The page number is 1-based, so page 3 with 20 per page gives offset 40 and limit 20.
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
				"uyeBasTar",
				"sendikaSube",
				"sendikaIsyeriSgkNo",
				"sendikaIsyeriUnvan",
                "csgbSube",
				"csgbIsyeriSgkNo",
				"csgbIsyeriUnvan"
		};
	}

	@Override
	public String[] labels() {
		return new String[]{
				"T.C.Kimlik No",
				"Ad Soyad",
				"Üye Baş.Tar.",
				"S.Şube",
				"S.SGK No",
				"Sen.İşy.Ünvan",
				"ÇSGB Şube",
				"ÇSGB SGK No",
				"ÇSGB İşy.Ünvan",
		};
	}

	@Override
	public String[] orders() {
		// One sort expression for each entry in columns(), in the same order.
		return new String[]{
				"tck_no",
				"ad_soyad",
				"u.giris_gecerlilik_tarihi",
				"s.tanim",
				"s_sgk_no",
				"i.unvan",
                "sc.tanim",
				"b_sgk_no",
				"ic.unvan"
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
				"",
				"",
				"",
				""
		};
	}
}
