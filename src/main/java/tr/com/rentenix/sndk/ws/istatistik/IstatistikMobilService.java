/*
 * Computes four counts for the mobile statistics screen and returns them together in one
 * IstatistikMobilForm. list runs four SQL strings through executeQuery, which reads the caller's
 * token from MobileUserContext, so a service request must already be bound to the current thread.
 * For a branch user, each literal "(1)" placeholder becomes one bind marker per branch id. For a
 * central user, the branch clauses are cut out by exact text match, so the query strings and the
 * removal strings in executeQuery must stay in step.
 */
package tr.com.rentenix.sndk.ws.istatistik;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;

public class IstatistikMobilService extends AgemCrudService {

	/**
	 * Counts members whose employment and membership periods both include today; a missing start
	 * or end date counts as open because coalesce substitutes current_date. The branch comes from
	 * the district mapping and falls back to the province mapping.
	 */
	private static final String TOPLAM_UYE_SENDIKA = "select count(uye.kisi_id) " + " from s_isyeri isy "
			+ " left outer join s_calisan calisan " + " on (calisan.isyeri_id = isy.isyeri_id) "
			+ " left outer join s_ilce_sube ilc "
			+ " on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod) "
			+ " left outer join s_il_sube ic " + " on (ic.il_kodu = isy.sgk_il_kod) "
			+ " left outer join s_uye uye " + " on (calisan.kisi_id = uye.kisi_id) " + " where"
			+ " (current_date between coalesce(calisan.giris_tarihi,current_date) and coalesce(cikis_tarihi,current_date)) and "
			+ " (current_date between coalesce(uye.giris_gecerlilik_tarihi,current_date) and coalesce(cikis_gecerlilik_tarihi,current_date)) "
			+ " and coalesce(ilc.sube, ic.sube) in (1)";

	private static final String OI_UYE_SENDIKA = "select count(uye.kisi_id) " + " from s_isyeri isy "
	+ " left outer join s_calisan calisan " + " on (calisan.isyeri_id = isy.isyeri_id) "
	+ " left outer join s_ilce_sube ilc "
	+ " on (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod) "
	+ " left outer join s_il_sube ic " + " on (ic.il_kodu = isy.sgk_il_kod) "
	+ " left outer join s_uye uye " + " on (calisan.kisi_id = uye.kisi_id) " + " where"
	+ " (current_date between coalesce(calisan.giris_tarihi,current_date) and coalesce(cikis_tarihi,current_date)) and "
	+ " (current_date between coalesce(uye.giris_gecerlilik_tarihi,current_date) and coalesce(cikis_gecerlilik_tarihi,current_date)) "
	+ " and coalesce(ilc.sube, ic.sube) in (1) and orgutlu = 1";

	/**
	 * The aliases ic and ilc match those of the member queries, and the clause text is
	 * identical, so the removal string in executeQuery still matches it.
	 */
	private static final String TOPLAM_ISCI = "select sum(isy.isci_sayisi) "
			+ " from s_isyeri_csgb isy "
			+ " left outer join s_ilce_sube ilc " + " on (ilc.il_kodu = isy.sgk_il_kod and "
			+ " ilc.ilce_kodu = isy.sgk_ilce_kod) "
			+ " left outer join s_il_sube ic " + " on (ic.il_kodu = isy.sgk_il_kod) "
	        + " where 1 = 1 and coalesce(ilc.sube, ic.sube) in (1)";

	/**
	 * Unlike the other three queries, this one filters on isyeri.sube directly, so it needs the
	 * second removal string in executeQuery.
	 */
	private static final String OI_ISCI = "select sum(isyeri.calisan_sayisi) from s_isyeri isyeri "
			+ " where isyeri.orgutlu = 1 and isyeri.sube in (1)";

	@Override
	public PagedList list(PagedList form) {
		IstatistikMobilForm f = new IstatistikMobilForm();
		f.setGenelUye(executeQuery(TOPLAM_UYE_SENDIKA));
		f.setGenelIsci(executeQuery(TOPLAM_ISCI));
		f.setOrgutluUye(executeQuery(OI_UYE_SENDIKA));
		f.setOrgutluIsci(executeQuery(OI_ISCI));
		List<Object> result = new ArrayList<Object>();
		result.add(f);
		form.setList(result);
		// Always 1, since the list holds exactly one form.
		form.setFullListSize(result.size());
		return form;
	}

	/**
	 * Every query holds exactly one "(1)", and replace swaps every occurrence, so the ? markers
	 * and the bind values in pars line up one to one. For example, branches [4, 9] turn "in (1)"
	 * into "in (?,?)" with pars [4, 9].
	 */
	public Integer executeQuery(String baseQuery) {
		String query = new String(baseQuery);
		Collection<Object> pars = new ArrayList<Object>();
		String token = MobileUserContext.getServiceRequest().getToken();
		if (!WebServiceUtil.isMerkezKullanici(token)) {
			// restrict the query to the user's branches with one bind parameter per branch
			ArrayList<Long> subeler = WebServiceUtil.getSubeler(token);
			String[] tmp = new String[subeler.size()];
			int i = 0;
			for (Long subeId : subeler) {
				pars.add(subeId);
				tmp[i++] = "?";
			}
			String t = StringUtils.join(tmp, ",");
			query = StringUtils.replace(query, "(1)", new StringBuilder("(").append(t).append(")").toString());
		} else {
			// Each removal string must match the query text exactly, including spacing. For
			// TOPLAM_ISCI, removing the clause leaves "where 1 = 1", which is still valid SQL.
			query = StringUtils.replace(query, "and coalesce(ilc.sube, ic.sube) in (1)", "");
			query = StringUtils.replace(query, "and isyeri.sube in (1)", "");
		}
		// A central user binds nothing, since pars stays empty.
		return (Integer) BDBase.queryForObject(pars.toArray(), null, query, Integer.class, null);
	}

}
