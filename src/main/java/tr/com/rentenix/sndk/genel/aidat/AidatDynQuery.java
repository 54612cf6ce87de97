/*
 * Chooses the SQL for the aidat list from the parameter form: either one row per record or a query
 * that sums counts and amounts. Both strings select the same 41 columns in the same order. The
 * grouped string puts nulls in its per-record columns, so one row mapping can read either result.
 * Totals use COALESCE, so a missing count or amount adds as zero.
 */
package tr.com.rentenix.sndk.genel.aidat;

import tr.com.rentenix.common.exception.AgemValidationException;
import tr.com.rentenix.db.objects.DBParameterDynamicQueryObject;

public class AidatDynQuery extends DBParameterDynamicQueryObject{

	/**
	 * Gives one row per S_AIDAT record. The inner join drops records whose ISYERI_ID has no
	 * workplace row, while a missing contact or org unit row only yields nulls. Dates come back as
	 * dd/mm/yyyy text. TOPLAM_SAYI example: ISYERI_UYE_SAYI 5 and ISYERI_DAYANISMA_SAYI null give
	 * 5.
	 */
	private final String Q_BASE = 
			"select " +
					"\tAIDAT.AIDAT_ID," +
					"\tAIDAT.ISYERI_ID," +
					"\tto_char(AIDAT.TAHSILAT_TARIHI, 'dd/mm/yyyy') as TAHSILAT_TARIHI," +
					"\tAIDAT.TAHSILAT_TUTAR," +
					"\tAIDAT.SENDIKA_UYE_SAYI," +
					"\tAIDAT.SENDIKA_UYE_TUTAR," +
					"\tAIDAT.SENDIKA_DAYANISMA_SAYI," +
					"\tAIDAT.SENDIKA_DAYANISMA_TUTAR," +
					"\tAIDAT.ISYERI_UYE_SAYI," +
					"\tAIDAT.ISYERI_UYE_TUTAR," +
					"\tAIDAT.ISYERI_DAYANISMA_SAYI," +
					"\tAIDAT.ISYERI_DAYANISMA_TUTAR," +
					"\tto_char(AIDAT.DONEM_BAS_TARIHI, 'dd/mm/yyyy') as DONEMBASTAR," +
					"\tto_char(AIDAT.DONEM_BIT_TARIHI, 'dd/mm/yyyy') as DONEMBITTAR," +
					"\tISYERI.SUBE AS AIDAT_SUBE, " +
					"\tto_char(AIDAT.EKLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as EKLEME_TARIHI," +
					"\tAIDAT.EKLEYEN," +
					"\tto_char(AIDAT.SON_GUNLEME_TARIHI, 'dd/mm/yyyy hh24:mi:ss') as SON_GUNLEME_TARIHI," +
					"\tAIDAT.SON_GUNLEYEN, " +
					"\tAIDAT.DONEM_AY," +
					"\tAIDAT.DONEM_YIL," +
					"\tBIRIM.TANIM, " +
					"\tcoalesce(ILETISIM.ADRES1, ILETISIM.ADRES2) adres," +
					"\tcoalesce(ILETISIM.TEL, ILETISIM.CEP) tel," +

					"   (COALESCE(AIDAT.ISYERI_UYE_SAYI,0)+COALESCE(AIDAT.ISYERI_DAYANISMA_SAYI,0)) AS TOPLAM_SAYI,"+
					"   (COALESCE(AIDAT.ISYERI_UYE_TUTAR,0)+COALESCE(AIDAT.ISYERI_DAYANISMA_TUTAR,0)) AS TOPLAM_TUTAR,"+
					"   ISYERI.ISYERI_ID, "+
					"   ISYERI.UNVAN AS ISYERI_ADI, "+
					"   ISYERI.SGK_M,"+
					"   ISYERI.SGK_ISKOLU,"+
					"   ISYERI.SGK_YENI_SUBE_KOD,"+
					"   ISYERI.SGK_ESKI_SUBE_KOD,"+
					"   ISYERI.SGK_SIRA_NO,"+
					"   ISYERI.SGK_IL_KOD,"+
					"   ISYERI.SGK_ILCE_KOD,"+
					"   ISYERI.SGK_KONTROL_NO,"+
					"   ISYERI.SGK_ARACI_KOD,"+
					"   ISYERI.MERKEZ_ID,"+
					"   ISYERI.ISYERI_KATEGORI_ID,"+
					"   (COALESCE(AIDAT.SENDIKA_UYE_SAYI,0)+COALESCE(AIDAT.SENDIKA_DAYANISMA_SAYI,0)) AS TOPLAM_SENDIKA_SAYI,"+
					"   (COALESCE(AIDAT.SENDIKA_UYE_TUTAR,0)+COALESCE(AIDAT.SENDIKA_DAYANISMA_TUTAR,0)) AS TOPLAM_SENDIKA_TUTAR "+



					" from S_AIDAT AIDAT " +
					" JOIN S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = AIDAT.ISYERI_ID) " +
					" left outer join S_ILETISIM ILETISIM on (ILETISIM.ILETISIM_ID = ISYERI.ILETISIM_ID) " +
					" LEFT OUTER JOIN S_ORG_BIRIM BIRIM on (ISYERI.SUBE = BIRIM.ORG_BIRIM_ID)";

	/**
	 * Aggregated variant that sums the counts, the amounts and the four totals. The name column
	 * falls back from KISA_AD to UNVAN. Ids, timestamps, period dates and SGK codes become null so
	 * that column positions still line up with Q_BASE; for example, column 28 is ISYERI_ADI in
	 * both.
	 */
	private final String Q_KISA_AD_GRUP = 
		"SELECT null, null, null, " +
		"\t\tsum(AIDAT.TAHSILAT_TUTAR)," +
		"\t\t\tsum(AIDAT.SENDIKA_UYE_SAYI), " +
		"\t\tsum(AIDAT.SENDIKA_UYE_TUTAR), " +
		"\t\tsum(AIDAT.SENDIKA_DAYANISMA_SAYI)," +
		"\t\t\tsum(AIDAT.SENDIKA_DAYANISMA_TUTAR), " +
		"\t\tsum(AIDAT.ISYERI_UYE_SAYI), " +
		"\t\tsum(AIDAT.ISYERI_UYE_TUTAR), " +
		"\t\tsum(AIDAT.ISYERI_DAYANISMA_SAYI), " +
		"\t\tsum(AIDAT.ISYERI_DAYANISMA_TUTAR)," +
		"\t\t\tnull, null, " +
		"\t\tISYERI.SUBE AS AIDAT_SUBE, " +
		"\t\tnull,null, null, null, " +
		"\t\tAIDAT.DONEM_AY, " +
		"\t\tAIDAT.DONEM_YIL," +
		"\t\tBIRIM.TANIM, " +
		"\t\tcoalesce(ILETISIM.ADRES1, ILETISIM.ADRES2) adres," +
		"\t\tcoalesce(ILETISIM.TEL, ILETISIM.CEP) tel," +
		"\t\tsum((COALESCE(AIDAT.ISYERI_UYE_SAYI,0)+COALESCE(AIDAT.ISYERI_DAYANISMA_SAYI,0))) AS TOPLAM_SAYI, " +
		"\t\tsum((COALESCE(AIDAT.ISYERI_UYE_TUTAR,0)+COALESCE(AIDAT.ISYERI_DAYANISMA_TUTAR,0))) AS TOPLAM_TUTAR, " +
		"\t\tnull, " +
		"\t\tCOALESCE(ISYERI.KISA_AD,ISYERI.UNVAN) AS ISYERI_ADI, " +
		"\t\tnull, null, null, null, null, null, null, null, null, null, null, " +
		"\t\tsum((COALESCE(AIDAT.SENDIKA_UYE_SAYI,0)+COALESCE(AIDAT.SENDIKA_DAYANISMA_SAYI,0))) AS TOPLAM_SENDIKA_SAYI, " +
		"\t\tsum((COALESCE(AIDAT.SENDIKA_UYE_TUTAR,0)+COALESCE(AIDAT.SENDIKA_DAYANISMA_TUTAR,0))) AS TOPLAM_SENDIKA_TUTAR " +
		" FROM S_AIDAT AIDAT " +
		" JOIN S_ISYERI ISYERI ON (ISYERI.ISYERI_ID = AIDAT.ISYERI_ID) " +
		" left outer join S_ILETISIM ILETISIM on (ILETISIM.ILETISIM_ID = ISYERI.ILETISIM_ID) " +
		" LEFT OUTER JOIN S_ORG_BIRIM BIRIM on (ISYERI.SUBE = BIRIM.ORG_BIRIM_ID)";
	
	@Override
	public String getQueryString(Object frm) {
		
		// The caller must pass an AidatParameterForm, or the cast fails.
		AidatParameterForm param = (AidatParameterForm)frm;
		
		// Grouping is on when the parameter is set and nonzero. Null or 0 gives Q_BASE, while 1 or
		// any other nonzero value gives Q_KISA_AD_GRUP.
		boolean kisaAdaGoreGrupla = (param.getKisaAdaGoreGruplaParam()!=null && param.getKisaAdaGoreGruplaParam().intValue()!=0)?true:false;
		
		if (!kisaAdaGoreGrupla) 			return Q_BASE;
		else if(kisaAdaGoreGrupla)  		return Q_KISA_AD_GRUP;
		else throw new AgemValidationException("Aidat listesi sorgulamada hatalı parametre!...");
	}


}
