/*
 * Builds the SQL text for a monthly report that lists one row per organised workplace of a branch,
 * with member and employee counts for the chosen month. A fixed PostgreSQL template holds brace
 * placeholders. getQueryString fills them from an AylikSubePerformansForm and from the session's
 * branch list. It also either fills or cuts out each optional filter. The contract-status clause
 * is spliced in first, because that clause itself carries the {ay}, {yil} and {son_gun}
 * placeholders that the later replacements resolve.
 */
package tr.com.rentenix.sndk.rapor.aylikSubePerformans;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;
import tr.com.rentenix.sndk.common.AsyaUtil;

/**
 * Holds no state of its own: every call to getQueryString starts again from the static QUERY
 * template, so a call never carries values over to the next.
 */
public class AylikSubePerformansDynamicQuery extends DBParameterDynamicQueryObject{
	
	
	
	
	/**
	 * Template with placeholders {ay}, {yil}, {son_gun}, {subeler}, {sube}, {isyeri_kategori_id},
	 * {isyeri_id} and {sozlesme_durum_condition}; most appear many times, and String.replaceAll
	 * swaps every occurrence. Period start is '01/{ay}/{yil}', period end is
	 * '{son_gun}/{ay}/{yil}', and "start minus 1 day" is the reference day before the month. In
	 * the subqueries, coalescing a null cikis_tarihi or cikis_gecerlilik_tarihi to the reference
	 * date counts an open period as still active on that day. sira_no restarts at 1 for each sube.
	 * isyeri_sgk_no pads both parts, so sira 123 and il 34 give "0000123.034". isci_sayisi prefers
	 * the s_isci_sayisi row for that month, then calisan_sayisi, then 0.
	 */
	private static final String QUERY="select i.sube,"+
											"        sube.tanim as sube_tanim,"+
											"        row_number() OVER (partition by i.sube order by i.unvan, i.sgk_sira_no, i.sgk_il_kod) as sira_no,"+
											"        i.isyeri_id,"+
											"        lpad(i.sgk_sira_no::varchar, 7 , '0') || '.' || lpad(i.sgk_il_kod::varchar, 3, '0') as isyeri_sgk_no,"+
											"        i.unvan as isyeri_unvan,"+
											"        coalesce(sayi.isci_sayisi, i.calisan_sayisi,0) as isci_sayisi,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')-interval '1 day' between c.giris_tarihi and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')-interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')-interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')-interval '1 day')) as uye_donem_basi,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between c.giris_tarihi and coalesce(c.cikis_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"       ) as uye_donem_sonu,"+
											"        (select count(distinct kisi_id)"+
											"          from s_calisan c"+
											"         where c.isyeri_id = i.isyeri_id and c.dayanisma_aidati = 1"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))) as dayanisma_aidati,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and u.giris_gecerlilik_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy')"+
											"                and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')"+
											"           and u.giris_gecerlilik_tarihi between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, u.giris_gecerlilik_tarihi)"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"           and c.giris_tarihi <= u.giris_gecerlilik_tarihi) as ek3,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and c.giris_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy')"+
											"                and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"           and c.giris_tarihi > u.giris_gecerlilik_tarihi) as nakil,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and u.cikis_gecerlilik_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day'"+
											"           and u.cikis_nedeni = 1) as uye_cikis_cekilme,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and u.cikis_gecerlilik_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day'"+
											"           and u.cikis_nedeni = 21) as uye_cikis_olum,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and u.cikis_gecerlilik_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day'"+
											"           and u.cikis_nedeni = 23) as uye_cikis_emeklilik,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and u.cikis_gecerlilik_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day'"+
											"           and u.cikis_nedeni not in (1,21,23)) as uye_cikis_diger,"+
											"        (select count(distinct u.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and u.cikis_gecerlilik_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day'"+
											"                and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day') as uye_cikis_toplam,"+
											"        (select count(distinct c.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"           and c.cikis_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"          and c.cikis_nedeni = 4) as calisan_cikis_istifa,"+
											"       (select count(distinct c.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"           and c.cikis_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"          and c.cikis_nedeni = 5) as calisan_cikis_cikarilan,"+
											"      (select count(distinct c.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"           and c.cikis_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"          and c.cikis_nedeni = 6) as calisan_cikis_nakil,"+
											"      (select count(distinct c.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"           and c.cikis_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day'"+
											"           and coalesce(c.cikis_nedeni, 0) not in (4,5,6) ) as calisan_cikis_diger,"+
											"      (select count(distinct c.kisi_id)"+
											"          from s_calisan c"+
											"         inner join s_uye u"+
											"            on (u.kisi_id = c.kisi_id)"+
											"         where c.isyeri_id = i.isyeri_id"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between c.giris_tarihi"+
											"                and coalesce(c.cikis_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day' between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('01/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day')"+
											"           and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between u.giris_gecerlilik_tarihi"+
											"                and coalesce(u.cikis_gecerlilik_tarihi, to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy'))"+
											"           and c.cikis_tarihi between to_date('01/{ay}/{yil}', 'dd/mm/yyyy') - interval '1 day'"+
											"               and to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy')- interval '1 day') as calisan_cikis_toplam"+
											"   from s_isyeri i"+
											"   left outer join s_isci_sayisi sayi"+
											"     on (sayi.isyeri_id = i.isyeri_id and sayi.ay = {ay} and sayi.yil = {yil})"+
											"   left outer join s_org_birim sube on (sube.org_birim_id = i.sube)"+
											"  where i.sube in ({subeler})"+
											"   and i.sube = {sube}"+
											"   and i.orgutlu = 1"+
											"   and i.isyeri_kategori_id = {isyeri_kategori_id}"+
											"   and (i.isyeri_id = {isyeri_id} or i.merkez_id = {isyeri_id})" +
											"   {sozlesme_durum_condition}";
											
											
											

	/**
	 * Rapor icin olusturulan Dynamic Query String'ini dondurur.
	 * 
	 * @param frm
	 * 		rapor parameters
	 * @return String
	 */
	@Override
	public String getQueryString(Object frm){
		
		// Casts without a check, so a form of any other type throws ClassCastException before any
		// text is built.
		AylikSubePerformansForm aylikForm = (AylikSubePerformansForm) frm;
		
		// Works on a local copy of the reference. Strings are immutable, so the replacements below
		// never alter the shared template.
		String query = QUERY;
		
		// Pads the month to two digits so it fits the 'dd/mm/yyyy' format, e.g. 3 becomes "03".
		String ay = StringUtils.leftPad(aylikForm.getAyParam()+"", 2, '0');
		// Concatenation turns the numeric year into plain decimal text for the date literals and
		// for the sayi.yil comparison.
		String yil = aylikForm.getYilParam()+"";
		// Takes the day part that AgemUtils returns for the last date of the month that starts at
		// "01/ay/yil". It becomes {son_gun}, the period-end day used in every "end of month" test.
		String sonGun = AgemUtils.getTarihGun(AgemUtils.getLastDateOfMonth("01/" + ay +"/" +yil));
		
		// Joins the session's branch ids with commas for the IN list, e.g. ids 3 and 7 give "3,7".
		// An empty list leaves "in ()" in the text.
		String subeler = StringUtils.join(AsyaUtil.getInstance().sessionSubeIds(), ",");
		
		
		// Only the exact values "SOZLESMESI_OLAN" and "SOZLESMESI_OLMAYAN" add a contract filter.
		// Any other value, null included, goes to the else branch and removes the placeholder.
		if("SOZLESMESI_OLAN".equals(aylikForm.getSozlesmeDurumParam())){
			
			// Keeps a workplace when some contract is linked to it or to its merkez, either
			// directly or through s_sozlesme_isyeri. That contract's span must cover the month's
			// first or last day. PostgreSQL GREATEST skips nulls, so when the left join finds no
			// soz1 row the span starts at baslangic_tarihi. A null bitis_tarihi never satisfies
			// the BETWEEN.
			String cond = "   and exists (select 1 " +
								"                 from s_sozlesme soz" +
								"                 left outer join s_sozlesme_isyeri soz1 on (soz1.sozlesme_id = soz.sozlesme_id)" +
								"                where (soz.isyeri_id = i.isyeri_id or soz.isyeri_id = i.merkez_id or soz1.isyeri_id = i.isyeri_id or soz1.isyeri_id = i.merkez_id )" +
								"                   and (to_date('01/{ay}/{yil}', 'dd/mm/yyyy') between greatest(soz.baslangic_tarihi, soz1.katilma_tarihi) and soz.bitis_tarihi" +
								"                     or to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between greatest(soz.baslangic_tarihi, soz1.katilma_tarihi) and soz.bitis_tarihi))";
			
			// Must run before the {ay}, {yil} and {son_gun} replacements. Done afterwards, the
			// placeholders inside cond would stay unresolved in the final SQL.
			query = query.replaceAll("\\{sozlesme\\_durum\\_condition\\}",cond);
			
		}else if("SOZLESMESI_OLMAYAN".equals(aylikForm.getSozlesmeDurumParam())){
			
			// Same subquery as the contract branch but negated, so it keeps only workplaces with
			// no contract covering the month's first or last day.
			String cond = "   and not exists (select 1 " +
								"                 from s_sozlesme soz" +
								"                 left outer join s_sozlesme_isyeri soz1 on (soz1.sozlesme_id = soz.sozlesme_id)" +
								"                where (soz.isyeri_id = i.isyeri_id or soz.isyeri_id = i.merkez_id or soz1.isyeri_id = i.isyeri_id or soz1.isyeri_id = i.merkez_id )" +
								"                   and (to_date('01/{ay}/{yil}', 'dd/mm/yyyy') between greatest(soz.baslangic_tarihi, soz1.katilma_tarihi) and soz.bitis_tarihi" +
								"                     or to_date('{son_gun}/{ay}/{yil}', 'dd/mm/yyyy') between greatest(soz.baslangic_tarihi, soz1.katilma_tarihi) and soz.bitis_tarihi))";
			
			// Inserted before the date replacements for the same reason as the other branch:
			// cond's own placeholders still need filling.
			query = query.replaceAll("\\{sozlesme\\_durum\\_condition\\}",cond);
			
		}else{
			
			// Removes the placeholder so that no contract condition applies and all matching
			// workplaces are listed.
			query = query.replaceAll("\\{sozlesme\\_durum\\_condition\\}","");
		}
		
		// Fills every {ay}, including those in the subqueries, in sayi.ay and in any contract
		// clause already inserted.
		query = query.replaceAll("\\{ay\\}",ay);
		// Fills every {yil}, which also sets the sayi.yil join, so isci_sayisi falls back to
		// calisan_sayisi when no row exists for that year and month.
		query = query.replaceAll("\\{yil\\}",yil);
		// Fills every {son_gun}. The template and the contract clause use it only inside
		// '{son_gun}/{ay}/{yil}' period-end literals.
		query = query.replaceAll("\\{son\\_gun\\}",sonGun);
		// The IN list always stays in the WHERE clause, so removing any later "and ..." filter
		// still leaves valid SQL.
		query = query.replaceAll("\\{subeler\\}",subeler);
		
		
		// A branch parameter narrows the result to one branch that must also be in the session
		// list. Without one, all session branches are reported.
		if(aylikForm.getSubeParam()!=null) {
			// The pattern needs "}" right after "sube", so it cannot touch {subeler}, which is
			// already replaced by this point.
			query = query.replaceAll("\\{sube\\}",aylikForm.getSubeParam()+"");
		}else{
			// Cuts the whole "and i.sube = {sube}" predicate, not just the placeholder, so no
			// dangling comparison remains. The pattern must match the template text exactly,
			// spaces included, or the raw placeholder survives.
			query = query.replaceAll("and i\\.sube \\= \\{sube\\}","");
		}
		
		// Adds the category filter only when a category id is given. Otherwise the predicate is
		// removed and workplaces of every category are included.
		if(aylikForm.getIsyeriKategoriIdParam()!=null) {
			query = query.replaceAll("\\{isyeri\\_kategori\\_id\\}",aylikForm.getIsyeriKategoriIdParam()+"");
		}else{
			// Removes the full category predicate. Like the branch case, this relies on the
			// template spelling "and i.isyeri_kategori_id = {isyeri_kategori_id}" exactly.
			query = query.replaceAll("and i\\.isyeri\\_kategori\\_id \\= \\{isyeri\\_kategori\\_id\\}","");
		}
		// A workplace id matches either the workplace itself or any workplace whose merkez_id
		// points to it, so choosing a head office also lists its linked workplaces.
		if(aylikForm.getIsyeriIdParam()!=null) {
			// Both {isyeri_id} occurrences get the same value, because replaceAll substitutes
			// every match.
			query = query.replaceAll("\\{isyeri\\_id\\}",aylikForm.getIsyeriIdParam()+"");
		}else{
			// Removes the parenthesised OR predicate as one unit. A change to its spacing or
			// parentheses in QUERY must be mirrored in this pattern, or the raw placeholder is
			// left in the SQL.
			query = query.replaceAll("and \\(i\\.isyeri\\_id \\= \\{isyeri\\_id\\} or i\\.merkez\\_id \\= \\{isyeri\\_id\\}\\)","");
		}

		// Returns the finished SQL text. A placeholder that no branch above handled would reach
		// the database unchanged.
		return query;
	}
	
	
	
}
