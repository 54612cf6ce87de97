/*
 * Builds the SQL text for a period report that lists each organised workplace (orgutlu = 1) in the
 * session's branches. For every workplace it gives a per-branch row number, a zero-padded
 * social-security number and a worker count. It also counts members at the start and end of the
 * period, joins, solidarity-fee payers, and exits broken down by reason. The report is a fixed
 * template with curly-brace placeholders. The getQueryString method fills them from a
 * SendikaPerformansForm, using numeric values that the sayi helper normalises.
 */
package tr.com.rentenix.sndk.rapor.sendikaPerformans;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;
import tr.com.rentenix.sndk.common.AsyaUtil;

/**
 * Supplies its SQL only as finished text through getQueryString. All parameter values are pasted
 * into the string rather than bound, so each value is first forced through sayi or built from
 * numbers.
 */
public class SendikaPerformansDynamicQuery extends DBParameterDynamicQueryObject{

	/**
	 * Template filled in by getQueryString. The period start is 01/{ay1}/{yil1} and the end is
	 * {son_gun}/{ay2}/{yil2}; for March–May 2023 that is 01/03/2023 to the last day of 05/2023.
	 * Start-of-period counts use the day before the start, 28/02/2023 here. An open employment or
	 * membership (null end date) is treated as still running, because coalesce substitutes the
	 * checked date itself. Member-exit counts require both the employment end (or the period start
	 * when it is null) and the membership end to fall between the day before the start and the day
	 * before the end. The uye_cikis_toplam expression adds the exit code times 10^19 to kisi_id.
	 * Person 42 leaving once with code 1 and once with code 21 therefore counts twice, while codes
	 * other than 1, 21 and 23 add nothing. The worker count comes from the s_isci_sayisi row for
	 * the end month, then from calisan_sayisi, then 0.
	 */
	private static final String QUERY = "select i.sube,\n" + 
			"       sube.tanim as sube_tanim,\n" + 
			"       row_number() OVER(partition by i.sube order by i.unvan, i.sgk_sira_no, i.sgk_il_kod) as sira_no,\n" + 
			"       i.isyeri_id,\n" + 
			"       lpad(i.sgk_sira_no ::varchar, 7, '0') || '.' ||\n" + 
			"       lpad(i.sgk_il_kod ::varchar, 3, '0') as isyeri_sgk_no,\n" + 
			"       i.unvan as isyeri_unvan,\n" + 
			"       coalesce(sayi.isci_sayisi, i.calisan_sayisi, 0) as isci_sayisi,\n" + 
			"       (select count(distinct u.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day' between c.giris_tarihi and\n" + 
			"               coalesce(c.cikis_tarihi,\n" + 
			"                        to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"                        '1 day')\n" + 
			"           and to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day' between u.giris_gecerlilik_tarihi and\n" + 
			"               coalesce(u.cikis_gecerlilik_tarihi,\n" + 
			"                        to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"                        '1 day')) as uye_donem_basi,\n" + 
			"       (select count(distinct u.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') between\n" + 
			"               c.giris_tarihi and\n" + 
			"               coalesce(c.cikis_tarihi,\n" + 
			"                        to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy'))\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') between\n" + 
			"               u.giris_gecerlilik_tarihi and\n" + 
			"               coalesce(u.cikis_gecerlilik_tarihi,\n" + 
			"                        to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy'))) as uye_donem_sonu,\n" + 
			"       (select count(distinct kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and c.dayanisma_aidati = 1\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') between\n" + 
			"               c.giris_tarihi and\n" + 
			"               coalesce(c.cikis_tarihi,\n" + 
			"                        to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy'))) as dayanisma_aidati,\n" + 
			"       (select count(distinct u.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and u.giris_gecerlilik_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') and\n" + 
			"               to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy')\n" + 
			"           and u.giris_gecerlilik_tarihi between c.giris_tarihi and\n" + 
			"               coalesce(c.cikis_tarihi, u.giris_gecerlilik_tarihi)\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') between\n" + 
			"               u.giris_gecerlilik_tarihi and\n" + 
			"               coalesce(u.cikis_gecerlilik_tarihi,\n" + 
			"                        to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy'))) as ek3,\n" + 
			"       (select count(distinct u.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and c.giris_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') and\n" + 
			"               to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy')\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') between\n" + 
			"               u.giris_gecerlilik_tarihi and\n" + 
			"               coalesce(u.cikis_gecerlilik_tarihi,\n" + 
			"                        to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy'))\n" + 
			"           and c.giris_tarihi > u.giris_gecerlilik_tarihi) as nakil,\n" + 
			"       (select count(distinct u.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and coalesce(c.cikis_tarihi, to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy')) between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and u.cikis_gecerlilik_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and u.cikis_nedeni = 1) as uye_cikis_cekilme,\n" + 
			"       (select count(distinct u.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and coalesce(c.cikis_tarihi, to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy')) between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and u.cikis_gecerlilik_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and u.cikis_nedeni = 21) as uye_cikis_olum,\n" + 
			"       (select count(distinct u.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and coalesce(c.cikis_tarihi, to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy')) between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and u.cikis_gecerlilik_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and u.cikis_nedeni = 23) as uye_cikis_emeklilik,\n" + 
			"       (select count(distinct u.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and coalesce(c.cikis_tarihi, to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy')) between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and u.cikis_gecerlilik_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and coalesce(u.cikis_nedeni, 0) not in (1, 21, 23)) as uye_cikis_diger,\n" + 
			"       (select count(distinct u.kisi_id + case when u.cikis_nedeni = 1 then 1 when u.cikis_nedeni = 21 then 21 when u.cikis_nedeni = 23 then 23 else 0 end * 10000000000000000000 )\n" + 
			"          from s_calisan c\n" + 
			"         inner join s_uye u\n" + 
			"            on (u.kisi_id = c.kisi_id)\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and coalesce(c.cikis_tarihi, to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy')) between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and u.cikis_gecerlilik_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day') as uye_cikis_toplam,\n" + 
			"       (select count(distinct c.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and c.cikis_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and c.cikis_nedeni = 4) as calisan_cikis_istifa,\n" + 
			"       (select count(distinct c.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and c.cikis_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and c.cikis_nedeni = 5) as calisan_cikis_cikarilan,\n" + 
			"       (select count(distinct c.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and c.cikis_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and c.cikis_nedeni = 6) as calisan_cikis_nakil,\n" + 
			"       (select count(distinct c.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and c.cikis_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and coalesce(c.cikis_nedeni, 0) not in (4, 5, 6)) as calisan_cikis_diger,\n" + 
			"       (select count(distinct c.kisi_id)\n" + 
			"          from s_calisan c\n" + 
			"         where c.isyeri_id = i.isyeri_id\n" + 
			"           and c.cikis_tarihi between\n" + 
			"               to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day'\n" + 
			"           and to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') - interval\n" + 
			"         '1 day') as calisan_cikis_toplam\n" + 
			"  from s_isyeri i\n" + 
			"  left outer join s_isci_sayisi sayi\n" + 
			"    on (sayi.isyeri_id = i.isyeri_id and sayi.ay = {ay2} and\n" + 
			"       sayi.yil = {yil2})\n" + 
			"  left outer join s_org_birim sube\n" + 
			"    on (sube.org_birim_id = i.sube)\n" + 
			" where i.sube in ({subeler})\n" + 
			"   and i.sube = {sube}\n" + 
			"   and i.orgutlu = 1\n" + 
			"   and i.isyeri_kategori_id = {isyeri_kategori_id}\n" + 
			" {sozlesme_durum_condition}";
	
	/**
	 * Returns the template with every placeholder replaced. The contract condition is inserted
	 * first, because its own text carries {ay1}, {yil1}, {ay2}, {yil2} and {son_gun}. Those are
	 * filled only by the later date replacements; reordering would leave them unresolved in the
	 * SQL.
	 */
	@Override
	public String getQueryString(Object frm) {

		// The caller must pass a SendikaPerformansForm; any other type fails here with
		// ClassCastException.
		SendikaPerformansForm form = (SendikaPerformansForm)frm;
		
	    String sorgu = QUERY;
	    // Months are padded to two digits so the dd/mm/yyyy literals stay well formed: a month
	    // param of 3 becomes "03".
	    String ay1 = StringUtils.leftPad(sayi(form.getDonemAyBasParam()),2,'0');
	    // Years pass through sayi only, so a value such as " 2023 " becomes "2023". They are not
	    // padded.
	    String yil1  = sayi(form.getDonemYilBasParam());
	    String ay2 = StringUtils.leftPad(sayi(form.getDonemAyBitParam()), 2, '0');
	    String yil2 = sayi(form.getDonemYilBitParam());
	    
	    // Takes the last calendar date of the end month from AgemUtils and keeps its day part.
	    // That day fills {son_gun}, so the period end follows month length instead of assuming 31.
	    String sonGun = AgemUtils.getTarihGun(AgemUtils.getLastDateOfMonth("01/" + ay2 + "/" + yil2));
	    
	    // The branch ids from the session are joined with commas for the i.sube in (...) filter.
	    // This limits rows to branches the session lists, whether or not a single branch is also
	    // chosen.
	    String subeler = StringUtils.join(AsyaUtil.getInstance().sessionSubeIds(),",");
	    
	    // Only the two exact strings add a contract filter. Any other value, including null,
	    // removes the placeholder and leaves contract status unfiltered.
	    if("SOZLESMESI_OLAN".equals(form.getSozlesmeDurumParam())){
	    	// A workplace qualifies if a contract is tied to it or to its merkez_id, either
	    	// directly or through s_sozlesme_isyeri. That contract must be in force on the
	    	// period's first day or its last day. Its start is the later of the contract start and
	    	// the joining date.
	    	String cond = 
	    	"   and exists (select 1" + 
	    	"                  from s_sozlesme soz" + 
			"                 left outer join s_sozlesme_isyeri soz1 on (soz1.sozlesme_id = soz.sozlesme_id)" + 
			"                where (soz.isyeri_id = i.isyeri_id or soz.isyeri_id = i.merkez_id or soz1.isyeri_id = i.isyeri_id or soz1.isyeri_id = i.merkez_id )" + 
			"                   and (to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') between greatest(soz.baslangic_tarihi, soz1.katilma_tarihi) and soz.bitis_tarihi" + 
			"                     or to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') between greatest(soz.baslangic_tarihi, soz1.katilma_tarihi) and soz.bitis_tarihi))";
	    	
	    	// Underscores are escaped needlessly but harmlessly. The regex matches the literal
	    	// placeholder, and the replacement text carries no $ or backslash that replaceAll
	    	// would treat specially.
	    	sorgu = sorgu.replaceAll("\\{sozlesme\\_durum\\_condition\\}", cond);
	    }else if("SOZLESMESI_OLMAYAN".equals(form.getSozlesmeDurumParam())){
	    	// Same test as the previous condition but negated, so this keeps only workplaces with
	    	// no such contract on either boundary date.
	    	String cond = 
	    	"   and not exists (select 1" + 
	    	"                  from s_sozlesme soz" + 
			"                 left outer join s_sozlesme_isyeri soz1 on (soz1.sozlesme_id = soz.sozlesme_id)" + 
			"                where (soz.isyeri_id = i.isyeri_id or soz.isyeri_id = i.merkez_id or soz1.isyeri_id = i.isyeri_id or soz1.isyeri_id = i.merkez_id )" + 
			"                   and (to_date('01/{ay1}/{yil1}', 'dd/mm/yyyy') between greatest(soz.baslangic_tarihi, soz1.katilma_tarihi) and soz.bitis_tarihi" + 
			"                     or to_date('{son_gun}/{ay2}/{yil2}', 'dd/mm/yyyy') between greatest(soz.baslangic_tarihi, soz1.katilma_tarihi) and soz.bitis_tarihi))";
	    	
	    	sorgu = sorgu.replaceAll("\\{sozlesme\\_durum\\_condition\\}", cond);
	    }
	    else
	    	sorgu = sorgu.replaceAll("\\{sozlesme\\_durum\\_condition\\}", "");
	    
	    // Every date placeholder occurs many times, and replaceAll fills each occurrence,
	    // including those brought in by the contract condition.
	    sorgu = sorgu.replaceAll("\\{ay1\\}", ay1);
	    sorgu = sorgu.replaceAll("\\{ay2\\}", ay2);
	    sorgu = sorgu.replaceAll("\\{yil1\\}", yil1);
	    sorgu = sorgu.replaceAll("\\{yil2\\}", yil2);
	    sorgu = sorgu.replaceAll("\\{son\\_gun\\}", sonGun);
	    // Done before {sube}. The pattern for {sube} needs a closing brace straight after "sube",
	    // so it cannot match inside {subeler} anyway.
	    sorgu = sorgu.replaceAll("\\{subeler\\}", subeler);
	    // With a branch given, the rows narrow to that one branch within the session list. Without
	    // one, the whole "and i.sube = {sube}" clause is cut out so no bare placeholder reaches
	    // the SQL. The removal pattern must match the template's spacing exactly.
	    if(form.getSubeParam() != null)
	    	sorgu = sorgu.replaceAll("\\{sube\\}", sayi(form.getSubeParam()));
	    else
	    	sorgu = sorgu.replaceAll("and i\\.sube = \\{sube\\}", "");
	    
	    // Works like the branch filter. A null category id drops its clause entirely, so
	    // workplaces of every category are listed.
	    if(form.getIsyeriKategoriIdParam() != null)
	    	sorgu = sorgu.replaceAll("\\{isyeri\\_kategori\\_id\\}", sayi(form.getIsyeriKategoriIdParam()));
	    else
	    	sorgu = sorgu.replaceAll("and i\\.isyeri\\_kategori\\_id = \\{isyeri\\_kategori\\_id\\}", "");
	    
		// The text may still carry the template's line breaks. Appended conditions join without
		// them, which the SQL parser accepts as whitespace-separated tokens.
		return sorgu;
	}

	/**
	 * Turns any value into the decimal text of a long, so only an optional minus sign and digits
	 * reach the SQL. "007" becomes "7" and " 12 " becomes "12". A null becomes "null", and that or
	 * any non-numeric or out-of-range text throws NumberFormatException, stopping query building.
	 */
	private static String sayi(Object deger) {
		return String.valueOf(Long.parseLong(String.valueOf(deger).trim()));
	}
}
