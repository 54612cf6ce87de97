/*
 * Builds the SQL that lists dues lines which lack a counterpart line of the other type for the
 * same national ID number. It picks between a query for a single dues record and a business-wide
 * one. Both queries left-join s_aidat_satir on itself, looking for a row with the same tck_no and
 * a different satir_tur. Keeping only rows where tur2.aidat_satir_id is null leaves the unpaired
 * lines.
 */
package tr.com.rentenix.sndk.genel.aidatSatirFark;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

public class AidatSatirFarkDynQuery extends DBParameterDynamicQueryObject {
	
	/**
	 * Counterparts are matched only inside the same aidat_id. Type 2 lines stay listed even when
	 * the unpaid-leave flag is set, while other lines need that flag to be null or '0'.
	 */
	private static final String QUERY_BASE = "select "
			+ "\ttur1.AIDAT_ID,"
			+ "\ttur1.AIDAT_SATIR_ID,"
			+ "\ttur1.SATIR_TUR,"
			+ "\ttur1.KISI_ID,"
			+ "\ttur1.AD,"
			+ "\ttur1.SOYAD,"
			+ "\ttur1.TCK_NO,"
			+ "\ttur1.TUTAR,"
			+ "\ttur1.TUR,"
			+ "   to_char(tur1.giris_tarihi,'dd/mm/yyyy'), "
			+ "  to_char(tur1.cikis_tarihi,'dd/mm/yyyy'), "
			+ "  tur1.cikis_nedeni, "
			+ "  tur1.CALISAN_ID, "
			+ "  tur1.ucretsiz_izinde,  "
			+ "  ISYERI.ISYERI_ID, "
			+ "  ISYERI.UNVAN, "
			+ "  ISYERI.SGK_SIRA_NO, "
			+ "  ISYERI.SGK_IL_KOD, "
			+ "\tISYERI.ORGUTLU, "
			+ "   B.tanim as sube "
			+ "  from S_AIDAT_SATIR tur1 "
			+ " left outer join s_aidat_satir tur2 on\n"
			+ " (tur1.aidat_id = tur2.aidat_id and tur1.tck_no = tur2.tck_no and tur1.satir_tur != tur2.satir_tur)"
			+ " inner join s_aidat a on (a.aidat_id = tur1.aidat_id) "
			+ " inner join s_isyeri ISYERI on (a.isyeri_id = ISYERI.isyeri_id) "
			+ " left outer join S_ORG_BIRIM B on (ISYERI.SUBE = B.ORG_BIRIM_ID) "
			+ " where (tur1.satir_tur ='2' or coalesce(tur1.ucretsiz_izinde,'0') = '0') "	//satir_tur 2 olanlar ücretsiz izinde olsa da listelenir
			+ "and tur2.aidat_satir_id is null $CONDITION$";

	/**
	 * Same columns as QUERY_BASE plus ISYERI.SUBE as a 21st column. The #AIDAT_ID token is
	 * replaced in getQueryString with an id list, so a counterpart in any of those dues records
	 * counts as a match.
	 */
	private static final String QUERY_ISLETME = "select "
			+ "\ttur1.AIDAT_ID,"
			+ "\ttur1.AIDAT_SATIR_ID,"
			+ "\ttur1.SATIR_TUR,"
			+ "\ttur1.KISI_ID,"
			+ "\ttur1.AD,"
			+ "\ttur1.SOYAD,"
			+ "\ttur1.TCK_NO,"
			+ "\ttur1.TUTAR,"
			+ "\ttur1.TUR,"
			+ "   to_char(tur1.giris_tarihi,'dd/mm/yyyy'), "
			+ "  to_char(tur1.cikis_tarihi,'dd/mm/yyyy'), "
			+ "  tur1.cikis_nedeni, "
			+ "  tur1.CALISAN_ID, "
			+ "  tur1.ucretsiz_izinde,  "
			+ "  ISYERI.ISYERI_ID, "
			+ "  ISYERI.UNVAN, "
			+ "  ISYERI.SGK_SIRA_NO, "
			+ "  ISYERI.SGK_IL_KOD, "
			+ "\tISYERI.ORGUTLU, "
			+ "   B.tanim as sube, "
			+ "\tISYERI.SUBE "
			+ "  from S_AIDAT_SATIR tur1 "
			+ " left outer join s_aidat_satir tur2 on\n"
			+ " (tur2.aidat_id in (#AIDAT_ID) and tur1.tck_no = tur2.tck_no and tur1.satir_tur != tur2.satir_tur)"
			+ " inner join s_aidat a on (a.aidat_id = tur1.aidat_id) "
			+ " inner join s_isyeri ISYERI on (a.isyeri_id = ISYERI.isyeri_id) "
			+ " left outer join S_ORG_BIRIM B on (ISYERI.SUBE = B.ORG_BIRIM_ID) "
			+ " where (tur1.satir_tur ='2' or coalesce(tur1.ucretsiz_izinde,'0') = '0') "	//satir_tur 2 olanlar ücretsiz izinde olsa da listelenir
			+ "and tur2.aidat_satir_id is null $CONDITION$";
	
	@Override
	public String getQueryString(Object frm) {
		// The choice comes from the request parameter, not from the form, and only the exact value
		// "1" selects the business-wide query.
		boolean isletme = "1".equals(AgemUtils.getRequestParameter("isletmeParam"));
		AidatSatirFarkParameterForm p = (AidatSatirFarkParameterForm) frm;
		if(isletme) {
			String q = QUERY_ISLETME;
			String ids = p.getAidatIdsString();
			// The id list is pasted into the SQL text rather than bound, so everything but digits
			// and commas is removed first; for example, "12, 34;x" becomes "12,34".
			if (ids != null) {
				//sorguya yalnızca rakam ve virgül girer
				ids = ids.replaceAll("[^0-9,]", "");
			}
			return StringUtils.replace(q, "#AIDAT_ID", ids);
		}
		return QUERY_BASE;
	}
	
}
