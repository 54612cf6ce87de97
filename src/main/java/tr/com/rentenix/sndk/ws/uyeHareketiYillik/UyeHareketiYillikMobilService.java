/*
 * Builds and runs one SQL query that gives, for each day from January 1 of the current year to
 * today, the net change in members: that day's new memberships minus that day's exits. The date
 * bounds are written into the query text, while branch ids are bound as parameters for users
 * outside the head office; head office users get the branch filter removed. The rows become
 * UyeHareketiYillikMobilForm objects placed in the caller's PagedList.
 */
package tr.com.rentenix.sndk.ws.uyeHareketiYillik;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.form.PagedList;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.sndk.common.MobileUserContext;
import tr.com.rentenix.sndk.ws.mobile.impl.WebServiceUtil;

public class UyeHareketiYillikMobilService extends AgemCrudService {

	/**
	 * The full outer join keeps days that have only joins or only exits, and coalesce turns the
	 * missing side into 0: a day with 5 joins and 2 exits gives 3, a day with only 2 exits gives
	 * -2. Rows come back ordered by date.
	 */
	private static final String UYE_HAREKETI_YILLIK = "select coalesce(y.tarih, i.tarih) as t, "
			+ "coalesce(y.yeni_uye, 0) - coalesce(i.istifa, 0) as uye_hareketi "
			+ "from ( "
			+ "\t\tselect uye.giris_gecerlilik_tarihi as tarih, count(uye.kisi_id) as yeni_uye"
			+ "\t\tfrom s_isyeri isy"
			+ "\t\tleft outer join s_calisan calisan"
			+ "\t\ton (calisan.isyeri_id = isy.isyeri_id)"
			+ "\t\tleft outer join s_ilce_sube ilc"
			+ "\t\ton (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod)"
			+ "\t\tleft outer join s_il_sube ic"
			+ "\t\ton (ic.il_kodu = isy.sgk_il_kod)"
			+ "\t\tleft outer join s_uye uye"
			+ "\t\ton (calisan.kisi_id = uye.kisi_id)"
			+ "\t\twhere (uye.giris_gecerlilik_tarihi between to_date('#FIRSTDAYOFCURYEAR#', 'dd/mm/yyyy') and to_date('#CURRENTDATE#', 'dd/mm/yyyy'))"
			+ "\t\tand coalesce(ilc.sube, ic.sube) in (1)"
			+ "\t\tgroup by uye.giris_gecerlilik_tarihi "
			+ ") as y "
			+ "full outer join ("
			+ "\t\tselect uye.cikis_gecerlilik_tarihi as tarih, count(uye.kisi_id) as istifa"
			+ "\t\tfrom s_isyeri isy"
			+ "\t\tleft outer join s_calisan calisan"
			+ "\t\ton (calisan.isyeri_id = isy.isyeri_id)"
			+ "\t\tleft outer join s_ilce_sube ilc"
			+ "\t\ton (ilc.il_kodu = isy.sgk_il_kod and ilc.ilce_kodu = isy.sgk_ilce_kod)"
			+ "\t\tleft outer join s_il_sube ic"
			+ "\t\ton (ic.il_kodu = isy.sgk_il_kod)"
			+ "\t\tleft outer join s_uye uye"
			+ "\t\ton (calisan.kisi_id = uye.kisi_id)"
			+ "\t\twhere (uye.cikis_gecerlilik_tarihi between to_date('#FIRSTDAYOFCURYEAR#', 'dd/mm/yyyy') and to_date('#CURRENTDATE#', 'dd/mm/yyyy'))"
			+ "\t\tand coalesce(ilc.sube, ic.sube) in (1)"
			+ "\t\tgroup by uye.cikis_gecerlilik_tarihi"
			+ "\t) as i"
			+ "\ton (y.tarih = i.tarih)"
			+ "\torder by t";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public PagedList list(final PagedList _form) {

		String token = MobileUserContext.getServiceRequest().getToken();
		
		Collection<Object> pars = new ArrayList<Object>();

		String uyeHareketiQuery = new String(UYE_HAREKETI_YILLIK);
		
		// Start date is January 1st of the current year: if the current year is 2024, this yields
		// "01/01/2024".
		uyeHareketiQuery = StringUtils.replace(uyeHareketiQuery, "#FIRSTDAYOFCURYEAR#", "01/01/" + AgemUtils.getDate("yyyy"));
		// to_date reads the end date with the dd/mm/yyyy pattern, so the value from getDate() has
		// to be in that form.
		uyeHareketiQuery = StringUtils.replace(uyeHareketiQuery, "#CURRENTDATE#", AgemUtils.getDate());
		
		if(!WebServiceUtil.isMerkezKullanici(token)) {

			ArrayList<Long> subeler = WebServiceUtil.getSubeler(token);
			
			int i = 0;
			String[] tmp = new String[subeler.size()];
			
			// her sube icin bir parametre yeri
			for (Long subeId : subeler) {
				pars.add(subeId);
				tmp[i++] = "?";
			}
			// the branch filter stands in both subqueries: the ids are bound once for each
			pars.addAll(new ArrayList<Object>(pars));
			
			String t = StringUtils.join(tmp, ",");
			// Replaces every "(1)" literal in the query, i.e. the branch filter in both
			// subqueries.
			uyeHareketiQuery = StringUtils.replace(uyeHareketiQuery, "(1)", "(" + t + ")");
			
		} else {
			// Head office users see every branch: the whole condition is cut out of both
			// subqueries and no parameters are bound. The text must match the constant character
			// for character, or the literal in (1) filter stays.
			uyeHareketiQuery = StringUtils.replace(uyeHareketiQuery, "and coalesce(ilc.sube, ic.sube) in (1)", "");
		}

		// The property names follow the order of the selected columns t and uye_hareketi.
		List<?> uyeHareketiResult = BDBase.queryForList(pars.toArray(), new String[]{"tarih", "uyeHareketi"}, uyeHareketiQuery, 
						 UyeHareketiYillikMobilForm.class, null);
		
		
		_form.setList((List) uyeHareketiResult);
		// The total size is the row count, so the whole year comes back as a single page.
		_form.setFullListSize(uyeHareketiResult.size());
		
		return _form;
	}
		
}
