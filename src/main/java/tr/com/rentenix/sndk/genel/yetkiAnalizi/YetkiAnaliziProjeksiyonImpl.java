/*
 * Builds a day-by-day projection from the reference date to one month later. For each day it gives
 * the number of employees at matching workplaces whose membership covers that day, and the summed
 * worker count for that month. Worker counts come from s_isci_sayisi for the day's year and month,
 * falling back to each workplace's calisan_sayisi. list runs the query unpaged, and a row callback
 * turns each pair of counts into a percentage string. prepareQuery and prepareParameters must stay
 * in step, since each optional filter appears once in each subquery.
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

public class YetkiAnaliziProjeksiyonImpl extends AbstractYetkiAnaliziImpl {

	/**
	 * Placeholders: in the first subquery, head office twice, workplace, branch; in the second,
	 * head office twice, branch, workplace; then the date twice for the recursive series. The
	 * series steps one day at a time while n is before date plus one month, so a start of 15/01
	 * yields 15/01 through 15/02, which is 32 rows.
	 */
	final private static String QUERY =  ""+
	"SELECT to_char(tarih.tarih,'dd/mm/yyyy'),\n"+
	"  (SELECT count(u.kisi_id)\n"+
	"   FROM s_calisan c\n"+
	"   INNER JOIN s_isyeri i ON (i.isyeri_id = c.isyeri_id)\n"+
	"   LEFT OUTER JOIN s_org_birim s ON (s.org_birim_id = i.sube)\n"+
	"   LEFT OUTER JOIN s_uye u ON (u.kisi_id = c.kisi_id\n"+
	"                               AND tarih.tarih BETWEEN u.giris_gecerlilik_tarihi AND coalesce(u.cikis_gecerlilik_tarihi, tarih.tarih))\n"+
	"   WHERE (i.isyeri_id = ?\n"+
	"          OR i.merkez_id = ?)\n"+
	"     AND i.sube IN (#SUBELER#) "+
	"    and i.isyeri_id = ? \n"+
	"    and i.sube = ? "+
	"     AND tarih.tarih BETWEEN c.giris_tarihi AND coalesce(c.cikis_tarihi, tarih.tarih)) AS uye_sayisi,\n"+
	"  (SELECT sum(coalesce(sayi.isci_sayisi, i.calisan_sayisi)) isci_sayisi\n"+
	"   FROM s_isyeri i\n"+
	"   LEFT OUTER JOIN s_isci_sayisi sayi ON (sayi.isyeri_id = i.isyeri_id\n"+
	"                                          AND sayi.yil = tarih.yil\n"+
	"                                          AND sayi.ay = tarih.ay)\n"+
	"   WHERE (i.isyeri_id = ?\n"+
	"          OR i.merkez_id = ?)\n"+
	"     AND i.sube IN (#SUBELER#) "+
	"    and i.sube = ? "+
	"     and i.isyeri_id = ? \n"+
	"   )\n"+
	"FROM (WITH RECURSIVE t(n) AS\n"+
	"        (VALUES(to_date(?, 'dd/mm/yyyy'))\n"+
	"         UNION ALL SELECT (n + interval '1 day') ::date\n"+
	"                   FROM t\n"+
	"                   WHERE n < to_date(?, 'dd/mm/yyyy') + interval '1 month')SELECT n AS tarih,\n"+
	"                                                                                   to_char(n, 'mm')::numeric AS ay,\n"+
	"                                                                                   to_char(n, 'yyyy')::numeric AS yil\n"+
	"      FROM t) tarih order by tarih.tarih";


	public PagedList list(PagedList p) {
		Object [] pars=prepareParameters(p, false);
		String query = prepareQuery(p);

		query = BDBase.prepareOrder(query, p.getSortCriterion(), p.getSortDirection(), null);

		List list = BDBase.queryForList(pars, new String [] {"tarih", "uyeSayisi", "isciSayisi"}, query, YetkiAnaliziProjeksiyonResult.class, new BDCursorInterface(){
			public boolean execute(Object obj) {
				YetkiAnaliziProjeksiyonResult r = (YetkiAnaliziProjeksiyonResult) obj;
				// Oran becomes "-- %" when the worker count is missing or not positive, or the
				// member count is missing, which avoids division by zero. Otherwise 45 members of
				// 180 workers gives 45*100/180 = 25, passed to doubleFormatla with 2 and followed
				// by " %".
				if (r.getIsciSayisi() == null || r.getIsciSayisi() <= 0 || r.getUyeSayisi() == null) {
					r.setOran("-- %");
				} else 
					r.setOran(AgemUtils.doubleFormatla(r.getUyeSayisi() * 100d / r.getIsciSayisi(), 2) + " %");
				return true;
			}
		}, null);

		p.setList(list);

		// No paging is applied, so the full size is simply the row count.
		p.setFullListSize(list.size());

		return p;
	}

	/**
	 * Each replace removes every match, so one call drops the filter from both subqueries. The
	 * uppercase AND i.sube IN line is not matched.
	 */
	private String prepareQuery(PagedList pagedList) {
		String query = QUERY;

		query = StringUtils.replace(query, "#SUBELER#", StringUtils.join(sessionSubeIds(), ","));

		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();

		if (AgemUtils.isEmpty(f.getSubeParam()))
			query = StringUtils.replace(query, "and i.sube = ? ", "");

		if (AgemUtils.isEmpty(f.getReqIsyeriIdParam()))
			query = StringUtils.replace(query, "and i.isyeri_id = ? ", "");

		return query;
	}

	private Object[] prepareParameters(PagedList pagedList, boolean addPagedPars) {
		YetkiAnaliziParameterForm f = (YetkiAnaliziParameterForm) pagedList.getParameters();

		Collection<Object> pars = new ArrayList<Object>(); 

		String tarih = f.getTarihParam(); 
		if (AgemUtils.isEmpty(tarih))
			tarih = AgemUtils.getDate(); 

		Long merkezId = merkez(f.getIsyeriIdParam());

		pars.add(merkezId);
		pars.add(merkezId);
		if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam()))
			pars.add(f.getReqIsyeriIdParam());
		if (!AgemUtils.isEmpty(f.getSubeParam()))
			pars.add(f.getSubeParam());

		// the second subquery filters on sube before isyeri
		pars.add(merkezId);
		pars.add(merkezId);
		if (!AgemUtils.isEmpty(f.getSubeParam()))
			pars.add(f.getSubeParam());
		if (!AgemUtils.isEmpty(f.getReqIsyeriIdParam()))
			pars.add(f.getReqIsyeriIdParam());

		// Start and end of the recursive date series.
		pars.add(tarih);
		pars.add(tarih);

		if (addPagedPars) {
			pars.add((pagedList.getPageNumber()-1) * (pagedList.getObjectsPerPage()));
			pars.add(pagedList.getObjectsPerPage());
		}

		return pars.toArray();
	}


	public String[] columns() {
		return new String[] {"tarih", "uyeSayisi", "isciSayisi", "oran"};
	}

	public String[] labels() {
		return new String[] {"Tarih", "Üye Sayısı", "İşçi Sayısı", "Oran"};
	}

	/**
	 * Returns null instead of sort expressions; rows already come out in date order from the
	 * query's own order by.
	 */
	public String[] orders() {
		return null;
	}

	public String[] medias() {
		return new String[] {"", "", "", "", "", "", "", "", "", ""};
	}

}
