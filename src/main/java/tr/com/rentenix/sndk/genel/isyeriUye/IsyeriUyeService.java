/*
 * Fills IsyeriUyeForm with one row per workplace in the selected workplace's group, with member
 * and worker counts on the evaluation date. select picks one of two SQL queries by evaluation type
 * and binds the date repeatedly, in the order the placeholders appear. It maps the first eight
 * result columns onto IsyeriUyeDetay properties, then looks up the selected workplace's merkez_id.
 * For Excel requests it also adds a totals row and exposes the list as a request attribute.
 */
package tr.com.rentenix.sndk.genel.isyeriUye;

import java.util.Collection;

import javax.servlet.ServletRequest;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.UserContext;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.operations.BDBase;

public class IsyeriUyeService extends AgemCrudService {

	/**
	 * Joins s_isyeri to itself to gather the selected workplace, the rows sharing its merkez_id,
	 * its merkez row and the rows whose merkez it is. It keeps those whose kan_kap_al_tar to
	 * kan_kap_cik_tar range covers the date, treating a null bound as open. Members are distinct
	 * persons employed there on the date whose membership is valid on it. The worker count prefers
	 * the s_isci_sayisi row for the year and month, else calisan_sayisi. Rows with sirala 0 (no
	 * merkez_id) sort first.
	 */
	private static final String LIST = "select isyeri.sube,isyeri.isyeri_id, isyeri.sgk_il_kod, isyeri.sgk_sira_no, "
			+ "isyeri.unvan, count(distinct uye.kisi_id), coalesce(sayi.isci_sayisi, isyeri.calisan_sayisi) isci_sayisi, ob.tanim, isyeri.sirala  from\n"
			+ " (select bgl.sube,bgl.sgk_il_kod, bgl.sgk_sira_no,bgl.isyeri_id, bgl.unvan, bgl.calisan_sayisi,"
			+ " case when bgl.merkez_id is null then 0 else 1 end as sirala"
			+ " from s_isyeri isy inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or"
			+ " bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) "
			+ "  where isy.isyeri_id =?"
			+ "        and to_date(?, 'dd/mm/yyyy') between coalesce(bgl.kan_kap_al_tar, to_date(?, 'dd/mm/yyyy')) "
			+ "and coalesce(bgl.kan_kap_cik_tar, to_date(?, 'dd/mm/yyyy'))\n"
			+ "\torder by sirala asc "
			+ " ) as isyeri\n"
			+ " left outer join s_org_birim ob on (org_birim_id = isyeri.sube) "
			+ " left outer join s_calisan calisan "
			+ "   on (calisan.isyeri_id = isyeri.isyeri_id and to_date(?,'dd/mm/yyyy')"
			+ "        between COALESCE(calisan.giris_tarihi,to_date(?,'dd/mm/yyyy')) "
			+ " and COALESCE(calisan.cikis_tarihi,to_date(?,'dd/mm/yyyy')) )\n"
			+ " left outer join s_uye uye"
			+ "    on (uye.kisi_id = calisan.kisi_id and uye.giris_gecerlilik_tarihi is not null and to_date(?,'dd/mm/yyyy')"
			+ "        between uye.giris_gecerlilik_tarihi and COALESCE(uye.cikis_gecerlilik_tarihi,to_date(?,'dd/mm/yyyy'))) "
			+ " left outer join s_isci_sayisi sayi on (isyeri.isyeri_id = sayi.isyeri_id and sayi.yil = ? and sayi.ay = ?) "
			+ "group by isyeri.sube,isyeri.sgk_il_kod, isyeri. sgk_sira_no, isyeri.isyeri_id, isyeri.unvan, sayi.isci_sayisi, "
			+ "isyeri.calisan_sayisi, ob.tanim, isyeri.sirala "
			+ "order by isyeri.sirala";

	/**
	 * Uses the same workplace group and date window, but employees and members come from the CSGB
	 * tables, matched on the five SGK code columns. A member counts when uyelik_tarihi is on or
	 * before the date. The inner join on s_org_birim drops workplaces whose sube has no org unit
	 * row.
	 */
	private static final String LIST_CSGB = "select isyeri.sube,isyeri.isyeri_id, isyeri.sgk_il_kod, isyeri.sgk_sira_no, "
			+ "isyeri.unvan, count(uye.tck_no), isyeri_csgb.isci_sayisi, ob.tanim, isyeri.sirala  from\n "
			+ "(select bgl.sube,bgl.sgk_eski_sube_kod, bgl.sgk_yeni_sube_kod, bgl.sgk_il_kod, bgl.sgk_sira_no,"
			+ "bgl.sgk_araci_kod, bgl.isyeri_id, bgl.unvan, "
			+ "        case when bgl.merkez_id is null then 0 else 1 end as sirala"
			+ "        from s_isyeri isy inner join s_isyeri bgl on (bgl.merkez_id = isy.merkez_id or"
			+ " bgl.isyeri_id = isy.merkez_id or isy.isyeri_id = bgl.isyeri_id or isy.isyeri_id = bgl.merkez_id) "
			+ "  where isy.isyeri_id =?"
			+ "        and to_date(?, 'dd/mm/yyyy') between coalesce(bgl.kan_kap_al_tar, to_date(?, 'dd/mm/yyyy')) "
			+ "and coalesce(bgl.kan_kap_cik_tar, to_date(?, 'dd/mm/yyyy'))\n"
			+ "\torder by sirala asc "
			+ " ) as isyeri\n"
			+ " join s_org_birim ob on (org_birim_id = isyeri.sube) "
			+ " left outer join s_isyeri_csgb isyeri_csgb "
			+ "   on (isyeri_csgb.sgk_eski_sube_kod=isyeri.sgk_eski_sube_kod and isyeri_csgb.sgk_yeni_sube_kod=isyeri.sgk_yeni_sube_kod and isyeri_csgb.sgk_il_kod=isyeri.sgk_il_kod "
			+ "       and isyeri_csgb.sgk_sira_no=isyeri.sgk_sira_no and isyeri_csgb.sgk_araci_kod=isyeri.sgk_araci_kod)\n "
			+ "left outer join s_calisan_csgb calisan "
			+ "   on (calisan.sgk_eski_sube_kod=isyeri.sgk_eski_sube_kod and calisan.sgk_yeni_sube_kod=isyeri.sgk_yeni_sube_kod and calisan.sgk_il_kod=isyeri.sgk_il_kod "
			+ "       and calisan.sgk_sira_no=isyeri.sgk_sira_no and calisan.sgk_araci_kod=isyeri.sgk_araci_kod)\n"
			+ " left outer join s_uye_csgb uye"
			+ "    on (uye.tck_no= calisan.tck_no and uye.uyelik_tarihi is not null and to_date(?,'dd/mm/yyyy') >= uye.uyelik_tarihi ) "
			+ "group by isyeri.sube,isyeri.sgk_il_kod, isyeri. sgk_sira_no, isyeri.isyeri_id, isyeri.unvan, isyeri_csgb.isci_sayisi, "
			+ "ob.tanim, isyeri.sirala "
			+ "order by isyeri.sirala";
	
	@Override
	public AgemForm select(AgemForm form) {

		IsyeriUyeForm frm = (IsyeriUyeForm) form;

		if (frm.getDegerlendirmeTur() == null)
			frm.setDegerlendirmeTur(0);

		// Without a selected workplace the form comes back unchanged, with no rows.
		if (frm.getIsyeriId() != null) {

			if (frm.getDegerlendirmeTarihi() == null)
				frm.setDegerlendirmeTarihi(AgemUtils.getDate());

			// Year and month are bound only by the first query. new Long throws
			// NumberFormatException if either is not numeric.
			String yil = AgemUtils.getTarihYil(frm.getDegerlendirmeTarihi());
			String ay = AgemUtils.getTarihAy(frm.getDegerlendirmeTarihi());

			String query = (frm.getDegerlendirmeTur() == 0 ? LIST : LIST_CSGB);

			// The first array holds 11 values for 11 placeholders: the id, the date eight times,
			// then year and month. The second holds 5: the id and the date four times. Adding or
			// moving a placeholder needs the matching change here. The property names follow the
			// order of the first eight columns of both queries.
			frm.setIsyeriUyeDetay((Collection) BDBase.queryForList(
					(frm.getDegerlendirmeTur() == 0 ? new Object[] { frm.getIsyeriId(), frm.getDegerlendirmeTarihi(),
							frm.getDegerlendirmeTarihi(), frm.getDegerlendirmeTarihi(), frm.getDegerlendirmeTarihi(),
							frm.getDegerlendirmeTarihi(), frm.getDegerlendirmeTarihi(), frm.getDegerlendirmeTarihi(),
							frm.getDegerlendirmeTarihi(), new Long(yil), new Long(ay) }
							: new Object[] {
									frm.getIsyeriId(),
									frm.getDegerlendirmeTarihi(),
									frm.getDegerlendirmeTarihi(),
									frm.getDegerlendirmeTarihi(),
									frm.getDegerlendirmeTarihi() }),
					new String[] { "sube", "isyeriId", "sgkIlKod", "sgkSiraNo", "unvan", "uyeSayisi", "isciSayisi",
							"subeAdi" }, query, IsyeriUyeDetay.class, null));

			frm.setIsyeriSayisi(frm.getIsyeriUyeDetay().size());
			frm.setMerkezId( (Long) BDBase.queryForObject(new Object[] { frm.getIsyeriId() }, null, "select merkez_id from s_isyeri where isyeri_id = ?", Long.class, null) );
			
			ServletRequest request = UserContext.getRequest();
			// getToplam runs before the add, so the totals row does not count itself and
			// isyeriSayisi stays the real row count. col is the form's own list, so the form also
			// ends up holding the totals row.
			if ("1".equals(request.getParameter("excel"))) {
				Collection<IsyeriUyeDetay> col = frm.getIsyeriUyeDetay();
				col.add(frm.getToplam());
				AgemUtils.putRequestAttribute("collection", col);
			}
		}

		return form;
	}
}
